package wyk8.com.util;

/**
 * 自定义请求结果回调接口
 * 
 * 
 */
public interface TransferHandle {
	/**
	 * 返回成功
	 * 
	 * @param message
	 * @param bean
	 */
	public void onSucess(String message, Object bean);

	/**
	 * 失败
	 * 
	 * @param message
	 */
	public void onFail(String message);
}
