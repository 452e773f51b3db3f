/* Stand-in for the Alipay SDK's payment task (not served by any registry as a jar): no payment is
 * made; pay() answers "user cancelled" (resultStatus 6001). Only a test may make the next pay()
 * answer another status through setNextResultStatus(); main code never calls it. */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static String nextResultStatus;

	/**
	 * The activity is ignored here, unlike the Alipay SDK's PayTask, which shows its payment
	 * screens from it.
	 */
	public PayTask(Activity activity) {
	}

	/** Test hook: the next pay() call (only that one) answers this resultStatus, e.g. "9000". */
	public static synchronized void setNextResultStatus(String resultStatus) {
		nextResultStatus = resultStatus;
	}

	public String pay(String payInfo) {
		String status;
		synchronized (PayTask.class) {
			status = nextResultStatus;
			nextResultStatus = null;
		}
		if (status == null || status.equals("6001")) {
			return "resultStatus={6001};memo={用户中途取消};result={}";
		}
		if (status.equals("9000")) {
			return "resultStatus={9000};memo={};result={" + payInfo + "&success=\"true\"}";
		}
		return "resultStatus={" + status + "};memo={};result={}";
	}
}
