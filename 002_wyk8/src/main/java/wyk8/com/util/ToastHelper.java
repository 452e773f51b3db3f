/*
 * Shows a toast styled by exam mode. It makes a toast with empty text, adds its own TextView to
 * the toast's layout, and picks the background and text color from the stored "exmaMode"
 * preference.
 */
package wyk8.com.util;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import wyk8.com.activity.LoginActivity;
import wyk8.com.activity.R;
import wyk8.com.activity.RegisterActivity;

public class ToastHelper {

	public static void showTost(Context context,String msg,int showTime){
		
		// Defaults to 1 when the preference is unset, which gives the light style.
		int mode = SystemParameter.getInstance(context)
				.getInt("exmaMode", 1);
		// 根据模式显示不同的颜色
		Toast toast = Toast.makeText(context, "", showTime);
		if (toast != null) {
			toast.setGravity(Gravity.BOTTOM, 0, 150);
			// Relies on the toast's default view being a LinearLayout. The message goes into a new
			// TextView added to it, not into the empty text passed to makeText.
			LinearLayout layout = (LinearLayout) toast.getView();
			layout.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.ic_toast_bg));
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setGravity(Gravity.CENTER_HORIZONTAL);

			TextView tv = new TextView(context);
			tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));
			tv.setGravity(Gravity.CENTER_HORIZONTAL);
			// Login and register screens always get the light style, whatever the mode.
			if (mode == 1 || context instanceof LoginActivity
					|| context instanceof RegisterActivity) {

				layout.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.ic_toast_bg));
				tv.setTextColor(Color.parseColor("#ffffffff"));
			} else {
				layout.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.dialog_black_bg));
				tv.setTextColor(Color.parseColor("#ffcccccc"));
			}
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tv.setPadding(10, 0, 10, 0);
			tv.setText(msg);
			layout.addView(tv);
			toast.show();
		}
		
	
		
		
	}
}
