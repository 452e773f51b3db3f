/*
 * Treats null, empty and whitespace-only strings as empty, and null or zero-size lists as empty;
 * each isEmpty method is the exact negation of its isNotEmpty pair.
 */
package wyk8.com.util;

import java.util.List;

/**
 * 字符串、列表的空值判断
 */
public class VailableHelper {

	public static boolean isNotEmptyString(String str) {
		return str != null && str.trim().length() > 0;
	}

	public static boolean isEmptyString(String str) {
		return !isNotEmptyString(str);
	}

	public static boolean isNotEmptyList(List<?> list) {
		return list != null && !list.isEmpty();
	}

	public static boolean isEmptyList(List<?> list) {
		return !isNotEmptyList(list);
	}
}
