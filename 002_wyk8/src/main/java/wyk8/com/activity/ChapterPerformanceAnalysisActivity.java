/*
 * Shows the score summary after a practice session: it reads a ResultDto from the launching
 * Intent, derives unanswered count, average seconds per answered question and a minutes/seconds
 * split, and writes them into highlighted Spannable labels. It also groups the application's
 * current subject list by question type and passes the per-type done count and total answer time
 * to a ChapterScoreAdapter list. onResume applies the day or night theme and rebuilds the adapter.
 * The buttons only post messages to a main-thread Handler, which opens ExamActivity directly or
 * first runs a DBManager query on a worker thread that posts its result back to the same Handler.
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wyk8.com.adapter.ChapterScoreAdapter;
import wyk8.com.dao.DBManager;
import wyk8.com.entity.ChapterInfo;
import wyk8.com.entity.ChapterOrComprehensiveView;
import wyk8.com.entity.ResultDto;
import wyk8.com.entity.Subject;
import wyk8.com.entity.SubjectPager;
import wyk8.com.util.DialogHelper;
import wyk8.com.util.MyApplication;
import wyk8.com.util.SystemParameter;
import wyk8.com.util.Util;
import wyk8.com.view.ListViewForScrollView;

public class ChapterPerformanceAnalysisActivity extends BaseActivity {

    /**
     * Message codes for the handler: the two button actions and the two worker-thread results are
     * all dispatched through handleMessage.
     */
    private static final int CHAPTER_EXERCISE_INFO = 1;
    private static final int GONO_NEXT_TEST = 2;
    private static final int GET_CHAPTER_PAGER_INFO_IS_SUCCESS = 3;
    private static final int GET_DAY_TRAIN_INFO_SUCCESS = 4;

    /**
     * Taken from the application singleton in onCreate; initList iterates it, so it must be filled
     * before initList runs.
     */
    private List<Subject> allSubjects;


    private LinearLayout llAllLayout, llChpaterPointCount, llChpaterAnswerStatus;
    private TextView tvScore, tvAnswerTime, tvSpeed;
    private TextView tvTitleTotal, tvRightTotal, tvErrorTotal, tvUndoneTotal;

    private TextView tvExamTitle, tvAnswerTitle, tvAnswerDetail;
    private TextView tvTyleTitle, tvSpeedTitle, tvSuggestSpeedTitle;

    private ImageView ivScoreTime, ivTimeSpeed, ivTotalRight, ivRightError, ivErrorUndone, ivTypeListUpLine, ivTypeListDownLine;
    private ListViewForScrollView lvChapterCount;

    private TextView tvExerciseAnalyse, tvExerciseContinue;
    private ImageView ivBth;
    private String UserID;
    private ResultDto resultDto;
    private List<ChapterOrComprehensiveView> chapterTypeList;
    private Map<String, Integer> subjectTypeMap;  //小题型和其数目
    private Map<String, Integer> doneSubjectTypeMap;    //小题型和其已做数目
    private Map<String, Integer> typeTimeMap;   //小题型和其已做小题型时间

    private String subjectId;   //科目id


    /**
     * Stays -1 until onResume reads the stored mode; setNightModel does nothing while it is -1,
     * and 2 selects the night styling.
     */
    private int nightModel = -1;
    private DialogHelper dialogHelper;

    /**
     * Written by dayTrainRunnable on a worker thread and read in handleMessage after
     * GET_DAY_TRAIN_INFO_SUCCESS arrives; 0 makes the handler show the finished-task dialog
     * instead of starting a session.
     */
    private int trainSectionID; //当天训练需要训练的章节ID

    /**
     * Number strings and the full label texts are kept as fields because setNightModel rebuilds
     * every span from them after initData has set them.
     */
    private String stringTotal, stringRight, stringError, stringUndone, stringSpeed, stringTimeMin, stringTimeSec, stringPoint;
    private String speedValue, timeValue, scoreValue;
    private String totalValue, rightValue, errorValue, undoneValue;

    /**
     * subjectPager comes from the Intent when whereFrom is 1; subjectPagerInfo is loaded by
     * chapterPagerRunnable and stays null for other origins or when the database lookup returns
     * nothing.
     */
    private SubjectPager subjectPager;
    private SubjectPager subjectPagerInfo;

    /**
     * Values handled here are 1, 2, 3 and 6; any other value keeps the continue button and opens
     * ExamActivity without extras.
     */
    private int whereFrom;  //1-章节

    /**
     * Total answer time in seconds taken from resultDto and split into minutes and seconds in
     * initData.
     */
    private int time;


    /**
     * Header row holding the type, speed and suggested-speed titles; setNightModel recolours its
     * three TextViews.
     */
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent2BaseView(R.layout.activity_chapter_performance_analysis, false);
        allSubjects = MyApplication.getInstance().getAllSubjects();
        subjectId = SystemParameter.getInstance(this).getString("chooseSubjectId", "");
        UserID = SystemParameter.getStudentInfoID(this);
        // Order matters: initControl binds the views that initData writes, and initList builds
        // chapterTypeList before onResume hands it to the adapter.
        initControl();
        initData();
        initList();
        initListener();

        getShareView().setOnClickListener(clickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so a mode changed on another screen takes effect when the user
        // returns; default 1 gets the day branch.
        nightModel = SystemParameter.getInstance(ChapterPerformanceAnalysisActivity.this).getInt("exmaMode", 1);
        handleTitle(R.string.chapter_performance_analysis_title);
        setNightModel();

        // A new adapter is built each time so rows are drawn with the current nightModel.
        ChapterScoreAdapter cScoreAdapter = new ChapterScoreAdapter(ChapterPerformanceAnalysisActivity.this, chapterTypeList, nightModel);
        lvChapterCount.setAdapter(cScoreAdapter);

        // Returning true consumes every touch event, so the list's own scrolling and row clicks
        // never run.
        lvChapterCount.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    public void initControl() {
        getShareView().setVisibility(View.VISIBLE);

        // Inflated without a parent, then attached as the list header below; the list's background
        // and dividers set in setNightModel cover it as well.
        view = LayoutInflater.from(ChapterPerformanceAnalysisActivity.this).inflate(R.layout.chapter_list_top_title, null);

        tvTyleTitle = (TextView) view.findViewById(R.id.tv_type_title);
        tvSpeedTitle = (TextView) view.findViewById(R.id.tv_test_speed_title);
        tvSuggestSpeedTitle = (TextView) view.findViewById(R.id.tv_suggest_speed_title);

        llAllLayout = (LinearLayout) findViewById(R.id.ll_all);
        llChpaterPointCount = (LinearLayout) findViewById(R.id.ll_chapter_score);
        llChpaterAnswerStatus = (LinearLayout) findViewById(R.id.ll_chapter_answerlayout);

        tvScore = (TextView) findViewById(R.id.tv_score_count);  //得分
        tvAnswerTime = (TextView) findViewById(R.id.tv_score_time);  //用时
        tvSpeed = (TextView) findViewById(R.id.tv_score_speed);  //速度
        tvTitleTotal = (TextView) findViewById(R.id.tv_chapter_total);  //总题
        tvRightTotal = (TextView) findViewById(R.id.tv_chapter_right);  //对
        tvErrorTotal = (TextView) findViewById(R.id.tv_chapter_wrong);  //错
        tvUndoneTotal = (TextView) findViewById(R.id.tv_chapter_undone);  //未答题

        tvExamTitle = (TextView) findViewById(R.id.tv_chapter_scoretitle); //试卷分析title
        tvAnswerTitle = (TextView) findViewById(R.id.tv_chapter_answerstatus); //答题状况title
        tvAnswerDetail = (TextView) findViewById(R.id.tv_chapter_answerdetail); //答题详情title

        ivScoreTime = (ImageView) findViewById(R.id.iv_count_time);
        ivTimeSpeed = (ImageView) findViewById(R.id.iv_time_speed);
        ivTotalRight = (ImageView) findViewById(R.id.iv_total_right);
        ivRightError = (ImageView) findViewById(R.id.iv_right_wrong);
        ivErrorUndone = (ImageView) findViewById(R.id.iv_wrong_undone);


        lvChapterCount = (ListViewForScrollView) findViewById(R.id.lv_chapter_detailist);
        ivTypeListUpLine = (ImageView) findViewById(R.id.iv_type_up);
        ivTypeListDownLine = (ImageView) findViewById(R.id.iv_type_down);
        tvExerciseAnalyse = (TextView) findViewById(R.id.tv_see_examlanalyse);
        tvExerciseContinue = (TextView) findViewById(R.id.tv_next_cover);
        ivBth = (ImageView) findViewById(R.id.iv_go_on_bth);

        // Added here, before onResume first calls setAdapter on this list.
        lvChapterCount.addHeaderView(view);


    }

    public void initData() {
        Intent intent = getIntent();
        // The "toSummary" extra is required: resultDto is dereferenced below without a check.
        resultDto = (ResultDto) intent.getSerializableExtra("toSummary");
        // Defaults to 1 when the extra is absent, so a launch without it takes the chapter path
        // and starts the pager lookup.
        whereFrom = intent.getIntExtra("whereFrom", 1);

        if (whereFrom == 1) {
            subjectPager = (SubjectPager) intent.getSerializableExtra("currentPager");
            // The lookup uses subjectPager from the line above; its result comes back as
            // GET_CHAPTER_PAGER_INFO_IS_SUCCESS and may hide the continue button.
            new Thread(chapterPagerRunnable).start();

        } else if (whereFrom == 6) {
            tvExerciseContinue.setText("继续训练");

        } else if (whereFrom == 2 || whereFrom == 3) {
            ivBth.setVisibility(View.GONE);
            tvExerciseContinue.setVisibility(View.GONE);
        }

        int right = resultDto.getRight();
        int error = resultDto.getWrong();
        int total = resultDto.getTotal();
        time = resultDto.getTimeInt();
        int point = (int) resultDto.getPointCount();
        // Whatever is neither right nor wrong counts as unanswered, e.g. total 20, right 12, wrong
        // 5 gives 3.
        int unDone = total - right - error;
        int speed;

        // Average seconds per answered question, rounded; the guard avoids dividing by zero when
        // nothing was answered. Example: 125 s over 7 right and 3 wrong is 12.5, which Math.round
        // gives as 13.
        if (right + error > 0) {
            speed = Math.round((float) time / (right + error));

        } else {
            speed = 0;
        }


        // Splits seconds into minutes and remainder: 125 becomes 2 min 5 s; below 60 the minutes
        // stay 0 and sec keeps the whole time.
        int min = 0;
        int sec = time;

        if (time >= 60) {
            min = time / 60;
            sec = time - (min * 60);

        }

        stringTotal = String.valueOf(total);
        stringRight = String.valueOf(right);
        stringError = String.valueOf(error);
        stringUndone = String.valueOf(unDone);
        stringSpeed = String.valueOf(speed);
        stringTimeMin = String.valueOf(min);
        stringTimeSec = String.valueOf(sec);
        stringPoint = String.valueOf(point);

        // Each styled label starts with four characters and a newline, so its number always begins
        // at index 5; the span offsets below depend on this.
        speedValue = "平均速度\n" + stringSpeed + "秒/题";
        timeValue = "作答用时\n" + stringTimeMin + "分" + stringTimeSec + "秒";
        scoreValue = "试卷得分\n" + stringPoint + "分";

        totalValue = "总题数\n" + stringTotal;
        rightValue = "答对题数\n" + stringRight;
        errorValue = "答错题数\n" + stringError;
        undoneValue = "未答题数\n" + stringUndone;


        // Highlights only the score digits, e.g. for 85 the text "试卷得分\n85分" gets colour and 1.43x
        // size on indices 5 to 7.
        SpannableStringBuilder stylePoint = setTextStyle(scoreValue, 5, stringPoint.length() + 5, Color.rgb(252, 148, 3), 1.43f);
        tvScore.setText(stylePoint);


        SpannableStringBuilder styleTime = new SpannableStringBuilder(timeValue);
        // Two ranges get the highlight: the minute digits from 5, and the second digits from just
        // after "分" up to but not including the final "秒". For "作答用时\n2分5秒" (length 9) these are
        // 5..6 and 7..8.
        styleTime.setSpan(new ForegroundColorSpan(Color.rgb(252, 148, 3)), 5, stringTimeMin.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styleTime.setSpan(new ForegroundColorSpan(Color.rgb(252, 148, 3)), stringTimeMin.length() + 6, timeValue.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styleTime.setSpan(new RelativeSizeSpan(1.43f), 5, stringTimeMin.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styleTime.setSpan(new RelativeSizeSpan(1.43f), stringTimeMin.length() + 6, timeValue.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAnswerTime.setText(styleTime);


        SpannableStringBuilder styleSpeed = setTextStyle(speedValue, 5, stringSpeed.length() + 5, Color.rgb(252, 148, 3), 1.43f);
        tvSpeed.setText(styleSpeed);

        tvTitleTotal.setText(totalValue);
        tvRightTotal.setText(rightValue);
        tvErrorTotal.setText(errorValue);
        tvUndoneTotal.setText(undoneValue);

    }

    /**
     * Puts a colour span and a relative-size span on the same range [start, end) of a new builder;
     * size is a multiplier of the view's text size, e.g. 1.43f.
     */
    public SpannableStringBuilder setTextStyle(String str, int start, int end, int color, float size) {
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        style.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new RelativeSizeSpan(size), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;

    }

    public void initList() {
        // Every call starts from empty maps and a new list, so the rows reflect only the current
        // allSubjects.
        chapterTypeList = new ArrayList<>();
        typeTimeMap = new HashMap<String, Integer>();
        doneSubjectTypeMap = new HashMap<String, Integer>();
        subjectTypeMap = new HashMap<String, Integer>();
        // One pass over all subjects: subjectTypeMap counts every subject per type, while
        // doneSubjectTypeMap and typeTimeMap only receive finished subjects.
        for (Subject subject : allSubjects) {
            if (subjectTypeMap.containsKey(subject.getSubject_type())) {
                int sum = subjectTypeMap.get(subject.getSubject_type()) + 1;
                subjectTypeMap.put(subject.getSubject_type(), sum);
            } else {
                subjectTypeMap.put(subject.getSubject_type(), 1);
            }

            // typeTimeMap.get is unboxed here; this holds because the key is always put into
            // doneSubjectTypeMap and typeTimeMap together in the branch below.
            if (doneSubjectTypeMap.containsKey(subject.getSubject_type()) && subject.isFinish() == true) {
                int secType = typeTimeMap.get(subject.getSubject_type()) + subject.getAnswerTime();
                typeTimeMap.put(subject.getSubject_type(), secType);

                int num = doneSubjectTypeMap.get(subject.getSubject_type()) + 1;
                doneSubjectTypeMap.put(subject.getSubject_type(), num);

            } else if (!doneSubjectTypeMap.containsKey(subject.getSubject_type()) && subject.isFinish() == true) {
                typeTimeMap.put(subject.getSubject_type(), subject.getAnswerTime());
                doneSubjectTypeMap.put(subject.getSubject_type(), 1);
            }

        }

        // Rows follow HashMap key order, which is not the order types appear in allSubjects.
        for (String key : subjectTypeMap.keySet()) {
            ChapterOrComprehensiveView chapterType = new ChapterOrComprehensiveView();
            chapterType.setTypeName(key);

            // Types with no finished subject get time 0 and a done count of 1, so a time-per-done
            // ratio from these two values is 0 rather than a division by zero. Example: A finished
            // in 30 s and 40 s plus one unfinished B gives rows A (70 s, 2) and B (0 s, 1).
            if (typeTimeMap.get(key) == null) {
                chapterType.setTypeTotalTime(0);
                chapterType.setTypeDoneNum(1);
            } else {
                chapterType.setTypeTotalTime(typeTimeMap.get(key));
                chapterType.setTypeDoneNum(doneSubjectTypeMap.get(key));
            }
            chapterTypeList.add(chapterType);
        }
    }

    /**
     * Restyles the screen from the stored label strings, so it needs initData to have run; it is
     * called from onResume after nightModel is read.
     */
    public void setNightModel() {
        if (nightModel != -1) {
            // Mode 2 is the night branch; every other loaded value falls through to the day
            // styling.
            if (nightModel == 2) {
                getMainLayout().setBackgroundColor(getResources().getColor(R.color.background_color_light));
                getTitalLayout().setBackgroundResource(R.drawable.bg_top_bar_night);
                getIv_Back().setImageResource(R.drawable.selector_back_night);
                getTitleTextView().setTextColor(Color.rgb(200, 204, 192));
                getShareView().setImageResource(R.drawable.selector_share_night);

                llAllLayout.setBackgroundColor(getResources().getColor(R.color.background_color_light));
                llChpaterPointCount.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_score_night1));
                llChpaterAnswerStatus.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_score_night1));
                lvChapterCount.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_score_night2));
                lvChapterCount.setDivider(getResources().getDrawable(R.color.call_mark_uncheck_noreck_color));
                lvChapterCount.setDividerHeight(1);

                tvTyleTitle.setTextColor(Color.parseColor("#bbd192"));
                tvSpeedTitle.setTextColor(Color.parseColor("#bbd192"));
                tvSuggestSpeedTitle.setTextColor(Color.parseColor("#bbd192"));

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

                SpannableStringBuilder style = new SpannableStringBuilder(scoreValue);
                // The full-length grey span is added first and the highlight span after it on the
                // number, so the number shows the highlight colour.
                style.setSpan(new ForegroundColorSpan(Color.rgb(153, 153, 153)), 0, scoreValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.exam_index_cur_night)), 5, stringPoint.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new RelativeSizeSpan(1.43f), 5, stringPoint.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvScore.setText(style);

                ivScoreTime.setBackgroundColor(getResources().getColor(R.color.call_mark_uncheck_noreck_color));

                SpannableStringBuilder styleTime = new SpannableStringBuilder(timeValue);
                // Same two-range layout as in initData: minute digits, then second digits before
                // the trailing "秒".
                styleTime.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_upload)), 0, timeValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                styleTime.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.exam_index_cur_night)), 5, stringTimeMin.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                styleTime.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.exam_index_cur_night)), stringTimeMin.length() + 6, timeValue.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                styleTime.setSpan(new RelativeSizeSpan(1.43f), 5, stringTimeMin.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                styleTime.setSpan(new RelativeSizeSpan(1.43f), stringTimeMin.length() + 6, timeValue.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvAnswerTime.setText(styleTime);

                SpannableStringBuilder speedstyle = new SpannableStringBuilder(speedValue);
                speedstyle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_upload)), 0, speedValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                speedstyle.setSpan(new ForegroundColorSpan(Color.rgb(199, 116, 0)), 5, stringSpeed.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                speedstyle.setSpan(new RelativeSizeSpan(1.43f), 5, stringSpeed.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvSpeed.setText(speedstyle);

                tvTitleTotal.setTextColor(getResources().getColor(R.color.gray_upload));
                tvRightTotal.setTextColor(getResources().getColor(R.color.gray_upload));
                tvErrorTotal.setTextColor(getResources().getColor(R.color.gray_upload));
                tvUndoneTotal.setTextColor(getResources().getColor(R.color.gray_upload));

            } else {
                // Day branch resets every element that the night branch changes, so switching
                // modes between resumes fully restores the day look.
                lvChapterCount.setBackgroundDrawable(getResources().getDrawable(R.drawable.bgscoreanalysis));
                lvChapterCount.setDivider(getResources().getDrawable(R.drawable.ic_line));
                lvChapterCount.setDividerHeight(1);

                getShareView().setImageResource(R.drawable.selector_green_share_btn);

                llAllLayout.setBackgroundColor(getResources().getColor(R.color.bg_main));
                llChpaterPointCount.setBackgroundDrawable(getResources().getDrawable(R.drawable.setting_btn));
                llChpaterAnswerStatus.setBackgroundDrawable(getResources().getDrawable(R.drawable.setting_btn));

                tvTyleTitle.setTextColor(Color.parseColor("#73b202"));
                tvSpeedTitle.setTextColor(Color.parseColor("#73b202"));
                tvSuggestSpeedTitle.setTextColor(Color.parseColor("#73b202"));

                tvExamTitle.setTextColor(getResources().getColor(R.color.chart_text_color_night));
                tvAnswerTitle.setTextColor(getResources().getColor(R.color.chart_text_color_night));
                tvAnswerDetail.setTextColor(getResources().getColor(R.color.chart_text_color_night));
                ivScoreTime.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_line));
                ivTimeSpeed.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_line));
                ivTotalRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_line));
                ivErrorUndone.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_line));
                ivRightError.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_line));
                ivTypeListUpLine.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_line));
                ivTypeListDownLine.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_line));

                //试卷分析样式
                SpannableStringBuilder style = new SpannableStringBuilder(scoreValue);
                // Rebuilt from scoreValue rather than reusing the builder from initData, which had
                // no base colour for the label part.
                style.setSpan(new ForegroundColorSpan(Color.rgb(51, 51, 51)), 0, scoreValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new ForegroundColorSpan(Color.rgb(252, 148, 3)), 5, stringPoint.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new RelativeSizeSpan(1.43f), 5, stringPoint.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvScore.setText(style);


                SpannableStringBuilder styleTime = new SpannableStringBuilder(timeValue);
                styleTime.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.chart_text_color)), 0, timeValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                styleTime.setSpan(new ForegroundColorSpan(Color.rgb(252, 148, 3)), 5, stringTimeMin.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                styleTime.setSpan(new ForegroundColorSpan(Color.rgb(252, 148, 3)), stringTimeMin.length() + 6, timeValue.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                styleTime.setSpan(new RelativeSizeSpan(1.43f), 5, stringTimeMin.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                styleTime.setSpan(new RelativeSizeSpan(1.43f), stringTimeMin.length() + 6, timeValue.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvAnswerTime.setText(styleTime);

                SpannableStringBuilder speedstyle = new SpannableStringBuilder(speedValue);
                speedstyle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.chart_text_color)), 0, speedValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                speedstyle.setSpan(new ForegroundColorSpan(Color.rgb(252, 148, 3)), 5, stringSpeed.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                speedstyle.setSpan(new RelativeSizeSpan(1.43f), 5, stringSpeed.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvSpeed.setText(speedstyle);

                tvTitleTotal.setTextColor(getResources().getColor(R.color.chart_text_color));
                tvRightTotal.setTextColor(getResources().getColor(R.color.chart_text_color));
                tvErrorTotal.setTextColor(getResources().getColor(R.color.chart_text_color));
                tvUndoneTotal.setTextColor(getResources().getColor(R.color.chart_text_color));
            }
        }
    }

    /**
     * Assigned as a field initializer, so it exists before onCreate attaches it to the share
     * button.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Util.ShareTorleNor(ChapterPerformanceAnalysisActivity.this, getString(R.string.share_content));
        }
    };

    private void initListener() {
        // Both buttons only post a message; the actual navigation happens in handleMessage.
        tvExerciseAnalyse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(CHAPTER_EXERCISE_INFO);
            }
        });

        tvExerciseContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(GONO_NEXT_TEST);

            }
        });
    }

    /**
     * Created during activity construction on the main thread, so handleMessage runs there and may
     * touch views even for messages sent from the worker threads.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GONO_NEXT_TEST:
                    // For daily training the next step needs a database query, so it goes to a
                    // worker thread and continues at GET_DAY_TRAIN_INFO_SUCCESS.
                    if (whereFrom == 6) {
                        //继续训练逻辑
                        new Thread(dayTrainRunnable).start();
                    } else {
                        //继续智能练习
                        Intent intent = new Intent(ChapterPerformanceAnalysisActivity.this, ExamActivity.class);
                        // Only the chapter path passes the next pager loaded from the database;
                        // other origins open ExamActivity with no extras. This screen then closes.
                        if (whereFrom == 1) {
                            intent.putExtra("whereFrom", 1);
                            intent.putExtra("whereType", 4);
                            intent.putExtra("currentPager", subjectPagerInfo);
                        }
                        startActivity(intent);
                        finish();
                    }
                    break;

                case CHAPTER_EXERCISE_INFO:
                    // Review mode 5 with the pager received from the Intent; subjectPager is only
                    // set when whereFrom is 1, otherwise null is passed. This screen is not
                    // finished, so back returns here.
                    Intent intent = new Intent(ChapterPerformanceAnalysisActivity.this, ExamActivity.class);
                    intent.putExtra("whereFrom", 5);
                    intent.putExtra("whereType", 4);
                    intent.putExtra("currentPager", subjectPager);
                    startActivity(intent);

                    break;

                case GET_CHAPTER_PAGER_INFO_IS_SUCCESS:
                    // No next pager was found, so the continue controls are hidden.
                    if (subjectPagerInfo == null) {
                        ivBth.setVisibility(View.GONE);
                        tvExerciseContinue.setVisibility(View.GONE);
                    }
                    break;

                case GET_DAY_TRAIN_INFO_SUCCESS:
                    if (trainSectionID == 0) {
                        // A new DialogHelper is kept in the field so the button's listener can
                        // dismiss that same dialog.
                        dialogHelper = new DialogHelper(ChapterPerformanceAnalysisActivity.this);

                        dialogHelper.showDialogWith1Button("你当天的特训任务已完成!", "好的，我知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogHelper.dismissDialog();
                            }
                        }, null);
                    } else {
                        Intent intent7 = new Intent(ChapterPerformanceAnalysisActivity.this, ExamActivity.class);
                        // The section id is passed as a string inside a ChapterInfo under
                        // "currentSubject", and this screen is closed.
                        ChapterInfo section = new ChapterInfo();
                        section.setSectionId(String.valueOf(trainSectionID));
                        intent7.putExtra("whereFrom", 6);
                        intent7.putExtra("currentSubject", section);
                        startActivity(intent7);
                        finish();
                    }
                    break;
            }

        }
    };

    Runnable chapterPagerRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs off the main thread; the field it sets is read only after the handler receives
            // the message posted next.
            subjectPagerInfo = DBManager.getInstance(ChapterPerformanceAnalysisActivity.this).getChapterPagerInfo(subjectPager.getParent_id(), subjectPager.getPager_id());
            handler.sendEmptyMessage(GET_CHAPTER_PAGER_INFO_IS_SUCCESS);
        }
    };

    Runnable dayTrainRunnable = new Runnable() {
        @Override
        public void run() {
            // Looks up the day's training section for the current user and subject; 0 means the
            // day's task is finished.
            trainSectionID = DBManager.getInstance(ChapterPerformanceAnalysisActivity.this).getDayTrainStatus(UserID, subjectId);
            handler.sendEmptyMessage(GET_DAY_TRAIN_INFO_SUCCESS);
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears subject data on the same application object that supplied allSubjects in
        // onCreate, after the base teardown.
        MyApplication.getInstance().clearSubject();
    }
}
