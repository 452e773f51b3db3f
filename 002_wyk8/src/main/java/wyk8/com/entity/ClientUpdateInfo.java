/*
 * Holds the update information returned to the client: apk and resource package download addresses
 * and versions, rspCode and rspMsg, state, prompt text, the enforce flag, apk size and new apk
 * version. Every field is a String, so flags and sizes must be parsed by the caller, and any unset
 * field reads as null.
 */
package wyk8.com.entity;

/**
 * 获取客户端升级信息返回的实体类
 * 
 */
public class ClientUpdateInfo {

	private String packageURL;//apk包下载地址
	/**
	 * Both packageVersion and newApkVer exist; nothing here ties one to the other.
	 */
	private String packageVersion;//apk包版本
	private String resourceURL;//资源包下载地址
	private String resourceVersion;//资源包版本
	private String rspCode;
	private String rspMsg;
	private String state;//状态
	private String prompt;//下载apk包提示信息
	/**
	 * Kept as text, so testing it as a flag means comparing strings.
	 */
	private String enforce;//是否强制
	/**
	 * Text too, so a numeric size check needs parsing first.
	 */
	private String apkSize;//apk包下载大小
	private String newApkVer;//新apk包版本

	public String getPackageURL() {
		return packageURL;
	}

	public void setPackageURL(String packageURL) {
		this.packageURL = packageURL;
	}

	public String getPackageVersion() {
		return packageVersion;
	}

	public void setPackageVersion(String packageVersion) {
		this.packageVersion = packageVersion;
	}

	public String getResourceURL() {
		return resourceURL;
	}

	public void setResourceURL(String resourceURL) {
		this.resourceURL = resourceURL;
	}

	public String getResourceVersion() {
		return resourceVersion;
	}

	public void setResourceVersion(String resourceVersion) {
		this.resourceVersion = resourceVersion;
	}

	public String getRspCode() {
		return rspCode;
	}

	public void setRspCode(String rspCode) {
		this.rspCode = rspCode;
	}

	public String getRspMsg() {
		return rspMsg;
	}

	public void setRspMsg(String rspMsg) {
		this.rspMsg = rspMsg;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getPrompt() {
		return prompt;
	}

	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}

	public String getEnforce() {
		return enforce;
	}

	public void setEnforce(String enforce) {
		this.enforce = enforce;
	}

	public String getApkSize() {
		return apkSize;
	}

	public void setApkSize(String apkSize) {
		this.apkSize = apkSize;
	}

	public String getNewApkVer() {
		return newApkVer;
	}

	public void setNewApkVer(String newApkVer) {
		this.newApkVer = newApkVer;
	}


}
