/* Stand-in for the Umeng update SDK's status codes (not served by any registry): the values the
 * app's listeners switch on. */
package com.umeng.update;

public class UpdateStatus {

	public static final int Yes = 0;
	public static final int No = 1;
	/**
	 * The Umeng SDK also has a NoneWifi status, which this stub lacks.
	 */
	public static final int Timeout = 3;
}
