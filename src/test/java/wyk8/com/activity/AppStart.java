/*
 * Walks through the app's own start: it launches, lets each screen settle for half a second,
 * prints the screen's class and saves a numbered screenshot, then follows the next activity.
 */
package wyk8.com.activity;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric (not a test): launches the launcher activity, lets the app
 * move on by itself, follows each activity it starts, and prints and draws each screen it
 * reaches to target/screens/. Run with `mvn -q test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		Activity screen = AppRun.launch();
		for (int n = 1; screen != null; n++) {
			AppRun.run(500);
			String name = screen.getClass().getSimpleName();
			System.out.println(name);
			AppRun.screenshot(screen, n + "_" + name);
			// The loop ends when no activity is started within 15 s, because follow then returns
			// null.
			screen = AppRun.follow(15000);
		}
	}
}
