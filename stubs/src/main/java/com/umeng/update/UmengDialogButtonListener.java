/* Stand-in for the Umeng update SDK's dialog button listener (not served by any registry); the
 * stand-in never shows the update dialog, so it is never called. */
package com.umeng.update;

public interface UmengDialogButtonListener {

	void onClick(int status);
}
