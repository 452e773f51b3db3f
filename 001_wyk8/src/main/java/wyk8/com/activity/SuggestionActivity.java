/*
 * Collects a feedback message and an optional contact from the user, checks them, and sends the
 * text to two places: the Umeng feedback conversation, and the app's own server on a worker
 * thread. A click fills the shared content field. The runnable reads that field off the UI thread,
 * stores the server's code in result, then posts GET_RESULT, 5 or 6 to mHandler. mHandler
 * dismisses the progress dialog and reports the outcome on the main thread, which is why onCreate
 * creates it before the listeners.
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
 * 建议箱界面类
 *
 */
public class SuggestionActivity extends BaseActivity {
	private RelativeLayout rlSuggestBg;
	private EditText mEditText;
	private EditText cEditText;
	private TextView mCommit;
	private String content;
	private boolean isRight;
	/**
	 * Message code for a finished upload; 5 means the upload threw and 6 means no secret key was
	 * found.
	 */
	private final static int GET_RESULT = 0;
	private Handler mHandler;
	/**
	 * Display mode read from the "exmaMode" setting, default 1; 2 switches the form to night
	 * colours.
	 */
	private int mode;
	/**
	 * Server reply code written by the worker thread and read by mHandler only after GET_RESULT
	 * arrives.
	 */
	private String result;
	private FeedbackAgent agent;
	private Conversation defaultConversation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The agent and its default conversation are fetched first so the click handler can append
		// replies to them.
		agent = new FeedbackAgent(this);
		defaultConversation = agent.getDefaultConversation();

		setContent2BaseView(R.layout.suggestion_layout, false);
		handleTitle(R.string.suggestion_title);
		mode = SystemParameter.getInstance(this).getInt("exmaMode", 1);

		findViews();
		setHandler();
		setListeners();
	}

	/**
	 * description:监听
	 */
	@SuppressLint("HandlerLeak")
	private void setHandler() {
		// Created on the UI thread during onCreate, so messages sent from the worker are handled
		// here on the main thread.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				dismissProgress();
				switch (msg.what) {
				case GET_RESULT:
					// "000000" shows a success toast and finishes; "100000" sends the user to log
					// in again; any other code is reported as a failed submit.
					if (result.equals("000000")) {
						ToastHelper.showTost(SuggestionActivity.this,
								getString(R.string.message_commit_success),
								Toast.LENGTH_SHORT);
						finish();
					} else if (result.equals("100000")) {
						ToastHelper.showTost(SuggestionActivity.this,
								getString(R.string.reload),
								Toast.LENGTH_SHORT);
						goLoginActivity();
					} else {
						ToastHelper.showTost(SuggestionActivity.this,
								getString(R.string.message_commit_fail),
								Toast.LENGTH_SHORT);
					}
					break;
				case 5:
					ToastHelper.showTost(SuggestionActivity.this,
							getString(R.string.base_no_network),
							Toast.LENGTH_SHORT);
					break;
				case 6:
					ToastHelper.showTost(SuggestionActivity.this,
							getString(R.string.unable_get_Scret_key),
							Toast.LENGTH_SHORT);
					break;
				default:
					break;

				}
				super.handleMessage(msg);

			}

		};
	}

	public void goLoginActivity() {
		Intent intent = new Intent();
		intent.setClass(this, LoginActivity.class);
		// Tells the login screen it was not opened from the welcome flow; this screen then
		// finishes so it leaves the back stack.
		intent.putExtra("is_from_welcome", false);
		startActivity(intent);
		finish();
	}

	/**
	 * description:查找控件
	 */
	private void findViews() {
		cEditText = (EditText) findViewById(R.id.et_contact);
		mEditText = (EditText) findViewById(R.id.suggestion_content);
		mCommit = (TextView) findViewById(R.id.suggestion_sub);
		rlSuggestBg=(RelativeLayout)findViewById(R.id.rl_suggest_bg);
	
		// Night mode recolours the background and both inputs, and gives each input 10dp of
		// padding on every side, converted to pixels.
		if (mode == 2) {
			rlSuggestBg.setBackgroundColor(getResources().getColor(R.color.bg_night_color));
			mEditText.setTextColor(getResources().getColor(R.color.chart_borderbg_color_night));
			mEditText.setBackgroundResource(R.drawable.input_night);
			mEditText.setHintTextColor(getResources().getColor(R.color.text_input));
			mEditText.setPadding(Util.dip2px(this, 10), Util.dip2px(this, 10), Util.dip2px(this, 10), Util.dip2px(this, 10));
			cEditText.setTextColor(getResources().getColor(R.color.chart_borderbg_color_night));
			cEditText.setBackgroundResource(R.drawable.input_night);
			cEditText.setHintTextColor(getResources().getColor(R.color.text_input));
			cEditText.setPadding(Util.dip2px(this, 10), Util.dip2px(this, 10), Util.dip2px(this, 10), Util.dip2px(this, 10));
		}
            
		
	}

	/**
	 * description:提交反馈消息监听
	 */
	private void setListeners() {
		mCommit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.suggestion_sub:
					String constactStr = cEditText.getText().toString().trim();
					String contentStr = mEditText.getText().toString().trim();
					if (VailableHelper.isNotEmptyString(constactStr)
							&& VailableHelper.isNotEmptyString(contentStr)) {
						if (!Util.checkPhone(constactStr)
								&& !Util.isQQ(constactStr)
								&& !Util.checkEmail(constactStr)) {
							ToastHelper.showTost(SuggestionActivity.this,
									getString(R.string.unable_input_right_contact),
									Toast.LENGTH_SHORT);
						} else {
							content = contentStr + ",联系方式:" + constactStr;
							isRight = true;
						}
					} else {
						content = mEditText.getText().toString().trim();
						isRight = true;
					}
					// An empty message is rejected here, and text that fails Util.filterContent is
					// refused with a special-character toast.
					if (isRight){
						if (VailableHelper.isNotEmptyString(content)) {
							if (Util.filterContent(content)){
								showProgress(getString(R.string.is_submitting_message));
								// The message field is cleared, and the reply is queued on the
								// conversation and synced before the server thread starts; that
								// thread reads the content field as set above.
								mEditText.getEditableText().clear();
								defaultConversation.addUserReply(content);
								 sync();
								new Thread(runnable).start();
							}else{
								ToastHelper.showTost(SuggestionActivity.this,
		                                 getString(R.string.unable_input_special_char),
		                                 Toast.LENGTH_SHORT);
							}
						
						} else {
							ToastHelper.showTost(SuggestionActivity.this,
									getString(R.string.unable_input_null_message),
									Toast.LENGTH_SHORT);
						}
					}
					// Reset so that the next click must pass validation again.
					isRight = false;
					break;
				}
			}
		});
	}

	/**
	 * description:请求服务器提交反馈信息
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			try {
				// Without a stored secret key nothing is uploaded and message 6 is sent; any
				// exception from the key lookup or the upload becomes message 5.
				String Scret_key = SystemParameter
						.getScert_key(SuggestionActivity.this);
				if (Scret_key != null) {
					result = ClientForTorlenor.getInstance(SuggestionActivity.this)
							.uploadSuggesstionInfo(Scret_key, content,
									SystemParameter.getUserName(SuggestionActivity.this));
					mHandler.sendEmptyMessage(GET_RESULT);
				}else{
					mHandler.sendEmptyMessage(6);
				}
			} catch (Exception e) {
				mHandler.sendEmptyMessage(5);
			}
		}
	};

	// 同步友盟反馈会话
	void sync() {
		// Both callbacks are empty, so whatever the sync returns is ignored here.
		Conversation.SyncListener listener = new Conversation.SyncListener() {

			@Override
			public void onReceiveDevReply(List<DevReply> replies) {

			}

			@Override
			public void onSendUserReply(List<Reply> replies) {
				
			}
		};
		defaultConversation.sync(listener);
	}

	
}
