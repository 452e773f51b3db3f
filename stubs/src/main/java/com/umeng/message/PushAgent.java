/* Stand-in for the Umeng push SDK's agent (not served by any registry): one agent per process
 * keeps the handlers it is given and records enable/alias/debug state; no server is contacted.
 * A message arrives only through deliverNotification(UMessage), which hands it to the kept
 * message handler, and a tap only through clickNotification(UMessage), which hands it to the
 * kept click handler. A new Application (as in each Robolectric test) gets a new agent. */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class PushAgent {

	private static PushAgent instance;

	private final Context context;
	private boolean debugMode;
	private boolean enabled;
	private String alias;
	private String aliasType;
	private UmengMessageHandler messageHandler;
	private UmengNotificationClickHandler clickHandler;

	private PushAgent(Context context) {
		this.context = context;
	}

	public static synchronized PushAgent getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new PushAgent(app);
		}
		return instance;
	}

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	public void setMessageHandler(UmengMessageHandler handler) {
		messageHandler = handler;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		clickHandler = handler;
	}

	/** Registers the device; UmengRegistrar then answers a registration id. */
	public void enable() {
		// Only a flag is set here, whereas the Umeng push SDK registers the device with its
		// server.
		enabled = true;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/** Records the alias; succeeds once the agent is enabled. */
	public synchronized boolean addAlias(String alias, String type) {
		// The Umeng SDK sends the alias to its server; this stub only keeps it in the agent.
		if (!enabled) {
			return false;
		}
		this.alias = alias;
		aliasType = type;
		return true;
	}

	public synchronized String getAlias() {
		return alias;
	}

	/** Test hook: a notification message arrives; the kept message handler deals with it. */
	public void deliverNotification(UMessage msg) {
		UmengMessageHandler handler = messageHandler != null ? messageHandler
				: new UmengMessageHandler();
		handler.dealWithNotificationMessage(context, msg);
	}

	/** Test hook: the user taps the message's notification; the kept click handler opens the app. */
	public void clickNotification(UMessage msg) {
		UmengNotificationClickHandler handler = clickHandler != null ? clickHandler
				: new UmengNotificationClickHandler();
		handler.launchApp(context, msg);
	}
}
