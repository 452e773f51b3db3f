package wyk8.com.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;

import wyk8.com.entity.MessageDto;

@SuppressLint({ "SetJavaScriptEnabled", "SimpleDateFormat" })
public class MessageDisplayActivity extends BaseActivity {

	private MessageDto messageDto;
	private SimpleDateFormat sdf;

	private LinearLayout llMessageBg;
	private TextView tvTitle, tvTime;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent2BaseView(R.layout.activity_message_display, false);
		handleTitle(R.string.message_title);
		llMessageBg = (LinearLayout) findViewById(R.id.ll_message_bg);
		tvTitle = (TextView) findViewById(R.id.tv_message_title);
		tvTime = (TextView) findViewById(R.id.tv_message_time);
		webView = (WebView) findViewById(R.id.wb_message_display);
		llMessageBg.setBackgroundColor(getResources().getColor(R.color.bg_main));
		setListeners();
		inintData();
	}

	/**
	 * 初始化数据
	 */
	public void inintData() {
		messageDto = (MessageDto) getIntent().getSerializableExtra("message");
		tvTitle.setText(messageDto.getMessageTitle());
		// The message time is treated as epoch milliseconds and formatted in the device's default
		// time zone.
		sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long time = messageDto.getMessageTime();
		String content = sdf.format(time);
		tvTime.setText(content);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		settings.setDomStorageEnabled(true);
		webView.loadUrl(messageDto.getWebUrl());
		// The progress dialog shows after loading starts and is closed by onProgressChanged when
		// progress reaches 100.
		showProgress("正在加载");
	}

	/**
	 * 设置浏览器监听事件
	 */
	public void setListeners() {
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {

				// The WebView reports progress from 0 to 100, while Activity.setProgress works on
				// a scale of 0 to 10000, so it is multiplied by 100.
				setProgress(newProgress * 100);
				if (newProgress == 100) {
					dismissProgress();
				}
			}
		});

		// 根据webview的网页跳转时更新的网址进行回掉
		webView.setWebViewClient(new myWebViewClient());
	}

	class myWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Links open inside this same WebView instead of going to an outside browser.
			view.loadUrl(url);
			return false;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Umeng analytics calls must be paired with onPause so the page visit time is recorded.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
