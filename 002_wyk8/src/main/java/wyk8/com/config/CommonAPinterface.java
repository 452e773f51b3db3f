package wyk8.com.config;

/**
 * 全局的公共参数
 */
public class CommonAPinterface {

	/** SharedPreferences 键：是否首次登录（首页据此做首次登录的初始化） */
	public static final String IS_FIRST_LOGIN = "isFirstLogin";

	/** 首页左侧菜单当前选中的科目位置 */
	public static int temp = 0;

	/** 做题时是否即时显示答案；综合练习考试期间为 false */
	public static boolean isShowAnwser = true;
}
