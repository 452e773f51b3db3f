/*
 * Runs the sign-in screen, logging in either with a username and password or through QQ
 * authorization, then opening HomePageActivity. It loads saved credentials and an app key from
 * SystemParameter at start. When no usable app key is held (empty or "-1"), each button first runs
 * getClientInfo on a worker thread; that saves a new key and posts checkType to checkHandler, so
 * the chosen action resumes. Worker threads never touch views and report only through loginHandler
 * or checkHandler message codes. The QQ path chains a broadcast receiver, an openid call, a
 * user-info call and then runnable, which registers the user on the server.
 */
package wyk8.com.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.tauth.TencentOpenAPI;
import com.tencent.tauth.TencentOpenAPI2;
import com.tencent.tauth.bean.OpenId;
import com.tencent.tauth.bean.UserInfo;
import com.tencent.tauth.http.Callback;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;

import wyk8.com.config.CommonAPinterface;
import wyk8.com.entity.ClientInForMation;
import wyk8.com.entity.LogingInfo;
import wyk8.com.entity.QqRegisterInfo;
import wyk8.com.net.AccessNetManager;
import wyk8.com.net.ClientForTorlenor;
import wyk8.com.receiver.CheckNetBroadcast;
import wyk8.com.util.DialogHelper;
import wyk8.com.util.Logger;
import wyk8.com.util.MyApplication;
import wyk8.com.util.SystemParameter;
import wyk8.com.util.ToastHelper;
import wyk8.com.util.Util;
import wyk8.com.util.VailableHelper;

@SuppressLint({ "CommitPrefEdits", "HandlerLeak" })
public class LoginActivity extends BaseActivity {
	private EditText etUserName, etPassWord;
	private TextView tvLogin, tvRegister;
	private String userName, password;
	private CheckNetBroadcast netReceiver;
	// isFromWelcome comes from the "isFromWelcome" extra. isFromQq turns true only in
	// AUTHORIZATION_SUCCESS, just before it is stored as "is_from_qq".
	private boolean isFromWelcome, isFromQq = false;
	// Codes for checkHandler. Values 1 to 3 are also stored in checkType, so getClientInfo can
	// post checkType directly to resume the action that started it.
	private static final int CHECK_CLIENT_SUCCESS = 1;
	private static final int CHECK_CLIENT_SUCCESS_QQ = 2;
	private static final int CHECK_CLIENT_SUCCESS_REGISTION = 3;
	private static final int CHECK_CLIENT_FILD = 4;
	protected static final int FORCE_SUCCESS = 5;
	// Codes for loginHandler. They reuse numbers from the CHECK_ codes but go to a different
	// Handler. Within loginHandler the values 0, 1, 2, 3, 4, 5, 6 and 10 must stay distinct, and
	// any other value falls to the default toast.
	private static final int LOGIN_SUCCESS = 1;
	private static final int LOGIN_FAIL_CLILENT = 2;
	private static final int LOGIN_FAIL_SERVERS = 3;
	private static final int LOGIN_FAIL_FILTER = 0;
	private static final int LOGIN_FAIL_SERVERS_UPDATA = 10;
	private LogingInfo userInfo;
	private QqRegisterInfo registerInfo;
	private AccessNetManager accessNetManager;
	// appKey is taken from the intent or from preferences in onCreate and replaced by
	// getClientInfo. open_id and nickname are filled in by the QQ callback chain before runnable
	// reads them.
	private String appKey, open_id, nickname;
	private ImageView imgQqLogin;
	public String mAccessToken;
	public String mOpenId;
	protected static final int AUTHORIZATION_SUCCESS = 4;
	// onKeyDown checks both helpers, in this order, when back is pressed.
	private DialogHelper dialogHelper, loginDialogHelper;
	// Records which button triggered getClientInfo, so checkHandler knows whether to log in, start
	// QQ login or open registration.
	private int checkType;
	// qq登录配置
	protected static final String APPID = "YOUR_QQ_APP_ID";
	// SCOPE, APPID, TX_TARGET and CALLBACK are all passed to TencentOpenAPI2.logIn. The result
	// returns as a "com.tencent.auth.BROWSER" broadcast, which AuthReceiver handles.
	private static final String SCOPE = "get_user_info,get_user_profile,add_share,add_topic,list_album,upload_pic,add_album";
	private static final String CALLBACK = "auth://tauth.qq.com/";
	private static final String TX_TARGET = "_self";
	// Created afresh by registerIntentReceivers on each QQ attempt, and unregistered when
	// AUTHORIZATION_SUCCESS is handled.
	private AuthReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this);
		// Every update-dialog button ends the activity through finish(). Only statuses other than
		// 5 show the must-update toast first.
		UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {
			@Override
			public void onClick(int status) {
				switch (status) {
				case 5:
					break;
				default: // 默认按钮都将会结束本次应用的启动
					ToastHelper.showTost(LoginActivity.this,
							"非常抱歉，您需要更新应用才能继续使用", Toast.LENGTH_LONG);
					break;
				}
				finish();
			}

		});
		setContent2BaseView(R.layout.activity_login);
		accessNetManager = new AccessNetManager(this);
		// The app-key branch reads the "is_from_welcome" extra, while the isFromWelcome field
		// below reads "isFromWelcome", which is a separate key.
		if (getIntent().getBooleanExtra("is_from_welcome", false)) {
			appKey = getIntent().getStringExtra("App_key");
		} else {
			appKey = SystemParameter.getInstance(LoginActivity.this).getString(
					"App_key", "");
		}
		isFromWelcome = getIntent().getBooleanExtra("isFromWelcome", false);
		// Stored credentials are loaded before findViews, because findViews prefills the input
		// fields from these two fields.
		userName = SystemParameter.getInstance(this).getString("username", "");
		password = SystemParameter.getInstance(this).getString("password", "");
		// findViews must run first, because setListeners attaches listeners to the views it looks
		// up.
		findViews();
		setListeners();
		if (new AccessNetManager(this).isNetActive())
			avoidLogin();
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.enable();

		// 注册直接广播
		netReceiver = new CheckNetBroadcast(handler2Receiver);
		registerReceiver(netReceiver, new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));
	}

	// Does not navigate anywhere. When opened from the welcome screen with a previous session (an
	// account login or a stored open_id), it only sets IS_FIRST_LOGIN to false.
	private void avoidLogin() {

		// -----------------------网站-----------------
		if (new AccessNetManager(this).isLogin() && isFromWelcome) {
			Editor editor = SystemParameter.getInstance(this).edit();
			editor.putBoolean(CommonAPinterface.IS_FIRST_LOGIN, false);
			editor.commit();
		}
		// -----------------------qq------------------
		open_id = SystemParameter.getInstance(this).getString("open_id", "");
		if (VailableHelper.isNotEmptyString(open_id) && isFromWelcome) {
			Editor editor = SystemParameter.getInstance(this).edit();
			editor.putBoolean(CommonAPinterface.IS_FIRST_LOGIN, false);
			editor.commit();
		}
	}

	private void setListeners() {
		tvLogin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// There are three outcomes: no network shows a toast, a missing key fetches one
				// first, and otherwise the typed input is validated before MyRunnabe runs.
				if (!new AccessNetManager(LoginActivity.this).isNetActive()) {
					ToastHelper.showTost(LoginActivity.this,
							getString(R.string.no_net_access), Toast.LENGTH_SHORT);
				} else if (!VailableHelper.isNotEmptyString(appKey)
						|| appKey.equals("-1")) {
					// This branch skips checkAvaliable, so the later MyRunnabe sends whatever
					// userName and password hold at that moment. Unless a previous attempt read
					// the text fields, these are the values loaded from preferences in onCreate.
					checkType = CHECK_CLIENT_SUCCESS;
					showProgress(getString(R.string.is_loading));
					new Thread(new Runnable() {

						@Override
						public void run() {
							getClientInfo();
						}
					}).start();
				} else if (checkAvaliable()) {
					// The progress indicator stays up until loginHandler dismisses it on the
					// result message.
					showProgress(getString(R.string.is_loading));
					new Thread(new MyRunnabe()).start();
				}
			}
		});

		tvRegister.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Registration needs an app key too. With none, the key is fetched and
				// checkHandler opens RegisterActivity under CHECK_CLIENT_SUCCESS_REGISTION.
				if (!VailableHelper.isNotEmptyString(appKey)
						|| appKey.equals("-1")) {
					checkType = CHECK_CLIENT_SUCCESS_REGISTION;
					showProgress(getString(R.string.is_loading));
					new Thread(new Runnable() {

						@Override
						public void run() {
							getClientInfo();
						}
					}).start();
				} else {
					startActivity(new Intent(LoginActivity.this,
							RegisterActivity.class));
				}
			}
		});

		imgQqLogin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!new AccessNetManager(LoginActivity.this).isNetActive()) {
					ToastHelper.showTost(LoginActivity.this,
							getString(R.string.no_net_access), Toast.LENGTH_SHORT);
				} else if (!VailableHelper.isNotEmptyString(appKey)
						|| appKey.equals("-1")) {
					checkType = CHECK_CLIENT_SUCCESS_QQ;
					showProgress(getString(R.string.is_loading));
					new Thread(new Runnable() {

						@Override
						public void run() {
							getClientInfo();
						}
					}).start();
				} else {
					// Starts QQ authorization and registers AuthReceiver so that the token
					// broadcast is caught.
					TencentOpenAPI2.logIn(LoginActivity.this
							.getApplicationContext(), mOpenId, SCOPE, APPID,
							TX_TARGET, CALLBACK, null, null);
					// 注册receiver
					registerIntentReceivers();
				}

			}
		});
	}

	// Runs on a worker thread and turns the login response into a loginHandler code. Any
	// exception, including a null response, becomes LOGIN_FAIL_SERVERS.
	class MyRunnabe implements Runnable {

		@Override
		public void run() {
			try {
				// If either value fails Util.filterContent, no request is sent and
				// LOGIN_FAIL_FILTER (0) is posted.
				if (Util.filterContent(userName)
						&& Util.filterContent(password)) {
					userInfo = ClientForTorlenor.getInstance(
							LoginActivity.this).LoginApplication(
							LoginActivity.this, userName, password, appKey);
					// Response code "000000" maps to LOGIN_SUCCESS, and "000100" maps to
					// LOGIN_FAIL_CLILENT, which shows the server's own RspMsg. Any other code maps
					// to LOGIN_FAIL_SERVERS.
					if (userInfo.getRspCode().equals("000000")) {
						loginHandler.sendEmptyMessage(LOGIN_SUCCESS);
					} else if (userInfo.getRspCode().equals("000100")) {
						loginHandler.sendEmptyMessage(LOGIN_FAIL_CLILENT);
					} else {
						loginHandler.sendEmptyMessage(LOGIN_FAIL_SERVERS);
					}
				} else {
					loginHandler.sendEmptyMessage(LOGIN_FAIL_FILTER);
				}

			} catch (Exception e) {
				e.printStackTrace();
				loginHandler.sendEmptyMessage(LOGIN_FAIL_SERVERS);
			}
		}
	}

	// Created on the main thread without a Looper argument, so handleMessage runs on the UI
	// thread. The progress indicator is dismissed before every case.
	private Handler loginHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			dismissProgress();
			switch (msg.what) {
			// setFirstLogin may clear every preference, so it must run before the puts below, or
			// they would be wiped. It also compares against the stored "username" before new
			// credentials are written.
			case LOGIN_SUCCESS:
				// 登录成功的话，判断是否是第一次登录，是的话置相应标志位
				setFirstLogin();
				// 记住登录密码
				new AccessNetManager(LoginActivity.this).writeLoginMessage(
						userName, password);
				Editor editor = SystemParameter.getInstance(LoginActivity.this)
						.edit();
				editor.putString("TrueName", userInfo.getTrueName());
				editor.putString("Scert_key", userInfo.getScert_key());
				editor.putString("App_key", appKey);
				editor.putBoolean("is_from_qq", false);
				editor.putString("StudentInfoID", userInfo.getStudentInfoID());
				editor.putString("areaInfo", userInfo.getArea());
				editor.putString("server_version", userInfo.getV_MaxServer());
				editor.putString("EndTime", userInfo.getEndTime());
				editor.putString("UserType", userInfo.getUserType());
				editor.commit();
				// The thread only posts FORCE_SUCCESS, so both branches end in goHomePageActivity.
				// Online, a "logging in" progress indicator is shown first.
				if (new AccessNetManager(LoginActivity.this).isNetActive()) {
					showProgress("正在登录......");
					new Thread(new Runnable() {

						@Override
						public void run() {
							try {
								loginHandler.sendEmptyMessage(FORCE_SUCCESS);
								Logger.e("djy", "同步服务器数据成功");
							} catch (Exception e) {
								e.printStackTrace();
								loginHandler.sendEmptyMessage(FORCE_SUCCESS);
								Logger.e("djy", "同步服务器数据出错");
							}

						}
					}).start();
				} else {
					goHomePageActivity();
				}
				break;
			// Reached only from runnable after a successful QQ registration. setFirstLoginQq
			// compares open_id with the stored one before this case overwrites it.
			case AUTHORIZATION_SUCCESS:
				// qq登录成功，保存用户信息
				setFirstLoginQq();
				// Wrapped because unregisterReceiver throws if this receiver is not currently
				// registered.
				try {
					unregisterReceiver(receiver);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Stored as "is_from_qq", which findViews checks so it does not prefill the fields
				// on the next launch.
				isFromQq = true;
				Editor editorQq = SystemParameter.getInstance(
						LoginActivity.this).edit();
				editorQq.putString("TrueName", registerInfo.getTrueName());
				editorQq.putString("username", registerInfo.getUserName());
				editorQq.putString("Scert_key", registerInfo.getScert_key());
				editorQq.putString("StudentInfoID",
						registerInfo.getStudentInfoID());
				editorQq.putString("areaInfo", registerInfo.getArea());
				editorQq.putString("LoginStatus", registerInfo.getBindSatatu());
				editorQq.putString("App_key", appKey);
				editorQq.putString("open_id", open_id);
				editorQq.putBoolean("is_from_qq", isFromQq);
				editorQq.putString("EndTime", registerInfo.getPackageEndTime());
				editorQq.putString("UserType", registerInfo.getPackageType());
				editorQq.putString("server_version",
						registerInfo.getV_MaxServer());
				editorQq.commit();
				if (new AccessNetManager(LoginActivity.this).isNetActive()) {
					showProgress("正在登录......");
					new Thread(new Runnable() {

						@Override
						public void run() {
							try {
								loginHandler.sendEmptyMessage(FORCE_SUCCESS);
								Logger.e("djy", "同步服务器数据成功");
							} catch (Exception e) {
								e.printStackTrace();
								Logger.e("djy", "同步服务器数据出错");
								loginHandler.sendEmptyMessage(FORCE_SUCCESS);
							}

						}
					}).start();
				} else {
					goHomePageActivity();
				}
				break;
			// Shows the message from userInfo, the password-login result, falling back to a
			// generic string when userInfo is null.
			case LOGIN_FAIL_CLILENT:
				ToastHelper.showTost(LoginActivity.this,
						userInfo != null ? userInfo.getRspMsg()
								: getString(R.string.login_failed),
						Toast.LENGTH_LONG);
				break;
			case LOGIN_FAIL_SERVERS:
				ToastHelper.showTost(LoginActivity.this,
						getString(R.string.login_failed),
						Toast.LENGTH_LONG);
				break;
			case LOGIN_FAIL_FILTER:
				ToastHelper.showTost(LoginActivity.this,
						getString(R.string.login_no_username),
						Toast.LENGTH_LONG);
				break;
			case LOGIN_FAIL_SERVERS_UPDATA:
				ToastHelper.showTost(LoginActivity.this,
						getString(R.string.exam_single_logging_updata),
						Toast.LENGTH_LONG);
				break;
			case FORCE_SUCCESS:
				goHomePageActivity();
				break;
			// Posted by runnable when appKey is empty, because QQ registration cannot proceed
			// without it.
			case 6:
				// 没有App_key，无法注册
				ToastHelper.showTost(LoginActivity.this,
						getString(R.string.unable_get_Scret_key),
						Toast.LENGTH_LONG);
				break;

			// Any code not listed, for example 7, shows the generic filter toast.
			default:
				ToastHelper.showTost(LoginActivity.this,
						getString(R.string.login_filter),
						Toast.LENGTH_LONG);
				break;
			}
		}
	};

	// Worker body for QQ registration, started only after AuthReceiver's chain has set open_id and
	// nickname. It maps response codes the same way MyRunnabe does, but success becomes
	// AUTHORIZATION_SUCCESS.
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// 用获取到的open_id和nickname向服务器注册qq用户
			try {
				if (VailableHelper.isNotEmptyString(appKey)) {
					registerInfo = ClientForTorlenor.getInstance(
							LoginActivity.this).registerForQQ(
							LoginActivity.this, open_id, nickname, appKey);
					if (registerInfo.getRspCode().equals("000000")) {
						loginHandler.sendEmptyMessage(AUTHORIZATION_SUCCESS);
					} else if (registerInfo.getRspCode().equals("000100")) {
						loginHandler
								.sendEmptyMessage(LoginActivity.LOGIN_FAIL_CLILENT);
					} else {
						loginHandler
								.sendEmptyMessage(LoginActivity.LOGIN_FAIL_SERVERS);
					}
				} else {
					loginHandler.sendEmptyMessage(6);
				}
			} catch (Exception e) {
				// Exceptions, including a null registerInfo, are reported as a server failure.
				loginHandler.sendEmptyMessage(LOGIN_FAIL_SERVERS);
			}
		}
	};
	// Receives either checkType or CHECK_CLIENT_FILD from getClientInfo once a key fetch ends. For
	// the login and QQ cases, the progress indicator opened by the button stays up.
	private Handler checkHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case CHECK_CLIENT_SUCCESS:
				new Thread(new MyRunnabe()).start();
				break;
			case CHECK_CLIENT_SUCCESS_QQ:
				// This path passes null as the open id, unlike the direct button path, which
				// passes mOpenId.
				TencentOpenAPI2.logIn(LoginActivity.this
						.getApplicationContext(), null, SCOPE, APPID,
						TX_TARGET, CALLBACK, null, null);
				// 注册receiver
				registerIntentReceivers();
				break;
			case CHECK_CLIENT_SUCCESS_REGISTION:
				dismissProgress();
				startActivity(new Intent(LoginActivity.this,
						RegisterActivity.class));
				break;
			case CHECK_CLIENT_FILD:
				dismissProgress();
				ToastHelper.showTost(LoginActivity.this,
						getString(R.string.login_failed),
						Toast.LENGTH_LONG);
				break;
			}
		}
	};

	// Copies the trimmed text of both fields into userName and password, replacing the stored
	// values. Checks run in order and stop at the first failure, which shows its own toast. For
	// example, an empty username shows only the no-username message and returns false.
	protected boolean checkAvaliable() {
		boolean flag = false;
		userName = etUserName.getText().toString().trim();
		password = etPassWord.getText().toString().trim();
		if (VailableHelper.isEmptyString(userName) || !Util.checkUserName(userName)) {
			ToastHelper.showTost(this, getString(R.string.login_no_username),
					Toast.LENGTH_LONG);
		} else if (Util.isLess4(userName)) {
			ToastHelper.showTost(this, getString(R.string.login_username_four),
					Toast.LENGTH_LONG);
		} else if (VailableHelper.isEmptyString(password)) {
			ToastHelper.showTost(this, getString(R.string.login_no_passeword),
					Toast.LENGTH_LONG);
		} else if (Util.isLess6(password)) {
			ToastHelper.showTost(this, getString(R.string.login_password_six),
					Toast.LENGTH_LONG);
		} else {
			flag = true;
		}
		return flag;
	}

	private void findViews() {
		etUserName = (EditText) findViewById(R.id.userName);
		etPassWord = (EditText) findViewById(R.id.psWord);
		tvRegister = (TextView) findViewById(R.id.register);
		imgQqLogin = (ImageView) findViewById(R.id.img_qq);
		tvRegister.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tvRegister.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Pressing removes the underline and releasing restores it. Returning false
					// lets the view still deliver the click to its OnClickListener.
					tvRegister.getPaint().setFlags(Paint.LINEAR_TEXT_FLAG);
					break;
				case MotionEvent.ACTION_UP:
					tvRegister.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				default:
					break;
				}
				tvRegister.invalidate();
				return false;
			}
		});

		// When the last login was through QQ, the stored username comes from QQ registration, so
		// neither field is prefilled.
		if (VailableHelper.isNotEmptyString(userName)) {
			if (SystemParameter.getInstance(this).getBoolean("is_from_qq",
					false)) {

			} else {
				etUserName.setText(userName);
				etUserName.setSelection(userName.length());
			}

		}

		if (VailableHelper.isNotEmptyString(password)) {
			if (SystemParameter.getInstance(this).getBoolean("is_from_qq",
					false)) {

			} else {
				etPassWord.setText(password);
				etPassWord.setSelection(password.length());
			}

		}
		// Looked up last, but still before setListeners attaches its click listener.
		tvLogin = (TextView) findViewById(R.id.loadTxtView);
	}

	// finish() removes this screen, so back from the home page does not return to it.
	private void goHomePageActivity() {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), HomePageActivity.class);
		startActivity(intent);
		finish();
	}

	// When a different account logs in (say "user2" after "user1"), every preference is cleared
	// except a fresh versionId, and IS_FIRST_LOGIN is set to true. When the same account logs in
	// again, only IS_FIRST_LOGIN is set to false.
	private void setFirstLogin() {
		if (!userName.equals(SystemParameter.getInstance(this).getString(
				"username", ""))) {
			Editor editor = SystemParameter.getInstance(this).edit();
			// clear() also drops App_key and open_id. The LOGIN_SUCCESS case writes App_key back
			// right after this returns.
			editor.clear();
			editor.putString("versionId", new AccessNetManager(this)
					.getVersion());
			editor.putBoolean(CommonAPinterface.IS_FIRST_LOGIN, true);
			editor.commit();
		} else {
			Editor editor = SystemParameter.getInstance(this).edit();
			editor.putBoolean(CommonAPinterface.IS_FIRST_LOGIN, false);
			editor.commit();
		}
	}

	// Handles messages 30 and 31, which arrive through the Handler given to CheckNetBroadcast: 30
	// hides the no-network dialog and 31 shows it.
	private Handler handler2Receiver = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 30: {
				if (dialogHelper != null && dialogHelper.isShow()) {
					dialogHelper.dismissDialog();
				}
				break;
			}
			case 31: {
				// 无网络时提示打开网络设置
				dialogHelper = new DialogHelper(LoginActivity.this);
				dialogHelper
						.createDialogWith2Button(
								getString(R.string.base_no_network),
								getString(R.string.exam_btn_setting),
								new OnClickListener() {

									@Override
									public void onClick(View v) {
										Intent intent = new Intent(
												android.provider.Settings.ACTION_WIRELESS_SETTINGS);
										startActivity(intent);
									}
								}, new OnClickListener() {

									@Override
									public void onClick(View v) {
										MyApplication.getInstance().exit();
									}
								});
				break;
			}
			}
		}
	};

	// Back closes the topmost open item in order: the network dialog, then the login dialog, then
	// the progress indicator. With none showing, it exits the app.
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (dialogHelper != null && dialogHelper.isShow()) {
				dialogHelper.dismissDialog();
			} else if (loginDialogHelper != null
					&& loginDialogHelper.isShow()) {
				loginDialogHelper.dismissDialog();
			} else if (isProgressBarShow()) {
				dismissProgress();
			} else {
				MyApplication.getInstance().exit();
			}
		}

		return false;
	};

	@Override
	protected void onPause() {
		// Dismissed here, so a progress indicator does not stay attached while another activity,
		// such as the QQ login page, is in front.
		dismissProgress();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (netReceiver != null)
			unregisterReceiver(netReceiver);
	}

	// Runs on a worker thread. It accepts a key only if it is non-empty and not "-1", saves it and
	// posts checkType. Every other outcome, including exceptions, posts CHECK_CLIENT_FILD.
	private void getClientInfo() {
		try {
			ClientInForMation information = ClientForTorlenor.getInstance(this)
					.getClientInformation(accessNetManager.getVersion(),
							getChannelID(),
							accessNetManager.getSystemVersion(),
							getPhoneNumber());
			if (information != null
					&& VailableHelper
							.isNotEmptyString(information.getApp_key())
					&& !information.getApp_key().equals("-1")) {
				appKey = information.getApp_key();
				Editor editor = SystemParameter.getInstance(this).edit();
				editor.putString("App_key", appKey);
				editor.commit();
				checkHandler.sendEmptyMessage(checkType);

			} else {
				checkHandler.sendEmptyMessage(CHECK_CLIENT_FILD);
			}
		} catch (Exception e) {
			e.printStackTrace();
			checkHandler.sendEmptyMessage(CHECK_CLIENT_FILD);
		}
	}

	private String getPhoneNumber() {
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// getLine1Number may return null or an empty string, and the value is passed on unchanged.
		return telephonyManager.getLine1Number();
	}

	private String getChannelID() {
		// "10000" survives only if the lookup throws, for example when there is no meta-data. A
		// missing "CHANNEL" key makes Bundle.getString return null.
		String channel = "10000";
		try {
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(
					getPackageName(), PackageManager.GET_META_DATA);
			channel = appInfo.metaData.getString("CHANNEL");
		} catch (Exception e) {

		}
		return channel;
	}

	// --------------------------------qq登录--------------------------------
	// 广播接收器，通过这玩意来接收授权结果
	public class AuthReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Runs on the main thread. Only a non-null access_token continues the chain; otherwise
			// nothing more happens here.
			showProgress(getString(R.string.is_under_authorization));
			Bundle extras = intent.getExtras();
			String access_token = extras.getString("access_token");
			if (null != access_token) {
				mAccessToken = access_token; // 保存Token
				// The openid callback switches to the UI thread to set open_id, then requests user
				// info. That callback switches back again to set nickname and starts runnable.
				TencentOpenAPI.openid(access_token,
						new Callback() {

							// Holds the openid result so the Runnable posted through runOnUiThread
							// can read it.
							Object obj;

							@Override
							public void onSuccess(Object result) {
								obj = result;
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										open_id = ((OpenId)obj).getOpenId();
										TencentOpenAPI.userInfo(access_token, APPID
												, open_id, new Callback() {

											@Override
											public void onCancel(int code) {

											}

											@Override
											public void onFail(int code, String message) {

											}

											@Override
											public void onSuccess(Object userInfoResult) {
												final Object objectUserInfo = userInfoResult;
												runOnUiThread(new Runnable() {
													
													@Override
													public void run() {
														nickname = ((UserInfo)objectUserInfo).getNickName();
														// Registration starts only here, once both open_id
														// and nickname are set.
														new Thread(runnable).start();
													}
												});
											}
										});
									}
								});
							}

							@Override
							public void onFail(int code, String message) {
							}

							@Override
							public void onCancel(int code) {

							}

						});
			}
		}
	}

	// 注册receiver
	private void registerIntentReceivers() {
		// A new receiver is registered on each call, and the field keeps only the latest one.
		receiver = new AuthReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.tencent.auth.BROWSER");
		registerReceiver(receiver, filter);
	}

	// Same rule as setFirstLogin, but keyed on open_id. A new QQ identity clears the preferences
	// and marks a first login.
	private void setFirstLoginQq() {
		if (!open_id.equals(SystemParameter.getInstance(this).getString(
				"open_id", ""))) {
			Editor editor = SystemParameter.getInstance(this).edit();
			editor.clear();
			editor.putString("versionId", new AccessNetManager(this)
					.getVersion());
			editor.putBoolean(CommonAPinterface.IS_FIRST_LOGIN, true);
			editor.commit();
		} else {
			Editor editor = SystemParameter.getInstance(this).edit();
			editor.putBoolean(CommonAPinterface.IS_FIRST_LOGIN, false);
			editor.commit();
		}
	}
}
