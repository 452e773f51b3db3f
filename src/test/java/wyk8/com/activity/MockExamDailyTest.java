/*
 * Exercises the two package-gated tiles that open paper lists (ll_composite and ll_knowledge), the
 * timed exam they start, the score report and its review, and the daily test with its count and
 * chapter settings. The exam part covers pause, save, time-out and submit. Papers and daily
 * sections open only with a valid package, so homeWithPackage grants one on the server and
 * restarts the app so the log-in brings it down. The gate test uses a new user without a package,
 * then one with an expired package. Exam state lives in PaperUseInfo, which the tests read through
 * ChapterPracticeTest.rows; the time-out test also writes it directly through DBManager's static
 * db field. The player, answer, click and dialog helpers come from ChapterPracticeTest.
 */
package wyk8.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wyk8.com.activity.ChapterPracticeTest.answer;
import static wyk8.com.activity.ChapterPracticeTest.click;
import static wyk8.com.activity.ChapterPracticeTest.inDialog;
import static wyk8.com.activity.ChapterPracticeTest.player;
import static wyk8.com.activity.ChapterPracticeTest.question;
import static wyk8.com.activity.ChapterPracticeTest.rows;
import static wyk8.com.activity.ChapterPracticeTest.shown;
import static wyk8.com.activity.ChapterPracticeTest.text;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import wyk8.com.dao.DBManager;
import wyk8.com.util.SystemParameter;

/** Comprehensive tests and past-paper mock exams (the timed exam and its report), the daily test. */
@RunWith(RobolectricTestRunner.class)
public class MockExamDailyTest {

	/** A new user whom the test's own call gives a package; the next start logs in again. */
	static Activity homeWithPackage() throws Exception {
		String name = AccountsTest.newName();
		// register must land on the home page. Its activity is dropped because restart() returns a
		// new one.
		assertEquals(HomePageActivity.class, AccountsTest.register(name).getClass());
		AppRun.server().givePackage(name, "1", "2099-12-31");
		return restart();
	}

	/** Starts the app again: the stored log-in takes the server's answer into T_Users. */
	static Activity restart() throws Exception {
		AppRun.launch();
		Activity home = AppRun.follow(20000);
		assertEquals(HomePageActivity.class, home.getClass());
		AppRun.run(1500);
		return home;
	}

	/** Opens a tile's paper list. */
	static ListView papers(Activity home, int tile) throws Exception {
		// Both tiles open ColligateExeActivity; the 1500 ms run lets its list load before the
		// ListView is returned.
		home.findViewById(tile).performClick();
		Activity list = AppRun.follow(5000);
		assertEquals(ColligateExeActivity.class, list.getClass());
		AppRun.run(1500);
		return (ListView) list.findViewById(R.id.colligate_list);
	}

	static void tap(ListView list, int i) {
		// The adapter builds row i afresh, so this also works for rows that are not laid out. The
		// row, its position and i as its id go to the item click listener.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}

	static String texts(View row, int... ids) {
		// Joins the text of each id with single spaces. Title, score and count give, for example,
		// "计算机应用基础第1套 总分：10分 总题数：8题".
		StringBuilder sb = new StringBuilder();
		for (int id : ids) {
			sb.append(sb.length() == 0 ? "" : " ").append(((TextView) row.findViewById(id)).getText());
		}
		return sb.toString();
	}

	static int icon(ListView list, int i) {
		ImageView icon = (ImageView) list.getAdapter().getView(i, null, list).findViewById(R.id.verseIcon);
		// 0 stands for a hidden icon; otherwise the result is the drawable's resource id. The exam
		// test sees 0 before any attempt, ic_will_hand_paper for a saved attempt and
		// ic_hand_papered after hand-in.
		return icon.getVisibility() == View.VISIBLE ? shadowOf(icon.getDrawable()).getCreatedFromResId() : 0;
	}

	/** The report's figures and its table of chapters. */
	static List<String> report(Activity report) {
		List<String> out = new ArrayList<String>();
		for (int id : new int[] { R.id.tv_score_count, R.id.tv_colligate_total, R.id.tv_colligate_right,
				R.id.tv_colligate_wrong, R.id.tv_colligate_undone }) {
			// A figure can hold a line break between label and value; replacing it with a space
			// gives strings like "试卷得分 1分".
			out.add(text(report, id).replace('\n', ' '));
		}
		ListView table = (ListView) report.findViewById(R.id.lv_colligate_answerlist);
		// Each table row adds name, count and percentage in that order, for example "第二章 计算机网络基础
		// 0/4 0%".
		for (int i = 0; i < table.getAdapter().getCount(); i++) {
			out.add(texts(table.getAdapter().getView(i, null, table), R.id.verselistName,
					R.id.total_number, R.id.total_score));
		}
		return out;
	}

	@Test
	public void aMockExamGoesToItsReport_whichTheListReopensForTheReviewAndARetake() throws Exception {
		Activity home = homeWithPackage();
		// PaperUseInfo rows are kept under this student id, which the last query uses.
		String user = SystemParameter.getStudentInfoID(home);
		ListView papers = papers(home, R.id.ll_knowledge);
		Activity list = ChapterPracticeTest.activity(papers);
		assertEquals("真题模拟", text(list, R.id.tv_title));
		// The knowledge tile's list holds one paper worth 10 points over 8 questions, with no icon
		// before any attempt.
		assertEquals(1, papers.getCount());
		assertEquals("计算机应用基础第1套 总分：10分 总题数：8题", texts(papers.getAdapter().getView(0, null, papers),
				R.id.verselistTitle, R.id.total_score, R.id.total_number));
		assertEquals(0, icon(papers, 0));

		tap(papers, 0);
		ViewFlipper exam = player(AppRun.follow(5000));
		Activity e = ChapterPracticeTest.activity(exam);
		// The clock counts down from an hour, and a few seconds may pass before it is read, hence
		// the 00:59:5x alternative.
		assertTrue(text(e, R.id.tv_title), text(e, R.id.tv_title).matches("00:59:5\\d|01:00:00"));
		assertEquals("1/8", text(e, R.id.ib_current_subject));
		assertEquals("第1题．世界上第一台电子计算机ENIAC诞生于哪一年？", question(exam));
		answer(exam, 0); // right
		answer(exam, 0); // wrong: the timed exam moves on without showing the answer
		// The two answers move the player to question 3, one right and one wrong, and the report
		// counts both.
		assertEquals("3/8", text(e, R.id.ib_current_subject));

		// Pause reports 2 of 8 done and stops the clock. The clock must not change over 2.1 s, and
		// it runs again only after the dialog's single button.
		click(exam, R.id.btn_pause);
		assertEquals("共8道题，您已完成2道题，剩余6道题未作答", ((TextView) inDialog(R.id.tv_content)).getText().toString());
		String clock = text(e, R.id.tv_title);
		AppRun.run(2100);
		assertEquals(clock, text(e, R.id.tv_title));
		inDialog(R.id.tv_ok_one).performClick();
		AppRun.run(2100);
		assertFalse(clock.equals(text(e, R.id.tv_title)));

		// Submit goes straight to the report. One right answer of 8 gives 1 point, with 1 wrong
		// and 6 unanswered; by chapter that is 1/4 (25%) in chapter one and 0/4 in chapter two.
		click(exam, R.id.btn_submit);
		Activity report = AppRun.follow(3000);
		assertEquals(ColligatePerformanceAnalysisActivity.class, report.getClass());
		AppRun.run(500);
		List<String> figures = List.of("试卷得分 1分", "总题数 8", "答对题数 1", "答错题数 1", "未答题数 6",
				"第一章 计算机基础知识 1/4 25%", "第二章 计算机网络基础 0/4 0%");
		assertEquals(figures, report(report));

		// The review is titled exam_report; moving down to question 2 shows the wrong answer A
		// next to the right answer B.
		report.findViewById(R.id.tv_see_examlanalyse).performClick();
		ViewFlipper review = player(AppRun.follow(3000));
		Activity r = ChapterPracticeTest.activity(review);
		assertEquals(r.getString(R.string.exam_report), text(r, R.id.tv_title));
		click(review, R.id.ib_down);
		assertEquals("您的答案：A", shown(review, R.id.tv_user_answer));
		assertEquals("正确答案：B", shown(review, R.id.tv_answer));
		// leave unwinds to the given activity, first from the review to the report, then from the
		// report to the paper list.
		AppRun.leave(r, report);
		AppRun.leave(report, list);

		// the finished paper opens its stored report
		assertEquals(R.drawable.ic_hand_papered, icon(papers, 0));
		// A handed-in paper now opens its stored report directly, with the same figures. Its
		// review starts at question 1 with that attempt's answer.
		tap(papers, 0);
		report = AppRun.follow(3000);
		assertEquals(ColligatePerformanceAnalysisActivity.class, report.getClass());
		AppRun.run(1500);
		assertEquals(figures, report(report));
		report.findViewById(R.id.tv_see_examlanalyse).performClick();
		review = player(AppRun.follow(3000));
		assertEquals("1/8", text(ChapterPracticeTest.activity(review), R.id.ib_current_subject));
		assertEquals("您的答案：A", shown(review, R.id.tv_user_answer));
		AppRun.leave(ChapterPracticeTest.activity(review), report);

		// a retake replaces the stored attempt with a new one
		report.findViewById(R.id.tv_next_cover).performClick();
		// The retake starts at question 1 with a full clock. After it starts, the user's
		// PaperUseInfo still holds exactly one row, with IsFinish 1.
		exam = player(AppRun.follow(3000));
		Activity again = ChapterPracticeTest.activity(exam);
		assertEquals("1/8", text(again, R.id.ib_current_subject));
		assertTrue(text(again, R.id.tv_title), text(again, R.id.tv_title).matches("00:59:5\\d|01:00:00"));
		AppRun.run(500);
		assertEquals(List.of("1"), rows(home, "select IsFinish from PaperUseInfo where StudentInfoID = ?", user));
	}

	@Test
	public void timeRunningOutSubmitsTheExam() throws Exception {
		// After one answer, back offers to give up, and that dialog's OK saves the unfinished
		// attempt; the list then marks the paper with ic_will_hand_paper.
		Activity home = homeWithPackage();
		ListView papers = papers(home, R.id.ll_composite);
		Activity list = ChapterPracticeTest.activity(papers);
		tap(papers, 0);
		ViewFlipper exam = player(AppRun.follow(5000));
		answer(exam, 0);
		click(exam, R.id.btn_back);
		assertEquals(list.getString(R.string.exam_is_giveup), ((TextView) inDialog(R.id.tv_content)).getText().toString());
		inDialog(R.id.tv_ok).performClick(); // save and leave
		AppRun.leave(ChapterPracticeTest.activity(exam), list);
		assertEquals(R.drawable.ic_will_hand_paper, icon(papers, 0));

		// the saved attempt has used 59:57 of its hour in earlier sittings
		SQLiteDatabase db = (SQLiteDatabase) field(DBManager.class, "db");
		// 3597 s used of 3600 leaves 3 s. The reopened exam therefore shows 00:00:03, resumes at
		// question 2 after the one answered, and first shows exam_dialog_hasunfinish.
		db.execSQL("update PaperUseInfo set ExamUseTime = 3597 where StudentInfoID = ?",
				new Object[] { SystemParameter.getStudentInfoID(home) });
		tap(papers, 0);
		exam = player(AppRun.follow(5000));
		Activity e = ChapterPracticeTest.activity(exam);
		assertEquals("00:00:03", text(e, R.id.tv_title));
		assertEquals("2/8", text(e, R.id.ib_current_subject));
		assertEquals(e.getString(R.string.exam_dialog_hasunfinish),
				((TextView) inDialog(R.id.tv_content)).getText().toString());
		// Dismissing the dialog lets the clock run. Within 15 s it reaches zero and the exam
		// submits by itself, finishing the player.
		inDialog(R.id.tv_ok_one).performClick();

		Activity report = AppRun.follow(15000);
		assertEquals(ColligatePerformanceAnalysisActivity.class, report.getClass());
		assertTrue(e.isFinishing());
		// The time used is the full 3600 s, shown as 60分0秒. The one saved answer counts as right
		// and the other seven as unanswered, and the stored row reads back as "0 3600".
		assertEquals("作答用时\n60分0秒", text(report, R.id.tv_score_time));
		assertEquals(List.of("试卷得分 1分", "总题数 8", "答对题数 1", "答错题数 0", "未答题数 7"),
				report(report).subList(0, 5));
		AppRun.run(500);
		assertEquals(List.of("0 3600"), rows(home, "select IsFinish, ExamUseTime from PaperUseInfo"
				+ " where StudentInfoID = ?", SystemParameter.getStudentInfoID(home)));
	}

	static Object field(Class<?> c, String name) throws Exception {
		// Reads a static field by reflection, hence f.get(null); it is used here for DBManager's
		// database handle.
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}

	/** The package page that the gate offers. */
	static void offersThePackagePage(View button) throws Exception {
		button.performClick();
		Intent next = AppRun.nextStarted(3000);
		// The click must start PackageIntrodunceActivity within 3 s, which is checked through the
		// started intent's component.
		assertEquals(PackageIntrodunceActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void withoutAValidPackageNoPaperOpensAndBothTilesOfferThePackagePage() throws Exception {
		// A new user has no package: each tile's first paper and the daily test open
		// DialogActivity, whose button leads to the package page.
		String name = AccountsTest.newName();
		Activity home = AccountsTest.register(name);
		AppRun.run(1000);
		for (int tile : new int[] { R.id.ll_composite, R.id.ll_knowledge }) {
			ListView papers = papers(home, tile);
			tap(papers, 0);
			Activity dialog = AppRun.follow(3000);
			assertEquals(DialogActivity.class, dialog.getClass());
			assertEquals("综合测试和真题模拟需要购买套餐后才能使用，购买套餐后可使用全部题库。", text(dialog, R.id.tv_content_display));
			offersThePackagePage(dialog.findViewById(R.id.tv_know_ok));
			// The paper list is finished, so the next tile is opened from the home page again.
			ChapterPracticeTest.activity(papers).finish();
		}
		home.findViewById(R.id.ll_daily_test).performClick();
		Activity dialog = AppRun.follow(3000);
		assertEquals(DialogActivity.class, dialog.getClass());
		offersThePackagePage(dialog.findViewById(R.id.tv_know_ok));

		// an expired package: the code's own dialog tells so and offers the package page
		AppRun.server().givePackage(name, "1", "2000-01-01");
		// A package that ended in 2000 is expired after the restart. The daily tile and a paper
		// now show a DialogHelper dialog whose text begins with the expiry notice and then the buy
		// date, and its OK offers the package page.
		home = restart();
		String expired = "你购买的 \"半年做题套餐\"套餐已过期！\r\n购买日期:";
		home.findViewById(R.id.ll_daily_test).performClick();
		assertTrue(((TextView) inDialog(R.id.tv_content)).getText().toString().startsWith(expired));
		offersThePackagePage(inDialog(R.id.tv_ok));
		tap(papers(home, R.id.ll_composite), 0);
		assertTrue(((TextView) inDialog(R.id.tv_content)).getText().toString().startsWith(expired));
		offersThePackagePage(inDialog(R.id.tv_ok));
	}

	@Test
	public void theDailyTestFollowsItsCountAndChapterRangeAndCountsAFinishedSection() throws Exception {
		Activity home = homeWithPackage();
		// The daily screen starts at 0 of 5 a day and lists two sections of 5 questions each.
		home.findViewById(R.id.ll_daily_test).performClick();
		Activity daily = AppRun.follow(3000);
		assertEquals(DailyTestActivity.class, daily.getClass());
		AppRun.run(1500);
		ListView sections = (ListView) daily.findViewById(R.id.lv_recomend_list);
		assertEquals("0/5次", text(daily, R.id.tv_finish_num));
		assertEquals(2, sections.getCount());
		assertEquals("计算机概述 (共5题)", texts(sections.getAdapter().getView(0, null, sections),
				R.id.verselistItem, R.id.verselistTotal));

		// btn_delete's intent is started by hand with AppRun.start, so returnResult can later hand
		// the set screen's result back to daily.
		daily.findViewById(R.id.btn_delete).performClick();
		Intent started = AppRun.nextStarted(3000);
		Activity set = AppRun.start(started);
		assertEquals(DailyTestSetActivity.class, set.getClass());
		AppRun.run(1500);
		ListView chapters = (ListView) set.findViewById(R.id.lv_chapter_select);
		assertEquals("第一章 计算机基础知识", texts(chapters.getAdapter().getView(0, null, chapters), R.id.verselistItem));
		CheckBox first = (CheckBox) chapters.getAdapter().getView(0, null, chapters).findViewById(R.id.cb_message_checkor);
		assertTrue(first.isChecked());
		first.performClick(); // chapter 1 out of the range
		// five a day do not fit the range's one section: the count drops to one
		set.findViewById(R.id.btn_back).performClick();
		// The first back only warns and lowers the count, keeping the screen open; the second back
		// closes it.
		assertEquals("当前设置的章节范围内最大练习次数仅1次", AppRun.lastToast());
		assertFalse(set.isFinishing());
		set.findViewById(R.id.btn_back).performClick();
		assertTrue(set.isFinishing());
		// returnResult delivers the set screen's answer to daily. The reloaded screen shows 0/1
		// and the one remaining section, which comes from chapter two.
		AppRun.returnResult(daily, started, set);
		AppRun.run(1500);
		assertEquals("0/1次", text(daily, R.id.tv_finish_num));
		assertEquals(1, sections.getCount());
		assertEquals("网络概述 (共5题)", texts(sections.getAdapter().getView(0, null, sections),
				R.id.verselistItem, R.id.verselistTotal));

		// The section starts a 5-question player. One answer and a submit lead to the chapter
		// report, and back on the daily screen the count reads 1/1 and the row is marked finished.
		tap(sections, 0);
		ViewFlipper exam = player(AppRun.follow(5000));
		assertEquals("1/5", text(ChapterPracticeTest.activity(exam), R.id.ib_current_subject));
		assertEquals("第1题．按覆盖范围划分，一所学校内部的校园网一般属于（　）。", question(exam));
		answer(exam, 0);
		click(exam, R.id.btn_submit);
		Activity report = AppRun.follow(3000);
		assertEquals(ChapterPerformanceAnalysisActivity.class, report.getClass());
		AppRun.leave(report, daily);
		assertEquals("1/1次", text(daily, R.id.tv_finish_num));
		assertEquals("网络概述 (已完成)", texts(sections.getAdapter().getView(0, null, sections),
				R.id.verselistItem, R.id.verselistTotal));
		tap(sections, 0);
		// A finished section refuses to open again and shows a toast instead.
		assertEquals("您已完成本套试卷的训练", AppRun.lastToast());

		// the next visit the same day keeps the day's list
		daily.finish();
		// Reopening the tile on the same day must keep the stored count and the one-section list.
		home.findViewById(R.id.ll_daily_test).performClick();
		daily = AppRun.follow(3000);
		AppRun.run(1500);
		assertEquals("1/1次", text(daily, R.id.tv_finish_num));
		assertEquals(1, ((ListView) daily.findViewById(R.id.lv_recomend_list)).getCount());
	}
}
