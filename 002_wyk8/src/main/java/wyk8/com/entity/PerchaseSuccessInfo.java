/*
 * Read-only reply filled by field name. A missing code defaults to 0, which is neither 1 nor 2,
 * and a missing packageState counts as not yet confirmed.
 */
package wyk8.com.entity;

/**
 * 下单/订单查询的返回（由 Gson 解析）。code: 1 可以支付, 2 订单完成；
 * packageState: 1 购买成功, 3 处理失败, 其他 尚未确认
 */
public class PerchaseSuccessInfo {

	private String rspCode;
	private int code;
	private int packageState;
	private String packageEndTime;

	public String getRspCode() {
		return rspCode;
	}

	public int getCode() {
		return code;
	}

	public int getPackageState() {
		return packageState;
	}

	public String getPackageEndTime() {
		return packageEndTime;
	}

}
