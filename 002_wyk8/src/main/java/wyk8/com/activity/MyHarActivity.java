/*
 * Lists the signed-in student's chapters of saved hard questions for one course and starts
 * practice on them. Each onResume may start a worker thread that runs the local database query
 * with type "1" and the "C_id" extra. The handler then builds the list on the main thread, totals
 * the question counts and sets the practice button. The needHarNative flag decides whether a
 * resume reloads: it starts true, the worker clears it, and the practice button sets it again. The
 * stored display mode is re-read on every resume to recolour the screen.
 */
package wyk8.com.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.Serializable;
import java.util.List;

import wyk8.com.adapter.MyVerseAdapter;
import wyk8.com.dao.DBManager;
import wyk8.com.entity.SubjectChapter;
import wyk8.com.util.SystemParameter;
import wyk8.com.util.ToastHelper;
import wyk8.com.util.Util;
import wyk8.com.util.VailableHelper;

public class MyHarActivity extends BaseActivity {

    /**
     * Message code sent after a query that did not throw; the handler reads hardChaptersNative
     * when it arrives.
     */
    private static final int GET_NATIVECHAPTER = 2;

    /**
     * Message code sent when the query throws; the handler disables the practice button and keeps
     * the list already shown.
     */
    public static final int FAIL = 1;

    /**
     * Reload request for the next onResume; set by initData and the practice button, cleared at
     * the start of each load.
     */
    private boolean needHarNative;
    private String C_id;
    private TextView tvExeBtn;
    private TextView tvharTotal;
    private List<SubjectChapter> hardChaptersNative;
    private ListView lvharNative;
    private MyVerseAdapter harltAdapter;
    /**
     * Summed question count of the loaded chapters; 0 blocks the practice button's launch.
     */
    private int total = 0;// 总题目数
    private ScrollView slHarBg;
    private TextView tvHarTest;
    private TextView tv_see_har;
    private LinearLayout ll_har_num;
    /**
     * Mode the rows were drawn in, checked against mode on resume to trigger a redraw.
     */
    private int lastMode;
    private int mode;

    /**
     * Built on the main thread during construction, so messages from the worker are handled there
     * and may update views. Each message first closes the progress dialog shown by onResume.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissProgress();
            switch (msg.what) {
                case 5:
                    ToastHelper.showTost(MyHarActivity.this, getString(R.string.login_failed), Toast.LENGTH_LONG);
                    break;
                case GET_NATIVECHAPTER:
                	if(hardChaptersNative.size()>0) {
	                     harltAdapter = new MyVerseAdapter(MyHarActivity.this, hardChaptersNative);//自定义ListView控件要显示的内容
	                     lvharNative.setAdapter(harltAdapter);
	                     total = 0;
	                     // countTotalNum zeroes total itself, so the reset just above makes no
	                     // difference to the result.
	                     countTotalNum();
		                 if (total == 0) {
		                  tvExeBtn.setEnabled(false);
		                  tvExeBtn.setTextColor(getResources().getColor(R.color.grey));
		                  tvExeBtn.setText("来10道");
		                  } else {
		                  tvExeBtn.setEnabled(true);
		                  tvExeBtn.setTextColor(getResources().getColor(R.color.myhar_fau_exebtn));
		                  // At most ten questions are offered: 15 saved gives 来10题, 4 gives 来4题.
		                  tvExeBtn.setText(String.format("来%d题", total <= 10 ? total : 10));
		                  }
                	}else {
                		// This branch keeps the adapter and total from any earlier load; only the
                		// toast and the greyed button change.
                		ToastHelper.showTost(MyHarActivity.this, getString(R.string.local_error), Toast.LENGTH_SHORT);
                		tvExeBtn.setEnabled(false);
                        tvExeBtn.setTextColor(getResources().getColor(R.color.grey));
                        tvExeBtn.setText("来10道");
                	}
                    break;
                case 6:
                    ToastHelper.showTost(MyHarActivity.this, getString(R.string.unable_get_Scret_key),
                            Toast.LENGTH_LONG);
                    break;
                case FAIL:
                	ToastHelper.showTost(MyHarActivity.this, getString(R.string.local_error), Toast.LENGTH_SHORT);
                	tvExeBtn.setEnabled(false);
                    tvExeBtn.setTextColor(getResources().getColor(R.color.grey));
                    tvExeBtn.setText("来10道");
                	break;
                default:
                    break;
            }
        }
    };

    /**
     * Runs on a separate thread and reports every outcome through the handler; the reload flag is
     * cleared before querying, so resumes skip loading until the practice button sets it.
     */
    Runnable nativeRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                needHarNative = false;
                // "1" is the type this screen passes (MyFauActivity passes "2"), with the course
                // id and current student id; the field is set before the message goes out, so the
                // handler sees the new list.
                hardChaptersNative = DBManager.getInstance(MyHarActivity.this).queryHardOrFault(C_id, "1",
                        SystemParameter.getStudentInfoID(MyHarActivity.this));
                handler.sendEmptyMessage(GET_NATIVECHAPTER);
            } catch (Exception e) {
                // Any exception from the query is reported as FAIL, which still dismisses the
                // progress dialog.
                handler.sendEmptyMessage(FAIL);
            }
        }
    };

    /**
     * Resets and rebuilds total from each chapter's row count, skipping empty strings, then shows
     * it. Example: rows "5", "" and "8" give 13 and the label 共有13道收藏.
     */
    private void countTotalNum() {
        total = 0;
        for (SubjectChapter chapters : hardChaptersNative) {
            if (VailableHelper.isNotEmptyString(chapters.getChapterRows()))
                total += Integer.parseInt(chapters.getChapterRows());
        }
        tvharTotal.setText(String.format("共有%d道收藏", total));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent2BaseView(R.layout.har_native, false);
        handleTitle(getString(R.string.my_hard));
        // Display mode from stored settings, default 1, copied to lastMode so onResume can tell
        // whether it changed.
        mode = SystemParameter.getInstance(this).getInt("exmaMode", 1);
        lastMode = mode;
        initView();
        initListener();
        // Only records the course id and requests a load; the query itself starts in onResume.
        initData();
    }

    private void initView() {
        tvExeBtn = (TextView) findViewById(R.id.tv_exe_btn);
        tvharTotal = (TextView) findViewById(R.id.tv_har_total);
        lvharNative = (ListView) findViewById(R.id.lv_har_native);
        slHarBg = (ScrollView) findViewById(R.id.sl_har_bg);
        tvHarTest = (TextView) findViewById(R.id.tv_har_test);
        tv_see_har = (TextView) findViewById(R.id.tv_see_har);
        ll_har_num = (LinearLayout) findViewById(R.id.ll_har_num);
    }

    private void initListener() {
        tvExeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Requests a reload on the next resume, so counts are fresh after practice; set
                // even when the click is refused for a zero total.
                needHarNative = true;
                if (total == 0) {
                    ToastHelper.showTost(MyHarActivity.this, getString(R.string.fau_no_subject),
                            Toast.LENGTH_LONG);
                    return;
                }
               Intent intent = new Intent(MyHarActivity.this, ExamActivity.class);
                // Whole-set practice starts at the first chapter and passes the summed total as
                // subTotal; the cast picks putExtra's Serializable overload.
                intent.putExtra("currentSubject", (Serializable) hardChaptersNative.get(0));
                intent.putExtra("isFromPart", false);
                intent.putExtra("whereFrom", 3);
                intent.putExtra("Mtype", "1");
                intent.putExtra("subTotal", total);
                intent.putExtra("fromWhere", 1);
                startActivity(intent);
            }
        });

        lvharNative.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                 // Chapters whose row count is the string "0" only show a toast. needHarNative
                 // stays as it was here, so coming back from a single chapter does not reload the
                 // list.
                 if (!(hardChaptersNative.get(position).getChapterRows().equals("0"))) {
                     Intent intent = new Intent(MyHarActivity.this, ExamActivity.class);
                     intent.putExtra("currentSubject", (Serializable) hardChaptersNative.get(position));
                     intent.putExtra("isFromPart", false);
                     intent.putExtra("whereFrom", 3);
                     intent.putExtra("Mtype", "1");
                     intent.putExtra("fromWhere",2);
                     startActivity(intent);
                 } else {
                     ToastHelper.showTost(MyHarActivity.this, getString(R.string.chapter_no_content),
                             Toast.LENGTH_LONG);
                 }
            }
        });
    }

    private void initData() {
        // null when the extra is missing; passed unchanged to the query.
        C_id = getIntent().getStringExtra("C_id");
        needHarNative = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needHarNative) {
            showProgress(getString(R.string.is_loading_list));
            new Thread(nativeRunnable).start();
        }
        mode = SystemParameter.getInstance(this).getInt("exmaMode", 1);
        
        // Redraws only when the mode changed and a list has been loaded; lastMode is left as it
        // was otherwise, so the redraw happens once an adapter exists.
        if (!(lastMode == mode) && harltAdapter != null) {
        	lastMode = mode;
        	harltAdapter.notifyDataSetChanged();
        }
        // Mode 1 selects bg_main and matching resources; every other value selects the night-named
        // set.
        if (mode == 1) {
            slHarBg.setBackgroundColor(getResources().getColor(R.color.bg_main));
            tvHarTest.setTextColor(getResources().getColor(R.color.chart_text_color_night));
            tv_see_har.setTextColor(getResources().getColor(R.color.chart_text_color_night));
            ll_har_num.setBackgroundResource(R.drawable.selector_fauhar4);
            // Padding is re-applied after the background because a background resource can
            // overwrite the view's padding with its own.
            ll_har_num.setPadding(0, Util.dip2px(this, 10), 0, Util.dip2px(this, 10));
            tvharTotal.setTextColor(getResources().getColor(R.color.chart_text_color));
            lvharNative.setBackgroundResource(R.drawable.setting_btn);
            lvharNative.setDivider(getResources().getDrawable(R.drawable.ic_line));
        }else{
            slHarBg.setBackgroundColor(getResources().getColor(R.color.bg_night_color));
            tvHarTest.setTextColor(getResources().getColor(R.color.text_input));
            tv_see_har.setTextColor(getResources().getColor(R.color.text_input));
            ll_har_num.setBackgroundResource(R.drawable.about_torlenor_night);
            ll_har_num.setPadding(0, Util.dip2px(this, 10), 0, Util.dip2px(this, 10));
            tvharTotal.setTextColor(getResources().getColor(R.color.gray_upload));
            lvharNative.setBackgroundResource(R.drawable.about_torlenor_night);
            // setDivider sets the height from the drawable, and a colour drawable has no intrinsic
            // height, so 1 pixel is set explicitly next.
            lvharNative.setDivider(getResources().getDrawable(R.color.chart_xyline_color_night));
            lvharNative.setDividerHeight(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
