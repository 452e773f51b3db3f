/*
 * Confirm listener for SubjectView's non-WiFi dialog: looks up the current question's video id,
 * opens the video with an ACTION_VIEW intent of a video type, and shows a toast if anything
 * throws, such as when no player is installed.
 */
package wyk8.com.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import wyk8.com.dao.DBManager;
import wyk8.com.util.Logger;
import wyk8.com.util.ToastHelper;

class VideoPlayListener implements View.OnClickListener {
	final SubjectView view;
	VideoPlayListener(SubjectView view){
		this.view =view;
	}
	@Override
	public void onClick(View v) {
		try {
			String url = "http://v.polyv.net/uc/video/getMp4v2?vid="
					+ DBManager.getInstance(view.getContext()).getVIdByIQId(view.getSubject().getSubject_id());
			Uri uri = Uri.parse(url);
			Logger.e("vedio", url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.setFlags(0x4000000);
			intent.setType("video/*");
			intent.setDataAndType(uri, "video/*");
			view.getContext().startActivity(intent);
		} catch (Exception e) {
			ToastHelper.showTost(view.getContext(), "请检查手机是否装有播放器！",
					Toast.LENGTH_SHORT);
			e.printStackTrace();
		}

	}

}
