/*
 * Shows and edits the signed-in user's profile: exam area, QQ, email, password, security question
 * and answer, plus package status and logging out. onResume loads a UserInfo from DBManager on a
 * worker thread and posts GET_USERINFO to the Handler, which fills the views; every background
 * task reports back through handler message codes, so view updates happen on the main thread. Each
 * editable row opens one shared overlay, dialogView, and sets `type` to a value from 0 to 5;
 * tv_ok, tv_cancel and the back key switch on that same `type` to decide which panel to close and
 * what to commit. Changes are written into the views first, then okOnClick reads the views on a
 * worker thread and sends every field in one ClientForSubject.updateUserInfo call, copying a
 * success into the local database.
 */
package wyk8.com.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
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
 * 
 功能描述：用户个人资料中心页面
 */
public class PersonalDataActivity extends BaseActivity {
	/**
	 * Shows the package details when an unexpired package is tapped; its isShow check keeps a
	 * second copy from opening.
	 */
	private DialogHelper PackageDialog;

	private LinearLayout llOut;
	private TextView tvTestZone;
	private TextView tvPackage, tvPackageName;
	private TextView tv_username, tv_zone, tv_qq, tv_email, tv_pwd,
			tv_pwdques, tv_pwdans, tv_mebname;
	private TextView tv_qq_name, tv_email_name, tv_password_name,
			tv_pass_question, tv_pass_answer, tv_dialog_title, tv_cancle_text;
	private ImageView iv_modify, iv_old_pwd, iv_new_pwd, iv_ensure_pwd,
			iv_package, iv_zone, iv_qq, iv_email, iv_password,
			iv_pass_question, iv_pass_answer, divider2, divider3, divider5,
			divider6;
	private RelativeLayout rl_zone, rl_qq, rl_email, rl_pwd, rl_pwdques,
			rl_pwdans, rl_one, rl_three, rl_two;
	private RelativeLayout rlContent, rlPackagePrefer, ll_hidden;
	private EditText et_modify, et_old_pwd, et_new_pwd, et_ensure_pwd;
	private TextView tv_ok, tv_cancel;
	private View dialogView;
	private ScrollView slVIPCenter;
	private LinearLayout sp_modify, dialog_data, ll_modify, dialog_pwd;
	private TextView ivLineDialog;
	private ListView lv_drop_down;

	private PwdQuesAdapter pwdQuesAdapter;
	private ProvinceAdapter provinceAdapter;

	/**
	 * newPwd is filled by judgePwd from the new-password field, and userPwd holds the password
	 * sent when the password is not being changed; both feed okOnClick and goLoginActivity.
	 */
	private String scret_key,pwdQuesString, newPwd, oldPwdQuestion,
			oldPwd, userPwd, userName;
	String UserPassword;
	private String oldZoneString, zoneString, pwdAns;
	/**
	 * The stored password read from userInfo; judgePwd compares MD5Helper.MD5 of the typed old and
	 * new passwords against it.
	 */
	private String oldPwdMD5;
	/**
	 * Computed in updateUserinfo and read by the UPLOAD_SUCCESS case to decide whether the
	 * password changed and the user must log in again.
	 */
	private String newMD5Pwd;
	/**
	 * Which overlay panel is open: 0 area list, 1 QQ, 2 email, 3 password, 4 security question
	 * list, 5 security answer. The tv_ok, tv_cancel and back-key switches all depend on this
	 * numbering.
	 */
	private int type;
	/**
	 * Index of the province currently marked selected, kept so the list click can clear the old
	 * mark before setting the new one.
	 */
	private int nowPCInSelected = 0;
	private int nowPwdSelected = 0;
	/**
	 * Set by every tv_ok branch; okOnClick uploads only when it is true and otherwise posts
	 * NOT_MODIFY.
	 */
	private boolean isModify = false;
	/**
	 * Tells the shared lv_drop_down click listener whether the list holds provinces (true) or
	 * security questions (false).
	 */
	private boolean isFromZone = true;
	/**
	 * True only after a question different from oldPwdQuestion is picked; tv_ok type 4 reads it
	 * and clears it.
	 */
	private boolean ispwdQuesModify = false;
	private boolean ispwdAnsModify = false;
	/**
	 * Set when the QQ, email, password, question or answer panel opens and cleared by tv_ok and
	 * tv_cancel; while set, a late area-list result does not open the area panel.
	 */
	private boolean isclicked = false;
	private List<String> questionLists;
	/**
	 * One checked flag per entry of questionLists, same order and size, passed to PwdQuesAdapter
	 * to draw the check marks.
	 */
	private List<Boolean> ispwdCheckedLists;
	private final static int GET_PROVINCECITYINFOS = 3;
	/**
	 * Read from the "exmaMode" preference with default 1; findViews applies night styling when it
	 * is 2, and the package row uses its day selector only when it is 1.
	 */
	private int mode;
	/**
	 * The fixed set of security questions offered in the question list; findViews copies it into
	 * questionLists.
	 */
	private String[] pwdQuestionArray = { "我父亲的姓名是？", "我母亲的姓名是？",
			"我配偶的姓名是？", "我的生日？", "我最喜欢的动物是？" };
	private RelativeLayout cancel_btn = null;
	private UserInfo userInfo;
	private List<PCInfoName> provinceCityInfos;
	private DialogHelper helper;
	@SuppressLint("HandlerLeak")
	private Handler handler;
	/**
	 * Message codes for the Handler. Besides these named ones, the worker threads also post the
	 * bare codes 3, 5 and 6, and the switch in setHandler must keep handling them.
	 */
	private final static int UPLOAD_SUCCESS = 1;
	private final static int UPLOAD_FAIL = 2;

	private static final int GET_USERINFO = 0;
	private static final int NOT_WRITE_PWDQUES = 9;
	private static final int NOT_WRITE_PWDANSW = 10;
	private static final int NOT_MODIFY = 11;
	private static final int FAIL = 12;

	/**
	 * Order matters: the mode is read before findViews because findViews styles for it, and
	 * findViews must run before setListeners because the listeners are attached to the views it
	 * looks up. The handler is also created here, before onResume starts the thread that posts to
	 * it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent2BaseView(R.layout.activity_personaldata, false);
		handleTitle(getString(R.string.setting_center));
		mode = SystemParameter.getInstance(this).getInt("exmaMode", 1);
		findViews();
		setHandler();
		setListeners();
	}

	@SuppressLint("HandlerLeak")
	private void setHandler() {
		// Every case runs on the main thread, so this is the only place the worker threads'
		// results reach the views.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Called for every message, so any progress indicator shown before starting a
				// worker closes when that worker reports back.
				dismissProgress();
				switch (msg.what) {
				case UPLOAD_SUCCESS:
					// Status "1" with a password hash computed during the upload: if it differs
					// from the password held in userInfo (the one loaded at resume), the user is
					// sent to LoginActivity and the success toast is skipped. Otherwise, or for
					// status "0", the toast shows.
					if (userInfo.getBindSatatu().equals("1")
							&& newMD5Pwd != null) {
						// 修改密码
						if (!userInfo.getUserPassword().equals(
								newMD5Pwd)) {
							goLoginActivity();
							break;
						}
					}
								ToastHelper.showTost(PersonalDataActivity.this,
										getString(R.string.personaldata_success), Toast.LENGTH_LONG);

					break;
				case UPLOAD_FAIL:
					ToastHelper.showTost(PersonalDataActivity.this,
							getString(R.string.personaldata_failed), Toast.LENGTH_LONG);
					break;
				// Fills the screen from userInfo; a null userInfo means no profile was found for
				// the saved username and only a toast appears.
				case GET_USERINFO:
				if (userInfo != null) {
					// Package type "1" with hasExpired "1" shows the package name, type "1" with
					// any other hasExpired value shows an expired notice, and any other type shows
					// a prompt to learn about packages.
					if (userInfo.getPackageType().equals("1")) {
						if (userInfo.getHasExpired().equals("1")) {
							tvPackageName.setText(userInfo
									.getPackageName());
						} else {
							tvPackageName.setText("套餐已过期");
						}

					} else {
						tvPackageName.setText("了解套餐");
					}
					// Status "0" hides the ll_hidden block and shows the "TrueName" preference as
					// a nickname; status "1" shows the user name and keeps it in userName for
					// goLoginActivity. A null status only shows a lookup-failed toast.
					if (userInfo.getBindSatatu() != null) {
						if (userInfo.getBindSatatu().equals("0")) {
							ll_hidden.setVisibility(View.GONE);
							tv_username.setText("昵称");
							tv_mebname.setText(SystemParameter.getInstance(
									PersonalDataActivity.this).getString(
									"TrueName", ""));

						} else if (userInfo.getBindSatatu().equals("1")) {
							tv_username.setText("会员名");
							userName = userInfo.getUserName();
							tv_mebname.setText(userInfo.getUserName());
						}
					} else {
						ToastHelper.showTost(PersonalDataActivity.this,
								"个人资料信息查找失败", Toast.LENGTH_SHORT);
					}
					oldPwd = SystemParameter.getInstance(
							PersonalDataActivity.this).getString("password", "");
					// The value from userInfo is the one kept; userPwd takes the same value so an
					// upload without a password change resends it.
					oldPwd = userInfo.getUserPassword();
					userPwd = oldPwd;
					// A 32-character value is always masked as six stars; any other value becomes
					// one star per character, so "abcd" shows "****". An empty value leaves the
					// text unchanged.
					if (VailableHelper.isNotEmptyString(userPwd)) {
						if (userPwd.length() == 32) {
							tv_pwd.setText("******");
						} else {
							tv_pwd.setText(formatPwd(userPwd));
						}
					}
					tv_zone.setText(userInfo.getArea());
					tv_qq.setText(userInfo.getQQ());
					tv_email.setText(userInfo.getEmail());
					oldPwdMD5 = userInfo.getUserPassword();
					tv_pwdques.setText(userInfo.getQuestion());
					oldPwdQuestion = userInfo.getQuestion();
					// The answer is displayed only when a question is set, with the same masking
					// rule as the password.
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
							.showTost(PersonalDataActivity.this, getString(R.string.nopersonaldata),Toast.LENGTH_LONG);
				}
					break;
				case FAIL:
					ToastHelper.showTost(PersonalDataActivity.this,
							getString(R.string.local_error), Toast.LENGTH_SHORT);
					break;
				// Result of the area query started by rl_zone. A disabled tv_zone means the user
				// cancelled the loading progress, so the result is dropped and tv_zone is enabled
				// again for the next tap.
				case GET_PROVINCECITYINFOS:
					if (tv_zone.isEnabled()) {
						// Skipped when another edit panel was opened while the query ran.
						// Otherwise the entry whose name equals the displayed area is marked; when
						// none matches, nowPCInSelected keeps its previous value.
						if(!isclicked){
						for (int i = 0; i < provinceCityInfos.size(); i++) {
							if (tv_zone.getText().toString()
									.equals(provinceCityInfos.get(i).getPCInfoName())) {
								nowPCInSelected = i;
								provinceCityInfos.get(i)
										.setPCInSelectedState(true);
								break;
							}
						}
						// A new adapter is built on every open because provinceCityInfos is
						// replaced by each query.
						provinceAdapter = new ProvinceAdapter(
								PersonalDataActivity.this, provinceCityInfos);
						lv_drop_down.setAdapter(provinceAdapter);
						setBg(View.VISIBLE);
						dialog_data.setVisibility(View.VISIBLE);
						tv_dialog_title.setText(getString(R.string.edit_exam_zone));
						sp_modify.setVisibility(View.VISIBLE);
						isFromZone = true;
						type = 0;
						}
						isclicked = false;
					} else
						tv_zone.setEnabled(true);
					break;
				// Posted by the worker threads when their call throws an exception.
				case 5:
					ToastHelper.showTost(PersonalDataActivity.this,
							getString(R.string.login_failed), Toast.LENGTH_LONG);
					break;
				// Posted by updateUserinfo when no secret key is stored, so no request is sent.
				case 6:
					ToastHelper.showTost(PersonalDataActivity.this,
							getString(R.string.unable_get_Scret_key), Toast.LENGTH_LONG);
					break;
				// The question was confirmed without a change; the list closes and editing moves
				// on to the answer through the answer row's own click listener, which checks the
				// network and the question text again.
				case NOT_WRITE_PWDQUES:
					sp_modify.setVisibility(View.GONE);
					dialog_data.setVisibility(View.GONE);
					setBg(View.GONE);
					rl_pwdans.performClick();
					break;
				// Nothing to do: judgePwdAnswer has already shown its toast and left the answer
				// panel open.
				case NOT_WRITE_PWDANSW:
					break;
				case NOT_MODIFY:
					ToastHelper.showTost(PersonalDataActivity.this,
							getString(R.string.not_modify), Toast.LENGTH_LONG);
					break;
				default:
					break;
				}
			}
		};

	}

	/**
	 * 实现各控件点击事件
	 */
	private void setListeners() {
		// An empty listener still makes the overlay backdrop clickable, so taps on it are consumed
		// instead of reaching the rows underneath.
		rlContent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		rlPackagePrefer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The row background and padding are reset on every tap, using the day selector
				// for mode 1 and the night one otherwise.
				if (mode == 1) {
					rlPackagePrefer.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.selector_databg));
					rlPackagePrefer.setPadding(0,
							Util.dip2px(PersonalDataActivity.this, 10), 0,
							Util.dip2px(PersonalDataActivity.this, 10));
				} else {
					rlPackagePrefer.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.selector_databg4_night));
					rlPackagePrefer.setPadding(0,
							Util.dip2px(PersonalDataActivity.this, 10), 0,
							Util.dip2px(PersonalDataActivity.this, 10));
				}
				// Before the profile has loaded, a tap only restyles the row.
				if (userInfo == null) {
					return;
				}
				// Three cases: no package opens the package introduction, an unexpired package
				// shows its purchase and end dates once, and the remaining case offers a
				// two-button dialog whose confirm button opens the introduction.
				if (!userInfo.getPackageType().equals("1")) {
					Intent intent = new Intent();
					intent.setClass(PersonalDataActivity.this,
							PackageIntrodunceActivity.class);
					startActivity(intent);
				} else if (userInfo.getPackageType().equals("1")
						&& userInfo.getHasExpired().equals("1")) {
					if ((PackageDialog != null && PackageDialog.isShow())) {

					} else {
						PackageDialog
								.createPackageDialogWith1Button(
										"你已购买 \""
												+ userInfo.getPackageName()
												+ "\"优惠套餐！" + "\r\n购买日期："
												+ userInfo
														.getPackageStartTime()
												+ "\r\n有效日期："
												+ userInfo.getPackageEndTime()
												+ "\r\n请充分利用资源,抓紧时间备考！",
										"我知道了", new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												PackageDialog.dismissDialog();
											}
										});
					}
				} else {
					if (helper == null || !helper.isShow()) {
						helper.createDialogWith2Button(
								"你购买的 \""
										+ userInfo
												.getPackageName()
										+ "\"套餐已过期！" + "\r\n购买日期:"
										+ userInfo
												.getPackageStartTime()
										+ "\r\n有效日期:"
										+ userInfo
												.getPackageEndTime()
										+ "\r\n套餐题库已失效,是否继续购买？",
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										Intent intent = new Intent();
										intent.setClass(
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

		rl_zone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each editing row checks the network before opening anything, because confirming
				// an edit uploads it.
				if (!new AccessNetManager(PersonalDataActivity.this)
						.isNetActive())
					ToastHelper.showTost(PersonalDataActivity.this,
							getString(R.string.no_net_access), Toast.LENGTH_SHORT);
				else {
					// Saved so the list click and tv_ok can tell whether a different area was
					// picked.
					oldZoneString = tv_zone.getText().toString();
					// Cancelling the progress sets isModify and disables tv_zone;
					// GET_PROVINCECITYINFOS reads the disabled state as the sign to drop the late
					// result.
					View.OnClickListener listener = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							isModify = true;
							tv_zone.setEnabled(false);
							dismissProgress();
						}
					};
					showProgress(getString(R.string.is_loading_list), listener);

					// The province query runs off the main thread, and its result is handed over
					// through provinceCityInfos and GET_PROVINCECITYINFOS. Any exception posts
					// code 5.
					new Thread() {
						@Override
						public void run() {
							try {
								provinceCityInfos = DBManager.getInstance(
										PersonalDataActivity.this)
										.queryProvince();
								handler.sendEmptyMessage(GET_PROVINCECITYINFOS);
							} catch (Exception e) {
								handler.sendEmptyMessage(5);
							}

						}
					}.start();
				}
			}
		});

		rl_qq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!new AccessNetManager(PersonalDataActivity.this)
						.isNetActive()) {
					ToastHelper.showTost(PersonalDataActivity.this,
							getString(R.string.no_net_access), Toast.LENGTH_SHORT);
				} else {
					isclicked = true;
					setBg(View.VISIBLE);
					dialog_data.setVisibility(View.VISIBLE);
					tv_dialog_title.setText(getString(R.string.edit_qq));
					ll_modify.setVisibility(View.VISIBLE);
					// The field is pre-filled with the shown QQ only once the profile has loaded;
					// type 1 sends tv_ok to the QQ validation.
					if (userInfo != null) {
						et_modify.setText(tv_qq.getText().toString());
						et_modify.requestFocus();
					}
					type = 1;
				}
			}

		});

		rl_email.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!new AccessNetManager(PersonalDataActivity.this)
						.isNetActive()) {
					ToastHelper.showTost(PersonalDataActivity.this,
							getString(R.string.no_net_access), Toast.LENGTH_SHORT);
				} else {
					isclicked = true;
					setBg(View.VISIBLE);
					dialog_data.setVisibility(View.VISIBLE);
					tv_dialog_title.setText(getString(R.string.edit_email));
					ll_modify.setVisibility(View.VISIBLE);
					if (userInfo != null) {
						et_modify.setText(tv_email.getText().toString());
						et_modify.requestFocus();
					}
					type = 2;
				}
			}

		});
		rl_pwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!new AccessNetManager(PersonalDataActivity.this)
						.isNetActive())
					ToastHelper.showTost(PersonalDataActivity.this,
							getString(R.string.no_net_access), Toast.LENGTH_SHORT);
				else {
					// type 3 makes tv_ok run judgePwd on the three password fields of dialog_pwd.
					isclicked = true;
					setBg(View.VISIBLE);
					dialog_data.setVisibility(View.VISIBLE);
					et_old_pwd.requestFocus();
					tv_dialog_title.setText(getString(R.string.modify_pwd));
					dialog_pwd.setVisibility(View.VISIBLE);
					type = 3;
				}
			}

		});

		rl_pwdques.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!new AccessNetManager(PersonalDataActivity.this)
						.isNetActive()) {
					ToastHelper.showTost(PersonalDataActivity.this,
							getString(R.string.no_net_access), Toast.LENGTH_SHORT);
				} else {
					isclicked = true;
					setBg(View.VISIBLE);
					dialog_data.setVisibility(View.VISIBLE);
					tv_dialog_title.setText(getString(R.string.edit_pwdquestion));
					sp_modify.setVisibility(View.VISIBLE);
					// Remembered so that tv_cancel, the back key and setDefaultChecked can restore
					// this question if the user backs out.
					oldPwdQuestion = tv_pwdques.getText().toString();
					// Marks the shown question as checked. Flags left by earlier picks are reset
					// only by setDefaultChecked on the cancel and back paths.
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
					isFromZone = false;
					type = 4;
					return;
					
				}
			}
		});

		// The answer panel opens only when a question is shown; type 5 makes tv_ok run
		// judgePwdAnswer.
		rl_pwdans.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!new AccessNetManager(PersonalDataActivity.this)
						.isNetActive()) {
					ToastHelper.showTost(PersonalDataActivity.this,
							getString(R.string.no_net_access), Toast.LENGTH_SHORT);
				} else {
					if (VailableHelper.isEmptyString(tv_pwdques.getText()
							.toString())) {
						ToastHelper
								.showTost(PersonalDataActivity.this,
										getString(R.string.not_edit_pwdquestion_next),
										Toast.LENGTH_SHORT);
					} else {
						isclicked = true;
						setBg(View.VISIBLE);
						dialog_data.setVisibility(View.VISIBLE);
						tv_dialog_title.setText(getString(R.string.edit_pwdanswer));
						et_modify.requestFocus();
						ll_modify.setVisibility(View.VISIBLE);
						type = 5;
					}
				}
			}
		});

		// Commits the panel chosen by `type`. Each valid branch first writes the new value into
		// its display view, because updateUserinfo builds the request from the view text.
		tv_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (type) {
				case 0:
					
					isModify = true;
					// ProvinceWhoClick is a static flag set by the list click: 0 when the picked
					// area equals oldZoneString or nothing was picked, 1 when it differs. Only 1
					// uploads, and the flag is put back to 0 before the upload so the next dialog
					// starts clean.
					switch (SysPmtPinterface.ProvinceWhoClick) {
					case 0:
						// 查询当前考试省份跟之前的并没有更改/不修改
						// 根据ProvinceWhoClick数值进行操作
						tv_zone.setText(oldZoneString);
						break;
					case 1:
						tv_zone.setText(zoneString);
						break;
					default:
						break;
					}
					if (SysPmtPinterface.ProvinceWhoClick==0) {
						sp_modify.setVisibility(View.GONE);
						dialog_data.setVisibility(View.GONE);
						setBg(View.GONE);
						
						 
					} else {
						// 将工具类里的省份跟市区的标记置为初始
						SysPmtPinterface.ProvinceWhoClick = 0;
						// 更新至服务器
						sp_modify.setVisibility(View.GONE);
						dialog_data.setVisibility(View.GONE);
						setBg(View.GONE);
						okOnClick();
					}
					break;
				// QQ rules: empty input shows a toast and keeps the panel open; input equal to the
				// shown value closes without uploading; input rejected by Util.isQQ shows a toast
				// and the break keeps the panel open; otherwise the new value is shown, the field
				// cleared and the upload started.
				case 1:
					isModify = true;
					String old_qq = tv_qq.getText().toString();
					String new_qq = et_modify.getText().toString();
					if (VailableHelper.isNotEmptyString(new_qq)) {
						if (!new_qq.equals(old_qq)) {
							if (Util.isQQ(new_qq)) {
								tv_qq.setText(new_qq);
							} else {
								ToastHelper.showTost(
										PersonalDataActivity.this,
										getString(R.string.edit_true_qq), Toast.LENGTH_LONG);
								break;
							}
							ll_modify.setVisibility(View.GONE);
							dialog_data.setVisibility(View.GONE);
							setBg(View.GONE);
							et_modify.setText("");
							okOnClick();
						} else {
							tv_qq.setText(old_qq);
							ll_modify.setVisibility(View.GONE);
							dialog_data.setVisibility(View.GONE);
							setBg(View.GONE);
							et_modify.setText("");
						}
					} else {
						ToastHelper.showTost(PersonalDataActivity.this,
								getString(R.string.not_edit_null_qq), Toast.LENGTH_LONG);
					}
					break;
				// Same flow as QQ, with Util.checkEmail as the format check.
				case 2:
					isModify = true;
					String old_email = tv_email.getText().toString();
					String new_email = et_modify.getText().toString();
					if (VailableHelper.isNotEmptyString(new_email)) {
						if (!new_email.equals(old_email)) {
							if (Util.checkEmail(new_email)) {
								tv_email.setText(new_email);
							} else {
								ToastHelper
										.showTost(
												PersonalDataActivity.this,
												getString(R.string.email_incorrect_format),
												Toast.LENGTH_LONG);
								break;
							}
							ll_modify.setVisibility(View.GONE);
							dialog_data.setVisibility(View.GONE);
							setBg(View.GONE);
							et_modify.setText("");
							okOnClick();
						} else {
							tv_email.setText(old_email);
							ll_modify.setVisibility(View.GONE);
							dialog_data.setVisibility(View.GONE);
							setBg(View.GONE);
							et_modify.setText("");
						}
					} else {
						ToastHelper.showTost(PersonalDataActivity.this,
								getString(R.string.email_input_null), Toast.LENGTH_LONG);
					}
					break;
				case 3:
					isModify = true;
					// judgePwd also stores the typed new password in newPwd as a side effect. On
					// success the display shows one star per character, and userPwd becomes the
					// new password so goLoginActivity saves that one.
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
					isModify = true;
					// Shows the picked question, or restores oldPwdQuestion when PwdQuesWhoClick
					// is 0. Both paths continue to the answer panel, and nothing is uploaded until
					// an answer is confirmed.
					switch (SysPmtPinterface.PwdQuesWhoClick) {
					case 0:
						// 查询当前密码问题跟之前的并没有更改/不修改
						// 根据PwdQuesWhoClick数值进行操作
						tv_pwdques.setText(oldPwdQuestion);
						break;
					case 1:
						tv_pwdques.setText(pwdQuesString);
						break;
					default:
						break;
					}
					if (!ispwdQuesModify) {
						handler.sendEmptyMessage(NOT_WRITE_PWDQUES);
					} else {
						// 将工具类里的密码问题标记置为初始
						SysPmtPinterface.PwdQuesWhoClick = 0;
						// 关闭问题选择框并接着编辑密码答案
						sp_modify.setVisibility(View.GONE);
						dialog_data.setVisibility(View.GONE);
						setBg(View.GONE);
						rl_pwdans.performClick();
						ispwdQuesModify = false;
					}
					break;
				case 5:
					isModify = true;
					// judgePwdAnswer sets pwdAns and ispwdAnsModify. Only a valid answer uploads,
					// and oldPwdQuestion then takes the new question so a later cancel does not
					// bring back the old one.
					judgePwdAnswer();
					if (!ispwdAnsModify) {
						handler.sendEmptyMessage(NOT_WRITE_PWDANSW);
					} else {
						okOnClick();
						oldPwdQuestion = tv_pwdques.getText().toString();
						ispwdAnsModify = false;
					}
					break;
				}
				// Cleared after every confirm, including a rejected one, so a later area-list
				// result is not blocked.
				isclicked = false;
			}
		});

		// Closes whichever panel `type` names without uploading. Type 5 also restores the question
		// text, because a type-4 confirm may have shown a new question before any answer was
		// given.
		tv_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (type) {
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
				dialog_data.setVisibility(View.GONE);
				setBg(View.GONE);
				isclicked = false;
			}
		});

		// Shared by both list contents. It moves the check mark from the previous index to the
		// tapped one, records whether the choice differs from the value the dialog opened with (in
		// the static flag tv_ok reads), and keeps the chosen text for tv_ok.
		lv_drop_down.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.d("hesai", position + "onitem");
				if (!isFromZone) {
					ispwdCheckedLists.set(nowPwdSelected, false);
					ispwdCheckedLists.set(position, true);
					nowPwdSelected = position;
					if (questionLists.get(position).equals(oldPwdQuestion)) {
						SysPmtPinterface.PwdQuesWhoClick = 0;
						ispwdQuesModify = false;
					} else {
						SysPmtPinterface.PwdQuesWhoClick = 1;
						ispwdQuesModify = true;
					}
					pwdQuesAdapter.notifyDataSetChanged();
					pwdQuesString=questionLists.get(position);
				} else {
					provinceCityInfos.get(nowPCInSelected)
							.setPCInSelectedState(false);
					provinceCityInfos.get(position).setPCInSelectedState(true);
					nowPCInSelected = position;
					if (provinceCityInfos.get(position).getPCInfoName()
							.equals(oldZoneString))
						SysPmtPinterface.ProvinceWhoClick = 0;
					else {
						SysPmtPinterface.ProvinceWhoClick = 1;
					}
					provinceAdapter.notifyDataSetChanged();
					 zoneString =provinceCityInfos.get(position).getPCInfoName();
				}
			}
		});

		// Clears the single-line edit field; it still requires network access.
		iv_modify.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!new AccessNetManager(PersonalDataActivity.this)
						.isNetActive()) {
					ToastHelper.showTost(PersonalDataActivity.this,
							getString(R.string.no_net_access), Toast.LENGTH_SHORT);
				} else {
					et_modify.setText("");
				}
			}
		});

		iv_old_pwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				et_old_pwd.setText("");
			}
		});

		iv_new_pwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				et_new_pwd.setText("");
			}
		});
		
		iv_ensure_pwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				et_ensure_pwd.setText("");
			}
		});
			
		// After confirmation it stores isLogin as false, closes every activity via MyApplication,
		// and opens LoginActivity with the stored App_key and FLAG_ACTIVITY_CLEAR_TOP before
		// finishing this screen.
		cancel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				helper.showDialogWith2Button(PersonalDataActivity.this,
						"是否注销帐号?", new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								helper.dismissDialog();
								SharedPreferences.Editor editor2= SystemParameter.getInstance(PersonalDataActivity.this).edit();
								editor2.putBoolean("isLogin", false);
								editor2.commit();
								MyApplication.getInstance().clearAllActivity();
								Intent intent = new Intent(PersonalDataActivity.this,LoginActivity.class);
								intent.putExtra("App_key",
										SystemParameter.getInstance(PersonalDataActivity.this)
												.getString("App_key", ""));
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
								finish();
							}
						}, null);
			}

		});
	}

	/**
	 * 
	 * 
	 * @Title:okOnClick
	 * @Description:提交修改信息
	 * @return:void
	 */
	public void okOnClick() {

		// Sends the whole profile, not just the edited field. Without network only a toast
		// appears, and with no loaded userInfo it returns with no message, so no progress is left
		// open.
		if (!new AccessNetManager(this).isNetActive()) {
			ToastHelper.showTost(this, getString(R.string.no_net_access), Toast.LENGTH_SHORT);
		} else {
			if (userInfo != null) {
				showProgress(getString(R.string.is_update_personaldata));
			} else {
				return;
			}
			new Thread() {
				@Override
				public void run() {
					super.run();

					// When isModify is false, NOT_MODIFY is posted instead of a request.
					if (isModify) {
						updateUserinfo();
					} else {
						handler.sendEmptyMessage(NOT_MODIFY);
					}
				}

				// The secret key is read fresh on every upload. Email, QQ and area come from the
				// display views, which the tv_ok branches updated before calling okOnClick.
				private void updateUserinfo() {

					// 根据要修改的信息来修改信息

					scret_key = SystemParameter
							.getScert_key(PersonalDataActivity.this);
					String Question = "";
					String Answer = "";
					String Email = tv_email.getText().toString();
					String QQ = tv_qq.getText().toString();
					String Auran = tv_zone.getText().toString();
					boolean isSucccess = false;

					// Status "1" sends the new password when one was confirmed, otherwise userPwd,
					// together with the shown question and pwdAns. If the new password hashes to
					// the stored value, userPwd is sent instead.
					if (userInfo.getBindSatatu().equals("1")) {
						UserPassword = newPwd != null ? newPwd : userPwd;
						Question = tv_pwdques.getText().toString();
						Answer = pwdAns;
						newMD5Pwd = newPwd != null ? MD5Helper.MD5(UserPassword) : null;
						if (newMD5Pwd != null) {
							if (userInfo.getUserPassword().equals(newMD5Pwd)) {
								UserPassword = userPwd;
								Log.d("hesai", "pwd is null");
							} else
								UserPassword = newPwd;
						}
						try {
							if (VailableHelper.isNotEmptyString(scret_key)) {
								
								isSucccess = ClientForSubject.getInstance()
										.updateUserInfo(scret_key, Email,
												UserPassword, Question, Answer,
												QQ, Auran);
								// On success the local record for the saved username takes the
								// hash of the sent password when a new password exists, otherwise
								// the hash already stored in userInfo.
								if (isSucccess) {
									DBManager.getInstance(PersonalDataActivity.this).updateUserInfo(SystemParameter.getInstance(PersonalDataActivity.this).getString("username", ""), Email,
											newPwd != null ? MD5Helper.MD5(UserPassword) : userInfo.getUserPassword(),
											Question, Answer, QQ, Auran);
									handler.sendEmptyMessage(UPLOAD_SUCCESS);
									
								}else {
									handler.sendEmptyMessage(UPLOAD_FAIL);
								}
							} else {
								handler.sendEmptyMessage(6);
							}
							
						} catch (Exception e) {
							
							handler.sendEmptyMessage(5);
						}
						
					} else if (userInfo.getBindSatatu().equals("0")) {
						UserPassword = "";

						try {
							if (VailableHelper.isNotEmptyString(scret_key)) {
								isSucccess = ClientForSubject.getInstance()
										.updateUserInfo(scret_key, Email,
												UserPassword, Question, Answer,
												QQ, Auran);
								
								if (isSucccess) {
									DBManager.getInstance(PersonalDataActivity.this).updateUserInfo(SystemParameter.getInstance(PersonalDataActivity.this).getString("username", ""), Email,
											UserPassword, Question, Answer,
											QQ, Auran);
									if (Auran != null && !Auran.equals("")) {
										SharedPreferences.Editor editor = SystemParameter
												.getInstance(
														PersonalDataActivity.this)
												.edit();
										// 将新修改的地区信息保存到SharedPreferences中
										editor.putString("areaInfo", Auran);
										editor.commit();
									}
									handler.sendEmptyMessage(UPLOAD_SUCCESS);
								} else {
									handler.sendEmptyMessage(UPLOAD_FAIL);
								}
							} else {
								handler.sendEmptyMessage(6);
							}
							
						} catch (Exception e) {
							
							handler.sendEmptyMessage(5);
						}
					}

				}
			}.start();
		}
	}

	private void findViews() {

		// Both dialogs and the three lists are created before any view lookup. ispwdCheckedLists
		// gets one false per question so its indices match questionLists.
		PackageDialog = new DialogHelper(this);

		helper = new DialogHelper(this);

		questionLists = new ArrayList<String>();
		provinceCityInfos = new ArrayList<PCInfoName>();
		ispwdCheckedLists = new ArrayList<Boolean>();
		questionLists.addAll(Arrays.asList(pwdQuestionArray));
		
		for (int i = 0; i < questionLists.size(); i++) {

			ispwdCheckedLists.add(false);
		}
		

		// The member-name icon is always hidden, in both day and night modes.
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
		tv_password_name = (TextView) findViewById(R.id.tv_password_name);
		tv_pass_question = (TextView) findViewById(R.id.tv_pass_question);
		tv_pass_answer = (TextView) findViewById(R.id.tv_pass_answer);
		tv_email = (TextView) findViewById(R.id.tv_personalemail);
		tv_pwd = (TextView) findViewById(R.id.tv_password);
		tv_pwdques = (TextView) findViewById(R.id.tv_passwordquestion);
		tv_pwdans = (TextView) findViewById(R.id.tv_passwordanswer);
		rl_zone = (RelativeLayout) findViewById(R.id.zone);
		rl_qq = (RelativeLayout) findViewById(R.id.qq);
		rl_email = (RelativeLayout) findViewById(R.id.personalemail);
		rl_pwd = (RelativeLayout) findViewById(R.id.password);
		rl_pwdques = (RelativeLayout) findViewById(R.id.passwordquestion);
		rl_pwdans = (RelativeLayout) findViewById(R.id.passwordanswer);
		ll_hidden = (RelativeLayout) findViewById(R.id.ll_hidden);
		tvPackageName = (TextView) findViewById(R.id.tv_true_name);

		tv_cancle_text = (TextView) findViewById(R.id.tv_cancle_text);
		rlPackagePrefer = (RelativeLayout) findViewById(R.id.package_prefer);
		ivMembername.setVisibility(View.GONE);

		// The edit panels live in a separately inflated layout that is added over the activity
		// content at full width and height. setBg shows or hides its backdrop and dialog_data the
		// panel itself, so both must change together.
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
		iv_password = (ImageView) findViewById(R.id.iv_password);
		iv_pass_question = (ImageView) findViewById(R.id.iv_pass_question);
		iv_pass_answer = (ImageView) findViewById(R.id.iv_pass_answer);
		divider2 = (ImageView) findViewById(R.id.divider2);
		divider3 = (ImageView) findViewById(R.id.divider3);
		divider5 = (ImageView) findViewById(R.id.divider5);
		divider6 = (ImageView) findViewById(R.id.divider6);
		
		

		llOut = (LinearLayout) dialogView.findViewById(R.id.llayout);

		final android.widget.FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		addContentView(dialogView, params);

		// Mode 2 restyles every row, label, divider and dialog control for night display; any
		// other mode only sets the day backgrounds of rl_three and the logout button and hides the
		// dialog title line.
		if (mode==2) {
			slVIPCenter.setBackgroundColor(getResources().getColor(R.color.bg_night_color));
			rl_one.setBackgroundResource(R.drawable.cirle_bg);
			rl_three.setBackgroundResource(R.drawable.cirle_bg);
			rl_two.setBackgroundResource(R.drawable.cirle_bg);
			ll_hidden.setBackgroundResource(R.drawable.cirle_bg);
			tv_username.setTextColor(getResources().getColor(R.color.master_degree_none));
			tvPackage.setTextColor(getResources().getColor(R.color.master_degree_none));
			tvTestZone.setTextColor(getResources().getColor(R.color.master_degree_none));
			tv_qq_name.setTextColor(getResources().getColor(R.color.master_degree_none));
			tv_email_name.setTextColor(getResources().getColor(R.color.master_degree_none));
			tv_password_name.setTextColor(getResources().getColor(R.color.master_degree_none));
			tv_pass_question.setTextColor(getResources().getColor(R.color.master_degree_none));
			tv_pass_answer.setTextColor(getResources().getColor(R.color.master_degree_none));
			rl_zone.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_databg4_night));
			rl_zone.setPadding(0, Util.dip2px(PersonalDataActivity.this, 10), 0,Util.dip2px(PersonalDataActivity.this, 10));
			rl_qq.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_databg2_night));
			rl_qq.setPadding(0, Util.dip2px(PersonalDataActivity.this, 10), 0,Util.dip2px(PersonalDataActivity.this, 10));
			rl_email.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_databg3_night));
			rl_email.setPadding(0, Util.dip2px(PersonalDataActivity.this, 10), 0, Util.dip2px(PersonalDataActivity.this, 10));
			rl_pwd.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_databg4_night));
			rl_pwd.setPadding(0, Util.dip2px(PersonalDataActivity.this, 10), 0, Util.dip2px(PersonalDataActivity.this, 10));
			rl_pwdques.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_databg2_night));
			rl_pwdques.setPadding(0, Util.dip2px(PersonalDataActivity.this, 10), 0, Util.dip2px(PersonalDataActivity.this, 10));
			rl_pwdans.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_databg3_night));
			rl_pwdans.setPadding(0, Util.dip2px(PersonalDataActivity.this, 10), 0, Util.dip2px(PersonalDataActivity.this, 10));
			tv_mebname.setTextColor(getResources().getColor(R.color.gray_upload));
			tvPackageName.setTextColor(getResources().getColor(R.color.gray_upload));
			tv_zone.setTextColor(getResources().getColor(R.color.gray_upload));
			tv_qq.setTextColor(getResources().getColor(R.color.gray_upload));
			tv_email.setTextColor(getResources().getColor(R.color.gray_upload));
			tv_pwd.setTextColor(getResources().getColor(R.color.gray_upload));
			tv_pwdques.setTextColor(getResources().getColor(R.color.gray_upload));
			tv_pwdans.setTextColor(getResources().getColor(R.color.gray_upload));
			iv_package.setBackgroundResource(R.drawable.listicon_night);
			iv_zone.setBackgroundResource(R.drawable.listicon_night);
			iv_qq.setBackgroundResource(R.drawable.listicon_night);
			iv_email.setBackgroundResource(R.drawable.listicon_night);
			iv_password.setBackgroundResource(R.drawable.listicon_night);
			iv_pass_question.setBackgroundResource(R.drawable.listicon_night);
			iv_pass_answer.setBackgroundResource(R.drawable.listicon_night);
			cancel_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_data_cancle));
			cancel_btn.setPadding(0, Util.dip2px(PersonalDataActivity.this, 10), 0, Util.dip2px(PersonalDataActivity.this, 10));
			tv_cancle_text.setTextColor(getResources().getColor(R.color.chart_text_color_night));
			divider2.setImageResource(-1);
			divider2.setBackgroundColor(getResources().getColor(R.color.call_mark_uncheck_noreck_color));
			divider3.setImageResource(-1);
			divider3.setBackgroundColor(getResources().getColor(R.color.call_mark_uncheck_noreck_color));
			divider5.setImageResource(-1);
			divider5.setBackgroundColor(getResources().getColor(R.color.call_mark_uncheck_noreck_color));
			divider6.setImageResource(-1);
			divider6.setBackgroundColor(getResources().getColor(R.color.call_mark_uncheck_noreck_color));

			dialog_data
					.setBackgroundResource(R.drawable.dialog_black_bg);
			dialog_data.setPadding(0, 0, 0, 0);
			et_modify.setBackgroundResource(R.drawable.input_night);
			et_modify.setPadding(Util.dip2px(this, 10), Util.dip2px(this, 5),
					0, Util.dip2px(this, 5));
			et_modify.setHintTextColor(getResources().getColor(R.color.grey));
			iv_modify.setBackgroundResource(R.drawable.input_image_night);
			iv_modify.setPadding(Util.dip2px(this, 10), Util.dip2px(this, 10),
					Util.dip2px(this, 10), Util.dip2px(this, 10));

			llOut.setBackgroundResource(R.drawable.dialog_grey_bg);
			llOut.setPadding(Util.dip2px(this, 5), Util.dip2px(this, 5),
					Util.dip2px(this, 5), Util.dip2px(this, 5));

			et_old_pwd.setBackgroundResource(R.drawable.input_night);
			et_old_pwd.setPadding(Util.dip2px(this, 10), Util.dip2px(this, 5),
					0, Util.dip2px(this, 5));
			et_old_pwd.setHintTextColor(getResources().getColor(R.color.grey));
			iv_old_pwd.setBackgroundResource(R.drawable.input_image_night);
			iv_old_pwd.setPadding(Util.dip2px(this, 10),
					Util.dip2px(this, 10), Util.dip2px(this, 10),
					Util.dip2px(this, 10));

			et_new_pwd.setBackgroundResource(R.drawable.input_night);
			et_new_pwd.setPadding(Util.dip2px(this, 10), Util.dip2px(this, 5),
					0, Util.dip2px(this, 5));
			et_new_pwd.setHintTextColor(getResources().getColor(R.color.grey));
			iv_new_pwd.setBackgroundResource(R.drawable.input_image_night);
			iv_new_pwd.setPadding(Util.dip2px(this, 10),
					Util.dip2px(this, 10), Util.dip2px(this, 10),
					Util.dip2px(this, 10));

			et_ensure_pwd.setBackgroundResource(R.drawable.input_night);
			et_ensure_pwd.setPadding(Util.dip2px(this, 10),
					Util.dip2px(this, 5), 0, Util.dip2px(this, 5));
			et_ensure_pwd.setHintTextColor(getResources().getColor(
					R.color.grey));
			iv_ensure_pwd.setBackgroundResource(R.drawable.input_image_night);
			iv_ensure_pwd.setPadding(Util.dip2px(this, 10),
					Util.dip2px(this, 10), Util.dip2px(this, 10),
					Util.dip2px(this, 10));

			lv_drop_down.setDivider(getResources().getDrawable(
					R.color.chart_xyline_color_night));
			lv_drop_down.setDividerHeight(1);

			tv_dialog_title
					.setBackgroundResource(getResources().getColor(R.color.no_color));
			tv_dialog_title.setPadding(Util.dip2px(this, 10),
					Util.dip2px(this, 10), Util.dip2px(this, 10),
					Util.dip2px(this, 10));
			tv_dialog_title.setTextColor(getResources().getColor(
					R.color.text_green));
			ivLineDialog.setVisibility(View.VISIBLE);

		} else {

			rl_three.setBackgroundResource(R.drawable.setting_btn);
			ivLineDialog.setVisibility(View.GONE);
			cancel_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_red_button));
			cancel_btn.setPadding(0, Util.dip2px(this, 10), 0, Util.dip2px(PersonalDataActivity.this, 10));
		}

	}

	/**
	 * 返回与密码等长的星号字符串，用于隐藏显示
	 * 
	 * @return
	 */
	private String formatPwd(String pwdString) {
		// Builds one star per character, so "secret" gives "******" and an empty string gives "".
		// A null argument throws because length() is called on it.
		String newString = "";
		for (int i = 0; i < pwdString.length(); i++) {
			newString += "*";
		}

		return newString;
	}

	/**
	 * 返回键监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With the overlay hidden, back closes a showing progress indicator or else finishes, and
		// returns false. With the overlay visible, it closes the progress indicator or the open
		// panel and returns true to consume the key.
		boolean isReturn = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (dialog_data.getVisibility() == View.GONE) {
				if (isProgressBarShow()) {
					dismissProgress();
				} else
					finish();
				isReturn = false;
			} else if (dialog_data.getVisibility() == View.VISIBLE) {
				if (isProgressBarShow()) {
					dismissProgress();
				} else {
					// Mirrors tv_cancel, except that types 1 and 2 leave et_modify's text in
					// place.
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
		default:
			break;
		}

		return isReturn;
	}

	/**
	 * 
	 * 
	 * 
	 * @Title:judgePwd
	 * @Description:判断密码是否符合要求
	 * @return:boolean
	 */
	private boolean judgePwd() {

		// The local oldPwd hides the field of the same name and holds only the typed text. Checks
		// run in a fixed order and the first failure shows its toast: old password empty, old
		// password hash not matching oldPwdMD5, new password empty, new password of 5 or fewer
		// characters ("abc12" fails, "abc123" passes), Util.checkCard_Pwd or Util.filterContent
		// rejecting it, new hash equal to the old one, confirmation empty, confirmation different.
		boolean bool = false;
		String oldPwd = et_old_pwd.getText().toString();
		newPwd = et_new_pwd.getText().toString();
		String ensurePwd = et_ensure_pwd.getText().toString();

			if (VailableHelper.isEmptyString(oldPwd)) {
				ToastHelper.showTost(this,
					getString(R.string.please_edit_old_pwd), Toast.LENGTH_LONG);
		} else if (MD5Helper.MD5(oldPwd).equals(oldPwdMD5)) {

			if (VailableHelper.isEmptyString(newPwd)) {
				ToastHelper.showTost(this,
						getString(R.string.please_edit_new_pwd), Toast.LENGTH_LONG);
			} else if (newPwd.length() <= 5) {
				ToastHelper.showTost(this, getString(R.string.passWd), Toast.LENGTH_LONG);
			} else {
				boolean isPwdNumOrWord = Util.checkCard_Pwd(newPwd);
				boolean isPwdTrue = Util.filterContent(newPwd);
				if (isPwdNumOrWord && isPwdTrue) {

					if (MD5Helper.MD5(newPwd).equals(oldPwdMD5)) {
						ToastHelper.showTost(this,
								getString(R.string.please_edit_nowold_same), Toast.LENGTH_LONG);
					} else {
						if (VailableHelper.isEmptyString(ensurePwd)) {
							ToastHelper.showTost(this,
									getString(R.string.please_edit_new_pwd_again), Toast.LENGTH_LONG);
						} else if (!newPwd.equals(ensurePwd)) {
							ToastHelper.showTost(this,
								getString(R.string.ensure_passeword), Toast.LENGTH_LONG);
						} else
							bool = true;
					}

				} else {
					ToastHelper.showTost(this,
							getString(R.string.new_pwd_incorrect_format), Toast.LENGTH_LONG);
				}
			}
		}else{
			ToastHelper.showTost(this, getString(R.string.incorrect_pwd), Toast.LENGTH_LONG);
		}
		return bool;
	}

	/**
	 * 
	 * 
	 * 
	 * @Title:judgePwdAnswer
	 * @Description:判断重设密码答案是否符合要求
	 * @return:void
	 */
	private void judgePwdAnswer() {
		// pwdAns is kept in a field because updateUserinfo sends it later. A non-empty answer
		// accepted by Util.checkUserName is masked on screen, its panel closed and ispwdAnsModify
		// set; any other input clears the flag and leaves the panel open.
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
				ToastHelper.showTost(this,
						getString(R.string.pwdanswer_incorrect_format), Toast.LENGTH_LONG);

			}
		} else {
			ispwdAnsModify = false;
			ToastHelper.showTost(this,
					getString(R.string.pwdanswer_not_null), Toast.LENGTH_LONG);
		}
	}

	@Override
	protected void onPause() {

		// Closes any progress indicator before the activity leaves the foreground.
		dismissProgress();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The profile is reloaded on every resume, so the screen reflects the local database after
		// returning from other screens.
		new Thread(getUserinfoRunnable).start();

	}
	
	/**
	 * 获取当前用户信息
	 */
	Runnable getUserinfoRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				// Looks up the record for the "username" preference; any exception posts FAIL
				// instead of GET_USERINFO.
				userInfo = DBManager.getInstance(PersonalDataActivity.this).queryUserInfo(SystemParameter.getInstance(PersonalDataActivity.this).getString("username", ""));
				handler.sendEmptyMessage(GET_USERINFO);
			} catch (Exception e) {
				handler.sendEmptyMessage(FAIL);
			}

		}
	};
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// 点击手机菜单键创建一个MenuOutActivty menu菜单栏
		if (!isProgressBarShow()) {
			Intent intent = new Intent(this, MenuOutActivty.class);
			startActivity(intent);
		}
		return false;
	}
	
	/**
	 * Used after a password change: closes all activities and saves userName and userPwd (the new
	 * password from the tv_ok password branch) via writeLoginMessage before opening LoginActivity.
	 */
	public void goLoginActivity() {
		MyApplication.getInstance().clearAllActivity();
		Intent intent = new Intent();
		intent.setClass(PersonalDataActivity.this, LoginActivity.class);
		intent.putExtra("is_from_welcome", false);
		new AccessNetManager(PersonalDataActivity.this).writeLoginMessage(userName,
				userPwd);
		startActivity(intent);
	}
	
	/**
	 * Resets the checked flags so that only the entry equal to oldPwdQuestion is checked, or none
	 * when no entry matches. Called when a question or answer edit is abandoned.
	 */
	private void setDefaultChecked() {
	for (int i = 0; i < questionLists.size(); i++) {
		if (questionLists.get(i).equals(oldPwdQuestion))
			ispwdCheckedLists.set(i, true);
		else
			ispwdCheckedLists.set(i, false);
	}
	}
	/**
	 * Toggles only the overlay backdrop rlContent; callers change dialog_data and the inner panels
	 * separately.
	 */
	public void setBg(int visibility){
		
		rlContent.setVisibility(visibility);
	}
}
