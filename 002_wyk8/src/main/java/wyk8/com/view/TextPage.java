/*
 * A TextView subclass with no behaviour of its own: each of its three constructors hands the
 * context, attributes and default style straight to the matching TextView constructor.
 */
package wyk8.com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text block of a dialog (DialogActivity, DialogHelper). Its text comes from the layout; the
 * callers only recolour it for day or night and show or hide it.
 */
public class TextPage extends TextView {

	public TextPage(Context context) {
		super(context);
	}

	public TextPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TextPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
