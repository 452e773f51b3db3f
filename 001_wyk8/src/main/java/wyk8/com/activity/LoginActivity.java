/*
 * Signs a user in either with a typed name and password or through QQ authorization, then opens
 * HomePageActivity. Both paths need an app key that is non-empty and not "-1". When the key is
 * missing, getClientInfo fetches it on a worker thread, and checkHandler resumes whichever action
 * checkType recorded. Network calls run on worker threads and report back by message code to
 * loginHandler on the main thread. loginHandler writes the returned profile into the
 * SystemParameter preferences before leaving the screen. The fields appKey, userName, password,
 * open_id, nickname, userInfo and registerInfo are shared between the click handlers, the worker
 * runnables and the handlers.
 */
package wyk8.com.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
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

	// 判断用户是不是使用QQ登录
	private boolean isFromQq = false;
	// 是否已打开过QQ注册界面
	private boolean hasQQRegist = false;
	private EditText etUserName, etPassWord;
	private TextView tvRegister, tvLogin;
	// 账户名和密码
	private String userName, password, appKey;
	// 清除数据时是否保留更新提示标志
	private boolean isDelete;
	// Rebuilt each time handler2Receiver gets code 31. onKeyDown checks it first, so back closes
	// this dialog before anything else.
	private DialogHelper dialogHelper;
	private DialogHelper loginDialogHelper;
	// These codes are message "what" values for loginHandler. They share one numbering with
	// AUTHORIZATION_SUCCESS, FORCE_SUCCESS and the literal 6, so a new code must avoid 0 to 6 and
	// 10.
	private static final int LOGIN_SUCCESS = 1;
	private static final int LOGIN_FAIL_CLILENT = 2;
	private static final int LOGIN_FAIL_SERVERS = 3;
	private static final int LOGIN_FAIL_SERVERS_UPDATA = 10;

	private static final int LOGIN_FAIL_FILTER = 0;
	// These codes are for checkHandler only, so their overlap with loginHandler codes is harmless.
	// checkType holds one of the first three, and getClientInfo sends it back when the app key is
	// obtained.
	private static final int CHECK_CLIENT_SUCCESS = 1;
	private static final int CHECK_CLIENT_SUCCESS_QQ = 2;
	private static final int CHECK_CLIENT_SUCCESS_REGISTION = 3;
	private static final int CHECK_CLIENT_FILD = 4;

	protected static final int AUTHORIZATION_SUCCESS = 4;

	// qq登录
	private ImageView imgQqLogin;

	// Comma-separated permission list passed to TencentOpenAPI2.logIn.
	private static final String SCOPE = "get_user_info,get_user_profile,add_share,add_topic,list_album,upload_pic,add_album";

	private static final String CALLBACK = "auth://tauth.qq.com/";

	private static final String TX_TARGET = "_self";

	// The same id is used for logIn and for the later TencentOpenAPI.userInfo lookup, so both
	// calls must agree.
	protected static final String APPID = "YOUR_QQ_APP_ID";
	// nickname and open_id are filled by the AuthReceiver callbacks before runnable starts.
	// avoidLogin also loads open_id from preferences.
	private String nickname, open_id;
	public String mOpenId;
	public String mAccessToken;
	// A new receiver is created on each QQ attempt by registerIntentReceivers. It may be
	// unregistered both in AUTHORIZATION_SUCCESS and in onDestroy, which is why both calls catch
	// exceptions.
	private AuthReceiver receiver;
	private AccessNetManager accessNetManager;
	protected static final int FORCE_SUCCESS = 5;
	private CheckNetBroadcast netReceiver;
	private boolean isFromWelcome;
	// Set on the main thread before the getClientInfo thread starts, and echoed back as the
	// success code.
	private int checkType;

	/**
	 * 检测到网络状态变化后刷新页面
	 */
	private Handler handler2Receiver = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Dismisses the no-network dialog built by case 31, if it is showing.
			case 30:
				if (dialogHelper != null && dialogHelper.isShow()) {
					dialogHelper.dismissDialog();
				}
				break;
			case 31:
				// 提示打开wifi
				dialogHelper = new DialogHelper(LoginActivity.this);

				View.OnClickListener positiveButtonListener = new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The positive button opens the system wireless settings; the negative one
						// exits the whole app through MyApplication.
						Intent intent = new Intent(
								android.provider.Settings.ACTION_WIRELESS_SETTINGS);
						startActivity(intent);
					}
				};

				View.OnClickListener negtiveButtonListener = new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						MyApplication.getInstance().exit();
					}
				};
				dialogHelper.createDialogWith2Button(
						getString(R.string.base_no_network),
						getString(R.string.exam_btn_setting),
						positiveButtonListener, negtiveButtonListener);
				break;
			}
		};
	};

	/**
	 * 登陆界面的Handler传递
	 */
	@SuppressLint("HandlerLeak")
	private Handler loginHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			// Every message first closes the spinner. The success branches may reopen it for the
			// short hand-off to FORCE_SUCCESS.
			dismissProgress();
			switch (msg.what) {
			case LOGIN_SUCCESS:// 从服务器获取数据成功
				// 登陆后设置第一次登陆标志
				setFirstLogin();
				new AccessNetManager(LoginActivity.this).writeLoginMessage(
						userInfo.getUserName(), password);
				SharedPreferences.Editor editor = SystemParameter.getInstance(
						LoginActivity.this).edit();
				editor.putString("TrueName",
						userInfo.getTrueName());
				editor.putString("phone", userInfo.getPhone());
				editor.putString("Scert_key",
						userInfo.getScert_key());
				editor.putString("App_key", appKey);
				// Storing false here lets findViews prefill the name and password on the next
				// launch.
				editor.putBoolean("is_from_qq", false);
				editor.putString("StudentInfoID",
						userInfo.getStudentInfoID());
				editor.putString("areaInfo",
						userInfo.getArea());
				editor.putString("server_version",
						userInfo.getV_MaxServer());
				// 记录套餐结束时间
				editor.putString("EndTime",
						userInfo.getEndTime());
				// 保存包类型
				editor.putString("UserType",
						userInfo.getUserType());
				editor.putString("eduUserId",
						userInfo.getEduUserId());
				editor.commit();
				// Both the try and the catch post FORCE_SUCCESS, so with network the handler
				// always ends in goHomePageActivity, the same as the offline branch.
				if (new AccessNetManager(LoginActivity.this).isNetActive()) {
					showProgress("正在登录......");
					new Thread(new Runnable() {

						@Override
						public void run() {
							try {
								loginHandler
										.sendEmptyMessage(FORCE_SUCCESS);
								Logger.e("login", "同步服务器数据成功");
							} catch (Exception e) {
								e.printStackTrace();
								loginHandler
										.sendEmptyMessage(FORCE_SUCCESS);
								Logger.e("login", "同步服务器数据出错");
							}
						}

					}).start();
				} else {
					// 不能链接网络跳转
					goHomePageActivity();
				}
				break;

			// Sent by MyRunnabe when Util.filterContent rejects the name or the password.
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
			// The message comes from userInfo first, then registerInfo, then a generic text. Both
			// fields keep the result of their last request.
			case LOGIN_FAIL_CLILENT:
				if (userInfo != null && userInfo.getRspMsg() != null) {
					ToastHelper.showTost(LoginActivity.this,
							userInfo.getRspMsg(), Toast.LENGTH_LONG);
				} else if (registerInfo != null
						&& registerInfo.getRspMsg() != null) {
					ToastHelper.showTost(LoginActivity.this,
							registerInfo.getRspMsg(), Toast.LENGTH_LONG);

				} else {
					ToastHelper.showTost(LoginActivity.this,
							getString(R.string.login_failed), Toast.LENGTH_LONG);

				}
				break;

			// Also reached when either login runnable throws, including when the server returns no
			// response object.
			case LOGIN_FAIL_SERVERS:
				if (userInfo != null && userInfo.getRspMsg() != null) {
					ToastHelper.showTost(LoginActivity.this,
							userInfo.getRspMsg(), Toast.LENGTH_LONG);
				} else if (registerInfo != null
						&& registerInfo.getRspMsg() != null) {
					ToastHelper.showTost(LoginActivity.this,
							registerInfo.getRspMsg(), Toast.LENGTH_LONG);

				} else {
					ToastHelper.showTost(LoginActivity.this,
							getString(R.string.login_failed), Toast.LENGTH_LONG);

				}
				break;
			// Posted by runnable when the server recognises the QQ user. setFirstLoginQq runs
			// first for the same clearing reason as setFirstLogin.
			case AUTHORIZATION_SUCCESS:
				// 请求QQ登录数据
				setFirstLoginQq();
				try {
					// The token has arrived, so the broadcast receiver is no longer needed. It may
					// already be unregistered, hence the catch.
					unregisterReceiver(receiver);
				} catch (Exception e) {
					e.printStackTrace();
				}
				isFromQq = true;
				SharedPreferences.Editor editor2 = SystemParameter.getInstance(
						LoginActivity.this).edit();

				editor2.putString("TrueName",
						registerInfo.getTrueName());
				editor2.putString("username",
						registerInfo.getUserName());
				editor2.putString("phone",
						registerInfo.getPhone());
				editor2.putString("Scert_key",
						registerInfo.getScert_key());
				editor2.putString("StudentInfoID",
						registerInfo.getStudentInfoID());
				editor2.putString("areaInfo",
						registerInfo.getArea());
				editor2.putString("LoginStatus",
						registerInfo.getBindSatatu());
				editor2.putString("App_key", appKey);
				// The stored open_id is what setFirstLoginQq compares against next time and what
				// avoidLogin reads.
				editor2.putString("open_id", open_id);
				editor2.putBoolean("is_from_qq", isFromQq);
				editor2.putString("eduUserId",
						registerInfo.getEduUserId());

				// 记录QQ登陆的套餐结束时间
				editor2.putString("EndTime",
						registerInfo.getPackageEndTime());
				// 记录QQ登陆时的包类型
				editor2.putString("UserType",
						registerInfo.getPackageType());
				editor2.putString("server_version",
						registerInfo.getV_MaxServer());
				editor2.commit();
				if (new AccessNetManager(LoginActivity.this).isNetActive()) {
					showProgress("正在登录......");
					new Thread(new Runnable() {

						@Override
						public void run() {
							try {
								loginHandler
										.sendEmptyMessage(FORCE_SUCCESS);
								Logger.e("login", "同步服务器数据成功");
							} catch (Exception e) {
								e.printStackTrace();
								Logger.e("login", "同步服务器数据出错");
								loginHandler
										.sendEmptyMessage(FORCE_SUCCESS);
							}
						}
					}).start();

				} else {
					goHomePageActivity();
				}
				break;
			case FORCE_SUCCESS:
				goHomePageActivity();
				break;
			// Posted by runnable when appKey is empty at the time of the QQ request.
			case 6:
				ToastHelper.showTost(LoginActivity.this,
						getString(R.string.unable_get_Scret_key),
						Toast.LENGTH_LONG);
				break;
			default:
				ToastHelper.showTost(LoginActivity.this,
						getString(R.string.login_filter), Toast.LENGTH_LONG);
				break;
			}
		}
	};

	// Assigned on the worker thread before the message is posted, so loginHandler reads the value
	// the request produced.
	private QqRegisterInfo registerInfo;

	private LogingInfo userInfo;

	// QQ授权后向服务器注册/登录的线程
	Runnable runnable = new Runnable() {
		// Registers or logs in the QQ user with open_id, nickname and appKey, passing four empty
		// strings. Code "000000" with IsLogin "0" opens QQRegistActivity; "000000" otherwise posts
		// AUTHORIZATION_SUCCESS. "000100" posts LOGIN_FAIL_CLILENT, any other code posts
		// LOGIN_FAIL_SERVERS, and an exception also posts LOGIN_FAIL_SERVERS.
		public void run() {
			// 在这里进行QQ登陆网络请求
			try {
				if (VailableHelper.isNotEmptyString(appKey)) {
					registerInfo = ClientForTorlenor.getInstance(
							LoginActivity.this).registerForQQ(
							LoginActivity.this, open_id, nickname, appKey, "",
							"", "", "");

					if (registerInfo.getRspCode().equals("000000")) {
						// 服务器处理端正确

						if (registerInfo.getIsLogin().equals("0")) {
							// 注册界面
							if (!hasQQRegist) {
								hasQQRegist = true;

								Intent tIntent = new Intent(LoginActivity.this,
										QQRegistActivity.class);
								tIntent.putExtra("qqname", nickname);
								tIntent.putExtra("open_id", open_id);
								tIntent.putExtra("appKey", appKey);
								// The result is handled in onActivityResult; only resultCode
								// 100001 continues to the home page.
								startActivityForResult(tIntent, 100);

							}
						} else {
							loginHandler.sendEmptyMessage(AUTHORIZATION_SUCCESS);
						}
					} else if (registerInfo.getRspCode().equals("000100")) {
						loginHandler.sendEmptyMessage(LOGIN_FAIL_CLILENT);
					} else {
						loginHandler.sendEmptyMessage(LOGIN_FAIL_SERVERS);
					}

				} else {
					loginHandler
							.sendEmptyMessage(6);
				}
			} catch (Exception e) {
				loginHandler.sendEmptyMessage(LOGIN_FAIL_SERVERS);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 友盟升级
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this);
		UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {

			@Override
			public void onClick(int arg0) {
				switch (arg0) {
				case 5:
					break;
				case 7:
					// These flags survive the preference wipe in setFirstLogin and
					// setFirstLoginQq, which copy isCheckUpdate into isDelete.
					SharedPreferences.Editor editor = SystemParameter.getInstance(
							LoginActivity.this).edit();
					// 友盟更新提示
					editor.putBoolean("isUmengUpdate", true);
					// 内部更新提示
					editor.putBoolean("isCheckUpdate", true);
					editor.commit();
					break;
				default:
					ToastHelper.showTost(LoginActivity.this,
							"非常抱歉，您需要更新应用才能继续使用", Toast.LENGTH_LONG);
				}
				finish();
			}

		});
		setContent2BaseView(R.layout.activity_login);
		accessNetManager = new AccessNetManager(LoginActivity.this);
		// "is_from_welcome" decides where the app key comes from. The separate extra
		// "isFromWelcome" only feeds avoidLogin.
		if (getIntent().getBooleanExtra("is_from_welcome", false)) {
			appKey = getIntent().getStringExtra("App_key");
		} else {
			appKey = SystemParameter.getInstance(LoginActivity.this).getString(
					"App_key", "");
		}
		isFromWelcome = getIntent().getBooleanExtra(
				"isFromWelcome", false);

		// The stored name and password must be loaded before findViews, which prefills the fields
		// from them.
		userName = SystemParameter.getInstance(LoginActivity.this).getString(
				"username", "");

		password = SystemParameter.getInstance(LoginActivity.this).getString(
				"password", "");
		findViews();
		setListeners();
		// 如果已经网络登录了，并且评测从启动界面过来的则避免重复调用接口
		if (new AccessNetManager(LoginActivity.this).isNetActive()) {
			avoidLogin();
		}
		// 友盟推送
		PushAgent mPushAgent = PushAgent.getInstance(LoginActivity.this);
		mPushAgent.enable();
		// 注册广播接收者，捕获网络状态的变化
		netReceiver = new CheckNetBroadcast(handler2Receiver);
		registerReceiver(netReceiver, new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/**
	 * 
	 * <p>
	 * 方法描述：如果已经网络登录了，并且评测从启动界面过来的则避免重复调用接口<－方法描述－>
	 * </p>
	 * <p>
	 * 返回：void <－返回－>
	 * </p>
	 * 
	 */

	private void avoidLogin() {
		// Clears the first-login flag when the user is already logged in or has a stored open_id,
		// but only when arriving from the welcome screen. It also loads open_id into its field as
		// a side effect.
		if (new AccessNetManager(LoginActivity.this).isLogin() && isFromWelcome) {
			SharedPreferences.Editor editor = SystemParameter.getInstance(
					LoginActivity.this).edit();
			editor.putBoolean(CommonAPinterface.IS_FIRST_LOGIN, false);
			editor.commit();
		}
		// QQ登录
		// 判断用户是否是清除数据后登陆
		open_id = SystemParameter.getInstance(LoginActivity.this).getString(
				"open_id", "");
		if (VailableHelper.isNotEmptyString(open_id) && isFromWelcome) {
			SharedPreferences.Editor editor2 = SystemParameter.getInstance(
					LoginActivity.this).edit();
			editor2.putBoolean(CommonAPinterface.IS_FIRST_LOGIN, false);
			editor2.commit();
		}
	}

	/**
	 * 
	 * <p>
	 * 方法描述：控件监听<－方法描述－>
	 * </p>
	 * <p>
	 * 返回：void <－返回－>
	 * </p>
	 * 
	 */

	private void setListeners() {
		tvLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!new AccessNetManager(LoginActivity.this).isNetActive()) {
					ToastHelper.showTost(LoginActivity.this,
							getString(R.string.no_net_access), Toast.LENGTH_SHORT);
				} else if (VailableHelper.isNotEmptyString(appKey)
						&& !appKey.equals("-1")) {
					// appKey不是null，并且不等于-1，有效
					// appKey不再是死的，可能从首页返回的,存在下次登陆用的还是之前存的appKey的可能
					if (checkAvaliable()) {
						showProgress(getString(R.string.is_loading));

						new Thread(new MyRunnabe()).start();
					}
				} else if (checkAvaliable()) {
					// 再去重新获取
					// 获取客户端授权和码值
					checkType = CHECK_CLIENT_SUCCESS;
					showProgress(getString(R.string.is_loading));
					// 启动子线程
					new Thread(new Runnable() {

						@Override
						public void run() {

							// 获取客户端授权和码值
							getClientInfo();
						}

					}).start();
				}

			}
		});
		tvRegister.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Registration needs no network check or input validation, only a usable app key.
				if (VailableHelper.isNotEmptyString(appKey)
						&& !appKey.equals("-1")) {
					startActivity(new Intent(LoginActivity.this,
							RegisterActivity.class));
				} else {
					// 再去重新获取
					// 获取客户端授权和码值
					checkType = CHECK_CLIENT_SUCCESS_REGISTION;
					showProgress(getString(R.string.is_loading));
					// 启动子线程
					new Thread(new Runnable() {

						@Override
						public void run() {

							// 获取客户端授权和码值
							getClientInfo();
						}

					}).start();
				}
			}
		});
		// QQ登录监听
		imgQqLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!new AccessNetManager(LoginActivity.this).isNetActive()) {
					ToastHelper.showTost(LoginActivity.this,
							getString(R.string.no_net_access), Toast.LENGTH_SHORT);
				} else if (VailableHelper.isNotEmptyString(appKey)
						&& !appKey.equals("-1")) {
					TencentOpenAPI2.logIn(LoginActivity.this
							.getApplicationContext(), mOpenId, SCOPE, APPID,
							TX_TARGET, CALLBACK, null, null);
					// The receiver is registered after logIn; it catches the broadcast carrying
					// the access token.
					registerIntentReceivers();
				} else {
					// 再去重新获取
					// 获取客户端授权和码值
					checkType = CHECK_CLIENT_SUCCESS_QQ;
					showProgress(getString(R.string.is_loading));
					// 启动子线程
					new Thread(new Runnable() {

						@Override
						public void run() {

							// 获取客户端授权和码值
							getClientInfo();
						}

					}).start();
				}

			}
		});

	}

	// Checks in order: empty name, empty password, then Util.checkPassword. The first failure
	// shows its toast and returns false. For example, a name of "  " trims to empty and shows
	// login_no_username.
	protected boolean checkAvaliable() {
		boolean avaliable = false;
		userName = etUserName.getText().toString().trim();
		password = etPassWord.getText().toString().trim();
		// 判断用户信息是否合法
		if (VailableHelper.isEmptyString(userName)) {
			ToastHelper.showTost(LoginActivity.this,
					getString(R.string.login_no_username), Toast.LENGTH_LONG);
		} else if (VailableHelper.isEmptyString(password)) {
			ToastHelper.showTost(LoginActivity.this,
					getString(R.string.login_no_passeword), Toast.LENGTH_LONG);
		} else if (!Util.checkPassword(password)) {
			ToastHelper.showTost(
					LoginActivity.this,
					"密码错误 5-20位英文、数字、符号区分大小写",
					Toast.LENGTH_LONG);

		} else {
			avaliable = true;
		}
		return avaliable;
	}

	// Must run before setListeners, which uses all four views.
	private void findViews() {
		etUserName = (EditText) findViewById(R.id.userName);
		etPassWord = (EditText) findViewById(R.id.psWord);
		tvRegister = (TextView) findViewById(R.id.register);
		imgQqLogin = (ImageView) findViewById(R.id.img_qq);
		// 注册文字加下划线
		tvRegister.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// Action 0 (down) removes the underline and 1 (up) restores it. Returning false lets the
		// click listener still fire.
		tvRegister.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				case 0:
					tvRegister.getPaint()
							.setFlags(
									Paint.LINEAR_TEXT_FLAG);
					break;
				case 1:
					tvRegister.getPaint()
							.setFlags(
									Paint.UNDERLINE_TEXT_FLAG);
					break;
				default:
					break;
				}
				// 当手按压时的界面重绘
				tvRegister.invalidate();
				return false;
			}
		});

		// 非QQ登录时回填上次的用户名
		if (VailableHelper.isNotEmptyString(userName)
				&& !SystemParameter.getInstance(LoginActivity.this).getBoolean(
						"is_from_qq", false)) {
			etUserName.setText(userName);
			etUserName.setSelection(userName.length());
		}

		if (VailableHelper.isNotEmptyString(password)
				&& !SystemParameter.getInstance(LoginActivity.this).getBoolean(
						"is_from_qq", false)) {
			etPassWord.setText(password);
			etPassWord.setSelection(password.length());// 将光标移至文字末尾
		}
		tvLogin = (TextView) findViewById(R.id.loadTxtView);
	}

	// finish() removes the login screen from the back stack.
	private void goHomePageActivity() {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), HomePageActivity.class);
		startActivity(intent);
		finish();
	}

	// Runs on a worker thread. "000000" posts LOGIN_SUCCESS, "000100" posts LOGIN_FAIL_CLILENT,
	// and any other code or an exception posts LOGIN_FAIL_SERVERS.
	class MyRunnabe implements Runnable {
		public void run() {
			// 在这里进行登陆网络请求
			try {
				// 判断用户名和密码是否合法
				if (Util.filterContent(userName)
						&& Util.filterContent(password)) {
					// 返回用户姓名，手机号码，secret_key
					userInfo = ClientForTorlenor.getInstance(LoginActivity.this)
							.LoginApplication(LoginActivity.this, userName,
									password, appKey);
					if (userInfo.getRspCode().equals("000000")) {
						// 服务器处理端正确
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
	};

	// Compares the typed name with the stored "username". With stored "alice" and typed "bob", all
	// preferences are cleared and IS_FIRST_LOGIN is set to true. With no stored name, "" differs
	// from "bob", so a first login also clears. The same name only sets IS_FIRST_LOGIN to false.
	private void setFirstLogin() {
		// 用户名不一样时就清除数据,不同用户数据相互不影响,但是第一次登陆情况要特殊处理
		if (!userName.equals(SystemParameter.getInstance(LoginActivity.this)
				.getString("username", ""))) {
			SharedPreferences.Editor editor = SystemParameter.getInstance(
					LoginActivity.this).edit();
			if (SystemParameter.getInstance(LoginActivity.this).getBoolean(
					"isCheckUpdate", false)) {
				// isDelete is a field, so once set it stays true for this activity's lifetime.
				isDelete = SystemParameter.getInstance(LoginActivity.this)
						.getBoolean("isCheckUpdate", false);
			}
			// On commit, clear() is applied before the puts in the same editor regardless of call
			// order, so the values below survive.
			editor.clear();
			if (isDelete) {
				editor.putBoolean("isUmengUpdate", true);
				editor.putBoolean("isCheckUpdate", true);
			}

			editor.putString("versionId",
					new AccessNetManager(LoginActivity.this).getVersion());

			// 登陆成功，登陆标志置为true
			editor.putBoolean(CommonAPinterface.IS_FIRST_LOGIN, true);
			editor.commit();
		} else {
			SharedPreferences.Editor editor = SystemParameter.getInstance(
					LoginActivity.this).edit();
			// 同一用户再次登陆，登陆标志置为false
			editor.putBoolean(CommonAPinterface.IS_FIRST_LOGIN, false);
			editor.commit();
		}

	}

	// Same logic as setFirstLogin, keyed on the open_id that AuthReceiver resolved.
	private void setFirstLoginQq() {
		// open_id不一样时就清除数据,不同用户数据相互不影响 ,但是第一次登陆情况要特殊处理
		if (!open_id.equals(SystemParameter.getInstance(LoginActivity.this)
				.getString("open_id", ""))) {
			SharedPreferences.Editor editor = SystemParameter.getInstance(
					LoginActivity.this).edit();

			if (SystemParameter.getInstance(LoginActivity.this).getBoolean(
					"isCheckUpdate", false)) {
				isDelete = SystemParameter.getInstance(LoginActivity.this)
						.getBoolean("isCheckUpdate", false);
			}
			editor.clear();
			if (isDelete) {
				editor.putBoolean("isUmengUpdate", true);
				editor.putBoolean("isCheckUpdate", true);
			}
			editor.putString("versionId",
					new AccessNetManager(LoginActivity.this).getVersion());

			// 登陆成功，登陆标志置为true
			editor.putBoolean(CommonAPinterface.IS_FIRST_LOGIN, true);
			editor.commit();
		} else {
			SharedPreferences.Editor editor = SystemParameter.getInstance(
					LoginActivity.this).edit();
			// 同一用户再次登陆，登陆标志置为false
			editor.putBoolean(CommonAPinterface.IS_FIRST_LOGIN, false);
			editor.commit();
		}
	}

	// Overwrites receiver on each call and listens for the "com.tencent.auth.BROWSER" action.
	private void registerIntentReceivers() {
		receiver = new AuthReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.tencent.auth.BROWSER");
		registerReceiver(receiver, filter);
	}

	/**
	 * 截获事件解决变回启动页
	 */
	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
		// Back closes, in order, the network dialog, the login dialog or the spinner; only when
		// none is showing does it exit the app.
		if (keycode == KeyEvent.KEYCODE_BACK) {
			if (dialogHelper != null && dialogHelper.isShow()) {
				dialogHelper.dismissDialog();

			} else if (loginDialogHelper != null && loginDialogHelper.isShow()) {
				loginDialogHelper.dismissDialog();
			} else if (isProgressBarShow()) {
				dismissProgress();
			} else {
				MyApplication.getInstance().exit();
			}
		}
		return false;
	}

	/**
	 * 在activity调用onpause之前，关闭应用返回，如果有等待进度条，隐藏
	 */
	@Override
	protected void onPause() {

		// Closes any spinner before the screen is covered.
		dismissProgress();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// 重置
		hasQQRegist = false;

	}

	// 获取客户端授权和码值
	private void getClientInfo() {
		// Runs on a worker thread. A null result, an empty key, "-1" or an exception sends
		// CHECK_CLIENT_FILD. Otherwise the key is saved as App_key and checkType is sent.
		try {
			ClientInForMation clientInForMation = ClientForTorlenor.getInstance(
					LoginActivity.this).getClientInformation(
					accessNetManager.getVersion(), getChannelID(),
					accessNetManager.getSystemVersion(), getPhoneNumber());

			if ((clientInForMation == null)
					|| (!VailableHelper.isNotEmptyString(clientInForMation
							.getApp_key()))
					|| (clientInForMation.getApp_key().equals("-1"))) {
				// 返回失败
				checkHandler.sendEmptyMessage(CHECK_CLIENT_FILD);
			} else {
				appKey = clientInForMation.getApp_key();
				SharedPreferences.Editor editor = SystemParameter.getInstance(
						LoginActivity.this).edit();
				editor.putString("App_key", appKey);
				editor.commit();
				// 获取APPKEy成功，发送信息
				checkHandler.sendEmptyMessage(checkType);
			}
		} catch (Exception e) {
			e.printStackTrace();
			checkHandler.sendEmptyMessage(CHECK_CLIENT_FILD);
		}

	}

	// Runs on the main thread. In the QQ and login cases the spinner stays up until loginHandler
	// or AuthReceiver takes over.
	private Handler checkHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case CHECK_CLIENT_SUCCESS_QQ:
				// Unlike the direct click path, null is passed where mOpenId would go.
				TencentOpenAPI2.logIn(LoginActivity.this
						.getApplicationContext(), null, SCOPE, APPID,
						TX_TARGET, CALLBACK, null, null);
				registerIntentReceivers();
				break;
			case CHECK_CLIENT_SUCCESS:
				new Thread(new MyRunnabe()).start();
				break;
			case CHECK_CLIENT_SUCCESS_REGISTION:
				dismissProgress();
				startActivity(new Intent(LoginActivity.this,
						RegisterActivity.class));
				break;
			case CHECK_CLIENT_FILD:
				dismissProgress();
				ToastHelper.showTost(LoginActivity.this,
						getString(R.string.login_failed), Toast.LENGTH_LONG);
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// receiver may already be unregistered after a QQ success, so only its unregister is
		// guarded.
		if (netReceiver != null) {
			unregisterReceiver(netReceiver);
		}
		if (receiver != null) {
			try {
				unregisterReceiver(receiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	private String getPhoneNumber() {
		TelephonyManager telephonyManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The platform may return null or an empty string when the number is unknown.
		return telephonyManager.getLine1Number();
	}

	// Starts at "10000". If metaData is null, the exception is caught and that default is kept. If
	// the CHANNEL key is absent, Bundle.getString returns null and that null is returned.
	private String getChannelID() {

		// 获取当前版本渠道号
		String ChannelNumber = "10000";
		try {
			ApplicationInfo appInfo = this.getPackageManager()
					.getApplicationInfo(this.getPackageName(),
							PackageManager.GET_META_DATA);
			ChannelNumber = appInfo.metaData.getString("CHANNEL");
		} catch (Exception e) {
		}

		return ChannelNumber;
	}

	// Turns the token broadcast into a login. It resolves open_id from access_token, then fetches
	// the nickname, and only then starts runnable. Each callback hops to the UI thread before
	// writing fields. A null token, a failure or a cancel leads to no further step.
	public class AuthReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			showProgress(getString(R.string.is_under_authorization));
			Bundle bundle = intent.getExtras();
			final String access_token = bundle.getString("access_token");
			if (access_token != null) {
				mAccessToken = access_token;
				// 登录成功时的基本操作
				TencentOpenAPI.openid(access_token, new Callback() {
					public void onSuccess(final Object obj) {
						runOnUiThread(new Runnable() {
							public void run() {
								open_id = ((OpenId) obj).getOpenId();
								TencentOpenAPI.userInfo(access_token, APPID,
										open_id, new Callback() {

											@Override
											public void onSuccess(final Object arg0) {
												runOnUiThread(new Runnable() {
													public void run() {

														nickname = ((UserInfo) arg0)
																.getNickName();
														new Thread(runnable)
																.start();

													}
												});
											}

											@Override
											public void onFail(int arg0,
													String arg1) {

											}

											@Override
											public void onCancel(int arg0) {

											}
										});
							}
						});
					}

					public void onFail(final int ret, final String msg) {

					}

					@Override
					public void onCancel(int arg0) {

					}
				});

			}
		}
	}

	// QQ注册界面返回执行
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any other result leaves the login screen showing.
		if (resultCode == 100001) {
			goHomePageActivity();
		}
	}

}
