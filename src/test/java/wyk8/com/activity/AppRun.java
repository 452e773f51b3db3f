/*
 * Plays the device host's part in tests: every launch makes sure the local server is up and set as
 * the JVM's HTTP proxy, closes what the previous launch left running, clears the app's static
 * state and empties the queue of started intents before starting the launcher. Every activity
 * started through start is recorded in the started list, which reset, comeBackTo and leave use to
 * reach its controller. run and nextStarted pass time by advancing the main looper 50 ms at a time
 * and sleeping, so both looper tasks and the app's own threads make progress.
 */
package wyk8.com.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import stub.server.StandInServer;

/**
 * The host's part under Robolectric: the stand-in server as the HTTP proxy, the launcher
 * activity, and each activity that the app starts, in turn.
 */
public final class AppRun {

	/**
	 * Created once per JVM and shared by every test; it is never stopped here.
	 */
	private static StandInServer server;
	/** The activities this run started, to be closed before the next run. */
	private static final List<ActivityController<? extends Activity>> started = new ArrayList<ActivityController<? extends Activity>>();

	private AppRun() {
	}

	/** Starts the stand-in server once and points the JVM's proxy settings at it. */
	public static StandInServer server() throws java.io.IOException {
		if (server == null) {
			// Port 0 lets the system choose a free port, which is read back through port().
			server = StandInServer.start(0);
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.port()));
		}
		return server;
	}

	/** Points the app's proxy at a closed port, as when the server is down; returns the real port. */
	public static String serverDown() throws java.io.IOException {
		server();
		String port = System.getProperty("http.proxyPort");
		// Binding port 0 and closing it at once leaves a port with nothing listening, so the app's
		// requests fail to connect.
		ServerSocket closed = new ServerSocket(0);
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		closed.close();
		return port;
	}

	/**
	 * Closes the activities that a previous run in this JVM left open (their threads would go on
	 * using the app's singletons) and clears the app's static singletons.
	 */
	public static void reset() throws Exception {
		for (ActivityController<? extends Activity> controller : started) {
			try {
				// Each controller is driven down the lifecycle; one that is already destroyed
				// throws and is skipped.
				controller.pause().stop().destroy();
			} catch (RuntimeException e) {
				// an activity that its own run already closed
			}
		}
		started.clear();
		Field copyOver = WelcomeActivity.class.getDeclaredField("isCopyOver");
		copyOver.setAccessible(true);
		// Reset so every launch begins with isCopyOver false, whatever the previous run left.
		copyOver.setBoolean(null, false);
		for (String name : new String[] { "wyk8.com.dao.DBManager", "wyk8.com.dao.DBManager2JTJL",
				"wyk8.com.dao.DBManagerOfColligate", "wyk8.com.dao.DBCopyManager",
				"wyk8.com.dao.DBOperate", "wyk8.com.net.ClientForTorlenor",
				"wyk8.com.net.ClientForSubject", "wyk8.com.util.MyApplication" }) {
			Class<?> c = Class.forName(name);
			for (Field f : c.getDeclaredFields()) {
				// Only static, non-final reference fields are cleared; set(null, null) would fail
				// on a primitive or a static final field.
				if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())
						&& !f.getType().isPrimitive()) {
					f.setAccessible(true);
					f.set(null, null);
				}
			}
		}
	}

	/** Launches the manifest's launcher activity, as the host does. */
	public static Activity launch() throws Exception {
		server();
		reset();
		// Empties the queue so nextStarted returns only what this launch starts.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// screens that the previous run's activities still asked for
		}
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setClassName(RuntimeEnvironment.getApplication(), WelcomeActivity.class.getName());
		return start(intent);
	}

	/** Creates, starts and resumes the activity that an intent names. */
	@SuppressWarnings("unchecked")
	public static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent()
				.getClassName());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(c, intent);
		// Recorded before setup, so a later reset still reaches it if setup throws.
		started.add(controller);
		// setup drives create, start and resume, and makes the window visible.
		return controller.setup().get();
	}

	/** Lets the looper and the app's threads run for up to timeoutMs, until an activity is started. */
	public static Intent nextStarted(long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		do {
			// Advances the main looper's clock 50 ms, then sleeps 50 ms of real time for
			// background threads; returns null when the time runs out.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(50);
		} while (System.currentTimeMillis() < end);
		return null;
	}

	/** Follows the app to the next activity it starts, or returns null. */
	public static Activity follow(long timeoutMs) throws Exception {
		Intent next = nextStarted(timeoutMs);
		return next == null ? null : start(next);
	}

	private static ActivityController<? extends Activity> controller(Activity activity) {
		for (ActivityController<? extends Activity> controller : started) {
			if (controller.get() == activity) {
				return controller;
			}
		}
		// Only activities created through start have a controller here.
		throw new IllegalStateException("not started here: " + activity);
	}

	/** Pauses and resumes an activity, as the user's coming back to it does. */
	public static void comeBackTo(Activity activity) {
		// windowFocusChanged(true) follows the resume, as a returning window regains focus.
		controller(activity).pause().resume().windowFocusChanged(true);
	}

	/** Leaves a screen as a device does: it is destroyed, and the screen below it resumes. */
	public static void leave(Activity top, Activity below) throws InterruptedException {
		top.finish();
		controller(top).pause().stop().destroy();
		comeBackTo(below);
		// Gives the resumed screen 1.5 s to run the work its resume sets off.
		run(1500);
	}

	/** Hands a finished activity's result to the activity that started it for one. */
	public static void returnResult(Activity caller, Intent started, Activity finished) {
		shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
	}

	/** Lets the looper and the app's threads run for ms. */
	public static void run(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		// A final idle runs tasks that the app's threads posted during the last sleep.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The text of the latest toast: ToastHelper adds it as a TextView to the toast's view. */
	public static String lastToast() {
		View view = ShadowToast.getLatestToast().getView();
		ViewGroup group = (ViewGroup) view;
		// Reads only the last child, which holds the message.
		return ((TextView) group.getChildAt(group.getChildCount() - 1)).getText().toString();
	}

	/** Draws the activity's window into target/screens/NAME.png. */
	public static File screenshot(Activity activity, String name) throws Exception {
		View decor = activity.getWindow().getDecorView();
		// At least 1x1, because createBitmap rejects a zero width or height, as for a window not
		// yet laid out.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1),
				Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		File file = new File(dir, name + ".png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}
}
