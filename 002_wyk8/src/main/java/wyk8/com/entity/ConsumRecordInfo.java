/*
 * Row holder for purchase orders. Every column is kept as a String, so price and status are copied
 * as stored, without any parsing.
 */
package wyk8.com.entity;

/**
 * A row of the local ConsumRecordInfo table (purchase orders), copied between databases by
 * DBCopyManager.
 */
public class ConsumRecordInfo {
	/**
	 * Row key of the local table, separate from orderValue, which is the order number.
	 */
	private String consumRecordInfoID;//订单记录ID
	private String userName;//用户名
	private String orderValue;//订单号
	private String package_id;//套餐ID
	private String package_name;//套餐名称
	private String price;//价格
	/**
	 * Kept as text here, while PackageOrderInfoDto keeps the same status as an int.
	 */
	private String s_Status;//订单状态

	public String getConsumRecordInfoID() {
		return consumRecordInfoID;
	}

	public void setConsumRecordInfoID(String consumRecordInfoID) {
		this.consumRecordInfoID = consumRecordInfoID;
	}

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

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getS_Status() {
		return s_Status;
	}

	public void setS_Status(String s_Status) {
		this.s_Status = s_Status;
	}
}
