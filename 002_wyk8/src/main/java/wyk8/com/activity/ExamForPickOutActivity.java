/*
 * Runs a self-assessment drill over one paper's questions. A background thread reads the questions
 * from the local database, opens a batch record, and posts each built subject to newDataHandler,
 * which adds a SubjectViewForPickOut for it on the UI thread. Answers come back through
 * answerHandler, which updates the know/knowHalf/knowNothing counters, queues done question ids
 * and opens the judgement screen. onActivityResult then reads the returned state to re-enable the
 * question, move to the next one or go to the summary. The title back, exit button and back key
 * each ask for confirmation, set the error flag, run SubmitScoreThread and finish.
 */
package wyk8.com.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wyk8.com.adapter.SubjectIndexAdapter;
import wyk8.com.config.CommonAPinterface;
import wyk8.com.dao.DBManager;
import wyk8.com.dao.DBManager2JTJL;
import wyk8.com.entity.ChapterQueInfoDto;
import wyk8.com.entity.QueInfoDto;
import wyk8.com.entity.ResultDto;
import wyk8.com.entity.Subject;
import wyk8.com.entity.SubjectState;
import wyk8.com.entity.TopicSubjectPager;
import wyk8.com.util.DialogHelper;
import wyk8.com.util.MyApplication;
import wyk8.com.util.SystemParameter;
import wyk8.com.util.ToastHelper;
import wyk8.com.util.Util;
import wyk8.com.util.VailableHelper;
import wyk8.com.view.SubjectViewForPickOut;

@SuppressLint({ "HandlerLeak", "CommitPrefEdits", "UseSparseArrays" })
public class ExamForPickOutActivity extends BaseActivity {

	private LinearLayout viewFlipper;
	private List<SubjectViewForPickOut> views;

	private List<Subject> subjectList;

	// SUCCEED doubles as the what code that doSubjectRequest posts to newDataHandler;
	// EXAM_FOR_PICKOUT is the request code used when opening the judgement screen.
	public final int SUCCEED = 1, EXAM_FOR_PICKOUT = 1000, FAIL = 0,
			RELOAD = -1, NOSUBJECT = 2;
	// Answered subjects keyed by the number read from the answer bundle; each entry holds the
	// score and a true state, and a later answer for the same number replaces the earlier entry.
	private Map<Float, SubjectState> subMap = new HashMap<Float, SubjectState>();
	private TopicSubjectPager subjectPager;
	private ChapterQueInfoDto chapterQueInfo;
	private List<QueInfoDto> infoDtos;
	private DialogHelper isLogoutDialog;
	// currentId is the 1-based position of the shown question in views; the three counters tally
	// the mastery level the database returns for each counted answer.
	private int currentId = 1, knowNothing = 0, know, knowHalf;
	private SubjectIndexAdapter subjectIndexAdapter;
	private TextView btnSubmmit;
	private int examType = 0;
	// Number of questions loaded for the paper; it stays zero until doSubjectRequest finds any and
	// is compared with currentId to detect the last question.
	private int total;

	private String C_ID;
	// Question ids waiting to be written; each new DeducationsThread copies and then empties this
	// list.
	private List<String> subjectIdList = new ArrayList<String>();
	private int whereFromType;
	// Cleared on every exit path and in onDestroy so the loading loop stops building further
	// subjects.
	private boolean isAlive = true;
	// What codes 0 and 1 are the two answer outcomes sent by the subject views; both forward the
	// view's bundle to the judgement screen and differ only in the subjectState extra and the
	// bookkeeping.
	private Handler answerHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			Intent intent = new Intent(ExamForPickOutActivity.this,
					JudgementActivty.class);
			Bundle bundle = msg.getData();
			intent.putExtras(bundle);
			switch (msg.what) {
			case 0:
				int timesCount = bundle.getInt("timesCount");
				boolean isNeedCount = bundle.getBoolean("isNeedCount");
				synchronized ("") {
					// Only the first attempt (timesCount 1) of a counted answer queues the
					// question as done.
					if (timesCount == 1 && isNeedCount) {
						reqDeducation(msg.obj);
					}
				}
				// State 0 tells onActivityResult to make the same question clickable again.
				intent.putExtra("subjectState", 0);
				startActivityForResult(intent, EXAM_FOR_PICKOUT);
				overridePendingTransition(R.anim.activity_open, 0);
				break;
			case 1:
				int currentState = 3;
				timesCount = bundle.getInt("timesCount");
				isNeedCount = bundle.getBoolean("isNeedCount");
				// For counted answers the attempt count maps to a level for the database: 1
				// attempt gives 1, 2 or 3 attempts give 2, 4 or more stay 3; the level the
				// database returns decides which counter grows.
				if (isNeedCount) {
					if (timesCount <= 1) {
						currentState = 1;
					} else if (timesCount <= 3) {
						currentState = 2;
					}
					int level;
					synchronized ("") {
						level = DBManager2JTJL.getInstance(
								ExamForPickOutActivity.this).updateJTJLdtl(
								msg.obj.toString(),
								chapterQueInfo.getBatchNo(), currentState);
					}
					switch (level) {
					case 1:
						know++;
						break;
					case 2:
						knowHalf++;
						break;
					case 3:
						knowNothing++;
						break;
					}
				}

				// The state sent on is computed separately: a first-try answer moves on (1) and
				// any later one keeps the question open (2); for example, a first-try answer on
				// question 10 of 10 becomes 3 and leads to the summary.
				if (timesCount <= 1) {
					currentState = 1;
				} else {
					currentState = 2;
				}
				if (currentId == total && currentState == 1) {
					currentState = 3;
				}
				float subNubmer = bundle.getFloat("subjectNumber");
				synchronized ("") {
					if (timesCount == 1 && isNeedCount) {
						reqDeducation(msg.obj);
					}

					SubjectState subjectState = new SubjectState();
					subjectState.setScore(bundle.getFloat("subjectScore"));
					subjectState.setState(true);
					subMap.put(subNubmer, subjectState);
				}
				intent.putExtra("subjectState", currentState);
				startActivityForResult(intent, EXAM_FOR_PICKOUT);
				overridePendingTransition(R.anim.activity_open, 0);
				break;
			}
		}
	};

	// Adds the id at most once, then hands the whole pending list to a new DeducationsThread,
	// which empties it.
	private void reqDeducation(Object obj) {
		String str = (String) obj;
		if (!subjectIdList.contains(str)) {
			subjectIdList.add((String) obj);
		}
		new DeducationsThread(subjectIdList).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent2BaseView(R.layout.activity_exam_pickout, false);
		initView();
		initListener();
		initData();
		showSubmmitBtn();
	}

	// Formats a count of seconds as HH:MM:SS; for example, 125 gives "00:02:05" and 3725 gives
	// "01:02:05".
	protected String getCurrentTime(int timeCount2) {
		if (timeCount2 < 60) {
			return "00:00:" + String.format("%02d", timeCount2);
		} else {
			if (timeCount2 < 3600) {
				return "00:"
						+ String.format("%02d", timeCount2 / 60)
						+ ":"
						+ String.format("%02d", timeCount2 - (timeCount2 / 60)
								* 60);
			} else {
				return String.format("%02d", timeCount2 / 3600)
						+ ":"
						+ String.format("%02d", (timeCount2 - (timeCount2 / 3600)
								* 3600)
								/ 60)
						+ ":"
						+ String.format("%02d",
								(timeCount2 - (timeCount2 / 3600) * 3600) % 60);
			}
		}
	}

	private void showSubmmitBtn() {
		btnSubmmit.setVisibility(View.VISIBLE);
		btnSubmmit.setText("退出");
	}

	private void initView() {
		viewFlipper = (LinearLayout) findViewById(R.id.ll_exam);
		btnSubmmit = (TextView) findViewById(R.id.btn_submit);
	}

	// Requires the "currentPager" extra. Question loading runs off the UI thread after the
	// progress is shown, and its results come back through the handlers.
	private void initData() {
		isLogoutDialog = new DialogHelper(this);
		subjectList = new ArrayList<Subject>();
		views = new ArrayList<SubjectViewForPickOut>();
		C_ID = SystemParameter.getInstance(this).getString(
				"chooseSubjectId", "");

		Intent intent = getIntent();
		examType = intent.getIntExtra("examType", 0);
		subjectPager = (TopicSubjectPager) intent
				.getSerializableExtra("currentPager");
		String currentSubjectName = intent.getStringExtra("currentSubjectName");
		handleTitle(currentSubjectName + "  " + subjectPager.getPager_name());

		showProgress(getString(R.string.is_loading_subjects));
		new Thread(new Runnable() {

			@Override
			public void run() {
				doSubjectRequest();
			}
		}).start();
	}

	private void initListener() {
		setTitleBackClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isLogoutDialog.showDialogWith2Button(
						ExamForPickOutActivity.this,
						getString(R.string.exam_is_giveup), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// With 10 questions and 7 known the error flag is set to "1", with
								// all 10 known it is "0", and with no questions it is left
								// unchanged.
								if (total != 0) {
									if (total - know > 0) {
										Util.reSetHavaError("1");
									} else
										Util.reSetHavaError("0");
								}
								new SubmitScoreThread().start();
								isLogoutDialog.dismissDialog();
								isAlive = false;
								MyApplication.getInstance().clearSubject();
								finish();
							}
						}, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								isLogoutDialog.dismissDialog();
							}
						});

			}
		});
		btnSubmmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isLogoutDialog.showDialogWith2Button(
						ExamForPickOutActivity.this,
						getString(R.string.exam_is_giveup), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (total != 0) {
									if (total - know > 0) {
										Util.reSetHavaError("1");
									} else
										Util.reSetHavaError("0");
								}
								new SubmitScoreThread().start();
								isLogoutDialog.dismissDialog();
								MyApplication.getInstance().clearSubject();
								isAlive = false;

								finish();
							}
						}, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								isLogoutDialog.dismissDialog();
							}
						});
			}
		});

	}

	// On the last question only a toast is shown; otherwise the layout is emptied and the next
	// prepared view is added, so views must already hold at least currentId entries.
	private void showNext() {
		if (currentId == total) {
			ToastHelper.showTost(this,
					getString(R.string.exam_last_subject), Toast.LENGTH_SHORT);
			return;
		} else {
			currentId++;
			viewFlipper.removeAllViews();
			viewFlipper.addView(views.get(currentId - 1));
		}
	}

	class SubmitScoreThread extends Thread {
		@Override
		public void run() {
			super.run();
			// chapterQueInfo stays null until loading starts, so an exit before that builds no
			// result.
			if (chapterQueInfo != null) {
				ResultDto resultDto = new ResultDto();
				getResultDto(resultDto);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isProgressBarShow()) {
				dismissProgress();
			} else {
				isLogoutDialog.showDialogWith2Button(this, getString(R.string.exam_is_giveup),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (total != 0) {
									if (total - know > 0) {
										Util.reSetHavaError("1");
									} else
										Util.reSetHavaError("0");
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
							}
						});
			}
		}
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Opens the menu screen instead of an options menu, and only when neither the progress nor
		// the give-up dialog is showing; returning false keeps the system menu from appearing.
		if (!isProgressBarShow() && !isLogoutDialog.isShow()) {
			Intent intent = new Intent(ExamForPickOutActivity.this,
					MenuOutActivty.class);
			startActivity(intent);
		}
		return false;
	}

	private void getResultDto(ResultDto resultDto) {
		// This local total shadows the field: a subject whose MaxQue_ID is "0" counts as one
		// question, and any other subject counts as the size of its MaxQuelist.
		int total = 0;
		synchronized (subjectList) {
			for (Subject subject : subjectList) {
				if (subject.getMaxQue_ID().equals("0")) {
					total++;
				} else {
					for (int i = 0; i < subject.getMaxQuelist().size(); i++) {
						total++;
					}
				}
			}
		}

		resultDto.setTotal(total);
		// When every loaded question was counted as known, the paper's record is updated for the
		// student.
		if (this.total != 0 && this.total == know) {
			DBManager2JTJL
					.getInstance(ExamForPickOutActivity.this).updateJTJL(
							SystemParameter.getStudentInfoID(ExamForPickOutActivity.this),
							subjectPager.getPager_id());
		}

		resultDto.setMBatchNo(this.chapterQueInfo.getBatchNo());
		resultDto.setKnow(know);
		resultDto.setKnowHalf(knowHalf);
		resultDto.setKnowNothing(knowNothing);
	};

	// 操作数据
	private void doSubjectRequest() {
		// Runs on the loader thread and fills chapterQueInfo, subjectList and total that the UI
		// thread reads.
		chapterQueInfo = new ChapterQueInfoDto();

		infoDtos = DBManager2JTJL.getInstance(this)
				.getQueGUIDbyPaperID(subjectPager.getPager_id(),
						SystemParameter.getStudentInfoID(this), examType);

		if (!VailableHelper.isEmptyList(infoDtos)) {

			total = infoDtos.size();
			List<String> quesinfoid = new ArrayList<String>();
			for (int i = 0; i < infoDtos.size(); i++) {
				quesinfoid.add(infoDtos.get(i).getQuestioninfoid());
			}
			// The batch number from this insert is reused by answer handling, DeducationsThread
			// and the result.
			if (isAlive)
				chapterQueInfo.setBatchNo(String.valueOf(DBManager2JTJL
						.getInstance(this).insertJTJLUseInfoAndJTJLExamInfo(
								subjectPager.getPager_id(),
								SystemParameter.getStudentInfoID(this), quesinfoid)));

			for (int i = 0; i < infoDtos.size(); i++) {
				if (isAlive) {
					Subject subject = DBManager2JTJL.getInstance(this)
							.getSubjectByQueInfo(
									infoDtos.get(i),
									SystemParameter.getStudentInfoID(this),
									examType, subjectPager.getPager_id());
					// Question numbers start at 1 in load order.
					subject.setNumber(i + 1);
					synchronized (subjectList) {
						subjectList.add(subject);
					}

					// Each subject's index is posted as soon as it is built, so views appear one
					// by one while loading continues.
					Message sMessage = Message.obtain();
					sMessage.what = 1;
					sMessage.obj = i;
					newDataHandler.sendMessage(sMessage);
				} else {
					break;
				}
			}
			// Once loading ends, the flag stored under the chosen subject id is reset to false.
			if (SystemParameter.getInstance(this).getBoolean(C_ID, false)) {
				SharedPreferences.Editor editor = SystemParameter.getInstance(this).edit();
				editor.putBoolean(C_ID, false);
				editor.commit();
			}

			chapterQueInfo.setRspCode("000000");
			chapterQueInfo.setRspMsg("获取题目信息接口执行成功");
			chapterQueInfo.setKnowledgePointlist(subjectList);
		} else {
			// An empty result sends NOSUBJECT, which shows a toast and closes the screen.
			chapterQueInfo.setRspCode("000000");
			chapterQueInfo.setRspMsg(getString(R.string.exam_no_subject));
			dataHandler.sendEmptyMessage(NOSUBJECT);
		}
	}

	// Builds the view for the posted index on the UI thread and appends it to the layout; every
	// message hides the loading progress.
	private Handler newDataHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissProgress();
			switch (msg.what) {
			case SUCCEED:
				int index = (Integer) msg.obj;
				
				Subject subject = subjectList.get(index);
				SubjectViewForPickOut subjectView = new SubjectViewForPickOut(
						ExamForPickOutActivity.this);
				subjectView.setSubject(subject, answerHandler);
				views.add(subjectView);
				viewFlipper.addView(subjectView, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				break;

			default:
				break;
			}
		};
	};
	// Handles load outcomes: SUCCEED builds all views at once, NOSUBJECT and FAIL show a toast and
	// finish, and RELOAD clears all activities and opens the login screen.
	private Handler dataHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissProgress();
			switch (msg.what) {
			case SUCCEED:
				setDataToView();
				break;
			case NOSUBJECT:
				ToastHelper.showTost(ExamForPickOutActivity.this,
						getString(R.string.exam_no_subject),
						Toast.LENGTH_LONG);
				finish();
				break;
			case FAIL:
				// whereFromType 2 selects the local error text; any other value selects the login
				// failure text.
				if (whereFromType == 2) {
					ToastHelper.showTost(ExamForPickOutActivity.this,
							getString(R.string.local_error),
							Toast.LENGTH_LONG);
				} else {
					ToastHelper.showTost(ExamForPickOutActivity.this,
							getString(R.string.login_failed),
							Toast.LENGTH_LONG);
				}
				finish();
				break;
			case RELOAD:
				ToastHelper.showTost(ExamForPickOutActivity.this,
						getString(R.string.reload),
						Toast.LENGTH_LONG);
				MyApplication.getInstance().clearAllActivity();
				startActivity(new Intent(ExamForPickOutActivity.this,
						LoginActivity.class));
				break;
			}
		};
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.getInstance().clearViewToText();
		if (subjectIndexAdapter != null) {
			subjectIndexAdapter.clearButton();
		}
		// Stops the loader loop if it is still running after the screen is gone.
		isAlive = false;
		CommonAPinterface.isShowAnwser = true;
		System.gc();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * 跳转到总结页面
	 */
	private void timeOverToSummary() {
		// Builds the result from the current counters and hands it, with the paper and exam type,
		// to the summary screen.
		ResultDto resultDto = new ResultDto();
		getResultDto(resultDto);
		Intent intent = new Intent(ExamForPickOutActivity.this,
				SummaryForPickOutActivity.class);
		intent.putExtra("toSummary", resultDto);
		intent.putExtra("currentPager", subjectPager);
		intent.putExtra("fromWhere", whereFromType);
		intent.putExtra("examType", examType);
		startActivity(intent);
		if (total != 0) {
			if (total - know > 0) {
				Util.reSetHavaError("1");
			} else
				Util.reSetHavaError("0");
		}
		finish();
	}

	// Builds a view for each loaded subject and shows the first, so subjectList must not be empty.
	private void setDataToView() {
		for (Subject subject : subjectList) {
			SubjectViewForPickOut subjectView = new SubjectViewForPickOut(this);
			subjectView.setSubject(subject, answerHandler);
			views.add(subjectView);
		}
		viewFlipper.addView(views.get(0), new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		if (SystemParameter.getInstance(this).getBoolean(C_ID, false)) {
			SharedPreferences.Editor editor = SystemParameter.getInstance(this).edit();
			editor.putBoolean(C_ID, false);
			editor.commit();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reads back the state this activity passed to the judgement screen: 0 re-enables the
		// question, 1 advances, 2 re-enables it after a wrong answer, and 3 builds the result and
		// opens the summary.
		int currentState = data.getIntExtra("subjectState", 0);
		switch (currentState) {
		case 0:
			views.get(currentId - 1).setclickable();
			break;
		case 1:
			showNext();
			break;
		case 2:
			views.get(currentId - 1).setWrongclickable();
			break;
		case 3:
			timeOverToSummary();
		}
	};

	/**
	 * 做过的题集合
	 */
	class DeducationsThread extends Thread {
		/**
		 * Holds its own copy of the ids so the shared pending list can be emptied at once.
		 */
		List<String> subjectId = new ArrayList<String>();

		public DeducationsThread(List<String> subjectId) {
			for (String string : subjectId) {
				this.subjectId.add(string);
			}
			subjectId.clear();
		}

		@Override
		public void run() {
			try {
				// Writes the done questions under the current batch number; any exception is
				// printed and the thread ends.
				DBManager
						.getInstance(ExamForPickOutActivity.this)
						.updateExamInfoAndErrorDiff(subjectId,
								SystemParameter.getUserName(ExamForPickOutActivity.this),
								chapterQueInfo.getBatchNo(), false,
								ExamForPickOutActivity.this, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
