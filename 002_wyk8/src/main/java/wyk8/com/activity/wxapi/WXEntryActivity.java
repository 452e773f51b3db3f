/*
 * Declares a subclass that inherits all of its behavior from the social SDK's WXCallbackActivity.
 */
package wyk8.com.activity.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
