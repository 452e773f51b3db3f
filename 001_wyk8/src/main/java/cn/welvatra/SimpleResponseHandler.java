/*
 * Handler whose success and error bodies are both parsed as ResultData.
 */
package cn.welvatra;

import android.content.Context;

/**
 * 简单借口回调，解析模式为 ResultData-JSON
 */
public abstract class SimpleResponseHandler extends ContextResponseHandler<ResultData> {

	public SimpleResponseHandler(Context context) {
		super(context);
        // Set explicitly because a subclass of this class has a superclass with no type arguments,
        // so the data type cannot be resolved from it.
        setDataType(ResultData.class);
	}

}
