/*
 * Fetches one image by name off the UI thread, keeps a re-encoded copy on external storage, and
 * shows the result on the UI thread. doInBackground downloads and decodes through
 * NetOperation.download, then writes the bitmap only if decoding produced one and storage is
 * mounted. onPostExecute shows the bitmap or, when it is null, falls back to the default drawable.
 */
package wyk8.com.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import wyk8.com.activity.R;
import wyk8.com.net.NetOperation;

/**
 * 按名字（如 "i_12"）从服务器下载章节图片，显示到 ImageView，
 * 并存为 /torlenor/名字.jpg，下次直接从存储卡读取。
 */
public class LoadImageTask extends AsyncTask<String, Void, Bitmap> {

	private static final String IMAGE_URL = "http://mobile.examhub.example/MobileAppZS/images/";

	private ImageView imageView;

	public LoadImageTask(ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		Bitmap bitmap = null;
		try {
			InputStream in = NetOperation.download(IMAGE_URL + params[0] + ".jpg");
			// decodeStream gives null for data it cannot decode, which then counts as a failed
			// load.
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (Exception e) {
			Logger.e("LoadImageTask", "image download failed: " + params[0]);
		}
		if (bitmap != null && Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			try {
				File dir = new File(Environment.getExternalStorageDirectory()
						.getPath() + "/torlenor");
				dir.mkdirs();
				FileOutputStream out = new FileOutputStream(new File(dir,
						params[0] + ".jpg"));
				// Re-encoded at quality 100, so the stored file is not byte for byte the
				// downloaded one.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.close();
			} catch (Exception e) {
				Logger.e("LoadImageTask", "image save failed: " + params[0]);
			}
		}
		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		if (result != null) {
			imageView.setImageBitmap(result);
		} else {
			imageView.setBackgroundResource(R.drawable.image_default);
		}
	}
}
