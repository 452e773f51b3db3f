/*
 * Builds a three-page assessment report for the chosen subject and the current student: a
 * predicted score with a score-trend chart, a tree of chapter, section and knowledge-point
 * mastery, and exam-preparation advice. onCreate reads the subject id, display mode and student
 * id, then inflates the three pages into a ViewPager. It creates a main-thread Handler before
 * starting one worker thread that runs four DBManager queries in turn. Each query stores its
 * result in a field and posts a success or failure code, and the Handler then fills the matching
 * page or shows a toast. The tab labels switch pages, and onPageSelected recolors them and shows
 * the underline of the current page.
 */
package wyk8.com.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import wyk8.com.dao.DBManager;
import wyk8.com.entity.ChapterDto;
import wyk8.com.entity.CompetencyAssessExamSuggest;
import wyk8.com.entity.KenKnowledgeInfoDto;
import wyk8.com.entity.KenSectionInfo;
import wyk8.com.entity.NodeResource;
import wyk8.com.entity.XYData;
import wyk8.com.util.SystemParameter;
import wyk8.com.util.ToastHelper;
import wyk8.com.util.Util;
import wyk8.com.view.AChartView;
import wyk8.com.view.KenTreeListView;

public class CompetencyAssessmentReportActivity extends BaseActivity implements OnClickListener{
	private String SubjectID;
	/**
	 * Display mode read in onCreate: 1 is day, 2 is night. Every colour choice below branches on
	 * it.
	 */
	private int nightModel;
	/**
	 * Replaced wholesale by the worker thread's query result, then read by obtainGraph on the main
	 * thread.
	 */
	private List<XYData> scoreDateGraph = new ArrayList<XYData>();//成绩分析数据
	private LinearLayout llScoreGraph;//成绩

	//预测成绩
	private TextView tvGuessScore,tvDisplayScore;
	/**
	 * Written by the worker thread and read by setGuessScore only after GET_GUESS_SCORE_SUCESS
	 * arrives. A value of 0 shows placeholder text instead of a number.
	 */
	private int score;
	private LinearLayout llDisplayScore;

	private ViewPager vpCompetencyAssessment;
	private RelativeLayout RlMainLayout;
	private List<View> viewPagerList;
	private TextView tvAbilitySurvey,tvKenOption,tvExamSuggtion,tvChartTitle;
	private ImageView ivAbilitySurvey,ivKenOption,ivExamSuggtion,ivSpeedGraph,ivRightGraph,ivWrongGraph;
	/**
	 * Message codes posted by assessmentRunnable. Codes 0-3 report the success of each of the four
	 * queries, and 4-7 report their failure in the same order.
	 */
	private static final int GET_GUESS_SCORE_SUCESS = 0;
	private static final int GET_CHART_SUCESS = 1;
	private static final int GET_KEN_LIST_SUCESS = 2;
	private static final int GET_EXAM_SUGGEST_DATA_SUCESS = 3;
	private static final int GET_GUESS_SCORE_FAIL = 4;
	private static final int GET_CHART_FAIL = 5;
	private static final int GET_KEN_LIST_FAIL = 6;
	private static final int GET_EXAM_SUGGEST_DATA_FAIL = 7;
	private Handler mHandler;
	private String studentInfoID;

	//知识点掌握程度
	private List<ChapterDto> chapters;//目录节点
	private KenTreeListView mlistView;
	private List<NodeResource> nodeResources;
	private RelativeLayout rlKenList;

	//备考建议
	private CompetencyAssessExamSuggest caes;
	private TextView tvRightReference,tvWrongReference,tvSpeedReference;
	/**
	 * Copied out of caes on the main thread, then turned into advice sentences by reference().
	 */
	private int rightValue,speedValue,wrongValue;
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent2BaseView(R.layout.activity_competencyassessmentreport);
		handleTitle(R.string.ability_assessment_report);
		// A missing "exmaMode" entry falls back to day mode (1).
		nightModel = SystemParameter.getInstance(this).getInt("exmaMode", 1);
		SubjectID = SystemParameter.getInstance(this)
				.getString("chooseSubjectId", "");
		studentInfoID = SystemParameter.getStudentInfoID(this);
		// The order matters. searchControl must find the views before any Handler callback touches
		// them, and mHandler must exist before the thread starts because the runnable posts to it.
		// initControl uses the tab labels that searchControl assigns.
		searchControl();
		createHandler();//初始化全局线程及接收方法
		new Thread(assessmentRunnable).start();//新线程中执行assessmentRunnable
		initControl();
	}

	public void searchControl(){
		// 分享
		getShareView().setVisibility(View.VISIBLE);
		getShareView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Util.ShareTorleNor(CompetencyAssessmentReportActivity.this,
						getString(R.string.share_content));
			}
		});

		//控制导航部分
		RlMainLayout = (RelativeLayout) findViewById(R.id.rl_ability_assess_main);
		tvAbilitySurvey = (TextView) findViewById(R.id.tv_ability_survey);
		tvKenOption = (TextView) findViewById(R.id.tv_ken_option);
		tvExamSuggtion = (TextView) findViewById(R.id.tv_exam_suggestion);
		ivAbilitySurvey = (ImageView) findViewById(R.id.iv_ability_survey);
		ivKenOption = (ImageView) findViewById(R.id.iv_ken_option);
		ivExamSuggtion = (ImageView) findViewById(R.id.iv_exam_suggestion);
		vpCompetencyAssessment = (ViewPager) findViewById(R.id.vp_pager);
		viewPagerList = new ArrayList<View>();
		// The order of this list fixes the page indices 0, 1 and 2 used by onClick, onPageSelected
		// and the lookups below. The pages are inflated without a parent so the adapter can attach
		// them later.
		viewPagerList.add(LayoutInflater.from(this).inflate(R.layout.competency_survey, null));//能力概括
		viewPagerList.add(LayoutInflater.from(this).inflate(R.layout.ken_option, null));//知识点掌握
		viewPagerList.add(LayoutInflater.from(this).inflate(R.layout.exam_suggestion, null));//备考建议
		vpCompetencyAssessment.setOnPageChangeListener(new myOnPageChangeListener());
		vpCompetencyAssessment.setAdapter(new myPagerAdapter());

		//一、能力概括
		//预测成绩
		tvGuessScore = (TextView) viewPagerList.get(0).findViewById(R.id.tv_guess_score);
		llDisplayScore = (LinearLayout) viewPagerList.get(0).findViewById(R.id.ll_dispaly_guess_score);
		tvDisplayScore = (TextView) viewPagerList.get(0).findViewById(R.id.tv_displayScore);
		//成绩分析
		llScoreGraph = (LinearLayout) viewPagerList.get(0).findViewById(R.id.ll_test_score_graph);
		tvChartTitle = (TextView) viewPagerList.get(0).findViewById(R.id.tv_test_score_anaylsis);

		//二、知识点掌握
		rlKenList = (RelativeLayout) viewPagerList.get(1).findViewById(R.id.rl_ken_option_list);
		// Starts empty and is filled only by getKenList.
		nodeResources = new ArrayList<NodeResource>();

		//三、备考建议
		tvRightReference = (TextView) viewPagerList.get(2).findViewById(R.id.tv_right_reference);
		tvSpeedReference = (TextView) viewPagerList.get(2).findViewById(R.id.tv_speed_reference);
		tvWrongReference = (TextView) viewPagerList.get(2).findViewById(R.id.tv_wrong_reference);
		ivRightGraph = (ImageView) viewPagerList.get(2).findViewById(R.id.iv_right_graph);
		ivSpeedGraph = (ImageView) viewPagerList.get(2).findViewById(R.id.iv_speed_graph);
		ivWrongGraph = (ImageView) viewPagerList.get(2).findViewById(R.id.iv_wrong_graph);
	}
	public void initControl(){
		tvAbilitySurvey.setOnClickListener(this);
		tvKenOption.setOnClickListener(this);
		tvExamSuggtion.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Each tab label jumps to its page. setCurrentItem then fires onPageSelected, which does
		// the recoloring.
		switch (v.getId()) {
		case R.id.tv_ability_survey:
			vpCompetencyAssessment.setCurrentItem(0);
			break;
		case R.id.tv_ken_option:
			vpCompetencyAssessment.setCurrentItem(1);
			break;
		case R.id.tv_exam_suggestion:
			vpCompetencyAssessment.setCurrentItem(2);
			break;
		default:
			break;
		}
	}
	public class myOnPageChangeListener implements OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int arg0) {
			// For the selected page, the tab label and its underline get the accent colour (green
			// at night, understand_package by day). The other two labels turn grey at night or
			// dark grey (51,51,51) by day. Only the underline of the selected page stays visible.
			switch (arg0) {
			case 0:
				if (nightModel == 2) {
					tvAbilitySurvey.setTextColor(getResources()
							.getColor(R.color.green));
					ivAbilitySurvey.setBackgroundColor(getResources()
							.getColor(R.color.green));
					tvKenOption.setTextColor(getResources()
							.getColor(R.color.gray_upload));
					tvExamSuggtion.setTextColor(getResources()
							.getColor(R.color.gray_upload));
				} else {
					tvAbilitySurvey.setTextColor(getResources()
							.getColor(R.color.understand_package));
					ivAbilitySurvey.setBackgroundColor(getResources()
							.getColor(R.color.understand_package));
					tvKenOption.setTextColor(Color.rgb(51, 51, 51));
					tvExamSuggtion.setTextColor(Color.rgb(51, 51, 51));
				}
				ivAbilitySurvey.setVisibility(View.VISIBLE);
				ivKenOption.setVisibility(View.GONE);
				ivExamSuggtion.setVisibility(View.GONE);
				break;
			case 1:
				if (nightModel == 2) {
					tvAbilitySurvey.setTextColor(getResources()
							.getColor(R.color.gray_upload));
					tvKenOption.setTextColor(getResources()
							.getColor(R.color.green));
					ivKenOption.setBackgroundColor(getResources()
							.getColor(R.color.green));
					tvExamSuggtion.setTextColor(getResources()
							.getColor(R.color.gray_upload));
				} else {
					tvAbilitySurvey.setTextColor(Color.rgb(51, 51, 51));
					tvKenOption.setTextColor(getResources()
							.getColor(R.color.understand_package));
					ivKenOption.setBackgroundColor(getResources()
							.getColor(R.color.understand_package));
					tvExamSuggtion.setTextColor(Color.rgb(51, 51, 51));
				}
				ivAbilitySurvey.setVisibility(View.GONE);
				ivKenOption.setVisibility(View.VISIBLE);
				ivExamSuggtion.setVisibility(View.GONE);
				break;
			case 2:
				if (nightModel == 2) {
					tvAbilitySurvey.setTextColor(getResources()
							.getColor(R.color.gray_upload));
					tvKenOption.setTextColor(getResources()
							.getColor(R.color.gray_upload));
					tvExamSuggtion.setTextColor(getResources()
							.getColor(R.color.green));
					ivExamSuggtion.setBackgroundColor(getResources()
							.getColor(R.color.green));
				} else {
					tvAbilitySurvey.setTextColor(Color.rgb(51, 51, 51));
					tvKenOption.setTextColor(Color.rgb(51, 51, 51));
					tvExamSuggtion.setTextColor(getResources()
							.getColor(R.color.understand_package));
					ivExamSuggtion.setBackgroundColor(getResources()
							.getColor(R.color.understand_package));
				}
				ivAbilitySurvey.setVisibility(View.GONE);
				ivKenOption.setVisibility(View.GONE);
				ivExamSuggtion.setVisibility(View.VISIBLE);
				break;
			}
		}
	}
	public class myPagerAdapter  extends PagerAdapter{
		
		@Override
		public int getCount() {
			// Always three, the pages built in searchControl.
			return viewPagerList.size();
		}
		
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			 ((ViewPager)container).addView( viewPagerList.get(position), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));  
		        return  viewPagerList.get(position);
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager)container).removeView(viewPagerList.get(position));
		}
	}

	/*
	 * 设置夜间模式
	 */
	@SuppressWarnings("deprecation")
	public void setNightModel() {
		// 1：白天模式 2：夜间模式
		
		if (nightModel != -1) {
			// Night mode gives the share icon, the tab backgrounds, the page backgrounds and the
			// text colours their night versions. It also sets the tab colours as if the first page
			// were selected. Day mode changes only the share icon and keeps the layout's own
			// styling. This runs from onResume, so it is reapplied each time the activity returns.
			if (nightModel == 2) {//夜间模式
				getShareView().setImageResource(R.drawable.selector_share_night);
				tvAbilitySurvey.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_ability_title));// 左右两竖线 
				tvKenOption.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_ability_title));
				tvExamSuggtion.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_ability_title));
				tvKenOption.setTextColor(getResources()
						.getColor(R.color.gray_upload));
				tvExamSuggtion.setTextColor(getResources()
						.getColor(R.color.gray_upload));
				RlMainLayout.setBackgroundColor(getResources().getColor(R.color.background_color_light));
				
				llDisplayScore.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_score_night1));
				tvGuessScore.setTextColor(Color.rgb(0x66, 0x66, 0x66));
				tvChartTitle.setTextColor(Color.rgb(0x66, 0x66, 0x66));
				
				rlKenList.setBackgroundColor(getResources().getColor(R.color.background_color_light));
				
				ivRightGraph.setImageDrawable(getResources().getDrawable(R.drawable.ic_point_blue_night));// 蓝色竖线 
				ivSpeedGraph.setImageDrawable(getResources().getDrawable(R.drawable.ic_point_blue_night));// 蓝色竖线 
				ivWrongGraph.setImageDrawable(getResources().getDrawable(R.drawable.ic_point_blue_night));// 蓝色竖线 
				tvRightReference.setTextColor(Color.rgb(0x99, 0x99, 0x99));
				tvSpeedReference.setTextColor(Color.rgb(0x99, 0x99, 0x99));
				tvWrongReference.setTextColor(Color.rgb(0x99, 0x99, 0x99));

				tvAbilitySurvey.setTextColor(getResources()
						.getColor(R.color.green));
				ivAbilitySurvey.setBackgroundColor(getResources()
						.getColor(R.color.green));
				tvKenOption.setTextColor(getResources()
						.getColor(R.color.gray_upload));
				tvExamSuggtion.setTextColor(getResources()
						.getColor(R.color.gray_upload));
			} else {//白天模式
				getShareView().setImageResource(R.drawable.selector_green_share_btn);
			}
		}
	}
/*
 * 所用文本字体
 */
	@SuppressWarnings("deprecation")
	public void setTextDisplay(String text, int start, int end, TextView tv,
			float value) {
		// Colours start..end orange, with a darker shade in night mode. It then scales the text
		// from start up to the second-to-last character by value. Flag 33 is
		// Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
		int len = text.length();
		SpannableStringBuilder builder = new SpannableStringBuilder(text);

		if (nightModel == 1) {
			builder.setSpan(new ForegroundColorSpan(Color.rgb(0xfb, 0x96, 3)),
					start, end, 33);
		} else {
			builder.setSpan(new ForegroundColorSpan(Color.rgb(0xc7, 0x74, 0)),
					start, end, 33);
		}
		// Stopping at len - 1 leaves the last character at normal size. For "85分" (len 3), the
		// size span covers 0..2, so "85" is enlarged and "分" is not, while the colour span covers
		// all three.
		builder.setSpan(new RelativeSizeSpan(value), start, len - 1, 33);
		tv.setText(builder);
	}


	private void createHandler() {
		// Built on the main thread inside onCreate, so handleMessage runs on the main looper and
		// may touch views. Each case handles one code posted by assessmentRunnable.
		mHandler = new Handler(){
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case GET_GUESS_SCORE_SUCESS:
					setGuessScore();
					break;
				case GET_CHART_SUCESS:
					obtainGraph();
					break;
				case GET_KEN_LIST_SUCESS:
					getKenList();
					break;
				case GET_EXAM_SUGGEST_DATA_SUCESS:
					// caes was assigned by the worker thread just before this code was posted.
					rightValue = caes.getRightPercent();
					speedValue = caes.getAverageSpeed();
					wrongValue = caes.getErrorNum();
					reference();
					break;
				case GET_GUESS_SCORE_FAIL:
					ToastHelper.showTost(CompetencyAssessmentReportActivity.this, "预测分值数据获取失败", Toast.LENGTH_LONG);
					break;
				case GET_CHART_FAIL:
					ToastHelper.showTost(CompetencyAssessmentReportActivity.this, "成绩分析数据获取失败", Toast.LENGTH_LONG);
					break;
				case GET_KEN_LIST_FAIL:
					ToastHelper.showTost(CompetencyAssessmentReportActivity.this, "知识点掌握程度数据获取失败", Toast.LENGTH_LONG);
					break;
				case GET_EXAM_SUGGEST_DATA_FAIL:
					ToastHelper.showTost(CompetencyAssessmentReportActivity.this, "备考建议数据获取失败", Toast.LENGTH_LONG);
					break;
				default:
					break;
				}
			};
		};
	}
	/**
	 * The four queries run one after another on a single worker thread. Each has its own try
	 * block, so a failing query posts its failure code and the later queries still run. Results
	 * pass to the main thread through fields, and the matching message is sent only after each
	 * field is assigned.
	 */
	Runnable assessmentRunnable = new Runnable(){
		@Override
		public void run() {
			//预测成绩数据处理
			try {
				// The subject and student ids read in onCreate select the data for every query.
				score = DBManager.getInstance(CompetencyAssessmentReportActivity.this).getGuessScoreData(SubjectID,studentInfoID);
				mHandler.sendEmptyMessage(GET_GUESS_SCORE_SUCESS);
			} catch (Exception e) {
				mHandler.sendEmptyMessage(GET_GUESS_SCORE_FAIL);
				e.printStackTrace();
			}
			
			//成绩分析数据处理
			try {
				scoreDateGraph = DBManager.getInstance(CompetencyAssessmentReportActivity.this).getScoreChart(SubjectID,studentInfoID);
				mHandler.sendEmptyMessage(GET_CHART_SUCESS);
			} catch (Exception e) {
				mHandler.sendEmptyMessage(GET_CHART_FAIL);
				e.printStackTrace();
			}
			
			//知识点掌握程度数据处理
			try {
				chapters = DBManager.getInstance(CompetencyAssessmentReportActivity.this).getKenListInfo(SubjectID, studentInfoID);
				mHandler.sendEmptyMessage(GET_KEN_LIST_SUCESS);
			} catch (Exception e) {
				mHandler.sendEmptyMessage(GET_KEN_LIST_FAIL);
				e.printStackTrace();
			}
			
			//备考建议数据处理
			try {
				caes = DBManager.getInstance(CompetencyAssessmentReportActivity.this).queryExamSuggestData(SubjectID, studentInfoID);
				mHandler.sendEmptyMessage(GET_EXAM_SUGGEST_DATA_SUCESS);
			} catch (Exception e) {
				mHandler.sendEmptyMessage(GET_EXAM_SUGGEST_DATA_FAIL);
				e.printStackTrace();
			}
		}
	};
	/*
	 * 设置预测分数
	 */
	public void setGuessScore(){
		// A score of 0 shows the guess_score_text string instead of "0分", greyed in night mode.
		if (score == 0) {
			tvDisplayScore.setText(getResources().getString(
					R.string.guess_score_text));
			if(nightModel == 2){
				tvDisplayScore.setTextColor(Color.rgb(0x99, 0x99, 0x99));
			}
		} else {
			// Non-zero scores are shown as the number plus "分". They are then restyled so the
			// digits are enlarged and the whole text is coloured.
			tvDisplayScore.setText(new StringBuilder(String.valueOf(score))
					.append("分").toString());
			setTextDisplay(tvDisplayScore.getText().toString(), 0,
					tvDisplayScore.getText().length(), tvDisplayScore, 3.1f);
		}
	}
		
	/*
	 * 获取成绩分析数据
	 */
	public void obtainGraph() {
		//获取统计图
		//成绩走势
		AChartView main = new AChartView(this);
		// A new chart view is created and added on each call. It fills the score graph container
		// under the padding set below.
		main.setData(scoreDateGraph);
		llScoreGraph.setPadding(30, 10, 30, 0); 
		llScoreGraph.addView(main,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
	}
	
	/*
	 * 知识点掌握数据获取
	 */
	public void getKenList(){
		// Flattens chapter, section and knowledge point into one NodeResource list, linked by
		// parent ids. Chapter nodes get parent "-1", and only section nodes carry their
		// KenSectionInfo. Each child is appended before its parent: a chapter's knowledge points,
		// then their section, then the chapter. An empty chapter list shows a toast and adds no
		// tree.
		if (chapters.size() > 0) {
			for (int i = 0; i < chapters.size(); i++) {
				NodeResource nodeResource1 = new NodeResource("-1",
						chapters.get(i).getChapterCurID(), chapters.get(i)
								.getChapterName(),"","0",null, chapters
								.get(i).getRightScore(), chapters.get(i)
								.getTotalScore());
				List<KenSectionInfo> sectionInfos = chapters.get(i)
						.getKenSectionList();
				for (int j = 0; j < sectionInfos.size(); j++) {
					KenSectionInfo sectionInfo = sectionInfos.get(j);
					NodeResource nodeResource2 = new NodeResource(
							sectionInfo.getSectionPrentId(),
							sectionInfo.getSectionId(),
							sectionInfo.getSectionName(),"","0",sectionInfo,
							sectionInfo.getRightScore(),
							sectionInfo.getTotalScore());
					List<KenKnowledgeInfoDto> kenInfos = sectionInfo
							.getKenList();
					for (int k = 0; k < kenInfos.size(); k++) {
						KenKnowledgeInfoDto kenInfo = kenInfos.get(k);
						NodeResource nodeResource3 = new NodeResource(
								kenInfo.getKenParentId(), kenInfo.getKenId(),
								kenInfo.getKenName(),"","0",null,
								kenInfo.getRightScore(),
								kenInfo.getTotalScore());
						nodeResources.add(nodeResource3);
					}
					nodeResources.add(nodeResource2);
				}
				nodeResources.add(nodeResource1);
			}
			// The tree view is built once over the full list and added to the second page.
			mlistView = new KenTreeListView(this, nodeResources);
			rlKenList.addView(mlistView);
		} else {
			ToastHelper.showTost(CompetencyAssessmentReportActivity.this, getString(R.string.unable_get_chapter), Toast.LENGTH_SHORT);
		}
	}
	
	/*
	 * 备考建议
	 */
	public void reference() {
		// All three figures at 0 mean no answer record. Only the correct-rate line gets text, and
		// the speed and wrong-question icons are hidden.
		if (rightValue == 0 && speedValue == 0 && wrongValue ==0) {//没有作答记录
			tvRightReference.setText("当前没有作答记录，请您抓紧时间备考！");
			ivSpeedGraph.setVisibility(View.GONE);
			ivWrongGraph.setVisibility(View.GONE);
		} else {
			// Correct-rate bands are 0-59, 60-79, 80-84 and 85-100, each with its own advice
			// sentence.
			if ((0 <= rightValue) && (rightValue < 60)) {
				tvRightReference.setText("您当前的正确率只有" + rightValue + "%，建议针对错题和收藏的试题加强练习。");
			}else if ((60 <= rightValue) && (rightValue < 80)) {
				tvRightReference.setText("您当前的正确率为" + rightValue + "%，仍有较大提升空间，建议加强错题练习。");
			}else if ((80 <= rightValue) && ( rightValue < 85)) {
				tvRightReference.setText("您当前的正确率为" + rightValue + "%，建议选择弱项知识点进行练习。");
			}else if ((85 <= rightValue) && (rightValue <= 100)) {
				tvRightReference.setText("您当前的正确率为" + rightValue + "%，建议经常温习和保持。");
			}

			// 60 seconds per question is the split between the "below recommended time" and "above
			// recommended time" messages.
			if (speedValue < 60) {
				tvSpeedReference.setText("您的平均做题时间为" + speedValue + "秒/题 ，小于推荐时间，请注意保持！");
			}else if(speedValue >= 60){
				tvSpeedReference.setText("您的平均做题时间为" + speedValue + "秒/题 ，大于推荐时间，请注意训练答题速度！");
			}
			// Wrong-question bands are none, 1-10 and more than 10.
			if(wrongValue == 0){
				tvWrongReference.setText("当前没有错题。");
			}else if(wrongValue > 0 && wrongValue <= 10){
				tvWrongReference.setText("当前还有" + wrongValue + "道错题，建议及时练习和回顾。");
			}else if(wrongValue > 10){
				tvWrongReference.setText("当前还有" + wrongValue + "道错题，请加强训练。");
			}
			
			// The highlight offsets follow the sentence prefixes. The low band's prefix
			// "您当前的正确率只有" is 9 characters, so the span runs from 9 to one past the number and
			// takes in "%". For 45 that is 9..12, covering "45%". The other bands' prefix is 8
			// characters, so 72 gives 8..11, covering "72%".
			if (0 <= rightValue && rightValue < 60) {
				changeText(tvRightReference.getText().toString(), 9, String
						.valueOf(rightValue).length() + 10, tvRightReference);
			} else {
				changeText(tvRightReference.getText().toString(), 8, String
						.valueOf(rightValue).length() + 9, tvRightReference);
			}
			// The speed prefix "您的平均做题时间为" is 9 characters, so the span covers just the number.
			// For 45 seconds that is 9..11.
			changeText(tvSpeedReference.getText().toString(), 9, String.valueOf(speedValue).length() + 9, tvSpeedReference);
			// With no wrong questions the sentence has no number to highlight. Otherwise the count
			// follows the 4-character prefix "当前还有".
			if(wrongValue != 0){
				changeText(tvWrongReference.getText().toString(), 4, String.valueOf(wrongValue).length() + 4, tvWrongReference);
			}
		}
	}
	/*
	 * 改变文字颜色
	 */
	public void changeText(String text, int start, int end, TextView tv) {
		// Only recolours start..end, orange by day and darker in night mode, without resizing.
		// Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
		SpannableStringBuilder style = new SpannableStringBuilder(text);
		if(nightModel == 1){
			style.setSpan(new ForegroundColorSpan(Color.rgb(0xfc, 0x94, 3)),
					start, end, 33);
		}else{
			style.setSpan(new ForegroundColorSpan(Color.rgb(0xc7, 0x74, 0)),
					start, end, 33);
		}
		tv.setText(style);
	}
	@Override
	protected void onResume() {
		// Reapplies the display-mode styling each time the activity comes to the foreground.
		super.onResume();
		setNightModel();
	}
}
