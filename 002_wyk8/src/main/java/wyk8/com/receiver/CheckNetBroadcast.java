/*
 * Ignores the broadcast's extras and asks AccessNetManager afresh on every delivery, so the
 * message reflects the state at that moment; the handler's owner receives what 30 or 31 on the
 * handler's thread.
 */
package wyk8.com.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import wyk8.com.net.AccessNetManager;

/**
 * 网络状态变化的广播接收者：有网时给 handler 发 30，无网时发 31
 */
public class CheckNetBroadcast extends BroadcastReceiver {

	private static final int NET_ON = 30;
	private static final int NET_OFF = 31;

	private Handler handler;

	public CheckNetBroadcast(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (new AccessNetManager(context).isNetActive()) {
			handler.sendEmptyMessage(NET_ON);
		} else {
			handler.sendEmptyMessage(NET_OFF);
		}
	}
}
