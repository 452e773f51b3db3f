/*
 * Shares each touch between normal scrolling and a GestureDetector that the owning screen sets
 * after creating the view; until then touches only scroll.
 */
package wyk8.com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView of a question that also feeds every touch to the exam screen's GestureDetector, so a
 * horizontal fling over the question still turns the page.
 */
public class MyScrollView extends ScrollView {
	private GestureDetector gestureDetector;

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setGestureDetector(GestureDetector gestureDetector) {
		this.gestureDetector = gestureDetector;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (gestureDetector != null) {
			// Runs before the ScrollView and its children handle the event, so the detector sees
			// every event even when a child consumes it; its result is ignored so vertical
			// scrolling is never blocked.
			gestureDetector.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}
}
