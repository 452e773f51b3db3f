/*
 * Does the same as the mode-one listener except that it starts ExamActivity with examType 1. It
 * closes the alert dialog, passes the paper and its display name as extras, and re-enables the
 * paper list.
 */
package wyk8.com.activity;

import android.content.Intent;
import android.view.View;

import wyk8.com.entity.ColligateInfo;

class ColligateExamModeTwoListener implements View.OnClickListener {
	final ColligateExeActivity activity;
	private ColligateInfo info;

	ColligateExamModeTwoListener(ColligateExeActivity colligateExeActivity,
			ColligateInfo info) {
		activity=colligateExeActivity;
		this.info=info;
	}

	@Override
	public void onClick(View v) {
		activity.mdialog.dismissAlertDialog();
		Intent intent = new Intent(activity,ExamActivity.class);
		intent.putExtra("whereFrom", 4);
		// This value is the only difference from the mode-one listener, which sends examType 0
		// with the same whereFrom of 4.
		intent.putExtra("examType", 1);
		intent.putExtra("currentSubjectName",info.getPaperUserName());
		if (info != null) {
			intent.putExtra("currentPager", info);
		}
		activity.startActivity(intent);
		activity.colligate_list.setEnabled(true);
	}
	

}
