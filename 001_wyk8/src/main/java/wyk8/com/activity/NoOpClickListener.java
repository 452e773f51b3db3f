/*
 * A click listener that ignores every click; showProgressBar sets it on the update dialog's view.
 */
package wyk8.com.activity;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final BaseActivity activity;

    NoOpClickListener(BaseActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        // do nothing
    }
}
