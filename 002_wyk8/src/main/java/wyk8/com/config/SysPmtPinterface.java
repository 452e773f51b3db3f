package wyk8.com.config;

/**
 * 个人资料页的选择状态
 */
public class SysPmtPinterface {

	/** 省份列表：0 未选新的省份，1 已选 */
	public static int ProvinceWhoClick = 0;

	/** 密保问题列表：0 未选新的问题，1 已选 */
	public static int PwdQuesWhoClick = 0;
}
