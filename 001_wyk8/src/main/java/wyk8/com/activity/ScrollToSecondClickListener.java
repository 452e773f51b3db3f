/*
 * Click handler that selects position 1, the second item, in the activity's harListView, which
 * scrolls it into view.
 */
package wyk8.com.activity;

import android.view.View;

class ScrollToSecondClickListener implements View.OnClickListener {

    ScrollToSecondClickListener(MyHarActivity activity) {
        this.activity = activity;
    }

    public void onClick(View arg0)
    {
        MyHarActivity.getHarListView(activity).setSelection(1);
    }

    final MyHarActivity activity;
}
