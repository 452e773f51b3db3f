/*
 * Base class for the app's screens. It inflates one shared frame holding two title bars, a search
 * field, two tab buttons and a content area, and a subclass puts its own layout into that content
 * area. super.onCreate here must run before setContent2BaseView, handleTitle or any getter,
 * because it fills the fields those methods use. On every resume the title bar and background are
 * recolored by the stored display mode, except on a fixed set of screens. It also owns one
 * AlertDialogHelper that backs three styles of progress dialog, and it registers each activity
 * with the application object on create and releases it on destroy.
 */
package wyk8.com.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * 所有的Activity的基类,设置Activity的title,进度框等
 */
public class BaseActivity extends Activity {
	private LinearLayout llContent;
	private ImageView ivBack;
	private ImageView ivBack2;
	private ImageView ivRefresh;
	private ImageView ivShare;
	private TextView tvTitle;
	private EditText etSearchNoteTitle;
	private FrameLayout llTitleBar;
	private RelativeLayout llTitleBar2;
	private FrameLayout flMain;
	public AlertDialogHelper dialogHelper;
	private ProgressBar bar;

	private RadioButton rb_myQues;
	private RadioButton rb_myWroTopi;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which here only happens later in setContent2BaseView,
		// called by the subclass after this method returns.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogHelper = new AlertDialogHelper(this);
		// Paired with clearAcitvity in onDestroy, so each activity is registered for exactly its
		// lifetime.
		MyApplication.getInstance().addActivity(this);
		// initView must run first, because initData attaches listeners to the back buttons that
		// initView looks up.
		initView();
		initData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Running this on every resume means a mode changed on another screen takes effect when
		// the user comes back. It also overrides the frame color that setContent2BaseView(int,
		// boolean) set during onCreate.
		this.setBaseTitalMode();
	}
	/**
	 * 设置基本的状态
	 */
	public void setBaseTitalMode() {
		// Mode 1, which is also the default when the key is missing, gives the light bar and a
		// dark green title; any other value gives the night bar and a pale title.
		int mode = SystemParameter.getInstance(this).getInt("exmaMode", 1);
		// Welcome, Login, Register, Privacy and MessageDisplay screens are skipped and keep
		// whatever colors their layouts define.
		if (!(this instanceof WelcomeActivity)) {
			if (!(this instanceof LoginActivity) && !(this instanceof RegisterActivity)) {
				if (!(this instanceof PrivacyActivity)) {
					if (!(this instanceof MessageDisplayActivity)) {
						if (mode == 1) {
							this.getMainLayout().setBackgroundColor(
									getResources().getColor(R.color.bg_main));
							this.getTitalLayout().setBackgroundResource(R.drawable.bg_top_bar);
							this.getIv_Back().setImageResource(R.drawable.selector_back);
							this.getTitleTextView().setTextColor(Color.rgb(80, 124, 2));
						} else {
							this.getMainLayout().setBackgroundColor(
									getResources().getColor(R.color.background_color_light));
							this.getTitalLayout().setBackgroundResource(R.drawable.bg_top_bar_night);
							this.getIv_Back().setImageResource(R.drawable.selector_back_night);
							this.getTitleTextView().setTextColor(Color.rgb(200, 204, 192));
						}
					}
				}
			}
		}
	}
	
	private void initData() {
		// Both back buttons just finish the activity. setTitleBackClickListener can later replace
		// the first button's handler, because setOnClickListener keeps only the last listener.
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

	private void initView() {

		// The frame is only inflated here, with no parent; it appears on screen when a
		// setContent2BaseView overload passes it to setContentView.
		flMain = (FrameLayout) LayoutInflater.from(this).inflate(
				R.layout.activity_main, null);
		llTitleBar = (FrameLayout) flMain.findViewById(R.id.ll_title);
		ivBack = (ImageView) flMain.findViewById(R.id.btn_back);
		tvTitle = (TextView) flMain.findViewById(R.id.tv_title);
		etSearchNoteTitle = (EditText) flMain.findViewById(R.id.tv_note_search_title);
		rb_myQues = (RadioButton) flMain.findViewById(R.id.rb_myQues);
		rb_myWroTopi = (RadioButton) flMain.findViewById(R.id.rb_myWroTopi);
		llContent = (LinearLayout) flMain.findViewById(R.id.ll_content);
		llTitleBar2 = (RelativeLayout) flMain.findViewById(R.id.ll_title2);
		ivBack2 = (ImageView) flMain.findViewById(R.id.btn_back2);
		ivRefresh = (ImageView) flMain.findViewById(R.id.iv_refresh);
		ivShare = (ImageView) flMain.findViewById(R.id.ib_share_summary);
	}
	/**
	 * 设置内容
	 * 
	 * @param layout
	 */
	public void setContent2BaseView(int layout) {
		// The subclass layout is appended to the content area, filling it in both directions.
		// Calling this a second time would stack a second layout under the first.
		llContent.addView(LayoutInflater.from(this).inflate(layout, null),
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
		this.setContentView(flMain);
	}
	/**
	 * 设置内容
	 * 
	 * @param layout
	 */
	public void setContent2BaseView(int layout,boolean onOther) {
		// Works like the overload above and then paints the whole frame light green (236, 250,
		// 192). For screens that are not skipped, onResume replaces this color with the mode's
		// background.
		llContent.addView(LayoutInflater.from(this).inflate(layout, null),
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
		this.setContentView(flMain);
		flMain.setBackgroundColor(Color.rgb(236, 250, 192));
		
	}

	/**
	 * 处理Activity的标题
	 * 
	 * @param resource
	 */
	public void handleTitle(int resource) {
		// Shows the first title bar and resolves the string resource through getString before
		// setting the title.
		llTitleBar.setVisibility(View.VISIBLE);
		tvTitle.setText(this.getString(resource));
	}

	/**
	 * 处理Activity的标题，设置为刷新按钮可见
	 * 
	 */
	public void handleTitle(String resource, boolean isShowRefresh) {
		//设置标题可见
		llTitleBar.setVisibility(View.VISIBLE);
		//为标题赋值
		tvTitle.setText(resource);
		//刷新按钮可见
		ivRefresh.setVisibility(View.VISIBLE);
		
	}
	/**
	 * 设置搜索框
	 * 
	 * @param value
	 *            搜索框默认文字
	 */
	public void handleSearchTitle(String value) {
		// The search field takes the title text's place in the same bar: the title is set to GONE
		// and the field is prefilled with value. getEditText gives callers access to the field.
		this.llTitleBar.setVisibility(View.VISIBLE);
		this.tvTitle.setVisibility(View.GONE);
		this.etSearchNoteTitle.setVisibility(View.VISIBLE);
		etSearchNoteTitle.setText(value);
	}

	/**
	 * 处理Activity的标题
	 * 
	 * @param name
	 */
	public void handleTitle(String name) {
		llTitleBar.setVisibility(View.VISIBLE);
		tvTitle.setText(name);
	}

	/**
	 * 处理Activity的标题
	 */
	public void handleTitle2() {
		// Only the second bar is shown; the first bar's visibility is left as it was.
		llTitleBar2.setVisibility(View.VISIBLE);
	}

	public void setTitleSize(float size) {
		tvTitle.setTextSize((float) size);
	}

	/**
	 * 显示对话框进度条
	 * 
	 * @param content
	 *            内容
	 */
	public void showProgress(String content) {

		// If a dialog is already showing, nothing happens: the new text is dropped instead of
		// replacing the old one. dialogHelper is created in onCreate, so every progress method
		// must be called after that.
		if (dialogHelper != null && dialogHelper.isShow()) {
		} else {
			View progressView = LayoutInflater.from(this).inflate(
					R.layout.progress_view, null);
			TextView tvWaiting = (TextView) progressView
					.findViewById(R.id.progress_content);
			RelativeLayout llProgressBg=(RelativeLayout) progressView
			.findViewById(R.id.rl_progress);
			tvWaiting.setText(content);
			// In this variant a tap on the progress view closes the dialog, so the user can
			// dismiss it by touch.
			progressView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (dialogHelper != null && dialogHelper.isShow()) {
						dialogHelper.dismissAlertDialog();
					}
				}
			});
			int mode = SystemParameter.getInstance(this).getInt("exmaMode", 1);
			// Login and Register always get the light style whatever the mode, matching their
			// exclusion from setBaseTitalMode. Any mode other than 1 gives the black style with
			// light grey text.
			if(mode == 1||this instanceof LoginActivity||this instanceof RegisterActivity){
				llProgressBg.setBackgroundResource(R.drawable.bg_progress);
				tvWaiting.setTextColor(Color.rgb(51, 51, 51));
			}else{
				llProgressBg.setBackgroundResource(R.drawable.dialog_black_bg);
				tvWaiting.setTextColor(Color.rgb(204, 204, 204));
			}
			dialogHelper.setContentView(progressView);
			dialogHelper.showAlertDialog();
		}
	}

	/**
	 * 显示带进度条的对话框
	 * 
	 * @param content
	 *            内容
	 */
	public void showProgressBar(String content) {

		// Same guard as showProgress: while any dialog is showing, the call does nothing.
		if (dialogHelper != null && dialogHelper.isShow()) {
		} else {
			View progressView = LayoutInflater.from(this).inflate(
					R.layout.update_view, null);
			
			// The field is overwritten each time a new dialog is built, so getBar returns the bar
			// of the latest showProgressBar dialog, and null before the first one.
			bar = (ProgressBar) progressView
			.findViewById(R.id.bar);
			TextView tvWaiting = (TextView) progressView
					.findViewById(R.id.progress_content);
			RelativeLayout llProgressBg=(RelativeLayout) progressView
					.findViewById(R.id.rl_progress);
			tvWaiting.setText(content);
			int mode = SystemParameter.getInstance(this).getInt("exmaMode", 1);
			if(mode == 1||this instanceof LoginActivity||this instanceof RegisterActivity){
				llProgressBg.setBackgroundResource(R.drawable.bg_progress);
				tvWaiting.setTextColor(Color.rgb(51, 51, 51));
			}else{
				llProgressBg.setBackgroundResource(R.drawable.dialog_black_bg);
				tvWaiting.setTextColor(Color.rgb(204, 204, 204));
			}
			// The empty listener consumes taps, so, unlike showProgress(String), touching this
			// dialog does not close it.
			progressView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
				}
			});
			dialogHelper.setContentView(progressView);
			dialogHelper.showAlertDialog();
		}
	}

	/**
	 * 显示对话框进度条
	 * 
	 * @param content
	 *            内容
	 */
	public void showProgress(String content, View.OnClickListener listener) {

		if (dialogHelper != null && dialogHelper.isShow()) {
		} else {
			View progressView = LayoutInflater.from(this).inflate(
					R.layout.progress_view, null);
			TextView tvWaiting = (TextView) progressView
					.findViewById(R.id.progress_content);
			tvWaiting.setText(content);
			// Here the caller decides what a tap on the dialog does; nothing is dismissed unless
			// that listener does it.
			progressView.setOnClickListener(listener);
			RelativeLayout llProgressBg=(RelativeLayout) progressView
					.findViewById(R.id.rl_progress);
			int mode = SystemParameter.getInstance(this).getInt("exmaMode", 1);
			if(mode == 1||this instanceof LoginActivity||this instanceof RegisterActivity){
				llProgressBg.setBackgroundResource(R.drawable.bg_progress);
				tvWaiting.setTextColor(Color.rgb(51, 51, 51));
			}else{
				llProgressBg.setBackgroundResource(R.drawable.dialog_black_bg);
				tvWaiting.setTextColor(Color.rgb(204, 204, 204));
			}
			dialogHelper.setContentView(progressView);
			dialogHelper.showAlertDialog();
		}
	}

	/**
	 * 隐藏对话框进度条
	 */
	public void dismissProgress() {
		// Does nothing when no dialog is showing, so callers can call it unconditionally;
		// ChapterActivity calls it at the start of every handler message.
		if (dialogHelper != null && dialogHelper.isShow()) {
			dialogHelper.dismissAlertDialog();
		}
	}

	/**
	 * 自定义标题栏返回按钮的监听事件
	 * 
	 * @param onClickListener
	 * 
	 */
	public void setTitleBackClickListener(View.OnClickListener onClickListener) {
		ivBack.setOnClickListener(onClickListener);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// While a progress dialog is showing, the menu key opens nothing. Otherwise it launches
		// MenuOutActivty and returns false, so no system options menu is shown.
		if (dialogHelper.isShow()) {
			return true;
		}
		startActivity(new Intent(this, MenuOutActivty.class));
		return false;
	}

	/**
	 * 对话框进度条是否显示中
	 * 
	 * @return
	 */
	public boolean isProgressBarShow() {
		if (dialogHelper != null) {
			return dialogHelper.isShow();
		}
		return false;
	}

	/**
	 * Exactly one of the two buttons ends up selected. This uses the view's selected state, not
	 * the radio checked state.
	 */
	public void setBarShowMyQues(boolean isMyQues) {
		if (isMyQues) {
			rb_myWroTopi.setSelected(false);
			rb_myQues.setSelected(true);
		} else {
			rb_myWroTopi.setSelected(true);
			rb_myQues.setSelected(false);
		}
	}

	public RadioButton getQuesBtn() {
		return rb_myQues;
	}

	public RadioButton getWroTopiBtn() {
		return rb_myWroTopi;
	}
	public TextView getTitleTextView(){
		return tvTitle;
	}
	
	public ImageView getIv_Back(){
		return ivBack;
	}
	public ProgressBar getBar() {
		return bar;
	}
	
	public ImageView getRefreshView(){
		return ivRefresh;
	}
	
	public FrameLayout getTitalLayout(){
		return llTitleBar;
	}
	
	public FrameLayout getMainLayout(){
		return flMain;
	}
	public ImageView getShareView(){
		return ivShare;
	}
	public EditText getEditText(){
		return etSearchNoteTitle;
	}

	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the addActivity registration made in onCreate.
		MyApplication.getInstance().clearAcitvity(this);
	}

	
}
