/*
 * Shows an about screen inside the shared frame from BaseActivity: it fills the content area, sets
 * the title, then looks up views and wires listeners, in that order, because the listeners use
 * fields that findViews fills. Three underlined text links react to taps. The first opens its own
 * text as a web address, the second opens the dialer with its text as the number, and the third
 * opens the privacy screen. Touching a link swaps its underline for a plain text flag until
 * release. A stored display mode of 2 recolors the page dark. Two static flags with accessors are
 * also kept here.
 */
package wyk8.com.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import wyk8.com.util.SystemParameter;

public class AboutTorlenorActivity extends BaseActivity implements View.OnTouchListener,
		View.OnClickListener {
	private TextView tv_about_website, tv_about_call, tv_about_service_item;
	private TextView tv_curVersion;
	private RelativeLayout rlAboutBg;
	private TextView tvAboutAccout;
	private TextView tvAboutWeb;
	private TextView tvAboutEmail;
	private TextView tvAboutQQ;
	private TextView tvAboutCompany;
	private TextView tvAboutQQ2;
	private ImageView ivDivider1;
	private ImageView ivDivider2;
	private int mode;

	private LinearLayout llSetting;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent2BaseView(R.layout.about_layout, false);
		this.handleTitle(R.string.about_content);
		// Read before findViews, which branches on it; when the "exmaMode" key is absent the value
		// is 1, which keeps the layout's own colors.
		mode = SystemParameter.getInstance(this).getInt("exmaMode", 1);
		findViews();
		setListeners();
	}

	/**
	 * 设置监听器
	 */
	private void setListeners() {
		// Each link gets both a touch and a click listener; onTouch returns false, so the touch is
		// not consumed and onClick still fires after the press styling.
		tv_about_website.setOnTouchListener(this);
		tv_about_call.setOnTouchListener(this);
		tv_about_service_item.setOnTouchListener(this);
		
		tv_about_website.setOnClickListener(this);
		tv_about_call.setOnClickListener(this);
		tv_about_service_item.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about_website:
			
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://"+tv_about_website.getText().toString())));
			
			
			break;
		case R.id.about_call:
			
			// ACTION_DIAL only opens the dialer with the number filled in; it does not place the
			// call.
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+tv_about_call.getText().toString())));
			break;
		case R.id.about_service_item:
			startActivity(new Intent(this, PrivacyActivity.class));
			break;
		}
	}
	private void findViews() {
		tv_about_website = (TextView) findViewById(R.id.about_website);
		tv_about_call = (TextView) findViewById(R.id.about_call);
		tv_about_service_item = (TextView) findViewById(R.id.about_service_item);
		tv_curVersion = (TextView) findViewById(R.id.cur_version);
		// Paint.setFlags replaces every paint flag with the one given, so underline becomes the
		// only flag set on these three views.
		tv_about_website.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 给TextView加下划线
		tv_about_call.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 给TextView加下划线
		tv_about_service_item.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 给TextView加下划线
		
		// The label is the fixed prefix plus the about_version_value string, so a resource value
		// of 2.1 shows as "当前版本：V2.1".
		tv_curVersion.setText("当前版本：V"+this.getString(R.string.about_version_value));
		
		
		rlAboutBg = (RelativeLayout) findViewById(R.id.rl_about_bg);
		tvAboutAccout = (TextView) findViewById(R.id.about_accounting);
		tvAboutWeb = (TextView) findViewById(R.id.tv_about_website);
		tvAboutEmail = (TextView) findViewById(R.id.tv_about_email);
		tvAboutQQ = (TextView) findViewById(R.id.tv_about_qq);
		tvAboutCompany = (TextView) findViewById(R.id.about_company);
		tvAboutQQ2 = (TextView) findViewById(R.id.about_qq);
		ivDivider1 = (ImageView) findViewById(R.id.iv_divid1);
		ivDivider2 = (ImageView) findViewById(R.id.iv_divid2);
		llSetting = (LinearLayout) findViewById(R.id.ll_setting);
		// Only mode 2 changes the look; mode 1 or any other value leaves the layout's colors
		// untouched.
		if (mode == 2) {
			rlAboutBg.setBackgroundColor(this.getResources().getColor(R.color.bg_night_color));
			tvAboutAccout.setTextColor(this.getResources().getColor(R.color.gray_upload));
			tvAboutWeb.setTextColor(this.getResources().getColor(R.color.gray_upload));
			tvAboutEmail.setTextColor(this.getResources().getColor(R.color.gray_upload));
			tvAboutQQ.setTextColor(this.getResources().getColor(R.color.gray_upload));
			
			
			tv_about_website.setTextColor(this.getResources().getColor(R.color.gray_upload));
			tv_about_call.setTextColor(this.getResources().getColor(R.color.gray_upload));
			tvAboutQQ2.setTextColor(this.getResources().getColor(R.color.gray_upload));
			tv_curVersion.setTextColor(this.getResources().getColor(R.color.gray_upload));
			tvAboutCompany.setTextColor(this.getResources().getColor(R.color.master_degree_none));
			llSetting.setBackgroundResource(R.drawable.cirle_bg);
			ivDivider1.setImageResource(Color.WHITE);
			ivDivider1.setBackgroundColor(this.getResources().getColor(R.color.call_mark_uncheck_noreck_color));
			ivDivider2.setImageResource(Color.WHITE);
			ivDivider2.setBackgroundColor(this.getResources().getColor(R.color.call_mark_uncheck_noreck_color));
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The three link ids cast the view to TextView and share one styling routine; any other id
		// is ignored. Returning false lets the same event go on to the click listener.
		switch (v.getId()) {
		case R.id.about_website:
			TextView tv = (TextView) v;
			this.textFlagEvent(event, tv);
			break;
		case R.id.about_call:
			tv = (TextView) v;
			this.textFlagEvent(event, tv);
			break;
		case R.id.about_service_item:
			tv = (TextView) v;
			this.textFlagEvent(event, tv);
			break;

		default:
			break;
		}
		return false;
	}

	/**
	 * 文本的跟单事件
	 * 
	 * @param event
	 *            事件
	 * @param v
	 *            文本
	 */
	private void textFlagEvent(MotionEvent event, TextView v) {
		// On press the flags become LINEAR_TEXT_FLAG alone, which drops the underline; on release
		// the underline is restored. Other actions leave the flags as they are.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			v.getPaint().setFlags(Paint.LINEAR_TEXT_FLAG);
			break;
		case MotionEvent.ACTION_UP:
			v.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 给TextView加下划线
			break;
		}
		// Changing paint flags does not redraw the view by itself, so invalidate is needed for the
		// new style to appear.
		v.invalidate();
	}

	/** 双击显示渠道号的状态（AboutClickListener、AboutResetTask 使用） */
	private static boolean clickPending, timerRunning;

	/**
	 * Because the flags are static, every instance of this activity shares one value, and the
	 * value outlives any single instance within the process; the accessors are package-private.
	 */
	static boolean isClickPending() {
		return clickPending;
	}

	static void setClickPending(boolean pending) {
		clickPending = pending;
	}

	static boolean isTimerRunning() {
		return timerRunning;
	}

	static void setTimerRunning(boolean running) {
		timerRunning = running;
	}
}
