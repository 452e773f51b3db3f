/*
 * Shows and edits the logged-in user's profile: package status, exam zone, QQ, phone, password,
 * security question and answer, plus a log-out button. The profile is read from the local database
 * on a worker thread at every resume and posted to a Handler, which fills the rows on the UI
 * thread. Every other worker result also comes back through that Handler as a message code. All
 * editors share one overlay inflated from a second layout, and the int field type records which
 * editor is open, so the shared OK, cancel and back-key paths know what to apply or undo. An
 * accepted edit is first written into its row TextView; okOnClick then reads those views on a
 * worker thread, sends them to the server and mirrors them into the local database.
 */
package wyk8.com.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import wyk8.com.adapter.ProvinceAdapter;
import wyk8.com.adapter.PwdQuesAdapter;
import wyk8.com.config.SysPmtPinterface;
import wyk8.com.dao.DBManager;
import wyk8.com.entity.PCInfoName;
import wyk8.com.entity.UserInfo;
import wyk8.com.net.AccessNetManager;
import wyk8.com.net.ClientForSubject;
import wyk8.com.util.DialogHelper;
import wyk8.com.util.MD5Helper;
import wyk8.com.util.MyApplication;
import wyk8.com.util.SystemParameter;
import wyk8.com.util.ToastHelper;
import wyk8.com.util.Util;
import wyk8.com.util.VailableHelper;

/**
 * Relies on BaseActivity for setContent2BaseView, handleTitle, showProgress, dismissProgress and
 * isProgressBarShow; every progress indicator shown before a worker thread starts is closed by the
 * first step of the handler.
 */
public class PersonalDataActivity extends BaseActivity {

	/**
	 * Message codes posted to handler. Codes 5 and 6 are sent as bare literals: 5 when a worker
	 * catches an exception, 6 when no secret key is stored.
	 */
	private static final int GET_USERINFO = 0;
	private static final int UPLOAD_SUCCESS = 1;
	private static final int UPLOAD_FAIL = 2;
	private static final int GET_PROVINCECITYINFOS = 3;
	private static final int NOT_WRITE_PWDQUES = 9;
	private static final int NOT_WRITE_PWDANSW = 10;
	private static final int NOT_MODIFY = 11;
	private static final int FAIL = 12;

	private ImageView iv_zone;
	private ImageView iv_qq;

	private ImageView iv_email;
	private ImageView iv_phone;
	private ImageView iv_password;
	private ImageView iv_pass_question;
	private ImageView iv_pass_answer;
	private ImageView divider2;
	private LinearLayout ll_modify;
	private ImageView divider3;
	private ImageView divider5;
	private ImageView divider6;
	private ImageView divider8;
	private LinearLayout dialog_pwd;
	private LinearLayout llOut;
	private LinearLayout llDown;
	private TextView tvOneBtn;
	private TextView tvModEmail;

	TextView tv_dialog_title;
	private EditText et_old_pwd;
	private EditText et_new_pwd;
	private EditText et_ensure_pwd;

	private ImageView iv_old_pwd;
	private ImageView iv_new_pwd;
	private ImageView iv_ensure_pwd;
	ListView lv_drop_down;
	LinearLayout sp_modify;
	private ImageView iv_modify;
	private EditText et_modify;

	private RelativeLayout rl_zone;
	private RelativeLayout rl_qq;

	private RelativeLayout rl_email;
	private RelativeLayout rl_phone;
	private RelativeLayout rl_pwd;
	private RelativeLayout rl_pwdques;
	RelativeLayout rl_pwdans;

	private ImageView iv_package;

	private TextView tv_qq_name;

	private TextView tv_email_name;
	private TextView tv_phone_name;
	private TextView tv_password_name;
	private TextView tv_pass_question;
	private TextView tv_pass_answer;
	private TextView tvTestZone;
	TextView tv_zone;
	TextView tv_qq;

	TextView tv_email;
	TextView tv_phone;
	TextView tv_pwd;
	TextView tv_pwdques;
	TextView tv_pwdans;

	TextView tvPackageName;
	private TextView tvPackage;

	private TextView tv_ok;
	private TextView tv_cancel;
	private RelativeLayout cancel_btn = null;
	LinearLayout dialog_data;
	RelativeLayout ll_hidden;
	private DialogHelper PackageDialog;

	/**
	 * questionLists and ispwdCheckedLists are parallel lists: flag i says whether question i is
	 * ticked in the drop-down, so both must keep the same size.
	 */
	List<String> questionLists;
	List<PCInfoName> provinceCityInfos;
	List<Boolean> ispwdCheckedLists;

	ProvinceAdapter provinceAdapter;
	PwdQuesAdapter pwdQuesAdapter;

	TextView tv_username;

	TextView tv_mebname;

	/**
	 * The zone picked in the list; it reaches tv_zone only when OK is pressed while
	 * ProvinceWhoClick is 1.
	 */
	String zoneString;
	String pwdQuesString;
	/**
	 * The question shown before editing began; item clicks compare against it, and cancel and the
	 * back key restore it.
	 */
	String oldPwdQuestion;
	/**
	 * The stored password value from the profile; judgePwd compares the MD5 of the typed old and
	 * new passwords against it.
	 */
	String oldPwdMD5;
	/**
	 * The current password value: the stored one after loading, then the plain new password once
	 * the password editor is accepted. goLoginActivity writes it out with the user name.
	 */
	String userPwd;
	String oldPwd;
	String newMD5Pwd;
	String oldZoneString;
	String UserPassword;

	/**
	 * Tells the shared drop-down listener whether it is listing zones (true) or questions (false).
	 */
	boolean isFromZone = true;
	/**
	 * ispwdQuesModify is set when the drop-down picks a question other than oldPwdQuestion;
	 * ispwdAnsModify is set when judgePwdAnswer accepts an answer. OK resets each one after use.
	 */
	boolean ispwdQuesModify = false;
	boolean ispwdAnsModify = false;
	/**
	 * Indexes of the currently ticked zone and question, so that a new click can untick the
	 * previous row.
	 */
	int nowPCInSelected = 0;
	int nowPwdSelected = 0;

	/**
	 * The only questions offered; findViews copies them into questionLists.
	 */
	private String[] defaultQuestions = { "我父亲的姓名是？", "我母亲的姓名是？", "我配偶的姓名是？",
			"我的生日？", "我最喜欢的动物是？" };

	private ScrollView slVIPCenter;
	private View dialogView;
	private RelativeLayout rl_one;
	private RelativeLayout rl_three;
	private RelativeLayout rl_two;
	private RelativeLayout rlPackagePrefer;

	private RelativeLayout rlContent;

	private TextView ivLineDialog;

	private TextView tv_cancle_text;

	private DialogHelper helper;

	/**
	 * Read from SystemParameter on the worker thread just before each upload; an empty value stops
	 * the upload with message 6.
	 */
	private String scret_key;

	/**
	 * Set by judgePwd from the new-password box; while it is non-null, updateUserinfo treats the
	 * upload as a password change.
	 */
	private String newPwd;

	/**
	 * Display mode from the exmaMode preference, default 1. Value 2 selects the night styling in
	 * findViews; the package row's click uses the day selector only for 1.
	 */
	private int mode;
	/**
	 * Every OK branch sets this before calling okOnClick; while it is false, the upload thread
	 * posts NOT_MODIFY instead of uploading.
	 */
	private boolean isModify = false;
	UserInfo userInfo;
	private String userName;
	/**
	 * The plain answer text from judgePwdAnswer, sent as Answer by bound-account uploads.
	 */
	private String pwdAns;

	/**
	 * Which editor the overlay shows: 0 zone, 1 QQ, 2 phone, 3 password, 4 question, 5 answer.
	 * Opening a row's editor sets it, and OK, cancel and back read it; the email notice leaves it
	 * unchanged.
	 */
	int type;

	/**
	 * Built in setHandler during onCreate. The profile thread started in onResume posts to it,
	 * which depends on onCreate having run first.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent2BaseView(R.layout.activity_personaldata, false);
		handleTitle(getString(R.string.setting_center));
		// Read before findViews, which picks the day or night styling from it.
		mode = SystemParameter.getInstance(this).getInt("exmaMode", 1);
		// Must run before setHandler and setListeners: both use the views and lists that findViews
		// creates.
		findViews();
		setHandler();
		setListeners();
	}

	/**
	 * Set to true when any editor other than the zone list is opened. While it is true, a late
	 * zone-list result is dropped instead of covering that editor. OK, cancel and the email button
	 * clear it, and the zone result clears it once handled.
	 */
	boolean isclicked = false;
	/**
	 * Turns every worker result into UI changes on the main thread, one case per message code.
	 */
	@SuppressLint("HandlerLeak")
	private void setHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Every result ends the progress indicator first, whichever worker posted it.
				dismissProgress();
				switch (msg.what) {
				case 0:
					// A null userInfo means the database had no row for the stored username, so
					// this case only shows a toast.
					if (userInfo != null) {
						// Package type 1 with hasExpired equal to 1 shows the package name. Type 1
						// with any other hasExpired value shows the expired text, and any other
						// type shows the introduction text.
						if (userInfo.getPackageType().equals("1")) {
							if (userInfo.getHasExpired().equals("1")) {
								tvPackageName.setText(userInfo.getPackageName());
							} else {
								tvPackageName.setText("套餐已过期");
							}
						} else {
							tvPackageName.setText("了解套餐");
						}

						// A bindSatatu of 0 hides ll_hidden. A null bindSatatu shows the
						// lookup-failure toast, but the remaining rows are still filled.
						if (userInfo.getBindSatatu() != null) {
							if (userInfo.getBindSatatu().equals("0")) {
								ll_hidden.setVisibility(View.GONE);
							}
							tv_username.setText("昵称");
							tv_mebname.setText(userInfo.getUserName());
						} else {
							ToastHelper.showTost(PersonalDataActivity.this,
									"个人资料信息查找失败", Toast.LENGTH_SHORT);
						}
						oldPwd = SystemParameter.getInstance(
								PersonalDataActivity.this).getString(
								"password", "");
						oldPwd = userInfo.getUserPassword();
						userPwd = oldPwd;
						if (VailableHelper.isNotEmptyString(userPwd)) {
							// A 32-character stored value is masked as six stars. Any other
							// non-empty value gets one star per character through formatPwd; for
							// example, a five-character value shows five stars.
							if (userPwd.length() == 32) {
								tv_pwd.setText("******");
							} else {
								tv_pwd.setText(formatPwd(userPwd));
							}
						}
						tv_zone.setText(userInfo.getArea());
						tv_qq.setText(userInfo.getQQ());
						tv_email.setText(userInfo.getEmail());
						// The phone row comes from the phone preference, not from userInfo;
						// UPLOAD_SUCCESS writes the row back to that preference.
						tv_phone.setText(SystemParameter.getInstance(
								PersonalDataActivity.this).getString(
								"phone", ""));
						// Kept as the reference for judgePwd's old-password and same-password
						// checks.
						oldPwdMD5 = userInfo.getUserPassword();
						tv_pwdques.setText(userInfo.getQuestion());
						oldPwdQuestion = userInfo.getQuestion();
						// The masked answer is shown only when a question exists.
						if (VailableHelper.isNotEmptyString(userInfo
								.getQuestion())) {
							String value = userInfo.getAnswer();
							if (VailableHelper.isNotEmptyString(value)) {
								if (value.length() == 32) {
									tv_pwdans.setText("******");
								} else {
									tv_pwdans.setText(formatPwd(value));
								}
							}
						}
					} else {
						ToastHelper
								.showTost(
										PersonalDataActivity.this,
										getString(R.string.nopersonaldata),
										Toast.LENGTH_LONG);
					}
					break;
				case UPLOAD_SUCCESS:
					// The phone preference is updated only after the server has accepted the
					// upload.
					SharedPreferences.Editor editor = SystemParameter
							.getInstance(PersonalDataActivity.this).edit();
					editor.putString("phone", tv_phone.getText()
							.toString());
					editor.commit();
					// For a bound account, a new password whose MD5 differs from the hash still
					// held in userInfo sends the user back to login through goLoginActivity.
					// userInfo is not reloaded after the upload, so it still holds the old hash at
					// this point. Without a password change, newMD5Pwd stays null and only the
					// success toast appears.
					if(userInfo.getBindSatatu().equals("1")){
						if(newMD5Pwd!=null && !userInfo.getUserPassword().equals(newMD5Pwd)){
							goLoginActivity();
						} else {
							ToastHelper
							.showTost(
									PersonalDataActivity.this,
									getString(R.string.personaldata_success),
									Toast.LENGTH_LONG);
						}
					} else {
						ToastHelper
						.showTost(
								PersonalDataActivity.this,
								getString(R.string.personaldata_success),
								Toast.LENGTH_LONG);
					}
					break;
				case UPLOAD_FAIL:
					ToastHelper.showTost(PersonalDataActivity.this,
							getString(R.string.personaldata_failed),
							Toast.LENGTH_LONG);
					break;
				case GET_PROVINCECITYINFOS:
					// The progress cancel listener in the zone row's click disables tv_zone. A
					// cancelled load is ignored here, and the row is enabled again for the next
					// try.
					if (!tv_zone.isEnabled()) {
						tv_zone.setEnabled(true);
					} else {
						// The list is skipped if another editor was opened while provinces were
						// loading.
						if(!isclicked){
							// Ticks the row whose name equals the current zone text. If nothing
							// matches, nowPCInSelected keeps its old index and no row is ticked.
							for (int i = 0; i < provinceCityInfos.size(); i++) {
								if (tv_zone
										.getText()
										.toString()
										.equals(provinceCityInfos.get(i)
												.getPCInfoName())) {
									nowPCInSelected = i;
									provinceCityInfos.get(i)
											.setPCInSelectedState(true);
									break;
								}
							}
							// A fresh adapter is bound each time, and type 0 routes OK and cancel
							// to the zone branch.
							provinceAdapter = new ProvinceAdapter(
									PersonalDataActivity.this, provinceCityInfos);
							lv_drop_down.setAdapter(provinceAdapter);
							setBg(View.VISIBLE);
							dialog_data.setVisibility(View.VISIBLE);
							tv_dialog_title.setText(getString(R.string.edit_exam_zone));
							sp_modify.setVisibility(View.VISIBLE);
							isFromZone = true;
							type=0;
						}
						isclicked=false;
					}
					break;
				case 5:
					ToastHelper.showTost(PersonalDataActivity.this,
							getString(R.string.login_failed), Toast.LENGTH_LONG);
					break;
				case 6:
					ToastHelper.showTost(PersonalDataActivity.this,
							getString(R.string.unable_get_Scret_key),
							Toast.LENGTH_LONG);
					break;
				// Posted by OK when the question was left unchanged. The list closes and the
				// answer editor opens anyway through the answer row's click, which checks the
				// network again and checks that a question is set.
				case NOT_WRITE_PWDQUES:
					sp_modify.setVisibility(View.GONE);
					dialog_data.setVisibility(View.GONE);
					setBg(View.GONE);
					rl_pwdans.performClick();
					break;
				case NOT_MODIFY:
					ToastHelper.showTost(PersonalDataActivity.this,
							getString(R.string.not_modify), Toast.LENGTH_LONG);
					break;
				case FAIL:
					ToastHelper.showTost(PersonalDataActivity.this,
							getString(R.string.local_error), Toast.LENGTH_SHORT);
					break;
				}
			}
		};

	}

	/**
	 * Wires every row, the overlay's OK and cancel buttons, the shared drop-down and the log-out
	 * button.
	 */
	private void setListeners() {
		// The empty listener makes the backdrop clickable, so it consumes taps and the rows
		// beneath cannot be pressed while an editor is open.
		rlContent.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		rlPackagePrefer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Replacing the background resets the view's padding, so the 10dp vertical padding
				// is applied again afterwards. Mode 1 gets the day selector; any other value gets
				// the night selector.
				if (mode == 1) {
					rlPackagePrefer
							.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.selector_databg));
					rlPackagePrefer.setPadding(0, Util.dip2px(PersonalDataActivity.this, 10), 0,Util.dip2px(PersonalDataActivity.this, 10));
				} else {
					rlPackagePrefer
							.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.selector_databg4_night));
					rlPackagePrefer.setPadding(0, Util.dip2px(PersonalDataActivity.this, 10), 0,Util.dip2px(PersonalDataActivity.this, 10));
				}
				// Nothing more happens until the first profile load has set userInfo.
				if (userInfo == null) {
					return;
				}
				// A package type other than 1 opens the introduction. For type 1, hasExpired equal
				// to 1 shows a one-button summary; anything else shows a two-button dialog whose
				// confirm opens the introduction.
				if (!userInfo.getPackageType().equals("1")) {
					Intent intent = new Intent();
					intent.setClass(PersonalDataActivity.this,
							PackageIntrodunceActivity.class);

					startActivity(intent);
				} else {
					if (userInfo.getPackageType().equals("1")
							&& userInfo.getHasExpired().equals("1")) {

						PackageDialog
								.createPackageDialogWith1Button(
										"你已购买 " + "\"" + userInfo.getPackageName()
												+ "\"" + "优惠套餐！"
												+ "\r\n购买日期："
												+ userInfo.getPackageStartTime()

												+ "\r\n有效日期："
												+ userInfo.getPackageEndTime()
												+ "\r\n请充分利用资源,抓紧时间备考！",
										"我知道了", new OnClickListener() {

											@Override
											public void onClick(View v) {
												PackageDialog.dismissDialog();
											}
										});
					} else {
						helper
								.createDialogWith2Button(
										"你购买的 "
												+ "\""
												+ userInfo.getPackageName()
												+ "\""
												+ "套餐已过期！"
												+ "\r\n购买日期:"
												+ userInfo.getPackageStartTime()
												+ "\r\n有效日期:"
												+ userInfo.getPackageEndTime()
												+ "\r\n套餐题库已失效,是否继续购买？",
										new OnClickListener() {

											@Override
											public void onClick(View v) {
												Intent intent = new Intent();
												intent
														.setClass(
																PersonalDataActivity.this,
																PackageIntrodunceActivity.class);
												startActivity(intent);
												helper.dismissDialog();
											}
										}, null);
					}
				}

			}
		});
		rl_zone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Editor rows check connectivity before opening, because accepting an edit uploads
				// at once.
				if (!(new AccessNetManager(PersonalDataActivity.this)
						.isNetActive())) {
					ToastHelper.showTost(PersonalDataActivity.this,
							getString(R.string.no_net_access),
							Toast.LENGTH_SHORT);
				} else {
					// Saved so that the item listener can tell whether a different zone was
					// picked, and so that OK can restore it.
					oldZoneString = tv_zone.getText().toString();
					OnClickListener listener = new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Cancelling the progress disables tv_zone; the handler treats that as
							// an unwanted result and enables the row again.
							isModify=true;
							tv_zone.setEnabled(false);
							dismissProgress();
						}
					};
					showProgress(getString(R.string.is_loading_list), listener);
					// Provinces are read off the UI thread; any exception is reported as message
					// 5.
					new Thread() {
						@Override
						public void run() {
							try {
								provinceCityInfos = DBManager.getInstance(
										PersonalDataActivity.this)
										.queryProvince();
								handler
										.sendEmptyMessage(GET_PROVINCECITYINFOS);
							} catch (Exception e) {
								handler.sendEmptyMessage(5);
							}
						}

					}.start();
				}
			}
		});
		rl_qq.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!(new AccessNetManager(PersonalDataActivity.this)
						.isNetActive())) {
					ToastHelper
							.showTost(PersonalDataActivity.this, getString(R.string.no_net_access), Toast.LENGTH_SHORT);
				} else {
					// Marks an editor as open, so a pending zone-list result does not open over
					// it.
					isclicked=true;
					setBg(View.VISIBLE);
					dialog_data.setVisibility(View.VISIBLE);
					tv_dialog_title.setText(getString(R.string.edit_qq));
					ll_modify.setVisibility(View.VISIBLE);
					if (userInfo != null) {
						// The box is prefilled with the current QQ only once the profile has
						// loaded.
						et_modify.setText(tv_qq.getText().toString());
						et_modify.requestFocus();

					}
					type=1;
				}
			}
		});
		rl_phone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!(new AccessNetManager(PersonalDataActivity.this)
						.isNetActive())) {
					ToastHelper
							.showTost(PersonalDataActivity.this, getString(R.string.no_net_access), Toast.LENGTH_SHORT);
				} else {
					isclicked=true;
					setBg(View.VISIBLE);
					dialog_data.setVisibility(View.VISIBLE);
					tv_dialog_title.setText("编辑手机");
					ll_modify.setVisibility(View.VISIBLE);
					if (userInfo != null) {
						et_modify.setText(tv_phone.getText().toString());
						et_modify.requestFocus();
					}
					type=2;
				}
			}
		});

		// The email row opens a read-only notice with a single button instead of an editor. It
		// does not check the network or change type, and tvOneBtn restores the two-button layout.
		rl_email.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isclicked=true;
				setBg(View.VISIBLE);
				dialog_data.setVisibility(View.VISIBLE);
				tv_dialog_title.setText(getString(R.string.edit_email));
				ll_modify.setVisibility(View.GONE);
				llOut.setVisibility(View.GONE);
				llDown.setVisibility(View.VISIBLE);
				tvModEmail.setVisibility(View.VISIBLE);
			}
		});
		tvOneBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isclicked=false;
				setBg(View.GONE);
				dialog_data.setVisibility(View.GONE);
				tv_dialog_title.setText("");
				ll_modify.setVisibility(View.GONE);
				llOut.setVisibility(View.VISIBLE);
				llDown.setVisibility(View.GONE);
				tvModEmail.setVisibility(View.GONE);
			}
		});
		rl_pwd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!(new AccessNetManager(PersonalDataActivity.this)
						.isNetActive())) {
					ToastHelper
							.showTost(PersonalDataActivity.this, getString(R.string.no_net_access), Toast.LENGTH_SHORT);
				} else {
					isclicked=true;
					setBg(View.VISIBLE);
					dialog_data.setVisibility(View.VISIBLE);
					et_old_pwd.requestFocus();
					tv_dialog_title.setText(getString(R.string.modify_pwd));
					dialog_pwd.setVisibility(View.VISIBLE);
					type=3;
				}
			}
		});
		// 密码问题
		rl_pwdques.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!(new AccessNetManager(PersonalDataActivity.this)
						.isNetActive())) {
					ToastHelper
							.showTost(PersonalDataActivity.this, getString(R.string.no_net_access), Toast.LENGTH_SHORT);
				} else {
					isclicked=true;
					setBg(View.VISIBLE);
					dialog_data.setVisibility(View.VISIBLE);
					tv_dialog_title
							.setText(getString(R.string.edit_pwdquestion));
					sp_modify.setVisibility(View.VISIBLE);
					// Saved so that cancel and the back key can put it back after OK has written a
					// newly chosen question into tv_pwdques.
					oldPwdQuestion = tv_pwdques.getText().toString();
					// Ticks the current question. A question not among the five leaves every flag
					// unchanged.
					for (int i = 0; i < questionLists.size(); i++) {
						if (tv_pwdques.getText().toString()
								.equals(questionLists.get(i))) {
							nowPwdSelected = i;
							ispwdCheckedLists.set(i, true);
							break;
						}
					}
					pwdQuesAdapter = new PwdQuesAdapter(
							PersonalDataActivity.this, questionLists,
							ispwdCheckedLists);
					lv_drop_down.setAdapter(pwdQuesAdapter);
					// Tells the shared item listener to index questionLists.
					isFromZone = false;
					type=4;
				}
			}


		});

		// 密码答案
		rl_pwdans.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!(new AccessNetManager(PersonalDataActivity.this)
						.isNetActive())) {
					ToastHelper
							.showTost(PersonalDataActivity.this, getString(R.string.no_net_access), Toast.LENGTH_SHORT);
				} else {

					// The answer editor opens only when a question is shown; an empty question
					// gets a toast instead.
					if (VailableHelper.isEmptyString(tv_pwdques.getText()
							.toString())) {
						ToastHelper.showTost(PersonalDataActivity.this,
								getString(R.string.not_edit_pwdquestion_next),
								Toast.LENGTH_SHORT);
					} else {
						isclicked=true;
						setBg(View.VISIBLE);
						dialog_data.setVisibility(View.VISIBLE);
						tv_dialog_title
								.setText(getString(R.string.edit_pwdanswer));
						et_modify.requestFocus();
						ll_modify.setVisibility(View.VISIBLE);
						type=5;
					}
				}
			}
		});
		// Applies the editor named by type. Each accepted branch updates its row before calling
		// okOnClick, because the upload reads the rows.
		tv_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View arg0) {
				switch(type){
				case 0:
					isModify=true;
					// 0: no other province selected, 1: a new province selected
					switch (SysPmtPinterface.ProvinceWhoClick) {
					case 0: {
						tv_zone.setText(oldZoneString);
					}
						break;
					case 1: {
						tv_zone.setText(zoneString);

					}
						break;
					}

					// Both outcomes close the overlay, but only a changed zone resets the flag and
					// uploads. The reset matters because ProvinceWhoClick lives in
					// SysPmtPinterface, and a stale 1 would otherwise carry into the next opening.
					if (SysPmtPinterface.ProvinceWhoClick == 0) {
						sp_modify.setVisibility(View.GONE);
						dialog_data.setVisibility(View.GONE);
						setBg(View.GONE);
					} else {
						SysPmtPinterface.ProvinceWhoClick = 0;
						sp_modify.setVisibility(View.GONE);
						dialog_data.setVisibility(View.GONE);
						setBg(View.GONE);
						okOnClick();
					}
					break;
				case 1:
					isModify=true;
					String old_qq = tv_qq.getText().toString();
					String new_qq = et_modify.getText().toString();
					// Empty input keeps the editor open with a toast, and unchanged input closes
					// it without uploading. A changed value must pass Util.isQQ before it is shown
					// and uploaded.
					if (VailableHelper.isNotEmptyString(new_qq)) {
						if (!new_qq.equals(old_qq)) {
							if (Util.isQQ(new_qq)) {
								tv_qq.setText(new_qq);
								ll_modify.setVisibility(View.GONE);
								dialog_data.setVisibility(View.GONE);
								setBg(View.GONE);
								et_modify.setText("");
								okOnClick();
							} else {
								ToastHelper.showTost(PersonalDataActivity.this,
										getString(R.string.edit_true_qq),
										Toast.LENGTH_LONG);
							}
						} else {
							tv_qq.setText(old_qq);
							ll_modify.setVisibility(View.GONE);
							dialog_data.setVisibility(View.GONE);
							setBg(View.GONE);
							et_modify.setText("");
						}
					} else {
						ToastHelper.showTost(PersonalDataActivity.this,
								getString(R.string.not_edit_null_qq),
								Toast.LENGTH_LONG);
					}
					break;
				case 2:
					isModify=true;
					// Follows the QQ flow, using Util.checkPhone as the validity test.
					String old_phone = tv_phone.getText().toString();
					String new_phone = et_modify.getText().toString();
					if (VailableHelper.isNotEmptyString(new_phone)) {
						if (!new_phone.equals(old_phone)) {
							if (Util.checkPhone(new_phone)) {
								tv_phone.setText(new_phone);
								ll_modify.setVisibility(View.GONE);
								dialog_data.setVisibility(View.GONE);
								setBg(View.GONE);
								et_modify.setText("");
								okOnClick();
							} else {
								ToastHelper.showTost(PersonalDataActivity.this,
										getString(R.string.email_incorrect_format),
										Toast.LENGTH_LONG);
							}
						} else {
							ll_modify.setVisibility(View.GONE);
							dialog_data.setVisibility(View.GONE);
							setBg(View.GONE);
							et_modify.setText("");
						}
					} else {
						ToastHelper.showTost(PersonalDataActivity.this,
								"请输入正确的手机号码",
								Toast.LENGTH_LONG);
					}
					break;
				case 3:
					isModify=true;
					// judgePwd has already stored newPwd. On success, the row shows one star per
					// new character and userPwd takes the plain new password.
					if (judgePwd()) {
						tv_pwd.setText(formatPwd(newPwd));
						userPwd = newPwd;
						dialog_pwd.setVisibility(View.GONE);
						dialog_data.setVisibility(View.GONE);
						setBg(View.GONE);
						okOnClick();
					}
					break;
				case 4:
					isModify=true;
					// 0: the old question kept, 1: another question selected
					switch (SysPmtPinterface.PwdQuesWhoClick) {
					case 0:
						tv_pwdques.setText(oldPwdQuestion);
						break;
					case 1:
						tv_pwdques.setText(pwdQuesString);
						break;
					}
					// Both paths end in the answer editor: an unchanged question goes through
					// message 9, while a changed one closes the list and clicks the answer row
					// directly. tv_pwdques already shows the chosen question, so the upload that
					// follows the answer carries it.
					if (!ispwdQuesModify) {
						handler.sendEmptyMessage(NOT_WRITE_PWDQUES);
					} else {
						SysPmtPinterface.PwdQuesWhoClick = 0;
						sp_modify.setVisibility(View.GONE);
						dialog_data.setVisibility(View.GONE);
						setBg(View.GONE);

						rl_pwdans.performClick();
						ispwdQuesModify = false;
					}
					break;
				case 5:
					isModify=true;
					// On valid input, judgePwdAnswer closes the editor itself and sets
					// ispwdAnsModify. On empty or invalid input the editor stays open, and
					// NOT_WRITE_PWDANSW is posted.
					judgePwdAnswer();
					if (!ispwdAnsModify) {
						handler.sendEmptyMessage(NOT_WRITE_PWDANSW);
					} else {
						okOnClick();
						// The question just sent becomes the baseline for later cancels and item
						// comparisons.
						oldPwdQuestion = tv_pwdques.getText().toString();
						ispwdAnsModify = false;
					}

					break;
				}

				// Cleared after every OK, even when validation kept the editor open.
				isclicked=false;
			}
		});
		tv_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each case undoes only what its own editor changed; the overlay and backdrop are
				// then hidden for every type.
				switch(type){
				case 0:
					sp_modify.setVisibility(View.GONE);
					break;
				case 1:
					et_modify.setText("");
					ll_modify.setVisibility(View.GONE);
					break;
				case 2:
					et_modify.setText("");
					ll_modify.setVisibility(View.GONE);
					break;
				case 3:
					et_new_pwd.setText("");
					et_old_pwd.setText("");
					et_ensure_pwd.setText("");
					dialog_pwd.setVisibility(View.GONE);
					break;
				case 4:
					// Restores the ticks to oldPwdQuestion, throwing away choices made in the
					// abandoned list.
					setDefaultChecked();
					sp_modify.setVisibility(View.GONE);
					break;
				case 5:
					setDefaultChecked();
					// The question chosen in step 4 was already written to tv_pwdques, so
					// abandoning the answer puts the old question back.
					tv_pwdques.setText(oldPwdQuestion);
					et_modify.setText("");
					ll_modify.setVisibility(View.GONE);
					break;
				}
				
				dialog_data.setVisibility(View.GONE);
				setBg(View.GONE);
				isclicked=false;
			}
		});
		// One list serves both zones and questions. isFromZone, set by whichever row opened the
		// list, decides which data the position indexes.
		lv_drop_down.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.d("appdev", position + "onitem");
				if (!isFromZone) {
					// The previous index is unticked before the new one is ticked, so only one
					// flag stays set. For example, moving from 0 to 3 leaves only flag 3 true.
					ispwdCheckedLists.set(nowPwdSelected, false);
					ispwdCheckedLists.set(position, true);
					nowPwdSelected = position;
					// Picking the question already in use sets PwdQuesWhoClick to 0 and
					// ispwdQuesModify to false, so OK treats the question as unchanged.
					if (questionLists.get(position).equals(oldPwdQuestion)) {
						SysPmtPinterface.PwdQuesWhoClick = 0;
						ispwdQuesModify = false;
					} else {
						SysPmtPinterface.PwdQuesWhoClick = 1;
						ispwdQuesModify = true;
					}
					pwdQuesAdapter.notifyDataSetChanged();
					pwdQuesString = questionLists.get(position);
				} else {
					provinceCityInfos.get(nowPCInSelected)
							.setPCInSelectedState(false);
					provinceCityInfos.get(position).setPCInSelectedState(true);
					nowPCInSelected = position;
					// The same comparison for zones: picking oldZoneString sets ProvinceWhoClick
					// to 0, and any other zone sets it to 1.
					if (provinceCityInfos.get(position).getPCInfoName()
							.equals(oldZoneString)) {
						SysPmtPinterface.ProvinceWhoClick = 0;
					} else {
						SysPmtPinterface.ProvinceWhoClick = 1;
					}
					provinceAdapter.notifyDataSetChanged();
					zoneString = provinceCityInfos.get(position)
							.getPCInfoName();
				}
			}

		});

		iv_modify.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!(new AccessNetManager(PersonalDataActivity.this)
						.isNetActive())) {
					ToastHelper.showTost(PersonalDataActivity.this,
							getString(R.string.no_net_access),
							Toast.LENGTH_SHORT);
				} else {
					et_modify.setText("");
				}
			}
		});

		iv_old_pwd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				et_old_pwd.setText("");
			}
		});

		iv_new_pwd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				et_new_pwd.setText("");
			}
		});

		iv_ensure_pwd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				et_ensure_pwd.setText("");
			}
		});

		cancel_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A confirmed log-out clears isLogin, closes all tracked activities and opens
				// LoginActivity with the saved App_key; FLAG_ACTIVITY_CLEAR_TOP plus finish leave
				// no profile screen behind.
				helper.showDialogWith2Button(PersonalDataActivity.this, "是否注销帐号?", new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								helper.dismissDialog();
								SharedPreferences.Editor editor2 = SystemParameter
										.getInstance(PersonalDataActivity.this).edit();
								editor2.putBoolean("isLogin", false);
								editor2.commit();
								MyApplication.getInstance().clearAllActivity();
								Intent intent = new Intent(
										PersonalDataActivity.this,
										LoginActivity.class);
								intent.putExtra(
										"App_key",
										SystemParameter.getInstance(
												PersonalDataActivity.this)
												.getString("App_key", ""));
								intent
										.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
								PersonalDataActivity.this.finish();
							}
						}, null);
			}
		});

	}


	/**
	 * Called by OK branches after the overlay has closed. Without network only a toast appears,
	 * and with no loaded profile nothing happens; in both cases the row already shows the edited
	 * value.
	 */
	public void okOnClick() {
		if (!(new AccessNetManager(PersonalDataActivity.this).isNetActive())) {
			ToastHelper.showTost(PersonalDataActivity.this,
					getString(R.string.no_net_access), Toast.LENGTH_SHORT);
		} else {
			if (userInfo != null) {
				showProgress(getString(R.string.is_update_personaldata));
				new Thread() {
					public void run() {
						super.run();
						// isModify is set by every OK branch, so NOT_MODIFY is posted only if
						// okOnClick is reached some other way.
						if (isModify) {
							updateUserinfo();
						} else {
							handler.sendEmptyMessage(NOT_MODIFY);
						}
					}

					private void updateUserinfo() {
						// The key is fetched on the worker for each upload, and all sent values
						// are read from the row TextViews.
						scret_key = SystemParameter.getScert_key(PersonalDataActivity.this);
						String Question = "";
						String Answer = "";
						String phone = tv_phone.getText().toString();
						String Email = tv_email.getText().toString();
						String QQ = tv_qq.getText().toString();
						String Auran = tv_zone
								.getText().toString();
						if (userInfo.getBindSatatu().equals("1")) {
							// Example: with no password edit, newPwd is null, so userPwd is sent,
							// newMD5Pwd stays null, and the local row keeps userInfo's stored
							// password. After a password edit, newPwd is sent and its MD5 is
							// stored locally.
							UserPassword = newPwd != null ? newPwd : userPwd;
							Question = tv_pwdques
									.getText().toString();
							Answer = pwdAns;
							newMD5Pwd = newPwd != null ? MD5Helper.MD5(UserPassword) : null;
							// A new password whose MD5 equals the stored one sends userPwd instead
							// of newPwd.
							if(newMD5Pwd!=null){
								if(userInfo.getUserPassword().equals(newMD5Pwd)){
									UserPassword = userPwd;//用户原密码
									Log.d("appdev", "pwd is null");
								} else {
									UserPassword = newPwd;
								}
							}
							try {
								if (VailableHelper
										.isNotEmptyString(scret_key)) {
									boolean isSucccess = ClientForSubject
											.getInstance()
											.updateUserInfo(
													scret_key,
													phone,
													UserPassword,
													Question,
													Answer,
													QQ,
													Auran,
													SystemParameter
															.getEduUserID(PersonalDataActivity.this));// 更新更新个人资料
									if (isSucccess) {
										// The local row is keyed by the username preference.
										DBManager.getInstance(
												PersonalDataActivity.this)
												.updateUserInfo(
														SystemParameter
																.getInstance(
																		PersonalDataActivity.this)
																.getString(
																		"username",
																		""), Email,
														newPwd != null ? MD5Helper
														.MD5(UserPassword) : userInfo.getUserPassword(),
														Question, Answer, QQ, Auran);
										handler
												.sendEmptyMessage(UPLOAD_SUCCESS);
									} else {
										handler.sendEmptyMessage(UPLOAD_FAIL);
									}
								} else {
									handler
											.sendEmptyMessage(6);
								}
							} catch (Exception e) {
								handler.sendEmptyMessage(5);
							}
						} else if (userInfo.getBindSatatu().equals("0")) {
							// Unbound accounts send an empty password and leave Question and
							// Answer empty. Only this branch also saves the zone as areaInfo.
							UserPassword = "";
							try {
								if (VailableHelper
										.isNotEmptyString(scret_key)) {
									boolean isSucccess = ClientForSubject
											.getInstance()
											.updateUserInfo(
													scret_key,
													phone,
													UserPassword,
													Question,
													Answer,
													QQ,
													Auran,
													SystemParameter
															.getEduUserID(PersonalDataActivity.this));
									if (isSucccess) {
										DBManager.getInstance(
												PersonalDataActivity.this)
												.updateUserInfo(
														SystemParameter
																.getInstance(
																		PersonalDataActivity.this)
																.getString(
																		"username",
																		""),
														Email,
														UserPassword,
														Question,
														Answer,
														QQ,
														Auran);
										// An empty zone leaves the areaInfo preference unchanged.
										if(Auran!=null&&!Auran.equals("")){
											SharedPreferences.Editor editor = SystemParameter
													.getInstance(PersonalDataActivity.this).edit();
											editor.putString(
													"areaInfo",
													Auran);
											editor.commit();
										}
										handler
												.sendEmptyMessage(UPLOAD_SUCCESS);
									} else {
										handler
												.sendEmptyMessage(UPLOAD_FAIL);
									}
								} else {
									handler
											.sendEmptyMessage(6);
								}
							} catch (Exception e) {
								handler
										.sendEmptyMessage(5);
							}

						}
					}
				}.start();
			}

		}
	}

	private void findViews() {
		PackageDialog = new DialogHelper(PersonalDataActivity.this);
		helper = new DialogHelper(PersonalDataActivity.this);
		// Each list is created here. ispwdCheckedLists gets one false per default question, so
		// both lists share indexes 0 to 4.
		questionLists = new ArrayList<String>();
		provinceCityInfos = new ArrayList<PCInfoName>();
		ispwdCheckedLists = new ArrayList<Boolean>();
		questionLists.addAll(Arrays.asList(defaultQuestions));
		for (int i = 0; i < questionLists.size(); i++) {
			ispwdCheckedLists.add(false);
		}

		ImageView ivMembername = (ImageView)findViewById(R.id.iv_membername);
		slVIPCenter = (ScrollView) findViewById(R.id.sl_vip_center);
		rl_one = (RelativeLayout) findViewById(R.id.rl_one);
		rl_three = (RelativeLayout) findViewById(R.id.rl_three_person);
		rl_two = (RelativeLayout) findViewById(R.id.rl_two);
		tv_mebname = (TextView) findViewById(R.id.tv_membername);
		tv_username = (TextView) findViewById(R.id.tv_username);
		tvPackage = (TextView) findViewById(R.id.tv_package_name);
		tvTestZone = (TextView) findViewById(R.id.tv_test_zone);
		tv_qq_name = (TextView) findViewById(R.id.tv_qq_name);
		tv_zone = (TextView) findViewById(R.id.tv_zone);
		tv_qq = (TextView) findViewById(R.id.tv_qq);

		tv_email_name = (TextView) findViewById(R.id.tv_email_name);
		tv_phone_name = (TextView) findViewById(R.id.tv_phone_name);
		tv_password_name = (TextView) findViewById(R.id.tv_password_name);
		tv_pass_question = (TextView) findViewById(R.id.tv_pass_question);
		tv_pass_answer = (TextView) findViewById(R.id.tv_pass_answer);

		tv_email = (TextView) findViewById(R.id.tv_personalemail);
		tv_phone = (TextView) findViewById(R.id.tv_personalphone);
		tv_pwd = (TextView) findViewById(R.id.tv_password);
		tv_pwdques = (TextView) findViewById(R.id.tv_passwordquestion);
		tv_pwdans = (TextView) findViewById(R.id.tv_passwordanswer);

		rl_zone = (RelativeLayout) findViewById(R.id.zone);
		rl_qq = (RelativeLayout) findViewById(R.id.qq);
		rl_email = (RelativeLayout) findViewById(R.id.personalemail);
		rl_phone = (RelativeLayout) findViewById(R.id.personalphone);
		rl_pwd = (RelativeLayout) findViewById(R.id.password);
		rl_pwdques = (RelativeLayout) findViewById(R.id.passwordquestion);
		rl_pwdans = (RelativeLayout) findViewById(R.id.passwordanswer);
		ll_hidden = (RelativeLayout) findViewById(R.id.ll_hidden);
		tvPackageName = (TextView) findViewById(R.id.tv_true_name);
		tv_cancle_text = (TextView) findViewById(R.id.tv_cancle_text);
		rlPackagePrefer = (RelativeLayout) findViewById(R.id.package_prefer);

		
		ivMembername.setVisibility(View.GONE);
		// The editor overlay is a second layout added over the content with MATCH_PARENT through
		// addContentView, not a Dialog. Its views are found in dialogView, while the rows and
		// cancel_btn come from the activity layout.
		dialogView = LayoutInflater.from(this).inflate(
				R.layout.dialog_personaldata_layout, null);
		ivLineDialog = (TextView) dialogView.findViewById(R.id.iv_line_dialog);
		rlContent = (RelativeLayout) dialogView.findViewById(R.id.rl_content);
		dialog_data = (LinearLayout) dialogView.findViewById(R.id.dialog_data);
		dialog_pwd = (LinearLayout) dialogView.findViewById(R.id.pwd_dialog);
		tv_dialog_title = (TextView) dialogView
				.findViewById(R.id.tv_dialog_title);
		et_modify = (EditText) dialogView.findViewById(R.id.et_modify);
		et_old_pwd = (EditText) dialogView.findViewById(R.id.et_old_pwd);
		et_new_pwd = (EditText) dialogView.findViewById(R.id.et_new_pwd);
		et_ensure_pwd = (EditText) dialogView.findViewById(R.id.et_ensure_pwd);
		ll_modify = (LinearLayout) dialogView.findViewById(R.id.ll_modify);
		iv_modify = (ImageView) dialogView.findViewById(R.id.iv_modify);
		iv_old_pwd = (ImageView) dialogView.findViewById(R.id.iv_old_pwd);
		iv_new_pwd = (ImageView) dialogView.findViewById(R.id.iv_new_pwd);
		iv_ensure_pwd = (ImageView) dialogView.findViewById(R.id.iv_ensure_pwd);
		sp_modify = (LinearLayout) dialogView.findViewById(R.id.sp_modify);
		lv_drop_down = (ListView) dialogView
				.findViewById(R.id.drap_down_listview);
		tv_ok = (TextView) dialogView.findViewById(R.id.tv_ok);
		tv_cancel = (TextView) dialogView.findViewById(R.id.tv_cancle);
		cancel_btn = (RelativeLayout) findViewById(R.id.setting_cancel);

		iv_package = (ImageView) findViewById(R.id.iv_package);
		iv_zone = (ImageView) findViewById(R.id.iv_zone);
		iv_qq = (ImageView) findViewById(R.id.iv_qq);
		iv_email = (ImageView) findViewById(R.id.iv_email);
		iv_phone = (ImageView) findViewById(R.id.iv_phone);
		iv_password = (ImageView) findViewById(R.id.iv_password);
		iv_pass_question = (ImageView) findViewById(R.id.iv_pass_question);
		iv_pass_answer = (ImageView) findViewById(R.id.iv_pass_answer);
		divider2 = (ImageView) findViewById(R.id.divider2);
		divider3 = (ImageView) findViewById(R.id.divider3);
		divider5 = (ImageView) findViewById(R.id.divider5);
		divider6 = (ImageView) findViewById(R.id.divider6);
		divider8 = (ImageView) findViewById(R.id.divider8);
		llOut = (LinearLayout) dialogView.findViewById(R.id.llayout);
		llDown = (LinearLayout) dialogView.findViewById(R.id.llayout_down);
		tvOneBtn = (TextView) dialogView.findViewById(R.id.tv_ok_one);
		tvModEmail = (TextView) dialogView.findViewById(R.id.tv_modify_email);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		addContentView(dialogView, params);
		// Mode 2 restyles the rows, texts, icons and overlay for night. Each background
		// replacement is followed by setPadding, because changing the background resets padding.
		if (mode == 2) {
			slVIPCenter.setBackgroundColor(getResources().getColor(
					R.color.bg_night_color));
			rl_one.setBackgroundResource(R.drawable.cirle_bg);
			rl_three.setBackgroundResource(R.drawable.cirle_bg);
			rl_two.setBackgroundResource(R.drawable.cirle_bg);
			ll_hidden.setBackgroundResource(R.drawable.cirle_bg);

			tv_username.setTextColor(getResources().getColor(
					R.color.master_degree_none));
			tvPackage.setTextColor(getResources().getColor(
					R.color.master_degree_none));
			tvTestZone.setTextColor(getResources().getColor(
					R.color.master_degree_none));
			tv_qq_name.setTextColor(getResources().getColor(
					R.color.master_degree_none));
			tv_email_name.setTextColor(getResources().getColor(
					R.color.master_degree_none));
			tv_phone_name.setTextColor(getResources().getColor(
					R.color.master_degree_none));
			tv_password_name.setTextColor(getResources().getColor(
					R.color.master_degree_none));
			tv_pass_question.setTextColor(getResources().getColor(
					R.color.master_degree_none));
			tv_pass_answer.setTextColor(getResources().getColor(
					R.color.master_degree_none));
			rl_zone.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.selector_databg4_night));
			rl_zone.setPadding(0, Util.dip2px(PersonalDataActivity.this, 10), 0, Util.dip2px(PersonalDataActivity.this, 10));
			rl_qq.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.selector_databg2_night));
			rl_qq.setPadding(0, Util.dip2px(PersonalDataActivity.this, 10), 0, Util.dip2px(PersonalDataActivity.this, 10));
			rl_email.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.selector_databg3_night));
			rl_email.setPadding(0, Util.dip2px(PersonalDataActivity.this, 10), 0, Util.dip2px(PersonalDataActivity.this, 10));
			rl_phone.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.selector_databg3_night));
			rl_phone.setPadding(0, Util.dip2px(PersonalDataActivity.this, 10), 0, Util.dip2px(PersonalDataActivity.this, 10));
			rl_pwd.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.selector_databg4_night));
			rl_pwd.setPadding(0, Util.dip2px(PersonalDataActivity.this, 10), 0, Util.dip2px(PersonalDataActivity.this, 10));
			rl_pwdques.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.selector_databg2_night));
			rl_pwdques.setPadding(0, Util.dip2px(PersonalDataActivity.this, 10), 0, Util.dip2px(PersonalDataActivity.this, 10));
			rl_pwdans.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.selector_databg3_night));
			rl_pwdans.setPadding(0, Util.dip2px(PersonalDataActivity.this, 10), 0, Util.dip2px(PersonalDataActivity.this, 10));
			tv_mebname.setTextColor(getResources()
					.getColor(R.color.gray_upload));
			tvPackageName.setTextColor(getResources().getColor(
					R.color.gray_upload));
			tv_zone.setTextColor(getResources().getColor(R.color.gray_upload));
			tv_qq.setTextColor(getResources().getColor(R.color.gray_upload));
			tv_email.setTextColor(getResources().getColor(R.color.gray_upload));
			tv_phone.setTextColor(getResources().getColor(R.color.gray_upload));
			tv_pwd.setTextColor(getResources().getColor(R.color.gray_upload));
			tv_pwdques.setTextColor(getResources()
					.getColor(R.color.gray_upload));
			tv_pwdans.setTextColor(getResources().getColor(R.color.gray_upload));
			tvModEmail.setTextColor(getResources().getColor(R.color.gray_upload));
			
			iv_package.setBackgroundResource(R.drawable.listicon_night);
			iv_zone.setBackgroundResource(R.drawable.listicon_night);
			iv_qq.setBackgroundResource(R.drawable.listicon_night);
			iv_email.setBackgroundResource(R.drawable.listicon_night);
			iv_phone.setBackgroundResource(R.drawable.listicon_night);
			iv_password.setBackgroundResource(R.drawable.listicon_night);
			iv_pass_question.setBackgroundResource(R.drawable.listicon_night);
			iv_pass_answer.setBackgroundResource(R.drawable.listicon_night);
			cancel_btn.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.selector_data_cancle));
			cancel_btn.setPadding(0, Util.dip2px(PersonalDataActivity.this, 10), 0, Util.dip2px(PersonalDataActivity.this, 10));
			tv_cancle_text.setTextColor(getResources().getColor(
					R.color.chart_text_color_night));
			
			divider2.setImageResource(Color.WHITE);
			divider2.setBackgroundColor(getResources().getColor(
					R.color.call_mark_uncheck_noreck_color));
			divider3.setImageResource(Color.WHITE);
			divider3.setBackgroundColor(getResources().getColor(
					R.color.call_mark_uncheck_noreck_color));
			divider5.setImageResource(Color.WHITE);
			divider5.setBackgroundColor(getResources().getColor(
					R.color.call_mark_uncheck_noreck_color));
			divider6.setImageResource(Color.WHITE);
			divider6.setBackgroundColor(getResources().getColor(
					R.color.call_mark_uncheck_noreck_color));
			divider8.setImageResource(Color.WHITE);
			divider8.setBackgroundColor(getResources().getColor(
					R.color.call_mark_uncheck_noreck_color));
			
			dialog_data.setBackgroundResource(R.drawable.dialog_black_bg);
			dialog_data.setPadding(0, 0, 0, 0);
			et_modify.setBackgroundResource(R.drawable.input_night);
			et_modify.setPadding(Util.dip2px(PersonalDataActivity.this, 10), Util.dip2px(PersonalDataActivity.this, 5), 0, Util.dip2px(PersonalDataActivity.this, 5));
			et_modify.setHintTextColor(getResources().getColor(R.color.grey));
			iv_modify.setBackgroundResource(R.drawable.input_image_night);
			iv_modify.setPadding(Util.dip2px(PersonalDataActivity.this, 10), Util.dip2px(PersonalDataActivity.this, 10), Util.dip2px(PersonalDataActivity.this, 10), Util.dip2px(PersonalDataActivity.this, 10));
			llOut.setBackgroundResource(R.drawable.dialog_grey_bg);
			llOut.setPadding(Util.dip2px(PersonalDataActivity.this, 5), Util.dip2px(this, 5), Util.dip2px(PersonalDataActivity.this, 5), Util.dip2px(PersonalDataActivity.this, 5));
			llDown.setBackgroundResource(R.drawable.dialog_grey_bg);
			llDown.setPadding(Util.dip2px(PersonalDataActivity.this, 5), Util.dip2px(this, 5), Util.dip2px(PersonalDataActivity.this, 5), Util.dip2px(PersonalDataActivity.this, 5));
			
			et_old_pwd.setBackgroundResource(R.drawable.input_night);
			et_old_pwd.setPadding(
					Util.dip2px(PersonalDataActivity.this, 10), Util.dip2px(
							PersonalDataActivity.this, 5), 0,
					Util.dip2px(PersonalDataActivity.this, 5));
			et_old_pwd.setHintTextColor(getResources()
					.getColor(R.color.grey));
			iv_old_pwd.setBackgroundResource(R.drawable.input_image_night);
			iv_old_pwd.setPadding(
					Util.dip2px(PersonalDataActivity.this, 10), Util.dip2px(
							PersonalDataActivity.this, 10), Util.dip2px(
							PersonalDataActivity.this, 10), Util.dip2px(
							PersonalDataActivity.this, 10));
			et_new_pwd.setBackgroundResource(R.drawable.input_night);
			et_new_pwd.setPadding(
					Util.dip2px(PersonalDataActivity.this, 10), Util.dip2px(
							PersonalDataActivity.this, 5), 0,
					Util.dip2px(PersonalDataActivity.this, 5));
			et_new_pwd.setHintTextColor(getResources()
					.getColor(R.color.grey));
			iv_new_pwd.setBackgroundResource(R.drawable.input_image_night);
			iv_new_pwd.setPadding(
					Util.dip2px(PersonalDataActivity.this, 10), Util.dip2px(
							PersonalDataActivity.this, 10), Util.dip2px(
							PersonalDataActivity.this, 10), Util.dip2px(
							PersonalDataActivity.this, 10));
			et_ensure_pwd.setBackgroundResource(R.drawable.input_night);
			et_ensure_pwd.setPadding(
					Util.dip2px(PersonalDataActivity.this, 10), Util.dip2px(
							PersonalDataActivity.this, 5), 0,
					Util.dip2px(PersonalDataActivity.this, 5));
			et_ensure_pwd.setHintTextColor(getResources().getColor(
					R.color.grey));
			iv_ensure_pwd.setBackgroundResource(R.drawable.input_image_night);
			iv_ensure_pwd.setPadding(Util.dip2px(PersonalDataActivity.this, 10), Util
							.dip2px(PersonalDataActivity.this, 10), Util.dip2px(
							PersonalDataActivity.this, 10), Util.dip2px(
							PersonalDataActivity.this, 10));
			lv_drop_down.setDivider(getResources().getDrawable(
					R.color.chart_xyline_color_night));
			lv_drop_down.setDividerHeight(1);
			tv_dialog_title.setBackgroundResource(getResources().getColor(
					R.color.no_color));
			tv_dialog_title.setPadding(Util.dip2px(PersonalDataActivity.this, 10), Util
					.dip2px(PersonalDataActivity.this, 10), Util.dip2px(
					PersonalDataActivity.this, 10), Util.dip2px(
					PersonalDataActivity.this, 10));
			tv_dialog_title.setTextColor(getResources().getColor(
					R.color.text_green));
			ivLineDialog.setVisibility(View.VISIBLE);
		} else {
			rl_three.setBackgroundResource(R.drawable.setting_btn);
			ivLineDialog.setVisibility(View.GONE);
			
			cancel_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_red_button));
			cancel_btn.setPadding(0, Util.dip2px(PersonalDataActivity.this, 10), 0, Util.dip2px(PersonalDataActivity.this, 10));
		}

	}

	/**
	 * Returns one star per character; for example, "abc12" gives "*****" and an empty string gives
	 * an empty string. pwdString must not be null.
	 */
	final String formatPwd(String pwdString) {
		String newString = "";
		for (int i = 0; i < pwdString.length(); i++) {
			newString += "*";
		}
		return newString;
	}

	/**
	 * Handles only the back key and returns false for all others. With the overlay hidden, it
	 * closes a progress indicator first, or else finishes. With the overlay visible, it closes
	 * progress first, or else undoes the open editor the way cancel does and restores the email
	 * notice layout; in that case it returns true so the key is consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isReturn = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (dialog_data.getVisibility() == View.GONE) {
				if (isProgressBarShow()) {
					dismissProgress();
				} else {
					PersonalDataActivity.this.finish();
				}
				
			} else if (dialog_data.getVisibility() == View.VISIBLE) {
				if (isProgressBarShow()) {
					dismissProgress();
				} else {
					llOut.setVisibility(View.VISIBLE);
					llDown.setVisibility(View.GONE);
					tvModEmail.setVisibility(View.GONE);
					switch (type) {
					case 0:
						sp_modify.setVisibility(View.GONE);
						break;
					case 1:
						ll_modify.setVisibility(View.GONE);
						break;
					case 2:
						ll_modify.setVisibility(View.GONE);
						break;
					case 3:
						et_new_pwd.setText("");
						et_old_pwd.setText("");
						et_ensure_pwd.setText("");
						dialog_pwd.setVisibility(View.GONE);
						break;
					case 4:
						setDefaultChecked();
						sp_modify.setVisibility(View.GONE);
						break;
					case 5:
						setDefaultChecked();
						tv_pwdques.setText(oldPwdQuestion);
						et_modify.setText("");
						ll_modify.setVisibility(View.GONE);
						break;
					}

					setBg(View.GONE);
					dialog_data.setVisibility(View.GONE);
				}

				isReturn = true;
			}
			break;
		}
		return isReturn;
	}

	/**
	 * Checks in order and stops at the first failure with a toast: old password present, its MD5
	 * equal to oldPwdMD5, new password present, Util.checkPassword and Util.filterContent passing,
	 * new MD5 differing from the old, confirmation present and equal. newPwd is assigned before
	 * the checks, so it holds the typed text even when false is returned.
	 */
	private boolean judgePwd() {
		boolean z = false;
		String oldPwd = et_old_pwd.getText().toString();
		newPwd = et_new_pwd.getText().toString();
		String ensurePwd = et_ensure_pwd.getText().toString();
		if (VailableHelper.isEmptyString(oldPwd)) {
			ToastHelper.showTost(PersonalDataActivity.this,
					getString(R.string.please_edit_old_pwd), Toast.LENGTH_LONG);
		} else if (!MD5Helper.MD5(oldPwd).equals(oldPwdMD5)) {
			ToastHelper.showTost(PersonalDataActivity.this,
					getString(R.string.incorrect_pwd), Toast.LENGTH_LONG);
		} else if (VailableHelper.isEmptyString(newPwd)) {
			ToastHelper.showTost(PersonalDataActivity.this,
					getString(R.string.please_edit_new_pwd), Toast.LENGTH_LONG);
		} else if (!(Util.checkPassword(newPwd))||!Util.filterContent(newPwd)) {
			ToastHelper.showTost(PersonalDataActivity.this, "新密码错误，5-20位英文、数字、符号区分大小写",
					Toast.LENGTH_LONG);
		} else if (MD5Helper.MD5(newPwd).equals(oldPwdMD5)) {
			ToastHelper.showTost(PersonalDataActivity.this,
					getString(R.string.please_edit_nowold_same),
					Toast.LENGTH_LONG);
		} else if (VailableHelper.isEmptyString(ensurePwd)) {
			ToastHelper.showTost(PersonalDataActivity.this,
					getString(R.string.please_edit_new_pwd_again),
					Toast.LENGTH_LONG);
		} else if (!newPwd.equals(ensurePwd)) {
			ToastHelper.showTost(PersonalDataActivity.this,
					getString(R.string.ensure_passeword), Toast.LENGTH_LONG);
		} else {
			z = true;
		}
		return z;
	}

	/**
	 * Stores the typed answer in pwdAns, then validates it with Util.checkUserName. A valid answer
	 * is masked into tv_pwdans, the editor closes and ispwdAnsModify is set. Empty or invalid
	 * input keeps the editor open with a toast and clears the flag.
	 */
	private void judgePwdAnswer() {
		pwdAns = et_modify.getText().toString();
		if (VailableHelper.isNotEmptyString(pwdAns)) {
			if (Util.checkUserName(pwdAns)) {
				tv_pwdans.setText(formatPwd(pwdAns));
				ll_modify.setVisibility(View.GONE);
				dialog_data.setVisibility(View.GONE);
				setBg(View.GONE);
				et_modify.setText("");
				ispwdAnsModify = true;
			} else {
				ispwdAnsModify = false;
				ToastHelper.showTost(PersonalDataActivity.this,
						getString(R.string.pwdanswer_incorrect_format),
						Toast.LENGTH_LONG);
			}
		} else {
			ispwdAnsModify = false;
			ToastHelper.showTost(PersonalDataActivity.this,
					getString(R.string.pwdanswer_not_null), Toast.LENGTH_LONG);
		}
	}

	/**
	 * Dismissing on pause keeps an indicator from being left over on return.
	 */
	@Override
	protected void onPause() {
		dismissProgress();
		super.onPause();
	}

	/**
	 * Reloads the profile each time the screen comes back, so every row is refilled through
	 * GET_USERINFO.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		new Thread(getUserinfoRunnable).start();
	}

	/**
	 * Used as a menu-key hook: unless progress is showing it opens MenuOutActivty, and returning
	 * false stops any options menu from appearing.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (!isProgressBarShow()) {
			startActivity(new Intent(this, MenuOutActivty.class));
		}
		return false;
	}

	/**
	 * Queries by the username preference. A missing row still posts GET_USERINFO with userInfo
	 * null, which takes the toast branch; only an exception posts FAIL.
	 */
	Runnable getUserinfoRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				userInfo = DBManager.getInstance(PersonalDataActivity.this)
						.queryUserInfo(
								SystemParameter.getInstance(
										PersonalDataActivity.this).getString(
										"username", ""));
				handler.sendEmptyMessage(GET_USERINFO);
			} catch (Exception e) {
				handler.sendEmptyMessage(FAIL);
			}
		}
	};

	/**
	 * Clears all tracked activities, stores userName with the plain userPwd through
	 * writeLoginMessage, and opens LoginActivity with is_from_welcome false.
	 */
	public void goLoginActivity() {
		MyApplication.getInstance().clearAllActivity();
		Intent intent = new Intent();
		intent.setClass(PersonalDataActivity.this, LoginActivity.class);
		intent.putExtra("is_from_welcome", false);
		new AccessNetManager(PersonalDataActivity.this).writeLoginMessage(userInfo.getUserName(),userPwd);
		startActivity(intent);
	}

	/**
	 * Derives every flag from oldPwdQuestion: one flag is true when it matches one of the five
	 * questions, and none otherwise.
	 */
	private void setDefaultChecked() {
		for (int i = 0; i < questionLists.size(); i++) {
			if (questionLists.get(i).equals(oldPwdQuestion)) {
				ispwdCheckedLists.set(i, true);
			} else {
				ispwdCheckedLists.set(i, false);
			}
		}
	}
	/**
	 * Shows or hides the backdrop behind the editors; callers always pair it with dialog_data.
	 */
	public void setBg(int visibility) {
		rlContent.setVisibility(visibility);
	}

	// Access to private state for PwdQuesUpdateThread
	static Handler getHandler(PersonalDataActivity activity) {
		return activity.handler;
	}

	static String getScretKey(PersonalDataActivity activity) {
		return activity.scret_key;
	}

	/**
	 * PwdQuesUpdateThread stores the fetched key here and reads it back through getScretKey.
	 */
	static void setScretKey(PersonalDataActivity activity, String scretKey) {
		activity.scret_key = scretKey;
	}

	static String getNewPwd(PersonalDataActivity activity) {
		return activity.newPwd;
	}

	static String getPwdAns(PersonalDataActivity activity) {
		return activity.pwdAns;
	}
}
