/*
 * Wraps system services and the shared preferences store for callers that need network state,
 * device and app identifiers, or the saved login. Each call queries its service afresh and keeps
 * no cached value, so every result reflects the moment of the call. Only the Context is stored.
 */
package wyk8.com.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import wyk8.com.util.SystemParameter;

/**
 * 网络状态、设备信息和本地登录信息
 */
public class AccessNetManager {

	private Context context;

	public AccessNetManager(Context context) {
		this.context = context;
	}

	private NetworkInfo getActiveNetwork() {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager counts as no network instead of throwing.
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	/** 是否有可用的网络连接 */
	public boolean isNetActive() {
		NetworkInfo info = getActiveNetwork();
		// The network must be connected, not just available, so one that is still connecting gives
		// false.
		return info != null && info.isConnected();
	}

	/** 当前连接是否是 WiFi */
	public boolean isWiFiActive() {
		NetworkInfo info = getActiveNetwork();
		// Any connection other than WiFi, such as mobile data, gives false.
		return info != null && info.isConnected()
				&& info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/** 设备 IMEI；读不到（无权限、无电话功能）时用 ANDROID_ID */
	public String getImei() {
		String imei = null;
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				imei = tm.getDeviceId();
			}
		} catch (SecurityException e) {
			// Missing phone permission throws SecurityException; it is caught so the fallback
			// below still runs.
			imei = null;
		}
		// An empty id also triggers the fallback, so ANDROID_ID is returned whenever no device id
		// could be read.
		if (imei == null || imei.length() == 0) {
			imei = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}
		return imei;
	}

	/** 应用的版本名 */
	public String getVersion() {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			// An unknown package gives an empty name instead of an exception.
			return "";
		}
	}

	/** 系统版本 */
	public String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	/** 本地是否保存了登录状态 */
	public boolean isLogin() {
		return SystemParameter.getInstance(context).getBoolean("isLogin", false);
	}

	/** 保存登录的用户名、密码，并记为已登录 */
	public void writeLoginMessage(String userName, String password) {
		SharedPreferences.Editor editor = SystemParameter.getInstance(context).edit();
		editor.putString("username", userName);
		editor.putString("password", password);
		editor.putBoolean("isLogin", true);
		// commit writes synchronously, so isLogin reads true as soon as this returns.
		editor.commit();
	}
}
