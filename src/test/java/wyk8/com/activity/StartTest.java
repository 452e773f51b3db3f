/*
 * Checks the first launch. The splash copies the database to Phone.db, fetches an app key from the
 * server, stores it in SystemParameter and passes it to LeadActivity, which offers login and
 * registration. When the request fails, the splash still moves on, with no key stored or passed.
 */
package wyk8.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import wyk8.com.util.SystemParameter;

/** The start: splash, database copy, client info, intro pages. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashCopiesTheDatabaseAndMovesOnToTheIntroWithTheServersKey() throws Exception {
		Activity welcome = AppRun.launch();
		Intent next = AppRun.nextStarted(15000);
		assertEquals(LeadActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(welcome.getDatabasePath("Phone.db").isFile());
		String key = next.getStringExtra("App_key");
		assertNotNull(key);
		assertNotEquals("-1", key);
		assertEquals(key, SystemParameter.getInstance(welcome).getString("App_key", null));
		// Only one screen follows the splash: nothing else starts within another 1500 ms.
		assertNull(AppRun.nextStarted(1500));
		Activity lead = AppRun.start(next);
		assertNotNull(lead.findViewById(R.id.btn_login));
		assertNotNull(lead.findViewById(R.id.btn_regist));
	}

	@Test
	public void splashMovesOnWhenTheClientInfoRequestFails() throws Exception {
		// serverDown returns the previous proxy port, which finally restores so that later tests
		// reach the server again.
		String port = AppRun.serverDown();
		try {
			Activity welcome = AppRun.launch();
			Intent next = AppRun.nextStarted(15000);
			assertEquals(LeadActivity.class.getName(), next.getComponent().getClassName());
			assertNull(next.getStringExtra("App_key"));
			assertFalse(SystemParameter.getInstance(welcome).contains("App_key"));
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}
}
