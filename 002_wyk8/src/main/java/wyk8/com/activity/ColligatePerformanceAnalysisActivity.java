/*
 * Builds a score report for a finished combined paper: score, time used, average seconds per
 * question, right/wrong/undone counts and a list of right and total counts per chapter. The report
 * comes from one of two sources. When the intent's "fromactivity" is 17, queryScoreRunnable reads
 * the stored score row and chapter rows through DBManager on a worker thread. mHandler then fills
 * the views on the main thread, and another thread reloads the paper's questions into
 * MyApplication, with reqHandler marking the wrong ones. Otherwise the figures come from the
 * ResultDto extra and the subjects MyApplication already holds, and the chapter rows are written
 * to the database in the background. Button clicks post codes to mHandler, which opens
 * ExamActivity to review or redo the paper.
 */
package wyk8.com.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wyk8.com.adapter.colligateDetailAdapter;
import wyk8.com.dao.DBManager;
import wyk8.com.entity.ChapterAnswerDetail;
import wyk8.com.entity.ColligateInfo;
import wyk8.com.entity.ColligateTableScoreInfo;
import wyk8.com.entity.ResultDto;
import wyk8.com.entity.Subject;
import wyk8.com.entity.colligateListScoreInfo;
import wyk8.com.util.MyApplication;
import wyk8.com.util.SystemParameter;
import wyk8.com.util.ToastHelper;
import wyk8.com.util.Util;
import wyk8.com.util.VailableHelper;
import wyk8.com.view.ListViewForScrollView;

public class ColligatePerformanceAnalysisActivity extends  BaseActivity{

	private Intent intent;
	private ListViewForScrollView lvColligateCount;
	private LinearLayout llAllLayout,llcolligatePointCount,llcolligateAnswerStatus;
	private colligateDetailAdapter colligateadapter;
	private TextView tvScore,tvAnswerTime,tvSpeed,tvTitleTotal,tvRightTotal,tvErrorTotal,tvUndoneTotal,
	                 tvExamTitle,tvAnswerTitle,tvAnswerDetail,tvExerciseAnalyse,tvExerciseAgain;
	private ResultDto resultDto;
	private List<colligateListScoreInfo> listScoreInfos;
	private ColligateInfo colligateInfo;
	private String speedValue,timeValue,scoreValue,totalValue,rightValue,errorValue,undoneValue;
	private ImageView ivScoreTime,ivTimeSpeed,ivTotalRight,ivRightError,ivErrorUndone,ivTypeListUpLine,ivTypeListDownLine;
	private List<ChapterAnswerDetail> colligateTypeList = null;
	private List<Subject> allSubjects = null;
	/**
	 * Per-chapter tallies keyed by getZhangName(): totalQuestion counts every subject,
	 * rightQuestion counts only subjects whose isRight() is 1, and questionID keeps the chapter ID
	 * of the first subject seen under each name.
	 */
	private Map<String, Integer> totalQuestion = null;	
	private Map<String, Integer> rightQuestion = null;
	private Map<String, Integer> questionID = null;
	private List<ColligateTableScoreInfo> tableScoreInfos;
	/**
	 * String forms of the figures on screen. setNightModel reuses them, together with scoreValue,
	 * timeValue and speedValue, to rebuild the coloured spans, so they must be filled before it
	 * runs.
	 */
	private String stringTotal,stringRight,stringError,stringUndone,stringSpeed,stringTimeMin,stringTimeSec,stringPoint;
	private String paperUserInfoID;//试卷ID
	private int fromActivity,whereFrom;
	private String studantExamId;
	private boolean hasDownSubjects = false; // 题目是否下载成功
	/**
	 * -1 until onCreate reads "exmaMode" (default 1); setNightModel does nothing while the value
	 * is -1.
	 */
	private int nightModel = -1;
	/**
	 * Codes 1 to 4 are handled by mHandler, and 6 and 7 by reqHandler.
	 */
	private static final int READ_ANALYSIS = 1;
	private static final int RETEST_PAPER = 2;
	private static final int QUERY_SCORE_DATA_SUCCESS = 3;
	private static final int FROM_SELECT_DATABASE_READ_ANALYSIS = 4;// 重新加载了题目
	private static final int SUCCESS = 6;
	private static final int FAIL = 7;
	private int time;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			setContent2BaseView(R.layout.activity_colligateperformancer_performance_analysis, false);
			handleTitle(R.string.chapter_performance_analysis_title);
			nightModel = SystemParameter.getInstance(this)
					.getInt("exmaMode", 1);
			initView();
			
			intent = getIntent();
			fromActivity= intent.getIntExtra("fromactivity", 0);
			allSubjects = MyApplication.getInstance().getAllSubjects();
			studantExamId = SystemParameter.getInstance(this).getString("StudentInfoID","");
			if(fromActivity==17){//若是从数据库学习记录跳转分析
				queryScoreData();
			}else {
				initData();
				initColligateList();
			}
			setListern();
	}
	
	/**
	 * Receives the result of the question-reload thread started in setQueryTableScoreData. On
	 * SUCCESS the wrong list is filled before hasDownSubjects is set, so the polling thread behind
	 * the analyse button sees the flag only after the list is complete. On FAIL the screen closes.
	 */
	private Handler reqHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				handExamData();
				hasDownSubjects = true;
				break;
			case FAIL:
				ToastHelper.showTost(ColligatePerformanceAnalysisActivity.this,
						"获取我的练习记录失败！", Toast.LENGTH_SHORT);
				ColligatePerformanceAnalysisActivity.this.finish();
				return;

			default:
				ToastHelper.showTost(ColligatePerformanceAnalysisActivity.this,
						getString(R.string.summary_failed), Toast.LENGTH_LONG);
				break;

			}			
		}
	};
	
	/**
	 * Fills the application's wrong list, keyed by the subject's index in allSubjects. A big
	 * subject is added once if any of its small questions reports isRight() of 2 or -1. Any other
	 * subject is added only when isRight() is 2.
	 */
	private void handExamData() {
		for (int i = 0; i < allSubjects.size(); i++) {
			Subject msub = allSubjects.get(i);
			if (Util.isBigSubject(msub)) {
				List<Subject> lstMaxQuestion = msub.getMaxQuelist();
				boolean isWrong = false;
				for (Subject small : lstMaxQuestion) {
					if (small.isRight() == 2 || small.isRight() == -1) {

						isWrong = true;	
					}
				}
				if (isWrong) {
					MyApplication.getInstance().addSubjectToWrongList(i, msub);
				}

			} else {
				if (msub.isRight() == 2) {

					MyApplication.getInstance().addSubjectToWrongList(i, msub);
				}
			}

		}
	}
	
	/**
	 * Also makes the title bar's share button visible; its click handler is set in setListern.
	 */
	public void initView(){
		getShareView().setVisibility(View.VISIBLE);
		llAllLayout = (LinearLayout) findViewById(R.id.ll_all);
		llcolligatePointCount = (LinearLayout) findViewById(R.id.ll_colligate_score);
		llcolligateAnswerStatus = (LinearLayout) findViewById(R.id.ll_colligate_answerlayout);
		tvScore = (TextView) findViewById(R.id.tv_score_count);
		tvAnswerTime = (TextView) findViewById(R.id.tv_score_time);
		tvSpeed = (TextView) findViewById(R.id.tv_score_speed);
		tvTitleTotal = (TextView) findViewById(R.id.tv_colligate_total);
		tvRightTotal	 = (TextView) findViewById(R.id.tv_colligate_right);
		tvErrorTotal = (TextView) findViewById(R.id.tv_colligate_wrong);
		tvUndoneTotal = (TextView) findViewById(R.id.tv_colligate_undone);
		tvExamTitle = (TextView) findViewById(R.id.tv_colligate_scoretitle);
		tvAnswerTitle = (TextView) findViewById(R.id.tv_colligate_answerstatus);
		tvAnswerDetail = (TextView) findViewById(R.id.tv_colligate_answerdetail);
		ivScoreTime = (ImageView) findViewById(R.id.iv_count_time);
		ivTimeSpeed= (ImageView) findViewById(R.id.iv_time_speed);
		ivTotalRight= (ImageView) findViewById(R.id.iv_total_right);
		ivRightError= (ImageView) findViewById(R.id.iv_right_wrong);
		ivErrorUndone= (ImageView) findViewById(R.id.iv_wrong_undone);
		lvColligateCount= (ListViewForScrollView) findViewById(R.id.lv_colligate_answerlist);
		ivTypeListUpLine = (ImageView) findViewById(R.id.iv__answer_list_up);
		ivTypeListDownLine = (ImageView) findViewById(R.id.iv_answer_list_down);
		tvExerciseAnalyse = (TextView) findViewById(R.id.tv_see_examlanalyse);
		tvExerciseAgain = (TextView) findViewById(R.id.tv_next_cover);
	}
	
	/**
	 * Reads the result passed in the intent and renders it. Example: total 12, right 8, wrong 2
	 * and time 125 s give 2 undone and speed round(125/10f) = 13 s per question. The time splits
	 * into 2 min 5 s, so timeValue is "作答用时\n2分5秒".
	 */
	public void initData(){
		resultDto = (ResultDto) intent.getSerializableExtra("toSummary");
		whereFrom = intent.getIntExtra("whereFrom",1);
		colligateInfo = (ColligateInfo) intent.getSerializableExtra("currentPager");
		int right = resultDto.getRight();
		int error = resultDto.getWrong();
		int total = resultDto.getTotal();
		time = resultDto.getTimeInt();//单位秒
		// The cast to int drops any fractional part of the point count.
		int point = (int) resultDto.getPointCount();
		int unDone = total - right - error;
		int speed = 0;
		// With no answered questions the divisor would be zero, so speed stays 0.
		if (right + error > 0) {
			speed = Math.round((float) time / (right + error));//计算平均速度
		}

		int min = 0;
		int sec = time;
		if (time >= 60) {
			min = time / 60;
			sec = time - min * 60;
		}
		stringTotal = String.valueOf(total);
		stringRight = String.valueOf(right) ;
		stringError = String.valueOf(error);
		stringUndone = String.valueOf(unDone);
		stringSpeed = String.valueOf(speed);
		stringTimeMin = String.valueOf(min) ;
		stringTimeSec =String.valueOf(sec);
		stringPoint = String.valueOf(point);
		speedValue = "平均速度\n"+stringSpeed+"秒/题";
		timeValue = "作答用时\n"+stringTimeMin+"分"+stringTimeSec+"秒";
		scoreValue = "试卷得分\n"+stringPoint+"分";
		totalValue = "总题数\n"+stringTotal;
		rightValue = "答对题数\n"+stringRight;
		errorValue = "答错题数\n"+stringError;
		undoneValue = "未答题数\n"+stringUndone;
		// Each label's prefix, such as "试卷得分\n", is 5 characters long, so index 5 is where the
		// number begins. The span end is 5 plus the number's length.
		SpannableStringBuilder scoreStyle = setTextStyle(scoreValue, 5,
				stringPoint.length() + 5, Color.rgb(252, 148, 3), 1.43F);
		tvScore.setText(scoreStyle);// 得分
		// Two spans cover the minutes and the seconds and leave the "分" and "秒" uncoloured. For
		// "作答用时\n2分5秒" (length 9) the minute span is 5 to 6 and the second span is 7 to 8, since
		// length−1 leaves out the final "秒".
		SpannableStringBuilder style =new SpannableStringBuilder(timeValue); 
		style.setSpan(new ForegroundColorSpan(Color.rgb(252, 148, 3)), 5, stringTimeMin.length()+5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);   
		style.setSpan(new ForegroundColorSpan(Color.rgb(252, 148, 3)), stringTimeMin.length()+6, timeValue.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		style.setSpan(new RelativeSizeSpan(1.43F), 5, stringTimeMin.length()+5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new RelativeSizeSpan(1.43F), stringTimeMin.length()+6, timeValue.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		tvAnswerTime.setText(style);// 用时
		SpannableStringBuilder speedStyle =setTextStyle(speedValue,5,stringSpeed.length()+5,Color.rgb(252, 148, 3),1.43F);
		tvSpeed.setText(speedStyle);// 平均速度
		tvTitleTotal.setText(totalValue);// 总题数
		tvRightTotal.setText(rightValue);// 答对
		tvErrorTotal.setText(errorValue);// 答错
		tvUndoneTotal.setText(undoneValue);// 未答
		
	}
	/**
	 * 查询积分 数据
	 */
	public void queryScoreData(){
		// Only the paper is read from the intent here; resultDto and whereFrom stay unset, so
		// whereFrom keeps 0 on this path. The views are filled later, when queryScoreRunnable
		// posts QUERY_SCORE_DATA_SUCCESS.
		colligateInfo = (ColligateInfo) intent.getSerializableExtra("currentPager");
		new Thread(queryScoreRunnable).start();
	}
	
	/**
	 * 成绩报告设置
	 */
	public SpannableStringBuilder setTextStyle(String ValueSet,int start,int end,int rgbcolor,float size){
		SpannableStringBuilder style =new SpannableStringBuilder(ValueSet); 
		style.setSpan(new ForegroundColorSpan(rgbcolor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		style.setSpan(new RelativeSizeSpan(size), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		return style;
	}
	
	/**
	 * 章分类 列表
	 */
	public void initColligateList(){

		colligateTypeList = new ArrayList<ChapterAnswerDetail>();
		totalQuestion = new HashMap<String, Integer> ();
		rightQuestion = new HashMap<String, Integer> ();
		questionID = new HashMap<String, Integer>();
		for (Subject subj : allSubjects) {

			// The first subject of a chapter starts its count at 1 and fixes that chapter's ID;
			// later subjects only add to the count.
			if (totalQuestion.containsKey(subj.getZhangName())) {
				int values = totalQuestion.get(subj.getZhangName()) + 1;
				totalQuestion.put(subj.getZhangName(), values);
			} else {
				questionID.put(subj.getZhangName(), subj.getZhangID());
				totalQuestion.put(subj.getZhangName(), 1);
			}

			// Together the two branches create or increase a chapter's right count only for
			// isRight() == 1, so a chapter with no right answers has no key in rightQuestion.
			if (rightQuestion.containsKey(subj.getZhangName())
					&& subj.isRight() == 1) {

				int sum = rightQuestion.get(subj.getZhangName()) + 1;
				rightQuestion.put(subj.getZhangName(), sum);
			} else if (!rightQuestion.containsKey(subj.getZhangName())
					&& subj.isRight() == 1) {
				rightQuestion.put(subj.getZhangName(), 1);
			}
		}
		for (String key : totalQuestion.keySet()) {
			ChapterAnswerDetail cad = new ChapterAnswerDetail();
			// HashMap accepts a null key, so subjects with no chapter name are gathered into one
			// row shown with an empty name and ID -1.
			if(key==null){
				cad.setChapterName("");
				cad.setQuestionID(-1);
			}else {
				cad.setChapterName(key);
				cad.setQuestionID(questionID.get(key));
			}
			cad.setQuestionCount(totalQuestion.get(key));			
			// A missing key means no right answers in that chapter, which is shown as 0.
			if (rightQuestion.get(key) == null) {
				cad.setQuestionRight(0);
			} else {
				cad.setQuestionRight(rightQuestion.get(key));
			}

			colligateTypeList.add(cad);
		}
		Collections.sort(colligateTypeList);
		new Thread(insertScoreDataRunnable).start();

		colligateadapter = new colligateDetailAdapter(ColligatePerformanceAnalysisActivity.this,colligateTypeList,nightModel);
		lvColligateCount.setAdapter(colligateadapter);
	}

	
	/**
	 * Applies colours from nightModel: 2 sets the night resources, any other value except -1 sets
	 * the day background, divider and share icon. The night branch rebuilds the three styled texts
	 * from scoreValue, timeValue and speedValue, so a data path must have filled them first.
	 */
	public void setNightModel(){
		if (nightModel != -1) {
			if (nightModel == 2) {// 夜间模式
				getMainLayout().setBackgroundColor(getResources().getColor(R.color.background_color_light));
				getTitalLayout().setBackgroundResource(R.drawable.bg_top_bar_night);
				getIv_Back().setImageResource(R.drawable.selector_back_night);
				getTitleTextView().setTextColor(Color.rgb(200, 204, 192));
				getShareView().setImageResource(R.drawable.selector_share_night);
				llAllLayout.setBackgroundColor(getResources().getColor(R.color.background_color_light));
				llcolligatePointCount.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_score_night1));
				llcolligateAnswerStatus.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_score_night1));
				lvColligateCount.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_score_night2));
				lvColligateCount.setDivider(getResources().getDrawable(R.color.call_mark_uncheck_noreck_color));//下划线
				lvColligateCount.setDividerHeight(1);
				tvExamTitle.setTextColor(getResources().getColor(R.color.master_degree_none));
				tvAnswerTitle.setTextColor(getResources().getColor(R.color.master_degree_none));
				tvAnswerDetail.setTextColor(getResources().getColor(R.color.master_degree_none));
				ivScoreTime.setBackgroundColor(getResources().getColor(R.color.call_mark_uncheck_noreck_color));
				ivTimeSpeed.setBackgroundColor(getResources().getColor(R.color.call_mark_uncheck_noreck_color));
				ivTotalRight.setBackgroundColor(getResources().getColor(R.color.call_mark_uncheck_noreck_color));
				ivErrorUndone.setBackgroundColor(getResources().getColor(R.color.call_mark_uncheck_noreck_color));
				ivRightError.setBackgroundColor(getResources().getColor(R.color.call_mark_uncheck_noreck_color));
				ivTypeListUpLine.setBackgroundColor(getResources().getColor(R.color.call_mark_uncheck_noreck_color));
				ivTypeListDownLine.setBackgroundColor(getResources().getColor(R.color.call_mark_uncheck_noreck_color));
				
				// The whole text is first laid in gray, and the number spans are laid after it on
				// the same characters, using the same index rules as initData.
				SpannableStringBuilder style =new SpannableStringBuilder(scoreValue); 
				style.setSpan(new ForegroundColorSpan(Color.rgb(153, 153, 153)), 0, scoreValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
				style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.exam_index_cur_night)), 5, stringPoint.length()+5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
				style.setSpan(new RelativeSizeSpan(1.43F), 5, stringPoint.length()+5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
				tvScore.setText(style);// 得分
				ivScoreTime.setBackgroundColor(getResources().getColor(R.color.call_mark_uncheck_noreck_color));
				SpannableStringBuilder Timestyle =new SpannableStringBuilder(timeValue); 
				Timestyle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_upload)), 0, timeValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
				Timestyle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.exam_index_cur_night)), 5, stringTimeMin.length()+5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);   
				Timestyle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.exam_index_cur_night)), stringTimeMin.length()+6, timeValue.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
				Timestyle.setSpan(new RelativeSizeSpan(1.43F), 5, stringTimeMin.length()+5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				Timestyle.setSpan(new RelativeSizeSpan(1.43F), stringTimeMin.length()+6, timeValue.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
				tvAnswerTime.setText(Timestyle);// 用时
				SpannableStringBuilder speedstyle =new SpannableStringBuilder(speedValue);   
			    speedstyle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_upload)), 0, speedValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);   
				speedstyle.setSpan(new ForegroundColorSpan(Color.rgb(199, 116, 0)), 5, stringSpeed.length()+5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
				speedstyle.setSpan(new RelativeSizeSpan(1.43F), 5, stringSpeed.length()+5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
				tvSpeed.setText(speedstyle);// 平均速度
				tvTitleTotal.setTextColor(getResources().getColor(R.color.gray_upload));// 总题数
				tvRightTotal.setTextColor(getResources().getColor(R.color.gray_upload));
				tvErrorTotal.setTextColor(getResources().getColor(R.color.gray_upload));
				tvUndoneTotal.setTextColor(getResources().getColor(R.color.gray_upload));
			} else {// 日间模式
				lvColligateCount.setBackgroundDrawable(getResources().getDrawable(R.drawable.bgscoreanalysis));//背景颜色
				lvColligateCount.setDivider(getResources().getDrawable(R.drawable.ic_line));//下划线
				lvColligateCount.setDividerHeight(1);
				getShareView().setImageResource(R.drawable.selector_green_share_btn);
			}
		}
		
	}
	
	/**
	 * Wires the analyse, redo and share buttons. Each of the first two only posts a code to
	 * mHandler, which does the navigation.
	 */
	public void setListern(){
		tvExerciseAnalyse.setOnClickListener(new View.OnClickListener() {//查看试卷或题目解析 
			@Override
			public void onClick(View v) {
				// On the stored-record path the questions come from the reload thread. If they are
				// not ready yet, a progress dialog is shown and a thread waits for hasDownSubjects
				// before posting.
				if(fromActivity==17){
					if(hasDownSubjects){
						mHandler.sendEmptyMessage(FROM_SELECT_DATABASE_READ_ANALYSIS);
					}else {
						showProgress("正在加载试题......");
						new Thread(new Runnable() {
							@Override
							public void run() {
								// Polls every 200 ms until reqHandler has finished loading the
								// stored questions, or stops once the screen is finishing (a failed
								// load closes it). The progress dialog shown above is dismissed
								// by mHandler when the message arrives.
								while (!hasDownSubjects) {
									if (ColligatePerformanceAnalysisActivity.this.isFinishing()) return;
									try {
										Thread.sleep(200);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
								mHandler.sendEmptyMessage(FROM_SELECT_DATABASE_READ_ANALYSIS);
							}
						}).start();
					}
				}else {
					mHandler.sendEmptyMessage(READ_ANALYSIS);
				}
			}
		});
		// Redo posts RETEST_PAPER, which clears the questions, deletes stored rows on the
		// stored-record path, and opens a new attempt.
		tvExerciseAgain.setOnClickListener(new View.OnClickListener() {//重新做试卷
			@Override
			public void onClick(View v) {
				mHandler.sendEmptyMessage(RETEST_PAPER);
			}
		});
		
		getShareView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Util.ShareTorleNor(ColligatePerformanceAnalysisActivity.this,
						getString(R.string.share_content));
			}
		});
	}
	
	
	
	
	/**
	 * dismissProgress runs for every message, which closes the dialog shown before the waiting
	 * thread started. The two analysis codes build the same ExamActivity intent (whereFrom 5,
	 * whereType 2). The paper is attached only when whereFrom is 4.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			dismissProgress();
			switch (msg.what) {
			case READ_ANALYSIS:
				Intent intent = new Intent(ColligatePerformanceAnalysisActivity.this, ExamActivity.class);
				intent.putExtra("whereFrom",5);
				intent.putExtra("whereType", 2) ;
				if (whereFrom == 4) {
					intent.putExtra("currentPager", colligateInfo);
				}
				startActivity(intent);
				break;
			case FROM_SELECT_DATABASE_READ_ANALYSIS:
				Intent hostoryAnalyseIntent = new Intent(ColligatePerformanceAnalysisActivity.this, ExamActivity.class);
				hostoryAnalyseIntent.putExtra("whereFrom",5);
				hostoryAnalyseIntent.putExtra("whereType", 2) ;
				if (whereFrom == 4) {
					hostoryAnalyseIntent.putExtra("currentPager", colligateInfo);
				}
				startActivity(hostoryAnalyseIntent);
				break;
			case RETEST_PAPER://重新做试卷
				// The subjects are cleared before ExamActivity is started, and this screen
				// finishes afterwards. Both whereFrom branches attach the same paper.
				MyApplication.getInstance().clearSubject();// 清空题目
				new Thread(deleteScoreDataRunnable).start();
				Intent subIntent = new Intent(ColligatePerformanceAnalysisActivity.this, ExamActivity.class);
				subIntent.putExtra("whereFrom",4);
				subIntent.putExtra("examType", 0) ;			
				subIntent.putExtra("currentSubjectName",colligateInfo.getPaperUserName());
				if (whereFrom == 4) {
					subIntent.putExtra("currentPager", colligateInfo);
				}else{
					subIntent.putExtra("currentPager", colligateInfo);
				}
				startActivity(subIntent);
				ColligatePerformanceAnalysisActivity.this.finish();
				break;
			case QUERY_SCORE_DATA_SUCCESS:
				// The stored figures are applied only when both queries returned rows. Otherwise
				// the views keep their layout text, the question reload is never started, and
				// hasDownSubjects stays false.
				if(tableScoreInfos.size()>0 && listScoreInfos.size()>0){
					setQueryTableScoreData();
				}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Runs on a worker thread, then hands the results to the main thread through mHandler. The
	 * success code is posted even when the queries return no rows.
	 */
	Runnable queryScoreRunnable = new Runnable() {
		@Override
		public void run() {
				//查询成绩表
				tableScoreInfos = DBManager.getInstance(ColligatePerformanceAnalysisActivity.this).getColligateTableScoreInfo(colligateInfo.getPaperInfoId(),studantExamId);
				// Keeps the ID from the last score row. With no rows paperUserInfoID stays null,
				// and the chapter query receives null.
				for(int i=0;i<tableScoreInfos.size();i++){
					paperUserInfoID = tableScoreInfos.get(i).getPaperUseInfoID();
				}
				//查询章节成绩表
				listScoreInfos = DBManager.getInstance(ColligatePerformanceAnalysisActivity.this).getColligateListScoreInfos(paperUserInfoID);	
				mHandler.sendEmptyMessage(QUERY_SCORE_DATA_SUCCESS);
		}
	};
	/**
	 * 插入答题数据
	 */
	Runnable insertScoreDataRunnable = new Runnable() {
		@Override
		public void run() {
			// 向成绩表里插入相关数据
			for(int i=0;i<colligateTypeList.size();i++){		
				int accuracy = Math.round((colligateTypeList.get(i).getQuestionRight()*100f) / colligateTypeList.get(i).getQuestionCount()) ;//百分占比
				DBManager.getInstance(ColligatePerformanceAnalysisActivity.this).insertListScoreData(resultDto.getMBatchNo(),colligateTypeList.get(i).getChapterName(), String.valueOf(colligateTypeList.get(i).getQuestionID()), String.valueOf(colligateTypeList.get(i).getQuestionCount()), String.valueOf(colligateTypeList.get(i).getQuestionRight()), String.valueOf(accuracy));
			}
		}
	};
	
	/**
	 * 设置从数据库查询的数据
	 */
	public void setQueryTableScoreData(){
		
		for(int i=0;i<tableScoreInfos.size();i++){
			// Integer.parseInt throws NumberFormatException if the stored time is not a plain
			// integer; the same applies to the chapter fields parsed below.
			int totalTime = Integer.parseInt(tableScoreInfos.get(i).getExamUseTime());
			int min = 0;
			int sec = totalTime;
			if (totalTime >= 60) {
				min = totalTime / 60;
				sec = totalTime - min * 60;
			}
			stringTotal = String.valueOf(tableScoreInfos.get(i).getExamsTotalNum());
			stringRight = String.valueOf(tableScoreInfos.get(i).getExamsRightNum()) ;
			stringError = String.valueOf(tableScoreInfos.get(i).getExamsErrorNum());
			stringUndone = String.valueOf(tableScoreInfos.get(i).getExamsUndoneNum());
			stringSpeed = String.valueOf(tableScoreInfos.get(i).getExamsAverage());
			stringTimeMin = String.valueOf(min) ;
			stringTimeSec =String.valueOf(sec);
			stringPoint = String.valueOf(tableScoreInfos.get(i).getExamScore());
			speedValue = "平均速度\n"+tableScoreInfos.get(i).getExamsAverage()+"秒/题";
			timeValue = "作答用时\n"+String.valueOf(min)+"分"+String.valueOf(sec)+"秒";
			scoreValue = "试卷得分\n"+tableScoreInfos.get(i).getExamScore()+"分";
			totalValue = "总题数\n"+tableScoreInfos.get(i).getExamsTotalNum();
			rightValue = "答对题数\n"+tableScoreInfos.get(i).getExamsRightNum();
			errorValue = "答错题数\n"+tableScoreInfos.get(i).getExamsErrorNum();
			undoneValue = "未答题数\n"+tableScoreInfos.get(i).getExamsUndoneNum();
			SpannableStringBuilder scoreStyle = setTextStyle(scoreValue, 5,tableScoreInfos.get(i).getExamScore().length() + 5, Color.rgb(252, 148, 3), 1.43F);
			tvScore.setText(scoreStyle);// 得分
			SpannableStringBuilder style =new SpannableStringBuilder(timeValue); 
			style.setSpan(new ForegroundColorSpan(Color.rgb(252, 148, 3)), 5, String.valueOf(min).length()+5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
			style.setSpan(new ForegroundColorSpan(Color.rgb(252, 148, 3)), String.valueOf(min).length()+6, timeValue.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
			style.setSpan(new RelativeSizeSpan(1.43F), 5, String.valueOf(min).length()+5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			style.setSpan(new RelativeSizeSpan(1.43F), String.valueOf(min).length()+6, timeValue.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
			tvAnswerTime.setText(style);// 用时
			SpannableStringBuilder speedStyle =setTextStyle(speedValue,5,tableScoreInfos.get(i).getExamsAverage().length()+5,Color.rgb(252, 148, 3),1.43F);
			tvSpeed.setText(speedStyle);// 平均速度
			tvTitleTotal.setText(totalValue);// 总题数
			tvRightTotal.setText(rightValue);// 答对
			tvErrorTotal.setText(errorValue);// 答错
			tvUndoneTotal.setText(undoneValue);// 未答
		}
		
		List<ChapterAnswerDetail> queryScoreAdapterList = new ArrayList<ChapterAnswerDetail>();
		for(int j=0;j<listScoreInfos.size();j++){
			ChapterAnswerDetail cad = new ChapterAnswerDetail();
			cad.setChapterName(listScoreInfos.get(j).getChapterName());
			cad.setQuestionID(Integer.parseInt(listScoreInfos.get(j).getChapterID()));
			cad.setQuestionCount(Integer.parseInt(listScoreInfos.get(j).getChapterTotalNum()));	
			cad.setQuestionRight(Integer.parseInt(listScoreInfos.get(j).getChapterRightNum()));
			queryScoreAdapterList.add(cad);
			// Sorting and rebinding run on every pass, and the adapter left after the last pass
			// holds every chapter row.
			Collections.sort(queryScoreAdapterList);
			colligateadapter = new colligateDetailAdapter(ColligatePerformanceAnalysisActivity.this, queryScoreAdapterList,nightModel);
			lvColligateCount.setAdapter(colligateadapter);
		}
		if (fromActivity == 17) {
			// Reloads the paper's questions for the current student on a worker thread. reqHandler
			// then marks the wrong ones and releases the analyse button's wait, or closes the
			// screen if none came back.
			new Thread(new Runnable() {

				@Override
				public void run() {
					List<Subject> mSubjects = DBManager.getInstance(ColligatePerformanceAnalysisActivity.this).
							getQueInfoByExamUseId(paperUserInfoID, SystemParameter.getStudentInfoID(ColligatePerformanceAnalysisActivity.this));
							if(VailableHelper.isEmptyList(mSubjects)){
								reqHandler.sendEmptyMessage(FAIL);
							}else {
								for (int i = 0; i < mSubjects.size(); i++) {
									Subject mSubject = mSubjects.get(i);
									// Questions are numbered from 1 in the order the query
									// returned them.
									mSubject.setNumber(i + 1);
								}
								MyApplication.getInstance().addSubjects(mSubjects);
								reqHandler.sendEmptyMessage(SUCCESS);
							}
					
				}
			}).start();
		}
		// Runs after all texts above are set, because the night branch rebuilds them from those
		// fields.
		setNightModel();
	}
	
	/**
	 * Deletes on a worker thread only on the stored-record path. It is started just before
	 * ExamActivity opens, and nothing waits for it to finish.
	 */
	Runnable deleteScoreDataRunnable = new Runnable() {
		@Override
		public void run() {
			if(fromActivity==17){
				//在重做试卷时，先根据paperUserInfoID删除要插入的几张数据表的数据，再重新插入数据，不然会有数据重复的情况
				DBManager.getInstance(ColligatePerformanceAnalysisActivity.this).deleteScoreData(paperUserInfoID);
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		MyApplication.getInstance().clearSubject();// 清空题目
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		nightModel = SystemParameter.getInstance(this)
				.getInt("exmaMode", 1);
		if (whereFrom == 4)
			setNightModel();
	}
}
