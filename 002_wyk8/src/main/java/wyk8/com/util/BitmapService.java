/*
 * Loads one image asynchronously. loadImage stores the callback, the URL and its last path
 * segment, then starts a worker thread. The worker decodes the file cached under the torlenor
 * folder of external storage if it exists. Otherwise it decodes the network stream and then
 * downloads the image again into that cache. The result goes back through a Handler: what 0 calls
 * onFail, any other value calls onSucess with the bitmap. Because the fields hold one request,
 * each load needs its own instance.
 */
package wyk8.com.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import wyk8.com.net.NetOperation;

/**
 * 工具类-加载图片
 */
@SuppressLint("HandlerLeak")
public class BitmapService {
	private static final String TAG = "BitmapService";

	private TransferHandle httpHandle;

	private String imageUrl, trueName;

	/**
	 * A Handler built without a Looper binds to the thread that creates this object, so it must be
	 * created on a Looper thread and callbacks run there.
	 */
	private Handler downLoadHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
				httpHandle.onFail(imageUrl);
			} else {
				httpHandle.onSucess(imageUrl, msg.obj);
			}

		}
	};

	public void loadImage(TransferHandle handle, String imageUrl) {
		httpHandle = handle;
		this.imageUrl = imageUrl;

		String[] uStrings = this.imageUrl.split("/");
		// A URL ending in /img/a.png gives a.png as the cache file name.
		trueName = uStrings[uStrings.length - 1];

		new Thread(new MyRunnable(imageUrl)).start();
	}

	public class MyRunnable implements Runnable {
		private String url;

		public MyRunnable(String imageUrl) {
			this.url = imageUrl;
		}

		@Override
		public void run() {
			Bitmap bitmap = null;
			try {
				File file = new File(Environment.getExternalStorageDirectory()
						.getPath() + "/torlenor/" + trueName);

				// A cache hit skips the network entirely.
				if (file.exists()) {
					bitmap = BitmapFactory.decodeFile(Environment
							.getExternalStorageDirectory().getPath()
							+ "/torlenor/" + trueName);
				} else {
					bitmap = BitmapFactory.decodeStream(NetOperation
							.download(url));
					// On a cache miss the image is fetched twice: once to decode and once to write
					// the cache file.
					downloadImage(url);

				}

			} catch (IOException e) {
				Logger.e(TAG, "Image DownLoad fail,Maybe Url is Wrong!");
			}
			// A failed decode and an IOException both leave bitmap null and are reported as a
			// failure.
			if (bitmap != null) {
				Message message = Message.obtain();
				message.obj = bitmap;
				message.what = 1;
				downLoadHandler.sendMessage(message);
			} else {
				downLoadHandler.sendEmptyMessage(0);
			}
		}
	}

	private void downloadImage(String imageUrl) {
		// Only logs the storage state; the download is attempted either way.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Log.d("TAG", "monted sdcard");
		} else {
			Log.d("TAG", "has no sdcard");
		}

		URL url = null;
		HttpURLConnection con = null;
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;

		File imageFile = null;

		try {
			url = new URL(imageUrl);
			con = (HttpURLConnection) url.openConnection();
			// Five seconds to connect and fifteen to read.
			con.setConnectTimeout(5 * 1000);
			con.setReadTimeout(15 * 1000);
			con.setRequestMethod("GET");
			bis = new BufferedInputStream(con.getInputStream());
			imageFile = new File(getImagePath());
			FileOutputStream fos = new FileOutputStream(imageFile);
			bos = new BufferedOutputStream(fos);
			byte[] b = new byte[1024];
			int length;

			while ((length = bis.read(b)) != -1) {
				bos.write(b, 0, length);
				bos.flush();
			}

		} catch (Exception e) {
			e.printStackTrace();
			// A partial file is deleted so that a later exists() check does not decode it.
			if (imageFile != null) {
				imageFile.delete();
			}
		} finally {
			try {
				if (bis != null) {
					bis.close();
				}
				if (bos != null) {
					bos.close();
				}
				if (con != null) {
					con.disconnect();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private String getImagePath() {
		String imagePath = null;
		String imageDir = Environment.getExternalStorageDirectory().getPath()
				+ "/torlenor/";
		File file = new File(imageDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		// Depends on trueName having been set by loadImage.
		imagePath = imageDir + trueName;

		return imagePath;
	}
}
