/*
 * Shows the result summary of a finished practice run: it reads a ResultDto and its source details
 * from the Intent, fills in the total, right, wrong and undone counts, and shows either a score or
 * a rating text. The whereFrom extra picks the mode: 4 and 1 are paper runs that show the score
 * and record answered subjects in MyApplication, and other values are chapter or section runs, or
 * error-book runs, that page on to the next set. onCreate calls initView, initData and
 * initListener in that order, because each step uses what the one before it set. A worker thread
 * then stores the score in the database for non-paper runs and posts to reqHandler, which closes
 * the progress dialog. Button clicks post message codes to handler, which starts ExamActivity with
 * extras that depend on the mode; onDestroy clears the subjects held by MyApplication.
 */
package wyk8.com.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import wyk8.com.dao.DBManager;
import wyk8.com.entity.ColligateInfo;
import wyk8.com.entity.ResultDto;
import wyk8.com.entity.Subject;
import wyk8.com.entity.SubjectChapter;
import wyk8.com.entity.SubjectPager;
import wyk8.com.entity.SubjectSection;
import wyk8.com.util.MyApplication;
import wyk8.com.util.SystemParameter;
import wyk8.com.util.ToastHelper;
import wyk8.com.util.Util;
import wyk8.com.util.VailableHelper;

@SuppressLint("HandlerLeak")
public class SummaryActivity extends BaseActivity {

	private TextView tvTotle;
	private TextView tvRight;
	private TextView tvWrong;
	private TextView tvUndone;
	private TextView tvExamPoint;
	private TextView tvName;

	private TextView tvTotalTitle;
	private TextView tvUndoneTitle;

	private ImageView ivLine1;
	private ImageView ivLine2;
	private ImageView ivLine3;

	private LinearLayout llSummaryMain;

	// 是否来自部分测试
	private boolean isFromPart;

	private TextView ivNextExam;
	private TextView ivBack;
	private TextView ivLook;
	private TextView ivLookDone;
	private ResultDto resultDto;
	private SubjectSection sectionInfo;
	private SubjectChapter chapterInfo;
	// 记录章页数
	private int currentPage;
	private SubjectPager subjectPager;
	private ColligateInfo colligateInfo;
	private static final int SUCCESS = 1;
	private static final int FAIL = 0;
	private static final int RELOAD = 3;
	private int currentId;

	private String totalString;
	private String rightString;
	private String wrongString;
	private String undoneString;

	/**
	 * Thresholds applied to right/total in setEvaluate.
	 */
	private static final float EXCELLENT = 0.8F;
	private static final float PASS = 0.6F;

	// 进入来源
	private int whereFrom;

	// 题目是否都做了
	private boolean isAllDone = true;
	// 有无做题
	private boolean isDone = true;
	// 来自错题的回顾
	private int whereFromType;
	private TextView tvTitle;
	// 错题本题目总数
	private int myErrDirrTotal = 0;
	private int examType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleTitle(R.string.summary_title);
		setContent2BaseView(R.layout.activity_summary, false);

		initView();
		initData();
		initListener();

		// 首先查看是否为夜间模式
		int mode = SystemParameter.getInstance(SummaryActivity.this).getInt(
				"exmaMode", 1);
		int mColor = getResources().getColor(R.color.background_color_light);
		// Any stored mode other than 1 gets the dark styling here.
		if (mode != 1) {
			getMainLayout().setBackgroundColor(mColor);
			getTitalLayout().setBackgroundResource(R.drawable.bg_top_bar_night);
			getIv_Back().setImageResource(R.drawable.selector_back_night);
			getTitleTextView().setTextColor(Color.rgb(200, 204, 192));

			llSummaryMain.setBackgroundColor(mColor);
			tvTitle.setTextColor(getResources().getColor(R.color.grey));

			tvTotalTitle.setTextColor(getResources().getColor(R.color.grey));
			tvTotle.setTextColor(getResources().getColor(R.color.grey));
			tvUndone.setTextColor(getResources().getColor(R.color.grey));
			tvUndoneTitle.setTextColor(getResources().getColor(R.color.grey));

			ivLine1.setBackgroundColor(Color.rgb(45, 45, 45));
			ivLine2.setBackgroundColor(Color.rgb(45, 45, 45));
			ivLine3.setBackgroundColor(Color.rgb(45, 45, 45));

			tvExamPoint.setBackgroundResource(R.drawable.bg_summary_score_light);

		}

		showProgress(getString(R.string.is_submitting));
		new Thread(new Runnable() {

			@Override
			public void run() {

				try {

					// The score goes into the database only for sources other than 1 and 4. The
					// strings were filled by initData, which has already run at this point.
					if(whereFrom != 4&&whereFrom!=1){
						DBManager.getInstance(SummaryActivity.this).submitExamScore2Error(resultDto.getMBatchNo(), SystemParameter.getUserName(SummaryActivity.this), 
								totalString, rightString, wrongString);
					}
				
					// SUCCESS is posted whether or not the database branch ran.
					reqHandler.sendEmptyMessage(SUCCESS);
				} catch (Exception e) {
					e.printStackTrace();
					reqHandler.sendEmptyMessage(FAIL);
				}

			}
		}).start();
	}

	/**
	 * 提交用户成绩
	 */
	private Handler reqHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// default covers FAIL and any unknown code; dismissProgress after the switch runs for
			// every message.
			default:
				ToastHelper.showTost(SummaryActivity.this,
						getString(R.string.summary_failed), Toast.LENGTH_LONG);
				break;

			case SUCCESS:
				break;
			case RELOAD:
				ToastHelper.showTost(SummaryActivity.this,
						getString(R.string.reload), Toast.LENGTH_LONG);
				MyApplication.getInstance().clearAllActivity();
				startActivity(new Intent(SummaryActivity.this,
						LoginActivity.class));
				break;
			}
			dismissProgress();
		}
	};

	/**
	 * 点击事件处理
	 */
	@SuppressWarnings("incomplete-switch")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissProgress();
			switch (msg.what) {
			case 0:
				break;
			case 1:

				Intent intent1 = new Intent(SummaryActivity.this,
						ExamActivity.class);
				// An error-book run passes its total and the type "2" instead of a subject and
				// page. Otherwise the page is moved on by one, so a summary of page 2 opens
				// ExamActivity at page 3 of the same section or chapter.
				if (whereFromType == 2) {

					intent1.putExtra("isFromPart", false);
					intent1.putExtra("whereFrom", whereFrom);
					intent1.putExtra("subTotal", myErrDirrTotal);
					intent1.putExtra("Mtype", "2");
					intent1.putExtra("fromWhere", whereFromType);
				} else {
					currentPage += 1;
					if (isFromPart) {
						intent1.putExtra("currentSubject", sectionInfo);
					} else {
						intent1.putExtra("currentSubject", chapterInfo);
					}
					intent1.putExtra("isFromPart", isFromPart);
					intent1.putExtra("fromWhere", whereFromType);
					intent1.putExtra("currentPage", currentPage);
					intent1.putExtra("whereFrom", whereFrom);
				}

				startActivity(intent1);
				finish();
				break;
			case 4:
				Intent i = new Intent(SummaryActivity.this, ExamActivity.class);
				i.putExtra("whereFrom", 5);
				i.putExtra("whereType", 3);
				startActivity(i);
				break;
			case 5:
				Intent j = new Intent(SummaryActivity.this, ExamActivity.class);
				j.putExtra("whereFrom", 5);
				j.putExtra("whereType", 4);
				// A paper run from source 4 passes its ColligateInfo; every other source passes
				// subjectPager, which is only set for source 1.
				if (whereFrom == 4) {
					j.putExtra("currentPager", colligateInfo);
				} else {
					j.putExtra("currentPager", subjectPager);
				}
				startActivity(j);
				break;
				
			case 6:
				// Refuses to open the review when nothing was answered, since right plus wrong is
				// zero.
				if(resultDto.getRight()+resultDto.getWrong() == 0){
					ToastHelper.showTost(SummaryActivity.this,getString(R.string.summary_no_all), Toast.LENGTH_SHORT);
					return;
				}
				Intent m = new Intent(SummaryActivity.this, ExamActivity.class);
				m.putExtra("whereFrom", 5);
				m.putExtra("whereType", 3);
				startActivity(m);
				break;
			}
		}
	};

	private void initData() {
		// 获取数据
		Intent intent = getIntent();
		// resultDto must be present, because its counts are read right away.
		resultDto = (ResultDto) intent.getSerializableExtra("toSummary");

		whereFrom = intent.getIntExtra("whereFrom", 1);
		int total = resultDto.getTotal();
		int right = resultDto.getRight();
		int wrong = resultDto.getWrong();
		examType = intent.getIntExtra("examType", 0);

		// 综合练习
		if (whereFrom == 4) {
			colligateInfo = (ColligateInfo) intent
					.getSerializableExtra("currentPager");
			pointCount = resultDto.getPointCount();
			// The default-locale NumberFormat drops a zero fraction, so a point count of 85.0 is
			// shown as 85 and 85.5 keeps its fraction.
			tvExamPoint.setText("\u672c\u6b21\u5f97\u5206\uff1a" + NumberFormat.getInstance().format(resultDto.getPointCount()) + "\u5206");
			handExamData();
			ivLook.setVisibility(View.VISIBLE);
			ivBack.setVisibility(View.GONE);
			// 篇章名称
			String nameString = colligateInfo.getPaperUserName().substring(
					colligateInfo.getPaperUserName().indexOf("\u7b2c"),
					colligateInfo.getPaperUserName().indexOf("\u5957") + 1);
			tvTitle.setText("\u7efc\u5408\u7ec3\u4e60 \n" + nameString);
		}else if(whereFrom == 1){
			subjectPager = (SubjectPager) intent
					.getSerializableExtra("currentPager");
			pointCount = resultDto.getPointCount();
			tvExamPoint.setText("\u672c\u6b21\u5f97\u5206\uff1a" + NumberFormat.getInstance().format(resultDto.getPointCount()) + "\u5206");
			handExamData();
			ivLook.setVisibility(View.VISIBLE);
			ivBack.setVisibility(View.GONE);
			// Without a section name, the chapter name is cut after its marker character;
			// otherwise the section name is cut after its own marker. If the marker is absent,
			// indexOf gives -1 and the whole name is kept.
			if (VailableHelper.isEmptyString(subjectPager.getSectionName())) {
				String name = subjectPager.getChapterName();
				name = name.substring(name.indexOf("\u7ae0") + 1, name.length());
				tvTitle.setText(name + "\n" + subjectPager.getPager_name());
			} else {
				String sename = subjectPager.getSectionName();
				sename = sename.substring(sename.indexOf("\u8282") + 1,
						sename.length());
				tvTitle.setText(sename + "\n" + subjectPager.getPager_name());
			}
			
		} else {
			whereFromType = intent.getIntExtra("fromWhere", 2);
			isFromPart = intent.getBooleanExtra("isFromPart", false);
			if (isFromPart) {
				sectionInfo = (SubjectSection) intent
						.getSerializableExtra("currentSubject");
			} else {
				chapterInfo = (SubjectChapter) intent
						.getSerializableExtra("currentSubject");
			}
			// Defaults to page 1 when the caller gave no page.
			currentPage = intent.getIntExtra("currentPage", 1);

			// 来自错题本
			if (whereFromType == 2) {
				myErrDirrTotal = intent.getIntExtra("subTotal", 0);
				if (10 >= myErrDirrTotal) {
					ivNextExam.setVisibility(View.GONE);
				} else {
					ivNextExam.setVisibility(View.VISIBLE);
				}
			} else {
				// totalSubject stays 0 when parsing fails, which makes the check below hide the
				// next button.
				int totalSubject = 0;
				try {
					if (isFromPart) {
						totalSubject = Integer.parseInt(sectionInfo
								.getSectionRows());
					} else {
						totalSubject = Integer.parseInt(chapterInfo
								.getChapterRows());
					}
				} catch (Exception e) {
				}
				// With 45 rows, page 2 gives 40 < 45 and shows the next button, while page 3 gives
				// 60 ≥ 45 and hides it.
				if ((currentPage * 20) >= totalSubject) {
					ivNextExam.setVisibility(View.GONE);
				} else {
					ivNextExam.setVisibility(View.VISIBLE);
				}
			}
			// 设置评价
			setEvaluate(total, right);
		}
		totalString = String.valueOf(total);
		wrongString = String.valueOf(wrong);
		rightString = String.valueOf(right);
		// done is the unanswered count: with total 20, right 12 and wrong 5 it is 3, so isAllDone
		// becomes false.
		int done = total - right - wrong;
		if (done > 0) {
			isAllDone = false;
		}
		if ((right + wrong) == 0) {
			isDone = false;
		}
		undoneString = String.valueOf(done);

		// 设置当前状态相应设置界面
		tvTotle.setText(totalString);
		tvRight.setText(rightString);
		tvWrong.setText(wrongString);
		tvUndone.setText(undoneString);
		tvName.setText(SystemParameter.getInstance(SummaryActivity.this)
				.getString("TrueName", "") + " ,");
	}

	private float pointCount;

	/**
	 * 处理从本套试卷做试卷的结果
	 */
	private void handExamData() {
		// A compound subject counts as done if any of its child questions has an answer; a plain
		// subject counts only if its own answer is not empty.
		List<Subject> allSubjects = MyApplication.getInstance().getAllSubjects();
		List<Subject> doneSubjects = new ArrayList<Subject>();
		for (Subject subject : allSubjects) {
			if (Util.isBigSubject(subject)) {
				boolean flag = false;
				for (Subject subject2 : subject.getMaxQuelist()) {
					if (VailableHelper
							.isNotEmptyString(subject2.getUserAnswer())) {
						flag = true;
					}
				}
				if (flag) {
					doneSubjects.add(subject);
				}
			} else {
				if (VailableHelper.isNotEmptyString(subject.getUserAnswer())) {
					doneSubjects.add(subject);
				}
			}
		}
		// The answered subjects are handed to MyApplication for later review screens.
		MyApplication.getInstance().addDoneSubjects(doneSubjects);
	}

	/**
	 * 设置评价
	 */
	private void setEvaluate(int total, int right) {
		// Float division: with 20 questions, 16 right gives 0.8, the excellent rating, and 13
		// right gives 0.65, the pass rating. With total 0, 0/0 is NaN and fails every comparison,
		// so the fail text is shown.
		float rate = (float) right / total;
		if (rate >= EXCELLENT) {
			tvExamPoint.setText(getString(R.string.summary_excellent));
		} else if (rate >= PASS) {
			tvExamPoint.setText(getString(R.string.summary_good));
		} else {
			tvExamPoint.setText(getString(R.string.summary_fail));
		}
	}

	/**
	 * 初始化
	 */
	private void initView() {
		tvTotle = (TextView) findViewById(R.id.summary_total);
		tvRight = (TextView) findViewById(R.id.summary_right);
		tvWrong = (TextView) findViewById(R.id.summary_wrong);
		tvUndone = (TextView) findViewById(R.id.summary_undone);
		tvExamPoint = (TextView) findViewById(R.id.tv_exam_point);

		tvName = (TextView) findViewById(R.id.summary_name);
		ivNextExam = (TextView) findViewById(R.id.summary_next_exam);
		ivBack = (TextView) findViewById(R.id.summary_back);
		ivLook = (TextView) findViewById(R.id.summary_look);
		ivLookDone = (TextView) findViewById(R.id.summary_look_done);
		tvTitle = (TextView) findViewById(R.id.tv_summary_title);

		llSummaryMain = (LinearLayout) findViewById(R.id.ll_summary_main);

		tvTotalTitle = (TextView) findViewById(R.id.tv_total_title);
		tvUndoneTitle = (TextView) findViewById(R.id.tv_undone_title);

		ivLine1 = (ImageView) findViewById(R.id.iv_summary_line1);
		ivLine2 = (ImageView) findViewById(R.id.iv_summary_line2);
		ivLine3 = (ImageView) findViewById(R.id.iv_summary_line3);

	}

	// 监听事件
	private void initListener() {
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ivNextExam.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				currentId = 1;
				handler.sendEmptyMessage(currentId);
			}
		});
		ivLook.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				currentId = 5;
				handler.sendEmptyMessage(currentId);
			}
		});
		ivLookDone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				currentId = 6;
				handler.sendEmptyMessage(currentId);
			}
		});
		// For paper runs only: when all questions are answered the second review button is hidden
		// and the first is relabelled; when some are answered both are shown; when none are
		// answered the same hiding and relabelling as the all-answered case applies.
		if (whereFrom == 1 || whereFrom == 4) {
			if (isAllDone) {
				ivLook.setText("\u67e5\u770b\u8bd5\u9898\u8bc4\u6790");
				ivLookDone.setVisibility(View.GONE);
			} else if(isDone){
				ivLookDone.setVisibility(View.VISIBLE);
			} else {
				ivLookDone.setVisibility(View.GONE);
				ivLook.setText("\u67e5\u770b\u8bd5\u9898\u8bc4\u6790");
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes an open progress dialog; only a second Back finishes the screen.
			if (isProgressBarShow()) {
				dismissProgress();
			} else {
				finish();
			}
		}
		// Returns false for every key, including the Back key handled above.
		return false;
	}

	/**
	 * 把中文数字转为阿拉伯数字
	 * 
	 * @param ChineseNumber 中文数字
	 * @return 对应的阿拉伯数字，长度超过三位时返回0
	 */

	public int ChineseNumberToArabicNumber(String ChineseNumber) {

		// Stays 0 for inputs longer than three characters or empty input, because no case matches.
		int ArabicNumber = 0;

		String ChineseNumberName = "\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d\u5341";
		// A character's position in ChineseNumberName selects the value at the same index here.
		int[] IntArrayArabicNumberNames = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 };

		int length = ChineseNumber.length();

		switch (length) {

		case 1: // 个位数

			ArabicNumber = IntArrayArabicNumberNames[ChineseNumberName
					.indexOf(ChineseNumber)];
			break;

		case 2: // 十几

			String ReturnStr = "1";
			// Two characters are read as ten-plus-digit: "1" is prefixed to the second character's
			// value, so a value of 4 gives 14. When the second character is ten, the first
			// character's value is multiplied by ten instead.
			ReturnStr += IntArrayArabicNumberNames[ChineseNumberName
					.indexOf(ChineseNumber.charAt(1))];
			ArabicNumber = Integer.parseInt(ReturnStr);
			if (ChineseNumber.charAt(1) == '\u5341') {
				ArabicNumber = IntArrayArabicNumberNames[ChineseNumberName
						.indexOf(ChineseNumber.charAt(0))] * 10;
			}
			break;

		case 3: // 几十几

			// Three characters: the values of the first and last characters are joined as text and
			// the middle one is not read, so a first value of 2 and a last value of 5 give "25",
			// which parses to 25.
			ReturnStr = String
					.valueOf(IntArrayArabicNumberNames[ChineseNumberName
							.indexOf(ChineseNumber.charAt(0))]);
			ReturnStr += IntArrayArabicNumberNames[ChineseNumberName
					.indexOf(ChineseNumber.charAt(2))];
			ArabicNumber = Integer.parseInt(ReturnStr);
			break;

		}

		return ArabicNumber;

	}
	
	@Override
	protected void onDestroy() {
		// Clears the subject lists held by MyApplication, which handExamData filled for this run.
		MyApplication.getInstance().clearSubject();
		super.onDestroy();
	}
}
