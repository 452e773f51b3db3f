/*
 * Registers a new account. The user fills in a name, a password, the password again and an email;
 * tapping the agree button validates them locally before a worker thread calls
 * ClientForTorlenor.UserRegister. The worker stores the reply in info and posts one of REGISTER,
 * EXIST, CONTACTFAIL or NETFAIL to the Handler, which closes the progress dialog and shows the
 * matching toast. On success the Handler saves the key, name, student id, login status,
 * first-login flag and server version to SystemParameter. It also stores the credentials through
 * AccessNetManager, then opens HomePageActivity and closes this screen. Touch listeners toggle the
 * link underlines as press feedback.
 */
package wyk8.com.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import wyk8.com.config.CommonAPinterface;
import wyk8.com.entity.RegisterInfo;
import wyk8.com.net.AccessNetManager;
import wyk8.com.net.ClientForTorlenor;
import wyk8.com.util.SystemParameter;
import wyk8.com.util.ToastHelper;
import wyk8.com.util.Util;
import wyk8.com.util.VailableHelper;

public class RegisterActivity extends BaseActivity {
// 定义注册按钮用到的变量
	private TextView txtAgreeRegister;
	private EditText userName;
	private EditText passWd;
	private EditText passWdAgain;
	private EditText email;
	private TextView txtAbout;
	private String userNameStr;
	private String passWdStr;
	private String passWdAgainStr;
	private String emailStr;
	private SharedPreferences.Editor editor;
	/**
	 * Written by the worker thread and read by the Handler only after REGISTER is posted, so the
	 * success branch sees the filled reply.
	 */
	private RegisterInfo info;
	private static final int REGISTER = 0;
	private static final int CONTACTFAIL = 1;
	protected static final int NETFAIL = 2;
	protected static final int EXIST = 3;
	protected static final int GET_PROVINCECITYINFOS = 4;
	private Handler handler;
	private String zoneStr;// 省份标识
	private TextView tv_immediately_login;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent2BaseView(R.layout.activity_register);
		// 初始化控件
		findViews();
		// The Handler is created before the listeners, so a registration thread started from a
		// click always has a target to post to.
		setHandler();
		// 设置监听
		setListeners();
	}

	/**
	 * 创建Handler
	 */
	@SuppressLint("HandlerLeak")
	private void setHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				dismissProgress();// 加载动画关闭
				switch (msg.what) {
				case REGISTER:
					ToastHelper.showTost(RegisterActivity.this, getString(R.string.register_success), Toast.LENGTH_LONG);
					// All values go into one editor and are written together by commit at the end
					// of this case.
					editor = SystemParameter.getInstance(RegisterActivity.this).edit();
					// 保存到到配置文件中
					editor.putString("Scert_key", info.getScert_key());
					editor.putString("TrueName", info.getTrueName());
					new AccessNetManager(RegisterActivity.this).writeLoginMessage(userNameStr, passWdStr);
					editor.putString("StudentInfoID", info.getStudentInfoID());
					editor.putString("LoginStatus", "1");
					editor.putBoolean(CommonAPinterface.IS_FIRST_LOGIN, true);
					editor.putString("server_version", info.getV_MaxServer());
					// commit writes synchronously, so HomePageActivity, started next, can already
					// read the login status and student id.
					editor.commit();
					// 注册后自动登录
					Intent intent = new Intent(RegisterActivity.this, HomePageActivity.class);
					startActivity(intent);
					finish();
					break;
				case CONTACTFAIL:
					ToastHelper.showTost(RegisterActivity.this, getString(R.string.illegal_logging), Toast.LENGTH_LONG);
					break;
				case NETFAIL:
					ToastHelper.showTost(RegisterActivity.this, getString(R.string.base_no_network), Toast.LENGTH_LONG);
					break;
				case EXIST:
					ToastHelper.showTost(RegisterActivity.this, getString(R.string.username_exist), Toast.LENGTH_LONG);
					break;
				}
			};
		};
	}

	private void findViews() {
		txtAgreeRegister = (TextView) findViewById(R.id.txtAgreeRegister);
		userName = (EditText) findViewById(R.id.userName);
		passWd = (EditText) findViewById(R.id.passWd);
		passWdAgain = (EditText) findViewById(R.id.passWdAgain);
		email = (EditText) findViewById(R.id.email);
		txtAbout = (TextView) findViewById(R.id.textAbout);
		tv_immediately_login = (TextView) findViewById(R.id.immediately_login);

		// Both links start out underlined; the touch listeners below toggle that flag while a link
		// is pressed.
		txtAbout.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_immediately_login.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	}

	private void setListeners() {
		tv_immediately_login.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Pressing the login link drops its underline and releasing it restores the
					// underline; the about link does the reverse.
					tv_immediately_login.getPaint().setFlags(Paint.LINEAR_TEXT_FLAG);
					break;
				case MotionEvent.ACTION_UP:
					tv_immediately_login.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
					break;
				}
				tv_immediately_login.invalidate();
				// Returning false leaves the event unconsumed, so the view's normal touch handling
				// still runs and the click listeners below fire.
				return false;
			}
		});

		txtAbout.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					txtAbout.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
					break;
				case MotionEvent.ACTION_UP:
					txtAbout.getPaint().setFlags(Paint.LINEAR_TEXT_FLAG);
					break;
				}
				txtAbout.invalidate();
				return false;
			}
		});

		tv_immediately_login.setOnClickListener(new OnClickListener() {
			// 在已有账号，立即登录处
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
				startActivity(intent);
			}
		});
		txtAgreeRegister.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 用户已经同意注册
				userNameStr = userName.getText().toString();
				passWdStr = passWd.getText().toString();
				passWdAgainStr = passWdAgain.getText().toString();
				emailStr = email.getText().toString();
				// The thread starts only when every field passes judgeRegisterMsg; otherwise that
				// method has already shown the reason as a toast.
				if (judgeRegisterMsg(userNameStr, passWdStr, passWdAgainStr, emailStr)) {
					showProgress(getString(R.string.is_submitting_register));
					// 联网注册
					new Thread(runnable).start();
				}
				editor = SystemParameter.getInstance(RegisterActivity.this).edit();
			}
		});
		txtAbout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳到关于界面
				Intent intent = new Intent(RegisterActivity.this, ServiceActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * 此方法用来判断填写的信息是否合法
	 * 
	 * @param userNameStr
	 * @param passWdStr
	 * @param passWdAgainStr
	 * @param emailStr
	 */
	private boolean judgeRegisterMsg(String userNameStr, String passWdStr, String passWdAgainStr, String emailStr) {
		// Checks run in a fixed order and stop at the first failure, so each attempt shows one
		// toast. The order is: username empty, username format, username length, password empty,
		// password format, password length, confirmation empty, confirmation mismatch, email
		// empty, email format.
		boolean isRight = false;
		if (VailableHelper.isEmptyString(userNameStr)) {
			ToastHelper.showTost(RegisterActivity.this, getString(R.string.username_input_null), Toast.LENGTH_LONG);
		} else if (!Util.checkUserName(userNameStr) || !Util.filterContent(userNameStr)) {
			ToastHelper.showTost(RegisterActivity.this, getString(R.string.username_incorrect_format), Toast.LENGTH_LONG);
		} else if (userNameStr.length() <= 3) {
			ToastHelper.showTost(RegisterActivity.this, getString(R.string.login_username_four), Toast.LENGTH_LONG);
		} else if (VailableHelper.isEmptyString(passWdStr)) {
			ToastHelper.showTost(RegisterActivity.this, getString(R.string.pwd_input_null), Toast.LENGTH_LONG);
		} else if (!Util.checkUserName(passWdStr) || !Util.filterContent(passWdStr)) {
			ToastHelper.showTost(RegisterActivity.this, getString(R.string.pwd_incorrect_format), Toast.LENGTH_LONG);
		} else if (passWdStr.length() <= 5) {
			ToastHelper.showTost(RegisterActivity.this, getString(R.string.login_password_six), Toast.LENGTH_LONG);
		} else if (VailableHelper.isEmptyString(passWdAgainStr)) {
			ToastHelper.showTost(RegisterActivity.this, getString(R.string.pwdAgain_input_null), Toast.LENGTH_LONG);
		} else if (!passWdStr.equals(passWdAgainStr)) {
			ToastHelper.showTost(RegisterActivity.this, getString(R.string.ensure_passeword), Toast.LENGTH_LONG);
		} else if (VailableHelper.isEmptyString(emailStr)) {
			ToastHelper.showTost(RegisterActivity.this, getString(R.string.email_input_null), Toast.LENGTH_LONG);
		} else if (!Util.checkEmail(emailStr)) {
			ToastHelper.showTost(RegisterActivity.this, getString(R.string.email_incorrect_format), Toast.LENGTH_LONG);
		} else {
			isRight = true;
		}
		return isRight;
	}

	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			try {
				// 通过网络操作注册
				String appKey = SystemParameter.getInstance(RegisterActivity.this).getString("App_key", "");
				info = ClientForTorlenor.getInstance(RegisterActivity.this).UserRegister(zoneStr, userNameStr, passWdStr, emailStr, appKey);
				// Only the exact code "000000" counts as success, and "090000" as an existing
				// name; any other code becomes CONTACTFAIL.
				if (info.getRspCode().equals("000000")) {
					handler.sendEmptyMessage(REGISTER);
				} else if (info.getRspCode().equals("090000")) {
					handler.sendEmptyMessage(EXIST);
				} else {
					handler.sendEmptyMessage(CONTACTFAIL);
				}
			} catch (Exception e) {
				// Any exception, including one thrown while reading a null reply, is reported as a
				// network failure, so the progress dialog still closes.
				handler.sendEmptyMessage(NETFAIL);
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent arg1) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:// 返回键
			// The back key first closes an open progress dialog; only a press with no dialog
			// showing closes the screen.
			if (isProgressBarShow()) {
				dismissProgress();
			} else {
				finish();
			}
			break;
		}
		return false;
	}

	/**
	 * 恢复的时候，重新改变关于颜色
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Restores the underline on the about link, because its ACTION_UP clears the underline and
		// the screen may have been left right after a tap.
		txtAbout.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		txtAbout.invalidate();
	}
}
