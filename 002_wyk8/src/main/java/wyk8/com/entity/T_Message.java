/*
 * Holds one message: its id, title, body, link, type, owning user name and time, all as Strings
 * with plain accessors.
 */
package wyk8.com.entity;

/****
 * 消息类
 */
public class T_Message {
	private String MessageID;//消息ID
	private String MessageTitle;//消息的标题
	private String MessageContext;//消息的内容
	/**
	 * Stored as given; no check is made that it is a usable address before a caller opens it.
	 */
	private String WebUrl;//消息访问的地址
	private String MessageType;//消息类型
	private String UserName;//用户名
	/**
	 * Time kept as text, so sorting by this field orders strings, not instants, unless callers
	 * parse it first.
	 */
	private String MessageTime;//消息的时间
	public String getMessageID() {
		return MessageID;
	}
	public void setMessageID(String messageID) {
		MessageID = messageID;
	}
	public String getMessageTitle() {
		return MessageTitle;
	}
	public void setMessageTitle(String messageTitle) {
		MessageTitle = messageTitle;
	}
	public String getMessageContext() {
		return MessageContext;
	}
	public void setMessageContext(String messageContext) {
		MessageContext = messageContext;
	}
	public String getWebUrl() {
		return WebUrl;
	}
	public void setWebUrl(String webUrl) {
		WebUrl = webUrl;
	}
	public String getMessageType() {
		return MessageType;
	}
	public void setMessageType(String messageType) {
		MessageType = messageType;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getMessageTime() {
		return MessageTime;
	}
	public void setMessageTime(String messageTime) {
		MessageTime = messageTime;
	}

}
