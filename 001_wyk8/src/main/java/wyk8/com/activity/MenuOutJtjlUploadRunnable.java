/*
 * Uploads offline notes before the app exits. It reads the current student's offline notes from
 * the local database and sends them with the key from SystemParameter.getScert_key. Only a
 * successful upload goes through MenuOutActivty's handler as message 15, so the notes get marked
 * before exit. Empty data, a rejected upload or any exception exits the app directly from this
 * thread.
 */
package wyk8.com.activity;

import wyk8.com.dao.DBManager2JTJL;
import wyk8.com.net.ClientForSubject;
import wyk8.com.util.MyApplication;
import wyk8.com.util.SystemParameter;
import wyk8.com.util.VailableHelper;

class MenuOutJtjlUploadRunnable implements Runnable {
	final MenuOutActivty activity;
	MenuOutJtjlUploadRunnable(MenuOutActivty activity) {
		this.activity=activity;
	}
	@Override
	public void run() {
		try {
			String jtjlStr = DBManager2JTJL.getInstance(activity)
					.getAllOffLintJTJL(SystemParameter.getStudentInfoID(activity), false, false);
			if (VailableHelper.isNotEmptyString(jtjlStr)) {
				if (ClientForSubject.getInstance().updataOffLineJTJL(jtjlStr, SystemParameter.getScert_key(activity))) {
					// 15: 离线笔记上传成功
					MenuOutActivty.getDbHandler(activity).sendEmptyMessage(15);
				} else {
					MyApplication.getInstance().exit();
				}
			} else {
				MyApplication.getInstance().exit();
			}
		} catch (Exception e) {
			MyApplication.getInstance().exit();
			e.printStackTrace();
		}
	}

}
