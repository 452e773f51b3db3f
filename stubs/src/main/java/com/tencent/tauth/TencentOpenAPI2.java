/* Stand-in for the Tencent QQ open SDK's sign-in (not served by any registry): no QQ account is
 * signed in, so logIn() ends in the app's failure path: the "com.tencent.auth.BROWSER" broadcast
 * carries an "error" extra and no "access_token". Only after a test calls setSignedInUser() does
 * the broadcast carry that user's access token, which TencentOpenAPI then accepts. The broadcast
 * is posted to the main looper, after the caller has registered its receiver. */
package com.tencent.tauth;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class TencentOpenAPI2 {

	public static final String ACTION_AUTH = "com.tencent.auth.BROWSER";

	private static String signedOpenId;
	private static String signedAccessToken;
	private static String signedNickname;

	/** Test hook: signs a QQ user in (all null signs out). */
	public static synchronized void setSignedInUser(String openId, String accessToken,
			String nickname) {
		signedOpenId = openId;
		signedAccessToken = accessToken;
		signedNickname = nickname;
	}

	static synchronized boolean isSignedIn(String accessToken) {
		return signedAccessToken != null && signedAccessToken.equals(accessToken);
	}

	static synchronized String getSignedOpenId() {
		return signedOpenId;
	}

	static synchronized String getSignedNickname() {
		return signedNickname;
	}

	/**
	 * Only context is used in this stub and no authorization page is shown, unlike the QQ SDK's
	 * logIn, which asks the user to authorize the app for the given scope.
	 */
	public static void logIn(final Context context, String openId, String scope, String appId,
			String target, String callback, Object arg6, Object arg7) {
		final Intent intent = new Intent(ACTION_AUTH);
		intent.setPackage(context.getPackageName());
		synchronized (TencentOpenAPI2.class) {
			if (signedAccessToken != null) {
				intent.putExtra("access_token", signedAccessToken);
			} else {
				intent.putExtra("error", "access_denied");
			}
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				context.sendBroadcast(intent);
			}
		});
	}
}
