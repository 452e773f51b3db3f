/*
 * Collects stateless helpers for input checks, unit conversion, dates, sharing and decrypting
 * question text, plus one piece of shared state, the static node. reSetHavaError and reSetIsDone
 * write into whatever node was last stored, so the tree shows the new state without reloading, and
 * both do nothing while it is null. decrypt falls back to its input at every step, so callers can
 * pass plain or encrypted text alike.
 */
package wyk8.com.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import wyk8.com.activity.R;
import wyk8.com.entity.Node;
import wyk8.com.entity.Subject;

/**
 * 工具类：校验、尺寸换算、题目解密等
 */
public class Util {

	/** 章节树上最近点开的试卷节点（TreeListView 设置），交卷后据此刷新它的状态 */
	public static Node node;

	private static final Charset UTF8 = Charset.forName("UTF-8");
	/**
	 * Accepts only whole four-character groups with optional padding, so an empty string never
	 * matches and words like abc stay plain.
	 */
	private static final Pattern BASE64 = Pattern
			.compile("^(?:[A-Za-z0-9+/]{4})+(?:[A-Za-z0-9+/]{2}==|[A-Za-z0-9+/]{3}=)?$");
	private static final Pattern USER_NAME = Pattern.compile("^[A-Za-z0-9_\u4e00-\u9fa5]+$");
	private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7e]{5,20}$");
	private static final Pattern EMAIL = Pattern
			.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
	private static final Pattern QQ = Pattern.compile("^[1-9]\\d{4,10}$");
	/** 提交到服务器的内容里不允许的字符 */
	private static final String SPECIAL_CHARS = "'\"<>\\;";

	/**
	 * 题库文字的解密：Base64 文本，DES/CBC/PKCS5Padding，密钥和向量都取 key 的前 8 个字节。
	 * 不是这种密文的文字（明文、null）原样返回。
	 */
	public static String decrypt(String text, String key) {
		if (text == null) {
			return null;
		}
		// Whitespace is dropped first so Base64 wrapped over several lines still matches.
		String b64 = text.replaceAll("\\s", "");
		if (!BASE64.matcher(b64).matches()) {
			return text;
		}
		try {
			byte[] data = Base64.decode(b64, Base64.DEFAULT);
			// DES works in 8-byte blocks, so other lengths cannot be ciphertext; plain abcd
			// matches the pattern but decodes to 3 bytes and is returned unchanged.
			if (data.length == 0 || data.length % 8 != 0) {
				return text;
			}
			byte[] k = new byte[8];
			byte[] kb = key.getBytes(UTF8);
			// A key shorter than 8 bytes fills only the first bytes; longer keys are cut to 8.
			System.arraycopy(kb, 0, k, 0, Math.min(8, kb.length));
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE,
					SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(k)),
					new IvParameterSpec(k));
			byte[] plain = cipher.doFinal(data);
			// 解出的不是合法 UTF-8 时当作明文
			return UTF8.newDecoder().decode(ByteBuffer.wrap(plain)).toString();
		} catch (Exception e) {
			// Wrong padding, an unusable key or invalid UTF-8 from the strict decoder all end here
			// and give back the original text.
			return text;
		}
	}

	/** 去掉首尾的 [br] 换行标记 */
	public static String trimBr(String text) {
		String s = text.trim();
		while (s.startsWith("[br]")) {
			// Trimming after each removal also removes markers separated by spaces: ' [br]
			// [br]abc[br] ' becomes 'abc'.
			s = s.substring(4).trim();
		}
		while (s.endsWith("[br]")) {
			s = s.substring(0, s.length() - 4).trim();
		}
		return s;
	}

	/** 昵称：4-14 个英文字符或 2-7 个汉字（汉字按两个字符算） */
	public static boolean checkUserName(String name) {
		if (name == null || !USER_NAME.matcher(name).matches()) {
			return false;
		}
		int len = 0;
		for (int i = 0; i < name.length(); i++) {
			// Any char above 0x7f counts as two, so 张三 gives 4 and passes, while abc gives 3 and
			// eight ideographs give 16, both failing.
			len += name.charAt(i) > 0x7f ? 2 : 1;
		}
		return len >= 4 && len <= 14;
	}

	/** 密码：5-20 位英文、数字、符号 */
	public static boolean checkPassword(String pwd) {
		return pwd != null && PASSWORD.matcher(pwd).matches();
	}

	public static boolean checkEmail(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}

	/** 11 位手机号 */
	public static boolean checkPhone(String phone) {
		return phone != null && PHONE.matcher(phone).matches();
	}

	/** QQ 号：5-11 位数字，不以 0 开头 */
	public static boolean isQQ(String qq) {
		return qq != null && QQ.matcher(qq).matches();
	}

	/** 不含特殊字符时返回 true */
	public static boolean filterContent(String content) {
		if (content == null) {
			return false;
		}
		for (int i = 0; i < content.length(); i++) {
			if (SPECIAL_CHARS.indexOf(content.charAt(i)) >= 0) {
				return false;
			}
		}
		return true;
	}

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to nearest for positive values: 11 dp at density 1.5
		// is 16.5 + 0.5, giving 17 px.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	public static int getDPI(Context context) {
		return context.getResources().getDisplayMetrics().densityDpi;
	}

	public static boolean isSameDay(Date date1, Date date2) {
		if (date1 == null || date2 == null) {
			return false;
		}
		// Both calendars use the default time zone, so two instants may share a day in one zone
		// and not in another.
		Calendar c1 = Calendar.getInstance();
		c1.setTime(date1);
		Calendar c2 = Calendar.getInstance();
		c2.setTime(date2);
		return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
				&& c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
	}

	/** 该包名的进程是否在前台 */
	public static boolean isApplicationShowing(String packageName, Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		for (RunningAppProcessInfo info : processes) {
			if (packageName.equals(info.processName)) {
				return info.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return false;
	}

	public static void killApp() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/** 分享：系统的文字分享选择框 */
	public static void ShareTorleNor(Context context, String content) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, content);
		context.startActivity(Intent.createChooser(intent, "分享到"));
	}

	/** 按名字取 drawable 的资源 id，没有时返回 0 */
	public static int getBitmapByName(String name) {
		try {
			// Reflection on the generated R.drawable class: an unknown name throws and yields 0,
			// which is not a valid resource id.
			return R.drawable.class.getField(name).getInt(null);
		} catch (Exception e) {
			return 0;
		}
	}

	/** 组合题（大题下带小题） */
	public static boolean isBigSubject(Subject subject) {
		// A MaxQue_ID of null or "0" marks a plain question whatever MaxQuelist holds.
		return subject.getMaxQue_ID() != null && !"0".equals(subject.getMaxQue_ID())
				&& subject.getMaxQuelist() != null;
	}

	/** 章节练习退出后，设置当前试卷节点是否还有错题（"1" 有，"0" 无） */
	public static void reSetHavaError(String havaError) {
		if (node != null && node.getSubjectPager() != null) {
			node.getSubjectPager().setHavaError(havaError);
		}
	}

	/** 章节练习交卷成功后，把当前试卷节点标成已做 */
	public static void reSetIsDone() {
		if (node != null) {
			// The tree node and its paper each carry an isDone flag, and both are set so they
			// agree.
			node.setIsDone("1");
			if (node.getSubjectPager() != null) {
				node.getSubjectPager().setIsDone("1");
			}
		}
	}

	/*
	 * 综合练习的试卷列表（ColligateExeActivity）每次 onResume 都从数据库重新读取，
	 * 没有内存里的状态要改，所以下面两个方法什么也不做。
	 */
	public static void reSetHavaError2Colli(String havaError) {
	}

	public static void reSetIsDone2Colli() {
	}
}
