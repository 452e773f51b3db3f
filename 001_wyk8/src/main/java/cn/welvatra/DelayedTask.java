/*
 * Runs a Runnable once after a delay on a Handler and merges repeated requests into one run;
 * TaskRunner clears the pending flag after the task has run.
 */
package cn.welvatra;

import android.os.Handler;

public class DelayedTask {
    public Handler handler;
    Runnable task;
    private Runnable delayedRunner;
    boolean pending;

    public DelayedTask(Runnable task) {
        // The Handler binds to the Looper of the constructing thread, so the task runs on that
        // thread.
        this.handler = new Handler();
        this.task = task;
        this.delayedRunner = new TaskRunner(this);
    }

    public void postDelayed(long delay) {
        schedule(false, delay);
    }

    /**
     * With force, any queued run is cancelled and the delay restarts; without it, calls made while
     * a run is pending are ignored, so the first delay wins.
     */
    public void schedule(boolean force, long delay) {
        if (force) {
            pending = true;
            this.handler.removeCallbacks(this.delayedRunner);
            this.handler.postDelayed(this.delayedRunner, delay);
        } else {
            if (!this.pending) {
                this.pending = true;
                this.handler.postDelayed(this.delayedRunner, delay);
            }
        }
    }
}
