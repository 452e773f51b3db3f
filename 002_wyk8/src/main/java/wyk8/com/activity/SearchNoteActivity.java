/*
 * Lists the user's notes whose text contains a keyword, starting with the keyword passed from
 * MyNoteActivity. onCreate reads the subject and student ids, creates the Handler and filterList,
 * then loads all notes for the subject into srList on a worker thread. When the worker posts
 * RESULT_GET_DATA_SUCCESS, the Handler closes the progress dialog and runs filterSearchResult,
 * which rebuilds filterList, updates the count prompt and sets a new adapter. Tapping the search
 * icon reruns the filter with the edit box text, and tapping a result opens that question in
 * ExamActivity. onResume applies the day or night look from "exmaMode".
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import wyk8.com.adapter.NoteResultAdapter;
import wyk8.com.dao.DBManager;
import wyk8.com.entity.ChapterNote;
import wyk8.com.util.SystemParameter;
import wyk8.com.util.Util;

/**
 *搜索笔记界面
 *
 */
public class SearchNoteActivity extends BaseActivity {
    private EditText etNoteSearch;
    private ListView lvSearchResult;
    private String userID;
    private String etSearchKeyWord;
    /**
     * Holds all notes of the subject, filled once by the worker; filtering never reloads it.
     */
    private List<ChapterNote> srList;
    private Handler handler;
    private static final int RESULT_GET_DATA_SUCCESS = 1;
    /**
     * Rebuilt in place on each search; item clicks index into it, so it must match the adapter's
     * rows.
     */
    private List<ChapterNote> filterList;
    private String I_SubjectID;
    private NoteResultAdapter nra;
    private LinearLayout llSearchResult;
    private LinearLayout llDisplayText;
    private TextView tvPormpt;
    private ImageView ivSearch;
    private String etValue;
    /**
     * Read from "exmaMode" in onResume; 1, the default, picks the day resources and any other
     * value picks the night ones.
     */
    private int nightMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent2BaseView(R.layout.activity_search_note);

        // This is the keyword typed on MyNoteActivity; it stays the search term until the user
        // types a different one here.
        etSearchKeyWord = getIntent().getStringExtra("keyWord");

        handleSearchTitle(etSearchKeyWord);
        I_SubjectID = SystemParameter.getInstance(SearchNoteActivity.this).getString("chooseSubjectId", "");
        userID = SystemParameter.getStudentInfoID(SearchNoteActivity.this);
        filterList = new ArrayList<ChapterNote>();
        findView();
        // The Handler must exist before the worker starts, because the worker posts to it as soon
        // as the query returns.
        setHandler();
        setListener();
        showProgress(getString(R.string.is_loading_list));//显示读取提示框
        new Thread(searchResultRunnable).start();
    }

    public void findView() {
        ivSearch = getShareView();
        ivSearch.setVisibility(View.VISIBLE);
        ivSearch.setImageResource(R.drawable.selector_note_search);
        etNoteSearch = getEditText();
        llSearchResult = (LinearLayout) findViewById(R.id.ll_note_result);
        llDisplayText = (LinearLayout) findViewById(R.id.ll_search_display);
        tvPormpt = (TextView) findViewById(R.id.tv_prompt);
        lvSearchResult = (ListView) findViewById(R.id.note_search_list);
    }

    public void setListener() {
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterSearchResult();
            }
        });
        lvSearchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchNoteActivity.this, ExamActivity.class);
                intent.putExtra("whereFrom", 7);
                // Positions map to filterList because the adapter was built from that same list;
                // noteTYPE 2 marks noteQueryID as a question id.
                intent.putExtra("noteQueryID", filterList.get(position).getQuestionInfoId());
                intent.putExtra("noteTYPE", 2);
                startActivity(intent);
            }
        });
    }

    public void setHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                dismissProgress();
                switch (msg.what) {
                    case RESULT_GET_DATA_SUCCESS:
                        filterSearchResult();
                        break;
                }
            }
        };
    }

    Runnable searchResultRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs off the main thread, so the result reaches the views only through the Handler.
            srList = DBManager.getInstance(SearchNoteActivity.this).querySearchResult(userID, I_SubjectID);
            handler.sendEmptyMessage(RESULT_GET_DATA_SUCCESS);
        }
    };

    public void filterSearchResult() {
        filterList.clear();
        // An empty box keeps the current keyword; otherwise the box text replaces it, so later
        // prompts and searches use the new word.
        if (etNoteSearch.getText().toString().equals("")) {
            for (ChapterNote obj : srList) {
                // Matching is a plain, case-sensitive substring test; an empty keyword would match
                // every note, because indexOf of "" returns 0.
                int value = obj.getNoteContent().indexOf(etSearchKeyWord);
                if (value != -1) {
                    filterList.add(obj);
                }
            }
        } else {
            etSearchKeyWord = etNoteSearch.getText().toString();
            for (ChapterNote obj : srList) {
                int value = obj.getNoteContent().indexOf(etSearchKeyWord);
                if (value != -1) {
                    filterList.add(obj);
                }
            }
        }
        StringBuilder builder = new StringBuilder();
        // Builds the prompt shown above the list; for example, 3 matches for "abc" reads
        // 共搜索到3条与"abc"相关的结果.
        builder.append("共搜索到").append(filterList.size()).append("条与\"").append(etSearchKeyWord).append("\"相关的结果");
        tvPormpt.setText(builder.toString());
        // A fresh adapter is set on every search, and setNightModel refreshes whichever adapter
        // was set last.
        nra = new NoteResultAdapter(SearchNoteActivity.this, filterList);
        lvSearchResult.setAdapter(nra);
    }

    @Override
    protected void onResume() {
        super.onResume();
        nightMode = SystemParameter.getInstance(SearchNoteActivity.this).getInt("exmaMode", 1);
        setNightModel();
    }

    public void setNightModel() {
        // nra stays null until the first filter has run, so the refresh is skipped before then.
        if (nra != null) {
            nra.notifyDataSetChanged();
        }
        if (nightMode == 1) {
            ivSearch.setImageResource(R.drawable.selector_note_search);
            etNoteSearch.setBackgroundResource(R.drawable.bg_note_search);
            etNoteSearch.setHintTextColor(Color.rgb(153, 153, 153));
            etNoteSearch.setTextColor(Color.rgb(51, 51, 51));
            etNoteSearch.setPadding(Util.dip2px(SearchNoteActivity.this, 5), 0, 0, Util.dip2px(SearchNoteActivity.this, 5));
            llSearchResult.setBackgroundColor(this.getResources().getColor(R.color.bg_main));
            llDisplayText.setBackgroundColor(getResources().getColor(R.color.rl_finish_title_color));
            tvPormpt.setTextColor(getResources().getColor(R.color.cicle_text_color));
            lvSearchResult.setDivider(this.getResources().getDrawable(R.drawable.chapter_session_devider));
            lvSearchResult.setSelector(getResources().getDrawable(R.drawable.selector_subject));
        } else {
            ivSearch.setImageResource(R.drawable.selector_note_search_night);
            etNoteSearch.setBackgroundResource(R.drawable.bg_note_search_night);
            etNoteSearch.setHintTextColor(Color.rgb(51, 51, 51));
            etNoteSearch.setTextColor(Color.rgb(153, 153, 153));
            etNoteSearch.setPadding(Util.dip2px(SearchNoteActivity.this, 5), 0, 0, Util.dip2px(SearchNoteActivity.this, 5));
            llSearchResult.setBackgroundColor(this.getResources().getColor(R.color.background_color_light));
            llDisplayText.setBackgroundColor(getResources().getColor(R.color.subject_bg_selected_color_night));
            tvPormpt.setTextColor(getResources().getColor(R.color.cicle_text_color));
            lvSearchResult.setDivider(this.getResources().getDrawable(R.color.left_menu_unselect));
            lvSearchResult.setDividerHeight(1);
            lvSearchResult.setSelector(getResources().getDrawable(R.drawable.selector_subject_night));
        }
    }
}
