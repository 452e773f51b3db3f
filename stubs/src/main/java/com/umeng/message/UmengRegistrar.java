/* Stand-in for the Umeng push SDK's registrar (not served by any registry): the registration id
 * is a fixed token once PushAgent.enable() has been called, and "" before. */
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

	public static final String STAND_IN_DEVICE_TOKEN = "standin-device-token";

	public static String getRegistrationId(Context context) {
		// The Umeng SDK answers the device token its server issued; this stub answers a fixed one.
		return PushAgent.getInstance(context).isEnabled() ? STAND_IN_DEVICE_TOKEN : "";
	}
}
