/*
 * Hashes a string's UTF-8 bytes with MD5 into 32 lowercase hex characters.
 */
package wyk8.com.util;

import java.security.MessageDigest;

/**
 * MD5 摘要（小写十六进制）
 */
public class MD5Helper {

	/** 返回 str 的 UTF-8 字节的 MD5，失败时返回 null */
	public static String MD5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking makes each byte unsigned, so -1 prints as ff rather than with a sign.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
