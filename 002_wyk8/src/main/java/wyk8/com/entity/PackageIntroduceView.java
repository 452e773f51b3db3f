/*
 * A read-only package entry filled by name from a reply; price stays text, so callers must convert
 * it before doing any arithmetic.
 */
package wyk8.com.entity;

/**
 * 一种可购买的套餐（由 Gson 解析）
 */
public class PackageIntroduceView {

	private String Package_id;
	private String Package_name;
	private String Package_Money;// 价格（元）

	public String getPackage_id() {
		return Package_id;
	}

	public String getPackage_name() {
		return Package_name;
	}

	public String getPackage_Money() {
		return Package_Money;
	}

}
