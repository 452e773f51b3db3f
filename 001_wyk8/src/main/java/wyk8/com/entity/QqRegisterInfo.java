/*
 * Carries one account response together with the user's profile: a status code and message, a
 * security key, login credentials, contact and school details, student and package fields, and a
 * login flag. Every field is a String with a plain getter and setter, so codes, dates and flags
 * stay text exactly as set, and unset fields read as null.
 */
package wyk8.com.entity;

public class QqRegisterInfo {
	/**
	 * 状态码 0:成功 1:格式错误 2:已存在不可更改用户信息200:未进行绑定操作201本地注册并绑定成功202安全码已过期效时间
	 * 120秒+0.2秒）203安全码错误204本地注册成功
	 */
	private String rspCode;

	/**
	 * 安全码，每次与服务器系统通讯时校验使用
	 */
	private String scert_key;

	/**
	 * 状态信息
	 */
	private String rspMsg;

	/**
	 * 账号
	 */
	private String userName;

	/**
	 * 用户邮箱
	 */
	private String email;

	/**
	 * 用户密码
	 */
	private String userPassword;

	/**
	 * qq号码
	 */
	private String qq;

	/**
	 * 问题
	 */
	private String question;

	/**
	 * 回答
	 */
	private String Answer;

	/**
	 * 0 : 未绑定 1 : 绑定
	 */
	private String bindSatatu;

	/**
	 * 地区
	 */
	private String area;

	/**
	 * 用户学校
	 */
	private String userSchool;

	/**
	 * 手机号
	 */
	private String Phone;

	/**
	 * 学生信息表为学生注册的唯一标示，所以在后台添加学生时生成次ID,ID全球唯一
	 */
	private String StudentInfoID;

	/**
	 * 学生学校最大的服务时长。格式：yyyy-mm-dd
	 */
	private String V_MaxServer;

	/**
	 * The four package fields and HasExpired are stored independently. Nothing here derives the
	 * expiry flag from packageEndTime or imposes a date format on the start and end times.
	 */
	private String packageName;

	private String packageStartTime;

	private String packageEndTime;

	private String packageType;

	private String HasExpired;

	private String trueName;

	private String eduUserId;

	/**
	 * 0-表示未登陆，1-表示已登陆
	 */
	private String isLogin;

	/**
	 * The field Phone starts with a capital letter, but under JavaBeans naming getPhone/setPhone
	 * expose a property called phone; the same holds for Answer and StudentInfoID.
	 */
	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getRspMsg() {
		return rspMsg;
	}

	public void setRspMsg(String rspMsg) {
		this.rspMsg = rspMsg;
	}

	public String getScert_key() {
		return scert_key;
	}

	public void setScert_key(String scert_key) {
		this.scert_key = scert_key;
	}

	/**
	 * The code is a String, so tests against the listed values must compare text, for example
	 * "201".equals(getRspCode()) rather than a numeric check.
	 */
	public String getRspCode() {
		return rspCode;
	}

	public void setRspCode(String rspCode) {
		this.rspCode = rspCode;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getUserPassword() {
		return userPassword;
	}

	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getAnswer() {
		return Answer;
	}

	public void setAnswer(String answer) {
		Answer = answer;
	}

	public String getBindSatatu() {
		return bindSatatu;
	}

	public void setBindSatatu(String bindSatatu) {
		this.bindSatatu = bindSatatu;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getUserSchool() {
		return userSchool;
	}

	public void setUserSchool(String userSchool) {
		this.userSchool = userSchool;
	}

	public String getStudentInfoID() {
		return StudentInfoID;
	}

	public void setStudentInfoID(String studentInfoID) {
		StudentInfoID = studentInfoID;
	}

	/**
	 * Its comment gives a yyyy-mm-dd form, but the value is held as plain text with no parsing, so
	 * two such values order correctly as strings only while both keep that zero-padded fixed
	 * width.
	 */
	public String getV_MaxServer() {
		return V_MaxServer;
	}

	public void setV_MaxServer(String v_MaxServer) {
		V_MaxServer = v_MaxServer;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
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

	public String getPackageType() {
		return packageType;
	}

	public void setPackageType(String packageType) {
		this.packageType = packageType;
	}

	public String getHasExpired() {
		return HasExpired;
	}

	public void setHasExpired(String hasExpired) {
		HasExpired = hasExpired;
	}

	public String getTrueName() {
		return trueName;
	}

	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}

	public String getEduUserId() {
		return eduUserId;
	}

	public void setEduUserId(String eduUserId) {
		this.eduUserId = eduUserId;
	}

	/**
	 * isLogin is a String, so its getter is getIsLogin and its bean property is isLogin rather
	 * than login; the 0 and 1 values are not checked here.
	 */
	public String getIsLogin() {
		return isLogin;
	}

	public void setIsLogin(String isLogin) {
		this.isLogin = isLogin;
	}

}
