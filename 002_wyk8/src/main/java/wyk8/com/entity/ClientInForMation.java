/*
 * A reply holder whose only readable value is App_key; rspCode and rspMsg can be set but never
 * read back.
 */
package wyk8.com.entity;

/**
 * 客户端信息（GetClientInfo.aspx 的返回）：rspCode、App_key、rspMsg
 */
public class ClientInForMation {

	private String rspCode;
	private String App_key;// 应用唯一标识，空或 "-1" 表示获取失败
	private String rspMsg;

	public void setRspCode(String rspCode) {
		this.rspCode = rspCode;
	}

	public String getApp_key() {
		return App_key;
	}

	public void setApp_key(String app_key) {
		App_key = app_key;
	}

	public void setRspMsg(String rspMsg) {
		this.rspMsg = rspMsg;
	}

}
