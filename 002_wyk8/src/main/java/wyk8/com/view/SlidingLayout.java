/*
 * Keeps the menu's left margin as the only sliding state. onMeasure sizes both children and places
 * the margin from the visible flag, scrollTo animates it one step per frame toward 0 or leftEdge,
 * and onTouch drags it with the finger and then settles it open or closed. A new animation or a
 * touch down cancels any running step first, so only one thing moves the margin at a time. All of
 * this runs on the UI thread.
 */
package wyk8.com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Horizontal layout with two children: the left menu (child 0) and the content (child 1). The
 * content is as wide as this layout; the menu is that width less MENU_GAP_DP and is hidden by a
 * negative left margin. Showing the menu slides its margin to 0, which pushes the content right.
 * A horizontal drag on the view given to setScrollEvent slides the menu too.
 */
public class SlidingLayout extends LinearLayout implements View.OnTouchListener {
	/** 菜单打开时内容露出的宽度 */
	private static final int MENU_GAP_DP = 80;
	/** 每帧滑动的距离 */
	private static final int SPEED_DP = 30;

	private View leftLayout;
	private MarginLayoutParams leftParams;
	private int leftEdge;// 菜单隐藏时的左边距（负值）
	private int measuredWidth;
	private boolean isLeftLayoutVisible;
	private boolean isSliding;
	private float xDown;
	private int marginDown;
	private int touchSlop;
	private int speed;
	private Runnable scrollStep;

	public SlidingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.HORIZONTAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		speed = dp(SPEED_DP);
	}

	private int dp(int dp) {
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Sizes are set only when the width really changes, so later layout passes keep the margin
		// that a drag or animation left.
		if (getChildCount() >= 2 && width > 0 && width != measuredWidth) {
			measuredWidth = width;
			leftLayout = getChildAt(0);
			leftParams = (MarginLayoutParams) leftLayout.getLayoutParams();
			// For example, width 1080 px at density 3: gap 240 px, menu 840 px, leftEdge -840.
			leftParams.width = Math.max(0, width - dp(MENU_GAP_DP));
			leftEdge = -leftParams.width;
			leftParams.leftMargin = isLeftLayoutVisible ? 0 : leftEdge;
			getChildAt(1).getLayoutParams().width = width;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Drags on bindView (the content area) slide the menu. Touches that a child of bindView takes
	 * (its buttons) do not reach this listener.
	 */
	public void setScrollEvent(View bindView) {
		bindView.setOnTouchListener(this);
	}

	public boolean isLeftLayoutVisible() {
		return isLeftLayoutVisible;
	}

	/**
	 * Slides the left menu in.
	 */
	public void scrollToLeftLayout() {
		scrollTo(true);
	}

	/**
	 * Slides the left menu out, showing the whole content.
	 */
	public void scrollToRightLayout() {
		scrollTo(false);
	}

	/**
	 * The visible flag changes at once; the margin then moves one step per frame.
	 */
	private void scrollTo(boolean showLeft) {
		isLeftLayoutVisible = showLeft;
		if (leftParams == null) {
			return;// 尚未测量，onMeasure 按标志设置边距
		}
		if (scrollStep != null) {
			removeCallbacks(scrollStep);
		}
		final int target = showLeft ? 0 : leftEdge;
		scrollStep = new Runnable() {
			@Override
			public void run() {
				int margin = leftParams.leftMargin;
				// Moves speed pixels toward target without overshooting: at density 3 speed is 90,
				// so closing from 0 to -840 takes ten steps, the last only 30 px.
				margin = margin < target ? Math.min(target, margin + speed) : Math.max(target, margin - speed);
				setLeftMargin(margin);
				if (margin != target) {
					// postOnAnimation runs the next step on the next display frame.
					postOnAnimation(this);
				}
			}
		};
		post(scrollStep);
	}

	private void setLeftMargin(int margin) {
		leftParams.leftMargin = margin;
		leftLayout.setLayoutParams(leftParams);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (leftParams == null) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			xDown = event.getRawX();
			marginDown = leftParams.leftMargin;
			isSliding = false;
			if (scrollStep != null) {
				// Stopping the animation lets the drag start from wherever the margin is now.
				removeCallbacks(scrollStep);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int distance = (int) (event.getRawX() - xDown);
			if (!isSliding && Math.abs(distance) > touchSlop) {
				isSliding = true;
			}
			if (isSliding) {
				// Clamped to leftEdge..0 so the menu cannot be dragged past either end.
				setLeftMargin(Math.max(leftEdge, Math.min(0, marginDown + distance)));
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// With leftEdge -840 the threshold is -420: a release at -400 opens the menu, one at
			// -500 closes it.
			if (isSliding) {
				// 滑过菜单一半宽度则打开，否则收起
				scrollTo(leftParams.leftMargin > leftEdge / 2);
			} else if (leftParams.leftMargin != (isLeftLayoutVisible ? 0 : leftEdge)) {
				// A tap during an animation stopped it at ACTION_DOWN; this resumes it toward the
				// state the flag names.
				scrollTo(isLeftLayoutVisible);
			}
			break;
		default:
			break;
		}
		// true from ACTION_DOWN on, so the bound view keeps receiving the drag
		return true;
	}
}
