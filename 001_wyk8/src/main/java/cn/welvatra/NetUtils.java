/*
 * Queries connectivity and telephony services for the active network's type and name, carrier
 * details, the Wi-Fi MAC, and whether the connection is WAP-style. getNetType feeds both
 * DeviceInfo and the proxy choice in HttpClientFactory. isNetworkConnected reads the global
 * AppContext instead of taking a Context.
 */
package cn.welvatra;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import cn.fenbelix.download.AppContext;

public class NetUtils {
    /**
     * Builds a fresh DeviceInfo on each call, so every device value is read again.
     */
    public static DeviceInfo getDeviceInfo(Context context) {
        return DeviceInfo.create(context);
    }

    /**
     * Wi-Fi returns the system type name, and mobile subtypes map to "2G" or "3G", with LTE and
     * eHRPD also counted as "3G". Unlisted subtypes and every other network type give "Unknown".
     */
    public static String getNetworkTypeName(NetworkInfo info) {
        int type = info.getType();
        String typeName = "Unknown";
        if (type == ConnectivityManager.TYPE_WIFI) {
            typeName = info.getTypeName();
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            int cellType = info.getSubtype();
            switch (cellType) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    typeName = "2G";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_LTE:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    typeName = "3G";
                    break;
            }
        }

        return typeName;
    }

    /**
     * 判断是否有可以用的网络，WIFI和GPRS只要有一个即返回true
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Needs an active network that reports connected and is in state CONNECTED; with no active
        // network the result is false.
        return (info != null && info.isConnected() && info.getState() == NetworkInfo.State.CONNECTED);
    }

    public static boolean isSdkAtLeast(int sdk) {
        return Build.VERSION.SDK_INT >= sdk;
    }

    public static String getWifiMac(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Returns null when the Wi-Fi service or its connection info is missing.
        if (wifi != null) {
            WifiInfo info = wifi.getConnectionInfo();
            if (info != null) {
                return info.getMacAddress();
            }
        }

        return null;
    }

    public static NetworkInfoBean getCarrierInfo(Context context) {
        NetworkInfoBean carrierInfo = new NetworkInfoBean();

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String sto = tm.getNetworkOperator();
        carrierInfo.operator = sto;
        carrierInfo.operatorName = tm.getNetworkOperatorName();

        // UMTS maps to "USIM", GPRS and EDGE to "SIM", and every other radio type, unknown
        // included, to "UIM".
        int phoneType = tm.getNetworkType();
        if (phoneType == TelephonyManager.NETWORK_TYPE_UMTS) {//3G
            carrierInfo.netType = "USIM";
        } else if (phoneType == TelephonyManager.NETWORK_TYPE_GPRS) {//gprs
            carrierInfo.netType = "SIM";
        } else if (phoneType == TelephonyManager.NETWORK_TYPE_EDGE) {//edge
            carrierInfo.netType = "SIM";
        } else {
            carrierInfo.netType = "UIM";
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // Without an active network, netTypeName stays null and connected stays false.
        if (activeNetInfo != null) {
            carrierInfo.netTypeName = getNetworkTypeName(activeNetInfo);
            carrierInfo.connected = activeNetInfo.isConnected();
        }
        return carrierInfo;
    }

    public static String getNetType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        String type = "";
        // Returns "" when no network is active or the active one is unavailable.
        if (activeNetInfo != null && activeNetInfo.isAvailable()) {
            type = activeNetInfo.getTypeName();
            if ("MOBILE".equalsIgnoreCase(type)) {
                // On mobile, the extra info (the APN name) replaces the type and falls back to
                // "MOBILE" when it is empty; e.g. an APN "cmwap" becomes the net type. Types other
                // than mobile and Wi-Fi keep their system name.
                type = activeNetInfo.getExtraInfo();
                if (type == null || type.length() <= 0) {
                    type = "MOBILE";
                }
            } else if ("WIFI".equalsIgnoreCase(type)) {
                type = "WIFI";
            }
        }

        return type;
    }

    public static boolean isWapNetwork(Context context) {
        // A case-insensitive substring check, e.g. "CMWAP" gives true and "cmnet" gives false; an
        // empty net type gives false.
        String netType = getNetType(context).toLowerCase();
        if (netType.indexOf("wap") > -1) {
            return true;
        }
        return false;
    }
}
