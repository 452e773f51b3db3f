/*
 * Shows a progress dialog and then starts SyncRunnable on a new thread. The runnable reaches the
 * activity through this listener's activity field and reports back through the activity's handler.
 */
package wyk8.com.activity;

import android.view.View;

class SyncClickListener implements View.OnClickListener {

    SyncClickListener(MyHarActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        activity.showProgress(activity.getString(torlenor.com.cn.activity.R.string.ensure_passeword));
        (new Thread(new SyncRunnable(this))).start();
    }

    final MyHarActivity activity;
}
