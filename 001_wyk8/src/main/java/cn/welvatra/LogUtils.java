/*
 * Logging wrappers over android.util.Log, behind one global switch. The caller variants tag each
 * message with the calling class's simple name and method.
 */
package cn.welvatra;

import android.util.Log;

public class LogUtils {
    private static boolean enabled = true;

    /**
     * msg must not be null, since toString is called on it.
     */
    public static void debugCaller(Object msg) {
        if (!enabled) return;
        String[] caller = getCallerInfo();
        info(caller[0] + "." + caller[1], msg.toString());
    }

    public static void info(String tag, Object msg) {
        if (!enabled) return;
        Log.i(tag, msg.toString());
    }

    /**
     * Disabling also makes getCallerInfo skip the stack walk.
     */
    public static void setEnabled(boolean enabled) {
        LogUtils.enabled = enabled;
    }

    /**
     * Joins the arguments with a space after each, e.g. debug("a", 1) logs "a 1 ", and writes at
     * error level.
     */
    public static void debug(Object... objs) {
        if (!enabled) return;
        String[] caller = getCallerInfo();

        StringBuilder builder = new StringBuilder();
        for (Object obj : objs) {
            builder.append(obj + " ");
        }
        error(caller[0] + "." + caller[1], builder.toString());
    }

    public static String[] getCallerInfo() {
        String[] arr;
        if (!enabled) {
            arr = new String[]{"", ""};
            return arr;
        }

        // Depth 4 assumes getCallerInfo is called directly from debugCaller, debug or warnCaller,
        // so the frame is whoever called that method; calling it from anywhere else names a
        // different frame.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
        String className = caller.getClassName();
        // Keeps the last dotted segment, e.g. cn.welvatra.NetUtils becomes NetUtils.
        String[] names = className.split("\\.");
        arr = new String[]{names[names.length - 1], caller.getMethodName()};
        return arr;
    }

    public static void warnCaller(Object msg) {
        if (!enabled) return;
        String[] caller = getCallerInfo();
        warn(caller[0] + "." + caller[1], msg.toString());
    }

    public static void warn(String tag, Object e) {
        if (!enabled) return;
        Log.w(tag, e.toString());
    }

    public static void error(String tag, Object e) {
        if (!enabled) return;
        Log.e(tag, e.toString());
    }
}
