/*
 * Shows the wrong-answer chapters stored locally for one course and lets the user start practising
 * on them. onCreate reads the display mode and the C_id extra and sets needFauNative. onResume
 * then starts nativeRunnable on a new thread, which queries DBManager and posts GET_NATIVECHAPTER
 * or FAIL to handler. The handler fills the list, sums the chapter row counts into total and sets
 * up the practice button. Tapping the button or a row opens ExamActivity.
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
	
	public static final int FAIL = 1;
	private static final int GET_NATIVECHAPTER = 2;
	/**
	 * countTotalNum only adds to this field, so the handler resets it to 0 before each recount.
	 */
	private int total = 0;     //总的错题数量
	private TextView tvExeBtn;
	private TextView tvFauTotal;
	private TextView tvFauTest;
	private TextView tvSeeFau;
	private ListView lvFauNative;    //本地错题列表
	private ScrollView slFauBg;      //错题背景
	private LinearLayout llFauNum;   //习题个数
	private List<SubjectChapter> faultChaptersNative;   //本地错题
	/**
	 * Checked in onResume to decide whether to reload. initData and each practice-button tap set
	 * it, and the load thread clears it, so an ordinary resume does not query again.
	 */
	private boolean needFauNative;     

	private String C_id;
	/**
	 * Read from the "exmaMode" preference with a default of 1. A value of 1 selects the light
	 * colours and any other value selects the night colours.
	 */
	private int mode;
	/**
	 * The mode last pushed to the adapter, used to detect a change between resumes.
	 */
	private int lastMode;
	private MyVerseAdapter faultAdapter;
	
    /**
     * 更新handler
     */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) 
		{
			// The progress dialog is dismissed first for every message code, including the
			// toast-only ones.
			dismissProgress();
			switch (msg.what) 
			{
			
			case GET_NATIVECHAPTER:
				
				if (faultChaptersNative.size() > 0) 
				{
					faultAdapter = new MyVerseAdapter(MyFauActivity.this, faultChaptersNative);
					lvFauNative.setAdapter(faultAdapter);
					total = 0;
					countTotalNum();
					// total stays 0 when every chapter's row count is empty or the counts add up
					// to zero, so the button is disabled even though the list shows.
					if(total == 0){
						tvExeBtn.setEnabled(false);
						tvExeBtn.setTextColor(getResources().getColor(R.color.grey));
						tvExeBtn.setText("来"+10+"道");
					}else{
						tvExeBtn.setEnabled(true);
						tvExeBtn.setTextColor(getResources().getColor(R.color.myhar_fau_exebtn));
						// The label is capped at 10 questions: a total of 23 gives "来10题", and a
						// total of 4 gives "来4题".
						tvExeBtn.setText(String.format("来%d题",total<=10?total:10));
					}
					
				} 
				else
				{
					ToastHelper.showTost(MyFauActivity.this,
							getString(R.string.local_error), Toast.LENGTH_SHORT);
					tvExeBtn.setEnabled(false);
					tvExeBtn.setTextColor(getResources().getColor(R.color.grey));
					tvExeBtn.setText("来"+10+"道");
				}
				
				break;
			case FAIL:
				
				ToastHelper.showTost(MyFauActivity.this,
						getString(R.string.local_error), Toast.LENGTH_SHORT);
				tvExeBtn.setEnabled(false);
				tvExeBtn.setTextColor(getResources().getColor(R.color.grey));
				tvExeBtn.setText("来"+10+"道");
				
				break;
			
			// Codes 5 and 6 only show a toast and leave the button unchanged.
			case 5:
				ToastHelper.showTost(MyFauActivity.this,
						getString(R.string.login_failed), Toast.LENGTH_LONG);
				break;
			case 6:
				ToastHelper.showTost(MyFauActivity.this,
						getString(R.string.unable_get_Scret_key), Toast.LENGTH_LONG);
				
				break;
			}
		};
	};
	
	//统计错题总数
	private void countTotalNum(){
		
		  // Chapters whose row count is empty are skipped. For example, rows "3", "" and "5" give
		  // a total of 8.
		  for(SubjectChapter c : faultChaptersNative){
        	if(VailableHelper.isNotEmptyString(c.getChapterRows())){
    			total +=Integer.parseInt(c.getChapterRows());
        	}
		  }
		  tvFauTotal.setText(String.format("共有%d道错题", total));
	}
	
    /*本地错题线程*/
	Runnable nativeRunnable = new Runnable() {

		public void run() {
			try {
				// Cleared before the query so that a resume during the load does not start a
				// second thread.
				needFauNative = false;
				// Type "2" and the current student's id select that student's wrong-answer
				// chapters for C_id. The list is assigned before the message is posted, so the
				// handler reads the fresh result.
				faultChaptersNative = DBManager.getInstance(
						MyFauActivity.this).queryHardOrFault(C_id, "2",
						SystemParameter.getStudentInfoID(MyFauActivity.this));
				handler.sendEmptyMessage(GET_NATIVECHAPTER);
			} catch (Exception e) {
				// Any exception from the query is reported as FAIL, which disables the button.
				handler.sendEmptyMessage(FAIL);
			}
		}
	};


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent2BaseView(R.layout.fau_native, false);
		handleTitle(getString(R.string.my_fault));
		// The mode is read before the views are built. lastMode starts equal to it, so the first
		// onResume does not notify the adapter.
		mode = SystemParameter.getInstance(this).getInt("exmaMode", 1);
		lastMode = mode;
		initView();
		initListener();
		initData();
	}
	
	private void initView(){
		tvExeBtn    = (TextView)findViewById(R.id.tv_exe_btn);
		tvFauTotal  = (TextView)findViewById(R.id.tv_fau_total);
		lvFauNative = (ListView)findViewById(R.id.lv_fau_native);
		slFauBg     = (ScrollView)findViewById(R.id.sl_fau_bg);
		tvFauTest   = (TextView)findViewById(R.id.tv_fau_test);
		tvSeeFau    = (TextView)findViewById(R.id.tv_see_fau);
		llFauNum    = (LinearLayout)findViewById(R.id.ll_fau_num);
	}
	
	private void initListener(){
		tvExeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				needFauNative = true;
				if (total != 0) {
					Intent intent = new Intent(MyFauActivity.this,
							ExamActivity.class);
					// The button always passes the first chapter plus the overall total as
					// subTotal. fromWhere 1 marks a button start, and the row click sends 2.
					intent.putExtra("currentSubject", (Serializable) faultChaptersNative.get(0));
					intent.putExtra("isFromPart", false);
					intent.putExtra("whereFrom", 2);
					intent.putExtra("subTotal",  total);
					intent.putExtra("Mtype","2" );
					intent.putExtra("fromWhere", 1);
					MyFauActivity.this.startActivity(intent);
				} else {
					ToastHelper.showTost(MyFauActivity.this,
							getString(R.string.fau_no_subject), Toast.LENGTH_LONG);
				}
			}
		});
		
		
		lvFauNative.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The row count is compared as text, so only the exact string "0" is refused.
				if (!faultChaptersNative.get(arg2).getChapterRows()
						.equals("0")) {
					Intent intent = new Intent(MyFauActivity.this,
							ExamActivity.class);
					intent.putExtra("currentSubject",
							(Serializable) faultChaptersNative.get(arg2));
					intent.putExtra("isFromPart", false);
					intent.putExtra("whereFrom", 2);
					intent.putExtra("Mtype","2"); 
					intent.putExtra("fromWhere", 2);
					MyFauActivity.this.startActivity(intent);
				} else {
					ToastHelper.showTost(MyFauActivity.this,
							getString(R.string.chapter_no_content), Toast.LENGTH_LONG);
				}
			}
		});
		
	}
	
	private void initData(){
		// getStringExtra returns null when the launching intent carries no C_id.
		C_id         = getIntent().getStringExtra("C_id");
	    needFauNative = true;	
	}
	
	protected void onResume() {
		super.onResume();
		
		// The list is loaded only when the flag is set, with a progress dialog that the handler
		// later dismisses.
		if (needFauNative) {
			showProgress(getString(R.string.is_loading_list));
			new Thread(nativeRunnable).start();
		}
		
		this.mode = SystemParameter.getInstance(this).getInt("exmaMode",
				1);
		// The adapter is redrawn only when the mode has changed since it was last applied and the
		// list has already been loaded once.
		if (lastMode != mode && faultAdapter!=null) {
			lastMode = mode;
			faultAdapter.notifyDataSetChanged();
		}
		// Colours are reapplied on every resume, so a mode change made in another screen shows up
		// on return.
		if (mode == 1) {
			
			slFauBg.setBackgroundColor(getResources().getColor(R.color.bg_main));
			tvFauTest.setTextColor(getResources().getColor(R.color.chart_text_color_night));
			tvSeeFau.setTextColor(getResources().getColor(R.color.chart_text_color_night));
			llFauNum.setBackgroundResource(R.drawable.selector_fauhar4);
			llFauNum.setPadding(0, Util.dip2px(this, 10), 0, Util.dip2px(this, 10));
			tvFauTotal.setTextColor(getResources().getColor(R.color.chart_text_color));
			lvFauNative.setBackgroundResource(R.drawable.setting_btn);
			lvFauNative.setDivider(getResources().getDrawable(R.drawable.ic_line));
		
		} 
		else 
		{
			slFauBg.setBackgroundColor(getResources().getColor(R.color.bg_night_color));
			tvFauTest.setTextColor(getResources().getColor(R.color.text_input));
			tvSeeFau.setTextColor(getResources().getColor(R.color.text_input));
			llFauNum.setBackgroundResource(R.drawable.about_torlenor_night);
			llFauNum.setPadding(0, Util.dip2px(this, 10), 0, Util.dip2px(this, 10));
			tvFauTotal.setTextColor(getResources().getColor(R.color.gray_upload));
			lvFauNative.setBackgroundResource(R.drawable.about_torlenor_night);
			// The night divider comes from a colour, so its height is set to 1 explicitly. The
			// light branch keeps the height taken from its drawable.
			lvFauNative.setDivider(getResources().getDrawable(R.color.chart_xyline_color_night));
			lvFauNative.setDividerHeight(1);
 
		}
	}

	/**
	 * Only calls the superclass.
	 */
	protected void onDestroy() {
		super.onDestroy();
	}

}
