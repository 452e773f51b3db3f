/*
 * Shows a full-screen exit menu. A tap anywhere outside the menu closes the screen, and a tap on
 * the menu exits the whole application. dbHandler lets the offline-note upload runnable report
 * success: on message 15 it marks the local notes as uploaded, closes the waiting dialog and
 * exits. Opening the options menu also just closes the screen.
 */
package wyk8.com.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import wyk8.com.dao.DBManager2JTJL;
import wyk8.com.util.AlertDialogHelper;
import wyk8.com.util.MyApplication;

public class MenuOutActivty extends Activity {
	//离线笔记上传成功
	private static final int UPDATA_JTJL = 15;
	//等待提示对话框
	public AlertDialogHelper dialogHelper;
	//菜单布局
	private LinearLayout llMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dialogHelper = new AlertDialogHelper(this);
		View view = LayoutInflater.from(this).inflate(R.layout.menu_out_layout, null);
		// The root view catches taps outside llMenu. Because llMenu has its own listener, a tap on
		// it exits the app instead of closing the menu.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		setContentView(view);
		llMenu = (LinearLayout) findViewById(R.id.ll_menu);
		llMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MyApplication.getInstance().exit();
			}
		});
	}

	/**
	 * UPDATA_JTJL must equal the literal 15 that MenuOutJtjlUploadRunnable sends. The local update
	 * runs here on the UI thread, only after the server has accepted the upload.
	 */
	@SuppressLint("HandlerLeak")
	private Handler dbHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATA_JTJL:
				DBManager2JTJL.getInstance(MenuOutActivty.this)
				.updateOffLineJTJL();
				dismissProgress();
				MyApplication.getInstance().exit();
				break;
			}
		};
	};

	//供离线笔记上传线程使用
	static Handler getDbHandler(MenuOutActivty activity) {
		// Static access is what lets the upload runnable, which holds only the activity, post to
		// this handler.
		return activity.dbHandler;
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Returning false means no options menu appears; pressing the menu key simply closes this
		// screen.
		finish();
		return false;
	}

	/**
	 * 显示对话框提示用户
	 * 
	 * @param content
	 *            要提示的文字
	 */
	private void showProgress(String content) {
		// A new progress view is inflated only when no dialog is showing, so repeated calls do not
		// stack dialogs. Tapping the progress view closes it.
		if (dialogHelper == null || !dialogHelper.isShow()) {
			View progressView = LayoutInflater.from(this).inflate(
					R.layout.progress_view, null);
			TextView tvWaiting = (TextView) progressView
					.findViewById(R.id.progress_content);
			tvWaiting.setText(content);
			progressView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (dialogHelper != null && dialogHelper.isShow()) {
						dialogHelper.dismissAlertDialog();
					}
				}
			});
			dialogHelper.setContentView(progressView);
			dialogHelper.showAlertDialog();
		}
	}

	/**
	 * 隐藏等待提示
	 */
	private void dismissProgress() {
		if (dialogHelper != null && dialogHelper.isShow()) {
			dialogHelper.dismissAlertDialog();
		}
	}
}
