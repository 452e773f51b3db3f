/*
 * Carries a package id and a package style as strings. toString labels its output
 * PackageIntroduceView, so log lines for this type appear under that name.
 */
package wyk8.com.entity;

public class PackageIntroduceDto {

	private String Package_id;
	private String Package_style;

	public String getPackage_id() {
		return Package_id;
	}

	public void setPackage_id(String package_id) {
		Package_id = package_id;
	}

	public String getPackage_style() {
		return Package_style;
	}

	public void setPackage_style(String package_style) {
		Package_style = package_style;
	}

	@Override
	public String toString() {
		return "PackageIntroduceView [Package_id=" + Package_id
				+ ", Package_style=" + Package_style + "]";
	}
	

}
