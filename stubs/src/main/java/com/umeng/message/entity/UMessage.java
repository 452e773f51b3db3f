/* Stand-in for the Umeng push SDK's message (not served by any registry): a plain holder of the
 * fields the app reads; a test fills them in before handing the message to PushAgent. */
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {

	public String title;
	public String text;
	public String alias;
	public Map<String, String> extra;
}
