/*
 * Reads stored user values from the app's private preferences file "userParameter". Each getter
 * opens the file through getInstance and returns null when its key has never been written.
 */
package wyk8.com.util;

import android.content.Context;
import android.content.SharedPreferences;

/**系统参数
 */
public class SystemParameter {

    // 获取sharedPreference实例
    public static SharedPreferences getInstance(Context context) {
        // Whatever code writes these keys must use this same file name, or every getter here
        // returns null.
        SharedPreferences settings = context.getSharedPreferences("userParameter", Context.MODE_PRIVATE);
        return settings;
    }

    public static String getScert_key(Context context) {
        return getInstance(context).getString("Scert_key", null);
    }

    public static String getStudentInfoID(Context context) {
        return getInstance(context).getString("StudentInfoID", null);
    }

    public static String getUserName(Context context) {
        return getInstance(context).getString("username", null);
    }

    public static String getEduUserID(Context context) {
        return getInstance(context).getString("eduUserId", null);
    }

}
