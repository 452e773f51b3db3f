/*
 * Handles the screen shown after QQ authorization, where the user either creates a new account
 * (nickname, email and phone) or binds an existing one (email and password). Each button validates
 * its own fields, copies them into the shared QQ* request fields and starts a new thread running
 * runnable, which calls registerForQQ with the open_id, nickname and app key taken from the
 * launching intent. The worker reports back only through loginHandler by message code. On success
 * the handler first calls setFirstLoginQq, then writes the returned account data to the
 * SystemParameter preferences, sets result 100001 and finishes.
 */
package wyk8.com.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
 * QQ注册帐号
 */
public class QQRegistActivity extends BaseActivity {
    /**
     * Request fields are written on the UI thread just before a worker starts and reset to "" in
     * the worker's finally block, so a binding request sends an empty name and phone.
     */
    private String QQname = "";
    private String QQemail = "";
    private String QQphone = "";
    private String QQpassword = "";

    /**
     * Message codes for loginHandler; the "no app key" case is sent and matched as the literal 6.
     */
    protected static final int AUTHORIZATION_SUCCESS = 4;
    private static final int LOGIN_FAIL_CLILENT =2;
    private static final int LOGIN_FAIL_SERVERS =3;
    private EditText etUsername;
    private EditText etEmail;
    private TextView tvQQname;
    private TextView btnSub;
    private EditText etPhone;
    private String nickName;
    private String openid;
    private String appkey;
    private EditText etBEmail;
    private EditText etBPassword;
    private TextView btnbd;

    /**
     * Created in a field initializer while the activity is built on the UI thread, so it uses the
     * main looper and the worker's results are shown on the UI thread.
     */
    private Handler loginHandler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            dismissProgress();
            switch (msg.what) {
                case LOGIN_FAIL_CLILENT:// 登录失败客户端
                    if (registerInfo != null
                            && registerInfo.getRspMsg() != null) {
                        ToastHelper.showTost(QQRegistActivity.this,
                                registerInfo.getRspMsg(),
                                Toast.LENGTH_LONG);
                    } else {
                        ToastHelper.showTost(QQRegistActivity.this, QQRegistActivity.this.getString(R.string.login_failed),
                                Toast.LENGTH_LONG);
                    }
                    break;
                case LOGIN_FAIL_SERVERS:// 登录失败服务器
                    // The server call may throw before registerInfo is assigned, so it can be null
                    // here; the server's own message is preferred, with the generic failure string
                    // as fallback.
                    if (registerInfo != null
                            && registerInfo.getRspMsg() != null) {
                        ToastHelper.showTost(QQRegistActivity.this,
                                registerInfo.getRspMsg(),
                                Toast.LENGTH_LONG);
                    } else {
                        ToastHelper
                                .showTost(QQRegistActivity.this, QQRegistActivity.this
                                                .getString(R.string.login_failed),
                                        Toast.LENGTH_LONG);
                    }
                    break;
                case AUTHORIZATION_SUCCESS:// 登录成功
                    // Must run before the writes below: when the open_id differs from the stored
                    // one it clears every preference, which would erase the account data if called
                    // afterwards.
                    setFirstLoginQq();
                    SharedPreferences.Editor editor = SystemParameter
                            .getInstance(QQRegistActivity.this).edit();
                    editor.putString("TrueName",
                            registerInfo.getTrueName());
                    // Falls back to the typed phone when the server returns none; on the binding
                    // path that field may be empty.
                    if(VailableHelper.isNotEmptyString(registerInfo.getPhone())){
                        editor.putString("phone", registerInfo.getPhone());
                    }else {
                        editor.putString("phone", etPhone.getText().toString());
                    }
                    editor.putString("username",
                            registerInfo.getUserName());
                    editor.putString("Scert_key",
                            registerInfo.getScert_key());
                    editor.putString("StudentInfoID",
                            registerInfo.getStudentInfoID());
                    editor.putString("areaInfo",
                            registerInfo.getArea());
                    // App key and open_id come from the launching intent, not the server reply;
                    // storing open_id is what lets setFirstLoginQq recognize this QQ account on
                    // the next login.
                    editor.putString("App_key", appkey);
                    editor.putString("open_id", openid);
                    editor.putBoolean("is_from_qq",true);
                    editor.putString("EndTime",registerInfo.getPackageEndTime());
                    editor.putString("server_version",registerInfo.getV_MaxServer());
                    editor.putString("eduUserId",registerInfo.getEduUserId());
                    editor.commit();
                    // The caller receives result code 100001 with an empty intent once the account
                    // data is committed.
                    setResult(100001,new Intent());
                    finish();
                    break;

                //appkey为空
                case 6:
                    // Sent when the worker finds no app key, so no server request was made.
                    ToastHelper.showTost(QQRegistActivity.this, QQRegistActivity.this.getString(R.string.unable_get_Scret_key),
                            Toast.LENGTH_LONG);
                    break;
                default:
                    // The worker shown sends only codes 2, 3, 4 and 6, so this branch is reached
                    // only by other senders.
                    ToastHelper.showTost(QQRegistActivity.this, QQRegistActivity.this.getString(R.string.login_filter),
                            Toast.LENGTH_LONG);
                    break;
            }
        }

    };
    private QqRegisterInfo registerInfo;

    /**
     * Runs off the UI thread because it makes a network call. A reply code of "000000" means
     * success and any other code a client failure; any exception, including a null reply or null
     * reply code failing on equals, becomes LOGIN_FAIL_SERVERS.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                        if(VailableHelper.isNotEmptyString(appkey)){
                            registerInfo = ClientForTorlenor.getInstance(QQRegistActivity.this)
                                    .registerForQQ(QQRegistActivity.this,openid,nickName,appkey,QQname,QQemail,QQphone,QQpassword);
                            if(registerInfo.getRspCode().equals("000000")){
                                loginHandler.sendEmptyMessage(AUTHORIZATION_SUCCESS);
                            }else {
                                loginHandler.sendEmptyMessage(LOGIN_FAIL_CLILENT);
                            }
                        }else {
                            loginHandler.sendEmptyMessage(6);
                        }

            } catch (Exception e) {
                e.printStackTrace();
                loginHandler.sendEmptyMessage(LOGIN_FAIL_SERVERS);
            } finally {
                // Resetting in finally, whatever the outcome, means the next request starts with
                // empty values for every field its button does not set.
                QQname = "";
                QQemail = "";
                QQphone = "";
                QQpassword = "";
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent2BaseView(R.layout.activity_qqrigest);
        handleTitle("QQ帐号绑定登录");
        etUsername = (EditText) findViewById(R.id.et_username);
        etEmail = (EditText) findViewById(R.id.et_email);
        tvQQname = (TextView) findViewById(R.id.tv_qqname);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etBEmail = (EditText) findViewById(R.id.et_b_email);
        etBPassword = (EditText) findViewById(R.id.et_b_password);
        btnSub = (TextView) findViewById(R.id.btn_sub);
        btnbd = (TextView) findViewById(R.id.btn_bd);


        //获取intent传过来的qq名字、appkey用于登录，open_id表示唯一,以判断是否第一登陆
        nickName = getIntent().getStringExtra("qqname");
        openid = getIntent().getStringExtra("open_id");
        // Intent extras may be absent; the open_id is later compared against the stored one and
        // the app key decides whether the worker calls the server at all.
        appkey = getIntent().getStringExtra("appKey");
        tvQQname.setText(nickName);
        // The QQ nickname pre-fills the registration name, so it is the default account name.
        etUsername.setText(nickName);
        btnSub.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checks run in order, emptiness first and then format, and the first failure
                // shows its toast and stops. Only when all pass are the values copied and a worker
                // started; no progress indicator is shown here.
                if (VailableHelper.isEmptyString(etUsername.getText().toString())) {
                    ToastHelper.showTost(QQRegistActivity.this, "昵称不能为空", Toast.LENGTH_SHORT);
                }
                else if (VailableHelper.isEmptyString(etEmail.getText().toString())) {
                    ToastHelper.showTost(QQRegistActivity.this, "邮箱不能为空", Toast.LENGTH_SHORT);
                }
                else if (VailableHelper.isEmptyString(etPhone.getText().toString())) {
                    ToastHelper.showTost(QQRegistActivity.this, "手机号不能为空", Toast.LENGTH_SHORT);
                }
                else if (!Util.checkUserName(etUsername.getText().toString())) {
                    ToastHelper.showTost(QQRegistActivity.this, "昵称错误4-14个英文字符或2-7个汉字", Toast.LENGTH_SHORT);
                }
                else if (!Util.checkEmail(etEmail.getText().toString())) {
                    ToastHelper.showTost(QQRegistActivity.this, "请输入正确的邮箱地址", Toast.LENGTH_SHORT);
                }
                else if (!Util.checkPhone(etPhone.getText().toString())) {
                    ToastHelper.showTost(QQRegistActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT);
                }
                else {
                    QQname = etUsername.getText().toString();
                    QQemail = etEmail.getText().toString();
                    QQphone = etPhone.getText().toString();
                    new Thread(runnable).start();
                }
            }
        });
        btnbd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Binding path: only email and password are collected, so QQname and QQphone stay
                // at their reset value "" for this request.
                if (VailableHelper.isEmptyString(etBEmail.getText().toString())) {
                    ToastHelper.showTost(QQRegistActivity.this, "邮箱不能为空", Toast.LENGTH_SHORT);
                }
                else if (VailableHelper.isEmptyString(etBPassword.getText().toString())) {
                    ToastHelper.showTost(QQRegistActivity.this, "密码不能为空", Toast.LENGTH_SHORT);
                }
                else if (!Util.checkEmail(etBEmail.getText().toString())) {
                    ToastHelper.showTost(QQRegistActivity.this, "请输入正确的邮箱地址", Toast.LENGTH_SHORT);
                }
                else if (!Util.checkPassword(etBPassword.getText().toString())) {
                    ToastHelper.showTost(QQRegistActivity.this, "密码错误 5-20位英文、数字、符号区分大小写",
                            Toast.LENGTH_SHORT);
                }
                else {
                    QQemail = etBEmail.getText().toString();
                    QQpassword = etBPassword.getText().toString();
                    new Thread(runnable).start();

                }
            }
        });
    }

    /**
     * Compares the current open_id with the one stored last time. If they match, it only marks the
     * login as not the first. Otherwise, including when nothing is stored and the default "" is
     * read, it wipes every preference, stores a fresh versionId and marks this as a first login;
     * for example, stored "A" and current "B" take the clearing branch.
     */
    private void setFirstLoginQq() {

        // 获取本地保存字段，判断是否第一次登录，来执行初始化操作
        if (openid
                .equals(SystemParameter.getInstance(this).getString(
                        "open_id", ""))) {
            SharedPreferences.Editor editor = SystemParameter.getInstance(this).edit();
            editor
                    .putBoolean(
                            CommonAPinterface.IS_FIRST_LOGIN, false);
            editor.commit();
        } else {
            // 先把原来缓存的东西去掉，并存入版本号
            SharedPreferences.Editor editor = SystemParameter.getInstance(this).edit();
            editor.clear();
            editor.putString("versionId", new AccessNetManager(this)
                    .getVersion());
            editor.putBoolean(
                    CommonAPinterface.IS_FIRST_LOGIN, true);
            editor.commit();
        }
    }

}
