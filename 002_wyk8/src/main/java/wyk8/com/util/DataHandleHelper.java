/*
 * Starts an asynchronous image load with a fresh BitmapService per call, so concurrent loads do
 * not share a URL or callback.
 */
package wyk8.com.util;

/**
 * 帮助类-处理数据使用
 */
public class DataHandleHelper {
	
	/***
	 * 加载图片
	 */
	public static void loadImage(TransferHandle handle, String imageUrl) {
		BitmapService service = new BitmapService();
		service.loadImage(handle, imageUrl);
	}

}
