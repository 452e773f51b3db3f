/*
 * Holds a package's name, start and end times, and two integers, packageMember and packageExpir,
 * that start at zero until set. toString prints all five fields.
 */
package wyk8.com.entity;

public class PackageCutDownTime {

	private String packageName;

	/**
	 * The times are plain strings, so any format or parsing is left to the code that sets and
	 * reads them.
	 */
	private String packageStartTime;

	private String packageEndTime;

	private int packageMember;

	/**
	 * Stored as an int; no unit is defined in this class.
	 */
	private int packageExpir;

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

	public int getPackageMember() {
		return packageMember;
	}

	public void setPackageMember(int packageMember) {
		this.packageMember = packageMember;
	}

	public int getPackageExpir() {
		return packageExpir;
	}

	public void setPackageExpir(int packageExpir) {
		this.packageExpir = packageExpir;
	}

	@Override
	public String toString() {
		return "PackageCutDownTime [packageName=" + packageName
				+ ", packageStartTime=" + packageStartTime
				+ ", packageEndTime=" + packageEndTime + ", packageMember="
				+ packageMember + ", packageExpir=" + packageExpir + "]";
	}

}
