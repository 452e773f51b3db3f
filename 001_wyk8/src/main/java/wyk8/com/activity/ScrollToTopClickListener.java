/*
 * Click handler that jumps the activity's harListView to its first item by selecting position 0.
 */
package wyk8.com.activity;

import android.view.View;

class ScrollToTopClickListener implements View.OnClickListener {

    ScrollToTopClickListener(MyHarActivity activity) {
        this.activity = activity;
    }

    public void onClick(View arg0)
    {
        MyHarActivity.getHarListView(activity).setSelection(0);
    }

    final MyHarActivity activity;
}
