/*
 * Settings screen with a list of entries and a day/night toggle, most of which open another
 * activity, a dialog or an update check. The toggle stores "exmaMode" in SystemParameter
 * preferences, and getNightMode restyles every row, divider and text colour from that stored
 * value. During onCreate, initData replays the saved choice by clicking the matching toggle image,
 * which goes through the same onClick path. The update check runs updateRunnable on a new thread
 * while a progress indicator shows, and the update listener dismisses it. The back and menu keys
 * look at the progress indicator and the dialogs before they finish the screen or open the menu
 * activity.
 */
package wyk8.com.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import wyk8.com.dao.DBManager2JTJL;
import wyk8.com.util.DialogHelper;
import wyk8.com.util.SystemParameter;
import wyk8.com.util.ToastHelper;
import wyk8.com.util.Util;

/**
 * 设置
 * 
 */
@SuppressLint("HandlerLeak")
public class SettingActivity extends BaseActivity implements View.OnClickListener {
	/** 个人资料按钮 */
	private RelativeLayout personaldata_btn = null;
	/** 意见反馈按钮 */
	private RelativeLayout suggestion_btn = null;
	/** 检查更新按钮 */
	private RelativeLayout update_btn = null;
	/** 关于按钮 */
	private RelativeLayout about_btn = null;
	/** 验证Secret Key */
	public static final int FAIL = 4;
	/** 更新成功 */
	private static final int SUCCESS_UPDATE = 0;
	/** 更新精听精练 */
	private static final int UPDATA_JTJL = 15;
	/** 帮助提示 */
	private DialogHelper helper;
	private RelativeLayout download_btn;
	private TextView tvApp;
	private TextView tv_app_name;
	private ImageView iv_app;
	/** 日间，夜间背景 */
	private ScrollView slBg;
	private RelativeLayout rl_one, rl_two, rl_three;
	/** 分别获得TextView id */
	private TextView tvModeText, tvUsualQuestion, tvSuggestion, tvView1,
			textViewShare, tvAbout;
	private ImageView ivSuggestion, ivQuestion, ivView2, imageViewShare,
			iv_about;
	
	
	/**
	 * 分别获得id
	 */
	private ImageView ivDay, ivLight, ivDivider3, divider7, divider4, divider5,
			divider6;
	/**
	 * Reused by both toggle cases; a fresh editor is taken from SystemParameter on each click, so
	 * the field holds only the last one.
	 */
	private SharedPreferences.Editor editor;
	/**
	 * Cached copy of "exmaMode": 1 is day, 2 is night. getNightMode reads it again from
	 * preferences instead of trusting this value.
	 */
	private int mode;
	/** 常见问题 */
	private RelativeLayout rl_question_btn;
	private RelativeLayout rlSetShare;
	private RelativeLayout rl_weixin_btn;
	/**
	 * Second dialog helper, checked only by onKeyDown so that back closes it before the screen
	 * finishes.
	 */
	private DialogHelper PackageDialog;
	private TextView tv_app_weixin;
	private TextView tv_app_name_weixin;
	private ImageView iv_app_weixin;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets this screen's layout inside the base view; every findViewById below depends on it
		// having run first.
		setContent2BaseView(R.layout.setting_layout, false);
		handleTitle(R.string.exam_btn_setting);
		helper = new DialogHelper(this);
		slBg = (ScrollView) findViewById(R.id.sl_bg);
		rl_one = (RelativeLayout) findViewById(R.id.rl_one);
		rl_two = (RelativeLayout) findViewById(R.id.rl_two);
		rl_three = (RelativeLayout) findViewById(R.id.rl_three);
		
		personaldata_btn = (RelativeLayout) findViewById(R.id.setting_personal_data);// 个人资料
		suggestion_btn = (RelativeLayout) findViewById(R.id.setting_suggestion);// 意见反馈
		update_btn = (RelativeLayout) findViewById(R.id.setting_update);// 检查更新
		about_btn = (RelativeLayout) findViewById(R.id.setting_about);// 关于
		tvAbout = (TextView) findViewById(R.id.tv_about);
		iv_about = (ImageView) findViewById(R.id.iv_about);
		
		download_btn = (RelativeLayout) findViewById(R.id.setting_download);// 资源下载
		tvApp = (TextView) findViewById(R.id.tv_app);
		tv_app_name = (TextView) findViewById(R.id.tv_app_name);
		iv_app = (ImageView) findViewById(R.id.iv_app);
		
		rl_weixin_btn = (RelativeLayout) findViewById(R.id.setting_wei_xin);// 微信
		tv_app_weixin = (TextView) findViewById(R.id.tv_app_weixin);
		tv_app_name_weixin = (TextView) findViewById(R.id.tv_app_name_weixin);
		iv_app_weixin = (ImageView) findViewById(R.id.iv_app_weixin);

		rl_question_btn = (RelativeLayout) findViewById(R.id.setting_usual_question);
		tvUsualQuestion = (TextView) findViewById(R.id.tv_usual_question);
		ivQuestion = (ImageView) findViewById(R.id.iv_usual_question);
		tvModeText = (TextView) findViewById(R.id.tv_mode_text);
		
		tvSuggestion = (TextView) findViewById(R.id.tv_suggestion);
		ivSuggestion = (ImageView) findViewById(R.id.iv_suggestion);
		
		tvView1 = (TextView) findViewById(R.id.textView1);
		ivView2 = (ImageView) findViewById(R.id.imageView2);
		
		rlSetShare = (RelativeLayout) findViewById(R.id.setting_share);
		textViewShare = (TextView) findViewById(R.id.textViewShare);
		imageViewShare = (ImageView) findViewById(R.id.imageViewShare);
		
		ivDay = (ImageView) findViewById(R.id.iv_day);
		ivLight = (ImageView) findViewById(R.id.iv_light);
		ivDivider3 = (ImageView) findViewById(R.id.divider3);
		divider7 = (ImageView) findViewById(R.id.divider7);
		divider4 = (ImageView) findViewById(R.id.divider4);
		divider5 = (ImageView) findViewById(R.id.divider5);
		divider6 = (ImageView) findViewById(R.id.divider6);
		
		// Listeners must be set before initData, because performClick only reaches onClick when a
		// listener is registered.
		personaldata_btn.setOnClickListener(this);
		suggestion_btn.setOnClickListener(this);
		update_btn.setOnClickListener(this);
		rlSetShare.setOnClickListener(this);
		about_btn.setOnClickListener(this);
		download_btn.setOnClickListener(this);
		rl_weixin_btn.setOnClickListener(this);
		ivDay.setOnClickListener(this);
		ivLight.setOnClickListener(this);
		rl_question_btn.setOnClickListener(this);

		PackageDialog = new DialogHelper(this);
		// Runs last, because the click it triggers restyles views that all have to be found
		// already.
		initData();
	}

	public void initData() {
		
		
		// A missing key defaults to 1 (day). Any stored value other than 1 takes the night branch,
		// so a stored 3 clicks ivLight and is rewritten as 2.
		mode = SystemParameter.getInstance(this).getInt("exmaMode",1);
		if(mode==1){
			// performClick sends this through onClick, which writes the same mode back and calls
			// getNightMode, so the startup path and the user path are one.
			ivDay.performClick();
		}else{
			ivLight.performClick();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		int layout_id = v.getId();
		// Built for every click but used only by the cases that start an activity by class.
		Intent mIntent = new Intent();
		
		
		switch (layout_id) {
		case R.id.iv_day:
			ivDay.setBackgroundResource(R.drawable.mode_of_night);
			ivLight.setBackgroundColor(getResources().getColor(R.color.no_color));
			// commit() writes synchronously, so getNightMode on the next lines reads the value
			// just stored.
			editor = SystemParameter.getInstance(this).edit();
			editor.putInt("exmaMode", 1);
			editor.commit();
			getNightMode();
			break;
		case R.id.iv_light:
			ivLight.setBackgroundResource(R.drawable.mode_of_day);
			ivDay.setBackgroundColor(getResources().getColor(R.color.no_color));
			editor = SystemParameter.getInstance(this).edit();
			editor.putInt("exmaMode", 2);
			editor.commit();
			getNightMode();
			break;

		case R.id.setting_usual_question://常见问题
			mIntent.setClass(this, UsualQuestionActivity.class);
			startActivity(mIntent);
			break;

		case R.id.setting_suggestion:// 意见反馈
			mIntent.setClass(this, SuggestionActivity.class);
			startActivity(mIntent);
			break;

		case R.id.setting_update:// 检查更新
			// The progress indicator stays up until the update listener calls dismissProgress, or
			// until the back key clears it.
			showProgress("检查最新版本……");
			// The runnable only registers a listener and starts a check; its result comes back
			// through onUpdateReturned.
			new Thread(updateRunnable).start();
			break;

		case R.id.setting_share:// 推荐给朋友
			Util.ShareTorleNor(this, getString(R.string.share_content));
			break;

		case R.id.setting_about:// 关于
			mIntent.setClass(this, AboutTorlenorActivity.class);
			startActivity(mIntent);
			break;

		case R.id.setting_download:// 下载应用
			// Confirm-only dialog: the click handler opens the download page in a viewer via
			// ACTION_VIEW and then closes the dialog; the last argument passes no second-button
			// handler.
			helper.showDialogWithBranch2Button(SettingActivity.this,
					"   是否下载此应用？\n   (建议在wifi环境下载)", 11,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Built inside the click handler, so nothing is opened unless the user
							// confirms.
							Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://downloads.example/cj_down.htm"));
							startActivity(intent);							
							helper.dismissDialog();
						}
					}, null);

			break;
		case R.id.setting_wei_xin://微信帐号
			Intent intent= new Intent(this,DialogActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * 设置夜间模式
	 */
	public void getNightMode() {
		// Reads the stored mode again, so the styling always matches preferences even when this
		// method is reached without a click.
		mode = SystemParameter.getInstance(this).getInt("exmaMode",1);
		
		// BaseActivity's title styling is applied before this screen's own rows.
		setBaseTitalMode();

			// Only 2 selects night styling; 1 and every other value fall through to the day
			// branch.
			if (mode == 2) {
				
				slBg.setBackgroundColor(getResources().getColor(R.color.bg_night_color));
				rl_one.setBackgroundResource(R.drawable.cirle_bg);
				tvModeText.setTextColor(getResources().getColor(R.color.gray_upload));
				rl_two.setBackgroundResource(R.drawable.cirle_bg);
				rl_three.setBackgroundResource(R.drawable.cirle_bg);
				
				
				//常见问题
				rl_question_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_databg4_night));
				// Padding is reapplied after each background change, because setting a background
				// drawable can replace the view's padding with the drawable's own. The download
				// and WeChat rows use 5 on top instead of 10.
				rl_question_btn.setPadding(0, Util.dip2px(this, 10), 0, Util.dip2px(this, 10));
				tvUsualQuestion.setTextColor(getResources().getColor(R.color.gray_upload));
				ivQuestion.setBackgroundResource(R.drawable.listicon_night);
				//意见反馈
				suggestion_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_databg3_night));
				suggestion_btn.setPadding(0, Util.dip2px(this, 10), 0, Util.dip2px(this, 10));
				tvSuggestion.setTextColor(getResources().getColor(R.color.gray_upload));
				ivSuggestion.setBackgroundResource(R.drawable.listicon_night);
				
				//检查更新
				update_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_databg4_night));
				update_btn.setPadding(0, Util.dip2px(this, 10), 0, Util.dip2px(this, 10));
				tvView1.setTextColor(getResources().getColor(R.color.gray_upload));
				ivView2.setBackgroundResource(R.drawable.listicon_night);
				//推荐
				rlSetShare.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_databg2_night));
				rlSetShare.setPadding(0, Util.dip2px(this, 10), 0, Util.dip2px(this, 10));
				textViewShare.setTextColor(getResources().getColor(R.color.gray_upload));
				imageViewShare.setBackgroundResource(R.drawable.listicon_night);
				
				//关于
				about_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_databg2_night));
				about_btn.setPadding(0, Util.dip2px(this, 10), 0, Util.dip2px(this, 10));
				tvAbout.setTextColor(getResources().getColor(R.color.gray_upload));
				iv_about.setBackgroundResource(R.drawable.listicon_night);
				
				//下载应用
				download_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_databg2_night));
				download_btn.setPadding(0, Util.dip2px(this, 5), 0, Util.dip2px(this, 10));
				tvApp.setTextColor(getResources().getColor(R.color.gray_upload));
				tv_app_name.setTextColor(getResources().getColor(R.color.master_degree_none));
				iv_app.setImageResource(R.drawable.ic_setting_tuijian);
				
				// Replaces the ic_line image, which the day branch puts back, so that the divider
				// shows only the solid colour set on the next line.
				ivDivider3.setImageResource(-1);
				ivDivider3.setBackgroundColor(getResources().getColor(R.color.call_mark_uncheck_noreck_color));
				divider7.setImageResource(-1);
				divider7.setBackgroundColor(getResources().getColor(R.color.call_mark_uncheck_noreck_color));
				divider4.setImageResource(-1);
				divider4.setBackgroundColor(getResources().getColor(R.color.call_mark_uncheck_noreck_color));
				divider5.setImageResource(-1);
				divider5.setBackgroundColor(getResources().getColor(R.color.call_mark_uncheck_noreck_color));
				divider6.setImageResource(-1);
				divider6.setBackgroundColor(getResources().getColor(R.color.call_mark_uncheck_noreck_color));
				
				////微信
				rl_weixin_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_databg3_night));
				rl_weixin_btn.setPadding(0, Util.dip2px(this, 5), 0, Util.dip2px(this, 10));
				tv_app_weixin.setTextColor(getResources().getColor(R.color.gray_upload));
				tv_app_name_weixin.setTextColor(getResources().getColor(R.color.master_degree_none));
				iv_app_weixin.setImageResource(R.drawable.ic_weixin);
				
			} else {
				
				slBg.setBackgroundColor(getResources().getColor(R.color.bg_main));
				rl_one.setBackgroundResource(R.drawable.setting_btn);
				rl_two.setBackgroundResource(R.drawable.setting_btn);
				rl_three.setBackgroundResource(R.drawable.setting_btn);
				tvModeText.setTextColor(getResources().getColor(R.color.chart_text_color));
	
				//常见问题
				rl_question_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_databg1));
				rl_question_btn.setPadding(0, Util.dip2px(this, 10), 0, Util.dip2px(this, 10));
				tvUsualQuestion.setTextColor(getResources().getColor(R.color.chart_text_color));
				ivQuestion.setBackgroundResource(R.drawable.grayarrows);
				//意见反馈
				suggestion_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_databg3));
				suggestion_btn.setPadding(0, Util.dip2px(this, 10), 0, Util.dip2px(this, 10));
				ivDivider3.setImageResource(R.drawable.ic_line);
				divider7.setImageResource(R.drawable.ic_line);
				divider4.setImageResource(R.drawable.ic_line);
				divider5.setImageResource(R.drawable.ic_line);
				divider6.setImageResource(R.drawable.ic_line);
				tvSuggestion.setTextColor(getResources().getColor(R.color.chart_text_color));
				ivSuggestion.setBackgroundResource(R.drawable.grayarrows);
				
				//检查更新
				update_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_databg1));
				update_btn.setPadding(0, Util.dip2px(this, 10), 0, Util.dip2px(this, 10));
				tvView1.setTextColor(getResources().getColor(R.color.chart_text_color));
				ivView2.setBackgroundResource(R.drawable.grayarrows);
				//推荐
				rlSetShare.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_databg2));
				rlSetShare.setPadding(0, Util.dip2px(this, 10), 0, Util.dip2px(this, 10));
				textViewShare.setTextColor(getResources().getColor(R.color.chart_text_color));
				imageViewShare.setBackgroundResource(R.drawable.grayarrows);
				
				//关于
				about_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_databg2));
				about_btn.setPadding(0, Util.dip2px(this, 10), 0, Util.dip2px(this, 10));
				tvAbout.setTextColor(getResources().getColor(R.color.chart_text_color));
				iv_about.setBackgroundResource(R.drawable.grayarrows);
				
				download_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_databg2));
				download_btn.setPadding(0, Util.dip2px(this, 5), 0, Util.dip2px(this, 10));
				tvApp.setTextColor(getResources().getColor(R.color.chart_text_color));
				tv_app_name.setTextColor(getResources().getColor(R.color.app_name_color));
				iv_app.setImageResource(R.drawable.ic_setting_tuijian);
				
				rl_weixin_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_databg3));
				rl_weixin_btn.setPadding(0, Util.dip2px(this, 5), 0, Util.dip2px(this, 10));
				tv_app_weixin.setTextColor(getResources().getColor(R.color.chart_text_color));
				tv_app_name_weixin.setTextColor(getResources().getColor(R.color.app_name_color));
				iv_app_weixin.setImageResource(R.drawable.ic_weixin);
				
			}
		
		
	}

	/**
	 * 打开菜单页面
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu activity opens only when no progress indicator and no helper dialog are
		// showing, so that it does not stack over them.
		if(!isProgressBarShow()&&helper!=null&&!helper.isShow()){
			startActivity(new Intent(this,MenuOutActivty.class));
		}
		// Returning false keeps the system options menu from showing; the custom activity takes
		// its place.
		return false;
	}

	/**
	 * 获取更新
	 */
	Runnable updateRunnable = new Runnable() {

		@Override
		public void run() {

			// Auto-popup is turned off so the listener below decides what to show for each result.
			UmengUpdateAgent.setUpdateAutoPopup(false);
			// 在友盟更新加监听
			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

				@Override
				public void onUpdateReturned(int updateStatus,
						UpdateResponse updateInfo) {
					// Status 0 shows the update dialog and 1 and 3 show toasts; any other status
					// shows nothing, but the progress indicator is still dismissed after the
					// switch.
					switch (updateStatus) {
					case 0: // 有更新
						UmengUpdateAgent.showUpdateDialog(SettingActivity.this, updateInfo);
						break;
					case 1: // 无更新
						ToastHelper.showTost(SettingActivity.this, "已经是最新版本无需更新...", Toast.LENGTH_SHORT);
						break;
					case 3: // 网络请求超时
						ToastHelper.showTost(SettingActivity.this, "网络请求超时...", Toast.LENGTH_SHORT);
						break;
					}
					dismissProgress();
				}
			});
			// Starts the check; the listener set above must be registered before this call to
			// receive its result.
			UmengUpdateAgent.forceUpdate(SettingActivity.this);
		}
	};

	/**
	 * Built while the activity is constructed, so handleMessage runs on the UI thread and can
	 * touch views and toasts.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Codes 0, 4 and 6 dismiss the progress indicator, and 4 and 6 also show a toast; 5
			// shows a toast only; 15 refreshes the offline data through DBManager2JTJL.
			switch (msg.what) {
			case SUCCESS_UPDATE:
				dismissProgress();
				break;

			case FAIL:// 验证Secret Key失败
				dismissProgress();
				ToastHelper.showTost(SettingActivity.this, getString(R.string.local_error), Toast.LENGTH_SHORT);
				break;
			case 5:// 验证用户失败
				ToastHelper.showTost(SettingActivity.this, getString(R.string.login_failed), Toast.LENGTH_LONG);
				break;
			case 6:// 无法获得Secret Key
				dismissProgress();
				ToastHelper.showTost(SettingActivity.this,
						getString(R.string.unable_get_Scret_key), Toast.LENGTH_LONG);
				break;
			case UPDATA_JTJL:// 更新精听精练
				DBManager2JTJL.getInstance(SettingActivity.this)
						.updateOffLineJTJL();
				break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back dismisses one layer per press, in this order: progress indicator, helper dialog,
		// PackageDialog, and then the screen itself.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (this.isProgressBarShow()) {
				this.dismissProgress();
			} else {
				if (helper != null && helper.isShow()) {
					helper.dismissDialog();
				} else if (PackageDialog != null && PackageDialog.isShow()) {
					PackageDialog.dismissDialog();
				} else {
					finish();
					// Reached only when nothing is showing; finish() comes before passing the key
					// on.
					return super.onKeyDown(keyCode, event);
				}
			}
			// Consumes the back press when it only closed an indicator or a dialog, so the screen
			// stays open.
			return false;
		}
		// Keys other than back go unchanged to the base behaviour.
		return super.onKeyDown(keyCode, event);
	}
}
