/*
 * Keeps the bitmap's placement in three shared fields, scale and the top-left offset
 * transX/transY, which onDraw turns into a matrix on every draw. setImageBitmap and onSizeChanged
 * both reset the fitted scale through fit, which waits until the view has a size and a bitmap.
 * Touch events change the scale or the offset, and every change passes through keepInside before
 * the redraw, so onDraw never gets an offset that leaves a gap.
 */
package wyk8.com.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted and centred in the view. Two fingers zoom it (up to four times the fitted
 * size) around their midpoint; one finger drags a zoomed bitmap. Edges never move inside the view
 * while the bitmap is larger than it, and a smaller bitmap stays centred.
 */
public class ZoomImageView extends View {
	private static final float MAX_ZOOM = 4f;

	private Bitmap bitmap;
	private Matrix matrix = new Matrix();
	private float initScale;// 适应屏幕的比例
	private float scale;// 当前比例
	private float transX, transY;// 图片左上角位置
	private float lastX, lastY;
	/**
	 * Finger spacing at the last pinch step; -1 means no pinch is under way, and pinch moves are
	 * ignored until a second finger sets it.
	 */
	private float lastDistance = -1;

	public ZoomImageView(Context context) {
		super(context);
	}

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		fit();
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	/**
	 * Shrinks a bitmap larger than the view to fit it; a smaller one keeps its size.
	 */
	private void fit() {
		if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		// Example: a 2000x1000 bitmap in a 1000x1500 view gives min(0.5, 1.5) = 0.5; a 500x500
		// bitmap gives min(1, 2) = 1, so it is never enlarged.
		initScale = Math.min(1f, Math.min((float) getWidth() / bitmap.getWidth(),
				(float) getHeight() / bitmap.getHeight()));
		scale = initScale;
		keepInside();
	}

	private void keepInside() {
		float w = bitmap.getWidth() * scale;
		float h = bitmap.getHeight() * scale;
		if (w <= getWidth()) {
			transX = (getWidth() - w) / 2;
		} else {
			// A wider bitmap is clamped to [width - w, 0]: for a 1000 px view and a drawn width of
			// 1500 px, transX stays between -500 and 0.
			transX = Math.min(0, Math.max(getWidth() - w, transX));
		}
		if (h <= getHeight()) {
			transY = (getHeight() - h) / 2;
		} else {
			transY = Math.min(0, Math.max(getHeight() - h, transY));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bitmap == null) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (event.getPointerCount() == 2) {
				lastDistance = distance(event);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() >= 2 && lastDistance > 0) {
				// 双指缩放，以两指中点为中心
				float d = distance(event);
				float newScale = Math.max(initScale, Math.min(initScale * MAX_ZOOM, scale * d / lastDistance));
				float midX = (event.getX(0) + event.getX(1)) / 2;
				float midY = (event.getY(0) + event.getY(1)) / 2;
				// Scales the distance from the midpoint to the corner by the same ratio, so the
				// bitmap point under the midpoint stays put.
				transX = midX - (midX - transX) * newScale / scale;
				transY = midY - (midY - transY) * newScale / scale;
				scale = newScale;
				lastDistance = d;
			} else if (event.getPointerCount() == 1) {
				// 单指拖动
				transX += event.getX() - lastX;
				transY += event.getY() - lastY;
				lastX = event.getX();
				lastY = event.getY();
			}
			keepInside();
			invalidate();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			lastDistance = -1;
			// 继续用留下的手指拖动
			int remaining = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(remaining);
			lastY = event.getY(remaining);
			break;
		default:
			break;
		}
		// Returns true for every action, so the view keeps getting the rest of the gesture.
		return true;
	}

	private float distance(MotionEvent event) {
		float dx = event.getX(0) - event.getX(1);
		float dy = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap == null || bitmap.isRecycled()) {
			return;
		}
		// Scale comes before the translation, so transX/transY are in view pixels, not bitmap
		// pixels.
		matrix.setScale(scale, scale);
		matrix.postTranslate(transX, transY);
		canvas.drawBitmap(bitmap, matrix, null);
	}
}
