/*
 * Shows the user's consumption records in a list. onCreate sets the layout, then init attaches the
 * refresh listener, creates an empty record list, checks the network and shows the loading
 * progress; after that the handler is built and the title set. The handler hides the progress on
 * every message and then acts on the message code: it fills the list, shows a toast, or opens the
 * login screen. Back and the menu key both first respect a showing progress bar.
 */
package wyk8.com.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import wyk8.com.adapter.ConsumeAdapter;
import wyk8.com.entity.ConsumptionInfo;
import wyk8.com.net.AccessNetManager;
import wyk8.com.util.MyApplication;
import wyk8.com.util.ToastHelper;
import wyk8.com.util.VailableHelper;

/**
 * Desc: query consumption record.
 */
public class ConsumeRecordeActivity extends BaseActivity {

	/**
	 * Starts as an empty list in init. At display time, an empty list gives the no-records toast
	 * and null gives the login-failed toast.
	 */
	private List<ConsumptionInfo> consumptioninfos;
	private ListView listView;
	private ConsumeAdapter adapter;
	private static final int GET_CONSUMPTIONINFO = 0;
	private Handler handler;
	/**
	 * Public codes handled beside 0, 5 and 6 in the same switch, so they must not collide with
	 * them.
	 */
	public static final int RELOAD = 11;
	public static final int REFRESH = 12;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent2BaseView(R.layout.activity_consumerecorde, false);
		// init shows the progress before the handler exists, and handleTitle runs last.
		init();
		setHandler();
		handleTitle(getString(R.string.consumption_record_query), true);
	}

	@SuppressLint("HandlerLeak")
	private void setHandler() {
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// Dismissed for every code, so REFRESH hides the progress and then shows it again.
				dismissProgress();
				switch (msg.what) {
				case GET_CONSUMPTIONINFO:
					if (null != consumptioninfos) {
						if (VailableHelper.isNotEmptyList(consumptioninfos)) {
							adapter = new ConsumeAdapter(ConsumeRecordeActivity.this, consumptioninfos);
							listView.setAdapter(adapter);
						} else {
							ToastHelper.showTost(ConsumeRecordeActivity.this,
									getString(R.string.no_consumption_ever),
									Toast.LENGTH_LONG);
						}
					} else {
						ToastHelper.showTost(ConsumeRecordeActivity.this,
								getString(R.string.login_failed),
								Toast.LENGTH_LONG);
					}
					break;
				// The codes 5 and 6 appear only as literals, so a sender must use these exact
				// values.
				case 5:// 尚未登录
					ToastHelper.showTost(ConsumeRecordeActivity.this,
							getString(R.string.login_failed),
							Toast.LENGTH_LONG);

					break;
				case 6:// 无法获取密钥
					ToastHelper.showTost(ConsumeRecordeActivity.this,
							getString(R.string.unable_get_Scret_key),
							Toast.LENGTH_LONG);

					break;
				case RELOAD:// 重新登录
					ToastHelper.showTost(ConsumeRecordeActivity.this,
							getString(R.string.reload),
							Toast.LENGTH_SHORT);
					// Clears the activities first and then opens the login screen.
					MyApplication.getInstance().clearAllActivity();
					startActivity(new Intent(ConsumeRecordeActivity.this,
							LoginActivity.class));
					break;
				case REFRESH:// 刷新
					showProgress(getString(R.string.is_loading_list));
					break;
				}
			}
		};

	}

	private void init() {
		getRefreshView().setOnClickListener(new ConsumeRecordeRefreshListener(this));
		consumptioninfos = new ArrayList<ConsumptionInfo>();
		listView = (ListView) findViewById(R.id.lv_consume);
		AccessNetManager netManager = new AccessNetManager(this);
		// Without a network connection it shows a toast and returns before showing the progress.
		if (!netManager.isNetActive()) {
			ToastHelper.showTost(ConsumeRecordeActivity.this, getString(R.string.no_net_access), Toast.LENGTH_SHORT);
			return;
		}
		showProgress(getString(R.string.is_loading_list));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 按下返回键
			if (isProgressBarShow()) {
				dismissProgress();
			} else {
				finish();
			}
		}
		// Back hides the progress if it is showing and otherwise finishes; the method always
		// returns false.
		return false;
	}

	@Override
	protected void onPause() {
		// Hides the progress before pausing so that it is not left showing.
		dismissProgress();
		super.onPause();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Opens the menu screen only when no progress is showing; returning false means no options
		// menu is displayed.
		if (!isProgressBarShow()) {
			startActivity(new Intent(this, MenuOutActivty.class));
		}
		return false;
	}

}
