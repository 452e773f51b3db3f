/*
 * Shows the user's favourited questions grouped by chapter, reading them from the local database
 * on a worker thread and applying them on the main thread through a Handler. onCreate wires the
 * views and sets needHarNative, and onResume starts nativeRunnable whenever that flag is set. The
 * handler then fills the list, sums the chapter row counts into total, and enables or greys the
 * start button. The worker clears the flag, and listeners raise it again before opening
 * ExamActivity, so returning from an exam runs a fresh query. onResume also reapplies day or night
 * colours from the stored exam mode, and static accessors let same-package listener classes reach
 * private state.
 */
package wyk8.com.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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

/**
 * 收藏
 */
public class MyHarActivity extends BaseActivity {

	/**
	 * Message code for a failed load; SyncRunnable also sends it for unexpected errors.
	 */
	public static final int FAIL = 1;
	private static final int GET_NATIVECHAPTER = 2;

	private TextView tvExeBtn;// 开始做题按钮
	private TextView tvharTotal;// 共有考题数目
	private List<SubjectChapter> hardChaptersNative;// 存放收藏查询结果
	private ListView lvharNative;// 显示收藏结果
	private ScrollView slHarBg;// 整体背景
	private TextView tvHarTest;// 题目个数
	private TextView tv_see_har;// 试一试
	private LinearLayout ll_har_num;// 上面收藏的题数区域

	/**
	 * Sum of the row counts over hardChaptersNative, recomputed by countTotalNum; zero disables
	 * the start button.
	 */
	private int total = 0;
	/**
	 * Reload flag: when true, the next onResume or first-tab selection queries the database again,
	 * and nativeRunnable clears it at the start of each query.
	 */
	private boolean needHarNative;
	private MyVerseAdapter harltAdapter;
	private String C_id;
	/**
	 * Display mode read from the "exmaMode" preference, defaulting to 1 (day colours); lastMode
	 * keeps the value last applied so onResume can spot a change.
	 */
	private int mode;
	private int lastMode;

	// 分页界面所用的控件，供同包的监听器访问
	private List<View> pageViews;
	private AdapterView<?> harListView;
	private TextView firstTabTitle;
	private View firstTabLine;
	private TextView secondTabTitle;
	private View secondTabLine;
	private View firstTabPanel;
	private boolean needNet;
	Runnable netRunnable;

	/**
	 * Adds up each chapter's row count and skips empty strings; a non-numeric count throws
	 * NumberFormatException. For example, rows "3", "" and "5" give a total of 8 and the label
	 * "共有8道收藏".
	 */
	private void countTotalNum() {
		total = 0;
		for (SubjectChapter subject : hardChaptersNative) {
			if (VailableHelper.isNotEmptyString(subject.getChapterRows())) {
				total += Integer.parseInt(subject.getChapterRows());
			}
		}
		tvharTotal.setText(String.format("共有%d道收藏", total));
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Every message closes the progress dialog first. Codes that no case matches, such as
			// 3, 4 and 12 from SyncRunnable, reach default and do nothing more.
			dismissProgress();
			switch (msg.what) {
			case FAIL:
				ToastHelper.showTost(MyHarActivity.this,
						getString(R.string.local_error), Toast.LENGTH_SHORT);
				tvExeBtn.setEnabled(false);
				tvExeBtn.setTextColor(getResources().getColor(R.color.grey));
				tvExeBtn.setText("来10道");
				break;
			// The worker assigned hardChaptersNative before sending this message, so the list is
			// read here only after the query has finished.
			case GET_NATIVECHAPTER:
				// An empty result is handled like a failure, with a toast and a disabled grey
				// button.
				if (hardChaptersNative.size() > 0) {
					harltAdapter = new MyVerseAdapter(MyHarActivity.this,
							hardChaptersNative);
					lvharNative.setAdapter(harltAdapter);
					total = 0;
					countTotalNum();
					if (total == 0) {
						tvExeBtn.setEnabled(false);
						tvExeBtn.setTextColor(getResources().getColor(
								R.color.grey));
						tvExeBtn.setText("来10道");
					} else {
						tvExeBtn.setEnabled(true);
						tvExeBtn.setTextColor(getResources().getColor(
								R.color.myhar_fau_exebtn));
						// The button offers at most ten questions: a total of 7 shows "来7题", and a
						// total of 25 shows "来10题".
						tvExeBtn.setText(String.format("来%d题",
								total <= 10 ? total : 10));
					}
				} else {
					ToastHelper.showTost(MyHarActivity.this,
							getString(R.string.local_error),
							Toast.LENGTH_SHORT);
					tvExeBtn.setEnabled(false);
					tvExeBtn.setTextColor(getResources()
							.getColor(R.color.grey));
					tvExeBtn.setText("来10道");
				}
				break;
			case 5:
				ToastHelper.showTost(MyHarActivity.this,
						getString(R.string.login_failed), Toast.LENGTH_LONG);
				break;
			case 6:
				ToastHelper.showTost(MyHarActivity.this,
						getString(R.string.unable_get_Scret_key),
						Toast.LENGTH_LONG);
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContent2BaseView(R.layout.har_native, false);
		handleTitle(getString(R.string.my_hard));

		mode = SystemParameter.getInstance(this).getInt(
				"exmaMode", 1);
		lastMode = mode;
		// Views must be looked up before initListener attaches handlers to them. initData runs
		// last and only raises the reload flag, so the query itself starts in the first onResume.
		initView();

		initListener();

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
				// Raising the flag makes the list reload when this activity resumes after the
				// exam.
				needHarNative = true;
				if (total != 0) {
					Intent intent = new Intent(MyHarActivity.this,
							ExamActivity.class);
					// The exam starts from the first chapter but receives subTotal, the sum over
					// all chapters.
					intent.putExtra("currentSubject",
							(Serializable) hardChaptersNative.get(0));
					intent.putExtra("isFromPart", false);
					intent.putExtra("whereFrom", 3);
					intent.putExtra("Mtype", "1");
					intent.putExtra("subTotal", total);
					intent.putExtra("fromWhere", 1);
					startActivity(intent);
				} else {
					ToastHelper.showTost(MyHarActivity.this,
							getString(R.string.fau_no_subject),
							Toast.LENGTH_LONG);
				}
			}
		});
		// Item taps use the tapped chapter. Unlike the start button, this path leaves
		// needHarNative unchanged, so the list does not reload on return.
		lvharNative.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				if (!hardChaptersNative.get(position).getChapterRows()
						.equals("0")) {
					Intent intent = new Intent(MyHarActivity.this,
							ExamActivity.class);
					intent.putExtra("currentSubject",
							(Serializable) hardChaptersNative.get(position));
					intent.putExtra("isFromPart", false);
					intent.putExtra("whereFrom", 3);
					intent.putExtra("Mtype", "1");
					intent.putExtra("fromWhere",
							2);// 从收藏列表里点的
					startActivity(intent);
				} else {
					ToastHelper.showTost(MyHarActivity.this,
							getString(R.string.chapter_no_content),
							Toast.LENGTH_LONG);
				}
			}
		});
	}

	private void initData() {
		Intent intent = getIntent();
		// getStringExtra returns null when the extra is absent. C_id is passed unchanged to the
		// database query and to the sync upload.
		C_id = intent.getStringExtra("C_id");
		needHarNative = true;
	}

	/**
	 * Runs on a worker thread, and any exception from the query becomes a FAIL message so the
	 * handler still closes the progress dialog.
	 */
	Runnable nativeRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				// 查看本地的收藏习题
				needHarNative = false;
				// Queries by chapter id, the literal "1" and the current student id; the result
				// replaces the list the adapter will show.
				hardChaptersNative = DBManager.getInstance(MyHarActivity.this)
						.queryHardOrFault(
								C_id,
								"1",
								SystemParameter
										.getStudentInfoID(MyHarActivity.this));
				handler.sendEmptyMessage(GET_NATIVECHAPTER);
			} catch (Exception e) {
				handler.sendEmptyMessage(FAIL);
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// 需要时重新加载本地收藏
		if (needHarNative) {
			// The handler closes this dialog whichever message the worker sends.
			showProgress(getString(R.string.is_loading_list));
			new Thread(nativeRunnable).start();
		}
		mode = SystemParameter.getInstance(this).getInt(
				"exmaMode", 1);
		// Rows are redrawn only when the mode changed and an adapter exists, so the items pick up
		// the new colours; updating lastMode stops this from repeating.
		if (lastMode != mode && harltAdapter != null) {
			lastMode = mode;
			harltAdapter.notifyDataSetChanged();
		}
		// Mode 1 applies the day palette; any other value applies the night palette.
		if (mode == 1) {
			// 切换为昼背景
			slHarBg.setBackgroundColor(getResources().getColor(R.color.bg_main));
			tvHarTest.setTextColor(getResources().getColor(
					R.color.chart_text_color_night));
			tv_see_har.setTextColor(getResources().getColor(
					R.color.chart_text_color_night));
			ll_har_num.setBackgroundResource(R.drawable.selector_fauhar4);
			// Padding is set again after the background, because a new background drawable can
			// replace the view's padding with its own.
			ll_har_num.setPadding(0, Util.dip2px(this, 10), 0, Util.dip2px(this, 10));
			tvharTotal.setTextColor(getResources().getColor(R.color.chart_text_color));
			lvharNative.setBackgroundResource(R.drawable.setting_btn);
			lvharNative.setDivider(getResources().getDrawable(R.drawable.ic_line));
		} else {
			// 切换为夜背景
			slHarBg.setBackgroundColor(getResources().getColor(
					R.color.bg_night_color));
			tvHarTest.setTextColor(getResources().getColor(R.color.text_input));
			tv_see_har.setTextColor(getResources().getColor(R.color.text_input));
			ll_har_num.setBackgroundResource(R.drawable.about_torlenor_night);
			ll_har_num.setPadding(0, Util.dip2px(this, 10), 0, Util.dip2px(this, 10));
			tvharTotal.setTextColor(getResources().getColor(R.color.gray_upload));
			lvharNative.setBackgroundResource(R.drawable.about_torlenor_night);
			lvharNative.setDivider(getResources().getDrawable(
					R.color.chart_xyline_color_night));
			// A colour drawable has no intrinsic height, so without this call the divider would be
			// zero pixels high.
			lvharNative.setDividerHeight(1);

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * These static accessors give the same-package listener classes read or write access to
	 * private fields; each one simply returns or assigns the field on the given activity.
	 */
	static AdapterView<?> getHarListView(MyHarActivity activity) {
		return activity.harListView;
	}

	static void setNeedHarNative(MyHarActivity activity, boolean need) {
		activity.needHarNative = need;
	}

	static boolean isNeedHarNative(MyHarActivity activity) {
		return activity.needHarNative;
	}

	static int getTotal(MyHarActivity activity) {
		return activity.total;
	}

	static List<SubjectChapter> getHardChapters(MyHarActivity activity) {
		return activity.hardChaptersNative;
	}

	static void setMode(MyHarActivity activity, int mode) {
		activity.mode = mode;
	}

	static TextView getFirstTabTitle(MyHarActivity activity) {
		return activity.firstTabTitle;
	}

	static View getFirstTabLine(MyHarActivity activity) {
		return activity.firstTabLine;
	}

	static TextView getSecondTabTitle(MyHarActivity activity) {
		return activity.secondTabTitle;
	}

	static View getSecondTabLine(MyHarActivity activity) {
		return activity.secondTabLine;
	}

	static View getFirstTabPanel(MyHarActivity activity) {
		return activity.firstTabPanel;
	}

	static boolean isNeedNet(MyHarActivity activity) {
		return activity.needNet;
	}

	static String getCId(MyHarActivity activity) {
		return activity.C_id;
	}

	static Handler getHandler(MyHarActivity activity) {
		return activity.handler;
	}

	/**
	 * Serves pageViews as list items, one view per position, with the position used as the item
	 * id. It ignores convertView and returns the stored views as they are.
	 */
	private class ViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			return pageViews.size();
		}

		@Override
		public Object getItem(int arg0) {

			return pageViews.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {

			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			return pageViews.get(arg0);
		}

	}
}
