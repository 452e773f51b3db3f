/*
 * Carries the result of a login: a status, a key, an end time, user and login types, and a
 * response code and message, all strings with plain getters and setters.
 */
package wyk8.com.entity;

public class LoginStatus {
	private String LoginStatus;
	private String ScertKey;
	/**
	 * Nothing here keeps rspCode and rspMsg consistent with LoginStatus; each is stored
	 * independently.
	 */
	private String rspCode;
	private String rspMsg;
	private String EndTime;
	private String UserType;
	private String LoginType;

	public String getRspCode() {
		return rspCode;
	}

	public void setRspCode(String rspCode) {
		this.rspCode = rspCode;
	}

	public String getRspMsg() {
		return rspMsg;
	}

	public void setRspMsg(String rspMsg) {
		this.rspMsg = rspMsg;
	}

	public String getLoginStatus() {
		return LoginStatus;
	}

	public void setLoginStatus(String loginStatus) {
		LoginStatus = loginStatus;
	}

	public String getScertKey() {
		return ScertKey;
	}

	public void setScertKey(String scertKey) {
		ScertKey = scertKey;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	public String getUserType() {
		return UserType;
	}

	public void setUserType(String userType) {
		UserType = userType;
	}

	public String getLoginType() {
		return LoginType;
	}

	public void setLoginType(String loginType) {
		LoginType = loginType;
	}

}
