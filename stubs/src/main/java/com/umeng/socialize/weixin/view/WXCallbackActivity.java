/* Stand-in for the Umeng social SDK's WeChat callback activity (not served by any registry): a
 * plain Activity; no WeChat callback ever reaches it. */
package com.umeng.socialize.weixin.view;

import android.app.Activity;

/**
 * The Umeng social SDK's class takes WeChat's callbacks; this stub's body is empty.
 */
public class WXCallbackActivity extends Activity {
}
