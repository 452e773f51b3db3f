package wyk8.com.activity;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import wyk8.com.adapter.SubjectIndexAdapter;
import wyk8.com.config.CommonAPinterface;
import wyk8.com.dao.DBManager;
import wyk8.com.entity.ChapterInfo;
import wyk8.com.entity.ChapterQueInfoDto;
import wyk8.com.entity.ColligateInfo;
import wyk8.com.entity.MyUseInfoDto;
import wyk8.com.entity.QueInfoDto;
import wyk8.com.entity.ResultDto;
import wyk8.com.entity.Subject;
import wyk8.com.entity.SubjectChapter;
import wyk8.com.entity.SubjectPager;
import wyk8.com.entity.SubjectSection;
import wyk8.com.entity.SubjectState;
import wyk8.com.util.DialogHelper;
import wyk8.com.util.Logger;
import wyk8.com.util.MyApplication;
import wyk8.com.util.SystemParameter;
import wyk8.com.util.ToastHelper;
import wyk8.com.util.Util;
import wyk8.com.util.VailableHelper;
import wyk8.com.view.SubjectsView;

@SuppressLint({ "HandlerLeak", "CommitPrefEdits", "UseSparseArrays" })
public class ExamActivity extends BaseActivity implements OnGestureListener {
	/** 发送成功 */
	public final int SUCCEED = 1;
	/** 发送失败 */
	public final int FAIL = 0;
	/** 重新登录 */
	public final int RELOAD = -1;
	/** 当前无试题 */
	public final int NOSUBJECT = 2;
	/** 时间到,当前题目未完成 */
	public final int NOFINISH = 3;
	/** 白天模式 */
	private static final int DAY = 0;
	/** 夜晚模式 */
	private static final int NIGHT = 1;
	// Holds one SubjectsView per question in list order, so child i shows question i + 1; this
	// stays in step with currentId only while every move goes through showNext or showUp.
	private ViewFlipper viewFlipper;
	private TextView ibPrevious;
	private TextView ibNext;
	private ImageView ibFirst;
	private ImageView ibLast;
	private ImageView ibSetting;
	private ImageView ivDay;
	private ImageView ivLight;
	private FrameLayout flMain;
	/** 提交 */
	private TextView btnSubmmit;
	private TextView tvFindWrong;
	/** 暂停 */
	private TextView tvPause;
	private Button btnCurrent;
	/** 索引 */
	private GridView gvIndex;
	/** 设置 */
	LinearLayout llSetting;
	/** 设置大小 */
	private TextView tvSettingSmall;
	private TextView tvSettingNormal;
	private TextView tvSettingLarge;

	private TextView tvSize;
	private TextView tvMode;
	private TextView tvBright;
	private TextView tvSettingFull;

	private ImageView ivSetLine1;
	private ImageView ivSetLine2;
	private ImageView ivSetLine3;

	/** 设置全屏 */
	private ImageView ivSettingFull;
	/** 亮度设置 */
	private SeekBar brightSeekBar;
	/** 取消难题 */
	LinearLayout llCancleDiff;
	private TextView tvCancleDiff;
	/** 难题 */
	private ImageView ibHard;
	private LinearLayout llaction;
	/** 题目信息集合 */
	private List<Subject> subjectList;

	private LinearLayout llPauseAndSubmit;

	/** 手势 */
	private GestureDetector gestureDetector = null;
	/** 当前页面 */
	private int currentPage = 1;
	/** 进入页面方式 */
	private int whereFrom;
	// Seconds spent on the shown question; reloaded from the Subject when moving to an unfinished
	// one, increased by ExamTimer and written back into the Subject and the database by
	// answerHandler.
	private int subjectAnswerTime = 0;
	/** 能否进行标记 */
	private boolean isSignable = true;
	// Id read from the "chooseSubjectId" preference; used to load whole-subject wrong or hard
	// lists and passed to updateChapterExamInfo.
	private String subjectId;
	// Number of the first question, fixed at 1 in initData; lower bound for going back and the
	// base of Subject numbers (startId + i).
	private int startId;
	// 1-based position of the shown question, so subjectList.get(currentId - 1) is the Subject on
	// screen.
	private int currentId = 1;
	// Right and wrong counts; outside whereFrom 4 answerHandler bumps them, while in whereFrom 4
	// getResultDto adds to them from subMap.
	private int right;
	private int wrong = 0;
	// Single timer for this screen; dataHandler schedules ExamTimer on it and onDestroy cancels
	// it.
	private Timer timer;
	// 考试类型
	private int examType = 0;
	// Seconds counted toward subjectMaxTime on the current question; reset to 0 on each move and
	// each time the limit is reached.
	private int subjectLimitTime = 0;
	// True for whereFrom 5 reports; makes setDataToView build every page at once and keeps the
	// timer stopped.
	private boolean isSummaryReport;
	// Ids of answered questions waiting to be saved; DeducationsThread copies and clears it, and
	// whereFrom 5 with whereType 4 replaces it with the intent's "subjectIds" list.
	private List<String> subjectIdList = new ArrayList<String>();
	// Section, chapter or note query id, depending on whereFrom; used as the query key in
	// doSubjectRequest.
	private String quarterId;
	// Set by handResponseData when a finished comprehensive diagnosis is reopened; setDataToView
	// then builds all pages and jumps to the first unfinished question.
	private boolean isReturnExam;
	// Value of the "fromWhere" extra for whereFrom 2 and 3; 1 is a timed run that ends in a submit
	// and 2 is a review without timer or submit button.
	private int whereFromType = 0;
	// Question total passed in by the caller when whereFromType is 1, handed on to the report as
	// "subTotal".
	private int myErrDiffTotal = 0;
	private boolean isFromMyHard = false;
	// Question count in whereFrom 4 only; decides which flag reSetHavaError2Colli receives.
	private int totalSum;

	// Sum of scores of right answers, added up in getResultDto from subMap entries whose state is
	// true and sent on with the result.
	private float pointCount = 0;
	// Set by the index button so the next end of upToDownSet or downToUpSet swaps btnCurrent's
	// background; each listener clears it.
	private boolean isCurrentBtnClick;
	// Chosen text size: 1 small, 2 normal, 3 large, and 0 until setDataToView reads the
	// preference; the day and night handlers use it to recolour the chosen label.
	private int currentSize = 0;

	// Page slide animations: the l* pair is used when moving forward and the r* pair when moving
	// back.
	private Animation lInAnim;
	private Animation rOutAnim;
	private Animation lOutAnim;
	private Animation rInAnim;
	// Chooses whether the report receives currentSection or currentChapter as "currentSubject".
	private boolean isFromPart;
	private SubjectSection currentSection;
	private SubjectChapter currentChapter;
	// Gate for ExamTimer; cleared while a dialog is open, on pause and once the shown question is
	// finished, and set again when the shown question is unfinished, or at any time in whereFrom 4
	// where the countdown covers the whole exam.
	private boolean isStartTime = true;
	// downToUpSet moves a view from its place to 1.5 of its height below (used to hide);
	// upToDownSet moves it back from there (used to show).
	AnimationSet downToUpSet;
	AnimationSet upToDownSet;
	// Pads to two digits, e.g. 5 becomes "05" and 62 stays "62".
	private DecimalFormat timeFormat;
	// Index grid adapter; may be created early by newDataHandler when a loaded question already
	// has a user answer.
	private SubjectIndexAdapter subjectIndexAdapter;
	// Passed to SubjectsView in report views; true only for whereType 3.
	private boolean isShowDone = false;
	/** 题目最大限时 */
	private int subjectMaxTime = 0;
	// Dialog for pause, time limit and unfinished notices; its isShow state, with the other two
	// dialogs, keeps two dialogs from opening at once.
	private DialogHelper limitTimeDialog;
	// True once the loading loop has finished or handResponseData has run; the submit, last and
	// index handlers poll it every 500 ms before acting on pages that may not exist yet.
	private boolean isConCommit;
	/** 试卷对象 */
	private SubjectPager subjectPager;
	/** 诊断对象 */
	private ColligateInfo colligate;
	// Carries the batch number used by DeducationsThread, getResultDto and the score submit.
	private ChapterQueInfoDto chapterQueInfo;
	// Question ids returned by DBManager; its size is the full count while subjectList is still
	// growing, which ibLast compares against.
	private List<QueInfoDto> infoDtos;
	/** 学生ID */
	private String UserID;
	/** 记录题目编号和答题状态 */
	private Map<Float, SubjectState> subMap = new HashMap<Float, SubjectState>();
	// Question count shown as "currentId/total"; taken from infoDtos or subjectList depending on
	// the mode.
	private int total;
	// The "exmaScreenFull" preference as read in onCreate, 1 meaning full screen.
	private int fullOrNot;
	private DialogHelper isLogoutDialog;
	private DialogHelper isSubmitDialog;
	// DAY, NIGHT, or -1 before a mode button has run; the up and down enable helpers pick text
	// color 0 for -1.
	private int examCurMode = -1;
	// Cleared when leaving; loading loops stop adding questions and newDataHandler skips its work
	// once it is false.
	private boolean isAlive = true;
	// Elapsed seconds counting up from 0, except in whereFrom 4 where it counts down from 3600;
	// shown in the title bar.
	private int totalTime;
	// 笔记类型
	private int noteType;

	// Order matters: full screen must be set before the layout is set on the window, views must
	// exist before listeners and data, and the stored day or night mode is applied last so every
	// view, the adapter included if built, gets restyled.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fullOrNot = SystemParameter.getInstance(this).getInt("exmaScreenFull",
				0);
		if (fullOrNot == 1) {
			setFullScreen();
		}
		setContent2BaseView(R.layout.activity_exam, false);
		initView();
		initListener();
		initData();
		// "exmaMode" is 1 for day and anything else for night; performClick runs the full restyle
		// listener, which also stores the value again.
		int mode = SystemParameter.getInstance(this).getInt("exmaMode", 1);
		if (mode == 1) {
			ivDay.performClick();
		} else {
			ivLight.performClick();
		}
		// The pause and submit bar is shown in every mode except the report (5), the two review
		// modes (2 or 3 with type 2) and notes (7).
		if (whereFrom == 5) {
			tvFindWrong.setVisibility(View.GONE);
		} else {
			Log.e("DJY", "whereFrom" + whereFrom);
			if (!(whereFrom == 2 && whereFromType == 2) && !(whereFrom == 3 && whereFromType == 2) && !(whereFrom == 7)) {
				showSubmmitBtn();
			}
		}

	}

	// Formats seconds as HH:MM:SS, e.g. 3725 gives hours 1, minutes 125 / 60 = 2, seconds 125 % 60
	// = 5, so "01:02:05", and 45 gives "00:00:45".
	protected String getCurrentTime(int time) {
		return time < 60 ? "00:00:" + String.format("%02d", time) : (time < 3600 ? "00:"
				+ String.format("%02d", time / 60) + ":" + String.format("%02d", time % 60)
				: String.format("%02d", time / 3600) + ":" + String.format("%02d", (time % 3600) / 60)
						+ ":" + String.format("%02d", (time % 3600) % 60));
	}

	// Selected means the shown question is marked hard; the ibHard click reads this state to
	// choose between unmarking and marking.
	protected void setHardEnable() {
		ibHard.setSelected(true);
	}

	// Submit stays disabled until setDataToView enables it; a click before loading has finished
	// shows progress and waits on a worker thread, and the final message 2 makes newDataHandler
	// call timeOverToSummary on the UI thread.
	private void showSubmmitBtn() {
		llPauseAndSubmit.setVisibility(View.VISIBLE);
		btnSubmmit.setEnabled(false);
		btnSubmmit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isConCommit) {
					showProgress("请稍候！");
					new Thread(new Runnable() {
						@Override
						public void run() {
							// 等待题目全部加载后再交卷
							while (!isConCommit) {
								synchronized ("") {
									try {
										Thread.sleep(500);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
							newDataHandler.sendEmptyMessage(2);
						}
					}).start();
				} else {
					newDataHandler.sendEmptyMessage(2);
				}
			}
		});
	}

	// Binds views and builds animations; every navigation control starts disabled so nothing can
	// index into subjectList before setDataToView runs.
	private void initView() {
		viewFlipper = (ViewFlipper) findViewById(R.id.vf_exam);
		ibPrevious = (TextView) findViewById(R.id.ib_up);
		ibNext = (TextView) findViewById(R.id.ib_down);
		ibFirst = (ImageView) findViewById(R.id.ib_first);
		ibLast = (ImageView) findViewById(R.id.ib_last);
		ibSetting = (ImageView) findViewById(R.id.ib_setting);
		btnSubmmit = (TextView) findViewById(R.id.btn_submit);
		tvFindWrong = (TextView) findViewById(R.id.tv_find_wrong);
		btnCurrent = (Button) findViewById(R.id.ib_current_subject);
		gvIndex = (GridView) findViewById(R.id.gv_indexs);
		llSetting = (LinearLayout) findViewById(R.id.ll_setting);
		tvSettingSmall = (TextView) findViewById(R.id.tv_size_small);
		tvSettingNormal = (TextView) findViewById(R.id.tv_size_nomal);
		tvSettingLarge = (TextView) findViewById(R.id.tv_size_large);
		ibHard = (ImageView) findViewById(R.id.ib_hard);
		ivSettingFull = (ImageView) findViewById(R.id.iv_setting_full);
		brightSeekBar = (SeekBar) findViewById(R.id.seek_bright);
		llaction = (LinearLayout) findViewById(R.id.ll_action);
		ivDay = (ImageView) findViewById(R.id.iv_day);
		ivLight = (ImageView) findViewById(R.id.iv_light);
		flMain = (FrameLayout) findViewById(R.id.fl_exam_main);
		tvPause = (TextView) findViewById(R.id.btn_pause);

		tvSize = (TextView) findViewById(R.id.tv_size);
		tvMode = (TextView) findViewById(R.id.tv_mode);
		tvBright = (TextView) findViewById(R.id.tv_bright);
		tvSettingFull = (TextView) findViewById(R.id.tv_setting_full);
		llPauseAndSubmit = (LinearLayout) findViewById(R.id.ll_pause_submit);
		// 设置分隔线
		ivSetLine1 = (ImageView) findViewById(R.id.iv_setting_line1);
		ivSetLine2 = (ImageView) findViewById(R.id.iv_setting_line2);
		ivSetLine3 = (ImageView) findViewById(R.id.iv_setting_line3);
		// 取消难题
		llCancleDiff = (LinearLayout) findViewById(R.id.ll_cancle_diff);
		tvCancleDiff = (TextView) findViewById(R.id.tv_cancal_diff);
		tvLook = (TextView) findViewById(R.id.upload);
		// Seek range 0 to 225 maps to brightness 30 to 255 (progress + 30); the start value is
		// system brightness minus 30 clamped at 0, e.g. 128 gives progress 98.
		brightSeekBar.setMax(225);
		brightSeekBar
				.setProgress(getScreenBrightness() - 30 > 0 ? getScreenBrightness() - 30
						: 0);

		btnCurrent.setEnabled(false);
		ibPrevious.setEnabled(false);
		ibNext.setEnabled(false);
		ibHard.setEnabled(false);
		ibSetting.setEnabled(false);
		ibFirst.setEnabled(false);
		ibLast.setEnabled(false);
		// Both sets move only on the Y axis by 1.5 of the view's own height over 500 ms.
		upToDownSet = new AnimationSet(true);
		downToUpSet = new AnimationSet(true);

		TranslateAnimation translateAnimationUp = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.000f, Animation.RELATIVE_TO_SELF,
				0.000f, Animation.RELATIVE_TO_SELF, 1.5f,
				Animation.RELATIVE_TO_SELF, 0.000f);
		translateAnimationUp.setDuration(500);
		upToDownSet.addAnimation(translateAnimationUp);
		upToDownSet.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Swaps btnCurrent to its "down" background once the index grid has finished
				// sliding in, but only when the slide was started from btnCurrent.
				if (isCurrentBtnClick) {
					// 动画执行完毕展开时更新背景
					isCurrentBtnClick = false;
					if (examCurMode == NIGHT) {
						btnCurrent
								.setBackgroundResource(R.drawable.selector_current_subject_down_night);
					} else {
						btnCurrent
								.setBackgroundResource(R.drawable.selector_current_subject_down);
					}
				}
			}
		});
		TranslateAnimation translateAnimationDown = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.000f, Animation.RELATIVE_TO_SELF,
				0.000f, Animation.RELATIVE_TO_SELF, 0.000f,
				Animation.RELATIVE_TO_SELF, 1.5f);
		translateAnimationDown.setDuration(500);
		downToUpSet.addAnimation(translateAnimationDown);
		downToUpSet.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// 动画执行完毕收起时更新背景
				if (isCurrentBtnClick) {
					isCurrentBtnClick = false;
					if (examCurMode == NIGHT) {
						btnCurrent
								.setBackgroundResource(R.drawable.selector_current_subject_night);
					} else {
						btnCurrent
								.setBackgroundResource(R.drawable.selector_current_subject);
					}
				}
			}
		});
		rInAnim = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
		rOutAnim = AnimationUtils.loadAnimation(this, R.anim.push_right_out);
		lInAnim = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
		lOutAnim = AnimationUtils.loadAnimation(this, R.anim.push_left_out);

	}

	// Reads the intent and decides where questions come from; report mode fills the screen at
	// once, and every other mode sets the title and loads on a worker thread.
	private void initData() {
		isLogoutDialog = new DialogHelper(this);
		subjectList = new ArrayList<Subject>();
		limitTimeDialog = new DialogHelper(this);
		isSubmitDialog = new DialogHelper(this);
		timeFormat = new DecimalFormat("00");
		gestureDetector = new GestureDetector(this);
		subjectId = SystemParameter.getInstance(this).getString("chooseSubjectId", "");
		UserID = SystemParameter.getStudentInfoID(this);
		Intent intent = getIntent();
		isFromPart = intent.getBooleanExtra("isFromPart", false);
		currentPage = intent.getIntExtra("currentPage", 1);
		currentId = 1;
		startId = currentId;
		timer = new Timer();
		whereFrom = intent.getIntExtra("whereFrom", 1);
		
		// whereType 1 shows wrong questions with a "show all" button, 2 shows all with a "show
		// wrong" button when any exist, 3 shows done questions, and 4 shows all and keeps the
		// paper object and batch number from the intent.
		if (whereFrom == 5) {
			switch (intent.getIntExtra("whereType", 2)) {
			case 1:
				handleTitle(getString(R.string.exam_report));
				subjectList = MyApplication.getInstance().getWrongSubjectList();
				tvLook.setVisibility(View.VISIBLE);
				tvLook.setText("查看全部");
				isSummaryReport = true;
				tvLook.setOnClickListener(new ExamRestartListener(this));
				break;
			case 2:
				handleTitle(getString(R.string.exam_report));
				subjectList = MyApplication.getInstance().getAllSubjects();
				isSummaryReport = true;
				int wrongSubjectCount = MyApplication.getInstance()
						.getWrongSubjectList().size();
				if (wrongSubjectCount > 0) {
					tvLook.setVisibility(View.VISIBLE);
					tvLook.setText("查看错题");
					tvLook.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View view) {
							// Disabled first so a second tap cannot start another copy; the new
							// instance reopens the report with whereType 1 and this one closes.
							view.setEnabled(false);
							Intent tIntent = new Intent(ExamActivity.this,
									ExamActivity.class);
							tIntent.putExtra("whereFrom", 5);
							tIntent.putExtra("whereType", 1);
							startActivity(tIntent);
							finish();
						}
					});
				}
				break;
			case 3:
				handleTitle(getString(R.string.exam_report));
				subjectList = MyApplication.getInstance().getDoneSubjects();
				isShowDone = true;
				isSummaryReport = true;
				break;
			case 4:
				handleTitle(getString(R.string.exam_report));
				subjectList = MyApplication.getInstance().getAllSubjects();
				subjectIdList = intent.getStringArrayListExtra("subjectIds");
				if (VailableHelper.isNotEmptyList(subjectIdList)) {
					chapterQueInfo = new ChapterQueInfoDto();
					chapterQueInfo.setBatchNo(intent.getStringExtra("paperuseInfoId"));
				}
				if (intent.getSerializableExtra("currentPager") instanceof SubjectPager) {
					subjectPager = (SubjectPager) intent
							.getSerializableExtra("currentPager");
				} else if (intent.getSerializableExtra("currentPager") instanceof ColligateInfo) {
					colligate = (ColligateInfo) intent
							.getSerializableExtra("currentPager");
				}
				isSummaryReport = true;
				break;
			}

			// No loading step here, so total comes straight from the list and setDataToView runs
			// right away.
			total = subjectList.size();
			int mode = SystemParameter.getInstance(this).getInt("exmaMode", 1);
			if (mode == 1) {
				ivDay.performClick();
			} else {
				ivLight.performClick();
			}
			setDataToView();
		} else {
			// 综合诊断
			if (whereFrom == 4) {
				CommonAPinterface.isShowAnwser = false;
				examType = intent.getIntExtra("examType", 0);
				colligate = (ColligateInfo) intent
						.getSerializableExtra("currentPager");
				Logger.e("DJY", "试卷ID" + colligate.getPaperInfoId());
				handleTitle("01:00:00");
				// 考试限时
				totalTime = 60 * 60;
			}
			else if (whereFrom == 1) {
				examType = intent.getIntExtra("examType", 0);
				subjectPager = (SubjectPager) intent.getSerializableExtra("currentPager");
				Logger.e("DJY", "试卷ID" + subjectPager.getPager_id());
				handleTitle("00:00");
			} else if (whereFrom == 6) {
				handleTitle("00:00");
				ChapterInfo sectionInfo = (ChapterInfo) intent.getSerializableExtra("currentSubject");
				quarterId = sectionInfo.getSectionId();
			} else if (whereFrom == 7) {
				handleTitle(getString(R.string.note_text));
				noteType = intent.getIntExtra("noteTYPE", 1);
				quarterId = intent.getStringExtra("noteQueryID");
			} else {
				// Wrong (2) and hard (3) question lists, and any other whereFrom value;
				// whereFromType 1 also takes the caller's question total.
				whereFromType = intent.getIntExtra("fromWhere", 1);
				switch (whereFrom) {
				case 3:
					isFromMyHard = true;
					break;
				}
				if (whereFromType == 1) {
					myErrDiffTotal = intent.getIntExtra("subTotal", 0);
				}
				currentChapter = (SubjectChapter) intent
						.getSerializableExtra("currentSubject");
				if ((whereFromType == 2 && whereFrom == 3)
						|| (whereFromType == 2 && whereFrom == 3)) {
					handleTitle(getString(R.string.my_hard));
				} else if ((whereFromType == 2 && whereFrom == 2)
						|| (whereFromType == 2 && whereFrom == 2)) {
					handleTitle(getString(R.string.my_fault));
				} else {
					handleTitle("00:00");
				}
				if (currentChapter != null) {
					quarterId = currentChapter.getChapter_id();
				}
			}
			// Loading runs off the UI thread; doSubjectRequest reports back only through the
			// handlers.
			showProgress(getString(R.string.is_loading_subjects));
			new Thread(new Runnable() {
				@Override
				public void run() {
					doSubjectRequest();
				}
			}).start();
		}
	}

	private TextView tvLook;

	private void initListener() {
		tvPause.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Pauses the timer and shows progress; whereFrom 4 counts answered questions from
				// subMap, others from right + wrong, e.g. total 20 with 7 answered shows 7 done
				// and 13 left.
				isStartTime = false;
				if (!limitTimeDialog.isShow() && !isLogoutDialog.isShow()
						&& !isSubmitDialog.isShow()) {
					if (whereFrom == 4) {
						limitTimeDialog.showDialogWith1Button("共" + total
								+ "道题，您已完成" + subMap.size() + "道题，剩余"
								+ (total - subMap.size()) + "道题未作答",
								getString(R.string.exam_dialog_keep_doexe),
								new OnClickListener() {

									@Override
									public void onClick(View view) {
										// Resuming restarts the timer only if the shown question
										// is unfinished, or always in whereFrom 4.
										if (!subjectList.get((currentId - 1))
												.isFinish()
												|| whereFrom == 4) {
											isStartTime = true;
										}
										limitTimeDialog.dismissDialog();
									}
								}, getString(R.string.exam_dialog_pause_title));
					} else {
						limitTimeDialog.showDialogWith1Button("共" + total
								+ "道题，您已完成" + (right + wrong) + "道题，剩余"
								+ (total - (right + wrong)) + "道题未作答",
								getString(R.string.exam_dialog_keep_doexe),
								new OnClickListener() {

									@Override
									public void onClick(View view) {
										if (!subjectList.get((currentId - 1))
												.isFinish()
												|| whereFrom == 4) {
											isStartTime = true;
										}
										limitTimeDialog.dismissDialog();
									}
								}, getString(R.string.exam_dialog_pause_title));
					}
				}
			}
		});
		ivDay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Restyles every control for day mode, pushes text color and mode into
				// MyApplication and stores "exmaMode" 1; previous and next keep a grey color when
				// disabled.
				ivDay.setBackgroundResource(R.drawable.mode_of_night);
				ivLight.setBackgroundColor(getResources().getColor(
						R.color.no_color));
				flMain.setBackgroundColor(getResources().getColor(
						R.color.background_color));
				MyApplication.getInstance().setTextColor(
						getResources().getColor(R.color.shadow));
				MyApplication.getInstance().setTypeViewAndLine(DAY);
				MyApplication.getInstance().setNoteIVAndET(0);
				examCurMode = DAY;
				getMainLayout().setBackgroundColor(
						getResources().getColor(R.color.bg_main));
				getTitalLayout().setBackgroundResource(R.drawable.bg_top_bar);
				getIv_Back().setImageResource(R.drawable.selector_back);
				getTitleTextView().setTextColor(Color.rgb(80, 124, 2));

				btnSubmmit.setTextColor(Color.WHITE);
				btnSubmmit.setBackgroundResource(R.drawable.selector_submmit);
				btnSubmmit.setPadding(Util.dip2px(ExamActivity.this, 5), 0,
						Util.dip2px(ExamActivity.this, 10), 0);
				tvPause.setTextColor(Color.WHITE);
				tvPause.setBackgroundResource(R.drawable.selector_exam_pause);
				tvPause.setPadding(Util.dip2px(ExamActivity.this, 10), 0,
						Util.dip2px(ExamActivity.this, 5), 0);
				tvLook.setTextColor(Color.WHITE);
				tvLook.setBackgroundResource(R.drawable.selector_look);
				tvLook.setPadding(Util.dip2px(ExamActivity.this, 5), 0,
						Util.dip2px(ExamActivity.this, 5), 0);

				llaction.setBackgroundResource(R.drawable.bg_bottom_bar);
				btnCurrent
						.setBackgroundResource(R.drawable.selector_current_subject);

				btnCurrent.setTextColor(getResources().getColor(
						R.color.green));
				ibFirst.setImageResource(R.drawable.selector_first);
				ibPrevious.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources()
								.getDrawable(R.drawable.selector_up), null,
						null);
				if (ibPrevious.isEnabled()) {
					ibPrevious.setTextColor(getResources().getColor(
							R.color.green));
				} else {
					ibPrevious.setTextColor(getResources().getColor(
							R.color.grey));
				}

				ibHard.setImageResource(R.drawable.selector_exam_hard);
				ibSetting.setImageResource(R.drawable.selector_exam_setting);
				ibNext.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(
								R.drawable.selector_next), null, null);
				if (ibNext.isEnabled()) {
					ibNext.setTextColor(getResources().getColor(
							R.color.green));
				} else {
					ibNext.setTextColor(getResources().getColor(
							R.color.grey));
				}
				ibLast.setImageResource(R.drawable.selector_last);

				llSetting.setBackgroundResource(R.drawable.bg_exam_setting);
				tvSize.setTextColor(Color.WHITE);
				tvMode.setTextColor(Color.WHITE);
				tvBright.setTextColor(Color.WHITE);
				tvSettingFull.setTextColor(Color.WHITE);
				tvSettingSmall.setTextColor(Color.WHITE);
				tvSettingNormal.setTextColor(Color.WHITE);
				tvSettingLarge.setTextColor(Color.WHITE);
				ivSetLine1.setBackgroundColor(Color.rgb(216, 229, 176));
				ivSetLine2.setBackgroundColor(Color.rgb(216, 229, 176));
				ivSetLine3.setBackgroundColor(Color.rgb(216, 229, 176));
				ivSettingFull
						.setImageResource(R.drawable.selector_setting_full);
				switch (currentSize) {
				case 1:
					tvSettingSmall.setTextColor(getResources().getColor(
							R.color.exam_setting_size_color));
					break;
				case 2:
					tvSettingNormal.setTextColor(getResources().getColor(
							R.color.exam_setting_size_color));
					break;
				case 3:
					tvSettingLarge.setTextColor(getResources().getColor(
							R.color.exam_setting_size_color));
					break;
				}
				gvIndex.setBackgroundResource(R.drawable.bg_index_gv);
				if (subjectIndexAdapter != null) {
					subjectIndexAdapter.setModeState(examCurMode);
				}
				Editor dEditor = SystemParameter.getInstance(ExamActivity.this)
						.edit();
				dEditor.putInt("exmaMode", 1);
				dEditor.commit();
			}
		});
		ivLight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Night counterpart of the day listener; stores "exmaMode" 2 so onCreate chooses
				// this button next time.
				ivLight.setBackgroundResource(R.drawable.mode_of_day);
				ivDay.setBackgroundColor(getResources().getColor(
						R.color.no_color));
				flMain.setBackgroundColor(getResources().getColor(
						R.color.background_color_light));
				MyApplication.getInstance().setTextColor(
						getResources().getColor(R.color.text_color_light));
				MyApplication.getInstance().setTypeViewAndLine(NIGHT);
				MyApplication.getInstance().setNoteIVAndET(NIGHT);
				examCurMode = NIGHT;
				getMainLayout().setBackgroundColor(
						getResources().getColor(R.color.background_color_light));
				getTitalLayout().setBackgroundResource(R.drawable.bg_top_bar_night);
				getIv_Back().setImageResource(R.drawable.selector_back_night);
				getTitleTextView().setTextColor(Color.rgb(200, 204, 192));
				btnSubmmit.setTextColor(Color.rgb(71, 128, 1));
				btnSubmmit.setBackgroundResource(R.drawable.selector_submmit_night);
				btnSubmmit.setPadding(Util.dip2px(ExamActivity.this, 5), 0,
						Util.dip2px(ExamActivity.this, 10), 0);
				tvPause.setTextColor(Color.rgb(71, 128, 1));
				tvPause.setBackgroundResource(R.drawable.selector_exam_pause_night);
				tvPause.setPadding(Util.dip2px(ExamActivity.this, 10), 0,
						Util.dip2px(ExamActivity.this, 5), 0);
				tvLook.setTextColor(Color.rgb(71, 128, 1));
				tvLook.setBackgroundResource(R.drawable.selector_look_night);
				tvLook.setPadding(Util.dip2px(ExamActivity.this, 5), 0,
						Util.dip2px(ExamActivity.this, 5), 0);

				llaction.setBackgroundResource(R.drawable.bg_bottom_bar_night);
				btnCurrent
						.setBackgroundResource(R.drawable.selector_current_subject_night);
				btnCurrent.setTextColor(getResources().getColor(
						R.color.exam_action_night));
				ibFirst.setImageResource(R.drawable.selector_first_night);
				ibPrevious.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(
								R.drawable.selector_up_night), null, null);
				if (ibPrevious.isEnabled()) {
					ibPrevious.setTextColor(getResources().getColor(
							R.color.exam_action_night));
				} else {
					ibPrevious.setTextColor(getResources().getColor(
							R.color.call_mark_uncheck_noreck_color));
				}
				ibHard.setImageResource(R.drawable.selector_exam_hard_night);
				ibSetting.setImageResource(R.drawable.selector_exam_setting_night);
				ibNext.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(
								R.drawable.selector_next_night), null, null);
				ibLast.setImageResource(R.drawable.selector_last_night);
				if (ibNext.isEnabled()) {
					ibNext.setTextColor(getResources().getColor(
							R.color.exam_action_night));
				} else {
					ibNext.setTextColor(getResources().getColor(
							R.color.call_mark_uncheck_noreck_color));
				}

				llSetting.setBackgroundResource(R.drawable.bg_exam_set_light);
				tvSize.setTextColor(getResources().getColor(
						R.color.exam_setting_night));
				tvMode.setTextColor(getResources().getColor(
						R.color.exam_setting_night));
				tvBright.setTextColor(getResources().getColor(
						R.color.exam_setting_night));
				tvSettingFull.setTextColor(getResources().getColor(
						R.color.exam_setting_night));
				tvSettingSmall.setTextColor(getResources().getColor(
						R.color.exam_setting_night));
				tvSettingNormal.setTextColor(getResources().getColor(
						R.color.exam_setting_night));
				tvSettingLarge.setTextColor(getResources().getColor(
						R.color.exam_setting_night));
				ivSetLine1.setBackgroundColor(Color.rgb(87, 87, 87));
				ivSetLine2.setBackgroundColor(Color.rgb(87, 87, 87));
				ivSetLine3.setBackgroundColor(Color.rgb(87, 87, 87));
				ivSettingFull
						.setImageResource(R.drawable.selector_setting_full_night);
				switch (currentSize) {
				case 1:
					tvSettingSmall.setTextColor(getResources().getColor(
							R.color.exam_action_night));
					break;
				case 2:
					tvSettingNormal.setTextColor(getResources().getColor(
							R.color.exam_action_night));
					break;
				case 3:
					tvSettingLarge.setTextColor(getResources().getColor(
							R.color.exam_action_night));
					break;
				}
				gvIndex.setBackgroundResource(R.drawable.bg_index_gv_night);
				if (subjectIndexAdapter != null) {
					subjectIndexAdapter.setModeState(examCurMode);
				}
				Editor dEditor = SystemParameter.getInstance(ExamActivity.this)
						.edit();
				dEditor.putInt("exmaMode", 2);
				dEditor.commit();
			}
		});
		setTitleBackClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Closes the panels first; report mode leaves at once and review or note modes
				// leave after clearing MyApplication's subjects, while timed modes stop the timer
				// and ask to confirm.
				hideGvIndex();
				hideLlSetting();
				if (whereFrom == 5) {
					finish();
				} else if (whereFrom == 3 || whereFromType == 2
						|| whereFrom == 2 || whereFromType == 2 || whereFrom==7) {
					isAlive = false;
					MyApplication.getInstance().clearSubject();
					finish();
				} else {
					if (!limitTimeDialog.isShow() && !isLogoutDialog.isShow()
							&& !isSubmitDialog.isShow()) {
						isStartTime = false;
						String msg = null;
						String btn1 = null;
						if (whereFrom == 6 || whereFrom == 1
								|| (whereFrom == 2 && whereFromType == 1)
								|| (whereFrom == 3 && whereFromType == 1)) {
							msg = "你还没有交卷，是否放弃作答？";
							btn1 = "放弃";
						} else {
							msg = getString(R.string.exam_is_giveup);
							btn1 = "保存并退出";
						}
						isLogoutDialog.createDialogWith2Button(msg, btn1,
								"继续答题", new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// Sets the practice error flag to "1" when any question
										// was not answered right, e.g. total 10 and right 8; all
										// 10 right gives "0".
										if (whereFrom == 1 && total != 0) {
											if (total - right > 0) {
												Util.reSetHavaError("1");
											} else {
												Util.reSetHavaError("0");
											}
										}
										if (whereFrom == 4 && totalSum != 0) {
											if (totalSum - right > 0) {
												Util.reSetHavaError2Colli("1");
											} else {
												Util.reSetHavaError2Colli("0");
											}
										}
										// Leaving while the hard-question hint is shown hides it
										// and stores "exmaHardSigned" as true, as every navigation
										// path here does.
										if (llCancleDiff.getVisibility() == View.VISIBLE) {
											llCancleDiff
													.setVisibility(View.GONE);
											Editor editor = SystemParameter
													.getInstance(
															ExamActivity.this)
													.edit();
											editor.putBoolean("exmaHardSigned",
													true);
											editor.commit();
										}
										// Writes the score in the background, which only acts in
										// whereFrom 4; the activity then finishes without waiting
										// for it.
										new SubmitScoreThread().start();
										isAlive = false;
										MyApplication.getInstance().clearSubject();
										isLogoutDialog.dismissDialog();
										finish();
									}
								}, new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										isLogoutDialog.dismissDialog();
										// Going back to answering restarts the timer only for an
										// unfinished question or in whereFrom 4.
										if (!subjectList
												.get(currentId - 1).isFinish()
												|| whereFrom == 4) {
											isStartTime = true;
										}
									}
								});
					}
				}
			}
		});
		// Drops the underline while pressed and restores it on release; returning false lets the
		// click listener still fire.
		tvCancleDiff.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tvCancleDiff.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					tvCancleDiff.getPaint().setFlags(
							Paint.DEV_KERN_TEXT_FLAG);
					tvCancleDiff.setText(((TextView) v).getText().toString());
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					tvCancleDiff.getPaint().setFlags(
							Paint.UNDERLINE_TEXT_FLAG);
					tvCancleDiff.setText(((TextView) v).getText().toString());
				}
				return false;
			}
		});
		tvCancleDiff.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicking ibHard while it is selected unmarks the question; the hint is hidden
				// and "exmaHardSigned" stored as false.
				ibHard.performClick();
				llCancleDiff.setVisibility(View.GONE);
				Editor editor = SystemParameter.getInstance(ExamActivity.this)
						.edit();
				editor.putBoolean("exmaHardSigned", false);
				editor.commit();
			}
		});
		tvFindWrong.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ExamActivity.this,
						WrongFeedBackActivity.class);
				String idString = "";
				// For a composite question (max question id not "0") every child id is sent,
				// joined with commas, e.g. children a, b, c give "a,b,c"; otherwise the question's
				// own id is sent.
				if (!subjectList.get((currentId - 1)).getMaxQue_ID()
						.equals("0")) {
					List<Subject> subjects = subjectList.get((currentId - 1))
							.getMaxQuelist();
					for (int i = 0; i < subjects.size(); i++) {
						Subject obj = subjects.get(i);
						idString += obj.getSubject_id() + ",";
					}
					if (idString.length() > 0) {
						idString = idString.substring(0, idString.length() - 1);
					}
				} else {
					idString = subjectList.get((currentId - 1))
							.getSubject_id();
				}
				intent.putExtra("subjectId", idString);
				startActivity(intent);
			}
		});
		gvIndex.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Refreshes the current-question highlight once scrolling stops.
				if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
					subjectIndexAdapter.setCurrentID(currentId);
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		ibPrevious.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				hideGvIndex();
				hideLlSetting();
				showUp();
			}
		});
		ibNext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				hideGvIndex();
				hideLlSetting();
				showNext();
			}
		});
		btnCurrent.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles the index grid, closing the settings panel first; isCurrentBtnClick lets
				// the slide's end listener change btnCurrent's background.
				isCurrentBtnClick = true;
				if (llCancleDiff.getVisibility() == View.VISIBLE) {
					llCancleDiff.setVisibility(View.GONE);
					Editor editor = SystemParameter.getInstance(
							ExamActivity.this).edit();
					editor.putBoolean("exmaHardSigned", true);
					editor.commit();
				}
				subjectIndexAdapter.setCurrentID(currentId);
				if (llSetting.getVisibility() == View.VISIBLE) {
					llSetting.clearAnimation();
					llSetting.startAnimation(downToUpSet);
					llSetting.setVisibility(View.GONE);
				}
				if (gvIndex.getVisibility() == View.GONE
						|| gvIndex.getVisibility() == View.INVISIBLE) {
					gvIndex.setVisibility(View.VISIBLE);
					gvIndex.clearAnimation();
					gvIndex.startAnimation(upToDownSet);
				} else {
					gvIndex.clearAnimation();
					gvIndex.startAnimation(downToUpSet);
					gvIndex.setVisibility(View.GONE);
				}
			}
		});
		ibSetting.setOnClickListener(new ExamSettingToggleListener(this));
		tvSettingSmall.setOnClickListener(new SettingSizeOnClickListener());
		tvSettingNormal.setOnClickListener(new SettingSizeOnClickListener());
		tvSettingLarge.setOnClickListener(new SettingSizeOnClickListener());
		// 设置点击事件之下不进行隐藏操作
		llSetting.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		ivSettingFull.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Decides from the stored flag, not from the view's selected state, then flips
				// both the window and the flag.
				int full = SystemParameter.getInstance(ExamActivity.this)
						.getInt("exmaScreenFull", 0);
				Editor editor = SystemParameter.getInstance(ExamActivity.this)
						.edit();
				if (full == 0) {
					ivSettingFull.setSelected(true);
					setFullScreen();
					editor.putInt("exmaScreenFull", 1);
				} else {
					ivSettingFull.setSelected(false);
					editor.putInt("exmaScreenFull", 0);
					quitFullScreen();
				}
				editor.commit();
			}
		});
		brightSeekBar
				.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// Brightness applied is progress + 30, so the window never goes below 30
						// of 255.
						setScreenBrightness(seekBar.getProgress() + 30);
					}
				});
		brightSeekBar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		ibHard.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideGvIndex();
				hideLlSetting();
				// isSignable blocks a second SignHardThread until hardHandler finishes with the
				// first; an empty list starts no mark.
				if (isSignable) {
					isSignable = false;
					if (v.isSelected()) {
						new SignHardThread(false).start();
					} else {
						if (VailableHelper.isNotEmptyList(subjectList)) {
							new SignHardThread(true).start();
						}
					}
				}
			}
		});
		ibLast.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// When some questions are not yet loaded, waits until loading finishes; NOFINISH
				// is 3, which newDataHandler treats as "jump to last question".
				if (VailableHelper.isNotEmptyList(subjectList)
						&& VailableHelper.isNotEmptyList(infoDtos)
						&& subjectList.size() < infoDtos.size()) {
					showProgress("请稍候！");
					new Thread(new Runnable() {

						@Override
						public void run() {
							while (!isConCommit) {
								try {
									Thread.sleep(500);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							newDataHandler.sendEmptyMessage(NOFINISH);
						}
					}).start();
				} else {
					newDataHandler.sendEmptyMessage(NOFINISH);
				}
			}
		});
		ibFirst.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideGvIndex();
				hideLlSetting();
				// Steps back one page at a time so timer and button state stay right, e.g. from
				// question 5 showUp runs 4 times.
				int move = currentId;
				for (int i = 1; i < move; i++) {
					showUp();
				}
			}
		});
	}

	// Each index button's view id is its 1-based question number; a jump to a question not yet
	// loaded waits for loading to finish, then message 4 moves there.
	class IndexButtonOnClickListener implements OnClickListener {
		@Override
		public void onClick(final View v) {
			if (subjectList.size() < v.getId()) {
				showProgress("请稍候！");
				new Thread(new Runnable() {
					@Override
					public void run() {
						while (!isConCommit) {
							synchronized (v) {
								try {
									Thread.sleep(500);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
						Message sMessage = Message.obtain();
						sMessage.what = 4;
						sMessage.obj = v.getId();
						newDataHandler.sendMessage(sMessage);
					}
				}).start();
			} else {
				Message sMessage = Message.obtain();
				sMessage.what = 4;
				sMessage.obj = v.getId();
				newDataHandler.sendMessage(sMessage);
			}
		}
	}

	// Sizes 14, 16 and 18 go to MyApplication; the chosen label is recoloured for the current mode
	// and stored as 1, 2 or 3 in "exmaTextSize".
	class SettingSizeOnClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			int normalColor = 0;
			int selectColor = 0;
			if (examCurMode == NIGHT) {
				normalColor = getResources().getColor(R.color.exam_setting_night);
				selectColor = getResources().getColor(R.color.exam_action_night);
			} else {
				normalColor = getResources().getColor(R.color.white);
				selectColor = getResources().getColor(R.color.exam_setting_size_color);
			}
			tvSettingSmall.setTextColor(normalColor);
			tvSettingNormal.setTextColor(normalColor);
			tvSettingLarge.setTextColor(normalColor);
			Editor editor = SystemParameter.getInstance(ExamActivity.this).edit();
			switch (v.getId()) {
			case R.id.tv_size_small:
				MyApplication.getInstance().setTextSize(14);
				tvSettingSmall.setTextColor(selectColor);
				editor.putInt("exmaTextSize", 1);
				currentSize = 1;
				break;
			case R.id.tv_size_nomal:
				MyApplication.getInstance().setTextSize(16);
				tvSettingNormal.setTextColor(selectColor);
				editor.putInt("exmaTextSize", 2);
				currentSize = 2;
				break;
			case R.id.tv_size_large:
				MyApplication.getInstance().setTextSize(18);
				tvSettingLarge.setTextColor(selectColor);
				editor.putInt("exmaTextSize", 3);
				currentSize = 3;
				break;
			}
			editor.commit();
		}
	}

	// Touches on the activity go to the gesture detector; each SubjectsView also receives the same
	// detector.
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		hideGvIndex();
		hideLlSetting();
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	// A horizontal swipe over 180 px moves pages: e.g. start x 100, end x 320 gives +220 and goes
	// back (or shows a toast on the first question), and -220 goes forward; shorter swipes return
	// false, and nothing happens while total is 0.
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean noError = true;
		if (total != 0) {
			if (e2.getX() - e1.getX() > 180) {
				if (currentId != startId) {
					showUp();
				} else {
					ToastHelper.showTost(this,
							getString(R.string.exam_first_subject),
							Toast.LENGTH_SHORT);
				}
			} else if (e2.getX() - e1.getX() < -180) {
				showNext();
			} else {
				noError = false;
			}
		}
		return noError;
	}

	// Submits at once without confirmation.
	public class SubmmitOnClickListener implements OnClickListener {
		@Override
		public void onClick(View arg0) {
			timeOverToSummary();
		}
	}

	// Moves forward one question; at the last one, timed modes ask whether to submit, with a
	// different message when some questions are unanswered, and other modes show a toast.
	private void showNext() {
		if (llCancleDiff.getVisibility() == View.VISIBLE) {
			llCancleDiff.setVisibility(View.GONE);
			Editor editor = SystemParameter.getInstance(ExamActivity.this)
					.edit();
			editor.putBoolean("exmaHardSigned", true);
			editor.commit();
		}
		if (currentId == total) {
			if (whereFrom == 1 || whereFrom == 4 || whereFrom == 6
					|| (whereFrom == 2 && whereFromType == 1)
					|| (whereFrom == 3 && whereFromType == 1)) {
				isStartTime = false;
				int unFinish = 0;
				if (whereFrom == 4) {
					// Unanswered count: whereFrom 4 uses subMap entries, others right + wrong,
					// e.g. total 10 with 6 answered leaves 4 and picks the "not all done" message.
					unFinish = total - subMap.size();
				} else {
					unFinish = total - right - wrong;
				}

				if (unFinish > 0) {
					if (!limitTimeDialog.isShow() && !isLogoutDialog.isShow()
							&& !isSubmitDialog.isShow()) {
						isSubmitDialog.showDialogWith2Button(this,
								getString(R.string.exam_is_submmit_notall),
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										timeOverToSummary();
										isSubmitDialog.dismissDialog();
										finish();
									}
								}, new OnClickListener() {
									@Override
									public void onClick(View v) {
										isSubmitDialog.dismissDialog();
										if (!subjectList
												.get((currentId - 1))
												.isFinish()
												|| whereFrom == 4) {
											isStartTime = true;
										}
									}
								});
					}
				} else {
					if (!limitTimeDialog.isShow() && !isLogoutDialog.isShow()
							&& !isSubmitDialog.isShow()) {
						isSubmitDialog.showDialogWith2Button(this,
								getString(R.string.exam_is_submmit),
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										timeOverToSummary();
										isSubmitDialog.dismissDialog();
										finish();
									}
								}, new OnClickListener() {
									@Override
									public void onClick(View v) {
										isSubmitDialog.dismissDialog();
										if (!subjectList
												.get((currentId - 1))
												.isFinish()
												|| whereFrom == 4) {
											isStartTime = true;
										}
									}
								});
					}
				}
			} else {
				ToastHelper.showTost(this,
						getString(R.string.exam_last_subject),
						Toast.LENGTH_SHORT);
			}
		} else {
			// Sets up the timer for the next question (index currentId): an unfinished one resumes
			// its saved time and limit, while a finished one stops the timer except in whereFrom
			// 4.
			if (subjectList.size() > currentId && (whereFrom == 1 || whereFrom == 4 || whereFrom == 6
					|| (whereFrom == 2 && whereFromType == 1)
					|| (whereFrom == 3 && whereFromType == 1))) {
				Subject subject = subjectList.get(currentId);
				if (!subject.isFinish()) {
					subjectAnswerTime = subject.getAnswerTime();
					subjectMaxTime = subject.getMaxTime();
					isStartTime = true;
				} else {
					if(whereFrom != 4){
						isStartTime = false;
					}
				}
				subjectLimitTime = 0;
			}
			// Moves only when the next page's question is already in the list, so a tap during
			// loading past the built pages does nothing.
			if (subjectList.size() >= currentId + 1) {
				viewFlipper.clearAnimation(); // 首先清除viewFlipper的动画
				viewFlipper.setInAnimation(lInAnim);
				// viewFlipper切换下一页时会有动画显示
				viewFlipper.setOutAnimation(lOutAnim);
				viewFlipper.showNext(); // 调用viewFlipper控件的showNext()
				// 按照索引的先后顺，先有的下一页的View再显示
				currentId++;
				if (currentId == subjectList.size()) {
					setDownUnable();
				}
				// Leaving the first question re-enables the previous and first buttons.
				if (currentId == startId + 1) {
					ibPrevious.setEnabled(true);
					setUpAble();
				}
				setHardButton();
				btnCurrent.setText(currentId + "/" + total);
				if (gvIndex.getVisibility() == View.VISIBLE) {
					subjectIndexAdapter.setCurrentID(currentId);
				}
			}
		}
	}

	// Shows the hard mark of the current question, or for a composite question that of its first
	// child, and allows marking again.
	private void setHardButton() {
		isSignable = true;
		// 若无小题展示大题
		if (subjectList.get(currentId - 1).getMaxQue_ID().equals("0")) {
			if (subjectList.get(currentId - 1).isHard()) {
				setHardEnable();
			} else {
				setHardAble();
			}
		} else {
			if (subjectList.get(currentId - 1).getMaxQuelist().get(0)
					.isHard()) {
				setHardEnable();
			} else {
				setHardAble();
			}
		}
	}

	// Moves back one question, preparing the timer for it in the same way as showNext.
	private void showUp() {
		if (llCancleDiff.getVisibility() == View.VISIBLE) {
			llCancleDiff.setVisibility(View.GONE);
			Editor editor = SystemParameter.getInstance(ExamActivity.this)
					.edit();
			editor.putBoolean("exmaHardSigned", true);
			editor.commit();
		}
		if (currentId == startId) {
			ToastHelper.showTost(this, getString(R.string.exam_first_subject),
					Toast.LENGTH_SHORT);
		} else {
			if (whereFrom == 1 || whereFrom == 4 || whereFrom == 6
					|| (whereFrom == 2 && whereFromType == 1)
					|| (whereFrom == 3 && whereFromType == 1)) {
				// The previous question is at index currentId - 2 because currentId is 1-based.
				Subject subject = subjectList.get(currentId - 2);
				if (!subject.isFinish()) {
					// 只有未完成时计时不从头开始
					subjectAnswerTime = subject.getAnswerTime();
					subjectMaxTime = subject.getMaxTime();
					isStartTime = true;
				} else {
					if(whereFrom != 4){
						isStartTime = false;
					}
				}
				subjectLimitTime = 0;
			}
			viewFlipper.clearAnimation(); // 首先清除viewFlipper的动画
			// 为viewFlipper设置将一个View显示到屏幕上的动画效果
			viewFlipper.setInAnimation(rInAnim);
			// 为viewFlipper设置当前View滑出屏幕时的动画效果
			viewFlipper.setOutAnimation(rOutAnim);
			// viewFlipper切换下一页时会有动画显示
			// 按照索引的先后顺，先有的上一页的View再显示
			viewFlipper.showPrevious();
			currentId--;
			if (currentId == 1) {
				setUpUnable();
			}
			// Leaving the last question re-enables next and last.
			if (currentId == total - 1) {
				ibNext.setEnabled(true);
				setDownAble();
			}
			setHardButton();
			btnCurrent.setText(currentId + "/" + total);
			if (gvIndex.getVisibility() == View.VISIBLE) {
				subjectIndexAdapter.setCurrentID(currentId);
			}
		}
	}

	private void setHardAble() {
		ibHard.setSelected(false);
	}

	// Any key first closes the panels; for back, an open progress bar is closed first, then report
	// mode exits, then an open limit dialog is closed and the timer resumed, else the same leave
	// rules as the title back button apply.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		hideGvIndex();
		hideLlSetting();
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isProgressBarShow()) {
				dismissProgress();
			} else if (whereFrom == 5) {
				finish();
			} else if (limitTimeDialog != null && limitTimeDialog.isShow()) {
				limitTimeDialog.dismissDialog();
				isStartTime = true;
			} else {
				if (whereFrom == 3 || whereFromType == 2 || whereFrom == 2
						|| whereFromType == 2 || whereFrom == 7) {
					isAlive = false;
					MyApplication.getInstance().clearSubject();
					finish();
				} else 
				if (!limitTimeDialog.isShow() && !isLogoutDialog.isShow()
						&& !isSubmitDialog.isShow()) {
					isStartTime = false;
					String msg = null;
					String btn1 = null;
					if (whereFrom == 6 || whereFrom == 1
							|| (whereFrom == 2 && whereFromType == 1)
							|| (whereFrom == 3 && whereFromType == 1)) {
						msg = "你还没有交卷，是否放弃作答？";
						btn1 = "放弃";
					} else {
						msg = getString(R.string.exam_is_giveup);
						btn1 = "保存并退出";
					}
					isLogoutDialog.createDialogWith2Button(msg, btn1, "继续答题",
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (whereFrom == 1 && total != 0) {
										if (total - right > 0) {
											Util.reSetHavaError("1");
										} else {
											Util.reSetHavaError("0");
										}
									}
									if (whereFrom == 4 && totalSum != 0) {
										if (totalSum - right > 0) {
											Util.reSetHavaError2Colli("1");
										} else {
											Util.reSetHavaError2Colli("0");
										}
									}
									if (llCancleDiff.getVisibility() == View.VISIBLE) {
										llCancleDiff.setVisibility(View.GONE);
										Editor editor = SystemParameter
												.getInstance(ExamActivity.this)
												.edit();
										editor.putBoolean("exmaHardSigned",
												true);
										editor.commit();
									}
									new SubmitScoreThread().start();
									isAlive = false;
									MyApplication.getInstance().clearSubject();
									isLogoutDialog.dismissDialog();
									finish();
								}
							}, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									isLogoutDialog.dismissDialog();
									if (!subjectList.get((currentId - 1))
											.isFinish() || whereFrom == 4) {
										isStartTime = true;
									}
								}
							});
				}
				// An open submit dialog is closed by back, resuming the timer when the question is
				// unfinished or in whereFrom 4.
				if (isSubmitDialog != null && isSubmitDialog.isShow()) {
					isSubmitDialog.dismissDialog();
					if (!subjectList.get((currentId - 1)).isFinish()
							|| whereFrom == 4) {
						isStartTime = true;
					}
				}
			}
		}
		return false;
	}

	// Opens MenuOutActivty unless loading or the leave dialog is showing; returning false keeps
	// the system menu from appearing.
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (!isProgressBarShow()) {
			if (!isLogoutDialog.isShow()) {
				Intent intent = new Intent(this, MenuOutActivty.class);
				startActivity(intent);
			}
		}
		return false;
	}

	// Saves the score only in whereFrom 4 with a batch; time used is 3600 minus the remaining
	// seconds, e.g. 2400 left gives 1200.
	class SubmitScoreThread extends Thread {

		@Override
		public void run() {
			super.run();
			if (whereFrom == 4 && chapterQueInfo != null) {
				ResultDto resultDto = new ResultDto();
				getResultDto(resultDto);
				try {
					// 提交分数
					DBManager.getInstance(ExamActivity.this).submitExamScore(
							chapterQueInfo.getBatchNo(), UserID, total, right,
							wrong, pointCount, 3600 - totalTime, 1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 填充成绩结果对象
	 * 
	 * @param resultDto
	 */
	private void getResultDto(ResultDto resultDto) {
		// 总题目数
		int total = 0;
		// Counts a simple question as 1 and a composite as its number of children, e.g. 3 simple
		// plus one with 4 children gives 7; this local total leaves the field total unchanged.
		for (Subject subject : this.subjectList) {
			if (subject.getMaxQue_ID().equals("0")) {
				total += 1;
			} else {
				for (int i = 0; i < subject.getMaxQuelist().size(); i++) {
					total += 1;
				}
			}
		}
		resultDto.setTotal(total);
		if (whereFrom == 1 || whereFrom == 6 || (whereFrom == 2 && whereFromType == 1)
				|| (whereFrom == 3 && whereFromType == 1)) {
			// Adds the scores of right answers from subMap.
			for (Iterator iterator = subMap.keySet().iterator(); iterator
					.hasNext();) {
				float key = ((Float) iterator.next()).floatValue();
				SubjectState subjectState = subMap.get(key);
				if (subjectState.isState()) {
					pointCount += subjectState.getScore();
				}
			}
			if (whereFrom == 1) {
				if (subjectPager != null) {
					int tscore = 0;
					try {
						tscore = Integer.parseInt(subjectPager
								.getPaperCountScore());
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					// Practice papers (whereFrom 1) report a percentage of the paper's total
					// score, e.g. 45 points of 150 gives 45 * 100 / 150 = 30; a total that is
					// missing or not a number parses as 0 and the raw sum is used instead.
					if (tscore != 0) {
						resultDto.setPointCount((int) (pointCount * 100 / tscore));
					} else {
						resultDto.setPointCount(pointCount);
					}
				}
			} else {
				resultDto.setPointCount(pointCount);
			}
		}
		// In whereFrom 4 subMap is the only record of answers, so right and wrong are counted from
		// it, and the title text (the remaining time) is sent as the time count.
		if (whereFrom == 4) {
			for (Iterator iterator = subMap.keySet().iterator(); iterator
					.hasNext();) {
				float key = ((Float) iterator.next()).floatValue();
				SubjectState subjectState = subMap.get(key);
				if (subjectState.isState()) {
					pointCount += subjectState.getScore();
					right++;
				} else {
					wrong++;
				}
			}
			resultDto.setTimeCount(getTitleTextView().getText().toString());
			resultDto.setPointCount(pointCount);
		}
		// Time sent is elapsed seconds: the count-up value outside whereFrom 4, and 3600 minus the
		// remaining time inside it.
		if(whereFrom!=4){
			resultDto.setTimeInt(totalTime);
		}else{
			resultDto.setTimeInt(60*60-totalTime);
		}
		resultDto.setMBatchNo(chapterQueInfo.getBatchNo());
		resultDto.setRight(right);
		resultDto.setWrong(wrong);
	}

	// Runs on the worker thread; each mode gets question ids, sets a batch number, then builds
	// Subjects one by one, adding each to subjectList before posting its index so the handler
	// finds it; any exception ends in FAIL.
	private void doSubjectRequest() {
		try {
			switch (whereFrom) {
			case 1:
				chapterQueInfo = new ChapterQueInfoDto();
				infoDtos = DBManager.getInstance(this).getQueGUIDbyPaperID(
						subjectPager.getPager_id(), UserID, examType);
				if (VailableHelper.isEmptyList(infoDtos)) {
					chapterQueInfo.setRspCode("000000");
					chapterQueInfo
							.setRspMsg(getString(R.string.exam_no_subject));
					dataHandler.sendEmptyMessage(NOSUBJECT);
				} else {
					total = infoDtos.size();
					// examType 0 creates a new usage record whose id becomes the batch number; any
					// other examType reuses the record id stored on the first question.
					if (examType == 0) {
						List<String> quesinfoid = new ArrayList<String>();
						for (int i = 0; i < infoDtos.size(); i++) {
							quesinfoid.add(infoDtos.get(i).getQuestioninfoid());
						}
						chapterQueInfo.setBatchNo(String.valueOf(DBManager
								.getInstance(this)
								.insertPaperUseInfoAndStudentExamInfo(
										subjectPager.getPager_id(), UserID,
										quesinfoid)));
					} else {
						chapterQueInfo.setBatchNo(infoDtos.get(0)
								.getPaperuseinfoid());
					}
					for (int i = 0; i < infoDtos.size(); i++) {
						if (!isAlive) {
							break;
						}
						Subject subject = DBManager.getInstance(this)
								.getSubjectByQueInfo(infoDtos.get(i), UserID);
						subject.setNumber(startId + i);
						isHardStatus(subject);
						subjectList.add(subject);
						Message sMessage = Message.obtain();
						sMessage.what = 1;
						sMessage.obj = i;
						newDataHandler.sendMessage(sMessage);
						// The first question alone is enough to show the screen, so dataHandler
						// SUCCEED is sent after it while later pages keep arriving.
						if (i == 0) {
							dataHandler.sendEmptyMessage(SUCCEED);
						}
					}
					isConCommit = true;
					chapterQueInfo.setRspCode("000000");
					chapterQueInfo
							.setRspMsg("获取题目信息接口执行成功");
					chapterQueInfo.setKnowledgePointlist(subjectList);
				}
				break;
			case 4:// 综合诊断试卷
				MyUseInfoDto useInfoDto = DBManager.getInstance(this)
						.getExamUserInfo2Colli(UserID,
								colligate.getPaperInfoId());
				// A comprehensive diagnosis already finished is reopened from its recorded
				// answers, with the remaining time taken as 3600 minus the recorded use time.
				if (useInfoDto.getIsFinish() == 1) {
					isStartTime = false;
					totalTime = 3600 - useInfoDto.getExamUseTime();
					subjectList = DBManager.getInstance(this)
							.getQueInfoByExamUseId(
									useInfoDto.getPaperUseInfoID(), UserID);
					if (VailableHelper.isEmptyList(subjectList)) {
						dataHandler.sendEmptyMessage(FAIL);
					} else {
						chapterQueInfo = new ChapterQueInfoDto();
						chapterQueInfo
								.setRspCode("000000");
						chapterQueInfo
								.setRspMsg("获取题目信息接口执行成功");
						chapterQueInfo.setKnowledgePointlist(subjectList);
						chapterQueInfo.setBatchNo(useInfoDto
								.getPaperUseInfoID());
						handResponseData();
					}

				} else {
					chapterQueInfo = new ChapterQueInfoDto();
					infoDtos = DBManager.getInstance(this)
							.getQueGUIDbyPaperID(colligate.getPaperInfoId(),
									UserID, examType);
					if (VailableHelper.isEmptyList(infoDtos)) {
						chapterQueInfo.setRspCode("000000");
						chapterQueInfo
								.setRspMsg(getString(R.string.exam_no_subject));
						dataHandler.sendEmptyMessage(NOSUBJECT);
					} else {
						total = infoDtos.size();
						if (whereFrom == 4) {
							totalSum = infoDtos.size();
						}
						if (examType == 0) {
							List<String> quesinfoid = new ArrayList<String>();
							for (int i = 0; i < infoDtos.size(); i++) {
								quesinfoid.add(infoDtos.get(i)
										.getQuestioninfoid());
							}
							if (isAlive) {
								chapterQueInfo
										.setBatchNo(String
												.valueOf(DBManager
														.getInstance(this)
														.insertPaperUseInfoAndStudentExamInfo(
																colligate.getPaperInfoId(),
																UserID,
																quesinfoid)));
							}
						} else {
							chapterQueInfo.setBatchNo(infoDtos.get(0)
									.getPaperuseinfoid());
						}
						for (int i = 0; i < infoDtos.size(); i++) {
							if (!isAlive) {
								break;
							}
							Subject subject = DBManager.getInstance(this)
									.getSubjectByQueInfo(infoDtos.get(i),
											UserID);
							subject.setNumber(startId + i);
							isHardStatus(subject);
							subjectList.add(subject);
							Message sMessage = Message.obtain();
							sMessage.what = 1;
							sMessage.obj = i;
							newDataHandler.sendMessage(sMessage);
							if (i == 0) {
								dataHandler.sendEmptyMessage(SUCCEED);
							}
						}
						isConCommit = true;
						chapterQueInfo
								.setRspCode("000000");
						chapterQueInfo
								.setRspMsg("获取题目信息接口执行成功");
						chapterQueInfo.setKnowledgePointlist(subjectList);
					}
				}
				break;
			case 6:// 每日一练
				chapterQueInfo = new ChapterQueInfoDto();
				infoDtos = DBManager.getInstance(this).getDayTrainQuesID(quarterId, UserID);
				if (VailableHelper.isEmptyList(infoDtos)) {
					chapterQueInfo.setRspCode("000000");
					chapterQueInfo.setRspMsg(getString(R.string.exam_no_subject));
					dataHandler.sendEmptyMessage(NOSUBJECT);
				} else {
					total = infoDtos.size();
					// Daily practice and notes use batch "-1" and number questions i + 1.
					chapterQueInfo.setBatchNo("-1");
					for (int i = 0; i < infoDtos.size(); i++) {
						if (!isAlive) {
							break;
						}
						Subject subject = DBManager.getInstance(this)
								.getSubjectByQueInfo(infoDtos.get(i), UserID);
						subject.setNumber(i + 1);
						isHardStatus(subject);
						subjectList.add(subject);
						Message sMessage = Message.obtain();
						sMessage.what = 1;
						sMessage.obj = i;
						newDataHandler.sendMessage(sMessage);
						if (i == 0) {
							dataHandler.sendEmptyMessage(SUCCEED);
						}
						isConCommit = true;
						chapterQueInfo.setRspCode("000000");
						chapterQueInfo.setRspMsg("获取题目信息接口执行成功");
						chapterQueInfo.setKnowledgePointlist(subjectList);
					}
				}
				break;
			case 7:
				chapterQueInfo = new ChapterQueInfoDto();
				infoDtos = DBManager.getInstance(this).getQueInfobyChapIDorQueid(
						quarterId, UserID, noteType);
				if (VailableHelper.isEmptyList(infoDtos)) {
					chapterQueInfo.setRspCode("000000");
					chapterQueInfo
							.setRspMsg(getString(R.string.exam_no_subject));
					dataHandler.sendEmptyMessage(NOSUBJECT);
				} else {
					total = infoDtos.size();
					chapterQueInfo.setBatchNo("-1");
					for (int i = 0; i < infoDtos.size(); i++) {
						if (!isAlive) {
							break;
						}
						Subject subject = DBManager.getInstance(this)
								.getSubjectByQueInfo(infoDtos.get(i), UserID);
						subject.setNumber(i + 1);
						isHardStatus(subject);
						subjectList.add(subject);
						Message sMessage = Message.obtain();
						sMessage.what = 1;
						sMessage.obj = i;
						if (i == 0) {
							dataHandler.sendEmptyMessage(SUCCEED);
						}
						newDataHandler.sendMessage(sMessage);
						isConCommit = true;
						chapterQueInfo.setRspCode("000000");
						chapterQueInfo.setRspMsg("获取题目信息接口执行成功");
						chapterQueInfo.setKnowledgePointlist(subjectList);
					}
				}
				break;
			default:// 错题试题,难题试题
				// whereFromType 1 loads the whole chosen subject and uses batch "1"; type 2 loads
				// by quarterId and takes its batch from insertStatisticInfo.
				if (whereFromType == 1) {
					chapterQueInfo = new ChapterQueInfoDto();
					infoDtos = DBManager.getInstance(this)
							.getQueGUIDbySubjectID(subjectId, UserID, whereFrom, true);
					if (VailableHelper.isEmptyList(infoDtos)) {
						chapterQueInfo.setRspCode("000000");
						chapterQueInfo
								.setRspMsg(getString(R.string.exam_no_subject));
						dataHandler.sendEmptyMessage(NOSUBJECT);
					} else {
						total = infoDtos.size();
						List<String> quesinfoid = new ArrayList<String>();
						for (int i = 0; i < infoDtos.size(); i++) {
							quesinfoid.add(infoDtos.get(i)
									.getI_questioninfoid());
						}
						if (isAlive) {
							chapterQueInfo.setBatchNo("1");
						}
						for (int i = 0; i < infoDtos.size(); i++) {
							if (!isAlive) {
								break;
							}
							Subject subject = DBManager.getInstance(this)
									.getSubjectByQueInfo(infoDtos.get(i),
											UserID);
							subject.setNumber(startId + i);
							isHardStatus(subject);
							subjectList.add(subject);
							Message sMessage = Message.obtain();
							sMessage.what = 1;
							sMessage.obj = i;
							newDataHandler.sendMessage(sMessage);
							if (i == 0) {
								dataHandler.sendEmptyMessage(SUCCEED);
							}
						}
						isConCommit = true;
						chapterQueInfo
								.setRspCode("000000");
						chapterQueInfo
								.setRspMsg("获取题目信息接口执行成功");
						chapterQueInfo.setKnowledgePointlist(subjectList);
					}
				} else if (whereFromType == 2) {
					chapterQueInfo = new ChapterQueInfoDto();
					infoDtos = DBManager.getInstance(this)
							.getQueGUIDbySubjectID(quarterId, UserID,
									whereFrom, false);
					if (VailableHelper.isEmptyList(infoDtos)) {
						chapterQueInfo.setRspCode("000000");
						chapterQueInfo
								.setRspMsg(getString(R.string.exam_no_subject));
						dataHandler.sendEmptyMessage(NOSUBJECT);
					} else {
						total = infoDtos.size();
						List<String> quesinfoid = new ArrayList<String>();
						for (int i = 0; i < infoDtos.size(); i++) {
							quesinfoid.add(infoDtos.get(i)
									.getI_questioninfoid());
						}
						if (isAlive) {
							chapterQueInfo.setBatchNo(String.valueOf(DBManager
									.getInstance(this).insertStatisticInfo(
											SystemParameter
													.getUserName(ExamActivity.this),
											quesinfoid)));
						}
						for (int i = 0; i < infoDtos.size(); i++) {
							if (!isAlive) {
								break;
							}
							Subject subject = DBManager.getInstance(this)
									.getSubjectByQueInfo(infoDtos.get(i),
											UserID);
							subject.setNumber(startId + i);
							isHardStatus(subject);
							subjectList.add(subject);
							Message sMessage = Message.obtain();
							sMessage.what = 1;
							sMessage.obj = i;
							if (i == 0) {
								dataHandler.sendEmptyMessage(SUCCEED);
							}
							newDataHandler.sendMessage(sMessage);
						}
						isConCommit = true;
						chapterQueInfo
								.setRspCode("000000");
						chapterQueInfo
								.setRspMsg("获取题目信息接口执行成功");
						chapterQueInfo.setKnowledgePointlist(subjectList);
					}
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			dataHandler.sendEmptyMessage(FAIL);
		}
	}

	// Prepares a reopened exam: the flags let waiting handlers go on, and subMap is rebuilt from
	// each Subject's isRight, 1 as right and 2 as wrong, any other value leaving no entry; e.g. a
	// third question with isRight 2 gives key 3.0 with state false.
	private void handResponseData() {
		isReturnExam = true;
		isConCommit = true;
		if (VailableHelper.isNotEmptyList(subjectList)) {
			total = subjectList.size();
			if (whereFrom == 4) {
				totalSum = subjectList.size();
			}
			for (int i = 0; i < subjectList.size(); i++) {
				subjectList.get(i).setNumber(startId + i);
				if (subjectList.get(i).isRight() == 1) {
					SubjectState subjectState = new SubjectState();
					subjectState
							.setScore(subjectList.get(i).getQuestionScore());
					subjectState.setState(true);
					subMap.put(i + 1.0f, subjectState);
				} else if (subjectList.get(i).isRight() == 2) {
					SubjectState subjectState = new SubjectState();
					subjectState
							.setScore(subjectList.get(i).getQuestionScore());
					subjectState.setState(false);
					subMap.put(i + 1.0f, subjectState);
				}
				isHardStatus(subjectList.get(i));
			}
			// setDataToView builds every page at once here because isReturnExam is set.
			dataHandler.sendEmptyMessage(SUCCEED);
		} else {
			if (examType == 1) {// 重做时无题目信息
				dataHandler.sendEmptyMessage(NOSUBJECT);
			} else {
				dataHandler.sendEmptyMessage(FAIL);
			}

		}
	}

	// Only ever sets the flag to true; a question that is not hard keeps whatever value it already
	// has.
	private void isHardStatus(Subject subject) {
		if (isHard(subject)) {
			subject.setHard(true);
		}
	}

	// Hard when the status string is "1" or "3"; an empty status is never hard.
	private boolean isHard(Subject subject) {
		return VailableHelper.isNotEmptyString(subject.getSubject_status())
				&& (subject.getSubject_status().equals("1") || subject
						.getSubject_status().equals("3"));
	}

	// Marks or unmarks the current question, or every child of a composite one, in the database
	// after a 300 ms pause; the position goes back in arg1 so hardHandler updates the right
	// Subject even if the user has moved on.
	class SignHardThread extends Thread {
		boolean isSignHard;
		List<String> subIds;

		public SignHardThread(boolean isSignHard) {
			super();
			this.isSignHard = isSignHard;
			subIds = new ArrayList<String>();
		}

		@Override
		public void run() {
			synchronized ("accessibility") {
				try {
					Thread.sleep(300);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			try {
				int subPosition = currentId - 1;
				if (subjectList.get(subPosition).getMaxQue_ID().equals("0")) {
					subIds.add(subjectList.get(subPosition).getSubject_id());
				} else {
					List<Subject> subjects = subjectList.get(subPosition)
							.getMaxQuelist();
					for (int i = 0; i < subjects.size(); i++) {
						Subject obj = subjects.get(i);
						subIds.add(obj.getSubject_id());
					}
				}
				DBManager.getInstance(ExamActivity.this).signHardOrUnsign(
						UserID, subIds, isSignHard);
				Message message = Message.obtain();
				message.what = SUCCEED;
				message.obj = isSignHard;
				message.arg1 = subPosition;
				hardHandler.sendMessage(message);
			} catch (Exception e) {
				e.printStackTrace();
				hardHandler.sendEmptyMessage(FAIL);
			}
		}
	}

	// Copies the pending ids and clears the caller's list in the constructor, on the UI thread, so
	// answers given later start a new batch.
	class DeducationsThread extends Thread {
		List<String> subjectIds = new ArrayList<String>();

		public DeducationsThread(List<String> ids) {
			for (String id : ids) {
				subjectIds.add(id);
			}
			ids.clear();
		}

		@Override
		public void run() {
			try {
				// The answer time is read from the question shown when the thread runs, not the
				// one shown when it was created.
				DBManager.getInstance(ExamActivity.this)
						.updateExamInfoAndErrorDiff(subjectIds, UserID,
								chapterQueInfo.getBatchNo(), true,
								ExamActivity.this,
								subjectList.get(currentId - 1).getAnswerTime());// 调用方法更新每题的答题时间
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// Adds the answered id once, then saves the whole pending list on a new thread.
	private void reqDeducation(Object obj) {
		// 减免请求
		String subId = (String) obj;
		if (!subjectIdList.contains(subId)) {
			subjectIdList.add((String) obj);
		}
		new DeducationsThread(subjectIdList).start();
	}

	/**
	 * 答题结果处理
	 */
	private Handler answerHandler = new Handler() {
		// Messages come from SubjectsView: what 0 is wrong and 1 is right, obj is the answered id,
		// and the data holds "subjectNumber" and "subjectScore"; first the timer stops and the
		// question is marked finished with its time and saved.
		@Override
		public void handleMessage(Message msg) {
			isStartTime = false;
			if (!subjectList.get(currentId - 1).isFinish()) {
				subjectList.get(currentId - 1).setAnswerTime(subjectAnswerTime);
				subjectList.get(currentId - 1).setFinish(true);
			}
			if (limitTimeDialog != null && limitTimeDialog.isShow()) {
				limitTimeDialog.dismissDialog();
			}
			Logger.e("DJY", currentId + " : " + subjectAnswerTime);
			Logger.e("dddd", (String) msg.obj);
			DBManager.getInstance(ExamActivity.this).updateChapterExamInfo(
					(String) msg.obj, UserID, subjectId,
					subjectList.get(currentId - 1).getSubject_type(),
					subjectAnswerTime);
			switch (msg.what) {
			case 0:// 答错
				// In whereFrom 4 a wrong answer is stored in MyApplication's lists and subMap and
				// the page moves on; other modes count it and stay on the page.
				if (whereFrom == 4) {
					float subNumber = msg.getData().getFloat("subjectNumber");
					MyApplication.getInstance().addSubjectToAllList(
							(int) subNumber, subjectList.get((int) subNumber - 1));
					MyApplication.getInstance().addSubjectToWrongList(
							(int) subNumber, subjectList.get((int) subNumber - 1));
					SubjectState subjectState = new SubjectState();
					subjectState.setScore(msg.getData().getFloat("subjectScore"));
					subjectState.setState(false);
					subMap.put(subNumber, subjectState);
					showNext();
				} else {
					synchronized ("") {
						wrong++;
					}
				}
				reqDeducation(msg.obj);
				if (CommonAPinterface.isShowAnwser) {
					subjectIndexAdapter.showWrongID(currentId);
				}
				break;
			// A right answer is counted, stored in subMap and always moves on to the next
			// question.
			case 1: {// 答对
				float subNumber = msg.getData().getFloat("subjectNumber");
				if (whereFrom == 4) {
					MyApplication.getInstance().addSubjectToAllList(
							(int) subNumber, subjectList.get((int) subNumber - 1));
				} else {
					synchronized ("") {
						right++;
					}
				}
				reqDeducation(msg.obj);
				SubjectState subjectState = new SubjectState();
				subjectState.setScore(msg.getData().getFloat("subjectScore"));
				subjectState.setState(true);
				subMap.put(subNumber, subjectState);
				if (CommonAPinterface.isShowAnwser) {
					subjectIndexAdapter.showRightID(currentId);
				}
				showNext();
				break;
			}
			default:
				break;
			}
		}
	};

	// Handles load results on the UI thread; SUCCEED shows the screen and, in timed modes, starts
	// ExamTimer after one second with one second ticks.
	private Handler dataHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissProgress();
			switch (msg.what) {
			// 发送成功
			case SUCCEED:
				if (whereFrom == 1) {
					Util.reSetIsDone();
				}
				if (whereFrom == 4) {
					Util.reSetIsDone2Colli();
				}
				setDataToView();
				if (whereFrom == 1 || whereFrom == 4 || whereFrom == 6
						|| (whereFrom == 2 && whereFromType == 1)
						|| (whereFrom == 3 && whereFromType == 1)) {
					timer.schedule(new ExamTimer(), 1000, 1000);
				}
				break;
			case FAIL:
				// FAIL and NOSUBJECT close the screen after a toast.
				if (whereFromType == 1) {
					ToastHelper.showTost(ExamActivity.this,
							getString(R.string.local_error), Toast.LENGTH_LONG);
				} else {
					ToastHelper.showTost(ExamActivity.this,
							getString(R.string.login_failed),
							Toast.LENGTH_LONG);
				}
				finish();
				break;
			case RELOAD:
				ToastHelper.showTost(ExamActivity.this,
						getString(R.string.reload), Toast.LENGTH_LONG);
				MyApplication.getInstance().clearAllActivity();
				startActivity(new Intent(ExamActivity.this, LoginActivity.class));
				break;
			case NOSUBJECT:
				ToastHelper.showTost(ExamActivity.this,
						getString(R.string.exam_no_subject),
						Toast.LENGTH_LONG);
				finish();
				break;
			// Shows the keep-going dialog; its button restarts the timer.
			case NOFINISH:
				if (!limitTimeDialog.isShow() && !isLogoutDialog.isShow()
						&& !isSubmitDialog.isShow()) {
					limitTimeDialog.showDialogWith1Button(
							getString(R.string.exam_dialog_hasunfinish), getString(R.string.exam_dialog_keep_doexe),
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									isStartTime = true;
									limitTimeDialog.dismissDialog();
								}
							}, null);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 更新UI界面的handler
	 */
	private Handler newDataHandler = new Handler() {

		// 更新题目UI
		public void handleMessage(Message msg) {
			// SUCCEED builds the page for index obj and inserts it at that index so page order
			// matches subjectList; review modes use the display-only form of setSubject.
			switch (msg.what) {
			case SUCCEED:
				if (isAlive) {
					Subject subject = subjectList.get((Integer) msg.obj);
					SubjectsView subjectView = new SubjectsView(
							ExamActivity.this);
					if (whereFrom == 5
							|| (whereFrom == 2 && whereFromType == 2)
							|| (whereFrom == 3 && whereFromType == 2)
							||(whereFrom == 7)) {
						subjectView.setSubject(subject, answerHandler,
								gestureDetector, null, true, isShowDone);
					} else {
						subjectView.setSubject(subject, answerHandler,
								gestureDetector, null);
					}
					viewFlipper.addView(subjectView, (Integer) msg.obj,
							new ViewGroup.LayoutParams(
									ViewGroup.LayoutParams.MATCH_PARENT,
									ViewGroup.LayoutParams.MATCH_PARENT));
					// 若进入即已完成
					if (VailableHelper.isNotEmptyString(subject.getUserAnswer())) {
						if (subjectIndexAdapter == null) {
							subjectIndexAdapter = new SubjectIndexAdapter(
									ExamActivity.this, total,
									new IndexButtonOnClickListener(), examCurMode);
						}
						if (subject.getUserAnswer().equals(
								subject.getSubject_answer())) {
							subjectIndexAdapter
									.showRightID((Integer) msg.obj + 1);
						} else {
							subjectIndexAdapter
									.showWrongID((Integer) msg.obj + 1);
						}
					}
				}
				break;
			case 2:// 交卷
				if (isAlive) {
					dismissProgress();
					if (llCancleDiff.getVisibility() == View.VISIBLE) {
						llCancleDiff.setVisibility(View.GONE);
						Editor editor = SystemParameter.getInstance(
								ExamActivity.this).edit();
						editor.putBoolean("exmaHardSigned", true);
						editor.commit();
					}
					timeOverToSummary();
				}
				break;
			case 3:
				if (isAlive) {
					dismissProgress();
					hideGvIndex();
					hideLlSetting();
					// Jumps to the last question by repeated showNext, e.g. size 30 at question 12
					// gives 18 steps.
					int last = subjectList.size() - currentId;
					for (int i = 0; i < last; i++) {
						showNext();
					}
				}
				break;
			case 4:
				if (isAlive) {
					dismissProgress();
					// Jumps to question obj one step at a time, e.g. obj 5 from question 9 gives
					// -4, so showUp runs 4 times.
					int goNumber = (Integer) msg.obj - currentId;
					if (goNumber < 0) {
						for (int i = 0; i < -goNumber; i++) {
							showUp();
						}
					} else {
						for (int i = 0; i < goNumber; i++) {
							showNext();
						}
					}
					hideGvIndex();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 难题处理
	 */
	private Handler hardHandler = new Handler() {
		// Updates the button only if the marked question is still shown, sets the flag on the
		// question or its first child, and in every case allows marking again.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCEED:
				int subPosition = msg.arg1;
				if (currentId == subPosition + 1) {
					if ((Boolean) msg.obj) {
						setHardEnable();
					} else {
						setHardAble();
					}
				}
				if (subjectList.get(subPosition).getMaxQue_ID().equals("0")) {
					if ((Boolean) msg.obj) {
						subjectList.get(subPosition).setHard(true);
					} else {
						subjectList.get(subPosition).setHard(false);
					}
				} else {
					if ((Boolean) msg.obj) {
						subjectList.get(subPosition).getMaxQuelist().get(0)
								.setHard(true);
					} else {
						subjectList.get(subPosition).getMaxQuelist().get(0)
								.setHard(false);
					}
				}
				break;
			case FAIL:
				ToastHelper.showTost(ExamActivity.this,
						getString(R.string.exam_hard_error), Toast.LENGTH_LONG);
				break;
			default:
				break;
			}
			isSignable = true;
		}
	};

	// Hides the status bar through the window flag; quitFullScreen clears it again.
	private void setFullScreen() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	private void quitFullScreen() {
		final WindowManager.LayoutParams attrs = getWindow().getAttributes();
		attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setAttributes(attrs);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isAlive = false;
		MyApplication.getInstance().clearViewToText();
		if (subjectIndexAdapter != null) {
			subjectIndexAdapter.clearButton();
		}
		CommonAPinterface.isShowAnwser = true;
		isStartTime = false;
		timer.cancel();
		System.gc();
	}

	// Sets only this window's brightness as a fraction of 255, e.g. 158 gives about 0.62.
	private void setScreenBrightness(int bright) {
		Window window = this.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		float capacity = (float) bright / (float) 255;
		params.screenBrightness = capacity;
		window.setAttributes(params);
	}

	/**
	 * 考试直接交卷方法
	 */
	private void timeOverToSummary() {
		// Submits: builds the result, hands the question list to MyApplication and opens the
		// comprehensive or chapter report with the extras that screen reads, then sets the error
		// flags and closes.
		ResultDto resultDto = new ResultDto();
		getResultDto(resultDto);
		Intent intent;
		MyApplication.getInstance().addSubjects(subjectList);
		// 跳转综合诊断报告页面
		if (whereFrom == 4) {
			intent = new Intent(this, ColligatePerformanceAnalysisActivity.class);
			// 综合诊断报告提交试卷分数
			new Thread(new Runnable() {
				
				// In whereFrom 4 the score is saved in the background with elapsed time 3600 minus
				// the remaining time.
				@Override
				public void run() {
					// 提交分数
					DBManager.getInstance(ExamActivity.this).submitExamScore(chapterQueInfo.getBatchNo(),
							UserID, total, right,wrong, pointCount, 3600-totalTime, 0);
				}
			}).start();
		} else {
			intent = new Intent(this, ChapterPerformanceAnalysisActivity.class);
		}
		// 从每日一练跳转
		if (whereFrom == 6) {
			// Daily practice also updates its section through updataSectionSelect in the
			// background.
			new Thread(new Runnable() {
				@Override
				public void run() {
					DBManager.getInstance(ExamActivity.this)
							.updataSectionSelect(
									SystemParameter.getStudentInfoID(ExamActivity.this),
									quarterId);
				}
			}).start();
		}
		intent.putExtra("toSummary", resultDto);
		if (whereFrom != 4) {
			if (isFromPart) {
				intent.putExtra("currentSubject", currentSection);
			} else {
				intent.putExtra("currentSubject", currentChapter);
			}
			if (whereFromType == 1) {
				intent.putExtra("subTotal", myErrDiffTotal);
			}
			intent.putExtra("currentPage", currentPage);
			intent.putExtra("isFromPart", isFromPart);
		}
		if (whereFrom == 1) {
			intent.putExtra("currentPager", subjectPager);
		} else if (whereFrom == 4) {
			intent.putExtra("currentPager", colligate);
		}
		intent.putExtra("whereFrom", whereFrom);
		intent.putExtra("fromWhere", whereFromType);
		intent.putExtra("examType", examType);
		startActivity(intent);
		if (whereFrom == 1 && total != 0) {
			if (total - right > 0) {
				Util.reSetHavaError("1");
			} else {
				Util.reSetHavaError("0");
			}
		}
		if (whereFrom == 4 && totalSum != 0) {
			if (totalSum - right > 0) {
				Util.reSetHavaError2Colli("1");
			} else {
				Util.reSetHavaError2Colli("0");
			}
		}
		finish();
	}

	/**
	 * 初始化界面显示
	 */
	private void setDataToView() {
		// Enables the screen once the first question exists: the counter text gets smaller when
		// currentId passes 100 and again past 1000, and controls are enabled.
		btnCurrent.setText(currentId + "/" + total);
		if (currentId > 100) {
			btnCurrent.setTextSize(18);
		}
		if (currentId > 1000) {
			btnCurrent.setTextSize(14);
		}
		// 允许控件点击
		btnCurrent.setEnabled(true);
		ibPrevious.setEnabled(true);
		ibNext.setEnabled(true);
		ibHard.setEnabled(true);
		ibSetting.setEnabled(true);
		ibFirst.setEnabled(true);
		ibLast.setEnabled(true);
		if (btnSubmmit != null) {
			btnSubmmit.setEnabled(true);
		}
		// Reports and reopened exams have every question already, so all pages are built here
		// instead of through newDataHandler.
		if (isSummaryReport || isReturnExam) {
			for (Subject subject : subjectList) {
				SubjectsView subjectView = new SubjectsView(ExamActivity.this);
				if (whereFrom == 5) {
					subjectView.setSubject(subject, answerHandler,
							gestureDetector, null, true, isShowDone);
				} else {
					subjectView.setSubject(subject, answerHandler,
							gestureDetector, null);
				}
				viewFlipper.addView(subjectView, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
			}
			subjectIndexAdapter = new SubjectIndexAdapter(ExamActivity.this,
					subjectList, new IndexButtonOnClickListener(), examCurMode,
					isReturnExam);
			// 重做返回
			if (isReturnExam) {
				if (whereFrom == 4) {
					handleTitle(getTimeFormat2Colli(totalTime));
				} else {
					handleTitle(getTimeFormat(totalTime));
				}
				// Finds the first unfinished question, or the last number if all are finished,
				// e.g. 1 to 3 done and 4 not gives 4, so showNext runs 3 times.
				int myCurrent = 0;
				for (Subject subject : subjectList) {
					if (!subject.isFinish()) {
						myCurrent = (int) subject.getNumber();
						break;
					} else {
						myCurrent = (int) subject.getNumber();
					}
				}
				int goNumber = Integer.valueOf(myCurrent) - currentId;
				if (goNumber < 0) {
					for (int i = 0; i < -goNumber; i++) {
						showUp();
					}
				} else {
					for (int i = 0; i < goNumber; i++) {
						showNext();
					}
				}
				hideGvIndex();
			}
			// The timer stays off; for a reopened exam dataHandler gets 3 (NOFINISH), whose dialog
			// button starts it.
			isStartTime = false;
			if (!isSummaryReport) {
				dataHandler.sendEmptyMessage(3);
			}
		} else if (subjectIndexAdapter == null) {
			subjectIndexAdapter = new SubjectIndexAdapter(ExamActivity.this,
					total, new IndexButtonOnClickListener(), examCurMode);
		}
		gvIndex.setAdapter(subjectIndexAdapter);

		// 试题大小
		currentSize = SystemParameter.getInstance(this).getInt("exmaTextSize",
				2);
		switch (currentSize) {
		case 1:
			tvSettingSmall.performClick();
			break;
		case 2:
			tvSettingNormal.performClick();
			break;
		case 3:
			tvSettingLarge.performClick();
			break;
		default:
			break;
		}
		if (fullOrNot == 1) {
			ivSettingFull.setSelected(true);
		}
		// 难题设置
		if (subjectList.get(0).getMaxQue_ID().equals("0")) {
			if (subjectList.get(0).isHard()) {
				setHardEnable();
			}
		} else {
			if (subjectList.get(0).getMaxQuelist().get(0).isHard()) {
				setHardEnable();
			}
		}
		// Previous and first start disabled; next and last are disabled below when there is only
		// one question.
		setUpUnable();
		subjectAnswerTime = subjectList.get(0).getAnswerTime();
		subjectMaxTime = subjectList.get(0).getMaxTime();
		if (!isSummaryReport && !isReturnExam) {
			if (whereFrom == 3 || whereFrom == 2) {
				// 从难题/错题进入
				if (whereFromType == 1) {
					if (infoDtos.size() == 1) {
						setDownUnable();
					}
				} else if (whereFromType == 2) {
					if (infoDtos.size() == 1) {
						setDownUnable();
					}
					ibFirst.setVisibility(View.VISIBLE);
					ibLast.setVisibility(View.VISIBLE);
					if (VailableHelper.isNotEmptyList(subjectIdList)) {
						new DeducationsThread(subjectIdList).start();
					}
				} else {
					if (chapterQueInfo.getKnowledgePointlist().size() == 1) {
						setDownUnable();
					}
				}
			} else {
				if (infoDtos.size() == 1) {
					setDownUnable();
				}
			}
		} else {
			if (subjectList.size() == 1) {
				setDownUnable();
			}
			if (isSummaryReport) {
				ibFirst.setVisibility(View.VISIBLE);
				ibLast.setVisibility(View.VISIBLE);
			}
			if (VailableHelper.isNotEmptyList(subjectIdList)) {
				new DeducationsThread(subjectIdList).start();
			}
		}
	}

	// Slides the grid out and restores btnCurrent's collapsed background for the current mode.
	void hideGvIndex() {
		if (gvIndex.getVisibility() == View.VISIBLE) {
			gvIndex.clearAnimation();
			gvIndex.startAnimation(downToUpSet);
			gvIndex.setVisibility(View.GONE);
			// 换肤
			if (examCurMode == NIGHT) {
				btnCurrent
						.setBackgroundResource(R.drawable.selector_current_subject_night);
			} else {
				btnCurrent
						.setBackgroundResource(R.drawable.selector_current_subject);
			}
		}
	}

	private void hideLlSetting() {
		if (llSetting.getVisibility() == View.VISIBLE) {
			llSetting.clearAnimation();
			llSetting.startAnimation(downToUpSet);
			llSetting.setVisibility(View.GONE);
		}
	}

	/**
	 * 计时器
	 * 
	 * @ClassName ExamTimer
	 * 
	 */
	private class ExamTimer extends TimerTask {
		/**
		 * Runs on the timer thread but does all work on the UI thread, so the fields it changes
		 * are written on one thread.
		 */
		public void run() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (isStartTime) {
						// 综合诊断为倒计时
						if (whereFrom == 4) {
							totalTime--;
						} else {
							totalTime++;
						}
						subjectAnswerTime++;
						subjectLimitTime++;
						// Once the question has run subjectMaxTime seconds without an answer, the
						// timer pauses and a dialog asks to continue, e.g. with 90 it appears on
						// the 90th running second.
						if (subjectLimitTime >= subjectMaxTime) {
							subjectLimitTime = 0;
							if (isStartTime
									&& !subjectList.get((currentId - 1))
											.isFinish()) {
								isStartTime = false;
								if (!limitTimeDialog.isShow()
										&& !isLogoutDialog.isShow()
										&& !isSubmitDialog.isShow()) {
									limitTimeDialog
											.showDialogWith1Button(
													getString(R.string.exam_dialog_pause_content), getString(R.string.exam_dialog_keep_doexe),
													new OnClickListener() {

														@Override
														public void onClick(
																View view) {
															isStartTime = true;
															limitTimeDialog
																	.dismissDialog();
														}
													}, getString(R.string.exam_dialog_pause_btn));
								}
							}
						}
						if (whereFrom == 4) {
							handleTitle(getTimeFormat2Colli(totalTime));
							// When the countdown reaches 0 the timer stops and, after 2 seconds,
							// message 2 submits the exam.
							if(totalTime==0){
								showProgress(getString(R.string.exam_time_over_submit));
								isStartTime = false;
								new Thread(new Runnable() {
									
									@Override
									public void run() {
										try {
											Thread.sleep(2000);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
										newDataHandler.sendEmptyMessage(2);
									}
								}).start();
							}
						} else {
							handleTitle(getTimeFormat(totalTime));
						}
					}
				}
			});
		}
	}

	/** 获取系统当前屏幕亮度 */
	private int getScreenBrightness() {
		// Reads system brightness (0 to 255), returning 0 if the setting cannot be read.
		int value = 0;
		ContentResolver cr = getContentResolver();
		try {
			value = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS);
		} catch (Exception e) {
		}
		return value;
	}

	// Disables previous and first with a grey text color for the mode; before any mode is set the
	// color is 0, which is transparent.
	private void setUpUnable() {
		int color = 0;
		if (examCurMode != -1) {
			switch (examCurMode) {
			case DAY:
				color = Color.rgb(153, 153, 153);
				break;
			case NIGHT:
				color = Color.rgb(64, 64, 64);
				break;
			case -1:
				break;
			}
		}
		ibPrevious.setEnabled(false);
		ibPrevious.setTextColor(color);
		ibFirst.setEnabled(false);
	}

	// Enables previous and first with the mode's green text color.
	private void setUpAble() {
		ibPrevious.setEnabled(true);
		int color = 0;
		if (examCurMode != -1) {
			switch (examCurMode) {
			case DAY:
				color = Color.rgb(93, 144, 2);
				break;
			case NIGHT:
				color = Color.rgb(187, 209, 146);
				break;
			case -1:
				break;
			}
		}
		ibPrevious.setTextColor(color);
		ibFirst.setEnabled(true);
	}

	// Disables next and last with the mode's grey text color.
	private void setDownUnable() {
		int color = 0;
		if (examCurMode != -1) {
			switch (examCurMode) {
			case DAY:
				color = Color.rgb(153, 153, 153);
				break;
			case NIGHT:
				color = Color.rgb(64, 64, 64);
				break;
			case -1:
				break;
			}
		}
		ibNext.setEnabled(false);
		ibNext.setTextColor(color);
		ibLast.setEnabled(false);
	}

	// Enables next and last with the mode's green text color.
	private void setDownAble() {
		int color = 0;
		if (examCurMode != -1) {
			switch (examCurMode) {
			case DAY:
				color = Color.rgb(93, 144, 2);
				break;
			case NIGHT:
				color = Color.rgb(187, 209, 146);
				break;
			case -1:
				break;
			}
		}
		ibNext.setEnabled(true);
		ibNext.setTextColor(color);
		ibLast.setEnabled(true);
	}

	// Formats seconds as MM:SS with uncapped minutes, e.g. 45 gives "00:45" and 3725 gives
	// "62:05".
	private String getTimeFormat(int time) {
		return time == 0 ? "00:00" : time >= 60 ? timeFormat.format(time / 60) + ":"
				+ timeFormat.format(time % 60) : "00:" + timeFormat.format(time);
	}
	
	// Formats seconds as HH:MM:SS for the diagnosis countdown, e.g. 3600 gives "01:00:00" and 59
	// gives "00:00:59".
	private String getTimeFormat2Colli(int time) {
		return time == 0 ? "00:00:00" : (time >= 60 && time < 3600) ?
				"00:" + timeFormat.format(time / 60) + ":"+timeFormat.format(time % 60) : 
				(time >= 3600) ? timeFormat.format(time  / 3600) + ":" + timeFormat.format((time % 3600)/ 60)
				+ ":" + timeFormat.format(time % 60) : "00:00:" + timeFormat.format(time);
	}

	@Override
	protected void onPause() {
		// Stops the timer while the screen is hidden; onResume restarts it.
		super.onPause();
		MobclickAgent.onPause(this);
		isStartTime = false;
	}

	@Override
	protected void onResume() {
		// Resumes only when questions exist, the shown one is unfinished (or whereFrom is 4) and
		// no dialog is open.
		super.onResume();
		MobclickAgent.onResume(this);
		if (VailableHelper.isNotEmptyList(subjectList) && 
				(!subjectList.get((currentId - 1)).isFinish() || whereFrom == 4) && 
				!limitTimeDialog.isShow() && !isLogoutDialog.isShow() && 
				!isSubmitDialog.isShow()) {
			isStartTime = true;
		}
	}
}
