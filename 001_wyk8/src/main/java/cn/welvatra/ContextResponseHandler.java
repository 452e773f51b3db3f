/*
 * Response handler whose error bodies are parsed as ResultData. A parsed error body goes to
 * ResultData.handle with the stored Context instead of to onError. Both success and error text
 * pass through DatabaseHelper.decode and are logged before JSON parsing.
 */
package cn.welvatra;

import android.content.Context;

/**
 * 带 Context 的接口回调，错误数据按 ResultData-JSON 解析
 */
public abstract class ContextResponseHandler<T> extends TypedResponseHandler<T, ResultData> {

	private Context context;

	public ContextResponseHandler(Context context) {
		// Set explicitly because the parent fills the error type only when the generic superclass
		// has two type arguments, and a subclass of this class supplies only one.
		super.setErrorType(ResultData.class);
		this.context = context;
	}

	public void applyContext(ResultData raw) {
		raw.handle(context);
	}

    @Override
    public abstract void onError(NetException e);

    @Override
    public void onFailure(NetException e, ResultData error) {
        // An error body that is missing or fails to parse arrives as null and goes to onError.
        if (error == null) {
            onError(e);
        } else {
            applyContext(error);
        }
    }

    @Override
    protected String preprocessData(String raw) {
        String current = DatabaseHelper.decode(raw);
        LogUtils.debugCaller(current);
        return super.preprocessData(current);
    }

	@Override
    protected String preprocessError(String raw) {
        LogUtils.debugCaller(raw);
        String current = DatabaseHelper.decode(raw);
        LogUtils.debugCaller(current);
        return super.preprocessError(current);
    }
}
