/*
 * Toggles the exam settings panel. It first hides any visible difficulty hint and records it as
 * seen, and hides the index grid. The panel then slides in with upToDownSet when it is gone, or
 * slides out with downToUpSet when it is shown.
 */
package wyk8.com.activity;

import android.content.SharedPreferences;
import android.view.View;

import wyk8.com.util.SystemParameter;

class ExamSettingToggleListener implements View.OnClickListener {
	final ExamActivity activity;
	
	
	ExamSettingToggleListener(ExamActivity examActivity) {
		this.activity=examActivity;
	}
	
	@Override
	public void onClick(View v) {

		// Once stored as true, exmaHardSigned marks the difficulty hint as dismissed.
		if (activity.llCancleDiff.getVisibility() == View.VISIBLE) {
			activity.llCancleDiff.setVisibility(View.GONE);
			SharedPreferences.Editor editor = SystemParameter
					.getInstance(activity).edit();
			editor.putBoolean("exmaHardSigned", true);
			editor.commit();
		}
		activity.hideGvIndex();

		if (activity.llSetting.getVisibility() == View.GONE) {
			activity.llSetting.setVisibility(View.VISIBLE);
			// clearAnimation stops a slide that is still running, so a quick second tap starts the
			// new animation from a clean state.
			activity.llSetting.clearAnimation();
			activity.llSetting.startAnimation(activity.upToDownSet);
		} else {
			activity.llSetting.clearAnimation();
			activity.llSetting.startAnimation(activity.downToUpSet);
			activity.llSetting.setVisibility(View.GONE);
		}
	
	}

}
