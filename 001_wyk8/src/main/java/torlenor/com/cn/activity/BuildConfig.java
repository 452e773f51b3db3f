package torlenor.com.cn.activity;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
