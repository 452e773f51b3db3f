/*
 * Shows the current user's notes grouped by chapter for the chosen subject, and lets the user open
 * a chapter's noted questions or start a keyword search. onCreate reads the subject id and student
 * id from SystemParameter, wires the views and listeners, builds the main-thread Handler, then
 * starts a background thread that queries DBManager into cnList. The thread posts
 * GET_DATA_SUCCESS, and the Handler then closes the progress dialog and binds cnList through
 * myNoteAdapter. onResume reapplies the day or night look from the "exmaMode" setting each time
 * the screen returns.
 */
package wyk8.com.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import wyk8.com.adapter.myNoteAdapter;
import wyk8.com.dao.DBManager;
import wyk8.com.entity.ChapterNote;
import wyk8.com.util.SystemParameter;
import wyk8.com.util.ToastHelper;
import wyk8.com.util.Util;

/*
 * 我的笔记界面
 */
public class MyNoteActivity extends BaseActivity {
    private EditText etNoteSearch;
    private ListView lvsv;
    private String userid;
    private String i_subjectId;
    private Handler mHandler;
    /**
     * Filled on the worker thread by chNoteRunnable and read on the main thread by the adapter and
     * by item clicks; it stays null until the load finishes.
     */
    private List<ChapterNote> cnList;
    private static final int GET_DATA_SUCCESS = 1;
    private ScrollView scrollViewLayout;
    private TextView tvTitle;
    private ImageView ivSearch;
    private String etValue;
    private myNoteAdapter mna;
    /**
     * Read from "exmaMode" in onResume; 1, which is also the default, selects the day resources in
     * setNightModel, and any other value selects the night ones.
     */
    private int nightMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent2BaseView(R.layout.activity_mynote);
        handleTitle(R.string.note_text);
        i_subjectId = SystemParameter.getInstance(MyNoteActivity.this).getString("chooseSubjectId", "");
        userid = SystemParameter.getStudentInfoID(MyNoteActivity.this);
        findView();
        setListener();
        // The Handler must exist before the thread starts, because chNoteRunnable posts to
        // mHandler as soon as its query returns.
        handlerManager();
        showProgress(getString(R.string.is_loading_list));//显示读取提示框
        new Thread(chNoteRunnable).start();
    }

    public void findView() {
        // The search icon and the edit box come from the base view's title bar, not from this
        // layout.
        ivSearch = getShareView();
        ivSearch.setVisibility(View.VISIBLE);
        ivSearch.setImageResource(R.drawable.selector_note_search);
        etNoteSearch = getEditText();
        etNoteSearch.setHint("搜索笔记");
        tvTitle = getTitleTextView();
        scrollViewLayout = (ScrollView) findViewById(R.id.sl_note_bg);
        lvsv = (ListView) findViewById(R.id.lv_note_native);
    }

    public void setListener() {
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is a two-step control: the first tap hides the title and shows the search
                // box, and later taps submit its text while the box is showing. Example: tap once,
                // type "abc", tap again, and SearchNoteActivity opens with keyWord "abc".
                if (tvTitle.getVisibility() == View.GONE && etNoteSearch.getVisibility() == View.VISIBLE) {
                    etValue = etNoteSearch.getText().toString();
                    if (etValue.equals("")) {
                        ToastHelper.showTost(MyNoteActivity.this, "请输入搜索关键字!", Toast.LENGTH_LONG);
                    } else {
                        Intent intent = new Intent(MyNoteActivity.this, SearchNoteActivity.class);
                        intent.putExtra("keyWord", etValue);
                        startActivity(intent);
                    }
                } else {
                    tvTitle.setVisibility(View.GONE);
                    etNoteSearch.setVisibility(View.VISIBLE);
                }
            }
        });
        lvsv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Chapters whose test total is the string "0" have no noted questions, so only a
                // toast is shown.
                if (!cnList.get(position).getTestTotal().equals("0")) {
                    Intent intent = new Intent(MyNoteActivity.this, ExamActivity.class);
                    // whereFrom 7 with noteTYPE 1 tells ExamActivity that noteQueryID holds a
                    // chapter id; SearchNoteActivity sends noteTYPE 2 with a question id instead.
                    intent.putExtra("whereFrom", 7);
                    intent.putExtra("noteQueryID", cnList.get(position).chapterId);
                    intent.putExtra("noteTYPE", 1);
                    startActivity(intent);
                } else {
                    ToastHelper.showTost(MyNoteActivity.this, "该章中没做过笔记试题", Toast.LENGTH_LONG);
                }
            }
        });
    }

    public void setNightModel() {
        // Refreshes the list rows so the adapter can redraw them in the current mode; mna is null
        // until the first load completes.
        if (mna != null) {
            mna.notifyDataSetChanged();
        }
        if (nightMode == 1) {
            ivSearch.setImageResource(R.drawable.selector_note_search);
            etNoteSearch.setBackgroundResource(R.drawable.bg_note_search);
            etNoteSearch.setHintTextColor(Color.rgb(153, 153, 153));
            etNoteSearch.setTextColor(Color.rgb(51, 51, 51));
            etNoteSearch.setPadding(Util.dip2px(MyNoteActivity.this, 5), 0, 0, Util.dip2px(MyNoteActivity.this, 5));
            scrollViewLayout.setBackgroundColor(getResources().getColor(R.color.bg_main));
            lvsv.setBackgroundResource(R.drawable.setting_btn);
            lvsv.setDivider(getResources().getDrawable(R.drawable.ic_line));
        } else {
            ivSearch.setImageResource(R.drawable.selector_note_search_night);
            etNoteSearch.setBackgroundResource(R.drawable.bg_note_search_night);
            etNoteSearch.setHintTextColor(Color.rgb(51, 51, 51));
            etNoteSearch.setTextColor(Color.rgb(153, 153, 153));
            etNoteSearch.setPadding(Util.dip2px(MyNoteActivity.this, 5), 0, 0, Util.dip2px(MyNoteActivity.this, 5));
            scrollViewLayout.setBackgroundColor(getResources().getColor(R.color.bg_night_color));
            lvsv.setBackgroundResource(R.drawable.about_torlenor_night);
            lvsv.setDivider(getResources().getDrawable(R.color.chart_xyline_color_night));
            lvsv.setDividerHeight(1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        nightMode = SystemParameter.getInstance(MyNoteActivity.this).getInt("exmaMode", 1);
        setNightModel();
    }

    Runnable chNoteRunnable = new Runnable() {

        @Override
        public void run() {
            // Runs off the main thread, so the result is handed back through mHandler rather than
            // touching views here.
            cnList = DBManager.getInstance(MyNoteActivity.this).queryNoteChapterObj(i_subjectId, userid);
            mHandler.sendEmptyMessage(GET_DATA_SUCCESS);
        }
    };

    public void handlerManager() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Any message closes the progress dialog shown in onCreate.
                dismissProgress();
                switch (msg.what) {
                    case GET_DATA_SUCCESS:
                        mna = new myNoteAdapter(MyNoteActivity.this, cnList);
                        lvsv.setAdapter(mna);
                        break;
                }
            }
        };
    }
}
