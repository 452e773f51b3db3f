/*
 * Shows the daily test: a list of recommended chapter sets for the current user and subject, plus
 * a finished/total counter. A background thread loads the list from DBManager into the shared
 * fields sectionsList, finishNum and listNum. It then posts GET_RECOMEND_LIST_SUCCESS so the
 * handler rebuilds the adapter and counter on the thread that created the activity. nativeRunnable
 * does this at start and runnable does it after the settings screen returns. onResume applies day
 * or night colours from the saved mode and, after an exam opened from the list, reloads completion
 * state. A stored set is reused only when its saved train time falls on today; otherwise a fresh
 * set of defaultNumber chapters is queried.
 */
package wyk8.com.activity;

import android.annotation.SuppressLint;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import wyk8.com.adapter.RecomendListAdapter;
import wyk8.com.dao.DBManager;
import wyk8.com.entity.ChapterInfo;
import wyk8.com.util.SystemParameter;
import wyk8.com.util.ToastHelper;
import wyk8.com.util.Util;

/**
 * The lint suppression covers findViews binding lvRecomendList and lvRecomend to the same view id.
 */
@SuppressLint("CutPasteId")
/**
 * 每日一测
 */
public class DailyTestActivity extends BaseActivity {

    private RecomendListAdapter recomendListAdapter;
    private ListView lvRecomendList;
    private List<ChapterInfo> sectionsList;
    private TextView tvFinishNum;
    private String value;
    /**
     * Chapter count requested when no stored set exists; nativeRunnable replaces it with the saved
     * train number or with setNumber once those are known.
     */
    private String defaultNumber = "5";
    /**
     * Count chosen on the settings screen; stays null until onActivityResult receives result code
     * 1, and nativeRunnable then prefers it over the saved train number.
     */
    private String setNumber = null;
    private String currentSubjectId;
    private String currentUserId;
    private Button btn_delete;
    /**
     * Total shown after the slash in the counter and passed to the settings screen; holds the list
     * size when a stored set is reused, otherwise the requested count.
     */
    private String listNum;
    private FrameLayout llTitleBar;
    private TextView tvTitle;
    private RelativeLayout rlFinishTitle;
    private TextView tvTestFinish;
    private LinearLayout llDailyTest;
    private ScrollView sclDail;
    private ListView lvRecomend;
    private ImageView ivBack;
    private TextView tvRecomendList;
    private int mode;
    private ChapterInfo sectionInfo;
    /**
     * Set when an exam is opened from the list so the next onResume reloads completion state, then
     * cleared there.
     */
    private boolean isInExam = false;
    /**
     * Finished entries in sectionsList, written by the loaders and read by the handler when it
     * builds the counter.
     */
    private int finishNum;
    private static final int GET_RECOMEND_LIST_SUCCESS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent2BaseView(R.layout.daily_test, false);
        //标题
        handleTitle(R.string.daily_test);
        // Subject, user and display mode are read before any query, since the loaders use these
        // ids; mode 1 is day, any other value night.
        currentSubjectId = SystemParameter.getInstance(DailyTestActivity.this).getString("chooseSubjectId",
                null);
        currentUserId = SystemParameter.getInstance(DailyTestActivity.this).getString("StudentInfoID", null);
        mode = SystemParameter.getInstance(DailyTestActivity.this).getInt("exmaMode", 1);
        // Views must be bound before listeners are attached and before the handler writes to
        // tvFinishNum and lvRecomendList.
        findViews();
        initListener();
        // 显示对话框
        showProgress(getString(R.string.get_recomend_list));
        // 调用数据库
        new Thread(nativeRunnable).start();
    }

    /**
     * 查找控件
     */
    private void findViews() {
        ivBack = (ImageView) findViewById(R.id.btn_back);
        llTitleBar = (FrameLayout) findViewById(R.id.ll_title);
        tvTitle = (TextView) findViewById(R.id.tv_title);

        lvRecomendList = (ListView) findViewById(R.id.lv_recomend_list);
        tvFinishNum = (TextView) findViewById(R.id.tv_finish_num);
        btn_delete = (Button) findViewById(R.id.btn_delete);
        // The title bar's delete button is reused as the entry to the settings screen.
        btn_delete.setVisibility(View.VISIBLE);
        btn_delete.setText("设置");
        rlFinishTitle = (RelativeLayout) findViewById(R.id.rl_finish_title);
        tvTestFinish = (TextView) findViewById(R.id.tv_test_finish);
        llDailyTest = (LinearLayout) findViewById(R.id.ll_daily_test_bg);
        sclDail = (ScrollView) findViewById(R.id.scl_daily_test_bg);
        // Same id as lvRecomendList, so both fields refer to one ListView; in night mode the
        // cirle_bg background set later through lvRecomendList replaces the one set through this
        // field.
        lvRecomend = (ListView) findViewById(R.id.lv_recomend_list);
        tvRecomendList = (TextView) findViewById(R.id.tv_recomend_list);
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(DailyTestActivity.this, DailyTestSetActivity.class);
                // The settings screen answers with result code 1 and a "setNum" extra, which
                // onActivityResult uses to reload.
                intent.putExtra("listNum", listNum);
                startActivityForResult(intent, 1);
            }
        });

        lvRecomendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Intent intent = new Intent(DailyTestActivity.this, ExamActivity.class);
                intent.putExtra("whereFrom", 6);
                // An isFinish of "1" marks an untried set, so only those open the exam; "0" counts
                // as done here and in getFinishNumber, and shows the completed message instead.
                if (sectionsList.get(position).getIsFinish().equals("1")) {
                    intent.putExtra("currentSubject", (Serializable) sectionsList.get(position));
                    isInExam = true;
                    startActivity(intent);
                } else {
                    ToastHelper.showTost(DailyTestActivity.this, "您已完成本套试卷的训练", Toast.LENGTH_LONG);
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // 判断模式（默认白天）
        mode = SystemParameter.getInstance(DailyTestActivity.this).getInt("exmaMode", 1);

        // Day styling leaves the title bar and title colour as the layout defines them, while
        // night styling overrides them as well.
        if (mode == 1) // 白天
        {
            rlFinishTitle.setBackgroundColor(getResources().getColor(R.color.rl_finish_title_color));
            ivBack.setImageResource(R.drawable.selector_back);
            tvTestFinish.setTextColor(getResources().getColor(R.color.black));
            sclDail.setBackgroundColor(getResources().getColor(R.color.bg_main));
            tvRecomendList.setTextColor(getResources().getColor(R.color.gray_upload));
            btn_delete.setBackgroundResource(R.drawable.selector_look);
            btn_delete.setTextColor(Color.WHITE);
            llDailyTest.setBackgroundColor(getResources().getColor(R.color.bg_main));
            lvRecomendList.setBackgroundResource(R.drawable.setting_btn);
            lvRecomendList.setDivider(getResources().getDrawable(R.drawable.ic_line));
        } else {
            llTitleBar.setBackgroundColor(Color.rgb(26, 26, 26));
            ivBack.setImageResource(R.drawable.selector_back_night);
            tvTitle.setTextColor(getResources().getColor(R.color.text_green));
            rlFinishTitle.setBackgroundColor(getResources().getColor(R.color.subject_bg_selected_color_night));
            tvTestFinish.setTextColor(getResources().getColor(R.color.gray_upload));

            llDailyTest.setBackgroundColor(getResources().getColor(R.color.bg_night_color));
            sclDail.setBackgroundColor(getResources().getColor(R.color.bg_night_color));

            lvRecomend.setDivider(getResources().getDrawable(R.color.call_mark_uncheck_noreck_color));
            lvRecomend.setDividerHeight(1);
            lvRecomend.setBackgroundResource(R.drawable.about_torlenor_night);

            tvRecomendList.setTextColor(getResources().getColor(R.color.text_input));
            btn_delete.setTextColor(Color.rgb(71, 128, 1));
            btn_delete.setBackgroundResource(R.drawable.selector_top_delete);

            lvRecomendList.setBackgroundResource(R.drawable.cirle_bg);
            lvRecomendList.setDrawingCacheBackgroundColor(getResources().getColor(R.color.left_menu_unselect));

        }
        // 每日一测完成后的刷新
        if (isInExam) {
            isInExam = false;
            // Reloads the stored set on the main thread without the date check, and keeps listNum
            // from the last load.
            sectionsList = DBManager.getInstance(DailyTestActivity.this).querySelectionSection(currentUserId,
                    currentSubjectId);
            // 获取完成的数量
            finishNum = 0;
            finishNum = getFinishNumber(sectionsList);
            handler.sendEmptyMessage(GET_RECOMEND_LIST_SUCCESS);
        }
    }

    // 刷新列表与完成数量
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dismisses the progress shown by onCreate or onActivityResult; the counter below is
            // rebuilt for any message, not only GET_RECOMEND_LIST_SUCCESS.
            dismissProgress();
            switch (msg.what) {
                case GET_RECOMEND_LIST_SUCCESS:
                    recomendListAdapter = new RecomendListAdapter(DailyTestActivity.this, sectionsList);
                    lvRecomendList.setAdapter(recomendListAdapter);
                    break;
            }
            String finishString = String.valueOf(finishNum);
            // With finishNum 2 and listNum "5", value is "2/5次"; the first span colours and
            // enlarges only "2", the length of finishString, and the second covers "/5次".
            value = finishString + "/" + listNum + "次";
            SpannableStringBuilder speedstyle = new SpannableStringBuilder(value);
            // 为了分辨进入的是哪个模式
            if (mode == 1) {
                speedstyle.setSpan(
                        new ForegroundColorSpan(DailyTestActivity.this.getResources().getColor(
                                R.color.master_degree_basic)), 0, finishString.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                speedstyle.setSpan(
                        new ForegroundColorSpan(DailyTestActivity.this.getResources().getColor(R.color.black)),
                        finishString.length(), value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                speedstyle.setSpan(
                        new ForegroundColorSpan(DailyTestActivity.this.getResources().getColor(
                                R.color.master_graph_basic)), 0, finishString.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                speedstyle.setSpan(
                        new ForegroundColorSpan(DailyTestActivity.this.getResources().getColor(R.color.gray_upload)),
                        finishString.length(), value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            speedstyle.setSpan(new RelativeSizeSpan(1.25f), 0, finishString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvFinishNum.setText(speedstyle);
        }
    };

    /**
     * Runs off the main thread at start; it writes the shared fields and leaves all view work to
     * the handler.
     */
    Runnable nativeRunnable = new Runnable() {
        @SuppressLint("SimpleDateFormat")
        @Override
        public void run() {

            sectionsList = DBManager.getInstance(DailyTestActivity.this).querySelectionSection(currentUserId,
                    currentSubjectId);
            // A non-empty stored set means a daily test was generated earlier, so its saved count
            // and date decide whether it is reused.
            if (sectionsList.size() > 0) {
                sectionInfo = DBManager.getInstance(DailyTestActivity.this).querySelectionNum(currentUserId,
                        currentSubjectId);
                // 获取完成的数量
                finishNum = 0;
                finishNum = getFinishNumber(sectionsList);
                // 未设置时取已保存的训练次数，否则取最后设置的次数
                if (null == setNumber) {
                    // Without a count from the settings screen, the count saved with the stored
                    // set is used for any regeneration.
                    defaultNumber = sectionInfo.getTrainNum();
                } else {
                    defaultNumber = setNumber;
                }

                String currentTime;
                Date date = new Date();

                // The pattern must match how the train time is stored; if parsing fails, day2
                // stays null and is passed to Util.isSameDay as it is.
                SimpleDateFormat timeformat = new SimpleDateFormat("yyyy年MM月dd日");

                currentTime = sectionInfo.getTrainTime();
                Date day2 = null;
                try {
                    day2 = timeformat.parse(currentTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // 如果设置时间不为当天，则重新获取数据
                if (!Util.isSameDay(date, day2)) {
                    // The fresh set is treated as entirely unfinished, so finishNum is reset
                    // rather than counted.
                    sectionsList = DBManager.getInstance(DailyTestActivity.this).queryChapterInfo(currentUserId,
                            currentSubjectId, defaultNumber);
                    // 获取完成的数量
                    finishNum = 0;
                }
                // 设置的数值列表
                listNum = String.valueOf(sectionsList.size());
                // Fields are written before the message is sent, so the handler reads the finished
                // values.
                handler.sendEmptyMessage(GET_RECOMEND_LIST_SUCCESS);
            } else {
                // 直接调用数据库
                sectionsList = DBManager.getInstance(DailyTestActivity.this).queryChapterInfo(currentUserId,
                        currentSubjectId, defaultNumber);
                // 获取完成的数量
                finishNum = 0;
                // 设置的数值列表
                listNum = defaultNumber;
                // With nothing stored, the counter total is the requested count rather than the
                // size of the list returned.
                handler.sendEmptyMessage(GET_RECOMEND_LIST_SUCCESS);
            }
        }
    };

    /**
     * Reload after the settings screen: always queries a fresh set of setNumber chapters, skipping
     * the stored-set and date checks of nativeRunnable.
     */
    Runnable runnable = new Runnable() {

        @SuppressLint("SimpleDateFormat")
        @Override
        public void run() {
            // setNumber becomes the default, so the requested count is this chosen value from now
            // on.
            defaultNumber = setNumber;
            sectionsList = DBManager.getInstance(DailyTestActivity.this).queryChapterInfo(currentUserId,
                    currentSubjectId, defaultNumber);
            // 获取完成的数量
            finishNum = 0;
            finishNum = getFinishNumber(sectionsList);
            // 设置的数值列表
            listNum = defaultNumber;
            handler.sendEmptyMessage(GET_RECOMEND_LIST_SUCCESS);
        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Branches on resultCode, not requestCode; only code 1 carries a "setNum" extra to reload
        // with.
        switch (resultCode) {
            case 1:
                // 显示对话框
                showProgress(getString(R.string.get_recomend_list));
                setNumber = data.getStringExtra("setNum");
                new Thread(runnable).start();
                break;
            default:
                break;
        }

    }

    /**
     * Scratch counter used only by getFinishNumber and reset on each call.
     */
    private int finishNumber = 0;

    /**
     * Counts entries whose isFinish is "0", the value the click handler treats as completed; for
     * ["0","1","0"] it returns 2, and 0 for an empty list.
     */
    private int getFinishNumber(List<ChapterInfo> selectionSectionList) {
        finishNumber = 0;
        for (int i = 0; i < selectionSectionList.size(); i++) {
            if (selectionSectionList.get(i).getIsFinish().equals("0")) {
                finishNumber++;
            }
        }

        return finishNumber;

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume in onResume to close the analytics session for this
        // screen.
        MobclickAgent.onPause(this);
    }

}
