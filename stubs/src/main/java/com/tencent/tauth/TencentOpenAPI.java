/* Stand-in for the Tencent QQ open SDK's API calls (not served by any registry): answers on the
 * caller's thread; a token is valid only if it is the one of the user set through
 * TencentOpenAPI2.setSignedInUser(), otherwise the callback's onFail is called. */
package com.tencent.tauth;

import com.tencent.tauth.bean.OpenId;
import com.tencent.tauth.bean.UserInfo;
import com.tencent.tauth.http.Callback;

public class TencentOpenAPI {

	private static final int RET_TOKEN_INVALID = 100014;

	public static void openid(String accessToken, Callback callback) {
		if (TencentOpenAPI2.isSignedIn(accessToken)) {
			callback.onSuccess(new OpenId(TencentOpenAPI2.getSignedOpenId()));
		} else {
			callback.onFail(RET_TOKEN_INVALID, "access token invalid");
		}
	}

	/**
	 * appId is ignored in this stub, whereas the QQ open API sends it with the user-info request.
	 */
	public static void userInfo(String accessToken, String appId, String openId,
			Callback callback) {
		if (TencentOpenAPI2.isSignedIn(accessToken)
				&& TencentOpenAPI2.getSignedOpenId().equals(openId)) {
			callback.onSuccess(new UserInfo(TencentOpenAPI2.getSignedNickname()));
		} else {
			callback.onFail(RET_TOKEN_INVALID, "access token invalid");
		}
	}
}
