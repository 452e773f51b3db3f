package wyk8.com.activity;

/**
 * Waits in the background for ExamActivity to finish loading, checking every 500 ms. It then posts
 * message 3 to the activity's handler, so the next step runs on the UI thread.
 */
class ExamWaitRunnable implements Runnable {
	final ExamSettingToggleListener parent;
	
	ExamWaitRunnable(ExamSettingToggleListener examSettingToggleListener) {
		this.parent=examSettingToggleListener;
	}

	@Override
	public void run() {
		while (!ExamActivity.isLoadFinished(parent.activity)) {
			try {
				Thread.sleep(500L);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		ExamActivity.getHandler(parent.activity).sendEmptyMessage(3);
	}

}
