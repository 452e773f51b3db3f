/* Stand-in for the Umeng feedback SDK's conversation (not served by any registry): user replies are
 * kept in memory; sync() answers at once with the replies sent since the last sync and with no
 * developer replies (there is no feedback server). */
package com.umeng.fb.model;

import java.util.ArrayList;
import java.util.List;

public class Conversation {

	public interface SyncListener {
		void onReceiveDevReply(List<DevReply> replies);

		void onSendUserReply(List<Reply> replies);
	}

	private final List<Reply> replies = new ArrayList<Reply>();
	private int sentCount;

	public synchronized void addUserReply(String content) {
		replies.add(new Reply(content));
	}

	/** Every reply kept so far, oldest first. */
	public synchronized List<Reply> getReplyList() {
		return new ArrayList<Reply>(replies);
	}

	/**
	 * The Umeng SDK's sync() goes to its server and answers later; here the listener runs before
	 * sync() returns.
	 */
	public void sync(SyncListener listener) {
		List<Reply> sent;
		synchronized (this) {
			sent = new ArrayList<Reply>(replies.subList(sentCount, replies.size()));
			sentCount = replies.size();
		}
		listener.onReceiveDevReply(new ArrayList<DevReply>());
		listener.onSendUserReply(sent);
	}
}
