/*
 * Drives the app through Robolectric from launch to the home page using AppRun: each test starts
 * the launcher, follows the activities the app opens, types into their fields and clicks, then
 * checks the next activity's class, a shown name or the latest toast. Other test classes reuse the
 * static helpers to reach a registered user's home page. Tests that take the server away through
 * serverDown put the proxy port back in finally, because all later tests share the JVM's proxy
 * settings.
 */
package wyk8.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import com.tencent.tauth.TencentOpenAPI2;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Accounts: register, log in, QQ sign-in, the next start. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

	/**
	 * Counts the names handed out in this JVM, so two names made in the same clock window still
	 * differ.
	 */
	private static int users;

	@After
	public void signOutOfQq() {
		// Clears the signed-in user that the sign-in test sets, so no later test starts signed in.
		TencentOpenAPI2.setSignedInUser(null, null, null);
	}

	/** From the start, as a new user: the intro pages, then the button. */
	static Activity intro(int button) throws Exception {
		AppRun.launch();
		// Waits up to 15 s for the launcher to move on by itself; the intro page must be the first
		// activity it opens.
		Activity lead = AppRun.follow(15000);
		assertEquals(LeadActivity.class, lead.getClass());
		lead.findViewById(button).performClick();
		return AppRun.follow(5000);
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Registers a new user from the intro page and returns the home page. */
	static Activity register(String name) throws Exception {
		Activity register = intro(R.id.btn_regist);
		type(register, R.id.userName, name);
		type(register, R.id.passWd, "secret1");
		type(register, R.id.passWdAgain, "secret1");
		type(register, R.id.email, name + "@mail.example");
		type(register, R.id.phone, "13800000000");
		register.findViewById(R.id.txtAgreeRegister).performClick();
		return AppRun.follow(10000);
	}

	static String newName() {
		// This is string concatenation, not addition: with nanoTime % 100000 = 4217 and users = 0
		// the name is user42170.
		return "user" + System.nanoTime() % 100000 + (users++);
	}

	static Activity login(String name, String password) throws Exception {
		Activity login = intro(R.id.btn_login);
		type(login, R.id.userName, name);
		type(login, R.id.psWord, password);
		login.findViewById(R.id.loadTxtView).performClick();
		// Returns the login page itself rather than following it, so a caller can check either a
		// toast or the next activity.
		return login;
	}

	@Test
	public void registerEntersTheHomePageAsThatUser() throws Exception {
		String name = newName();
		Activity home = register(name);
		assertEquals(HomePageActivity.class, home.getClass());
		AppRun.run(1000);
		assertEquals(name, ((TextView) home.findViewById(R.id.tv_username)).getText().toString());
	}

	@Test
	public void registerRefusesATakenName() throws Exception {
		Activity register = intro(R.id.btn_regist);
		type(register, R.id.userName, "demo");
		type(register, R.id.passWd, "secret1");
		type(register, R.id.passWdAgain, "secret1");
		type(register, R.id.email, "demo2@mail.example");
		type(register, R.id.phone, "13800000000");
		register.findViewById(R.id.txtAgreeRegister).performClick();
		AppRun.run(2000);
		assertEquals("用户名已存在", AppRun.lastToast());
	}

	@Test
	public void logInEntersTheHomePageAndTheNextStartLogsInByItself_orWithoutTheServerOpensTheLogInPage() throws Exception {
		login("demo", "123456");
		Activity home = AppRun.follow(10000);
		assertEquals(HomePageActivity.class, home.getClass());
		AppRun.launch();
		// The second launch is not followed into an activity; only the started intent's class is
		// checked, as proof of the automatic login.
		Intent next = AppRun.nextStarted(20000);
		assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
		// With the proxy on a closed port, the same saved login must fall back to the login page.
		String port = AppRun.serverDown();
		try {
			AppRun.launch();
			next = AppRun.nextStarted(20000);
			assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	@Test
	public void logInWithTheTypedNameGetsTheKeyThatTheStartWithoutTheServerMissed() throws Exception {
		String port = AppRun.serverDown();
		Activity login;
		try {
			// Only the start runs without the server; the port is back before the login click, so
			// that request reaches it.
			login = intro(R.id.btn_login);
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		type(login, R.id.userName, "demo");
		type(login, R.id.psWord, "123456");
		login.findViewById(R.id.loadTxtView).performClick();
		assertEquals(HomePageActivity.class, AppRun.follow(10000).getClass());
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() throws Exception {
		login("demo", "wrong99");
		AppRun.run(2000);
		assertEquals("用户名或密码错误", AppRun.lastToast());
	}

	@Test
	public void emptyUserNameIsRefusedBeforeAnyRequest() throws Exception {
		Activity login = login("", "123456");
		// Only 300 ms, so the toast has to come from the check made before any network request.
		AppRun.run(300);
		assertEquals(login.getString(R.string.login_no_username), AppRun.lastToast());
	}

	@Test
	public void qqSignInOfANewUserCreatesTheAccountAndEntersTheHomePage() throws Exception {
		// A fresh openid on each run, so the sign-in is for an account that does not exist yet.
		TencentOpenAPI2.setSignedInUser("openid-" + newName(), "token-1", "QQ用户");
		Activity login = intro(R.id.btn_login);
		login.findViewById(R.id.img_qq).performClick();
		// The login page starts the registration page itself, so its intent is started here and
		// its result handed back later with returnResult.
		Intent started = AppRun.nextStarted(10000);
		Activity qqRegister = AppRun.start(started);
		assertEquals(QQRegistActivity.class, qqRegister.getClass());
		String name = newName();
		type(qqRegister, R.id.et_username, name);
		type(qqRegister, R.id.et_email, name + "@mail.example");
		type(qqRegister, R.id.et_phone, "13900000000");
		qqRegister.findViewById(R.id.btn_sub).performClick();
		AppRun.run(2000);
		assertTrue(qqRegister.isFinishing());
		AppRun.returnResult(login, started, qqRegister);
		Activity home = AppRun.follow(5000);
		assertEquals(HomePageActivity.class, home.getClass());
		AppRun.run(1000);
		assertEquals("QQ用户", ((TextView) home.findViewById(R.id.tv_username)).getText().toString());
	}
}
