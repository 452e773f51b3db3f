/*
 * Wraps each screen's layout inside one shared frame inflated from activity_main, which holds
 * title bars, a search box, two radio buttons, refresh and share icons and a gesture guide.
 * onCreate removes the window title, creates the dialog helper, registers the activity with
 * MyApplication, looks up the shared views and wires both back icons to finish(). Subclasses then
 * call setContent2BaseView to add their own layout and make the frame the content view. The stored
 * exmaMode preference picks day or night colours for the frame and for the progress dialogs. Each
 * progress-showing method does nothing while a dialog is already showing.
 */
package wyk8.com.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import wyk8.com.util.AlertDialogHelper;
import wyk8.com.util.MyApplication;
import wyk8.com.util.SystemParameter;

public class BaseActivity extends Activity {
	/** 装载所有view的View **/
	private FrameLayout flMain;
	/** 内容布局LinearLayout **/
	private LinearLayout llContent;
	/** 标题栏布局 **/
	private FrameLayout llTitleBar;
	/** btn_back **/
	private ImageView ivBack, ivBack2, ivRefresh, ivShare;
	/** 标题 **/
	private TextView tvTitle;
	/** 搜索 **/
	private EditText etSearchNoteTitle;
	/** 第二层标题栏 **/
	private RelativeLayout llTitleBar2;
	/**
	 * These two buttons are toggled together by setBarShowMyQues, so one is selected and the other
	 * is not.
	 */
	private RadioButton rb_myQues, rb_myWroTopi;
	/**
	 * This field is set only by showProgressBar from the update_view layout, so getBar returns
	 * null until that method has run.
	 */
	private ProgressBar bar;
	/** 进度条对话框 **/
	public AlertDialogHelper dialogHelper;
	/** 引导线，左右滑动 **/
	public LinearLayout llGuideGesture;
	/** 引导线，左右滑动 **/
	public ImageView ivGuideGesture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 注意!!这里的这条语句一定要放在setContentView()的前面，否则会异常:
		// requestFeature() must be called before adding content
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogHelper = new AlertDialogHelper(this);
		// The activity is registered here and removed again in onDestroy through clearAcitvity.
		MyApplication.getInstance().addActivity(this);
		// initView must run before initData, because initData dereferences ivBack and ivBack2,
		// which are found in initView.
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 设置标题栏模式
		setBaseTitalMode();
	}

	/**
	 * 设置标题栏模式
	 */
	private static final int CODE_DAY_MODE = 1;

	/**
	 * Reads exmaMode on each call. For example, a stored 2 is not CODE_DAY_MODE, so the night
	 * title drawable, the night back selector and the rgb(200,204,192) title colour are applied.
	 */
	public void setBaseTitalMode() {
		int nowMode = SystemParameter.getInstance(this)
				.getInt("exmaMode", 1); // 1:白天模式 ，其他值：黑夜模式
		// 标记特定页面
		if (this instanceof WelcomeActivity
				|| this instanceof LoginActivity
				|| this instanceof RegisterActivity
				|| this instanceof PrivacyActivity
				|| this instanceof MessageDisplayActivity) {
			// These screens return before touching the frame, so they keep the colours from their
			// own layouts.
			return;
		}
		if (nowMode == CODE_DAY_MODE) {
			getMainLayout().setBackgroundColor(
					getResources().getColor(R.color.bg_main));
			getTitalLayout().setBackgroundResource(R.drawable.bg_top_bar);
			getIv_Back().setImageResource(R.drawable.selector_back);
			getTitleTextView().setTextColor(Color.rgb(80, 124, 2));
		} else {
			getMainLayout().setBackgroundColor(
					getResources().getColor(R.color.background_color_light));
			getTitalLayout().setBackgroundResource(R.drawable.bg_top_bar_night);
			getIv_Back().setImageResource(R.drawable.selector_back_night);
			getTitleTextView().setTextColor(Color.rgb(200, 204, 192));
		}
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Both back icons close the activity. setTitleBackClickListener can later replace ivBack's
		// listener, because it is called after onCreate.
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ivBack2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		// The frame is inflated without a parent, so nothing is shown until setContent2BaseView
		// calls setContentView. Every lookup below searches this frame, and an id it lacks leaves
		// that field null.
		flMain = (FrameLayout) LayoutInflater.from(this).inflate(
				R.layout.activity_main, null);
		llTitleBar = (FrameLayout) flMain.findViewById(R.id.ll_title);
		ivBack = (ImageView) flMain.findViewById(R.id.btn_back);
		tvTitle = (TextView) flMain.findViewById(R.id.tv_title);
		etSearchNoteTitle = (EditText) flMain
				.findViewById(R.id.tv_note_search_title);
		rb_myQues = (RadioButton) flMain.findViewById(R.id.rb_myQues);
		rb_myWroTopi = (RadioButton) flMain.findViewById(R.id.rb_myWroTopi);
		llContent = (LinearLayout) flMain.findViewById(R.id.ll_content);
		llTitleBar2 = (RelativeLayout) flMain.findViewById(R.id.ll_title2);
		ivBack2 = (ImageView) flMain.findViewById(R.id.btn_back2);
		ivRefresh = (ImageView) flMain.findViewById(R.id.iv_refresh);
		ivShare = (ImageView) flMain.findViewById(R.id.ib_share_summary);
		llGuideGesture = (LinearLayout) flMain.findViewById(R.id.ll_guide);
		ivGuideGesture = (ImageView) flMain.findViewById(R.id.iv_guide_gesture);
	}

	/**
	 * 填充需要的布局
	 * 
	 * @param layoutId
	 *            布局LayoutId
	 */
	public void setContent2BaseView(int layoutId) {
		// The inflated layout fills llContent. Each further call adds another child beside the
		// earlier ones.
		View v = LayoutInflater.from(this).inflate(layoutId, null);
		llContent.addView(v, new android.view.ViewGroup.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(flMain);
	}

	public void setContent2BaseView(int layoutId, boolean isOtherView) {
		View v = LayoutInflater.from(this).inflate(layoutId, null);
		llContent.addView(v, new android.view.ViewGroup.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(flMain);
		// For activities not excluded in setBaseTitalMode, onResume later replaces this background
		// with the day or night colour.
		flMain.setBackgroundColor(Color.rgb(236, 250, 192));
	}

	/**
	 * 设置标题
	 * 
	 * @param resId
	 *            标题文字
	 */
	public void handleTitle(int resId) {
		// Each handleTitle variant makes the title bar visible before it sets the text.
		llTitleBar.setVisibility(View.VISIBLE);
		tvTitle.setText(getString(resId));
	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 *            标题
	 * @param isRefresh
	 *            是否可以刷新
	 */
	public void handleTitle(String title, boolean isRefresh) {
		llTitleBar.setVisibility(View.VISIBLE);
		tvTitle.setText(title);
		// This shows the refresh icon, and callers reach it through getRefreshView to attach their
		// own handling.
		ivRefresh.setVisibility(View.VISIBLE);
	}

	public void handleSearchTitle(String title) {
		llTitleBar.setVisibility(View.VISIBLE);
		// Search mode hides the title text and shows the search box prefilled with title. Nothing
		// in this class switches it back.
		tvTitle.setVisibility(View.GONE);
		etSearchNoteTitle.setVisibility(View.VISIBLE);
		etSearchNoteTitle.setText(title);
	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 *            标题
	 */
	public void handleTitle(String title) {
		llTitleBar.setVisibility(View.VISIBLE);
		tvTitle.setText(title);
	}

	/**
	 * 设置第二层
	 */
	public void handleTitle2() {
		llTitleBar2.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置标题
	 * 
	 * @param fontSize
	 *            文字大小
	 */
	public void setTitleSize(float fontSize) {
		tvTitle.setTextSize(fontSize);
	}

	/**
	 * 显示等待滚动条
	 */
	public void showProgress(String text) {
		// Returning early while a dialog is showing means a second call keeps the first dialog's
		// text and behaviour.
		if (dialogHelper != null && dialogHelper.isShow()) {
			return;
		}
		View v = LayoutInflater.from(this).inflate(R.layout.progress_view,
				null);
		TextView tvWating = (TextView) v.findViewById(R.id.progress_content);
		RelativeLayout llBg = (RelativeLayout) v
				.findViewById(R.id.rl_progress);
		tvWating.setText(text);
		// Tapping the progress view dismisses the dialog, so the user can close the wait.
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (dialogHelper != null && dialogHelper.isShow()) {
					dialogHelper.dismissAlertDialog();
				}
			}
		});
		int nowMode = SystemParameter.getInstance(this)
				.getInt("exmaMode", 1);
		// The Login and Register screens always get the day styling. For example, with exmaMode 2
		// a LoginActivity still gets bg_progress and rgb(51,51,51) text.
		if (nowMode == CODE_DAY_MODE || this instanceof LoginActivity
				|| this instanceof RegisterActivity) {
			llBg.setBackgroundResource(R.drawable.bg_progress);
			tvWating.setTextColor(Color.rgb(51, 51, 51));
		} else {
			llBg.setBackgroundResource(R.drawable.dialog_black_bg);
			tvWating.setTextColor(Color.rgb(204, 204, 204));
		}
		dialogHelper.setContentView(v);
		dialogHelper.showAlertDialog();
	}

	/**
	 * 显示滚动条
	 * 
	 * @param text
	 *            显示文字
	 */
	public void showProgressBar(String text) {
		if (dialogHelper != null && dialogHelper.isShow()) {
			return;
		}
		View v = LayoutInflater.from(this)
				.inflate(R.layout.update_view, null);
		// bar is reassigned on every shown call, so getBar refers to the bar inside the most
		// recently shown update dialog.
		bar = (ProgressBar) v.findViewById(R.id.bar);
		TextView tvWating = (TextView) v.findViewById(R.id.progress_content);
		RelativeLayout llBg = (RelativeLayout) v
				.findViewById(R.id.rl_progress);
		tvWating.setText(text);
		int nowMode = SystemParameter.getInstance(this)
				.getInt("exmaMode", 1);
		if (nowMode == CODE_DAY_MODE || this instanceof LoginActivity
				|| this instanceof RegisterActivity) {
			llBg.setBackgroundResource(R.drawable.bg_progress);
			tvWating.setTextColor(Color.rgb(51, 51, 51));
		} else {
			llBg.setBackgroundResource(R.drawable.dialog_black_bg);
			tvWating.setTextColor(Color.rgb(204, 204, 204));
		}
		// Unlike showProgress, tapping this view does nothing, so the dialog stays until
		// dismissProgress is called.
		v.setOnClickListener(new NoOpClickListener(this));
		dialogHelper.setContentView(v);
		dialogHelper.showAlertDialog();
	}

	/**
	 * 显示等待滚动条
	 */
	public void showProgress(String text, View.OnClickListener listener) {
		if (dialogHelper != null && dialogHelper.isShow()) {
			return;
		}
		View v = LayoutInflater.from(this).inflate(R.layout.progress_view,
				null);
		TextView tvWating = (TextView) v.findViewById(R.id.progress_content);
		tvWating.setText(text);
		// The caller's listener takes the place of the dismiss-on-tap behaviour used by the
		// one-argument showProgress.
		v.setOnClickListener(listener);
		RelativeLayout llBg = (RelativeLayout) v
				.findViewById(R.id.rl_progress);
		int nowMode = SystemParameter.getInstance(this)
				.getInt("exmaMode", 1);
		if (nowMode == CODE_DAY_MODE || this instanceof LoginActivity
				|| this instanceof RegisterActivity) {
			llBg.setBackgroundResource(R.drawable.bg_progress);
			tvWating.setTextColor(Color.rgb(51, 51, 51));
		} else {
			llBg.setBackgroundResource(R.drawable.dialog_black_bg);
			tvWating.setTextColor(Color.rgb(204, 204, 204));
		}
		dialogHelper.setContentView(v);
		dialogHelper.showAlertDialog();
	}

	/**
	 * 取消滚动条
	 */
	public void dismissProgress() {
		// Any exception from the dismiss is caught and printed, so it never reaches the caller.
		try {
			if (dialogHelper != null && dialogHelper.isShow()) {
				dialogHelper.dismissAlertDialog();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置TileBackOnclickListener
	 */
	public void setTitleBackClickListener(View.OnClickListener listener) {
		ivBack.setOnClickListener(listener);
	}

	/**
	 * <p>
	 * Title: 创建弹出式菜单
	 * </p>
	 * 
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// While a progress dialog is showing, the menu request only returns true. Otherwise it
		// opens MenuOutActivty and returns false, so no system options menu is displayed.
		if (dialogHelper.isShow()) {
			return true;
		}
		Intent it = new Intent(this, MenuOutActivty.class);
		startActivity(it);
		return false;

	}

	/**
	 * 判断进度条的显示状态
	 */
	public boolean isProgressBarShow() {
		// Reports false when no helper exists, instead of failing.
		if (dialogHelper != null) {
			return dialogHelper.isShow();
		}
		return false;
	}

	/**
	 * 设置显示模式
	 * 
	 * @param isMyQues 是否显示我的问题
	 */
	public void setBarShowMyQues(boolean isMyQues) {
		// This changes the selected state, not the checked state, and always leaves exactly one of
		// the two buttons selected.
		if (isMyQues) {
			rb_myWroTopi.setSelected(false);
			rb_myQues.setSelected(true);
		} else {
			rb_myWroTopi.setSelected(true);
			rb_myQues.setSelected(false);
		}
	}

	/**
	 * 取得RadioButton
	 * 
	 * @return RadioButton 我的问题
	 */
	public RadioButton getQuesBtn() {
		return rb_myQues;
	}

	/**
	 * 取得RadioButton
	 * 
	 * @return RadioButton 我的错题
	 */
	public RadioButton getWroTopiBtn() {
		return rb_myWroTopi;
	}

	/**
	 * 取得tvTitle(TextView)
	 * 
	 * @return TextView
	 */
	public TextView getTitleTextView() {
		return tvTitle;
	}

	/**
	 * 取得ivBack(ImageView)
	 * 
	 * @return ImageView
	 */
	public ImageView getIv_Back() {
		return ivBack;
	}

	/**
	 * 取得bar(ProgressBar)
	 * 
	 * @return ProgressBar
	 */
	public ProgressBar getBar() {
		return bar;
	}

	/**
	 * 取得刷新按钮(ImageView)
	 * 
	 * @return ImageView
	 */
	public ImageView getRefreshView() {
		return ivRefresh;
	}

	/**
	 * 取得标题栏布局
	 * 
	 * @return FrameLayout
	 */
	public FrameLayout getTitalLayout() {
		return llTitleBar;
	}

	/**
	 * 取得主布局
	 * 
	 * @return FrameLayout
	 */
	public FrameLayout getMainLayout() {
		return flMain;
	}

	/**
	 * 取得分享按钮
	 * 
	 * @return ImageView
	 */
	public ImageView getShareView() {
		return ivShare;
	}

	/**
	 * 搜索
	 * 
	 * @return EditText
	 */
	public EditText getEditText() {
		return etSearchNoteTitle;
	}

	/**
	 * 取得引导界面
	 * 
	 * @return LinearLayout
	 */
	public LinearLayout getGuideLayout() {
		return llGuideGesture;
	}

	/**
	 * 取得引导线图
	 * 
	 * @return ImageView
	 */
	public ImageView getGuideImage() {
		return ivGuideGesture;
	}

	/**
	 * 页面销毁的时候
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This pairs with addActivity in onCreate, so MyApplication drops the activity once it is
		// destroyed.
		MyApplication.getInstance().clearAcitvity(this);
	}
}
