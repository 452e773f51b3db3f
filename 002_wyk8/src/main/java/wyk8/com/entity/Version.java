/*
 * Pairs a server version string with an APK version string. Neither is parsed or compared here, so
 * any version check is left to callers.
 */
package wyk8.com.entity;

public class Version {
	private String V_ServerVer;
	
	private String V_ApkVer;

	public String getV_ServerVer() {
		return V_ServerVer;
	}
	public void setV_ServerVer(String v_ServerVer) {
		V_ServerVer = v_ServerVer;
	}

	public String getV_ApkVer() {
		return V_ApkVer;
	}
	public void setV_ApkVer(String v_ApkVer) {
		V_ApkVer = v_ApkVer;
	}
	
}
