/*
 * Pairs a numeric package ID with a style label and an introduction text; all three fields are
 * public and also have plain accessors.
 */
package wyk8.com.entity;

public class packageStyleInfo {
	/**
	 * 用户地区对应套餐信息
	 */
	public int id;

	/**
	 * 用户地区对应套餐信息
	 */
	public String packageStyle;

	/**
	 * Unset text fields read as null; id defaults to 0.
	 */
	public String packageIntroduceContent;

	public String getPackageIntroduceContent() {
		return packageIntroduceContent;
	}

	public void setPackageIntroduceContent(String packageIntroduceContent) {
		this.packageIntroduceContent = packageIntroduceContent;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPackageStyle() {
		return packageStyle;
	}

	public void setPackageStyle(String packageStyle) {
		this.packageStyle = packageStyle;
	}

}
