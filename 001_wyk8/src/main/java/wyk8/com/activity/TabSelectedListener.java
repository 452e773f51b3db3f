/*
 * Switches between two tabs when the selector reports a position. Position 0 highlights the first
 * tab, shows its panel and loads the local favourites if the reload flag is set. Any other
 * position highlights the second tab, hides the first panel and starts netRunnable if needNet is
 * set.
 */
package wyk8.com.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

class TabSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {

    TabSelectedListener(MyHarActivity activity) {
        this.activity = activity;
    }

    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
    {
        // mode holds the tab position here; onResume later overwrites it from the "exmaMode"
        // preference.
        MyHarActivity.setMode(activity, arg2);
        if(arg2 == 0)
        {
            // The active tab's text is green rgb(115,178,2) with its underline visible (0 is
            // View.VISIBLE). The inactive tab is dark grey rgb(51,51,51) with its underline gone
            // (8 is View.GONE).
            MyHarActivity.getFirstTabTitle(activity).setTextColor(Color.rgb(115, 178, 2));
            MyHarActivity.getFirstTabLine(activity).setVisibility(0);
            MyHarActivity.getSecondTabTitle(activity).setTextColor(Color.rgb(51, 51, 51));
            MyHarActivity.getSecondTabLine(activity).setVisibility(8);
            MyHarActivity.getFirstTabPanel(activity).setVisibility(0);
            if(MyHarActivity.isNeedHarNative(activity))
            {
                // The handler message from the loading thread closes this progress dialog.
                activity.showProgress(activity.getString(torlenor.com.cn.activity.R.string.textPrivacyContent5_c));
                (new Thread(activity.nativeRunnable)).start();
            }
        } else
        {
            MyHarActivity.getSecondTabTitle(activity).setTextColor(Color.rgb(115, 178, 2));
            MyHarActivity.getSecondTabLine(activity).setVisibility(0);
            MyHarActivity.getFirstTabTitle(activity).setTextColor(Color.rgb(51, 51, 51));
            MyHarActivity.getFirstTabLine(activity).setVisibility(8);
            MyHarActivity.getFirstTabPanel(activity).setVisibility(8);
            if(MyHarActivity.isNeedNet(activity))
            {
                activity.showProgress(activity.getString(torlenor.com.cn.activity.R.string.textPrivacyContent5_c));
                (new Thread(activity.netRunnable)).start();
            }
        }
    }

    /**
     * Nothing needs resetting when the selection is cleared.
     */
    public void onNothingSelected(AdapterView<?> adapterview)
    {
    }

    final MyHarActivity activity;
}
