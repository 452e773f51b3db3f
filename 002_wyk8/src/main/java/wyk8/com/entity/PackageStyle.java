/*
 * Wraps one PackageIntroduceView object with a selected flag. toString includes the wrapped
 * object's own toString output followed by the flag.
 */
package wyk8.com.entity;

public class PackageStyle {
	private PackageIntroduceView  packageStyleObj;
	/**
	 * Defaults to false; callers change it through setPackageSelectedState.
	 */
	private boolean packageSelectedState;
	public PackageIntroduceView getPackageStyleObj() {
		return packageStyleObj;
	}
	public void setPackageStyleObj(PackageIntroduceView packageStyleObj) {
		this.packageStyleObj = packageStyleObj;
	}
	
	public boolean getPackageSelectedState() {
		return packageSelectedState;
	}
	public void setPackageSelectedState( boolean packageSelectedState) {
		this.packageSelectedState = packageSelectedState;
	}
	@Override
	public String toString() {
		return "PackageStyle [packageStyleObj=" + packageStyleObj
				+ ", packageSelectedState=" + packageSelectedState + "]";
	}
	

}
