/*
 * Order holder read from the local order table. Status is an int so callers can test it directly,
 * while price can be written but not read except through toString.
 */
package wyk8.com.entity;

/**
 * A purchase order of a package, read from the local order table by
 * DBManager.checkPackageOrderInfo.
 */
public class PackageOrderInfoDto {
	private String userName;//用户名
	private String orderValue;//订单号
	private String package_id;//套餐ID
	private String package_name;//套餐名称
	private String price;//价格
	private int s_Status;//订单状态，1为已付款

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getOrderValue() {
		return orderValue;
	}

	public void setOrderValue(String orderValue) {
		this.orderValue = orderValue;
	}

	public String getPackage_id() {
		return package_id;
	}

	public void setPackage_id(String package_id) {
		this.package_id = package_id;
	}

	public String getPackage_name() {
		return package_name;
	}

	public void setPackage_name(String package_name) {
		this.package_name = package_name;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public int getS_Status() {
		return s_Status;
	}

	public void setS_Status(int s_Status) {
		this.s_Status = s_Status;
	}

	/**
	 * Lists every field, including price, which has no getter, so this is the only place price can
	 * be seen.
	 */
	@Override
	public String toString() {
		return "PackageOrderInfoDto [userName=" + userName + ", orderValue=" + orderValue
				+ ", package_id=" + package_id + ", package_name=" + package_name + ", price="
				+ price + ", s_Status=" + s_Status + "]";
	}
}
