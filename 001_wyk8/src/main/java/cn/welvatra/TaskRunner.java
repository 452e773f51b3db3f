/*
 * Runs a DelayedTask's task and then clears that task's pending flag.
 */
package cn.welvatra;

class TaskRunner implements Runnable {
    final DelayedTask owner;

    TaskRunner(DelayedTask owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.task.run();
        // If the task throws, pending stays true, and schedules without force are ignored after
        // that.
        this.owner.pending = false;
    }
}
