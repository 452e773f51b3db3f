/*
 * Turns raw response strings into typed objects. Success text goes through preprocessData and
 * decodeData to onSuccess, and error text goes through preprocessError and decodeError to
 * onFailure. The target types come from setDataType and setErrorType, or when unset, from the type
 * arguments of the concrete subclass's direct superclass.
 */
package cn.welvatra;

import android.os.Message;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 按范型参数解析回调数据，T 为成功数据，E 为错误数据
 */
public abstract class TypedResponseHandler<T,E> extends BaseResponseHandler {
    private Type dataType;
    private Type errorType;

    public TypedResponseHandler() {
    }

    protected String preprocessData(String response) {
        return response;
    }

    @SuppressWarnings("unchecked")
    private T parseResponse(Object obj) {
        String rawJson = preprocessData((String) obj);
        // When preprocessData returns null, parsing is skipped and the data is null.
        if (rawJson == null) return null;
        // Resolution runs only while the type is still unset at parse time, so a type set earlier
        // is used as it is.
        if (dataType == null) resolveTypes();
        return (T) decodeData(rawJson, dataType);
    }

    @SuppressWarnings("unchecked")
    private E parseError(Object obj) {
        String rawJson = preprocessError((String) obj);
        if (rawJson == null) return null;
        if (errorType == null) resolveTypes();
        return (E) decodeError(rawJson, errorType);
    }

    /**
     * 分析范型参数
     */
    private void resolveTypes() {
        // Only the direct superclass is read, e.g. an anonymous new TypedResponseHandler<User,
        // Err>(){} yields User and Err; one subclass further down, the arguments are lost.
        Type superClass = getClass().getGenericSuperclass();
        if (superClass != null && superClass instanceof ParameterizedType) {
            Type[] types = ((ParameterizedType) superClass).getActualTypeArguments();
            if (types != null) {
                if (types.length > 0) dataType = types[0];
                // The error type is taken only when exactly two arguments are present, so a parent
                // with one argument leaves it unset.
                if (types.length == 2) errorType = types[1];
            }
        }
    }

    /**
     * override  parse dataType<T></T>
     */
    protected T decodeData(String raw, Type data) {
        // By default, JsonUtils returns null on malformed JSON instead of throwing, so bad data
        // reaches onSuccess as null.
        return JsonUtils.fromJson(raw, data);
    }

    protected String preprocessError(String response) {
        return response;
    }

    protected E decodeError(String raw, Type error) {
        return JsonUtils.fromJson(raw, error);
    }

    public void onSuccess(T data) {
    }

    public void onFailure(NetException e, E error) {
    }

    @Override
    public void onError(NetException e) {
    }

    @Override
    protected void handleMessage(Message msg) {
        Object response;

        switch (msg.what) {
            // Code 200 carries the raw body in obj, and other codes go to the base handler.
            case 200://success
                response = msg.obj;
                dispatchData(response);
                break;
            default:
                super.handleMessage(msg);
        }
    }

    protected void dispatchData(Object response) {
        T data = parseResponse(response);
        onSuccess(data);
    }

    @Override
    protected void handleResponseString(String responseBody) {
        try {
            // Any exception here, including one thrown from onSuccess, is wrapped in a
            // NetException and sent as a failure with the raw body as the error text.
            dispatchData(prepareResponse(200, responseBody));
        } catch (Exception e) {
            NetException exception = new NetException(e);
            sendFailureMessage(exception, responseBody);
        }
    }

    @Override
    protected void dispatchError(NetException exception, String error) {
        // When error parsing throws, or there is no error body, onFailure gets null error data.
        if (error != null) {
            try {
                // If onFailure itself throws, the catch calls it a second time with null error
                // data.
                E errorData = parseError(error);
                onFailure(exception, errorData);
            } catch (Exception e) {
                //on parse error
                onFailure(exception, null);
            }
        } else {
            onFailure(exception, null);
        }
    }

    public void setDataType(Type type) {
        this.dataType = type;
    }

    public void setErrorType(Type type) {
        this.errorType = type;
    }
}
