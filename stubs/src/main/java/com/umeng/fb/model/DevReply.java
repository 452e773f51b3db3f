/* Stand-in for the Umeng feedback SDK's developer reply (not served by any registry); no
 * feedback server exists, so none is ever received. */
package com.umeng.fb.model;

public class DevReply extends Reply {

	public DevReply(String content) {
		super(content);
	}
}
