/*
 * Handles the refresh button on the consumption record screen. It shows a progress message, then
 * starts a background thread if the network is active. Otherwise it hides the progress again and
 * shows a toast asking the user to check the connection.
 */
package wyk8.com.activity;

import android.view.View;

import wyk8.com.net.AccessNetManager;
import wyk8.com.util.ToastHelper;
import android.widget.Toast;

class ConsumeRecordeRefreshListener implements View.OnClickListener {
	final ConsumeRecordeActivity activity;
	
	ConsumeRecordeRefreshListener(ConsumeRecordeActivity consumeRecordeActivity) {
		this.activity=consumeRecordeActivity;
	}

	@Override
	public void onClick(View v) {
		activity.showProgress(activity.getString(torlenor.com.cn.activity.R.string.textPrivacyContent5_c));
		if (new AccessNetManager(activity).isNetActive()) {
			new Thread() {
				@Override
				public void run() {
				}
			}.start();
		} else {
			activity.dismissProgress();
			ToastHelper.showTost(activity, "刷新失败，请检测网络连接是否正常！", Toast.LENGTH_SHORT);
		}
	}

}
