/*
 * Lists the signed-in student's wrong-answer chapters for one course and starts practice on them.
 * Each onResume may start a worker thread that runs the local database query with type "2" and the
 * "C_id" extra, then posts a message to the handler. On the main thread the handler fills the
 * list, sums the per-chapter question counts and enables or greys out the practice button. The
 * needFauNative flag controls whether a resume reloads: it starts true, the worker clears it, and
 * the practice button sets it again. Each resume also re-reads the stored display mode and
 * recolours the screen.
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

public class MyFauActivity extends BaseActivity {

    /**
     * Message code the worker sends after a query that did not throw; the handler then builds the
     * list from faultChaptersNative.
     */
    private static final int GET_NATIVECHAPTER = 2;

    /**
     * Message code sent when the query throws; the handler only disables the practice button and
     * leaves the current list in place.
     */
    public static final int FAIL = 1;

    /**
     * True when the next onResume must reload the list; initData and the practice button set it,
     * and each load clears it before querying.
     */
    private boolean needFauNative;
    private String C_id;
    private TextView tvExeBtn;
    private TextView tvFauTotal;
    private List<SubjectChapter> faultChaptersNative;
    private ListView lvFauNative;
    private MyVerseAdapter faultAdapter;
    /**
     * Sum of getChapterRows over the loaded chapters; 0 disables the practice button and makes its
     * click show a toast instead of opening the exam.
     */
    private int total = 0;// 总题目数
    private ScrollView slFauBg;
    private TextView tvFauTest;
    private TextView tvSeeFau;
    private LinearLayout llFauNum;
    /**
     * Mode the rows were last drawn in, compared with mode in onResume to decide whether the
     * adapter must redraw.
     */
    private int lastMode;
    private int mode;

    /**
     * Created during construction on the main thread, so it uses that thread's looper and the
     * worker's messages are handled where views may be touched. Every message first dismisses the
     * progress dialog that onResume showed.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissProgress();
            switch (msg.what) {
                case 5:
                    ToastHelper.showTost(MyFauActivity.this, getString(R.string.login_failed), Toast.LENGTH_LONG);
                    break;
                case GET_NATIVECHAPTER:
                	// An empty result is treated like a load failure: the list and total are
                	// cleared and the button is greyed out.
                	if(faultChaptersNative.size()>0) {
	                     faultAdapter = new MyVerseAdapter(MyFauActivity.this,  faultChaptersNative);//自定义ListView控件要显示的内容
	                     lvFauNative.setAdapter( faultAdapter);
	                     total = 0;
	                     // total is zeroed just before because countTotalNum only adds to it.
	                     countTotalNum();
		                 if (total == 0) {
		                  tvExeBtn.setEnabled(false);
		                  tvExeBtn.setTextColor(getResources().getColor(R.color.grey));
		                  tvExeBtn.setText("来10道");
		                  } else {
		                  tvExeBtn.setEnabled(true);
		                  tvExeBtn.setTextColor(getResources().getColor(R.color.myhar_fau_exebtn));
		                  // Offers at most ten questions: total 23 gives 来10题, total 7 gives 来7题.
		                  tvExeBtn.setText(String.format("来%d题", total <= 10 ? total : 10));
		                  }
                	}else {
                		faultAdapter = new MyVerseAdapter(MyFauActivity.this,  faultChaptersNative);
                		lvFauNative.setAdapter( faultAdapter);
                		total = 0;
                		// With an empty list the loop adds nothing, so the label shows 共有0道错题.
                		countTotalNum();
                		ToastHelper.showTost(MyFauActivity.this, getString(R.string.local_error), Toast.LENGTH_SHORT);
                		tvExeBtn.setEnabled(false);
                        tvExeBtn.setTextColor(getResources().getColor(R.color.grey));
                        tvExeBtn.setText("来10道");
                	}
                    break;
                case 6:
                    ToastHelper.showTost(MyFauActivity.this, getString(R.string.unable_get_Scret_key),
                            Toast.LENGTH_LONG);
                    break;
                case FAIL:
                	ToastHelper.showTost(MyFauActivity.this, getString(R.string.local_error), Toast.LENGTH_SHORT);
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
     * Runs off the main thread and hands every outcome back through the handler. The reload flag
     * is cleared before the query, so later resumes skip loading until the practice button sets it
     * again.
     */
    Runnable nativeRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                needFauNative = false;
                // "2" is the type this screen passes (MyHarActivity passes "1"), together with the
                // course id and current student id; the field is assigned before the message is
                // sent, so the handler reads the new list.
                faultChaptersNative = DBManager.getInstance(MyFauActivity.this).queryHardOrFault(C_id, "2",
                        SystemParameter.getStudentInfoID(MyFauActivity.this));
                handler.sendEmptyMessage(GET_NATIVECHAPTER);
            } catch (Exception e) {
            	// Any exception from the query becomes the FAIL message, so the progress dialog is
            	// still dismissed.
            	handler.sendEmptyMessage(FAIL);
            }
        }
    };

    /**
     * Adds each chapter's row count, skipping empty strings, then shows the sum. It never resets
     * total, so callers must zero it first. Example: rows "3", "" and "12" give 15 and the label
     * 共有15道错题.
     */
    private void countTotalNum() {
        for (SubjectChapter chapters : faultChaptersNative) {
            if (VailableHelper.isNotEmptyString(chapters.getChapterRows()))
                total += Integer.parseInt(chapters.getChapterRows());
        }
        tvFauTotal.setText(String.format("共有%d道错题", total));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent2BaseView(R.layout.fau_native, false);
        handleTitle(getString(R.string.my_fault));
        // Stored display mode, default 1; lastMode records it so onResume can spot a change made
        // while this screen was hidden.
        mode = SystemParameter.getInstance(this).getInt("exmaMode", 1);
        lastMode = mode;
        initView();
        initListener();
        // Only sets state; the first load starts in onResume, which runs after onCreate.
        initData();
    }

    private void initView() {
        tvExeBtn = (TextView) findViewById(R.id.tv_exe_btn);
        tvFauTotal = (TextView) findViewById(R.id.tv_fau_total);
        lvFauNative = (ListView) findViewById(R.id.lv_fau_native);
        slFauBg = (ScrollView) findViewById(R.id.sl_fau_bg);
        tvFauTest = (TextView) findViewById(R.id.tv_fau_test);
        tvSeeFau = (TextView) findViewById(R.id.tv_see_fau);
        llFauNum = (LinearLayout) findViewById(R.id.ll_fau_num);
    }

    private void initListener() {
        tvExeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the list for reload on the next resume, so the counts are read again after
                // practice; this happens even when the click is refused below.
                needFauNative = true;
                if (total == 0) {
                    ToastHelper.showTost(MyFauActivity.this, getString(R.string.fau_no_subject),
                            Toast.LENGTH_LONG);
                    return;
                }
                Intent intent = new Intent(MyFauActivity.this, ExamActivity.class);
                // Whole-set practice starts from the first chapter and passes the summed total as
                // subTotal; the cast selects the Serializable overload of putExtra.
                intent.putExtra("currentSubject", (Serializable) faultChaptersNative.get(0));
                intent.putExtra("isFromPart", false);
                intent.putExtra("whereFrom", 2);
                intent.putExtra("subTotal", total);
                intent.putExtra("Mtype", "2");
                intent.putExtra("fromWhere", 1);
                startActivity(intent);
            }
        });

        lvFauNative.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                 // A chapter whose row count is the string "0" shows a toast instead. This path
                 // leaves needFauNative unchanged, so returning from it does not reload the list.
                 if (!(faultChaptersNative.get(position).getChapterRows().equals("0"))) {
                     Intent intent = new Intent(MyFauActivity.this, ExamActivity.class);
                     intent.putExtra("currentSubject", (Serializable) faultChaptersNative.get(position));
                     intent.putExtra("isFromPart", false);
                     intent.putExtra("whereFrom", 2);
                     intent.putExtra("Mtype", "2");
                     intent.putExtra("fromWhere", 2);
                     startActivity(intent);
                 } else {
                     ToastHelper.showTost(MyFauActivity.this, getString(R.string.chapter_no_content),
                             Toast.LENGTH_LONG);
                 }
            }
        });
    }

    private void initData() {
        // getStringExtra gives null when the extra is absent; the value goes unchanged into the
        // query.
        C_id = getIntent().getStringExtra("C_id");
        needFauNative = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needFauNative) {
            showProgress(getString(R.string.is_loading_list));
            new Thread(nativeRunnable).start();
        }
        mode = SystemParameter.getInstance(this).getInt("exmaMode", 1);
        
        // Rows are redrawn only when the mode changed and a list has been loaded; lastMode is kept
        // until then, so a change made before the first load is applied once the adapter exists.
        if (!(lastMode == mode) && faultAdapter != null) {
        	lastMode = mode;
        	faultAdapter.notifyDataSetChanged();
        }
        // Mode 1 uses bg_main and its companion resources; any other value uses the night-named
        // ones.
        if (mode == 1) {
            slFauBg.setBackgroundColor(getResources().getColor(R.color.bg_main));
            tvFauTest.setTextColor(getResources().getColor(R.color.chart_text_color_night));
            tvSeeFau.setTextColor(getResources().getColor(R.color.chart_text_color_night));
            llFauNum.setBackgroundResource(R.drawable.selector_fauhar4);
            // Padding is set again after the background, because setting a background resource can
            // replace the view's padding with the drawable's own.
            llFauNum.setPadding(0, Util.dip2px(this, 10), 0, Util.dip2px(this, 10));
            tvFauTotal.setTextColor(getResources().getColor(R.color.chart_text_color));
            lvFauNative.setBackgroundResource(R.drawable.setting_btn);
            lvFauNative.setDivider(getResources().getDrawable(R.drawable.ic_line));
        }else{
            slFauBg.setBackgroundColor(getResources().getColor(R.color.bg_night_color));
            tvFauTest.setTextColor(getResources().getColor(R.color.text_input));
            tvSeeFau.setTextColor(getResources().getColor(R.color.text_input));
            llFauNum.setBackgroundResource(R.drawable.about_torlenor_night);
            llFauNum.setPadding(0, Util.dip2px(this, 10), 0, Util.dip2px(this, 10));
            tvFauTotal.setTextColor(getResources().getColor(R.color.gray_upload));
            lvFauNative.setBackgroundResource(R.drawable.about_torlenor_night);
            // setDivider takes the divider height from the drawable, and a colour drawable has no
            // intrinsic height, so a height of 1 pixel is set next.
            lvFauNative.setDivider(getResources().getDrawable(R.color.chart_xyline_color_night));
            lvFauNative.setDividerHeight(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
