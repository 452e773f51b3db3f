/*
 * Shows a small dialog-styled screen whose visible views and buttons depend on the "GOTO" extra,
 * with day or night colors chosen by the "exmaMode" setting. onCreate reads both values, then
 * initData styles the views and setListener picks which content and button are shown. For "zonghe"
 * the acknowledge button closes the screen and opens PackageIntrodunceActivity; for any other
 * value, including no extra, the OK button only closes it. Touch-downs outside the window are
 * consumed.
 */
package wyk8.com.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import wyk8.com.util.SystemParameter;
import wyk8.com.util.Util;
import wyk8.com.view.TextPage;

/**
 *
 * 弹出框显示内容
 *
 */
public class DialogActivity extends BaseActivity{

	private TextPage tpContentDisplay;
	private String whereFromDialog;
	private TextView tvOkBtn;
	private TextView tvPackageContent;
	private TextView tvPackageKnowBtn;
	private LinearLayout llDialogBg;
	private LinearLayout llOkButton;
	/**
	 * 1 selects the day styling; any other value selects the night styling.
	 */
	private int mode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_activity);
		mode=SystemParameter.getInstance(DialogActivity.this).getInt("exmaMode", 1);
		 whereFromDialog=getIntent().getStringExtra("GOTO");
		initData();
		setListener();
		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consuming outside touch-downs keeps them from reaching Activity.onTouchEvent, whose
		// default outside-touch handling could close the window.
		if(event.getAction() == MotionEvent.ACTION_DOWN && isOutOfBounds(this, event)){
			return true;
		}
		return super.onTouchEvent(event);
	}

	/** 
	 * 触摸事件
	 * @param context
	 * @param event
	 * @return
	 */
	private boolean isOutOfBounds(Activity context, MotionEvent event) {
	    final int x = (int) event.getX();
	    final int y = (int) event.getY();
	    // Coordinates are relative to the window, so negative values lie left of or above it; with
	    // a slop of 16, x = -10 counts as inside and x = -20 as outside.
	    final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
	    final View decorView = context.getWindow().getDecorView();
	    return (x < -slop) || (y < -slop) || (x > (decorView.getWidth()+slop))
	            || (y > (decorView.getHeight()+slop));
	}
	
	public void initData(){
		tpContentDisplay=(TextPage) findViewById(R.id.tp_content_display);
		// Overwritten below in both branches; these fixed colors apply only until then.
		tpContentDisplay.setTextColor(Color.rgb(33, 33, 33));
		tvOkBtn=(TextView) findViewById(R.id.tv_ok_button);
		tvPackageContent=(TextView) findViewById(R.id.tv_content_display);
		tvPackageContent.setTextColor(Color.rgb(33, 33, 33));
		tvPackageKnowBtn=(TextView) findViewById(R.id.tv_know_ok);
		llDialogBg=(LinearLayout) findViewById(R.id.ll_dialog_bg);
		llOkButton=(LinearLayout) findViewById(R.id.ll_ok_button);
		if(mode==1){
			tpContentDisplay.setTextColor(getResources().getColor(R.color.chart_text_color));
			tvPackageContent.setTextColor(getResources().getColor(R.color.chart_text_color));
			llOkButton.setBackgroundResource(R.drawable.dialog_blue_bg);
			llOkButton.setPadding(0, Util.dip2px(DialogActivity.this, 5), 0, Util.dip2px(DialogActivity.this, 5));
		}else{
			llDialogBg.setBackgroundResource(R.drawable.dialog_black_bg);
			tpContentDisplay.setTextColor(getResources().getColor(R.color.gray_upload));
			tvPackageContent.setTextColor(getResources().getColor(R.color.gray_upload));
			llOkButton.setBackgroundResource(R.drawable.dialog_grey_bg);
			llOkButton.setPadding(0, Util.dip2px(DialogActivity.this, 5), 0, Util.dip2px(DialogActivity.this, 5));
		}
	}
	
	public void setListener(){
		
		// Calling equals on the literal keeps a missing extra (null) from throwing; null falls
		// through to the else branch.
		if("zonghe".equals(whereFromDialog)){
			tpContentDisplay.setVisibility(View.GONE);
			tvOkBtn.setVisibility(View.GONE);
			tvPackageContent.setVisibility(View.VISIBLE);
			tvPackageKnowBtn.setVisibility(View.VISIBLE);
			
			tvPackageKnowBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// finish only schedules closing, so the following startActivity still runs
					// from this activity.
					DialogActivity.this.finish();
					Intent intent=new Intent();
					intent.setClass(DialogActivity.this, PackageIntrodunceActivity.class);
					startActivity(intent);
				}
			});
			
		}else{
			tvOkBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					DialogActivity.this.finish();
				}
			});
		}
	}
}
