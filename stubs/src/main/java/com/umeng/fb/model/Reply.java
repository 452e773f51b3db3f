/* Stand-in for the Umeng feedback SDK's reply (not served by any registry): the text of one
 * message in a conversation. */
package com.umeng.fb.model;

public class Reply {

	private final String content;

	public Reply(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
