/*
 * Implements a double click on the about screen. The first click sets AboutTorlenorActivity's
 * static pending flag and, unless a timer is already running, schedules AboutResetTask to clear
 * both flags after 2000 ms. A second click inside that window reads the CHANNEL meta-data string
 * from the application info and shows it in a toast.
 */
package wyk8.com.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import java.util.Timer;

class AboutClickListener implements View.OnClickListener {
    final AboutTorlenorActivity activity;

    AboutClickListener(AboutTorlenorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!AboutTorlenorActivity.isClickPending()) {
            AboutTorlenorActivity.setClickPending(true);
            if (AboutTorlenorActivity.isTimerRunning() == false) {
                AboutTorlenorActivity.setTimerRunning(true);
                Timer timer = new Timer();
                // Each armed window uses a new Timer, and the reset runs on that timer's thread
                // rather than the UI thread.
                timer.schedule(new AboutResetTask(this), 2000);
            }
        } else {
            String channel = null;
            try {
                ApplicationInfo info = activity.getPackageManager()
                        .getApplicationInfo(activity.getPackageName(),
                                PackageManager.GET_META_DATA);
                channel = info.metaData.getString("CHANNEL");
            } catch (PackageManager.NameNotFoundException e) {

                // After a failed lookup channel stays null, and both this toast and the channel
                // toast below are shown.
                Toast.makeText(activity, "错误", Toast.LENGTH_SHORT).show();
            }
            Toast.makeText(activity, channel, Toast.LENGTH_SHORT).show();
        }
    }
}
