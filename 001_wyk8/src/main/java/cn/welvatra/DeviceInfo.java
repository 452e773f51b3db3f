/*
 * Collects telephony identifiers, build data, app version and network type into one object, which
 * toString serialises to JSON. Instances come only from create, which fills every group once.
 * fillNetType can be called again later to refresh just the network type.
 */
package cn.welvatra;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

/** 设备信息 */
public class DeviceInfo {
    /** 手机卡序列号 */
    @JsonKey(name = "iccid") public String simSerial = "";
    /** SDK版本 */
    @JsonKey(name = "sv") public int sdkVersion = 3;
    /** 国际移动用户识别码 */
    @JsonKey(name = "imsi") public String imsi = "";
    /** 设备名 */
    @JsonKey(name = "dt") public String deviceName = "";
    /** 制造商 */
    @JsonKey(name = "mu") public String manufacturer = "";
    /** MAC 地址*/
    @JsonKey(name = "mac") public String macAddress = "";
    /** 型号  */
    @JsonKey(name = "m") public String model = "";
    /** 手机号 */
    @JsonKey(name = "msisdn") public String msisdn = "";
    /** 国际移动设备标识 */
    @JsonKey(name = "imei") public String imei;
    /** 当前联网方式 */
    @JsonKey(name = "nt") public String netType;
    /** 应用版本 */
    @JsonKey(name = "avc") public int appVersionCode;
    /**
     * Ends up as "" when the package lookup fails or the version name is null or empty.
     */
    @JsonKey(name = "avn") public String appVersionName;

    private DeviceInfo() {
    }

    private DeviceInfo(Context context) {
        fillAll(context);
    }

    public static DeviceInfo create(Context context) {
        return new DeviceInfo(context);
    }

    private void fillTelephony(Context context) {
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // These TelephonyManager getters may return null, which replaces the empty-string defaults
        // of the fields.
        simSerial = tm.getSimSerialNumber();
        imei = tm.getDeviceId();
        // Always set to the constant "0" rather than read from the device.
        msisdn = "0";
        imsi = tm.getSubscriberId();
        macAddress = NetUtils.getWifiMac(context);
    }

    private void fillDeviceBuild(Context context) {
        // Any exception here keeps the field defaults, such as sdkVersion 3.
        try {
            sdkVersion = Build.VERSION.SDK_INT;
            manufacturer = Build.MANUFACTURER;
            model = Build.MODEL;
            deviceName = Build.DEVICE;
        } catch (Exception e) {
        }
    }

    private void fillAppVersion(Context context) {
        // The locals start at 0 and "" and are copied to the fields only at the end, so a failed
        // lookup stores exactly those values.
        int appVersionCode = 0;
        String appVersionName = "";

        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersionName = info.versionName;
            appVersionCode = info.versionCode;
            if (appVersionName == null || appVersionName.length() <= 0) {
                appVersionName = "";
            }
        } catch (Exception e) {
        }

        this.appVersionCode = appVersionCode;
        this.appVersionName = appVersionName;
    }

    private void fillAll(Context context) {
        fillTelephony(context);
        fillDeviceBuild(context);
        fillAppVersion(context);
        fillNetType(context);
    }

    public String fillNetType(Context context) {
        // Delegates to NetUtils.getNetType, which returns "" when no network is active and
        // available.
        netType = NetUtils.getNetType(context);
        return netType;
    }

    /**
     * Serialises all fields through JsonUtils.toJson, with a new Gson on each call.
     */
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
