/*
 * Shows the user's flagged difficult chapters for one course in a list, loaded either from the
 * local database or from the server, and uploads offline records from the database. The two tab
 * views set fromWhere and start a loader thread, and onResume reruns the loader that matches
 * fromWhere. Each loader replaces HardChapters and posts a code to handler, which fills the list
 * or shows a toast on the main thread. A second handler, given to the network broadcast receiver,
 * turns the upload button on or off as connectivity changes.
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

public class MyHardActivity extends BaseActivity {
	/**
	 * Message codes that worker threads post to handler; codes 5 and 6 are also used there as bare
	 * literals.
	 */
	public static final int FAIL = 1;
	private static final int GET_NETCHAPTER = 0;
	private static final int GET_NATIVECHAPTER = 2;
	public static final int UPLOAD_SUCCESS = 3;
	public static final int UPLOAD_FAIL = 4;
	public static final int RELOAD = 11;
	public static final int NODATA = 12;
	
	private ImageView ivNetArrow,ivNativeArrow;
	private ListView lvHrad;
	private TextView tvNetHard,tvNativeHard;
	private List<SubjectChapter> HardChapters;
	private MyVerseAdapter hardAdapter;
	
	private int fromWhere = 2;// 1为从服务器中获取  2为 从本地获取 
	
	private String C_id,scret_key;
	
	private TextView btnUpload;
	/**
	 * Code 30 enables the upload button with the pressed-style background and code 31 greys it out
	 * and disables it; setPadding runs after each background change so both states keep the same
	 * 10px padding.
	 */
	private Handler handler2Receiver = new Handler() {// 此Handler是负责接受网络变化时的广播接受处理 
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 30:
				btnUpload.setTextColor(Color.WHITE);
				btnUpload.setBackgroundResource(R.drawable.ic_next_exam_press);
				btnUpload.setEnabled(true);
				btnUpload.setPadding(10, 10, 10, 10);
				break;
			case 31:	
				btnUpload.setTextColor(Color.GRAY);
				btnUpload.setBackgroundResource(R.drawable.cb_bg_pressed);
				btnUpload.setEnabled(false);
				btnUpload.setPadding(10, 10, 10, 10);
				break;
			default:
				
				break;
		}
		}
	};

	private BroadcastReceiver receiver; // 网络网络状态广播接收器
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContent2BaseView(R.layout.activity_login);
		handleTitle("我的疑难");
		findViews();
		setListeners();
		// The receiver is registered here and unregistered in onDestroy, so it only updates the
		// button while this activity exists.
		receiver = new CheckNetBroadcast(handler2Receiver);
		registerReceiver(receiver, new IntentFilter(
		ConnectivityManager.CONNECTIVITY_ACTION));// 注册广播接受者
	}

	private void setListeners() {
		btnUpload.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The upload runs off the main thread, so every outcome goes back through handler
				// as a message code.
				new Thread(new Runnable() {
					public void run() {
						try {
							// A null result from getAllOffLintED posts NODATA and nothing is sent;
							// the records are read a second time for the actual call.
							if(DBManager.getInstance(MyHardActivity.this).getAllOffLintED()!=null){
							int result = ClientForSubject.getInstance()
									.offLineSetInfo(
											"2",DBManager.getInstance(MyHardActivity.this).getAllOffLintED(),
											scret_key);
							// A result of -10000 counts as failure; any other value posts success
							// and then updataAllOffLintED marks the local records, so a failed
							// upload leaves them as they were.
							if(result==-10000){
								handler.sendEmptyMessage(UPLOAD_FAIL);
							}else{
								handler.sendEmptyMessage(UPLOAD_SUCCESS);
								DBManager.getInstance(MyHardActivity.this).updataAllOffLintED();
							}
							}else{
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
		tvNativeHard.setOnClickListener(new OnClickListener() {
			// Empties the current list at once so old rows are not shown while the local query
			// runs, and shows the upload button, which only this tab uses.
			public void onClick(View v) {
				if (hardAdapter!=null) {
					HardChapters.clear();
					hardAdapter.notifyDataSetChanged();
				}
				fromWhere = 2;
				btnUpload.setVisibility(View.VISIBLE);
				tvNativeHard.setTextColor(Color.WHITE);
				tvNativeHard.setBackgroundColor(Color.parseColor("#71b302"));
				tvNetHard.setTextColor(Color.parseColor("#507c02"));
				tvNetHard.setBackgroundColor(Color.parseColor("#caf47f"));
				ivNativeArrow.setVisibility(View.VISIBLE);
				ivNetArrow.setVisibility(View.INVISIBLE);
				HardChapters.clear();
				showProgress(getString(torlenor.com.cn.activity.R.string.textPrivacyContent5_c));
				new Thread(nativeRunnable).start();
			}
		});
		tvNetHard.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (hardAdapter!=null) {
					HardChapters.clear();
					hardAdapter.notifyDataSetChanged();
				}
				// fromWhere is set before the connectivity check, so even when the network is down
				// and nothing loads, the next onResume will try the server fetch.
				fromWhere = 1;
				btnUpload.setVisibility(View.GONE);
				tvNativeHard.setTextColor(Color.parseColor("#507c02"));
				tvNativeHard.setBackgroundColor(Color.parseColor("#caf47f"));
				tvNetHard.setTextColor(Color.WHITE);
				tvNetHard.setBackgroundColor(Color.parseColor("#71b302"));
				ivNativeArrow.setVisibility(View.INVISIBLE);
				ivNetArrow.setVisibility(View.VISIBLE);
				if(!new AccessNetManager(MyHardActivity.this).isNetActive()){
					ToastHelper.showTost(MyHardActivity.this,getString(torlenor.com.cn.activity.R.string.nopersonaldata), Toast.LENGTH_SHORT);
				}else{
					showProgress(getString(torlenor.com.cn.activity.R.string.textPrivacyContent5_c));
					new Thread(netRunnable).start();
				}
			}
		});
		lvHrad.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Chapters whose row count is the string "0" open nothing and show a toast; any
				// other value opens ExamActivity with the chapter and the current source in
				// fromWhere.
				if (!HardChapters.get(position).getChapterRows().equals("0")) {
					Intent intent = new Intent(MyHardActivity.this,
							ExamActivity.class);
					intent.putExtra("currentSubject", (Serializable) HardChapters.get(position));
					intent.putExtra("isFromPart", false);
					intent.putExtra("whereFrom", 3);
					intent.putExtra("Mtype", "1");
					intent.putExtra("fromWhere", fromWhere);
					startActivity(intent);
				} else {
					ToastHelper.showTost(MyHardActivity.this, getString(torlenor.com.cn.activity.R.string.textServiceContent4),
							Toast.LENGTH_LONG);
				}
			}
		});
	}
	private void findViews() {
		// C_id and scret_key are read once here and shared by both loader runnables and the upload
		// call.
		C_id = getIntent().getStringExtra("C_id"); 
		scret_key = SystemParameter.getScert_key(MyHardActivity.this);
		HardChapters = new ArrayList<SubjectChapter>();
		tvNativeHard = (TextView) findViewById(R.id.tv_custom_nativehard);
		tvNetHard = (TextView) findViewById(R.id.tv_custom_nethard);
		lvHrad = (ListView) findViewById(R.id.lv_custom_hard);
		ivNetArrow = (ImageView) findViewById(R.id.iv_custom_hard_arrowright);
		ivNativeArrow = (ImageView) findViewById(R.id.iv_custom_hard_arrowleft);
		btnUpload = (TextView) findViewById(R.id.btn_custom_uploadData);
		tvNativeHard.setText("本地疑难");
		tvNetHard.setText("服务器疑难");
		btnUpload.setVisibility(View.VISIBLE);
		lvHrad.setCacheColorHint(0);
		lvHrad.setFadingEdgeLength(0);
	}
	private Handler handler = new Handler(){

		public void handleMessage(Message msg) {
			// Every message hides the progress dialog, including upload results that never showed
			// one.
			dismissProgress();
			switch (msg.what) {
			case GET_NATIVECHAPTER:
				// A new adapter in mode 1 is built only when rows came back; an empty result shows
				// a toast and leaves the list's current adapter in place.
				if (HardChapters.size()>0) {
						hardAdapter = new MyVerseAdapter(MyHardActivity.this, HardChapters, 1);
						lvHrad.setAdapter(hardAdapter);
				}else{
					ToastHelper.showTost(MyHardActivity.this,getString(torlenor.com.cn.activity.R.string.about_company), Toast.LENGTH_SHORT);
				}
				
				break;
			case GET_NETCHAPTER:
				if (HardChapters.size()>0) {
					hardAdapter = new MyVerseAdapter(MyHardActivity.this, HardChapters, 1);
					lvHrad.setAdapter(hardAdapter);
				}else{
					ToastHelper.showTost(MyHardActivity.this,getString(torlenor.com.cn.activity.R.string.title), Toast.LENGTH_SHORT);
				}
				break;
			case FAIL:
				ToastHelper.showTost(MyHardActivity.this,getString(torlenor.com.cn.activity.R.string.about_company), Toast.LENGTH_SHORT);
				break;
			case RELOAD:
				ToastHelper.showTost(MyHardActivity.this,getString(torlenor.com.cn.activity.R.string.rechargeable_card_used), Toast.LENGTH_SHORT);
				// Closing all tracked activities before opening LoginActivity leaves the login
				// screen as the only tracked activity.
				MyApplication.getInstance().clearAllActivity();
				startActivity(new Intent(MyHardActivity.this,LoginActivity.class));
				break;
			case UPLOAD_SUCCESS:
				
				ToastHelper.showTost(MyHardActivity.this, getString(torlenor.com.cn.activity.R.string.textServiceContent2_e), Toast.LENGTH_SHORT);
				break;
			case UPLOAD_FAIL:
				ToastHelper.showTost(MyHardActivity.this,getString(torlenor.com.cn.activity.R.string.textServiceTitle3), Toast.LENGTH_SHORT);
				break;
			case NODATA:
				ToastHelper.showTost(MyHardActivity.this,getString(torlenor.com.cn.activity.R.string.incorrect_pwd), Toast.LENGTH_SHORT);
				break;
			case 5:
				ToastHelper.showTost(MyHardActivity.this, getString(torlenor.com.cn.activity.R.string.textabout),
						Toast.LENGTH_LONG);
				break;
			case 6:
				ToastHelper.showTost(MyHardActivity.this,getString(torlenor.com.cn.activity.R.string.rechargeable_card_repeat), Toast.LENGTH_LONG);
				break;
			}
		}
		
	};
	
	Runnable netRunnable = new Runnable() {

		public void run() {
			SubjectChapterInfo info = new SubjectChapterInfo();
			try {
				// With an empty key the server is not called and code 6 is posted instead.
				if (VailableHelper.isNotEmptyString(scret_key)) {
					info = ClientForSubject.getInstance().getFaultHardChapters(
							scret_key, C_id, "1");//1为疑难
					// The list field is replaced by the server's list before the response code is
					// checked, so the RELOAD case also swaps the data.
					HardChapters = info.getChapters();
					// Response code "100000" posts RELOAD, which ends the session; any other code
					// is treated as success and shown through GET_NETCHAPTER.
					if(info.getRspCode().equals("100000")){
						handler.sendEmptyMessage(RELOAD);
					}else{
						handler.sendEmptyMessage(GET_NETCHAPTER);
					}
				} else {
					handler.sendEmptyMessage(6);
				}
			} catch (Exception e) {
				// Any exception from the request or from reading the response, including a null
				// chapter list or code, posts code 5.
				handler.sendEmptyMessage(5);
			}
		}
	};
	Runnable nativeRunnable = new Runnable() {
		public void run() {
			
			try {
				// The query is keyed by course id, type "1" and the student info id. Any
				// exception posts FAIL.
				HardChapters = DBManager.getInstance(MyHardActivity.this).queryHardOrFault(C_id,"1", SystemParameter.getStudentInfoID(MyHardActivity.this));
				// Success is posted even when the query returns an empty list; handler then shows
				// a toast instead of the list.
				handler.sendEmptyMessage(GET_NATIVECHAPTER);
				
			} catch (Exception e) {
				handler.sendEmptyMessage(FAIL);
			}
		}
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		// fromWhere starts at 2, so the first resume loads local data; later resumes, such as
		// coming back from ExamActivity, reload whichever tab was chosen last.
		switch (fromWhere) {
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
		// Back first closes a visible progress dialog and only finishes the activity when none is
		// shown; returning false for every key leaves other keys to default handling.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if (isProgressBarShow()) {
				dismissProgress();
			}else{
				finish();
			}
		}
		return false;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu key opens MenuOutActivty unless a load is in progress; returning false keeps
		// the system options menu from showing.
		if (!isProgressBarShow()) {
			startActivity(new Intent(MyHardActivity.this,MenuOutActivty.class));
		}
		return false;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 注销广播
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}
}
