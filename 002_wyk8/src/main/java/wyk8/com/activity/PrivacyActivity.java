/*
 * Displays the static service agreement layout inside the base view, titled with the service
 * agreement string.
 */
package wyk8.com.activity;

import android.os.Bundle;

/**
 * 服务协议界面
 */

public class PrivacyActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent2BaseView(R.layout.activity_privacy, false);
        handleTitle(R.string.service_agreement);
    }
}
