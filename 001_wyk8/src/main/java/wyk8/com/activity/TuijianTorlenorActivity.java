/*
 * Registers with the application's activity list and shows the activity_partlist layout under the
 * card_num_mode title; it does nothing else.
 */
package wyk8.com.activity;

import android.os.Bundle;

import wyk8.com.util.MyApplication;

/**
 * 推荐无忧界面类
 */
public class TuijianTorlenorActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContent2BaseView(R.layout.activity_partlist, false);
		handleTitle(torlenor.com.cn.activity.R.string.card_num_mode);
	}

}
