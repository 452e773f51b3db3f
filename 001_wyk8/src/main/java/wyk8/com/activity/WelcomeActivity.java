/*
 * Runs the splash screen: a worker thread sends a tick every 300 ms to animate seven dots, while
 * other workers fetch client information from the server and prepare the local Phone.db database.
 * Once the tick count passes seven and both the client fetch (isLoadOver) and the database step
 * (isCopyOver) are done, a saved login leads to an automatic sign-in; otherwise the user goes to
 * the login or lead screen. Sign-in runs on worker threads and reports back through checkHandler
 * message codes, which show toasts, store the user's details in preferences and open the home
 * page. An offered update can hold back the automatic sign-in through isAlterUpdate.
 */
package wyk8.com.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wyk8.com.dao.DBCopyManager;
import wyk8.com.dao.DBOperate;
import wyk8.com.entity.ClientInForMation;
import wyk8.com.entity.LogingInfo;
import wyk8.com.net.AccessNetManager;
import wyk8.com.net.ClientForTorlenor;
import wyk8.com.util.DialogHelper;
import wyk8.com.util.Logger;
import wyk8.com.util.MyApplication;
import wyk8.com.util.SystemParameter;
import wyk8.com.util.ToastHelper;
import wyk8.com.util.Util;
import wyk8.com.util.VailableHelper;

@SuppressLint({ "HandlerLeak", "CommitPrefEdits" })
public class WelcomeActivity extends BaseActivity {
	// Seven progress dots; initView collects them in order into imageViews so the loading handler
	// can index them.
	private ImageView load_img1, load_img2, load_img3, load_img4, load_img5,
			load_img6, load_img7;
	// Keeps imageRunnable's tick loop running; jumpMain clears it, which ends the loop and makes
	// later jumpMain calls return at once.
	private boolean lodingFlags = true;
	// Set by the client-info worker when its request ends, whether it succeeded or not; one of the
	// three conditions the loading handler waits for.
	private boolean isLoadOver = false;
	private String channelID;
	private AccessNetManager accessNetManager;
	private ClientInForMation clientInForMation;
	// Static, so its value outlives this activity within the process; set by the database worker
	// in onCreate or by the backup handler.
	private static boolean isCopyOver = false;// 初始化数据库是否完成

	// Login response filled in by MyRunnabe on a worker thread and read by checkHandler on the
	// main thread.
	private LogingInfo userInfo;
	/** 图片显示数量 */
	private static final int MAX_IMAGE = 7;
	/** 加载过程中显示图标的索引 */
	private int imageId = 1;
	private ImageView[] imageViews;
	// Map passed to DBCopyManager.insertAllData by the backup handler.
	private Map<String, List<?>> listMap = new HashMap<String, List<?>>();
	private static final String TAG = "WelcomeActivity";
	/** 客户端默认一个渠道号 */
	private static final String DEFAULT_CHANNEL = "10000";
	/** appicaton配置key */
	private static final String KEY_META_DATA = "CHANNEL";
	// Message codes for checkHandler, sent from the login and client-info workers; each matches
	// one case of its switch.
	private static final int LOGIN_FAIL_FILTER = 0;// 包含非法字符
	private static final int LOGIN_FAIL_CLILENT = 2;
	private static final int LOGIN_FAIL_SERVERS = 3;
	private static final int CHECK_CLIENT_SUCCESS = 1;
	private static final int CHECK_CLIENT_FILD = 4;
	private static final int LOGIN_SUCCESS = 5;
	private static final int LOGIN_FAIL_SERVERS_UPDATA = 10;
	protected static final int FORCE_SUCCESS = 7;
	/** 是否是第一次进入应用 */
	private boolean isFirst = false;

	/** 设置图片的显示 */
	private Handler loadingHandler = new Handler() {

		// Runs on the main thread for each tick, with msg.what as the tick count, so ticks 0 to 7
		// always animate and navigation is considered only from tick 8 onward, on the first tick
		// after both background steps have finished.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what > MAX_IMAGE && isLoadOver && isCopyOver) {
				// 判断是否已经登录
				if (SystemParameter.getInstance(WelcomeActivity.this)
						.getBoolean("isLogin", false)
						&& !SystemParameter.getInstance(WelcomeActivity.this)
								.getBoolean("is_from_qq", false)) {
					// While an update is offered, or once a sign-in attempt has started
					// (isRequest), later ticks do nothing here, so the auto-login starts at most
					// once until onResume clears isRequest.
					if (!isAlterUpdate) {
						if (!isRequest) {
							jumpHomepage();
							isRequest = true;
						}
					}
				} else {
					// Not logged in, or the login came from QQ: leave for the login or lead
					// screen.
					jumpMain();
				}
			} else {
				// Lights the current dot and dims the one before it, wrapping around: with imageId
				// 0 the dimmed dot is (0 - 1 + 7) % 7 = 6.
				imageViews[imageId].setImageDrawable(getResources()
						.getDrawable(R.drawable.pb_img2));
				int last = (imageId - 1 + MAX_IMAGE) % MAX_IMAGE;
				imageViews[last].setImageDrawable(getResources().getDrawable(
						R.drawable.pb_img1));
				// Advances with wrap-around, e.g. 6 becomes 7, then (7 + 7) % 7 = 0.
				imageId += 1;
				imageId = (imageId + MAX_IMAGE) % MAX_IMAGE;
			}
		};
	};
	/** 备份数据的handler */
	private Handler handler = new Handler() {
		// Inserts listMap into the database; on any exception it copies a fresh Phone.db instead,
		// and either way isCopyOver becomes true so the splash can move on.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				DBCopyManager.getInstance(WelcomeActivity.this).insertAllData(
						listMap);
				Logger.e("DJY", "备份数据完成");
				isCopyOver = true;

			} catch (Exception e) {
				e.printStackTrace();
				Logger.e("DJY", "备份数据失败");
				DBOperate.getInstance(WelcomeActivity.this).CopyToDataBases(
						"Phone.db");
				isCopyOver = true;

			}
		};
	};

	/** 客户端信息 */
	Runnable reqDataRunnable = new Runnable() {

		@Override
		public void run() {
			// Registers the listener that can raise isAlterUpdate; isLoadOver is set after
			// getClientInfo returns, whether or not it succeeded.
			UmengUpdateAgent.setUpdateListener(umengUpdateListener);
			getClientInfo();
			isLoadOver = true;
		}
	};

	/** 加载时显示图片可以循环 */
	Runnable imageRunnable = new Runnable() {
		// Tick counter sent as msg.what; it only grows, so once past MAX_IMAGE every later tick
		// reaches the navigation check.
		int increment = 0;

		@Override
		public void run() {
			// Ends only when jumpMain clears lodingFlags; the home-page paths do not clear it.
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
	// Saved credentials read by jumpHomepage and sent by MyRunnabe in the login request.
	private String userName;
	private String password;
	private DialogHelper dialogHelper;
	// Client key sent with the login; taken from clientInForMation in jumpHomepage or from a fresh
	// fetch in getClientInfo2, and saved as App_key after a successful login.
	private String appKey;
	/** 是否有新的版本更新 */
	private boolean isAlterUpdate;
	private String versionId;
	// Set once the loading handler has started the auto-login; onResume clears it to allow another
	// attempt.
	private boolean isRequest;
	private boolean isUmengUpdate;
	private Handler checkHandler = new Handler() {
		// Main-thread dispatcher for the results of the login and client-info workers.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// 表示非法字符
			case LOGIN_FAIL_FILTER:
				ToastHelper.showTost(WelcomeActivity.this,
						getString(R.string.login_no_username), Toast.LENGTH_LONG);
				break;
			// 获取客户端信息成功，开始登录
			case CHECK_CLIENT_SUCCESS:
				new Thread(new MyRunnabe()).start();
				break;
			// With a server message the user is sent on to the login or lead screen; without one
			// only a toast is shown and the splash stays.
			case LOGIN_FAIL_CLILENT:
				if (userInfo != null && userInfo.getRspMsg() != null) {
					ToastHelper.showTost(
							WelcomeActivity.this, userInfo.getRspMsg(),
							Toast.LENGTH_LONG);
					jumpMain();
				} else {
					ToastHelper.showTost(WelcomeActivity.this,
							getString(R.string.login_failed), Toast.LENGTH_LONG);
				}
				break;
			// Server failures and login exceptions both end here: the progress is closed and the
			// user goes to the login or lead screen.
			case LOGIN_FAIL_SERVERS:
				if (userInfo != null && userInfo.getRspMsg() != null) {
					ToastHelper.showTost(WelcomeActivity.this,
							userInfo.getRspMsg(), Toast.LENGTH_LONG);
				} else {
					ToastHelper.showTost(WelcomeActivity.this,
							getString(R.string.login_failed), Toast.LENGTH_LONG);
				}
				dismissProgress();
				jumpMain();
				break;

			// 客户端连接服务器失败
			case CHECK_CLIENT_FILD:
				dismissProgress();
				ToastHelper.showTost(WelcomeActivity.this, getString(R.string.login_failed),
						Toast.LENGTH_LONG);
				jumpMain();

				break;
			// 登录成功
			case LOGIN_SUCCESS:
				// 存储用户信息到本地
				new AccessNetManager(WelcomeActivity.this).writeLoginMessage(
						userInfo.getUserName(), password);
				// 把用户的真实姓名和电话存在SharedPreferences
				SharedPreferences.Editor editor = SystemParameter.getInstance(
						WelcomeActivity.this).edit();
				// Copies the login response into preferences and marks is_from_qq false, one of
				// the conditions the next splash checks before an auto-login.
				editor.putString("TrueName", userInfo.getTrueName());
				editor.putString("phone", userInfo.getPhone());
				editor.putString("Scert_key", userInfo.getScert_key());
				editor.putString("App_key", appKey);
				editor.putBoolean("is_from_qq", false);
				editor.putString("StudentInfoID", userInfo.getStudentInfoID());
				editor.putString("areaInfo", userInfo.getArea());
				editor.putString("server_version", userInfo.getV_MaxServer());
				editor.putString("EndTime", userInfo.getEndTime());
				editor.putString("UserType", userInfo.getUserType());
				editor.putString("eduUserId", userInfo.getEduUserId());
				editor.commit();
				// With a network a worker posts MAX_IMAGE back to this handler, whose case opens
				// the home page; without one the home page opens at once.
				if (new AccessNetManager(WelcomeActivity.this).isNetActive()) {
					showProgress("正在登录......");
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								checkHandler.sendEmptyMessage(MAX_IMAGE);
								Logger.e("djy", "同步服务器数据成功");
							} catch (Exception e) {
								e.printStackTrace();
								checkHandler.sendEmptyMessage(MAX_IMAGE);
								Logger.e("djy", "同步服务器数据出错");
							}

						}
					}).start();
				} else {
					goHomePageActivity();
				}
				break;

			// Reached through the LOGIN_SUCCESS worker above, which reuses the dot count as a
			// message code.
			case MAX_IMAGE:
				goHomePageActivity();
				break;
			}
		};
	};
	private Handler handler2Receiver = new Handler() {
		// Handles the no-network dialog: 31 shows it, 30 closes it if it is showing.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			// 没网时显示弹出框
			case 31:
				dialogHelper = new DialogHelper(WelcomeActivity.this);
				dialogHelper.createDialogWith2Button(
						getString(R.string.base_no_network),
						getString(R.string.exam_btn_setting),
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Opens the wireless settings; when the user returns, onResume
								// checks the network and re-arms the auto-login.
								Intent intent = new Intent(
										android.provider.Settings.ACTION_WIRELESS_SETTINGS);
								startActivity(intent);
							}

						}, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Exits the whole application through MyApplication.
								MyApplication.getInstance().exit();
							}
						});
				break;
			// 关闭掉提示框
			case 30:
				if (dialogHelper != null && dialogHelper.isShow() == true) {
					dialogHelper.dismissDialog();
				}
				break;
			}
		};

	};

	// Login worker: checks both credentials with Util.filterContent, calls the login service and
	// maps the response code to a checkHandler message.
	class MyRunnabe implements Runnable {

		@Override
		public void run() {
			try {
				if (Util.filterContent(userName)
						&& Util.filterContent(password)) {
					// 请求接口进行登录
					userInfo = ClientForTorlenor.getInstance(
							WelcomeActivity.this).LoginApplication(
							WelcomeActivity.this, userName, password, appKey);
					// Code 000000 means success and 000100 a client-side failure; any other code,
					// and any exception, including one from a null response, counts as a server
					// failure.
					if (userInfo.getRspCode().equals("000000")) {
						checkHandler.sendEmptyMessage(LOGIN_SUCCESS);
					} else if (userInfo.getRspCode().equals("000100")) {
						checkHandler.sendEmptyMessage(LOGIN_FAIL_CLILENT);
					} else {
						checkHandler.sendEmptyMessage(LOGIN_FAIL_SERVERS);
					}
				} else {
					checkHandler.sendEmptyMessage(LOGIN_FAIL_FILTER);
				}
			} catch (Exception e) {
				e.printStackTrace();
				checkHandler.sendEmptyMessage(LOGIN_FAIL_SERVERS);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// For a saved non-QQ login, an update check runs with a dialog listener; every button
		// closes the splash with finish(), after saving the ignore choice for 7 (which the code
		// marks as ignoring this version), or after an update-required toast for any code other
		// than 5 and 7.
		if (SystemParameter.getInstance(this).getBoolean("isLogin", false)
				&& !SystemParameter.getInstance(this).getBoolean("is_from_qq",
						false)) {
			UmengUpdateAgent.setUpdateOnlyWifi(false);
			UmengUpdateAgent.update(this);
			UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {

				@Override
				public void onClick(int arg0) {
					switch (arg0) {
					case 5:
						break;
					// 忽略此版本
					case 7:
						SharedPreferences.Editor editor = SystemParameter.getInstance(
								WelcomeActivity.this).edit();
						editor.putBoolean("isUmengUpdate", true);
						editor.commit();
						break;
					default:
						ToastHelper.showTost(WelcomeActivity.this,
								"非常抱歉，您需要更新应用才能继续使用", Toast.LENGTH_LONG);
						break;
					}
					finish();
				}
			});
		}

		// The channel, views and versionId must be set before initData, because getClientInfo
		// sends channelID and versionId.
		setContent2BaseView(R.layout.welcom_layout);
		getChannelID();
		initView();
		// isAlterUpdate is set only by the update listener, which initData's worker registers, so
		// here it still holds false.
		if (!isAlterUpdate) {
			initData();
			new Thread(new Runnable() {

				@Override
				public void run() {

					// 检测是否存在数据库
					if (!DBOperate.getInstance(WelcomeActivity.this)
							.CheckDBExsists("Phone.db")) {
						// Clearing the static flag holds navigation until something sets it to
						// true again, such as the backup handler.
						isCopyOver = false;
						DBOperate.getInstance(WelcomeActivity.this)
								.CopyToDataBases("Phone.db");
					} else {
						if (isFirst) {
							Logger.e("DJY", "开始备份数据。");
							String serVer = DBCopyManager.getInstance(
									WelcomeActivity.this).getV_ServerVer();
							if (VailableHelper.isNotEmptyString(serVer)) {

								// A server version of at least 1300000000 keeps the database and
								// only upgrades its tables; 1299999999 or an empty value deletes
								// it, wipes all preferences, including the versionId just stored,
								// and copies a fresh Phone.db.
								if (Long.parseLong(serVer) >= 1300000000) {
									DBCopyManager.getInstance(
											WelcomeActivity.this).checkUserNoteTable();
									DBCopyManager.getInstance(
											WelcomeActivity.this).updateVideoData();
									isCopyOver = true;
								} else {
									DBOperate.getInstance(WelcomeActivity.this)
											.deleteDB("Phone.db");
									// 清空SharedPreferences
								SharedPreferences.Editor editor = SystemParameter.getInstance(
												WelcomeActivity.this).edit();
										editor.clear();
										editor.commit();
										DBOperate
												.getInstance(
														WelcomeActivity.this)
												.CopyToDataBases("Phone.db");
								}
							} else {
								DBOperate.getInstance(WelcomeActivity.this)
										.deleteDB("Phone.db");
								// 清空SharedPreferences
							SharedPreferences.Editor editor = SystemParameter.getInstance(
										WelcomeActivity.this).edit();
								editor.clear();
								editor.commit();
										DBOperate.getInstance(
												WelcomeActivity.this)
												.CopyToDataBases("Phone.db");
							}
						} else {
							// Same version as the last run with an existing database: nothing to
							// prepare.
							isCopyOver = true;
						}
					}

				}
			}).start();

		}

	}

	// Starts the client-info request and the tick animation in parallel; navigation needs both,
	// isLoadOver from the first and ticks from the second.
	private void initData() {
		new Thread(reqDataRunnable).start();
		new Thread(imageRunnable).start();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// After the no-network dialog, a restored network lets the auto-login start again.
		if (isRequest && dialogHelper != null
				&& new AccessNetManager(this).isNetActive()) {
			// Closing the dialog and clearing isRequest lets the next tick call jumpHomepage
			// again.
			if (dialogHelper.isShow()) {
				dialogHelper.dismissDialog();
			}
			dialogHelper = null;
			isRequest = false;
		}
	}


	// Gives other objects access to the backup handler.
	public Handler getHandler() {
		return handler;
	}


	/**
	 * 获取渠道号
	 */
	private void getChannelID() {
		try {
			ApplicationInfo ai = getPackageManager().getApplicationInfo(
					getPackageName(), PackageManager.GET_META_DATA);
			// With no meta-data bundle the exception path picks DEFAULT_CHANNEL; a bundle without
			// a CHANNEL key gives null instead, since Bundle.getString returns null for missing
			// keys.
			channelID = ai.metaData.getString(KEY_META_DATA);
		} catch (Exception e) {
			channelID = DEFAULT_CHANNEL;
		}
	}

	private void initView() {
		accessNetManager = new AccessNetManager(this);
		load_img1 = (ImageView) findViewById(R.id.load_img1);
		load_img2 = (ImageView) findViewById(R.id.load_img2);
		load_img3 = (ImageView) findViewById(R.id.load_img3);
		load_img4 = (ImageView) findViewById(R.id.load_img4);
		load_img5 = (ImageView) findViewById(R.id.load_img5);
		load_img6 = (ImageView) findViewById(R.id.load_img6);
		load_img7 = (ImageView) findViewById(R.id.load_img7);
		imageViews = new ImageView[] { load_img1, load_img2, load_img3,
				load_img4, load_img5, load_img6, load_img7 };

		versionId = accessNetManager.getVersion();
		String cuurent = SystemParameter.getInstance(this).getString(
				"versionId", "0");
		Logger.e("ID", cuurent);
		// A version unlike the stored one (default "0", so any fresh install) marks a first run,
		// which selects LeadActivity in jumpMain and the database check in onCreate; the current
		// version is then stored.
		if (!versionId.equals(cuurent)) {
			isFirst = true;
		} else {
			isFirst = false;
		}

		SharedPreferences.Editor editor = SystemParameter.getInstance(this).edit();
		editor.putString("versionId", versionId);
		editor.commit();

	}

	private void jumpMain() {
		// Ticks queued before the first jump arrive here again: the splash leaves once.
		if (!lodingFlags) {
			return;
		}
		lodingFlags = false;
		Intent intent = null;
		// A first run goes to LeadActivity, otherwise to LoginActivity.
		if (!isFirst) {
			intent = new Intent(WelcomeActivity.this, LoginActivity.class);
		} else {
			intent = new Intent(WelcomeActivity.this, LeadActivity.class);
		}
		// Passes the client key on when one was fetched, but stores it only when it is non-empty.
		if (clientInForMation != null) {
			intent.putExtra("App_key", clientInForMation.getApp_key());
			if (VailableHelper.isNotEmptyString(clientInForMation.getApp_key())) {
				SharedPreferences.Editor editor = SystemParameter.getInstance(this).edit();
				editor.putString("App_key", clientInForMation.getApp_key());
				editor.commit();
			}
		}
		intent.putExtra("isFromWelcome", true);
		startActivity(intent);
		this.finish();

	}

	// Reads the saved credentials and starts the auto-login; if either is empty or the login came
	// from QQ nothing starts, and since the loading handler then sets isRequest no further attempt
	// follows.
	public void jumpHomepage() {

		userName = SystemParameter.getInstance(WelcomeActivity.this).getString(
				"username", "");
		password = SystemParameter.getInstance(WelcomeActivity.this).getString(
				"password", "");
		if (VailableHelper.isNotEmptyString(userName)
				&& VailableHelper.isNotEmptyString(password)
				&& !SystemParameter.getInstance(WelcomeActivity.this)
						.getBoolean("is_from_qq", false)) {
			// Without a network the no-network dialog is shown, and the splash retries when the
			// screen resumes with a network.
			if (!new AccessNetManager(WelcomeActivity.this).isNetActive()) {
				handler2Receiver.sendEmptyMessage(31);
			} else {
				// 客户端信息获取失败时重新获取
				appKey = clientInForMation != null ? clientInForMation
						.getApp_key() : null;
				// A usable key (with "-1" counted as missing) logs in directly; otherwise
				// getClientInfo2 fetches the client info again first.
				if (VailableHelper.isNotEmptyString(appKey)
						&& !appKey.equals("-1")) {
					showProgress(getString(R.string.is_loading));
					new Thread(new MyRunnabe()).start();
				} else {
					showProgress(getString(R.string.is_loading));
					new Thread(new Runnable() {
						@Override
						public void run() {
							getClientInfo2();
						}
					}).start();
				}
			}

		}
	}

	private void getClientInfo2() {

		try {
			// This local variable shadows the field, so only appKey and the stored App_key are
			// updated, not the field jumpMain reads.
			ClientInForMation clientInForMation = ClientForTorlenor.getInstance(
					this).getClientInformation(
					accessNetManager.getVersion(), getPhoneChannelID(),
					accessNetManager.getSystemVersion(), getPhoneNumber());
			// Success starts MyRunnabe through CHECK_CLIENT_SUCCESS; a null, empty or "-1" key, or
			// any exception, sends CHECK_CLIENT_FILD, which moves the user to the login or lead
			// screen.
			if (clientInForMation != null
					&& VailableHelper.isNotEmptyString(clientInForMation
							.getApp_key())
					&& !clientInForMation.getApp_key().equals("-1")) {
				appKey = clientInForMation.getApp_key();
				SharedPreferences.Editor editor = SystemParameter
						.getInstance(WelcomeActivity.this).edit();
				editor.putString("App_key", appKey);
				editor.commit();
				checkHandler.sendEmptyMessage(CHECK_CLIENT_SUCCESS);
			} else {
				checkHandler.sendEmptyMessage(CHECK_CLIENT_FILD);
			}
		} catch (Exception e) {
			e.printStackTrace();
			checkHandler.sendEmptyMessage(CHECK_CLIENT_FILD);
		}
	}

	private String getPhoneChannelID() {
		// Same lookup as getChannelID, but the result is returned rather than stored, with the
		// same 10000 default.
		String channelID = "10000";
		try {
			ApplicationInfo ai = getPackageManager().getApplicationInfo(
					getPackageName(), PackageManager.GET_META_DATA);
			channelID = ai.metaData.getString(KEY_META_DATA);
		} catch (Exception e) {
			channelID = "10000";
		}
		return channelID;
	}

	private void goHomePageActivity() {

		Intent intent = new Intent();
		// Finishes the splash after starting the home page.
		intent.setClass(getApplicationContext(), HomePageActivity.class);
		startActivity(intent);
		this.finish();
	}

	private String getPhoneNumber() {
		TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// getLine1Number may return null, which is passed to the client-info request unchanged.
		String ph_num = tManager.getLine1Number();
		return ph_num;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes every key, Back included, so keys cannot close the splash while it works.
		return true;
	}


	/**
	 * 获取客户端信息
	 */
	private void getClientInfo() {
		try {
			// Sends versionId from initView and channelID from getChannelID; on failure
			// clientInForMation keeps its old value, and jumpHomepage then fetches the client info
			// again if no usable key is present.
			clientInForMation = ClientForTorlenor.getInstance(this)
					.getClientInformation(versionId, channelID,
							accessNetManager.getSystemVersion(),
							getPhoneNumber());

		} catch (Exception e) {
			e.printStackTrace();
			Logger.e(TAG, getString(R.string.welcome_no_clientinfo));
			isLoadOver = true;
		}
	}
	/** 友盟升级服务 通过这个监听控制升级过程，当状态为有更新时候 如果没有点击忽略更新则说明在更新 否则没更新 */
	UmengUpdateListener umengUpdateListener = new UmengUpdateListener() {
		@Override
		public void onUpdateReturned(int updateStatus,
				UpdateResponse updateInfo) {
			// Only status 0, which the code marks as an update being available, is handled:
			// isAlterUpdate is raised only if no update was ignored before, and it stops the
			// loading handler from starting the auto-login, while the dialog is shown either way.
			switch (updateStatus) {
			// 有更新
			case 0:
				if (!SystemParameter.getInstance(WelcomeActivity.this)
						.getBoolean("isUmengUpdate", false)) {
					isAlterUpdate = true;
				}
				UmengUpdateAgent.showUpdateDialog(WelcomeActivity.this,
						updateInfo);
				break;
			}
		}
	};
}
