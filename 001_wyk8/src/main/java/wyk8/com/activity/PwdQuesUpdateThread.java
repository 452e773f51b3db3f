/*
 * Runs a profile upload on a worker thread for a PersonalDataActivity, reading its row TextViews
 * and fields directly and reporting through the activity's handler with that class's message
 * codes: 11 when no question change is flagged, 1 or 2 for upload success or failure, 6 for a
 * missing secret key and 5 for an exception. The secret key is fetched first and written into the
 * activity, and every later step reads it back from there. Bound accounts upload only when the
 * question and answer flags agree; unbound accounts send an empty password.
 */
package wyk8.com.activity;

import android.content.SharedPreferences;
import android.util.Log;

import wyk8.com.dao.DBManager;
import wyk8.com.net.ClientForSubject;
import wyk8.com.util.MD5Helper;
import wyk8.com.util.SystemParameter;
import wyk8.com.util.VailableHelper;

/**
 * Uploads the personal data after the password question was changed.
 */
class PwdQuesUpdateThread extends Thread {
	final PersonalDataActivity activity;

	PwdQuesUpdateThread(PersonalDataActivity activity) {
		super();
		this.activity = activity;
	}

	public void run() {
		super.run();
		// Only a flagged question change leads to an upload; otherwise the activity shows its
		// not-modified toast.
		if (activity.ispwdQuesModify) {
			updateUserinfo();
		} else {
			PersonalDataActivity.getHandler(activity).sendEmptyMessage(11);
		}
	}

	private void updateUserinfo() {
		PersonalDataActivity.setScretKey(activity,
				SystemParameter.getScert_key(activity));
		String Question = "";
		String Answer = "";
		String Email = activity.tv_pwd.getText().toString();
		String QQ = activity.tv_qq.getText().toString();
		String Auran = activity.tv_zone.getText().toString();
		if (activity.userInfo.getBindSatatu().equals("1")) {
			activity.UserPassword = activity.userPwd;
			Question = activity.tv_phone.getText().toString();
			Answer = PersonalDataActivity.getPwdAns(activity);
			// A changed answer without a changed question posts 9, and a changed question without
			// a changed answer posts 10; only when both flags match does the upload go ahead.
			if (activity.ispwdAnsModify && !activity.ispwdQuesModify) {
				PersonalDataActivity.getHandler(activity).sendEmptyMessage(9);
			} else if (!activity.ispwdAnsModify && activity.ispwdQuesModify) {
				PersonalDataActivity.getHandler(activity).sendEmptyMessage(10);
			} else {
				activity.newMD5Pwd = MD5Helper.MD5(activity.UserPassword);
				// If the stored hash still equals oldPwdMD5, userPwd is sent; otherwise the
				// activity's newPwd is sent.
				if (activity.userInfo.getUserPassword()
						.equals(activity.oldPwdMD5)) {
					activity.UserPassword = activity.userPwd;
					Log.d("appdev", "pwd is null");
				} else {
					activity.UserPassword = PersonalDataActivity.getNewPwd(activity);
				}
				// A question equal to the stored one is sent as an empty string.
				if (activity.userInfo.getQuestion()
						.equals(Question)) {
					Question = "";
					Log.d("appdev", "question is null");
				}
				try {
					if (VailableHelper
							.isNotEmptyString(PersonalDataActivity.getScretKey(activity))) {
						boolean isSucccess = ClientForSubject.getInstance()
								.updateUserInfo(
										PersonalDataActivity.getScretKey(activity),
										Email,
										activity.UserPassword,
										Question,
										Answer, QQ, Auran);// 更新更新个人资料
						if (isSucccess) {
							// The local row is keyed by the TrueName preference and stores the MD5
							// of the password sent.
							DBManager
									.getInstance(activity)
									.updateUserInfo(
											SystemParameter.getInstance(activity)
													.getString("TrueName", ""),
											Email,
											MD5Helper.MD5(activity.UserPassword), Question,
											Answer, QQ, Auran);
							if (Auran != null && !Auran.equals("")) {
								SharedPreferences.Editor editor = SystemParameter
										.getInstance(activity).edit();
								editor.putString("areaInfo", Auran);
								editor.commit();
							}
							PersonalDataActivity.getHandler(activity).sendEmptyMessage(1);
						} else {
							PersonalDataActivity.getHandler(activity).sendEmptyMessage(2);
						}
					} else {
						PersonalDataActivity.getHandler(activity).sendEmptyMessage(6);
					}
				} catch (Exception e) {
					PersonalDataActivity.getHandler(activity).sendEmptyMessage(5);
				}
			}

		} else if (activity.userInfo.getBindSatatu()
				.equals("0")) {
			// Unbound accounts send an empty password, and Question and Answer stay empty.
			activity.UserPassword = "";

			try {
				if (VailableHelper
						.isNotEmptyString(PersonalDataActivity.getScretKey(activity))) {
					boolean isSucccess = ClientForSubject.getInstance()
							.updateUserInfo(
									PersonalDataActivity.getScretKey(activity),
									Email, activity.UserPassword, Question,
									Answer, QQ, Auran);
					if (isSucccess) {
						DBManager.getInstance(activity).updateUserInfo(
								SystemParameter.getInstance(activity).getString(
										"TrueName", ""), Email,
								activity.UserPassword, Question, Answer, QQ, Auran);
						if (Auran != null && !Auran.equals("")) {
							SharedPreferences.Editor editor = SystemParameter
									.getInstance(activity).edit();
							editor.putString("areaInfo", Auran);
							editor.commit();
						}
						PersonalDataActivity.getHandler(activity).sendEmptyMessage(1);
					} else {
						PersonalDataActivity.getHandler(activity).sendEmptyMessage(2);
					}
				} else {
					PersonalDataActivity.getHandler(activity).sendEmptyMessage(6);
				}
			} catch (Exception e) {
				PersonalDataActivity.getHandler(activity).sendEmptyMessage(5);
			}

		}
	}
}
