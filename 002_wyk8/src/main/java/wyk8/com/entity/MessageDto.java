/*
 * Describes one message for a user: ids, title, content, a web URL, a type, read and delete flags
 * as ints, a Boolean selection flag and a long time value, each with a getter and setter. Fields
 * are declared next to their accessors rather than at the top.
 */
package wyk8.com.entity;

import java.io.Serializable;

public class MessageDto implements Serializable {

	/**
	 * An explicit serialVersionUID stops Java serialization from rejecting older streams after a
	 * compatible change to the class.
	 */
	private static final long serialVersionUID = -5912095506619841130L;

	private int MessageDetailID;

	public int getMessageDetailID() {
		return MessageDetailID;
	}

	public void setMessageDetailID(int messageId) {
		MessageDetailID = messageId;
	}

	private int IsDelete;

	public int getIsDelete() {
		return IsDelete;
	}

	public void setIsDelete(int isDelete) {
		IsDelete = isDelete;
	}

	private String UserName;

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	/**
	 * Boxed Boolean, so it starts as null and getIsSeleted can return null; unboxing that into a
	 * boolean throws NullPointerException.
	 */
	private Boolean IsSeleted;

	public Boolean getIsSeleted() {
		return IsSeleted;
	}

	public void setIsSeleted(Boolean isSeleted) {
		IsSeleted = isSeleted;
	}

	private int MessageID;

	public int getMessageID() {
		return MessageID;
	}

	public void setMessageID(int messageID) {
		MessageID = messageID;
	}

	private String MessageTitle;

	public String getMessageTitle() {
		return MessageTitle;
	}

	public void setMessageTitle(String messageTitle) {
		MessageTitle = messageTitle;
	}

	private String MessageContext;

	public String getMessageContext() {
		return MessageContext;
	}

	public void setMessageContext(String messageContext) {
		MessageContext = messageContext;
	}

	private String WebUrl;

	public String getWebUrl() {
		return WebUrl;
	}

	public void setWebUrl(String webUrl) {
		WebUrl = webUrl;
	}

	private int MessageType;

	public int getMessageType() {
		return MessageType;
	}

	public void setMessageType(int messageType) {
		MessageType = messageType;
	}

	private int IsRead;

	public int getIsRead() {
		return IsRead;
	}

	public void setIsRead(int isRead) {
		IsRead = isRead;
	}

	/**
	 * A long with no unit stated here; like the int fields, it starts at 0.
	 */
	private long MessageTime;

	public long getMessageTime() {
		return MessageTime;
	}

	public void setMessageTime(long messageTime) {
		MessageTime = messageTime;
	}

}
