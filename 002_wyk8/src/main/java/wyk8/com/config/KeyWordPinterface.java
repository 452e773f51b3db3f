package wyk8.com.config;

/**
 * 章节树的全局标志
 */
public class KeyWordPinterface {

	/** 章节树来自章节练习时为 "0"，来自小节、专题精练时为 "1" */
	public static String IS_FROM_CHAPTER = "0";

	/** 为 "1" 时树的适配器每次绘制都展开第 1 行；平时为 "0" */
	public static final String IS_STOP = "0";
}
