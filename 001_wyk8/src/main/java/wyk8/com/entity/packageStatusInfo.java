/*
 * Describes one service package for a user: its numeric ID, its name, purchase and cut-off dates
 * as text, and two flags for expiry and membership. Every field is public, so callers may bypass
 * the accessors. The class derives nothing, so isDue is not computed from the cut-off date.
 */
package wyk8.com.entity;

public class packageStatusInfo {

	/**
	 * 用户地区对应套餐信息
	 */
	public int package_id;

	/**
	 * 用户地区对应套餐信息
	 */
	public String package_name;

	/**
	 * 用户地区对应套餐信息
	 */
	public String package_perchase_date;

	/**
	 * 用户地区对应套餐信息
	 */
	public String package_cut_off_date;

	/**
	 * 套餐是否到期
	 */
	public boolean isDue;

	/**
	 * 是不是会员用户
	 */
	public boolean isMemberPackage;

	public int getPackage_id() {
		return package_id;
	}

	public void setPackage_id(int package_id) {
		this.package_id = package_id;
	}

	public String getPackage_name() {
		return package_name;
	}

	public void setPackage_name(String package_name) {
		this.package_name = package_name;
	}

	public String getPackage_perchase_date() {
		return package_perchase_date;
	}

	public void setPackage_perchase_date(String package_perchase_date) {
		this.package_perchase_date = package_perchase_date;
	}

	public String getPackage_cut_off_date() {
		return package_cut_off_date;
	}

	public void setPackage_cut_off_date(String package_cut_off_date) {
		this.package_cut_off_date = package_cut_off_date;
	}

	/**
	 * Under JavaBeans boolean naming, isDue()/setDue() expose a property named due, while the
	 * public field keeps the name isDue; likewise isMemberPackage maps to memberPackage.
	 */
	public boolean isDue() {
		return isDue;
	}

	public void setDue(boolean isDue) {
		this.isDue = isDue;
	}

	public boolean isMemberPackage() {
		return isMemberPackage;
	}

	public void setMemberPackage(boolean isMemberPackage) {
		this.isMemberPackage = isMemberPackage;
	}

}
