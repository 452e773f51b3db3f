/*
 * Draws a progress ring in onDraw from fields read once from XML attributes, and redraws whenever
 * setProgress changes the value. The background circle is always drawn; the percentage appears
 * only in STROKE style when enabled; the coloured arc or sector appears only when max and progress
 * are both above zero. setMax and setProgress are synchronized, and setProgress clamps into 0..max
 * using the max current at that moment.
 */
package wyk8.com.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import wyk8.com.activity.R;

/**
 * A ring that fills with the progress: with style STROKE an arc along the ring and the percentage
 * in the middle, with style FILL a pie sector. Attributes: R.styleable.RoundProgressBar.
 */
public class RoundProgressBar extends View {
	public static final int STROKE = 0;
	public static final int FILL = 1;

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF oval = new RectF();
	private int roundColor;// 圆环的颜色
	private int roundProgressColor;// 进度的颜色
	private int textColor;// 百分比文字的颜色
	private float textSize;// 百分比文字的大小
	private float roundWidth;// 圆环的宽度
	private float max;// 最大进度
	private float progress;// 当前进度
	private boolean textIsDisplay;// 是否显示百分比
	private int style;// STROKE 或 FILL

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, Color.LTGRAY);
		roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.GREEN);
		textColor = a.getColor(R.styleable.RoundProgressBar_textColor, Color.GREEN);
		// The defaults of 15 and 5 are raw pixels, not scaled by screen density.
		textSize = a.getDimension(R.styleable.RoundProgressBar_textSize, 15);
		roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, 5);
		// Read as an integer but kept as a float, so the sweep division is not truncated.
		max = a.getInteger(R.styleable.RoundProgressBar_roundMax, 100);
		textIsDisplay = a.getBoolean(R.styleable.RoundProgressBar_textIsDisplay, true);
		style = a.getInt(R.styleable.RoundProgressBar_style, STROKE);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Using the smaller side as diameter keeps the ring round; in a non-square view it sits in
		// the top-left square.
		float centre = Math.min(getWidth(), getHeight()) / 2f;
		// Pulling the radius in by half the stroke width keeps the stroke inside the view.
		float radius = centre - roundWidth / 2;
		// 圆环
		paint.setColor(roundColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		canvas.drawCircle(centre, centre, radius, paint);

		// 百分比，如 progress 3 / max 4 显示 75%
		int percent = max > 0 ? (int) (progress * 100 / max) : 0;
		if (textIsDisplay && style == STROKE) {
			paint.setStrokeWidth(0);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			String text = percent + "%";
			float textWidth = paint.measureText(text);
			// Adding half the text size to the baseline roughly centres the digits vertically.
			canvas.drawText(text, centre - textWidth / 2, centre + textSize / 2, paint);
		}

		// 进度，从正上方顺时针
		if (max > 0 && progress > 0) {
			paint.setColor(roundProgressColor);
			paint.setStrokeWidth(roundWidth);
			oval.set(centre - radius, centre - radius, centre + radius, centre + radius);
			// Progress 3 of 4 sweeps 270 degrees from -90, the top, clockwise round to the left
			// side.
			float sweep = 360 * progress / max;
			if (style == FILL) {
				paint.setStyle(Paint.Style.FILL_AND_STROKE);
				// useCenter true closes the arc through the centre into a pie sector.
				canvas.drawArc(oval, -90, sweep, true, paint);
			} else {
				paint.setStyle(Paint.Style.STROKE);
				canvas.drawArc(oval, -90, sweep, false, paint);
			}
		}
	}

	public synchronized void setMax(float max) {
		if (max < 0) {
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}

	/**
	 * Values below 0 count as 0 and values above max as max. Safe to call off the UI thread.
	 */
	public synchronized void setProgress(float progress) {
		// With max 100, setting 150 stores 100 and -5 stores 0.
		this.progress = Math.max(0, Math.min(progress, max));
		postInvalidate();
	}
}
