/*
 * Runs the splash screen: it animates seven images in turn while background work gets the database
 * and client information ready, then opens LeadActivity. onCreate reads the channel, compares the
 * app version with the one stored in preferences, starts a thread that copies, keeps or resets
 * Phone.db, and starts two more threads. One of these posts animation ticks and the other fetches
 * client info. The three threads share the flags isLoadOver and isCopyOver, and loadingHandler
 * checks them on each tick. The jump happens only after enough ticks and once both flags are true.
 */
package wyk8.com.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wyk8.com.dao.DBCopyManager;
import wyk8.com.dao.DBOperate;
import wyk8.com.entity.ClientInForMation;
import wyk8.com.net.AccessNetManager;
import wyk8.com.net.ClientForTorlenor;
import wyk8.com.util.Logger;
import wyk8.com.util.SystemParameter;
import wyk8.com.util.VailableHelper;

@SuppressLint({ "HandlerLeak", "CommitPrefEdits" })
public class WelcomeActivity extends BaseActivity {
	private static final String TAG = "WelcomeActivity";
	// Key of the manifest meta-data entry read by getChannelID.
	private static final String KEY_META_DATA = "CHANNEL";
	// Channel used when the meta-data lookup throws, for example when metaData is null.
	private static final String DEFAULT_CHANNEL = "10000";
	/** 控制加载图片的开关 加载结束标志 */
	private boolean lodingFlags = true;
	/** 控制加载数据的结束标志 */
	private boolean isLoadOver = false;
	/** 控制数据库拷贝是否完成 */
	private static boolean isCopyOver = false;
	/** 图片控件 */
	private ImageView load_img1, load_img2, load_img3, load_img4, load_img5,
			load_img6, load_img7;
	/**图片控件数组 */
	private ImageView imageViews[];
	/** 本地网络工具类的实例 */
	private AccessNetManager accessNetManager;
	/** 获取客户信息的实例 */
	private ClientInForMation clientInForMation;
	/** 版本ID */
	private String versionId;
	/** 渠道ID */
	private String channelID;
	/** 静态常量加载图片的张数 */
	private static final int MAX_IMAGE = 7;
	/** 图片ID */
	private int imageId = 1;	
	
	/** 备份表的数据 */
	private Map<String, List<?>> listMap = new HashMap<String, List<?>>();
	/**
	 * 当前版本是否第一次打开 false ：不是第一次打开 true : 是第一次打开。默认为false
	 */
	private boolean isFirst = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both window calls come before setContent2BaseView, because a window feature cannot be
		// requested once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContent2BaseView(R.layout.welcom_layout);

		// Order matters: initView sets versionId and isFirst, which the database thread below
		// reads, and initData starts the tick loop that later checks the flags this thread sets.
		getChannelID();
		initView();
		initData();
		new Thread(new Runnable() {
			public void run() {
				if(!DBOperate.getInstance(WelcomeActivity.this).CheckDBExsists("Phone.db")){
					// Resets the static flag, which could otherwise still be true from an earlier
					// launch in the same process. Nothing in this branch sets it back to true, so
					// the splash waits for the handler returned by getHandler.
					isCopyOver = false;;
					DBOperate.getInstance(WelcomeActivity.this).CopyToDataBases("Phone.db");
				}else{
					if(isFirst){
						//进行备份数据表
						Logger.e("DJY", "开始备份数据。");
						String serVer = DBCopyManager.getInstance(WelcomeActivity.this).getV_ServerVer();
						if(VailableHelper.isNotEmptyString(serVer)){
							// Stored server versions at or above this fixed threshold keep the
							// existing data and only check the user note table. Lower or empty
							// versions take the reset path.
							if(Long.parseLong(serVer)>=1300000000){
								DBCopyManager.getInstance(WelcomeActivity.this).checkUserNoteTable();
								isCopyOver = true;
							}else{
								// Reset path: delete the database, wipe every preference and copy
								// a fresh database. The wipe also removes the versionId that
								// initView just stored, so the next launch reads the default "0"
								// and again counts as a first opening.
								DBOperate.getInstance(WelcomeActivity.this).deleteDB("Phone.db");
								Editor editor = SystemParameter.getInstance(WelcomeActivity.this).edit();
								editor.clear();
								editor.commit();
								DBOperate.getInstance(WelcomeActivity.this).CopyToDataBases("Phone.db");
							}
						}else{
							DBOperate.getInstance(WelcomeActivity.this).deleteDB("Phone.db");
							Editor editor = SystemParameter.getInstance(WelcomeActivity.this).edit();
							editor.clear();
							editor.commit();
							DBOperate.getInstance(WelcomeActivity.this).CopyToDataBases("Phone.db");
						}
					}else{
						// Same version as at the last launch, so the existing database is used as
						// it is.
						isCopyOver = true;
					}
				}
			}
		}).start();;
	}

	/** 备份数据表处理类 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Writes listMap back through DBCopyManager; if that throws, a fresh copy of Phone.db
			// replaces the database. Either outcome sets isCopyOver so the splash can move on.
			try{
				DBCopyManager.getInstance(WelcomeActivity.this).insertAllData(listMap);
				Logger.e("DJY", "备份数据完成");
				isCopyOver = true;
				}catch(Exception e){
					e.printStackTrace();
					Logger.e("DJY","备份数据失败");
					DBOperate.getInstance(WelcomeActivity.this).CopyToDataBases("Phone.db");
					isCopyOver = true;
				}
		}
	};

	/**
	 * 初始化所有数据
	 */
	private void initData() {
		// One thread ticks the animation and the other fetches client info and then sets
		// isLoadOver.
		new Thread(imageRunnable).start();
		new Thread(reqDataRunnable).start();
	}
	
	/** 请求客户端信息 */
	Runnable reqDataRunnable = new Runnable() {

		@Override
		public void run() {
			getClientInfo();
			// Set even when getClientInfo failed, so a network error does not hold up the splash;
			// clientInForMation then stays null.
			isLoadOver = true;
		}
	};

	/** 实时更换图片的线程 */
	Runnable imageRunnable = new Runnable() {
		/** 数字递增量 */
		int increment = 0;

		@Override
		public void run() {
			// Posts one tick about every 300 ms until jumpMain clears lodingFlags; the running
			// tick number arrives as msg.what.
			while (lodingFlags) {
				try {
					loadingHandler.sendEmptyMessage(increment);
					Thread.sleep(300);
					increment++;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	/** 动态加载图片处理类 */
	private Handler loadingHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Leaves only after more than MAX_IMAGE ticks, that is from tick 8 (about 2.4 s), and
			// only once loading and copying have both finished. Otherwise it keeps animating.
			if ((msg.what > MAX_IMAGE) && isLoadOver && isCopyOver) {
				jumpMain();
			} else {
				// 做到实时切换图片的效果
				imageViews[imageId].setImageDrawable(getResources()
						.getDrawable(R.drawable.pb_img2));
				// Highlights image imageId and resets the one before it, wrapping around. With
				// imageId 1 it lights index 1 and resets (1+6)%7 = 0; when imageId reaches 7 the
				// modulo turns it back to 0, so index 0 lights and index 6 is reset.
				imageViews[(imageId + MAX_IMAGE - 1) % MAX_IMAGE]
						.setImageDrawable(getResources().getDrawable(
								R.drawable.pb_img1));
				imageId++;
				imageId = (imageId + MAX_IMAGE) % MAX_IMAGE;
			}
		}
	};

	/**
	 * 获取渠道信息
	 */
	private void getChannelID() {
		try {
			ApplicationInfo appInfo = getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);
			// A missing CHANNEL key returns null instead of throwing, so the default applies only
			// when the lookup itself throws.
			channelID = appInfo.metaData.getString(KEY_META_DATA);
		} catch (Exception e) {
			channelID = DEFAULT_CHANNEL;
		}
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		accessNetManager = new AccessNetManager(WelcomeActivity.this);

		// 加载图片控件
		load_img1 = (ImageView) findViewById(R.id.load_img1);
		load_img2 = (ImageView) findViewById(R.id.load_img2);
		load_img3 = (ImageView) findViewById(R.id.load_img3);
		load_img4 = (ImageView) findViewById(R.id.load_img4);
		load_img5 = (ImageView) findViewById(R.id.load_img5);
		load_img6 = (ImageView) findViewById(R.id.load_img6);
		load_img7 = (ImageView) findViewById(R.id.load_img7);
		imageViews = new ImageView[] { load_img1, load_img2, load_img3,
				load_img4, load_img5, load_img6, load_img7 };
		// 获取版本ID
		versionId = accessNetManager.getVersion();
		String cuurent = SystemParameter.getInstance(WelcomeActivity.this)
				.getString("versionId", "0");
		Logger.e("ID", cuurent);
		// The stored value defaults to "0" when absent. The new version is committed right after
		// the comparison, before the database thread starts.
		if (!versionId.equals(cuurent)) {
			isFirst = true;
		} else {
			isFirst = false;
		}

		Editor editor = SystemParameter.getInstance(WelcomeActivity.this).edit();
		editor.putString("versionId", versionId);
		editor.commit();
	}

	/**
	 * 跳转主页面
	 */
	private void jumpMain() {
		/* 获取数据结束，停止图片动态加载 */
		lodingFlags = false;
		// Passes App_key only when client info was obtained, and saves it to preferences only when
		// it is non-empty; isFromWelcome is added in every case.
		Intent intent = new Intent(WelcomeActivity.this, LeadActivity.class);
		if (clientInForMation != null) {
			intent.putExtra("App_key", clientInForMation.getApp_key());
			if (VailableHelper.isNotEmptyString(clientInForMation.getApp_key())) {
				SharedPreferences.Editor editor = SystemParameter
						.getInstance(WelcomeActivity.this).edit();
				editor.putString("App_key", clientInForMation.getApp_key());
				editor.commit();
			}
		}
		intent.putExtra("isFromWelcome", true);
		startActivity(intent);
		finish();
	}

	/**
	 * 获取当前手机号
	 */
	private String getPhoneNumber() {
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		return tm.getLine1Number();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes every key, including Back, so the user cannot leave the splash by key before
		// jumpMain runs.
		return true;
	}

	/**
	 * 获取客户端信息
	 */
	private void getClientInfo() {
		try {
			// On failure the exception is logged and clientInForMation keeps its previous value,
			// which is null in a new activity.
			clientInForMation = ClientForTorlenor.getInstance(
					WelcomeActivity.this).getClientInformation(versionId,
					channelID, accessNetManager.getSystemVersion(),
					getPhoneNumber());
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e(TAG, getString(R.string.welcome_no_clientinfo));
			isLoadOver = true;

		}
	}

	// Exposes the backup handler so callers outside this class can send the message that restores
	// listMap and sets isCopyOver.
	public Handler getHandler() {
		return handler;
	}

}
