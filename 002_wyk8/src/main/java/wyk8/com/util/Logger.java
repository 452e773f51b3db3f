/*
 * Writes error-level messages to the Android log under the caller's tag.
 */
package wyk8.com.util;

import android.util.Log;

/**
 * 日志输出
 */
public class Logger {

	public static void e(String tag, String msg) {
		// 有的调用方记录的可能是 null（如服务器没有返回内容）
		Log.e(tag, String.valueOf(msg));
	}
}
