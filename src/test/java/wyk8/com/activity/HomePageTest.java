/*
 * Drives the app from its start to the home page and checks what that page shows and starts. It
 * covers the user name, the chosen subject and the package line, the left-menu subject switch and
 * the extras that switch passes to the chapter and composite screens, the offered question-bank
 * update and what it writes to Phone.db, and the menu-key exit overlay. The static helpers (next,
 * logIn, register, shown, menuKey, text) are also used by the other test classes here to reach the
 * home page and to find dialog views. AppRun.launch restarts the app within a test, so state kept
 * on the device and on the server carries over to the next start.
 */
package wyk8.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import wyk8.com.dao.DBManager;
import wyk8.com.entity.SubjectChapter;
import wyk8.com.entity.SubjectPager;
import wyk8.com.entity.SubjectSection;
import wyk8.com.util.SystemParameter;

/** Home page: user, subject and package; subject switch; question-bank update; the exit overlay. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

	/** Follows the app to the next activity it starts, which must be of this class. */
	static Activity next(Class<? extends Activity> wanted, long timeoutMs) throws Exception {
		// The null check comes first, so a start that never happens fails here rather than as a
		// NullPointerException on getClass.
		Activity next = AppRun.follow(timeoutMs);
		assertNotNull(next);
		assertEquals(wanted, next.getClass());
		return next;
	}

	/** From the start: the intro page's log-in button, the name and password, the home page. */
	static Activity logIn(String name, String password) throws Exception {
		AccountsTest.login(name, password);
		// 10000 ms bounds the log-in round trip. The further 1500 ms after arriving lets the home
		// page's own start-up work settle before callers look; that work includes the bank-update
		// dialog the update test expects.
		Activity home = next(HomePageActivity.class, 10000);
		AppRun.run(1500);
		return home;
	}

	/** From the start: the intro page's register button, the form, the home page. */
	static Activity register(String name) throws Exception {
		// AccountsTest.register already follows to the activity after the form, so only its class
		// is checked here.
		Activity home = AccountsTest.register(name);
		assertEquals(HomePageActivity.class, home.getClass());
		AppRun.run(1500);
		return home;
	}

	/** The shown view with this id in any window (DialogHelper shows its dialogs as windows). */
	static View shown(int id) {
		// Dialogs are separate windows that Activity.findViewById cannot reach, so every root view
		// the window manager holds is searched. The first match that is actually shown wins, which
		// skips a view with this id that exists but is not visible.
		WindowManagerGlobal g = WindowManagerGlobal.getInstance();
		for (String name : g.getViewRootNames()) {
			View v = g.getRootView(name).findViewById(id);
			if (v != null && v.isShown()) {
				return v;
			}
		}
		// null means no visible view has the id; tests use this to assert that a dialog is absent.
		return null;
	}

	/** The menu key, as the window delivers it. */
	static void menuKey(Activity a) {
		View decor = a.getWindow().getDecorView();
		// Both halves go through the decor view, so the activity's key handling sees the same
		// down/up pair a real key press produces.
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void showsUserSubjectAndPackageAndTheChosenSubjectGoesToEveryFeature() throws Exception {
		// A fresh registration starts on the default subject and shows the prompt about packages
		// rather than an end date.
		String name = AccountsTest.newName();
		Activity home = register(name);
		assertEquals(name, text(home, R.id.tv_username));
		assertEquals("计算机应用基础", text(home, R.id.sub_type_text));
		assertEquals("了解优惠套餐", text(home, R.id.tv_package));

		// a package bought meanwhile shows at the next start; the bank now holds a second subject
		assertTrue(AppRun.server().givePackage(name, "1", "2099-12-31"));
		// The row goes straight into the app's own database file, so the left menu must list
		// subjects read from T_Subject. The three values follow that table's column order.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(home.getDatabasePath("Phone.db").getPath(),
				null, SQLiteDatabase.OPEN_READWRITE);
		db.execSQL("INSERT INTO T_Subject VALUES (2, '计算机网络技术', '')");
		db.close();
		AppRun.launch();
		home = next(HomePageActivity.class, 20000);
		AppRun.run(1500);
		assertEquals(name, text(home, R.id.tv_username));
		assertEquals("套餐有效期至:2099-12-31", text(home, R.id.tv_package));

		// After the menu opens, the 300 ms run lets the subject list fill and lay out;
		// getChildAt(1) is only non-null once the rows exist as children.
		home.findViewById(R.id.iv_menu).performClick();
		ListView subjects = (ListView) home.findViewById(R.id.lv_left_subject);
		AppRun.run(300);
		assertEquals(2, subjects.getCount());
		// Choosing row 1 must both relabel the home page and store the id "2" under
		// chooseSubjectId.
		subjects.performItemClick(subjects.getChildAt(1), 1, 1);
		assertEquals("计算机网络技术", text(home, R.id.sub_type_text));
		assertEquals("2", SystemParameter.getInstance(home).getString("chooseSubjectId", ""));

		// Both tiles must carry the switched subject: the chapter screen gets the id and the name
		// as extras, while the composite screen gets only the name, under c_name.
		home.findViewById(R.id.ll_chapter).performClick();
		Intent chapter = AppRun.nextStarted(1000);
		assertEquals(SectionActivity.class.getName(), chapter.getComponent().getClassName());
		assertEquals("2", chapter.getStringExtra("chooseSubjectId"));
		assertEquals("计算机网络技术", chapter.getStringExtra("subject"));
		home.findViewById(R.id.ll_composite).performClick();
		Intent composite = AppRun.nextStarted(1000);
		assertEquals(ColligateExeActivity.class.getName(), composite.getComponent().getClassName());
		assertEquals("计算机网络技术", composite.getStringExtra("c_name"));
	}

	@Test
	public void aNewerBankIsOfferedAndItsRowsReachTheChapterListThenNothingMoreIsOffered()
			throws Exception {
		// The demo account's local bank is older than the server's, so the update dialog is
		// already up after log-in; its OK button carries the text checked here.
		Activity home = logIn("demo", "123456");
		View ok = shown(R.id.tv_ok);
		assertNotNull(ok);
		assertEquals("更新", ((TextView) ok).getText().toString());
		ok.performClick();
		AppRun.run(3000);
		assertEquals("试卷更新完成", AppRun.lastToast());

		// Question 1007 and its four options must exist locally after the update, which shows that
		// rows were written and not only the version changed.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(home.getDatabasePath("Phone.db").getPath(),
				null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery("SELECT C_MQuestionTitle FROM T_QuestionInfo WHERE I_QuestionInfoID = ?",
				new String[] { "1007" });
		assertTrue(c.moveToNext());
		assertEquals("CPU的中文名称是（　）。", c.getString(0));
		c.close();
		c = db.rawQuery("SELECT count(*) FROM T_Options WHERE I_QuestionInfoID = 1007", null);
		c.moveToNext();
		assertEquals(4, c.getInt(0));
		c.close();
		db.close();
		// The stored version must now equal the server's; the restart at the end relies on this to
		// offer nothing.
		assertEquals("1300000001", DBManager.getInstance(home).queryVersion());
		// Pager 7 must appear under section 11 in the nested chapter list that querySection2
		// builds, so the update reaches what the chapter screen lists and not only the raw tables.
		// The flag is OR-ed, so one match anywhere is enough.
		boolean listed = false;
		for (SubjectChapter chapter : DBManager.getInstance(home).querySection2("1", "1")) {
			for (SubjectSection section : chapter.getSections()) {
				for (SubjectPager pager : section.getPagers()) {
					listed |= "7".equals(pager.getPager_id()) && "11".equals(section.getQuarter_id());
				}
			}
		}
		assertTrue(listed);

		// the next start: the local bank is as new as the server's, so nothing is offered
		AppRun.launch();
		next(HomePageActivity.class, 20000);
		AppRun.run(1500);
		assertNull(shown(R.id.tv_ok));
	}

	@Test
	public void theMenuKeyOpensTheExitOverlayThatClosesOnATapOutsideAndQuitsOnItsItem()
			throws Exception {
		// The menu key starts MenuOutActivty as an activity of its own, not a dialog.
		Activity home = logIn("demo", "123456");
		menuKey(home);
		// A click on the parent of ll_menu, the area around the item, must finish only the overlay
		// and leave the home page running.
		Activity overlay = next(MenuOutActivty.class, 1000);
		((View) overlay.findViewById(R.id.ll_menu).getParent()).performClick();
		assertTrue(overlay.isFinishing());
		assertFalse(home.isFinishing());

		menuKey(home);
		overlay = next(MenuOutActivty.class, 1000);
		// A click on the item itself finishes the home page and kills the process, which
		// ShadowProcess records instead of really killing it.
		overlay.findViewById(R.id.ll_menu).performClick();
		assertTrue(home.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
