/*
 * Carries the logged-in user's account, security question and package fields as text, gathered in
 * one object so a screen can pass it on. trueName and userSchool can be set but have no getter, so
 * nothing reads them back through this class.
 */
package wyk8.com.entity;

import java.io.Serializable;

/**
 * The logged-in user's profile as stored locally (DBManager.queryUserInfo). Serializable
 * because HomePageActivity hands it to PersonalDataActivity in a Bundle.
 */
public class UserInfo implements Serializable {
	/**
	 * A fixed id keeps the serialized form matching when the class changes; without it, reading
	 * back a stored or passed copy could fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String userName;//用户名
	private String trueName;//真实姓名
	private String userPassword;//密码
	private String question;//密码问题
	private String answer;//密码答案
	private String email;//邮箱
	private String bindSatatu;//绑定状态
	private String QQ;//QQ号
	private String area;//地区
	private String userSchool;//学校
	/**
	 * The same five package columns as PackageInfo, all kept as text; hasExpired is a String, not
	 * a boolean.
	 */
	private String packageName;//套餐名称
	private String packageType;//套餐类型
	private String hasExpired;//是否过期
	private String packageStartTime;//套餐开始时间
	private String packageEndTime;//套餐结束时间

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}

	public String getUserPassword() {
		return userPassword;
	}

	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getBindSatatu() {
		return bindSatatu;
	}

	public void setBindSatatu(String bindSatatu) {
		this.bindSatatu = bindSatatu;
	}

	public String getQQ() {
		return QQ;
	}

	public void setQQ(String QQ) {
		this.QQ = QQ;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setUserSchool(String userSchool) {
		this.userSchool = userSchool;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getPackageType() {
		return packageType;
	}

	public void setPackageType(String packageType) {
		this.packageType = packageType;
	}

	public String getHasExpired() {
		return hasExpired;
	}

	public void setHasExpired(String hasExpired) {
		this.hasExpired = hasExpired;
	}

	public String getPackageStartTime() {
		return packageStartTime;
	}

	public void setPackageStartTime(String packageStartTime) {
		this.packageStartTime = packageStartTime;
	}

	public String getPackageEndTime() {
		return packageEndTime;
	}

	public void setPackageEndTime(String packageEndTime) {
		this.packageEndTime = packageEndTime;
	}
}
