/*
 * Holds the reply to a login request: the student id and name, a key string, a response code and
 * message, and V_MaxServer. rspCode is a string, so callers compare its text to decide the
 * outcome, and fields that were never set stay null.
 */
package wyk8.com.entity;

public class RegisterInfo {

	private String studentInfoID;
	private String trueName;
	private String scert_key;// 秘钥
	private String rspCode;// 是否能登陆成功
	private String rspMsg;// 登陆提示信息
	private String V_MaxServer;//续费成功或失败的提示信息

	public String getV_MaxServer() {
		return V_MaxServer;
	}

	public void setV_MaxServer(String v_MaxServer) {
		this.V_MaxServer = v_MaxServer;
	}

	public String getRspMsg() {
		return rspMsg;
	}

	public void setRspMsg(String rspMsg) {
		this.rspMsg = rspMsg;
	}

	public String getRspCode() {
		return rspCode;
	}

	public void setRspCode(String rspCode) {
		this.rspCode = rspCode;
	}

	public String getScert_key() {
		return scert_key;
	}

	public void setScert_key(String scert_key) {
		this.scert_key = scert_key;
	}

	public String getTrueName() {
		return trueName;
	}

	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}

	public String getStudentInfoID() {
		return studentInfoID;
	}

	public void setStudentInfoID(String studentInfoID) {
		this.studentInfoID = studentInfoID;
	}

}
