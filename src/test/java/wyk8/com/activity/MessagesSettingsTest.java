/*
 * Checks the screens reached from the home page's message mark and from the left menu's settings.
 * These are pushed messages from arrival to deletion, day and night mode across a restart, the
 * feedback form with its local and server copies, the update check, and the rows that only start
 * other screens or intents. Messages are fed in through the push library's delivery call, so the
 * app's own notification handling runs. settings() is the shared route to SettingActivity; it
 * first declines the bank update that the home page offers after log-in or registration. Helpers
 * from HomePageTest and AccountsTest do the log-in, the dialog lookup and the typing.
 */
package wyk8.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Reply;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import wyk8.com.util.SystemParameter;

/** Messages and settings: pushed messages, day/night, FAQ, feedback, about, update check, share. */
@RunWith(RobolectricTestRunner.class)
public class MessagesSettingsTest {

	/** A message as the push service hands it over; alias null for a message to everyone. */
	static UMessage push(String title, String alias) {
		// A null alias makes a message to everyone and a user name makes a personal one. Every
		// message carries a webUrl extra built from the title's length, and deliverNotification
		// hands it to the app's push handling.
		UMessage m = new UMessage();
		m.title = title;
		m.text = title + "的内容";
		m.alias = alias;
		m.extra = new HashMap<String, String>();
		m.extra.put("webUrl", "http://news.example/" + title.length() + ".html");
		PushAgent.getInstance(RuntimeEnvironment.getApplication()).deliverNotification(m);
		return m;
	}

	static int drawableOf(ImageView v) {
		// Reads the drawable resource the image was created from, so a selector swap can be
		// compared by resource id.
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	/** A finger held on the view for the long-press time. */
	static void longPress(ListView list, View row) {
		// DOWN and UP share the downTime t. The looper is idled for twice the long-press timeout
		// between them, so the list's pending long-press check fires while the finger is still
		// down.
		long t = SystemClock.uptimeMillis();
		float x = row.getWidth() / 2f;
		// y is the row's middle in the list's coordinates, because the events are sent to the list
		// and not to the row.
		float y = row.getTop() + row.getHeight() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(
				Duration.ofMillis(2 * ViewConfiguration.getLongPressTimeout()));
		list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(),
				MotionEvent.ACTION_UP, x, y, 0));
	}

	/** From the home page (declining the bank update it offers) through the left menu to settings. */
	static Activity settings(Activity home) throws Exception {
		// The decline button must be visible; with no update dialog up, shown returns null and
		// this call throws.
		HomePageTest.shown(R.id.tv_cancle).performClick();
		home.findViewById(R.id.iv_menu).performClick();
		home.findViewById(R.id.tv_my_set).performClick();
		return HomePageTest.next(SettingActivity.class, 2000);
	}

	@Test
	public void aPushedMessageIsMarkedOnTheHomePageReadInTheListAndDeletedOnLongPress()
			throws Exception {
		Activity home = HomePageTest.logIn("demo", "123456");
		// The mark starts as the plain message selector and must switch to the "new" selector once
		// a message has arrived.
		ImageView mark = (ImageView) home.findViewById(R.id.ib_message);
		assertEquals(R.drawable.selector_message_btn, drawableOf(mark));
		// A broadcast and a personal message for demo are pushed; the 3500 ms after the second
		// covers the app's handling before the mark is checked.
		push("全体通知", null);
		AppRun.run(300);
		UMessage personal = push("个人通知", "demo");
		AppRun.run(3500);
		assertEquals(R.drawable.selector_message_new, drawableOf(mark));
		// tapping the notification while the app is showing starts nothing
		PushAgent.getInstance(home).clickNotification(personal);
		// nextStarted(300) returning null is the proof that the click started no activity.
		assertNull(AppRun.nextStarted(300));

		mark.performClick();
		Activity messages = HomePageTest.next(MessageActivity.class, 2000);
		AppRun.run(500);
		// Both messages are listed newest first: the personal one, pushed second, is row 0 and
		// starts unread.
		ListView list = (ListView) messages.findViewById(R.id.lv_message);
		assertEquals(2, list.getCount());
		View row = list.getChildAt(0);
		assertEquals("个人通知", ((TextView) row.findViewById(R.id.tv_message_title)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_message_unread).getVisibility());
		// Opening row 0 shows it in MessageDisplayActivity. After that screen finishes and the
		// list comes back, row 0 must lose its unread dot, while row 1, never opened, keeps its
		// dot.
		list.performItemClick(row, 0, 0);
		Activity display = HomePageTest.next(MessageDisplayActivity.class, 2000);
		assertEquals("个人通知", ((TextView) display.findViewById(R.id.tv_message_title)).getText().toString());
		display.finish();
		AppRun.run(300);
		AppRun.comeBackTo(messages);
		AppRun.run(500);
		row = list.getChildAt(0);
		assertEquals(View.GONE, row.findViewById(R.id.iv_message_unread).getVisibility());
		assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.iv_message_unread).getVisibility());

		// The long press brings up a popup window with a delete item. After the delete, only the
		// broadcast remains and the success toast shows.
		longPress(list, row);
		View delete = HomePageTest.shown(R.id.tv_message_popup_down);
		assertNotNull(delete);
		delete.performClick();
		AppRun.run(1000);
		assertEquals(1, list.getCount());
		assertEquals("全体通知", ((TextView) list.getChildAt(0).findViewById(R.id.tv_message_title))
				.getText().toString());
		assertEquals(messages.getString(R.string.message_detele_success), AppRun.lastToast());
	}

	@Test
	public void nightModeChosenInSettingsStylesTheHomePageAndIsKeptAtTheNextStart() throws Exception {
		// exmaMode holds 1 for day and 2 for night. Each read passes the opposite value as its
		// default, so the assertion fails if the key was never written.
		Activity home = HomePageTest.logIn("demo", "123456");
		ImageView appName = (ImageView) home.findViewById(R.id.sub_img);
		assertEquals(R.drawable.app_name, drawableOf(appName));
		Activity setting = settings(home);
		setting.findViewById(R.id.iv_light).performClick();
		assertEquals(2, SystemParameter.getInstance(setting).getInt("exmaMode", 1));
		setting.finish();
		// Coming back to the home page must restyle it without a restart: the logo switches to its
		// night drawable.
		AppRun.comeBackTo(home);
		assertEquals(R.drawable.app_name_night, drawableOf(appName));

		// After a restart the stored mode must still apply; switching back to day then stores 1
		// again.
		AppRun.launch();
		home = HomePageTest.next(HomePageActivity.class, 20000);
		assertEquals(R.drawable.app_name_night, drawableOf((ImageView) home.findViewById(R.id.sub_img)));
		setting = settings(home);
		setting.findViewById(R.id.iv_day).performClick();
		assertEquals(1, SystemParameter.getInstance(setting).getInt("exmaMode", 2));
	}

	@Test
	public void feedbackIsRefusedWhenEmptyThenKeptByUmengAndStoredByTheServer() throws Exception {
		// A fresh user is used, so the server holds no earlier feedback under this name.
		String name = AccountsTest.newName();
		settings(HomePageTest.register(name)).findViewById(R.id.setting_suggestion).performClick();
		Activity suggestion = HomePageTest.next(SuggestionActivity.class, 2000);
		// Submitting empty text must show the refusal toast and send nothing to the server.
		suggestion.findViewById(R.id.suggestion_sub).performClick();
		AppRun.run(300);
		assertEquals(suggestion.getString(R.string.unable_input_null_message), AppRun.lastToast());
		assertTrue(AppRun.server().feedbackOf(name).isEmpty());

		// The sent text joins the content and the contact with a contact label. The same string
		// must reach both the server's list for the user and the last reply of the Umeng default
		// conversation.
		AccountsTest.type(suggestion, R.id.suggestion_content, "希望增加更多网络基础的题目");
		AccountsTest.type(suggestion, R.id.et_contact, "13800000000");
		suggestion.findViewById(R.id.suggestion_sub).performClick();
		AppRun.run(2000);
		String sent = "希望增加更多网络基础的题目,联系方式:13800000000";
		assertEquals(suggestion.getString(R.string.message_commit_success), AppRun.lastToast());
		// A successful send finishes the suggestion screen.
		assertTrue(suggestion.isFinishing());
		assertEquals(1, AppRun.server().feedbackOf(name).size());
		assertEquals(sent, AppRun.server().feedbackOf(name).get(0));
		List<Reply> kept = new FeedbackAgent(suggestion).getDefaultConversation().getReplyList();
		assertEquals(sent, kept.get(kept.size() - 1).getContent());
	}

	@Test
	public void theUpdateCheckShowsTheNoUpdateAnswer() throws Exception {
		// The no-update answer comes as a toast, and the progress indicator must not be showing
		// once the check is over.
		Activity setting = settings(HomePageTest.logIn("demo", "123456"));
		setting.findViewById(R.id.setting_update).performClick();
		AppRun.run(1000);
		assertEquals("已经是最新版本无需更新...", AppRun.lastToast());
		assertFalse(((BaseActivity) setting).isProgressBarShow());
	}

	@Test
	public void theOtherRowsOpenTheirScreensAndIntents() throws Exception {
		// Each row either starts an activity, checked by class through next, or an outside intent,
		// checked through nextStarted by its action and data.
		Activity setting = settings(HomePageTest.logIn("demo", "123456"));
		setting.findViewById(R.id.setting_usual_question).performClick();
		HomePageTest.next(UsualQuestionActivity.class, 2000).findViewById(R.id.tv_check_more)
				.performClick();
		Intent more = AppRun.nextStarted(500);
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals("http://www.exam-app.example/page/questions", more.getDataString());

		setting.findViewById(R.id.setting_about).performClick();
		Activity about = HomePageTest.next(AboutTorlenorActivity.class, 2000);
		about.findViewById(R.id.about_website).performClick();
		assertEquals("http://www.exam-app.example", AppRun.nextStarted(500).getDataString());
		about.findViewById(R.id.about_call).performClick();
		Intent call = AppRun.nextStarted(500);
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:400-000-0000", call.getDataString());
		about.findViewById(R.id.about_service_item).performClick();
		HomePageTest.next(PrivacyActivity.class, 2000);

		setting.findViewById(R.id.setting_share).performClick();
		// Share goes through a chooser, so the share text is on the inner intent held under
		// EXTRA_INTENT.
		Intent share = AppRun.nextStarted(500);
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(setting.getString(R.string.share_content), send.getStringExtra(Intent.EXTRA_TEXT));

		// The download row first asks through a DialogHelper dialog, and only that dialog's OK
		// starts the download link intent.
		setting.findViewById(R.id.setting_download).performClick();
		HomePageTest.shown(R.id.tv_ok).performClick();
		assertEquals("http://downloads.example/cj_down.htm", AppRun.nextStarted(500).getDataString());

		setting.findViewById(R.id.setting_wei_xin).performClick();
		// The setting_wei_xin row opens a DialogActivity whose OK button finishes it.
		Activity notice = HomePageTest.next(DialogActivity.class, 2000);
		notice.findViewById(R.id.tv_ok_button).performClick();
		assertTrue(notice.isFinishing());
	}
}
