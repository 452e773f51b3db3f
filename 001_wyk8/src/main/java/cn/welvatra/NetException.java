/*
 * Network error carrying an integer code. Codes -1 to 5 map to fixed messages; any other code
 * reports the cause's message, or else the detail message.
 */
package cn.welvatra;

public class NetException extends Exception {

    private static String[] MESSAGES = new String[]{
            "无网络", "", "请求超时", "找不到目标服务器", "网络异常", "网络异常", "网络异常"
    };
    private int errorCode;

    public NetException() {
        super();
    }

    public NetException(int errorCode) {
        super();
        this.errorCode = errorCode;
    }

    public NetException(int errorCode, String detailMessage) {
        super(detailMessage);
        this.errorCode = errorCode;
    }

    public NetException(Throwable throwable) {
        super(throwable);
        // MIN_VALUE keeps the code out of range so getMessage falls through to the cause.
        this.errorCode = Integer.MIN_VALUE;
    }

    public boolean isValidCode() {
        // Accepts -1 to 5, the codes that fit the seven MESSAGES entries once shifted up by one.
        return errorCode >= -1 && errorCode <= 5;
    }

    @Override
    public String getMessage() {
        // The code's message takes precedence over any detail message, e.g. new NetException(1,
        // "x") reports MESSAGES[2], not "x". The no-arg constructor leaves code 0, which is also
        // valid.
        if (isValidCode())
            return MESSAGES[errorCode+1];
        else if (getCause() != null) {
            return getCause().getMessage();
        }
        return super.getMessage();
    }


}
