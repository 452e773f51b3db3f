/*
 * Collects a feedback text, checks it, and sends it two ways: it is added as a user reply to the
 * feedback agent's default conversation and synced, and it is uploaded with the stored secret key
 * by ClientForTorlenor on a worker thread. The worker stores the server answer in the shared
 * result field and posts a message code to mHandler, which closes the progress dialog and shows a
 * success, re-login or failure toast. onCreate reads the display mode before findViews, which
 * needs it, and sets up mHandler before the click listener, so the handler exists before any
 * worker thread can post to it.
 */
package wyk8.com.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;

import java.util.List;

import wyk8.com.net.ClientForTorlenor;
import wyk8.com.util.SystemParameter;
import wyk8.com.util.ToastHelper;
import wyk8.com.util.Util;
import wyk8.com.util.VailableHelper;

/**
 * 意见建议
 */
public class SuggestionActivity extends BaseActivity {

	private EditText mEditText;
	private TextView mCommit;

	private FeedbackAgent agent;
	private Conversation defaultConversation;
	
	//输入界面背景
	private RelativeLayout rlSuggestBg;

	/* 提交 */
	private Handler mHandler;
	/**
	 * Written by the click handler before the worker thread starts, then read by that thread for
	 * the upload.
	 */
	private String content;
	/**
	 * Set on the worker thread before GET_RESULT is posted, so the handler reads the value of the
	 * latest upload.
	 */
	private String result;
	private static final int GET_RESULT = 0;
	//当前模式
	private int mode;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		agent = new FeedbackAgent(this);
		defaultConversation = agent.getDefaultConversation();
		setContent2BaseView(R.layout.suggestion_layout, false);
		
		handleTitle(R.string.suggestion_title);
		
		// Defaults to 1 when nothing is stored; only the value 2 switches findViews to the night
		// styling.
		mode = SystemParameter.getInstance(SuggestionActivity.this).getInt("exmaMode", 1);
		
		findViews();
		setHandler();
		setListeners();
	}

	@SuppressLint("HandlerLeak")
	private void setHandler() {
		mHandler = new Handler() {

			public void handleMessage(android.os.Message msg) {
				dismissProgress();
				switch (msg.what) {
				case GET_RESULT:
					// Three outcomes: one result code closes the screen after a success toast, a
					// second sends the user to login, and any other value only shows a failure
					// toast and keeps the screen open.
					if (result.equals("000000")) {
						ToastHelper.showTost(SuggestionActivity.this,
								getString(R.string.message_commit_success),
								Toast.LENGTH_SHORT);
						finish();
					} else if (result.equals("100000")) {
						ToastHelper.showTost(SuggestionActivity.this,
								getString(R.string.reload), Toast.LENGTH_SHORT);
						// 跳转到登陆页面
						goLoginActivity();
					} else {
						ToastHelper.showTost(SuggestionActivity.this,
								getString(R.string.message_commit_fail),
								Toast.LENGTH_SHORT);
					}
					break;
				// The runnable posts 5 when any exception is thrown during the upload, and 6 when
				// no secret key is stored.
				case 5:
					ToastHelper.showTost(SuggestionActivity.this,
							getString(R.string.base_no_network),
							Toast.LENGTH_SHORT);
					break;
				case 6:
					ToastHelper
							.showTost(SuggestionActivity.this,
									getString(R.string.unable_get_Scret_key),
									Toast.LENGTH_SHORT);
					break;
				}
				super.handleMessage(msg);
			}

		};

	}

	/**
	 * 跳转到登陆页面
	 */
	public void goLoginActivity() {
		Intent i = new Intent();
		i.setClass(SuggestionActivity.this, LoginActivity.class);
		i.putExtra("is_from_welcome", false);
		startActivity(i);
		// Finishing after starting login removes this screen, so Back from the login screen does
		// not return here.
		finish();
	}

	private void findViews() {
		mEditText = (EditText) findViewById(R.id.suggestion_content);
		mCommit = (TextView) findViewById(R.id.suggestion_sub);
		
		rlSuggestBg = (RelativeLayout) findViewById(R.id.rl_suggest_bg);
		// 夜间模式
		if(2 == mode) {
			rlSuggestBg.setBackgroundColor(getResources().getColor(R.color.bg_night_color));
			mEditText.setTextColor(getResources().getColor(R.color.chart_borderbg_color_night));
			mEditText.setBackgroundResource(R.drawable.input_night);
			mEditText.setHintTextColor(getResources().getColor(R.color.text_input));
			// The 10dp padding is set after setBackgroundResource because a new background can
			// replace the view's padding with the drawable's own.
			mEditText.setPadding(Util.dip2px(SuggestionActivity.this, 10), Util.dip2px(SuggestionActivity.this, 10), 
									Util.dip2px(SuggestionActivity.this, 10), Util.dip2px(SuggestionActivity.this, 10));
		}
	}

	private void setListeners() {

		mCommit.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {

				switch (v.getId()) {
				case R.id.suggestion_sub:

					//获取输入的内容并去除首尾空格
					content = mEditText.getEditableText().toString().trim();

					//判断是否为空
					if (!VailableHelper.isNotEmptyString(content)) {
						ToastHelper.showTost(SuggestionActivity.this,
								getString(R.string.unable_input_null_message),
								Toast.LENGTH_SHORT);
						return;
					}

					//过虑非法字符
					if (!Util.filterContent(content)) {
						ToastHelper.showTost(
								SuggestionActivity.this,
								getString(R.string.unable_input_special_char),
								Toast.LENGTH_SHORT);
						return;
					}
					//提交消息
					showProgress(getString(R.string.is_submitting_message));
					// The editor is cleared before sending; the text survives in the content
					// field.
					mEditText.getEditableText().clear();
					// The feedback goes to the agent conversation and is synced before the server
					// upload starts, and this happens whatever the upload returns.
					defaultConversation.addUserReply(content);
					sync();
					new Thread(runnable).start();

					break;
				}
			}
		});
	}

	/**
	 * 上传意见反馈
	 */
	Runnable runnable = new Runnable() {
		public void run() {
			try {

				//获取Scret_key
				String Scret_key = SystemParameter
						.getScert_key(SuggestionActivity.this);
				// Without a key no upload is attempted and the handler gets message 6.
				if (Scret_key != null) {
					result = ClientForTorlenor.getInstance(
							SuggestionActivity.this).uploadSuggesstionInfo(
							Scret_key, content);
					mHandler.sendEmptyMessage(GET_RESULT);
				} else {
					mHandler.sendEmptyMessage(6);
				}
			} catch (Exception e) {
				mHandler.sendEmptyMessage(5);
			}
		}
	};

	// 上传反馈到服务器
	void sync() {
		// 上传用户新增加的反馈到服务器
		Conversation.SyncListener listener = new Conversation.SyncListener() {
			// 同步反馈时回调事件
			public void onReceiveDevReply(List<DevReply> replys) {
			}

			// 同步用户反馈时回调事件
			public void onSendUserReply(List<Reply> replys) {
			}
		};
		// Both listener callbacks are empty, so sync results and developer replies are ignored
		// here.
		defaultConversation.sync(listener);
	}
}
