/*
 * A timer task that clears AboutTorlenorActivity's static pending-click and timer-running flags
 * when it fires, which ends the two-second double-click window.
 */
package wyk8.com.activity;

import java.util.TimerTask;

class AboutResetTask extends TimerTask {
    final AboutClickListener owner;

    AboutResetTask(AboutClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AboutTorlenorActivity.setClickPending(false);
        AboutTorlenorActivity.setTimerRunning(false);
    }
}
