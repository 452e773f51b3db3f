/*
 * Shows the user's wrong-answer chapters from either the local database or the server, and lets
 * the local ones be uploaded. Loading runs on worker threads (nativeRunnable, netRunnable). Each
 * thread replaces FaultChapters and posts a code to handler, which runs on the main thread,
 * dismisses the progress dialog, then either rebuilds the list adapter or shows a toast. fromWhere
 * records the selected tab (2 local, 1 server), and onResume reloads from that source, so the
 * local list loads on first show. A connectivity receiver registered in onCreate and unregistered
 * in onDestroy enables or disables the upload button through handler2Receiver.
 */
package wyk8.com.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

import wyk8.com.adapter.MyVerseAdapter;
import wyk8.com.dao.DBManager;
import wyk8.com.entity.SubjectChapter;
import wyk8.com.entity.SubjectChapterInfo;
import wyk8.com.net.AccessNetManager;
import wyk8.com.net.ClientForSubject;
import wyk8.com.receiver.CheckNetBroadcast;
import wyk8.com.util.MyApplication;
import wyk8.com.util.SystemParameter;
import wyk8.com.util.ToastHelper;
import wyk8.com.util.VailableHelper;

public class MyFaultActivity extends BaseActivity {

	/**
	 * Chapters currently shown. The worker threads replace this reference outright, and each
	 * successful load wraps the new list in a new adapter.
	 */
	private List<SubjectChapter> FaultChapters;
	private ListView lvFault;
	private ImageView ivNativeArrow;
	private ImageView ivNetArrow;
	private TextView tvNativeFault;
	private TextView tvNetFault;
	/**
	 * Message codes for handler. They share one switch with the literal codes 5 and 6, so every
	 * value must stay distinct; 0, 1, 2, 3, 4, 5, 6, 11 and 12 are in use.
	 */
	private static final int GET_NETCHAPTER = 0;
	public static final int FAIL = 0x0001;
	public static final int RELOAD = 0x000b;
	public static final int NODATA = 0x000c;
	private BroadcastReceiver receiver;
	private TextView btnUpload;
	public static final int UPLOAD_SUCCESS = 0x0003;
	public static final int UPLOAD_FAIL = 0x0004;
	private String scret_key;
	/**
	 * 2 selects the local tab and 1 the server tab. onResume reloads from whichever is set, and
	 * the value is passed on to ExamActivity.
	 */
	private int fromWhere = 2;
	/**
	 * Read from the launching intent's "C_id" extra and passed to both the local query and the
	 * server request.
	 */
	private String C_id;
	private MyVerseAdapter faultAdapter;
	private static final int GET_NATIVECHAPTER = 0x0002;
	/**
	 * Fed by CheckNetBroadcast: 30 enables the upload button with the pressed-style background,
	 * and 31 greys it out and disables it. Padding is set again after each background change
	 * because setBackgroundResource can apply the drawable's own padding.
	 */
	private Handler handler2Receiver = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 30:// 有网

				btnUpload
						.setTextColor(Color.WHITE);
				btnUpload.setBackgroundResource(R.drawable.ic_next_exam_press);
				btnUpload.setEnabled(true);

				btnUpload.setPadding(10, 10, 10, 10);
				break;
			case 31:// 无网
				btnUpload.setTextColor(Color.GRAY);
				btnUpload.setBackgroundResource(R.drawable.cb_bg_pressed);
				
				btnUpload.setEnabled(false);
				
				btnUpload.setPadding(10, 10, 10, 10);
				break;

			}

		};

	};
	/**
	 * Created on the main thread, so worker threads post here to touch views; every message first
	 * dismisses the progress dialog.
	 */
	private Handler handler= new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissProgress();
			switch (msg.what) {
			case GET_NATIVECHAPTER:
				// An empty result shows a toast and keeps the old adapter, which the tab click has
				// already emptied.
				if(FaultChapters.size()>0){
				faultAdapter = new MyVerseAdapter(MyFaultActivity.this,
						FaultChapters, 1);
				lvFault.setAdapter(faultAdapter);
				}else{
					ToastHelper.showTost(MyFaultActivity.this,
							getString(torlenor.com.cn.activity.R.string.about_company),Toast.LENGTH_SHORT);
				}
				break;
			case GET_NETCHAPTER:
				if(FaultChapters.size()>0){
				faultAdapter = new MyVerseAdapter(MyFaultActivity.this,
						FaultChapters, 1);
				lvFault.setAdapter(faultAdapter);
				}else{
					ToastHelper.showTost(MyFaultActivity.this,
		getString(torlenor.com.cn.activity.R.string.title), Toast.LENGTH_SHORT);}
				break;
			case FAIL:
				ToastHelper.showTost(MyFaultActivity.this,
						getString(torlenor.com.cn.activity.R.string.about_company), Toast.LENGTH_SHORT);
				break;
			// Server response code "100000" arrives here: every tracked activity is closed and the
			// login screen opened.
			case RELOAD:
				ToastHelper.showTost(MyFaultActivity.this,
						getString(torlenor.com.cn.activity.R.string.rechargeable_card_used), Toast.LENGTH_SHORT);
				MyApplication.getInstance().clearAllActivity();
				startActivity(new Intent(MyFaultActivity.this, LoginActivity.class));
				break;
			case UPLOAD_SUCCESS:
				ToastHelper.showTost(MyFaultActivity.this,
						getString(torlenor.com.cn.activity.R.string.textServiceContent2_e), Toast.LENGTH_SHORT);
				break;
			case UPLOAD_FAIL:
				ToastHelper.showTost(MyFaultActivity.this,
						getString(torlenor.com.cn.activity.R.string.textServiceTitle3), Toast.LENGTH_SHORT);
				break;
			case NODATA:
				ToastHelper.showTost(MyFaultActivity.this,
						getString(torlenor.com.cn.activity.R.string.incorrect_pwd), Toast.LENGTH_SHORT);
				break;
			// Sent by netRunnable when the request throws.
			case 5:
				ToastHelper.showTost(MyFaultActivity.this,
						getString(torlenor.com.cn.activity.R.string.textabout), Toast.LENGTH_LONG);
				break;
				
			// Sent by netRunnable when no secret key is stored.
			case 6:
				ToastHelper.showTost(MyFaultActivity.this,
						getString(torlenor.com.cn.activity.R.string.rechargeable_card_repeat), Toast.LENGTH_LONG);
				break;
			}
		};
	};

	/**
	 * findViews must run before setListeners, because the listeners use the views and the list it
	 * creates.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContent2BaseView(R.layout.activity_login);

		handleTitle("我的错题");
		findViews();
		setListeners();
		receiver = new CheckNetBroadcast(handler2Receiver);
		registerReceiver(receiver,
				new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	private void setListeners() {
		// The upload runs on its own thread. getAllOffLintED is queried twice: once for the null
		// check and again for the payload.
		btnUpload.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							if (DBManager.getInstance(MyFaultActivity.this)
									.getAllOffLintED() != null) {
								int result = ClientForSubject
										.getInstance()
										.offLineSetInfo(
												"2",
												DBManager
														.getInstance(
																MyFaultActivity.this)
														.getAllOffLintED(),
												scret_key);
								// -10000 is the only failure result; any other value counts as
								// success. The offline records are marked through
								// updataAllOffLintED after the success message is queued.
								if (result != -10000) {
									handler
											.sendEmptyMessage(UPLOAD_SUCCESS);
									DBManager.getInstance(MyFaultActivity.this)
											.updataAllOffLintED();
								} else {
									handler.sendEmptyMessage(UPLOAD_FAIL);
								}
							} else{
								handler.sendEmptyMessage(NODATA);
							}
						} catch (JSONException e) {
							handler.sendEmptyMessage(UPLOAD_FAIL);
						} catch (ClientProtocolException e) {
							handler.sendEmptyMessage(UPLOAD_FAIL);
						} catch (IOException e) {
							handler.sendEmptyMessage(UPLOAD_FAIL);
						} catch (Exception e) {
							handler.sendEmptyMessage(FAIL);
						}
					}
				}).start();

			}
		});
		// 来自本地的错题
		tvNativeFault.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the list the adapter holds and notifying it empties the view at once,
				// before the new load returns.
				if(faultAdapter!=null){
					FaultChapters.clear();
					faultAdapter.notifyDataSetChanged();
				}
				btnUpload.setVisibility(View.VISIBLE);
			// The upload button is shown only on this tab, since only local records are uploaded.
			fromWhere = 2;
				tvNativeFault.setTextColor(Color.WHITE);
				tvNativeFault.setBackgroundColor(Color.parseColor("#71b302"));
				tvNetFault.setTextColor(Color.parseColor("#507c02"));
				tvNetFault.setBackgroundColor(Color.parseColor("#caf47f"));
				ivNativeArrow.setVisibility(View.VISIBLE);
				ivNetArrow.setVisibility(View.INVISIBLE);
				FaultChapters.clear();
				showProgress(getString(torlenor.com.cn.activity.R.string.textPrivacyContent5_c));
				new Thread(nativeRunnable).start();
				
			}
		});
		tvNetFault.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(faultAdapter!=null){
					FaultChapters.clear();
					faultAdapter.notifyDataSetChanged();
				}
				btnUpload.setVisibility(View.GONE);
				fromWhere = 1;
				tvNativeFault.setTextColor(Color.parseColor("#507c02"));
				tvNativeFault.setBackgroundColor(Color.parseColor("#caf47f"));
				tvNetFault.setTextColor(Color.WHITE);
				tvNetFault.setBackgroundColor(Color.parseColor("#71b302"));
				ivNativeArrow.setVisibility(View.INVISIBLE);
				ivNetArrow.setVisibility(View.VISIBLE);
			
					AccessNetManager net = new AccessNetManager(
							MyFaultActivity.this);
					// With no connection nothing loads and no progress dialog appears, so the list
					// stays empty after the clear above.
					boolean isActive = net.isNetActive();
					if (!isActive) {
						ToastHelper.showTost(MyFaultActivity.this,
								getString(torlenor.com.cn.activity.R.string.nopersonaldata),
								Toast.LENGTH_SHORT);
					} else {
				showProgress(getString(torlenor.com.cn.activity.R.string.textPrivacyContent5_c));
				new Thread(netRunnable).start();
					}
				
			}
		});
		lvFault.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// A chapter whose row count is "0" opens nothing and shows a toast instead of
				// starting ExamActivity.
				if(!FaultChapters.get(position).getChapterRows().equals("0")){
				Intent intent = new Intent(MyFaultActivity.this,ExamActivity.class);
				intent.putExtra("currentSubject", (Serializable)FaultChapters.get(position));//传递本次测试的题目信息
				intent.putExtra("isFromPart", false);
				intent.putExtra("whereFrom", 2);
				intent.putExtra("Mtype", "2");
				intent.putExtra("fromWhere", fromWhere);
				startActivity(intent);
				}else{
					ToastHelper.showTost(MyFaultActivity.this,
							getString(torlenor.com.cn.activity.R.string.textServiceContent4),Toast.LENGTH_LONG);
				}
			}
		});
		
	}

	private void findViews() {
		// Besides looking up views, this loads the secret key and C_id and creates the empty list
		// that later code treats as non-null.
		scret_key = SystemParameter.getScert_key(this);
		C_id = getIntent().getStringExtra("C_id");
		FaultChapters = new ArrayList<SubjectChapter>();
		tvNativeFault = (TextView) findViewById(R.id.tv_local_fault);
		tvNetFault = (TextView) findViewById(R.id.tv_net_fault);
		lvFault = (ListView) findViewById(R.id.lv_fault);
		ivNetArrow = (ImageView) findViewById(R.id.iv_net_arrow);
		ivNativeArrow = (ImageView)findViewById(R.id.iv_native_arrow);
		btnUpload = (TextView) findViewById(R.id.btn_save);
		btnUpload.setVisibility(View.VISIBLE);
		tvNativeFault.setText("本地错题");
		tvNetFault.setText("服务器错题");
		lvFault.setCacheColorHint(0);
		lvFault.setFadingEdgeLength(0);
	}
	/**
	 * FaultChapters is replaced before the response code is checked, so a RELOAD response still
	 * swaps the list. An empty key sends 6, code "100000" sends RELOAD, any other code sends
	 * GET_NETCHAPTER, and an exception sends 5.
	 */
	Runnable netRunnable = new Runnable() {

		@Override
		public void run() {
			SubjectChapterInfo info = new SubjectChapterInfo();
			try {
				if (VailableHelper.isNotEmptyString(scret_key)) {
					info = ClientForSubject.getInstance().getFaultHardChapters(
							scret_key,C_id, "2");
					FaultChapters = info.getChapters();
					if (info.getRspCode().equals("100000")) {
						handler.sendEmptyMessage(RELOAD);
					} else {
						handler.sendEmptyMessage(GET_NETCHAPTER);
					}
				} else {
					handler.sendEmptyMessage(6);

				}
			} catch (Exception e) {
				handler.sendEmptyMessage(5);
			}
		}
	};
	/**
	 * Queries the database by C_id, type "2" and the stored student id; any exception posts FAIL.
	 */
	Runnable nativeRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				FaultChapters = DBManager.getInstance(MyFaultActivity.this)
						.queryHardOrFault(C_id, "2",
								SystemParameter.getStudentInfoID(MyFaultActivity.this));
				handler.sendEmptyMessage(GET_NATIVECHAPTER);
			} catch (Exception e) {
				handler.sendEmptyMessage(FAIL);
			}
		}
	};
	/**
	 * Runs after onCreate and on every return, for example from ExamActivity, so the list reloads
	 * from the current tab's source. The default fromWhere of 2 loads local data first.
	 */
	protected void onResume() {
		super.onResume();
		switch(fromWhere){
		case 1:
			showProgress(getString(torlenor.com.cn.activity.R.string.textPrivacyContent5_c));
			new Thread(netRunnable).start();
			break;
		case 2:
			showProgress(getString(torlenor.com.cn.activity.R.string.textPrivacyContent5_c));
			new Thread(nativeRunnable).start();
			break;
		}

		}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isProgressBarShow()) {
				dismissProgress();
			} else {
				finish();
			}
		}
		return false;
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false keeps the system menu from showing. Instead, the menu key opens
		// MenuOutActivty, unless loading is in progress.
		if (!isProgressBarShow()) {
			startActivity(new Intent(MyFaultActivity.this, MenuOutActivty.class));
		}
		return false;
	}
	
	protected void onDestroy() {
		super.onDestroy();
		// Paired with the registration in onCreate; the null check covers a destroy before that
		// registration ran.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

}
