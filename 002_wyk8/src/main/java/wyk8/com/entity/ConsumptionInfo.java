/*
 * Holds a consumption time and two money amounts as strings, plus a response code and message,
 * each with a plain getter and setter and no checking.
 */
package wyk8.com.entity;

public class ConsumptionInfo {
	private String ConsumptionTime;
	private String MConsumptionMoney;
	private String PConsumptionMoney;
	/**
	 * rspCode and rspMsg sit beside the consumption fields but are left out of toString, so
	 * printed output does not show them.
	 */
	private String rspCode;
	private String rspMsg;
	public String getConsumptionTime() {
		return ConsumptionTime;
	}
	public void setConsumptionTime(String consumptionTime) {
		ConsumptionTime = consumptionTime;
	}
	public String getMConsumptionMoney() {
		return MConsumptionMoney;
	}
	public void setMConsumptionMoney(String mConsumptionMoney) {
		MConsumptionMoney = mConsumptionMoney;
	}
	public String getPConsumptionMoney() {
		return PConsumptionMoney;
	}
	public void setPConsumptionMoney(String pConsumptionMoney) {
		PConsumptionMoney = pConsumptionMoney;
	}
	@Override
	public String toString() {
		return "ConsumptionInfo [ConsumptionTime=" + ConsumptionTime
				+ ", MConsumptionMoney=" + MConsumptionMoney
				+ ", PConsumptionMoney=" + PConsumptionMoney + "]";
	}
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
	
	
}
