/*
 * Shadows Toast.makeText for Robolectric: it builds a plain Toast, sets as its view the one that
 * ToastPresenter.getTextToastView makes for the text, then sets the duration.
 */
package wyk8.com.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's toast, as the platform makes it for an app that targets SDK 29: with the text view
 * that the app's ToastHelper adds to (Robolectric's own makeText gives the toast no view).
 */
@Implements(Toast.class)
public class TextToastShadow extends ShadowToast {

	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		try {
			Toast toast = new Toast(context);
			// The class and its static method are looked up by name at run time and invoked with a
			// null receiver, so a framework without them fails with the IllegalStateException
			// below.
			toast.setView((View) Class.forName("android.widget.ToastPresenter")
					.getMethod("getTextToastView", Context.class, CharSequence.class)
					.invoke(null, context, text));
			toast.setDuration(duration);
			return toast;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
