/*
 * Holds the package columns as text. hasExpired and the start and end times are not parsed here,
 * so callers work with the stored strings.
 */
package wyk8.com.entity;

/**
 * The package columns of the logged-in user's row, read by DBManager.queryPackage.
 */
public class PackageInfo {
	private String packageName;//套餐名称
	private String packageStartTime;//套餐开始时间
	private String packageEndTime;//套餐结束时间
	private String packageType;//套餐类型
	/**
	 * Kept as a String, not a boolean, exactly as read from the row.
	 */
	private String hasExpired;//是否过期

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getPackageStartTime() {
		return packageStartTime;
	}

	public void setPackageStartTime(String packageStartTime) {
		this.packageStartTime = packageStartTime;
	}

	public String getPackageEndTime() {
		return packageEndTime;
	}

	public void setPackageEndTime(String packageEndTime) {
		this.packageEndTime = packageEndTime;
	}

	public String getPackageType() {
		return packageType;
	}

	public void setPackageType(String packageType) {
		this.packageType = packageType;
	}

	public String getHasExpired() {
		return hasExpired;
	}

	public void setHasExpired(String hasExpired) {
		this.hasExpired = hasExpired;
	}
}
