/*
 * Sets up push messaging when the app starts. Incoming notifications that carry extra data are
 * saved to the local message store. Tapping a notification opens the app only when it is not
 * already showing. onCreate installs both behaviours as handlers on the shared PushAgent.
 */
package wyk8.com.util;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import wyk8.com.dao.DBManager;

public class UmengApplication extends Application {

	private PushAgent mPushAgent;
	@Override
	public void onCreate() {
		mPushAgent = PushAgent.getInstance(this);
		//开启推送debug模式
		mPushAgent.setDebugMode(true);
		UmengMessageHandler messageHandler = new UmengMessageHandler(){
			@Override
			public void dealWithNotificationMessage(Context context, UMessage msg) {
				super.dealWithNotificationMessage(context, msg);
				//如果UMessage携带了数据，那么需要保存
				if(msg.extra!=null){
					//切换到主线程执行
					Handler handler = new Handler(getMainLooper());
					// The final copy lets the Runnable reach the message; posting to the main
					// looper runs the insert on the main thread.
					final UMessage message = msg;
					handler.post(new Runnable() {
				    	  
						@Override
						public void run() {
							// A non-empty alias saves the message with the stored user name and
							// flag 1; otherwise it is saved with no user and flag 0.
							if (VailableHelper.isNotEmptyString(message.alias)) 
							{
								DBManager.getInstance(
										getApplicationContext()).inserMessage(
										message.title,message.text,message.extra,
										 SystemParameter.getUserName(UmengApplication.this),1);
							}else {
								DBManager.getInstance(
										getApplicationContext()).inserMessage(
											message.title,message.text,message.extra,
											null,0);
							}
						}
					});
					
				}
				
			}
		};
		mPushAgent.setMessageHandler(messageHandler);
		UmengNotificationClickHandler claickHandler = new UmengNotificationClickHandler(){
			@Override
			public void launchApp(Context context, UMessage msg) {
				
				//如果此时应用已经是打开的，就不必在打开了
				if (Util.isApplicationShowing(
						"wyk8.com.activity", context)) {
					// App already showing: only a log is written, so no second launch happens.
					Logger.e("DJY", "应用已经打开");
				}else {
					Logger.e("DJY", "应用未打开");
					 // Falls back to the default handling, which launches the app.
					 super.launchApp(context, msg);
				}
				
			}
		};
		mPushAgent.setNotificationClickHandler(claickHandler);
	}
	
}
