/*
 * Reply wrapper holding the package list and one introduction text; either stays null if the reply
 * lacks that key.
 */
package wyk8.com.entity;

import java.util.List;

/**
 * 套餐列表及介绍（由 Gson 解析）
 */
public class PackageJsonView {

	private List<PackageIntroduceView> listPackageStyle;
	private String listPackageIntroduce;// 套餐介绍文字

	public List<PackageIntroduceView> getListPackageStyle() {
		return listPackageStyle;
	}

	public String getListPackageIntroduce() {
		return listPackageIntroduce;
	}

}
