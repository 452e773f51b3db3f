/*
 * Spells decimal digit strings as Chinese numerals by recursing on the digits after the first.
 */
package wyk8.com.util;

/**
 * 数字字符串相关格式化
 */
public class MathFormate {

	/** 数字转化成汉字 */
	public static String changeToBig(String str) {
		String rtn = null;
		String[] s = { "十", "百", "零" };
		String[] s1 = { "零", "一", "二", "三", "四", "五", "六", "七", "八", "九" };
		// Only lengths 1 to 3 are handled; other lengths return null, and a non-digit character
		// throws NumberFormatException.
		switch (str.length()) {
		case 1:
			rtn = s1[Integer.parseInt(str.substring(0, 1))];
			break;
		case 2:
			if (str.substring(1, 2).equals("0")) {
				rtn = s1[Integer.parseInt(str.substring(0, 1))] + s[0];
			} else {
				// "15" gives 一十 plus the numeral for "5", so 一十五.
				rtn = s1[Integer.parseInt(str.substring(0, 1))] + s[0]
						+ changeToBig(str.substring(1, 2));
			}
			break;
		case 3:
			if (str.substring(1, 2).equals("0")
					&& str.substring(2, 3).equals("0")) {
				rtn = s1[Integer.parseInt(str.substring(0, 1))] + s[1];
			} else if (str.substring(1, 2).equals("0")) {
				// A zero tens digit inserts 零: "305" gives 三百零五, while "310" recurses on "10" and
				// gives 三百一十.
				rtn = s1[Integer.parseInt(str.substring(0, 1))] + s[1] + s[2]
						+ changeToBig(str.substring(2, 3));
			} else {
				rtn = s1[Integer.parseInt(str.substring(0, 1))] + s[1]
						+ changeToBig(str.substring(1, 3));
			}
			break;
		}
		return rtn;
	}

}
