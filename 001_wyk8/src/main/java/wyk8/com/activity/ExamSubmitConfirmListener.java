package wyk8.com.activity;

import android.content.SharedPreferences;
import android.view.View;

import wyk8.com.util.MyApplication;
import wyk8.com.util.SystemParameter;
import wyk8.com.util.Util;

/**
 * Handles the confirm button of the submit dialog. It updates the stored has-error flag for the
 * exam mode, dismisses the difficulty hint, starts the thread that submits the score and answer
 * card, closes the dialog, clears the current subject and finishes the exam screen.
 */
class ExamSubmitConfirmListener implements View.OnClickListener {
	final ExamRestartListener parent;
	
	
	ExamSubmitConfirmListener(ExamRestartListener examRestartListener) {
		this.parent=examRestartListener;
	}
	
	@Override
	public void onClick(View v) {
		// Exam mode 1 writes the flag through reSetHavaError, and mode 4 through
		// reSetHavaError2Colli. With a non-zero total, the total minus wrong decides the value: 5
		// − 3 gives "1", while 3 − 3 gives "0". A zero total leaves the flag untouched.
		if (ExamActivity.getExamMode(parent.activity) == 1) {
			if (ExamActivity.getErrorTotal(parent.activity) != 0) {
				if (ExamActivity.getErrorTotal(parent.activity)
						- parent.activity.wrong > 0) {
					Util.reSetHavaError("1");
				} else {
					Util.reSetHavaError("0");
				}
			}
		}
		if (ExamActivity.getExamMode(parent.activity) == 4) {
			if (ExamActivity.getColligateErrorTotal(parent.activity) != 0) {
				if (ExamActivity.getColligateErrorTotal(parent.activity)
						- parent.activity.wrong > 0) {
					Util.reSetHavaError2Colli("1");
				} else {
					Util.reSetHavaError2Colli("0");
				}
			}
		}
		// This is the same hint handling as in ExamSettingToggleListener, so submitting also
		// records the hint as seen.
		if (ExamActivity.getLlCancleDiff(parent.activity).getVisibility() == View.VISIBLE) {
			ExamActivity.getLlCancleDiff(parent.activity).setVisibility(View.GONE);
			SharedPreferences.Editor editor = SystemParameter
					.getInstance(parent.activity).edit();
			editor.putBoolean("exmaHardSigned", true);
			editor.commit();
		}
		// 提交成绩+答题卡
		parent.activity.new SubmitScoreThread().start();
		// These steps run right after the submit thread starts, without waiting for it, and the
		// screen is finished last.
		ExamActivity.getDialogHelper(parent.activity).dismissDialog();
		MyApplication.getInstance().clearSubject();
		
		ExamActivity.setSubmitFlag(parent.activity, false);

		parent.activity.finish();
		
	}

}
