/*
 * Runs the home screen of an exam-practice app: a sliding layout with a subject list on the left
 * and a grid of practice modules on the right. On create, a background runnable reads the local
 * question-bank version and the subject list from the database, then posts results to mHandler on
 * the UI thread, which fills the subject list and may offer a question-bank update. An accepted
 * update fetches a map of table rows from the server; dealData writes each row to the database and
 * posts one SQL_OPERATE per row to dbHandler, which advances the progress bar and records the new
 * version once the bar is full. onResume reloads the user and package data, starts polling for new
 * messages and reapplies the day or night colours.
 */
package wyk8.com.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.sqlite.SQLiteException;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import wyk8.com.adapter.MySimpleAdapter;
import wyk8.com.config.CommonAPinterface;
import wyk8.com.dao.DBManager;
import wyk8.com.entity.BasicQueType;
import wyk8.com.entity.ChapterInfo;
import wyk8.com.entity.CourseInfoDetail;
import wyk8.com.entity.Ken;
import wyk8.com.entity.Options;
import wyk8.com.entity.PackageInfo;
import wyk8.com.entity.PaperInfo;
import wyk8.com.entity.QueComplex;
import wyk8.com.entity.QueType;
import wyk8.com.entity.QuestionInfo;
import wyk8.com.entity.SubjectT;
import wyk8.com.entity.SubjectType;
import wyk8.com.entity.T_AnalysisInfo;
import wyk8.com.entity.T_Ken;
import wyk8.com.entity.T_QuestionInfo;
import wyk8.com.entity.UserInfo;
import wyk8.com.entity.Version;
import wyk8.com.net.AccessNetManager;
import wyk8.com.net.ClientForSubject;
import wyk8.com.util.DialogHelper;
import wyk8.com.util.Logger;
import wyk8.com.util.MyApplication;
import wyk8.com.util.SystemParameter;
import wyk8.com.util.ToastHelper;
import wyk8.com.util.VailableHelper;
import wyk8.com.view.SlidingLayout;

public class HomePageActivity extends BaseActivity {
	/**
	 * Message codes for mHandler; several share values with dbHandler codes (FAIL and
	 * SET_SUBJECT_DONE are both 1, GET_SUBJECT and HAS_NEW_MESSAGE both 2), so a code only has
	 * meaning together with the handler it is sent to.
	 */
	private static final int GET_USERINFO = 14;
	private static final int ILLEGAL_LOGGING = 3;
	private static final int GET_SERVERVER = 10;
	private static final int NEED_UPDATE = 9;
	private static final int GET_UPDATEINFO = 12;
	private static final int SQL_OPERATE = 13;
	private static final int RELOAD = 4;
	private static final int GET_SUBJECT = 2;
	public static final int FAIL = 1;
	public static final int SWITCH = 22;
	public static final int SET_SUBJECT_DONE = 1;
	private PushAgent mPushAgent;
	/**
	 * Static flags for the press-back-twice-to-exit rule in onKeyDown; isExit marks a first press
	 * within the last two seconds, hasTask marks that a reset timer is already scheduled.
	 */
	private static Boolean isExit = false;
	private static Boolean hasTask = false;
	// 消息推送code
	public static final int HAS_NEW_MESSAGE = 2;
	public static final int HAS_NO_NEW_MESSAGE = 3;
	private boolean isShow;
	private PackageInfo packageInfo;
	/**
	 * Codes posted by runnable2 to mHandler, selecting which of three texts the package label
	 * shows.
	 */
	private static final int PACKAGENAME_NULL = 6;
	protected static final int HASPACKAGE_CONTENT = 7;
	protected static final int PACKAGE_END = 8;
	/**
	 * mHandler handles startup, login, version and navigation results; dbHandler handles update
	 * progress, message icon state and the subject-chosen callback. Both are created on the UI
	 * thread, so their handleMessage runs there even when the message comes from a worker thread.
	 */
	private Handler mHandler;
	private Handler dbHandler;
	private TextView tvPackage;
	/**
	 * Server update result keyed by table name, such as "T_QuestionInfo" or "Version"; written by
	 * updateRunnable before any update message is posted, then read by dealData and by both
	 * dbHandler update cases.
	 */
	private HashMap<String, ArrayList<?>> map;
	/**
	 * Update progress counter: set to about a tenth of the row total by GET_UPDATEINFO and raised
	 * by one for each SQL_OPERATE until it equals the bar maximum.
	 */
	private int progress;
	private DialogHelper helper;
	private MySimpleAdapter adapter;
	private SlidingLayout slidingLayout;
	private TextView tvUserName;
	private ImageView ivMenu;
	private TextView tSubject_type;
	private ImageView ivSubImg;
	LinearLayout llChapter;
	private ImageView ivChapterTest;
	private TextView tv_chapter_test;
	LinearLayout llComposite;
	private ImageView ivComposite;
	private TextView tvComposite;
	LinearLayout llKnowledge;
	ImageView ivPast;
	TextView tvPast;
	LinearLayout llDaily;
	ImageView ivDaily;
	TextView tvDaily;
	LinearLayout llMyhar;
	ImageView ivColligate;
	TextView tvColligate;
	LinearLayout llMyfault;
	ImageView ivFault;
	TextView tvFault;
	private LinearLayout llCapabilityTest;
	TextView tvCapability;
	ImageView ivCapability;
	private LinearLayout llNoteTest;
	TextView tvNote;
	ImageView ivNote;
	ImageView ivWish;
	TextView tvWish;
	private LinearLayout llMySet;
	private LinearLayout llRightText;
	private ImageView ivSingleLine;
	private List<SubjectType> subjectTypes;
	private SharedPreferences.Editor editor;
	private String chooseSubject;
	private String chooseSubjectId;
	private SubjectType subjectType;
	private ImageView ivMessage;
	private ImageView ivLineOne;
	private ImageView ivLineTwo;
	private ImageView ivLineThree;
	private ImageView ivLineFour;
	private ImageView ivLineFive;
	private ImageView ivLineSix;
	private ImageView ivLineSeven;
	private ImageView ivLineEight;
	private ImageView ivLineNine;
	private ImageView ivLineTen;

	private ListView lvLeftSubject;

	private RelativeLayout rlRight;

	/**
	 * Server bank version read from preferences; compared as a number against curServerVer in the
	 * GET_SERVERVER case.
	 */
	private String maxServerVer;

	/**
	 * Local bank version from the database, set by runnable and passed to the server by
	 * updateRunnable.
	 */
	private String curServerVer;

	private UserInfo userInfo;
	private ImageView llLeftCenter;
	private AccessNetManager accessNetManager = null;
	private int mode;// 日间模式和夜间模式的标识，1-日间，其余-夜间

	private boolean is_from_myques = false;
	private String userName;

	private DialogHelper updateDialog;
	/**
	 * While true, the back key cannot close the update progress bar; cleared when the last
	 * SQL_OPERATE fills the bar.
	 */
	private boolean isUpdating = false;
	private DialogHelper PackageDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		helper = new DialogHelper(this);
		updateDialog = new DialogHelper(this);
		// The layout has to be set before findViews, which looks up every view in it.
		setContent2BaseView(R.layout.activity_homepage);
		mode = SystemParameter.getInstance(this).getInt("exmaMode", 1);
		userName = SystemParameter.getInstance(this).getString("username", "");
		findViews();
		// Handlers are created before the startup thread starts, because that thread posts to
		// mHandler straight away.
		setHandler();
		PackageDialog = new DialogHelper(this);
		showProgress(getString(R.string.subject_getting));
		// Runs the version and login check off the UI thread; its results come back as mHandler
		// messages, and each of them closes the progress shown just above.
		new Thread(runnable).start();
		setListeners();
		//友盟通知推推送
		mPushAgent = PushAgent.getInstance(this);
		// Push registration; the alias is added on a worker thread just below, and any failure
		// only logs.
		mPushAgent.enable();
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					if (mPushAgent.addAlias(SystemParameter.getUserName(HomePageActivity.this), "BAIDU")) {
						Logger.e("DJY", "添加推送ID成功");
						Logger.e("Device token", UmengRegistrar.getRegistrationId(HomePageActivity.this));
					} else {
						Logger.e("DJY", "添加推送ID失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
					Logger.e("DJY", "添加推送ID失败");
				}
			}
		}).start();
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Runs this database maintenance call on its own thread so onCreate does not wait
				// for it.
				DBManager.getInstance(HomePageActivity.this).resetKenName();
			}
		}).start();
	}

	/**
	 * Builds both handlers; setListeners and the runnables use them, so this must run before
	 * either.
	 */
	@SuppressLint("HandlerLeak") private void setHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Every mHandler message closes the progress dialog first, whatever its code,
				// including codes that only show a toast.
				dismissProgress();
				switch (msg.what) {
				case FAIL:
					ToastHelper.showTost(HomePageActivity.this, getString(R.string.local_error), Toast.LENGTH_SHORT);
					break;
				case GET_SUBJECT:
					// A subject list that is non-null but empty means the subjects could not be
					// loaded, so the user gets a failure toast instead of a default subject.
					if (subjectTypes.size() > 0) {
						setDefaultSubject();
					} else {
						ToastHelper.showTost(HomePageActivity.this, getString(R.string.login_failed), Toast.LENGTH_SHORT);
					}
					break;
				case RELOAD:// 重新登陆
					ToastHelper.showTost(HomePageActivity.this, getString(R.string.reload), Toast.LENGTH_SHORT);
					restartLoginActivity();
					break;
				case ILLEGAL_LOGGING:// 非法登录
					ToastHelper.showTost(HomePageActivity.this, getString(R.string.illegal_logging),
							Toast.LENGTH_SHORT);
					break;
				case 5:// 更新题库失败
					ToastHelper.showTost(HomePageActivity.this, getString(R.string.login_failed), Toast.LENGTH_LONG);
					break;
				case PACKAGENAME_NULL:
					tvPackage.setText("了解优惠套餐");
					tvPackage.setTextColor(getResources().getColor(R.color.understand_package));
					break;
				case HASPACKAGE_CONTENT:
					tvPackage.setText("套餐有效期至:" + packageInfo.getPackageEndTime());
					tvPackage.setTextColor(getResources().getColor(R.color.master_degree_none));
					break;
				case PACKAGE_END:
					tvPackage.setText("套餐已过期");
					tvPackage.setTextColor(getResources().getColor(R.color.master_degree_none));
					break;
				case GET_SERVERVER:
					// Compares versions only when a network is active. For example, a saved server
					// version "20" and a local version "15" parse to 20 > 15, so NEED_UPDATE is
					// posted; equal values do nothing, and a value that is not a number is caught
					// and ignored.
					if (new AccessNetManager(HomePageActivity.this).isNetActive()) {
						maxServerVer = SystemParameter.getInstance(HomePageActivity.this).getString(
								"server_version", "");// 从xml文件中获取服务器版本号
						if (VailableHelper.isNotEmptyString(maxServerVer)) {
							try {
								long max = Long.parseLong(maxServerVer);
								long curSe = Long.parseLong(curServerVer);

								if (max > curSe) {// 服务器版本高于本地版本

									mHandler.sendEmptyMessage(NEED_UPDATE);// 通知是否需要更新
								}
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
					} else {
						ToastHelper.showTost(HomePageActivity.this, getString(R.string.no_net_access),
								Toast.LENGTH_SHORT);
					}
					break;
				case NEED_UPDATE:
					// On WiFi the user is asked to update with the WiFi wording, otherwise with
					// the mobile-data wording; in both cases confirming starts updateRunnable on a
					// new thread behind a progress bar.
					if (new AccessNetManager(HomePageActivity.this).isWiFiActive()) {
						updateDialog.createDialogWith2ButtonForUpdate(getString(R.string.update_paper_wifi),
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										updateDialog.dismissDialog();
										showProgressBar("正在更新本地题库.....");
										// Set before the thread starts so a back press during the
										// update cannot close the bar.
										isUpdating = true;
										new Thread(updateRunnable).start();
									}
								}, new OnClickListener() {
									@Override
									public void onClick(View v) {
										updateDialog.dismissDialog();
									}
								});
					} else {
						updateDialog.createDialogWith2ButtonForUpdate(getString(R.string.update_paper_no_wifi),
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										updateDialog.dismissDialog();
										showProgressBar("正在更新本地题库.....");
										new Thread(updateRunnable).start();
									}
								}, new OnClickListener() {
									@Override
									public void onClick(View v) {
										updateDialog.dismissDialog();
									}
								});
					}
					break;
				case SWITCH:
					// Opens the refined-topic screen for the currently chosen subject id and name.
					Intent moreintent = new Intent(HomePageActivity.this, TopicRefinedActivity.class);
					moreintent.putExtra("c_id", chooseSubjectId);
					moreintent.putExtra("subject", chooseSubject);
					startActivity(moreintent);
				// Posted by getUserinfoRunnable once the query ends; a null userInfo means no
				// local record for the saved username, reported as a login failure.
				case GET_USERINFO:
					dismissProgress();
					if (userInfo==null) {
						ToastHelper.showTost(HomePageActivity.this, getString(R.string.login_failed), Toast.LENGTH_LONG);
					}
					break;
				}
			}
		};

		dbHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case GET_UPDATEINFO:
					// Adds up the row counts of all thirteen table lists that dealData will
					// insert, skipping missing keys, so the bar maximum matches the number of
					// SQL_OPERATE messages to come.
					if (map.get("T_QuestionInfo") != null) {
						progress += map.get("T_QuestionInfo").size();
					}
					if (map.get("T_QueType") != null) {
						progress += map.get("T_QueType").size();
					}
					if (map.get("T_BasicQueType") != null) {
						progress += map.get("T_BasicQueType").size();
					}
					if (map.get("T_Subject") != null) {
						progress += map.get("T_Subject").size();
					}
					if (map.get("T_ChapterInfo") != null) {
						progress += map.get("T_ChapterInfo").size();
					}
					if (map.get("T_Ken") != null) {
						progress += map.get("T_Ken").size();
					}
					if (map.get("T_Options") != null) {
						progress += map.get("T_Options").size();
					}
					if (map.get("T_QueComplex") != null) {
						progress += map.get("T_QueComplex").size();
					}
					if (map.get("PaperInfo") != null) {
						progress += map.get("PaperInfo").size();
					}
					if (map.get("T_AnalysisInfo") != null) {
						progress += map.get("T_AnalysisInfo").size();
					}
					if (map.get("CourseInfoDetail") != null) {
						progress += map.get("CourseInfoDetail").size();
					}
					if (map.get("Ken") != null) {
						progress += map.get("Ken").size();
					}
					if (map.get("QuestionInfo") != null) {
						progress += map.get("QuestionInfo").size();
					}

					// The bar starts pre-filled by ten percent of the row total. For 200 rows: max
					// = 20 + 200 = 220 and progress = 20; after the 200 inserts progress reaches
					// 220. With 5 rows, (int) 0.5 is 0, so max = 5 and progress starts at 0.
					int max = (int) (progress * 0.1) + progress;
					progress = (int) (progress * 0.1);

					// This message is posted before dealData begins, and the handler processes
					// messages in order, so the maximum is set before any SQL_OPERATE arrives.
					getBar().setMax(max);
					getBar().setProgress(progress);
					getBar().invalidate();
					break;
				case SQL_OPERATE:
					// One message per inserted row; the update counts as complete only when
					// progress equals the bar maximum exactly.
					progress++;
					if (progress == getBar().getMax()) {
						dismissProgress();
						isUpdating = false;
						// On completion the first "Version" entry of the update map supplies the
						// new server and APK versions, which are stored so the next startup
						// compares against them.
						String updateApkVer = ((Version) map.get("Version").get(0)).getV_ApkVer();
						String updateServerVer = ((Version) map.get("Version").get(0)).getV_ServerVer();
						DBManager.getInstance(HomePageActivity.this).insertVersion(updateServerVer, updateApkVer);
						ToastHelper.showTost(HomePageActivity.this, "试卷更新完成", Toast.LENGTH_SHORT);
					} else {
						getBar().setProgress(progress);
						getBar().invalidate();
					}
					break;
				case HAS_NO_NEW_MESSAGE:
					ivMessage.setImageResource(R.drawable.selector_message_btn);
					break;
				case HAS_NEW_MESSAGE:
					ivMessage.setImageResource(R.drawable.selector_message_new);
					break;
				// The adapter is built with dbHandler, and this case applies the saved position in
				// CommonAPinterface.temp as the highlighted subject.
				case SET_SUBJECT_DONE:

					adapter.setChooseText(CommonAPinterface.temp);
					// On a first login the flag is cleared and committed before the menu click, so
					// the left subject menu is opened only once.
					if (SystemParameter.getInstance(HomePageActivity.this).getBoolean(
							CommonAPinterface.IS_FIRST_LOGIN, false)) {
						Editor isfrEditor = SystemParameter.getInstance(HomePageActivity.this).edit();
						isfrEditor.putBoolean(CommonAPinterface.IS_FIRST_LOGIN, false);
						isfrEditor.commit();
						ivMenu.performClick();
					}
					break;
				}
			}
		};
	}

	/**
	 * Loads the saved user's record off the UI thread; any exception becomes FAIL, otherwise
	 * GET_USERINFO reports the result, including null.
	 */
	Runnable getUserinfoRunnable=new Runnable() {
		
		@Override
		public void run() {
			
			try {
				userInfo = DBManager.getInstance(HomePageActivity.this).queryUserInfo(SystemParameter.getInstance(HomePageActivity.this).getString("username", ""));
				mHandler.sendEmptyMessage(GET_USERINFO);
			} catch (Exception e) {
				mHandler.sendEmptyMessage(FAIL);
			}
		}
	};
	
	/**
	 * Update worker: needs a non-empty local APK version, fetches the update map for the current
	 * server version, then inserts all rows. An SQLite error or empty APK version posts FAIL; any
	 * other exception posts code 5, the update-failed toast.
	 */
	Runnable updateRunnable = new Runnable() {
		@Override
		public void run() {

			try {
				String apkVer = DBManager.getInstance(HomePageActivity.this).selectApkVer();
				if (VailableHelper.isNotEmptyString(apkVer)) {
					map = ClientForSubject.getInstance().updatePaper(curServerVer, apkVer);
					// Sending GET_UPDATEINFO before dealData lets the UI set the bar maximum while
					// the inserts run on this thread.
					dbHandler.sendEmptyMessage(GET_UPDATEINFO);
					dealData();
				} else {
					mHandler.sendEmptyMessage(FAIL);

				}
			} catch (SQLiteException e) {
				mHandler.sendEmptyMessage(FAIL);
			} catch (Exception e) {
				mHandler.sendEmptyMessage(5);
			}
		}
	};

	/**
	 * Reads the user's package record and posts which package text to show; an empty name wins
	 * first, then a hasExpired value of "1" shows the end date, and everything else shows the
	 * expired text.
	 */
	Runnable runnable2 = new Runnable() {

		@Override
		public void run() {
			packageInfo = DBManager.getInstance(HomePageActivity.this).queryPackage(userName);

			if (VailableHelper.isEmptyString(packageInfo.getPackageName())) {
				mHandler.sendEmptyMessage(PACKAGENAME_NULL);
			} else if (VailableHelper.isNotEmptyString(packageInfo.getPackageName())
					&& packageInfo.getHasExpired().equals("1")) {
				mHandler.sendEmptyMessage(HASPACKAGE_CONTENT);
			} else {
				mHandler.sendEmptyMessage(PACKAGE_END);
			}

		}
	};

	/**
	 * Startup worker: loads the local version, posts GET_SERVERVER when one exists, then decides
	 * whether the session may load subjects.
	 */
	Runnable runnable = new Runnable() {
		public void run() {
			curServerVer = DBManager.getInstance(HomePageActivity.this).queryVersion();

			if (!curServerVer.equals("")) {
				mHandler.sendEmptyMessage(GET_SERVERVER);

			}
			// Users who signed in through the "is_from_qq" path skip the login check and go
			// straight to loading subjects; others need accessNetManager.isLogin() to pass, or
			// ILLEGAL_LOGGING is posted.
			boolean isFromQq = SystemParameter.getInstance(HomePageActivity.this).getBoolean(
					"is_from_qq", false);
			if (!isFromQq) {
				if (accessNetManager.isLogin()) {
					judgeLogin();
				} else {
					mHandler.sendEmptyMessage(ILLEGAL_LOGGING);
				}
			} else {
				judgeLogin();
			}

		}

		// Fills subjectTypes from the database; null sends the user back to login through RELOAD,
		// while any list, even an empty one, goes to GET_SUBJECT.
		private void judgeLogin() {
			subjectTypes = DBManager.getInstance(HomePageActivity.this).querySubject();
			if (subjectTypes == null) {
				mHandler.sendEmptyMessage(RELOAD);
			} else {
				mHandler.sendEmptyMessage(GET_SUBJECT);
			}
		}
	};

	/**
	 * Creates accessNetManager and an empty subjectTypes list before any thread runs, so click
	 * handlers that test subjectTypes.size() see zero until real subjects arrive.
	 */
	private void findViews() {
		accessNetManager = new AccessNetManager(this);// 实例化访问网络对象

		subjectTypes = new ArrayList<SubjectType>();
		subjectType = new SubjectType();
		tvPackage = (TextView) findViewById(R.id.tv_package);
		 tSubject_type = (TextView) findViewById(R.id.sub_type_text);
		tvUserName = (TextView) findViewById(R.id.tv_username);
		ivMenu = (ImageView) findViewById(R.id.iv_menu);
		llChapter = (LinearLayout) findViewById(R.id.ll_chapter);
		llComposite = (LinearLayout) findViewById(R.id.ll_composite);
		llKnowledge = (LinearLayout) findViewById(R.id.ll_knowledge);
		llDaily = (LinearLayout) findViewById(R.id.ll_daily_test);
		llMyhar = (LinearLayout) findViewById(R.id.ll_myhar);
		llMyfault = (LinearLayout) findViewById(R.id.ll_myfault);
		llLeftCenter = (ImageView) findViewById(R.id.ll_left_center);
		lvLeftSubject = (ListView) findViewById(R.id.lv_left_subject);
		lvLeftSubject.setDivider(null);
		slidingLayout = (SlidingLayout) findViewById(R.id.slidingLayout);
		ivMessage = (ImageView) findViewById(R.id.ib_message);
		rlRight = (RelativeLayout) findViewById(R.id.rl_right);
		// Gives the sliding layout the right-hand panel as the view whose touches drive the slide.
		slidingLayout.setScrollEvent(rlRight);

		ivSubImg = (ImageView) findViewById(R.id.sub_img);

		llCapabilityTest = (LinearLayout) findViewById(R.id.ll_capability_test);
		llNoteTest = (LinearLayout) findViewById(R.id.ll_note);
		ivChapterTest = (ImageView) findViewById(R.id.iv_chapter_test);
		tv_chapter_test = (TextView) findViewById(R.id.tv_chapter_test);
		ivComposite = (ImageView) findViewById(R.id.iv_composite_test);
		tvComposite = (TextView) findViewById(R.id.tv_composite_test);
		ivPast = (ImageView) findViewById(R.id.iv_past_test);
		tvPast = (TextView) findViewById(R.id.tv_past_test);
		ivDaily = (ImageView) findViewById(R.id.iv_daily_test);
		tvDaily = (TextView) findViewById(R.id.tv_daily_test);

		ivColligate = (ImageView) findViewById(R.id.iv_colligate_test);
		tvColligate = (TextView) findViewById(R.id.tv_colligate_test);
		ivFault = (ImageView) findViewById(R.id.iv_fault_test);
		tvFault = (TextView) findViewById(R.id.tv_fault_test);

		ivCapability = (ImageView) findViewById(R.id.iv_capability_test);
		tvCapability = (TextView) findViewById(R.id.tv_capability_test);
		ivNote = (ImageView) findViewById(R.id.iv_note);
		tvNote = (TextView) findViewById(R.id.tv_note);
		ivWish = (ImageView) findViewById(R.id.iv_wish_test);
		tvWish = (TextView) findViewById(R.id.tv_wish_test);
		llMySet = (LinearLayout) findViewById(R.id.tv_my_set);

		llRightText = (LinearLayout) findViewById(R.id.ll_right_text_model);
		ivSingleLine = (ImageView) findViewById(R.id.iv_single_line);

		ivLineOne = (ImageView) findViewById(R.id.iv_line_one);
		ivLineTwo = (ImageView) findViewById(R.id.iv_line_two);
		ivLineThree = (ImageView) findViewById(R.id.iv_line_three);
		ivLineFour = (ImageView) findViewById(R.id.iv_line_four);
		ivLineFive = (ImageView) findViewById(R.id.iv_line_five);
		ivLineSix = (ImageView) findViewById(R.id.iv_line_six);
		ivLineSeven = (ImageView) findViewById(R.id.iv_line_seven);
		ivLineNine = (ImageView) findViewById(R.id.iv_line_nine);
		ivLineTen = (ImageView) findViewById(R.id.iv_line_ten);

		llMySet.setBackgroundDrawable(getResources().getDrawable(R.drawable.left_menu_clector));

		// Shared Intent reused by the chapter, composite and past-paper listeners; because the
		// same object is reused, extras put by one click stay on it for later clicks.
		intent = new Intent();
		editor = SystemParameter.getInstance(this).edit();
		// 用户名加下划线
		tvUserName.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		// The displayed name comes from "TrueName" for users of the "is_from_qq" sign-in,
		// otherwise from the stored username.
		if (SystemParameter.getInstance(this).getBoolean("is_from_qq", false)) {
			tvUserName.setText(SystemParameter.getInstance(this).getString("TrueName", ""));
		} else {
			tvUserName.setText(SystemParameter.getUserName(this));
		}

	}

	private Intent intent;

	/**
	 * Wires every click and touch listener; it reads fields set by findViews and setHandler, so it
	 * runs after both.
	 */
	private void setListeners() {

		ivMessage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(HomePageActivity.this, MessageActivity.class));
			}
		});
		llChapter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Chapter practice needs at least one loaded subject; before GET_SUBJECT fills the
				// list, a toast is shown instead.
				if (subjectTypes.size() > 0) {
					jumpChapterActivity();
				} else {
					ToastHelper.showTost(HomePageActivity.this, getString(R.string.unable_get_data),
							Toast.LENGTH_SHORT);
				}
			}
		});
		llComposite.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (subjectTypes.size() > 0) {
					intent.setClass(HomePageActivity.this, ColligateExeActivity.class);
					// selectedType 2 opens the composite test mode of ColligateExeActivity; the
					// past-paper entry below uses 3 with the same screen.
					intent.putExtra("selectedType", 2);
					intent.putExtra("moduleName", "综合测试");
					if (subjectType != null) {
						intent.putExtra("c_name", chooseSubject);
					}
					startActivity(intent);
				} else {
					ToastHelper.showTost(HomePageActivity.this, getString(R.string.unable_get_data),
							Toast.LENGTH_SHORT);
				}
			}
		});
		llKnowledge.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				intent.setClass(HomePageActivity.this, ColligateExeActivity.class);
				intent.putExtra("selectedType", 3);
				intent.putExtra("moduleName", "真题模拟");
				if (subjectType != null) {
					intent.putExtra("c_name", chooseSubject);
				}
				startActivity(intent);
			}
		});
		llDaily.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// packageInfo is filled by runnable2 on a worker thread, so a tap before it
				// finishes does nothing.
				if (packageInfo == null) {
					return;
				}
				// A package of type "1" with hasExpired "1" opens the daily test; type "1" with
				// "0" shows the expired dialog that leads to the package page; any other
				// combination opens DialogActivity with the "zonghe" target.
				if (packageInfo.getPackageType().equals("1") && packageInfo.getHasExpired().equals("1")) {
					startActivity(new Intent(HomePageActivity.this, DailyTestActivity.class));
				} else if (packageInfo.getPackageType().equals("1") && packageInfo.getHasExpired().equals("0")) {
					PackageDialog.createDialogWith2Button("你购买的 \"" + packageInfo.getPackageName() + "\"套餐已过期！"
							+ "\r\n" + "购买日期:" + packageInfo.getPackageStartTime() + "\r\n" + "有效日期:"
							+ packageInfo.getPackageEndTime() + "\r\n" + "套餐题库已失效,是否继续购买？",

							new OnClickListener() {

								@Override
								public void onClick(View v) {
									PackageDialog.dismissDialog();
									Intent intent = new Intent();
									intent.setClass(HomePageActivity.this, PackageIntrodunceActivity.class);
									startActivity(intent);
								}
							}, null);
				} else {
					Intent intent = new Intent(HomePageActivity.this, DialogActivity.class);
					intent.putExtra("GOTO", "zonghe");
					startActivity(intent);
				}
			}
		});
		llMyhar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The flag is committed to preferences before the screen opens so the next screen
				// can read which list was chosen; this entry saves true with MType "1", the
				// wrong-answer entry below saves false with MType "2".
				is_from_myques = true;
				// 存储点击列表状态
				SharedPreferences.Editor editor = SystemParameter.getInstance(HomePageActivity.this).edit();
				editor.putBoolean("is_from_myques", is_from_myques);
				editor.commit();
				Intent myQuesIntent = new Intent();
				myQuesIntent.setClass(HomePageActivity.this, MyHarActivity.class);
				myQuesIntent.putExtra("C_id", chooseSubjectId);
				myQuesIntent.putExtra("MType", "1");
				startActivity(myQuesIntent);

			}
		});
		llMyfault.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				is_from_myques = false;
				// 存储跳转时错题列表还是易错题列表的状态
				SharedPreferences.Editor editor = SystemParameter.getInstance(HomePageActivity.this).edit();
				editor.putBoolean("is_from_myques", is_from_myques);
				editor.commit();
				Intent myWroTopiIntent = new Intent();
				myWroTopiIntent.setClass(HomePageActivity.this, MyFauActivity.class);
				myWroTopiIntent.putExtra("C_id", chooseSubjectId);
				myWroTopiIntent.putExtra("MType", "2");
				startActivity(myWroTopiIntent);

			}
		});

		llCapabilityTest.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent().setClass(HomePageActivity.this, CompetencyAssessmentReportActivity.class));
			}
		});

		llNoteTest.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent().setClass(HomePageActivity.this, MyNoteActivity.class));
			}
		});

		// 精题精炼：心愿一行
		((View) tvWish.getParent()).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Posted through mHandler rather than started directly, so the SWITCH case also
				// closes the progress dialog first.
				mHandler.sendEmptyMessage(SWITCH);
			}
		});

		llLeftCenter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only acts while the left menu is open: the menu slides closed and the profile
				// screen opens 200 ms later from a worker thread, carrying userInfo as it stands
				// at that moment.
				if (slidingLayout.isLeftLayoutVisible()) {
					slidingLayout.scrollToRightLayout();
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							try {
								Thread.sleep(200);
							} catch (InterruptedException e) {
								
								e.printStackTrace();
							}
							
							Intent mIntent = new Intent();
							Bundle value = new Bundle();
							value.putSerializable("userinfo", userInfo);
							mIntent.putExtra("bundle", value);
							mIntent.setClass(HomePageActivity.this, PersonalDataActivity.class);
							startActivity(mIntent);
						}
					}).start();
					

				}
			}
		});

		tvUserName.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent();
				if (slidingLayout.isLeftLayoutVisible()) {
					slidingLayout.scrollToRightLayout();
					// This variant sleeps the 200 ms on the UI thread before opening the profile
					// screen, and only while the left menu is open.
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						
						e.printStackTrace();
					}
					Bundle value = new Bundle();
					value.putSerializable("userinfo", userInfo);
					mIntent.putExtra("bundle", value);
					mIntent.setClass(HomePageActivity.this, PersonalDataActivity.class);
					startActivity(mIntent);

				}
			}
		});
		tvUserName.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Swapping the paint flags and setting the same text again forces a redraw,
				// removing the underline while pressed and restoring it on release.
				if (event.getAction() ==MotionEvent.ACTION_DOWN) {
					// 按下时去掉下划线
					tvUserName.getPaint().setFlags(Paint.DEV_KERN_TEXT_FLAG);
					tvUserName.setText(tvUserName.getText().toString());
				}
				if (event.getAction() ==MotionEvent.ACTION_UP) {
					// 抬起时恢复下划线
					tvUserName.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
					tvUserName.setText(tvUserName.getText().toString());
				}

				// Returning false leaves the event unconsumed, so the click listener still fires.
				return false;
			}
		});

		ivMenu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 在左边？
				if (slidingLayout.isLeftLayoutVisible()) {
					// 那么右滑，显示全部画面
					slidingLayout.scrollToRightLayout();
					// 在右边
				} else {
					// 那么左滑，显示左边画面
					slidingLayout.scrollToLeftLayout();
				}
			}
		});

		llMySet.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(HomePageActivity.this, SettingActivity.class);
				startActivity(intent);
			}
		});
		tvPackage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (packageInfo == null) {
					return;
				}
				// Opens the package introduction unless the user has a named, type "1" package
				// whose hasExpired is "1"; a missing name, an expired flag or another type all
				// lead there.
				if (!VailableHelper.isNotEmptyString(packageInfo.getPackageName())
						|| !packageInfo.getHasExpired().equals("1") || !packageInfo.getPackageType().equals("1")) {
					Intent intent = new Intent(HomePageActivity.this, PackageIntrodunceActivity.class);
					startActivity(intent);
				}
			}
		});
		tvPackage.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// The package label works the other way from the username: underlined only while
				// pressed.
				if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
					// 按下时加下划线
					tvPackage.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
					tvPackage.setText(tvPackage.getText().toString());
				}
				if (arg1.getAction() == MotionEvent.ACTION_UP) {
					// 抬起时去掉下划线
					tvPackage.getPaint().setFlags(Paint.DEV_KERN_TEXT_FLAG);
					tvPackage.setText(tvPackage.getText().toString());

				}
				return false;
			}
		});
	}

	/**
	 * Back presses close things in priority order: the progress bar (unless an update is running),
	 * the package dialog, the update dialog, and only then the exit rule.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isProgressBarShow()) {
				if (!isUpdating) {
					dismissProgress();
				}
			} else if (PackageDialog != null && PackageDialog.isShow()) {
				PackageDialog.dismissDialog();
			} else if (updateDialog != null && updateDialog.isShow()) {
				updateDialog.dismissDialog();
			} else {
				// The first press sets isExit and schedules one timer; a second press within 2000
				// ms exits the whole app, while after that the timer clears both flags and the
				// next press counts as a first press again.
				if (!isExit) {
					isExit = true;
					ToastHelper.showTost(HomePageActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT);
					if (!hasTask) {
						hasTask = true;
						Timer tExit = new Timer();
						tExit.schedule(new TimerTask() {
							@Override
							public void run() {
								isExit = false; // 取消退出
								hasTask = false;
							}
						}, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务
					}

				} else {
					MyApplication.getInstance().exit();
				}

			}
		}
		// Returns false for every key, back included.
		return false;
	}
	

	/**
	 * Opens MenuOutActivty instead of a menu when no progress bar or helper dialog is showing;
	 * returning false keeps the system menu from appearing.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (!isProgressBarShow() && !helper.isShow()) {
			startActivity(new Intent(HomePageActivity.this, MenuOutActivty.class));
		}

		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clearing isShow ends the message-polling loop started in onResume after its current
		// sleep.
		isShow = false;
		MobclickAgent.onPause(this);
	}

	// 获取消息
	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);
		isShow = true;
		// Polls the database every 3000 ms while the screen is visible and posts the new-message
		// or no-message icon code to dbHandler; each onResume starts a fresh loop.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					while (isShow) {
						if (DBManager.getInstance(HomePageActivity.this).hasNewMessage(
								SystemParameter.getUserName(HomePageActivity.this))) {
							dbHandler.sendEmptyMessage(HAS_NEW_MESSAGE);
						} else {
							dbHandler.sendEmptyMessage(HAS_NO_NEW_MESSAGE);
						}
						Thread.sleep(3000);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
		// User and package data are reloaded on every resume so changes made on other screens show
		// up here.
		new Thread(getUserinfoRunnable).start();
		new Thread(runnable2).start();
		// Mode is read again on each resume; 1 selects the day resources, any other value the
		// night ones.
		mode = SystemParameter.getInstance(this).getInt("exmaMode", 1);

		if (mode == 1) {
			ivSubImg.setImageResource(R.drawable.app_name);
			tSubject_type.setTextColor(getResources().getColor(R.color.understand_package));
			// 第一排
			llChapter.setBackgroundResource(R.drawable.selector_homepage_right);
			ivChapterTest.setImageResource(R.drawable.chapter_icon);
			tv_chapter_test.setTextColor(getResources().getColor(R.color.home_chapter));

			rlRight.setBackgroundResource(R.drawable.app_bg);
			llComposite.setBackgroundResource(R.drawable.selector_homepage_right);
			ivComposite.setImageResource(R.drawable.composite_icon);
			tvComposite.setTextColor(getResources().getColor(R.color.home_chapter));

			// 第二排
			llKnowledge.setBackgroundResource(R.drawable.selector_homepage_right);
			ivPast.setImageResource(R.drawable.past_icon);
			tvPast.setTextColor(getResources().getColor(R.color.home_chapter));
			llDaily.setBackgroundResource(R.drawable.selector_homepage_right);
			ivDaily.setImageResource(R.drawable.daily_icon);
			tvDaily.setTextColor(getResources().getColor(R.color.home_chapter));

			// 第三排
			llMyhar.setBackgroundResource(R.drawable.selector_homepage_right);
			ivColligate.setImageResource(R.drawable.colligate_icon);
			tvColligate.setTextColor(getResources().getColor(R.color.home_chapter));
			llMyfault.setBackgroundResource(R.drawable.selector_homepage_right);
			ivFault.setImageResource(R.drawable.fault_bg_icon);
			tvFault.setTextColor(getResources().getColor(R.color.home_chapter));

			// 第四排
			llCapabilityTest.setBackgroundResource(R.drawable.selector_homepage_right);
			ivCapability.setImageResource(R.drawable.capability_icon);
			tvCapability.setTextColor(getResources().getColor(R.color.home_chapter));
			llNoteTest.setBackgroundResource(R.drawable.selector_homepage_right);
			ivNote.setImageResource(R.drawable.note_icon);
			tvNote.setTextColor(getResources().getColor(R.color.home_chapter));
			ivWish.setImageResource(R.drawable.wish_icon);
			tvWish.setTextColor(getResources().getColor(R.color.wish_color));

			llRightText.setBackgroundColor(getResources().getColor(R.color.unclick_bg));
			ivSingleLine.setBackgroundColor(getResources().getColor(R.color.wish_color));
			ivLineOne.setBackgroundColor(getResources().getColor(R.color.wish_color));
			ivLineTwo.setBackgroundColor(getResources().getColor(R.color.wish_color));
			ivLineThree.setBackgroundColor(getResources().getColor(R.color.wish_color));
			ivLineFour.setBackgroundColor(getResources().getColor(R.color.wish_color));
			ivLineFive.setBackgroundColor(getResources().getColor(R.color.wish_color));
			ivLineSix.setBackgroundColor(getResources().getColor(R.color.wish_color));
			ivLineSeven.setBackgroundColor(getResources().getColor(R.color.wish_color));
			ivLineNine.setBackgroundColor(getResources().getColor(R.color.wish_color));
			ivLineTen.setBackgroundColor(getResources().getColor(R.color.wish_color));

		} else {
			ivSubImg.setImageResource(R.drawable.app_name_night);
			tSubject_type.setTextColor(getResources().getColor(R.color.understand_package_night));
			// 第一排
			llChapter.setBackgroundResource(R.drawable.selector_homepage_right_night);
			ivChapterTest.setImageResource(R.drawable.chapter_icon_night);
			tv_chapter_test.setTextColor(getResources().getColor(R.color.gray_upload));

			rlRight.setBackgroundResource(R.drawable.app_bg_night);
			llComposite.setBackgroundResource(R.drawable.selector_homepage_right_night);
			ivComposite.setImageResource(R.drawable.composite_icon_night);
			tvComposite.setTextColor(getResources().getColor(R.color.gray_upload));
			// 第二排
			llKnowledge.setBackgroundResource(R.drawable.selector_homepage_right_night);
			ivPast.setImageResource(R.drawable.past_icon_night);
			tvPast.setTextColor(getResources().getColor(R.color.gray_upload));
			llDaily.setBackgroundResource(R.drawable.selector_homepage_right_night);
			ivDaily.setImageResource(R.drawable.daily_icon_night);
			tvDaily.setTextColor(getResources().getColor(R.color.gray_upload));
			// 第三排
			llMyhar.setBackgroundResource(R.drawable.selector_homepage_right_night);
			ivColligate.setImageResource(R.drawable.colligate_icon_night);
			tvColligate.setTextColor(getResources().getColor(R.color.gray_upload));
			llMyfault.setBackgroundResource(R.drawable.selector_homepage_right_night);
			ivFault.setImageResource(R.drawable.fault_bg_icon_night);
			tvFault.setTextColor(getResources().getColor(R.color.gray_upload));
			// 第四排
			llCapabilityTest.setBackgroundResource(R.drawable.selector_homepage_right_night);
			ivCapability.setImageResource(R.drawable.capability_icon_night);
			tvCapability.setTextColor(getResources().getColor(R.color.gray_upload));
			llNoteTest.setBackgroundResource(R.drawable.selector_homepage_right_night);
			ivNote.setImageResource(R.drawable.note_icon_night);
			tvNote.setTextColor(getResources().getColor(R.color.gray_upload));
			ivWish.setImageResource(R.drawable.wish_icon_night);
			tvWish.setTextColor(getResources().getColor(R.color.chart_text_color));

			llRightText.setBackgroundColor(getResources().getColor(R.color.background_color_light));
			ivSingleLine.setBackgroundColor(getResources().getColor(R.color.left_menu_unselect));
			ivLineOne.setBackgroundColor(getResources().getColor(R.color.left_menu_unselect));
			ivLineTwo.setBackgroundColor(getResources().getColor(R.color.left_menu_unselect));
			ivLineThree.setBackgroundColor(getResources().getColor(R.color.left_menu_unselect));
			ivLineFour.setBackgroundColor(getResources().getColor(R.color.left_menu_unselect));
			ivLineFive.setBackgroundColor(getResources().getColor(R.color.left_menu_unselect));
			ivLineSix.setBackgroundColor(getResources().getColor(R.color.left_menu_unselect));
			ivLineSeven.setBackgroundColor(getResources().getColor(R.color.left_menu_unselect));
			ivLineNine.setBackgroundColor(getResources().getColor(R.color.left_menu_unselect));
			ivLineTen.setBackgroundColor(getResources().getColor(R.color.left_menu_unselect));

		}

	}

	/**
	 * Runs on the UI thread after subjects load: builds the subject list adapter, then restores
	 * the saved subject, falling back to the first subject and position 0 on a first run.
	 */
	private void setDefaultSubject() {
		adapter = new MySimpleAdapter(HomePageActivity.this, subjectTypes, dbHandler);
		lvLeftSubject.setAdapter(adapter);
		lvLeftSubject.setOnItemClickListener(oicl);
		// 在 首选项中获取 参数
		chooseSubject = SystemParameter.getInstance(HomePageActivity.this).getString("chooseSubject",
				subjectTypes.get(0).getC_name());
		chooseSubjectId = SystemParameter.getInstance(HomePageActivity.this).getString(
				"chooseSubjectId", subjectTypes.get(0).getC_id());
		CommonAPinterface.temp = SystemParameter.getInstance(HomePageActivity.this).getInt("position",
				0);
		// The restored values are written back at once, so the defaults taken from the first
		// subject are saved for later launches.
		editor.putString("chooseSubject", chooseSubject);
		editor.putString("chooseSubjectId", chooseSubjectId);
		editor.putInt("position", CommonAPinterface.temp);
		editor.commit();
		tSubject_type.setText(chooseSubject);
	}

	/**
	 * Clears every tracked activity, then opens login with the stored "App_key" and finishes this
	 * screen.
	 */
	private void restartLoginActivity() {
		MyApplication.getInstance().clearAllActivity();
		Intent intent = new Intent(HomePageActivity.this, LoginActivity.class);
		intent.putExtra("App_key",
				SystemParameter.getInstance(HomePageActivity.this).getString("App_key", ""));
		startActivity(intent);
		finish();
	}

	/**
	 * Opens chapter practice through the shared intent with the current subject name, id and
	 * username.
	 */
	private void jumpChapterActivity() {
		intent.setClass(HomePageActivity.this, SectionActivity.class);
		intent.putExtra("subject", chooseSubject);
		if (subjectType != null) {
			intent.putExtra("chooseSubjectId", chooseSubjectId);// 科目号码
			intent.putExtra("userName", userName);// 当前用户名
		}
		startActivity(intent);
	}

	/**
	 * Picks a subject from the left list: only while that list is visible does it close the menu,
	 * highlight the row, update CommonAPinterface.temp and save name, id and position, so a
	 * restart restores the same subject.
	 */
	private OnItemClickListener oicl = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (slidingLayout.isLeftLayoutVisible()) {
				// 那么右滑，显示全部画面
				slidingLayout.scrollToRightLayout();

				adapter.setChooseText(position);
				CommonAPinterface.temp = position;
				chooseSubject = subjectTypes.get(position).getC_name();
				chooseSubjectId = subjectTypes.get(position).getC_id();
				editor.putString("chooseSubject", chooseSubject);
				editor.putString("chooseSubjectId", chooseSubjectId);
				editor.putInt("position", position);
				editor.commit();

				tSubject_type.setText(chooseSubject);
			}
		}
	};

	/**
	 * Runs on the update worker thread. For each of the thirteen table lists in map it inserts or
	 * replaces every row and posts one SQL_OPERATE per row, the same keys counted by
	 * GET_UPDATEINFO. If a database call throws midway, updateRunnable reports the failure and the
	 * bar stops short of its maximum.
	 */
	private void dealData() {
		ArrayList<T_QuestionInfo> questionInfos = (ArrayList<T_QuestionInfo>) map
				.get("T_QuestionInfo");
		if (questionInfos != null && questionInfos.size() > 0) {
			for (T_QuestionInfo questionInfo : questionInfos) {
				DBManager.getInstance(HomePageActivity.this).insertOrReplaceQuestionInfo(
						questionInfo.getI_QuestionInfoID(), questionInfo.getI_QueTypeID(),
						questionInfo.getI_BasicQueTypeID(), questionInfo.getC_MQuestionTitle(),
						questionInfo.getC_QuestionAnswer(), questionInfo.getI_SubjectID(), questionInfo.getI_ChapterID(),
						questionInfo.getI_KenID(), questionInfo.getI_ComplexID(), questionInfo.getC_MAnalysis(),
						questionInfo.getI_State(), questionInfo.getG_OldID(), questionInfo.getI_Difficulty());
				// One message per row keeps the count in step with the total computed in
				// GET_UPDATEINFO.
				dbHandler.sendEmptyMessage(SQL_OPERATE);
			}
		}

		ArrayList<QueType> queTypes = (ArrayList<QueType>) map.get("T_QueType");
		
				if (queTypes != null && queTypes.size() > 0) {
					for (QueType queType : queTypes) {
						DBManager.getInstance(HomePageActivity.this).insertOrReplaceQueType(queType.getI_QueTypeID(),
								queType.getC_QueTypeName(), queType.getC_Description(), queType.getI_Score(),
								queType.getI_MaxTime());
						dbHandler.sendEmptyMessage(SQL_OPERATE);
					}
				}

		ArrayList<BasicQueType> basicQueTypes = (ArrayList<BasicQueType>) map.get("T_BasicQueType");
		if (basicQueTypes != null && basicQueTypes.size() > 0) {
			for (BasicQueType basicQueType : basicQueTypes) {
				DBManager.getInstance(HomePageActivity.this).insertOrReplaceBasicQueType(
						basicQueType.getI_BasicQueTypeID(), basicQueType.getC_BasicQueTypeName(),
						basicQueType.getC_ExeCode(), basicQueType.getI_ShowSort());
				dbHandler.sendEmptyMessage(SQL_OPERATE);
			}
		}

		ArrayList<SubjectT> subjectTs = (ArrayList<SubjectT>) map.get("T_Subject");
		if (subjectTs != null && subjectTs.size() > 0) {
			for (SubjectT subjectT : subjectTs) {
				DBManager.getInstance(HomePageActivity.this).insertOrReplaceSubjectT(subjectT.getI_SubjectID(),
						subjectT.getC_SubjectName(), subjectT.getC_Description());
				dbHandler.sendEmptyMessage(SQL_OPERATE);
			}
		}

		ArrayList<ChapterInfo> chapterInfos = (ArrayList<ChapterInfo>) map.get("T_ChapterInfo");
		if (chapterInfos != null && chapterInfos.size() > 0) {
			for (ChapterInfo chapterInfo : chapterInfos) {
				DBManager.getInstance(HomePageActivity.this).insertOrReplaceChapterInfo(chapterInfo.getI_ChapterID(),
						chapterInfo.getC_ChapterName(), chapterInfo.getC_Description(), chapterInfo.getI_SubjectID(),
						chapterInfo.getI_ParentID(), chapterInfo.getI_Order());
				dbHandler.sendEmptyMessage(SQL_OPERATE);
			}
		}

		ArrayList<T_Ken> kens = (ArrayList<T_Ken>) map.get("T_Ken");
		if (kens != null && kens.size() > 0) {
			for (T_Ken ken : kens) {
				DBManager.getInstance(HomePageActivity.this).insertOrReplaceKen(ken.getI_KenID(), ken.getC_KenName(),
						ken.getI_SubjectID(), ken.getI_ParentID(), ken.getI_Order());
				dbHandler.sendEmptyMessage(SQL_OPERATE);
			}
		}

		ArrayList<Options> options = (ArrayList<Options>) map.get("T_Options");
		if (options != null && options.size() > 0) {
			for (Options option : options) {
				DBManager.getInstance(HomePageActivity.this).insertOrReplaceOptions(option.getI_OptionsID(),
						option.getI_QuestionInfoID(), option.getC_OptionName(), option.getC_MOptionContent());
				dbHandler.sendEmptyMessage(SQL_OPERATE);
			}
		}

		ArrayList<QueComplex> queComplexs = (ArrayList<QueComplex>) map.get("T_QueComplex");
		if (queComplexs != null && queComplexs.size() > 0) {
			for (QueComplex queComplex : queComplexs) {
				DBManager.getInstance(HomePageActivity.this).insertOrReplaceQueComplex(queComplex.getI_ComplexID(),
						queComplex.getC_MQuestionTitle(), queComplex.getI_QueCount(), queComplex.getG_OldID());
				dbHandler.sendEmptyMessage(SQL_OPERATE);
			}
		}
		ArrayList<PaperInfo> paperInfos = (ArrayList<PaperInfo>) map.get("PaperInfo");
		if (paperInfos != null && paperInfos.size() > 0) {
			for (PaperInfo paperInfo : paperInfos) {
				DBManager.getInstance(HomePageActivity.this).insertOrReplacePaperInfo(paperInfo.getPaperInfoID(),
						paperInfo.getI_ChapterId(), paperInfo.getPaperUseStatus(), paperInfo.getPaperType(),
						paperInfo.getPaperUserName(), paperInfo.getProvince(), paperInfo.getPaperDifficulty(),
						paperInfo.getPaperTotalNum(), paperInfo.getPaperTotalScore(), paperInfo.getI_SubjectID(),
						paperInfo.getPaperSort());
				dbHandler.sendEmptyMessage(SQL_OPERATE);
			}
		}
		ArrayList<T_AnalysisInfo> tAnalysisInfo = (ArrayList<T_AnalysisInfo>) map.get("T_AnalysisInfo");
		if(tAnalysisInfo !=null && tAnalysisInfo.size()>0){
			for(T_AnalysisInfo tanalysisinfo:tAnalysisInfo){
				DBManager.getInstance(HomePageActivity.this).insertOrReplaceTanalysisInfo(tanalysisinfo.getI_AnalysisInfo(),
								tanalysisinfo.getG_OldID(), tanalysisinfo.getC_OptionA(), tanalysisinfo.getC_OptionB(),
								tanalysisinfo.getC_OptionC(), tanalysisinfo.getC_OptionD(), tanalysisinfo.getC_Analysis());
						dbHandler.sendEmptyMessage(SQL_OPERATE);
			}
		}
		ArrayList<CourseInfoDetail> courseInfoDetails=(ArrayList<CourseInfoDetail>) map.get("CourseInfoDetail");
		if(courseInfoDetails !=null && courseInfoDetails.size()>0)
		{
			for (CourseInfoDetail courseInfoDetail : courseInfoDetails) {
				DBManager.getInstance(HomePageActivity.this).insertOrReplaceCourseInfoDetail(courseInfoDetail.getCourseInfoDetailID(),
						courseInfoDetail.getCourseInfoID(), courseInfoDetail.getCourseInfoDetailName(), courseInfoDetail.getStatues(), courseInfoDetail.getPlayUrl(),
						courseInfoDetail.getCSort(), courseInfoDetail.getCloudVideoID(), courseInfoDetail.getPlanDays(), courseInfoDetail.getPaperInfoID(), courseInfoDetail.getExamSubjectId());
				dbHandler.sendEmptyMessage(SQL_OPERATE);
			}
		}
		ArrayList<Ken> ken =(ArrayList<Ken>) map.get("Ken");
		if(ken !=null && ken.size()>0)
		{
			for (Ken kenth : ken) {
				// The "Ken" list uses a different insertOrReplaceKen overload from the "T_Ken"
				// list above, picked by its longer argument list.
				DBManager.getInstance(HomePageActivity.this).insertOrReplaceKen(kenth.getOid(),
						kenth.getsName(), kenth.getsDescription(), kenth.getsCode(), kenth.getId(),
						kenth.getClassIfyId(), kenth.getKpContent(), kenth.getKenCount());
				dbHandler.sendEmptyMessage(SQL_OPERATE);
			}
		}
		// Last table; its final SQL_OPERATE is the one that brings progress up to the bar maximum
		// and records the new version.
		ArrayList<QuestionInfo> questionInfo=(ArrayList<QuestionInfo>) map.get("QuestionInfo");
		if(questionInfo !=null && questionInfo.size()>0)
		{
			for (QuestionInfo questionInfoes : questionInfo) {
				DBManager.getInstance(HomePageActivity.this).insertOrReplaceQuestionInfo(questionInfoes.getQuestionInfoID(),
						questionInfoes.getPaperInfoID(), questionInfoes.getQuestionNo(), questionInfoes.getI_QuestionInfoID(), questionInfoes.getQuestionScore(),
						questionInfoes.getAnalysisInfoID());
				dbHandler.sendEmptyMessage(SQL_OPERATE);
			}
			
		}
	}

}
