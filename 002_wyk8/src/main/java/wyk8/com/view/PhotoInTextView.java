/*
 * Narrows its parent's behaviour to replace-on-set by clearing all children first.
 */
package wyk8.com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Question text that may hold <img src='...'> parts: text pieces become TextViews and images
 * ImageViews loaded by BitmapService, as in PhotoInTextView2Knowledge. Unlike that view, each
 * setTextContent replaces the content shown before.
 */
public class PhotoInTextView extends PhotoInTextView2Knowledge {

	public PhotoInTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PhotoInTextView(Context context) {
		super(context);
		// Only the constructor used from code sets vertical stacking here; the XML constructor
		// leaves orientation to its attributes and the parent.
		setOrientation(LinearLayout.VERTICAL);
	}

	@Override
	public void setTextContent(String textContent) {
		// Without this, each call would append after the previous text and images.
		removeAllViews();
		super.setTextContent(textContent);
	}
}
