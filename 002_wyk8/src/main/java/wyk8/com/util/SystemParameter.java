/*
 * Reads user data from the private shared preferences file "userParameter". Each getter opens it
 * through getInstance and returns null when its key was never stored.
 */
package wyk8.com.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 *保存用户相关数据
 *
 */
public class SystemParameter {

	/**
	 * 获取保存用户数据的对象
	 * @param context
	 * @return
	 */
	public static SharedPreferences getInstance(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("userParameter", Context.MODE_PRIVATE);
		return sharedPreferences;
	}
	
	//获取用户密钥
	public static String getScert_key(Context context) {
		return getInstance(context).getString("Scert_key", null);
	}
	//获取userId
	public static String getStudentInfoID(Context context) {
		return getInstance(context).getString("StudentInfoID", null);
	}
	//获取用户名
	public static String getUserName(Context context) {
		return getInstance(context).getString("username", null);
	}
	
	
}
