/*
 * Screen that sets the service layout and title and registers itself with the application's
 * activity list.
 */
package wyk8.com.activity;

import android.os.Bundle;

import wyk8.com.util.MyApplication;

public class ServiceActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent2BaseView(R.layout.activity_service, false);
		MyApplication.getInstance().addActivity(this);
		handleTitle(R.string.service_title);
	}
}
