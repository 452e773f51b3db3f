package wyk8.com.activity;

import android.content.Intent;
import android.view.View;

class ExamRestartListener implements View.OnClickListener {
	final ExamActivity activity;

	ExamRestartListener(ExamActivity examActivity) {
		this.activity=examActivity;
	}

	@Override
	public void onClick(View arg0) {
		// The tapped view is disabled at once, so repeated taps cannot start several new exam
		// screens before this one finishes.
		arg0.setEnabled(false);
		Intent tIntent = new Intent(activity, ExamActivity.class);
		// The new ExamActivity gets whereFrom 5 and whereType 2, and the current exam screen is
		// then finished, so only the fresh one remains.
		tIntent.putExtra("whereFrom", 5);
		tIntent.putExtra("whereType", 2);
		activity.startActivity(tIntent);
		activity.finish();
	}

}
