/*
 * Row holder for per-user message state: each row ties a messageID to a userName, with a delete
 * flag, all kept as text.
 */
package wyk8.com.entity;

/**
 * A row of the local T_MessageDetail table (which user read or deleted which message), copied
 * between databases by DBCopyManager.
 */
public class T_MessageDetail {
	/**
	 * Row key of this table, separate from messageID, which rows for several users may share.
	 */
	private String messageDetailID;//消息明细ID
	private String messageID;//消息ID
	private String userName;//用户名
	/**
	 * A text flag copied as stored, never parsed into a boolean.
	 */
	private String isDelete;//是否删除

	public String getMessageDetailID() {
		return messageDetailID;
	}

	public void setMessageDetailID(String messageDetailID) {
		this.messageDetailID = messageDetailID;
	}

	public String getMessageID() {
		return messageID;
	}

	public void setMessageID(String messageID) {
		this.messageID = messageID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}
}
