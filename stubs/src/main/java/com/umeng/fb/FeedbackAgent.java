/* Stand-in for the Umeng feedback SDK's agent (not served by any registry): every agent of one
 * Application shares one in-memory default conversation (a new Application starts an empty one). */
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;

public class FeedbackAgent {

	private static Context conversationOwner;
	private static Conversation defaultConversation;

	private final Context app;

	public FeedbackAgent(Context context) {
		app = context.getApplicationContext();
	}

	public Conversation getDefaultConversation() {
		synchronized (FeedbackAgent.class) {
			if (defaultConversation == null || conversationOwner != app) {
				conversationOwner = app;
				defaultConversation = new Conversation();
			}
			return defaultConversation;
		}
	}
}
