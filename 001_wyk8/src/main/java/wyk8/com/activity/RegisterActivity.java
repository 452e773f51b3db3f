/*
 * Handles plain account registration. The submit button reads all five fields, validates them with
 * judgeRegisterMsg and, if they pass, shows a progress indicator and starts runnable on a new
 * thread. runnable calls UserRegister with the App_key stored in preferences and reports to
 * handler by message code. On success the handler saves the returned account data, records the
 * typed credentials through AccessNetManager, opens the home page and finishes. Touch listeners
 * toggle underline styling on the two link texts, and the back key dismisses a showing progress
 * indicator before it finishes the screen.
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import wyk8.com.config.CommonAPinterface;
import wyk8.com.entity.QqRegisterInfo;
import wyk8.com.net.AccessNetManager;
import wyk8.com.net.ClientForTorlenor;
import wyk8.com.util.SystemParameter;
import wyk8.com.util.ToastHelper;
import wyk8.com.util.Util;
import wyk8.com.util.VailableHelper;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity{
    /**
     * Reassigned on every submit tap and again in the success branch; only the success branch
     * commits it.
     */
    private SharedPreferences.Editor editor;
    private EditText email;
    private EditText passWdAgain;
    private EditText passWd;
    private EditText userName;
    private EditText etPhone;
    private TextView txtAbout;
    private TextView txtAgreeRegister;
    private TextView tv_immediately_login;
    private Handler handler;
    private String userNameStr, passWdStr, passWdAgainStr, emailStr,phoneStr,zoneStr;
    private static final int REGISTER = 0;
    private static final int CONTACTFAIL = 1;//登录失败
    protected static final int NETFAIL = 2;//联网失败
    protected static final int EXIST = 3;//用户名已存在
    protected static final int GET_PROVINCECITYINFOS = 4;
    private QqRegisterInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent2BaseView(R.layout.activity_register);
        findViews();
        setHandler();
        setListeners();
    }

    @SuppressLint("HandlerLeak")
    private void setHandler() {
        // Built in onCreate before setListeners, so it exists before any worker can post to it; it
        // uses the UI thread's looper.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Every result dismisses the progress indicator shown on submit, whatever the
                // code.
                dismissProgress();

                switch (msg.what) {
                    case CONTACTFAIL:
                        // info holds the server reply; an unsuccessful reply may carry no message,
                        // so the generic failure string is the fallback.
                        if (info != null
                                && VailableHelper.isNotEmptyString(info.getRspMsg())) {
                            ToastHelper.showTost(RegisterActivity.this, info.getRspMsg(),
                                    Toast.LENGTH_LONG);
                        } else {
                            ToastHelper.showTost(RegisterActivity.this,
                                    getString(R.string.login_failed),
                                    Toast.LENGTH_LONG);
                        }
                        break;
                    // Sent when the register call threw, including when a null reply or a null
                    // reply code fails on equals.
                    case NETFAIL:
                        ToastHelper.showTost(RegisterActivity.this,
                                getString(R.string.login_failed),
                                Toast.LENGTH_LONG);
                        break;
                    case EXIST:
                        ToastHelper.showTost(RegisterActivity.this,
                                getString(R.string.username_exist),
                                Toast.LENGTH_LONG);
                        break;
                    case REGISTER:
                        ToastHelper.showTost(RegisterActivity.this,
                                getString(R.string.register_success),
                                Toast.LENGTH_LONG);
                        // Success branch: stores the returned keys, LoginStatus "1" and
                        // IS_FIRST_LOGIN true, then opens HomePageActivity and finishes so Back
                        // does not return to this form.
                        editor = SystemParameter.getInstance(RegisterActivity.this).edit();
                        editor.putString("Scert_key", info.getScert_key());
                        editor.putString("TrueName", info.getTrueName());
                        editor.putString("phone", info.getPhone());
                        // Uses the name and password captured on the UI thread at tap time, not
                        // whatever the fields hold now.
                        new AccessNetManager(RegisterActivity.this).writeLoginMessage(userNameStr,passWdStr);
                        editor.putString("StudentInfoID", info.getStudentInfoID());
                        editor.putString("eduUserId", info.getEduUserId());
                        editor.putString("LoginStatus", "1");
                        editor.putBoolean(CommonAPinterface.IS_FIRST_LOGIN, true);
                        editor.putString("server_version", info.getV_MaxServer());
                        editor.commit();

                        Intent i = new Intent(RegisterActivity.this,HomePageActivity.class);
                        startActivity(i);
                        finish();
                        break;
                    default:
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
        // setFlags replaces the whole flag set rather than adding to it, so each call leaves only
        // the named flag.
        txtAbout.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_immediately_login.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        etPhone = (EditText) findViewById(R.id.phone);
    }

    private void setListeners() {
        // Pressing swaps the underline for LINEAR_TEXT_FLAG and releasing restores it; returning
        // false lets the click listener below still fire.
        tv_immediately_login.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        tv_immediately_login.getPaint()
                                .setFlags( Paint.LINEAR_TEXT_FLAG);
                        break;
                    case MotionEvent.ACTION_UP:
                        tv_immediately_login.getPaint()
                                .setFlags(Paint.UNDERLINE_TEXT_FLAG);
                        break;
                }
                tv_immediately_login.invalidate();

                return false;
            }
        });

        // Inverse of the login link: underlined while pressed, plain after release; onResume
        // restores the underline after ServiceActivity returns.
        txtAbout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        txtAbout.getPaint()
                                .setFlags(Paint.UNDERLINE_TEXT_FLAG);
                        break;
                    case MotionEvent.ACTION_UP:
                        txtAbout.getPaint()
                                .setFlags(Paint.LINEAR_TEXT_FLAG);
                        break;
                }
                txtAbout.invalidate();

                return false;
            }
        });

        tv_immediately_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(RegisterActivity.this, LoginActivity.class);
                startActivity(i);
            }
        });

        txtAgreeRegister.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // All inputs are read here on the UI thread because the worker and the success
                // handler read these fields, not the views.
                userNameStr = userName.getText().toString();
                passWdStr = passWd.getText().toString();
                passWdAgainStr = passWdAgain.getText().toString();
                emailStr = email.getText().toString();
                phoneStr = etPhone.getText().toString();
                // phoneStr is not passed in; judgeRegisterMsg reads the field directly, so it must
                // be assigned above before this call.
                if (judgeRegisterMsg(userNameStr, passWdStr, passWdAgainStr,
                        emailStr)) {
                    showProgress(getString(R.string.is_submitting_register));
                    new Thread(runnable).start();
                }
                editor = SystemParameter.getInstance(RegisterActivity.this).edit();

            }

        });

        txtAbout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterActivity.this, ServiceActivity.class);
                startActivity(intent);
            }
        });
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                    // Uses the app key saved by an earlier login, or "" when none was ever stored.
                    String app_key = SystemParameter.getInstance(
                            RegisterActivity.this).getString("App_key", "");
                    info = ClientForTorlenor.getInstance(RegisterActivity.this)
                            .UserRegister(zoneStr, userNameStr, passWdStr, emailStr,
                                    app_key,phoneStr);
                    // "000000" is the success code; any other reply is reported as CONTACTFAIL.
                    if (info.getRspCode().equals("000000")) {
                        handler.sendEmptyMessage(REGISTER);
                    } else {
                        handler.sendEmptyMessage(CONTACTFAIL);
                    }

            } catch (Exception e) {
                handler.sendEmptyMessage(NETFAIL);
            }
        }
    };

    /**
     * Checks run in order: name format and content filter, password format and content filter,
     * confirmation not empty, passwords equal, email, then phone. The first failure shows its
     * toast and returns false. For example, "abc123" and "abc124" can pass the format checks but
     * fail the equality check, showing ensure_passeword.
     */
    private boolean judgeRegisterMsg(String userName, String passWd,
                                     String passWdAgain, String email) {
        if (!Util.checkUserName(userName) || !Util.filterContent(userName)) {
            ToastHelper.showTost(this, getString(R.string.username_incorrect_format),
                    Toast.LENGTH_LONG);
        } else if (!Util.checkPassword(passWd) || !Util.filterContent(passWd)) {
            ToastHelper.showTost(this, getString(R.string.pwd_incorrect_format),
                    Toast.LENGTH_LONG);
        } else if (VailableHelper.isEmptyString(passWdAgain)) {
            ToastHelper.showTost(this, getString(R.string.pwdAgain_input_null),
                    Toast.LENGTH_LONG);
        } else if (!passWd.equals(passWdAgain)) {
            ToastHelper.showTost(this, getString(R.string.ensure_passeword),
                    Toast.LENGTH_LONG);
        } else if (!Util.checkEmail(email)) {
            ToastHelper.showTost(this, getString(R.string.email_incorrect_format),
                    Toast.LENGTH_LONG);
        }else if(!Util.checkPhone(phoneStr)){
            ToastHelper.showTost(this, "请输入正确的手机号码",
                    Toast.LENGTH_LONG);
        } else {
            return true;
        }
        return false;
    }

    /**
     * While progress is showing, Back only hides it; the worker keeps running and its result can
     * still open the home page. Every key is reported as unhandled by returning false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if(isProgressBarShow()) {
                    dismissProgress();
                }else {
                    finish();
                }
                break;

            default:
                break;
        }
        return false;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the underline that the About link's release handler removed before
        // ServiceActivity was opened.
        txtAbout.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        txtAbout.invalidate();
    }
}
