/*
 * Covers the personal data screen (edits, log out, password change) and buying a package. It uses
 * reflection to reach each activity's DialogHelper and DBManager's database. Payment goes through
 * Alipay's PayTask, whose next result a test sets with setNextResultStatus, and payNothing clears
 * it after every test. The purchase tests read the local ConsumRecordInfo rows through orders(). A
 * paid answer the server has not confirmed leaves an open order with status 1, and a later buy
 * click completes it to status 2 once the server holds the package.
 */
package wyk8.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.alipay.sdk.app.PayTask;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import wyk8.com.dao.DBManager;
import wyk8.com.util.SystemParameter;
import wyk8.com.view.SlidingLayout;

/** Profile and packages: personal data, log out, buying a package. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePackageTest {

	@After
	public void payNothing() {
		// Clearing the status keeps a "9000" set by one test from carrying into the next.
		PayTask.setNextResultStatus(null);
	}

	private static Object field(Object owner, Class<?> c, String name) throws Exception {
		// Reads the field called name as declared on c, from owner; owner is null for a static
		// field.
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	private static Object field(Object owner, String name) throws Exception {
		// getDeclaredField on the runtime class alone does not find a field declared on a
		// superclass.
		return field(owner, owner.getClass(), name);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The activity's DialogHelper (field "helper"): its content, or a click on OK / cancel. */
	private static String dialogText(Activity a) throws Exception {
		// tvDialogContent and the buttons tvOk and tvCancle are fields of the helper object
		// itself.
		return ((TextView) field(field(a, "helper"), "tvDialogContent")).getText().toString();
	}

	/**
	 * Reaches the helper and its named button by reflection and clicks it, without looking the
	 * button up through any window.
	 */
	private static void dialogButton(Activity a, String button) throws Exception {
		((View) field(field(a, "helper"), button)).performClick();
	}

	/** Taps row i of the screen's choice list (shown and laid out). */
	private static void choose(Activity a, int i) {
		ListView list = (ListView) a.findViewById(R.id.drap_down_listview);
		// The list must already have more than i laid-out children, or getChildAt would give null
		// to the click.
		assertTrue(list.getChildCount() > i);
		list.performItemClick(list.getChildAt(i), i, i);
	}

	/**
	 * A new user's home page. The splash's ticker can start the intro page a second time after
	 * the register page; the user then goes on to the home page.
	 */
	private static Activity newUserHome(String name) throws Exception {
		Activity a = AccountsTest.register(name);
		assertEquals(HomePageActivity.class, a.getClass());
		AppRun.run(1000);
		// The left menu must be open for its user name to be reachable, so iv_menu is clicked only
		// when the menu is not visible.
		if (!((SlidingLayout) a.findViewById(R.id.slidingLayout)).isLeftLayoutVisible()) {
			click(a, R.id.iv_menu);
		}
		return a;
	}

	/** The user name in the home page's left menu opens the personal data. */
	private static Activity personalData(Activity home) throws Exception {
		click(home, R.id.tv_username);
		Activity data = AppRun.follow(5000);
		assertEquals(PersonalDataActivity.class, data.getClass());
		AppRun.run(500);
		return data;
	}

	private static Activity logIn(Intent loginPage, String name, String password) throws Exception {
		assertEquals(LoginActivity.class.getName(), loginPage.getComponent().getClassName());
		Activity login = AppRun.start(loginPage);
		AccountsTest.type(login, R.id.userName, name);
		AccountsTest.type(login, R.id.psWord, password);
		click(login, R.id.loadTxtView);
		return login;
	}

	/** The local ConsumRecordInfo rows of the user: "package_name status". */
	private static List<String> orders(String name) throws Exception {
		// S_Status is read as an int; the purchase test expects 1 for a paid but unconfirmed order
		// and 2 once the order is completed.
		SQLiteDatabase db = (SQLiteDatabase) field(null, DBManager.class, "db");
		Cursor c = db.rawQuery("select package_name, S_Status from ConsumRecordInfo where UserName = ?",
				new String[] { name });
		List<String> rows = new ArrayList<String>();
		while (c.moveToNext()) {
			rows.add(c.getString(0) + " " + c.getInt(1));
		}
		c.close();
		return rows;
	}

	@Test
	public void profileEditsAreKeptByTheServerAndComeBackAfterLoggingOutAndIn() throws Exception {
		String name = AccountsTest.newName();
		Activity data = personalData(newUserHome(name));
		assertEquals(name + "@mail.example", text(data, R.id.tv_personalemail));
		assertEquals("了解套餐", text(data, R.id.tv_true_name));

		// Each edit opens an input (et_modify) or a choice list in the screen, and tv_ok saves it
		// to the server, which answers with the personaldata_success toast.
		click(data, R.id.qq);
		AccountsTest.type(data, R.id.et_modify, "12345678");
		click(data, R.id.tv_ok);
		AppRun.run(1500);
		assertEquals(data.getString(R.string.personaldata_success), AppRun.lastToast());

		click(data, R.id.zone);
		AppRun.run(1500);
		// Row 2 of the zone list is picked, and its text is kept to compare after the next log-in.
		choose(data, 2);
		click(data, R.id.tv_ok);
		AppRun.run(1500);
		String zone = text(data, R.id.tv_zone);
		assertFalse(zone.isEmpty());

		// The security question takes two OKs: one after choosing row 3, then one after typing the
		// answer.
		click(data, R.id.passwordquestion);
		AppRun.run(300);
		choose(data, 3);
		click(data, R.id.tv_ok);
		AccountsTest.type(data, R.id.et_modify, "panda");
		click(data, R.id.tv_ok);
		AppRun.run(1500);
		assertEquals(data.getString(R.string.personaldata_success), AppRun.lastToast());

		// After the helper's OK, isLogin turns false, the screen finishes and the log-in page
		// starts. The default of true makes the check fail if the key was never written.
		click(data, R.id.setting_cancel);
		dialogButton(data, "tvOk");
		Intent loginPage = AppRun.nextStarted(3000);
		assertFalse(SystemParameter.getInstance(data).getBoolean("isLogin", true));
		assertTrue(data.isFinishing());

		// Logging in again with secret1 reaches the home page, and the edits come back from the
		// server. The answer panda is shown masked as five stars.
		logIn(loginPage, name, "secret1");
		Activity home = AppRun.follow(10000);
		assertEquals(HomePageActivity.class, home.getClass());
		AppRun.run(1000);
		if (!((SlidingLayout) home.findViewById(R.id.slidingLayout)).isLeftLayoutVisible()) {
			click(home, R.id.iv_menu);
		}
		data = personalData(home);
		assertEquals("12345678", text(data, R.id.tv_qq));
		assertEquals(zone, text(data, R.id.tv_zone));
		assertEquals("我的生日？", text(data, R.id.tv_passwordquestion));
		assertEquals("*****", text(data, R.id.tv_passwordanswer));
	}

	@Test
	public void passwordChangeChecksTheEntriesThenAsksForALogInWithTheNewOne() throws Exception {
		String name = AccountsTest.newName();
		Activity data = personalData(newUserHome(name));
		click(data, R.id.qq); // an edit without the password keeps the stored one
		AccountsTest.type(data, R.id.et_modify, "12345678");
		click(data, R.id.tv_ok);
		AppRun.run(1500);
		AppRun.comeBackTo(data);
		AppRun.run(500);
		click(data, R.id.password);
		// Each refused entry keeps the dialog open and shows its own toast: an empty old password,
		// a wrong old password, and then a confirmation that differs.
		String[][] refused = { { "", "secret2", "secret2", data.getString(R.string.please_edit_old_pwd) },
				{ "wrong99", "secret2", "secret2", data.getString(R.string.incorrect_pwd) },
				{ "secret1", "secret2", "secret3", data.getString(R.string.ensure_passeword) } };
		for (String[] entry : refused) {
			AccountsTest.type(data, R.id.et_old_pwd, entry[0]);
			AccountsTest.type(data, R.id.et_new_pwd, entry[1]);
			AccountsTest.type(data, R.id.et_ensure_pwd, entry[2]);
			click(data, R.id.tv_ok);
			assertEquals(entry[3], AppRun.lastToast());
		}
		// Only the confirmation is retyped; the old and new fields still hold secret1 and secret2
		// from the last entry.
		AccountsTest.type(data, R.id.et_ensure_pwd, "secret2");
		click(data, R.id.tv_ok);
		Intent loginPage = AppRun.nextStarted(3000);

		// The server now refuses the old password with its error toast, and the new one reaches
		// the home page.
		Activity login = logIn(loginPage, name, "secret1");
		AppRun.run(2000);
		assertEquals("用户名或密码错误", AppRun.lastToast());
		AccountsTest.type(login, R.id.psWord, "secret2");
		click(login, R.id.loadTxtView);
		assertEquals(HomePageActivity.class, AppRun.follow(10000).getClass());
	}

	/** From the home page's package text: the list, a choice, the pre-order and Alipay. */
	private static Activity choosePackage(Activity packages, int row) throws Exception {
		// The buy button opens the choice list. OK on the chosen row places the pre-order and
		// calls PayTask, whose outcome follows setNextResultStatus.
		click(packages, R.id.tv_perchase_btn);
		AppRun.run(1000);
		choose(packages, row);
		dialogButton(packages, "tvOk");
		AppRun.run(3000);
		return packages;
	}

	@Test
	public void choosingAPackageEndsUnpaidAndUnlocksNothing() throws Exception {
		String name = AccountsTest.newName();
		Activity home = newUserHome(name);
		click(home, R.id.tv_package);
		Activity packages = AppRun.follow(5000);
		assertEquals(PackageIntrodunceActivity.class, packages.getClass());
		AppRun.run(1500);
		assertFalse(text(packages, R.id.tv_introduce_content).isEmpty());

		// With no status set, payment fails. The failure toast shows, the buy button is enabled
		// again, no order row is stored, and the daily tile still leads to the gate dialog.
		choosePackage(packages, 1);
		assertEquals("支付失败", AppRun.lastToast());
		assertTrue(packages.findViewById(R.id.tv_perchase_btn).isEnabled());
		assertEquals(new ArrayList<String>(), orders(name));

		packages.finish();
		click(home, R.id.ll_daily_test);
		assertEquals(DialogActivity.class.getName(), AppRun.nextStarted(2000).getComponent().getClassName());
	}

	@Test
	public void aPaidAnswerIsConfirmedOnceTheServerHasThePaymentAndTheOrderIsKept() throws Exception {
		String name = AccountsTest.newName();
		Activity data = personalData(newUserHome(name));
		click(data, R.id.package_prefer);
		Activity packages = AppRun.follow(5000);
		assertEquals(PackageIntrodunceActivity.class, packages.getClass());
		AppRun.run(1500);

		// With status "9000" set but no package on the server yet, the upload-fail dialog appears
		// and the order is kept with status 1.
		PayTask.setNextResultStatus("9000");
		choosePackage(packages, 0);
		assertEquals(packages.getString(R.string.package_upload_fail), dialogText(packages));
		dialogButton(packages, "tvCancle");
		assertEquals(List.of("半年做题套餐 1"), orders(name));

		// Once the server holds the package, the next buy click finds the open order and offers to
		// continue. Its OK confirms the order, shows the success toast and the end-date dialog,
		// and moves the row to status 2.
		AppRun.server().givePackage(name, "1", "2099-12-31");
		click(packages, R.id.tv_perchase_btn);
		AppRun.run(500);
		assertEquals("您当前有一笔订单尚未完成，请继续", dialogText(packages));
		dialogButton(packages, "tvOk");
		AppRun.run(2000);
		assertEquals("恭喜，该订单已经完成！", AppRun.lastToast());
		assertEquals("恭喜你，你已成功购买半年做题套餐优惠套餐！本套餐仅限于手机客户端使用;有效使用期限至2099-12-31!",
				dialogText(packages));
		assertEquals(List.of("半年做题套餐 2"), orders(name));
	}
}
