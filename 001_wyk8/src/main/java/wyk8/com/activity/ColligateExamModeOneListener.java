/*
 * Opens the exam screen for one comprehensive paper when a dialog button is tapped, in mode
 * examType 0. It closes the activity's alert dialog, passes the paper and its display name as
 * extras, starts ExamActivity and re-enables the paper list.
 */
package wyk8.com.activity;

import android.content.Intent;
import android.view.View;

import wyk8.com.entity.ColligateInfo;

class ColligateExamModeOneListener implements View.OnClickListener {
	final ColligateExeActivity activity;
	private ColligateInfo info;
	
	ColligateExamModeOneListener(ColligateExeActivity colligateExeActivity,
			ColligateInfo info) {
		activity=colligateExeActivity;
		this.info=info;
	}

	@Override
	public void onClick(View v) {
		activity.mdialog.dismissAlertDialog();
		Intent intent = new Intent(activity,ExamActivity.class);
		intent.putExtra("whereFrom", 4);
		intent.putExtra("examType", 0);
		intent.putExtra("currentSubjectName",info.getPaperUserName());
		if (info != null) {
			intent.putExtra("currentPager", info);
		}
		activity.startActivity(intent);
		// The list has to be re-enabled here, because the back-key path in ColligateExeActivity
		// re-enables it only when it closes the dialog itself.
		activity.colligate_list.setEnabled(true);
	}

}
