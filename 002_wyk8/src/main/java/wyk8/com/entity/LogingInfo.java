/*
 * Login reply; fields are filled by name, so EndTime and UserType must match the reply's keys
 * exactly.
 */
package wyk8.com.entity;

/**
 * 登录返回（Login_U.aspx，由 Gson 解析）：与 QQ 登录返回的字段相同，另有 EndTime、UserType
 */
public class LogingInfo extends QqRegisterInfo {

	private String EndTime;
	private String UserType;

	public String getEndTime() {
		return EndTime;
	}

	public String getUserType() {
		return UserType;
	}

}
