package wyk8.com.activity;

import android.view.View;

/**
 * Handles the cancel button of the submit dialog; it only closes the dialog of the ExamActivity
 * reached through the parent ExamRestartListener.
 */
class ExamSubmitCancelListener implements View.OnClickListener {
	final ExamRestartListener parent;
	
	ExamSubmitCancelListener(ExamRestartListener examRestartListener) {
		this.parent=examRestartListener;
	}

	@Override
	public void onClick(View arg0) {
		ExamActivity.getDialogHelper(parent.activity).dismissDialog();
	}

}
