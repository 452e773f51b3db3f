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

/**
 * 此Activity主要为程序提供退出接口<br>
 * 屏蔽menu按钮本身， 当点击menu按钮后， 会执行finish操作<br>
 * 当点击菜单以外区域时，关闭此页面，程序不退出<br>
 * 当点击退出按钮时，会退出整个程序
 */
public class MenuOutActivty extends Activity {
	/**
	 * The handler runs this message on the main thread; the offline scores are saved before the
	 * app exits.
	 */
	private static final int UPDATA_JTJL = 15;// 更新同步的成绩
	private LinearLayout llMenu;
	public AlertDialogHelper dialogHelper;
	@SuppressLint("HandlerLeak")
	private Handler dbHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The order is sync scores, close the dialog, then exit the app, so the dialog is not
			// left open when the activity goes away.
			case UPDATA_JTJL:// 更新离线保存的历史成绩
				DBManager2JTJL.getInstance(MenuOutActivty.this).updateOffLineJTJL();
				dismissProgress();
				MyApplication.getInstance().exit();
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dialogHelper = new AlertDialogHelper(this);
		View view = LayoutInflater.from(this).inflate(R.layout.menu_out_layout,null);
		// Touching the root view outside the menu only closes this page and leaves the app
		// running.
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
				// The menu item itself quits the whole application.
				MyApplication.getInstance().exit();
			}
		});
	}

	/**
	 * 屏蔽menu按钮自身 当点击menu按钮后，执行finish操作
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu mMenu) {
		super.onCreateOptionsMenu(mMenu);
		// The options menu is never shown; pressing menu here closes this page instead.
		finish();
		return false;
	}
	
	private void showProgress(String content) {
		// A new progress dialog is built only when none is showing, so repeated calls do not stack
		// dialogs.
		if (dialogHelper == null || !dialogHelper.isShow()) {
			View view = LayoutInflater.from(this).inflate(R.layout.progress_view, null);
			TextView tv = (TextView) view.findViewById(R.id.progress_content);
			tv.setText(content);
			// Tapping the progress view closes it by hand.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dialogHelper != null && dialogHelper.isShow()) {
						dialogHelper.dismissAlertDialog();
					}
				}
			});
			dialogHelper.setContentView(view);
			dialogHelper.showAlertDialog();
		}
	}
	private void dismissProgress() {
		if (dialogHelper != null && dialogHelper.isShow()) {
			dialogHelper.dismissAlertDialog();
		}
	}
}
