/*
 * Shows one image in a zoomable view, choosing by the name passed as "SectionOfChapterID": a
 * bundled resource if one matches, otherwise a jpg of that name in the torlenor folder on external
 * storage, otherwise a default drawable.
 */
package wyk8.com.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;

import java.io.File;

import wyk8.com.util.Util;
import wyk8.com.view.ZoomImageView;

/**
 * 显示图片详情的页面
 *
 */
public class ImageDetailsActivity extends Activity {

	private ZoomImageView zoomImageView;
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.image_details);
		zoomImageView = (ZoomImageView) findViewById(R.id.zoom_image_view);
		// 获取传过来的图片名称
		String imageName = getIntent().getStringExtra("SectionOfChapterID");
		// 拿到本地“/mipmap-xxxx”目录的图片
		if (Util.getBitmapByName(imageName) != 0) {
			// A nonzero id means the name matched a bundled resource.
			bitmap = BitmapFactory.decodeResource(getResources(),
					Util.getBitmapByName(imageName));
		} else {
			// 取得本地相应目录图片
			File file = new File(Environment.getExternalStorageDirectory()
					.getPath() + "/torlenor/" + imageName + ".jpg");
			if (file.exists()) {
				bitmap = BitmapFactory.decodeFile(Environment
						.getExternalStorageDirectory().getPath()
						+ "/torlenor/"
						+ imageName + ".jpg");
			} else {
				bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.image_default);
			}
		}
		zoomImageView.setImageBitmap(bitmap);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bitmap != null) {
			// Frees the decoded pixels when the screen is destroyed, so the image view must not
			// draw this bitmap afterwards.
			bitmap.recycle();
		}
	}
}
