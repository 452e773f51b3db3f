/* Stand-in for the Tencent QQ open SDK's request callback (not served by any registry). */
package com.tencent.tauth.http;

public interface Callback {

	void onSuccess(Object result);

	void onFail(int ret, String msg);

	void onCancel(int flag);
}
