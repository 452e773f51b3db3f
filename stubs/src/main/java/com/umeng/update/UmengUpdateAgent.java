/* Stand-in for the Umeng update SDK (not served by any registry): no update server is asked; every
 * check answers "no update" (UpdateStatus.No, null response) to the listener set at the time the
 * answer arrives, posted to the main looper like the real asynchronous check. Option setters only
 * record their value; with no update there is no dialog to show. */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

	private static boolean updateOnlyWifi = true;
	private static boolean updateAutoPopup = true;
	private static UmengUpdateListener updateListener;
	private static UmengDialogButtonListener dialogListener;

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		updateOnlyWifi = onlyWifi;
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
		updateAutoPopup = autoPopup;
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static void setDialogListener(UmengDialogButtonListener listener) {
		dialogListener = listener;
	}

	public static void update(Context context) {
		// Unlike the Umeng SDK, which asks its server and may show its own update dialog, this
		// stub answers No whatever the Wi-Fi and auto-popup settings.
		answerNoUpdate();
	}

	public static void forceUpdate(Context context) {
		answerNoUpdate();
	}

	/** Only called for UpdateStatus.Yes, which the stand-in never answers. */
	public static void showUpdateDialog(Context context, UpdateResponse response) {
	}

	private static void answerNoUpdate() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				UmengUpdateListener listener = updateListener;
				if (listener != null) {
					listener.onUpdateReturned(UpdateStatus.No, null);
				}
			}
		});
	}
}
