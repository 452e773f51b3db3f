/*
 * Lets the user pick a daily practice question count from ten numbered tiles and view the chapter
 * range list, then hands the chosen count back to the caller in the launching Intent. onCreate
 * reads day/night mode, user id and subject id from SystemParameter and the starting count from
 * the "listNum" extra (default "5"), then loads the chapter list on a background thread. The
 * Handler receives the result on the UI thread, highlights the tile for the current count and
 * attaches the adapter. Tapping a tile (rangClick) restyles every tile and stores "setNum"; the
 * back button runs getBackEvent, which checks the count against the chapters' question total,
 * saves the chapters and finishes with result 1 or 2.
 */
package wyk8.com.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import wyk8.com.adapter.ChapterSelectAdapter;
import wyk8.com.dao.DBManager;
import wyk8.com.entity.SelectionChapter;
import wyk8.com.util.SystemParameter;
import wyk8.com.util.ToastHelper;
import wyk8.com.util.Util;

public class DailyTestSetActivity extends BaseActivity {
	/**
	 * Message codes posted by nativeRunnable; handleMessage has no case for FAIL, so that message
	 * only dismisses the progress dialog.
	 */
	private static final int GET_CHAPTER_RANGE_LIST_SUCCESS = 1;
	private static final int GET_CHAPTER_RANGE_LIST_FAIL = 2;

	private ImageView ivBack;
	private TextView tvTestNumber;
	private TextView tvRecomendList;
	/**
	 * Ten count tiles; findViews adds them to viewList in order, so index i holds the tile for
	 * count i + 1.
	 */
	private TextView tvOne, tvTwo, tvThree, tvFour, tvFive, tvSix, tvSeven,
			tvEight, tvNine, tvTen;
	/**
	 * Separator lines that onResume recolors for day or night mode.
	 */
	private TextView ivLineOne, ivLineTwo, ivLineThree, ivLineFour, ivLineFive,
			ivLineSix, ivLineSeven, ivLineEight, ivLineNine, ivLineTen,
			ivLineEleven;
	private HorizontalScrollView horizontalScrollView;
	private List<TextView> viewList;
	private ChapterSelectAdapter chapterSelectAdapter;
	private ListView lvChapterSelect;
	/**
	 * Filled by the background thread and null until it finishes, which is why getBackEvent
	 * returns early on null.
	 */
	private List<SelectionChapter> selectionChapterList;

	/**
	 * 1 selects the day styling; any other value selects the night styling.
	 */
	private int mode;
	/**
	 * Kept as a String but parsed with Integer.parseInt in several places, so it must hold a
	 * number from 1 to 10.
	 */
	private String trainNumber;
	private String currentUserId, currentSubjectId;
	/**
	 * The launching Intent is reused as the result Intent, so its "listNum" extra is still there
	 * when getBackEvent compares against it.
	 */
	private Intent mIntent;
	/**
	 * Total question count of the chapters counted in getBackEvent; reset to 0 on each back press.
	 */
	private int isSelectChapterNum = 0;
	private ScrollView scrDailySetBg;
	private int previousTrainNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent2BaseView(R.layout.daily_set_test, false);
		mode = SystemParameter.getInstance(this).getInt("exmaMode", 1);
		currentUserId = SystemParameter.getInstance(this).getString(
				"StudentInfoID", null);
		currentSubjectId = SystemParameter.getInstance(this).getString(
				"chooseSubjectId", null);
		handleTitle(R.string.everyday_set);
		mIntent = getIntent();
		trainNumber = this.mIntent.getStringExtra("listNum");
		if (trainNumber == null) {
			trainNumber = "5";
		}
		findViews();
		initListener();
		showProgress(getString(R.string.get_recomend_list));
		// The database query runs off the main thread; its outcome reaches the UI only through
		// handler.
		new Thread(nativeRunnable).start();
	}

	private void findViews() {
		viewList = new ArrayList<TextView>();
		scrDailySetBg = (ScrollView) findViewById(R.id.scl_daily_set_bg);
		ivBack = (ImageView) findViewById(R.id.btn_back);
		tvTestNumber = (TextView) findViewById(R.id.tv_test_number);
		tvRecomendList = (TextView) findViewById(R.id.tv_recomend_list);
		horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);

		ivBack.setImageResource(R.drawable.selector_set_back);
		lvChapterSelect = (ListView) findViewById(R.id.lv_chapter_select);
		ivLineOne = (TextView) findViewById(R.id.iv_line_one);
		ivLineTwo = (TextView) findViewById(R.id.iv_line_two);
		ivLineThree = (TextView) findViewById(R.id.iv_line_three);
		ivLineFour = (TextView) findViewById(R.id.iv_line_four);
		ivLineFive = (TextView) findViewById(R.id.iv_line_five);
		ivLineSix = (TextView) findViewById(R.id.iv_line_six);
		ivLineSeven = (TextView) findViewById(R.id.iv_line_seven);
		ivLineEight = (TextView) findViewById(R.id.iv_line_eight);
		ivLineNine = (TextView) findViewById(R.id.iv_line_nine);
		ivLineTen = (TextView) findViewById(R.id.iv_line_ten);
		ivLineEleven = (TextView) findViewById(R.id.iv_line_eleven);

		tvOne = (TextView) findViewById(R.id.tv_test_number_one);
		tvTwo = (TextView) findViewById(R.id.tv_test_number_two);
		tvThree = (TextView) findViewById(R.id.tv_test_number_three);
		tvFour = (TextView) findViewById(R.id.tv_test_number_four);
		tvFive = (TextView) findViewById(R.id.tv_test_number_five);
		tvSix = (TextView) findViewById(R.id.tv_test_number_six);
		tvSeven = (TextView) findViewById(R.id.tv_test_number_seven);
		tvEight = (TextView) findViewById(R.id.tv_test_number_eight);
		tvNine = (TextView) findViewById(R.id.tv_test_number_nine);
		tvTen = (TextView) findViewById(R.id.tv_test_number_ten);

		viewList.add(tvOne);
		viewList.add(tvTwo);
		viewList.add(tvThree);
		viewList.add(tvFour);
		viewList.add(tvFive);
		viewList.add(tvSix);
		viewList.add(tvSeven);
		viewList.add(tvEight);
		viewList.add(tvNine);
		viewList.add(tvTen);

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// scroll so the currently selected count is visible
		if (hasFocus) {
			// Offset is (count - 1) tile widths; for count "5" and a dip2px(15) of 30 pixels this
			// scrolls to 4 * 75 = 300.
			horizontalScrollView.scrollTo((Integer.parseInt(trainNumber) - 1)
					* (Util.dip2px(DailyTestSetActivity.this, 15) + 45), 0);
		}
	}

	/**
	 * 设置每日练习题量
	 * 
	 * @param view
	 */
	public void rangClick(View view) {
		// Every tile is restyled on each tap: the tapped one as selected, all others as
		// unselected.
		for (int i = 0; i < viewList.size(); i++) {
			if (view.getId() == viewList.get(i).getId()) {
				getModeClick(i);
				// The count comes from the tile's text, so each tile's text must parse as an
				// integer.
				trainNumber = viewList.get(i).getText().toString();
				mIntent.putExtra("setNum", trainNumber);
			} else {
				getModeUnclick(i);
			}
		}
	}

	private void initListener() {
		this.ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Back does not finish directly; getBackEvent decides whether to finish or to
				// lower the count.
				getBackEvent();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Runs on every resume; the night branch also sets the scroll background and the list
		// divider, which the day branch leaves alone.
		if (mode == 1) {
			ivBack.setImageResource(R.drawable.selector_set_back);
			tvTestNumber.setTextColor(getResources().getColor(
					R.color.gray_upload));
			tvRecomendList.setTextColor(getResources().getColor(
					R.color.gray_upload));
			tvOne.setTextColor(getResources().getColor(R.color.distext));
			ivLineOne.setBackgroundColor(getResources().getColor(
					R.color.master_degree_perfect));
			ivLineTwo.setBackgroundColor(getResources().getColor(
					R.color.master_degree_perfect));
			ivLineThree.setBackgroundColor(getResources().getColor(
					R.color.master_degree_perfect));
			ivLineFour.setBackgroundColor(getResources().getColor(
					R.color.master_degree_perfect));
			ivLineFive.setBackgroundColor(getResources().getColor(
					R.color.master_degree_perfect));
			ivLineSix.setBackgroundColor(getResources().getColor(
					R.color.master_degree_perfect));
			ivLineSeven.setBackgroundColor(getResources().getColor(
					R.color.master_degree_perfect));
			ivLineEight.setBackgroundColor(getResources().getColor(
					R.color.master_degree_perfect));
			ivLineNine.setBackgroundColor(getResources().getColor(
					R.color.master_degree_perfect));
			ivLineTen.setBackgroundColor(getResources().getColor(
					R.color.master_degree_perfect));
			ivLineEleven.setBackgroundColor(getResources().getColor(
					R.color.master_degree_perfect));
		} else {
			ivBack.setImageResource(R.drawable.selector_set_back_night);
			scrDailySetBg.setBackgroundColor(getResources().getColor(
					R.color.bg_night_color));
			tvTestNumber.setTextColor(getResources().getColor(
					R.color.text_input));
			tvRecomendList.setTextColor(getResources().getColor(
					R.color.text_input));
			lvChapterSelect.setDivider(getResources().getDrawable(
					R.color.call_mark_uncheck_noreck_color));
			lvChapterSelect.setDividerHeight(1);
			lvChapterSelect
					.setBackgroundResource(R.drawable.about_torlenor_night);
			ivLineOne.setBackgroundColor(getResources().getColor(
					R.color.chart_line_color_night));
			ivLineTwo.setBackgroundColor(getResources().getColor(
					R.color.chart_line_color_night));
			ivLineThree.setBackgroundColor(getResources().getColor(
					R.color.chart_line_color_night));
			ivLineFour.setBackgroundColor(getResources().getColor(
					R.color.chart_line_color_night));
			ivLineFive.setBackgroundColor(getResources().getColor(
					R.color.chart_line_color_night));
			ivLineSix.setBackgroundColor(getResources().getColor(
					R.color.chart_line_color_night));
			ivLineSeven.setBackgroundColor(getResources().getColor(
					R.color.chart_line_color_night));
			ivLineEight.setBackgroundColor(getResources().getColor(
					R.color.chart_line_color_night));
			ivLineNine.setBackgroundColor(getResources().getColor(
					R.color.chart_line_color_night));
			ivLineTen.setBackgroundColor(getResources().getColor(
					R.color.chart_line_color_night));
			ivLineEleven.setBackgroundColor(getResources().getColor(
					R.color.chart_line_color_night));
		}
	}

	/**
	 * Selected style uses text size 20, against 16 in getModeUnclick.
	 */
	private void getModeClick(int i) {
		if (mode == 1) {
			viewList.get(i).setBackgroundResource(
					R.drawable.iv_daily_test_clicked_number);
			viewList.get(i).setTextColor(
					getResources().getColor(R.color.fault_text_color));
		} else {
			viewList.get(i).setBackgroundResource(
					R.drawable.daily_test_num_click_night);
			viewList.get(i).setTextColor(
					getResources().getColor(R.color.text_green));
		}
		viewList.get(i).setTextSize(20);
	}

	private void getModeUnclick(int i) {
		if (mode == 1) {
			viewList.get(i).setBackgroundResource(
					R.drawable.iv_daily_test_number);
			viewList.get(i)
					.setTextColor(getResources().getColor(R.color.distext));
		} else {
			viewList.get(i).setBackgroundResource(R.drawable.daily_test_num_night);
			viewList.get(i).setTextColor(
					getResources().getColor(R.color.cicle_text_color));
		}
		viewList.get(i).setTextSize(16);

	}

	private void getBackEvent() {
		// Pressing back before the chapter list has loaded does nothing.
		if (selectionChapterList == null) {
			return;
		}
		isSelectChapterNum = 0;
		for (int i = 0; i < selectionChapterList.size(); i++) {
			// A null isSelect is normalized to "0"; only chapters with "0" add their I_ChapterNum
			// to the total, all others add nothing.
			if (selectionChapterList.get(i).getIsSelect() == null
					|| selectionChapterList.get(i).getIsSelect().equals("0")) {
				selectionChapterList.get(i).setIsSelect("0");
				// Throws NumberFormatException if I_ChapterNum is not numeric.
				isSelectChapterNum += Integer.parseInt(selectionChapterList.get(i)
						.getI_ChapterNum());
			} else {
				isSelectChapterNum += 0;
			}

		}
		// For example, with count 8 and counted chapters holding 3 and 4 questions, 8 > 7, so the
		// else branch shows 7 and moves the selection to tile 7.
		if (Integer.parseInt(trainNumber) <= isSelectChapterNum) {
			boolean flag = DBManager.getInstance(DailyTestSetActivity.this)
					.setSelectionChapter(selectionChapterList, currentUserId,
							currentSubjectId);
			mIntent.putExtra("setNum", trainNumber);

			// Result 2 only when saving returns false and the count equals the one passed in; any
			// other outcome gives result 1.
			if (!flag && trainNumber.equals(mIntent.getStringExtra("listNum"))) {
				setResult(2, mIntent);
			} else {
				setResult(1, mIntent);
			}
			finish();
		} else {
			ToastHelper.showTost(DailyTestSetActivity.this, "当前设置的章节范围内最大练习次数仅"
					+ isSelectChapterNum + "次", Toast.LENGTH_LONG);
			// The total is passed as a pixel offset here, not converted to a tile position.
			horizontalScrollView.scrollTo(isSelectChapterNum, 0);
			// With a total of 0 nothing is reselected and trainNumber keeps its value.
			if (isSelectChapterNum != 0) {
				previousTrainNumber = Integer.parseInt(trainNumber);

				// Here isSelectChapterNum < trainNumber ≤ 10, so index isSelectChapterNum - 1 is
				// in range and differs from the previous tile.
				getModeClick(isSelectChapterNum - 1);
				getModeUnclick(previousTrainNumber - 1);

				trainNumber = viewList.get(isSelectChapterNum - 1).getText()
						.toString();
				mIntent.putExtra("setNum", trainNumber);
			}

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	Runnable nativeRunnable = new Runnable() {

		@Override
		public void run() {
			selectionChapterList = DBManager.getInstance(
					DailyTestSetActivity.this).queryChapterList(currentUserId,
					currentSubjectId);
			// An empty list posts FAIL, leaving the list view without an adapter.
			if (selectionChapterList.size() > 0) {
				handler.sendEmptyMessage(GET_CHAPTER_RANGE_LIST_SUCCESS);
			} else {
				handler.sendEmptyMessage(GET_CHAPTER_RANGE_LIST_FAIL);
			}
		}
	};

	/**
	 * Created during construction on the main thread, so handleMessage runs on the UI thread and
	 * may touch views.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// Dismissed for both message codes, before the switch.
			dismissProgress();
			switch (msg.what) {
			case GET_CHAPTER_RANGE_LIST_SUCCESS:
				for (int i = 0; i < viewList.size(); i++) {
					// 解析 历史记录传进来的数据 设置选择
					if (i + 1 == Integer.parseInt(trainNumber)) {
						getModeClick(i);
					} else {
						getModeUnclick(i);
					}
				}
				
				// The adapter holds the same list that getBackEvent later normalizes and saves.
				chapterSelectAdapter = new ChapterSelectAdapter(
						DailyTestSetActivity.this, selectionChapterList);
				lvChapterSelect.setAdapter(chapterSelectAdapter);
				break;
			}

		}
		
	};
}
