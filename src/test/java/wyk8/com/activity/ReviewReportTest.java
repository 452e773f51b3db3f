/*
 * Exercises the review screens reached from the home page: wrong answers, hard marks, notes with
 * their search, and the ability report. Each test first practises a paper with
 * ChapterPracticeTest's player helpers. Each test registers a fresh user, answers in the player,
 * hands in, then opens a review screen. The instance fields home and review are set by practise
 * and open and read later by back, so practise must come before open, and open before back. Lists
 * are read by building each adapter row directly, and some assertions query the app database
 * through ChapterPracticeTest.rows.
 */
package wyk8.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static wyk8.com.activity.ChapterPracticeTest.activity;
import static wyk8.com.activity.ChapterPracticeTest.answer;
import static wyk8.com.activity.ChapterPracticeTest.click;
import static wyk8.com.activity.ChapterPracticeTest.player;
import static wyk8.com.activity.ChapterPracticeTest.question;
import static wyk8.com.activity.ChapterPracticeTest.shown;
import static wyk8.com.activity.ChapterPracticeTest.text;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import wyk8.com.entity.KenNode;
import wyk8.com.view.KenTreeListView;
import wyk8.com.view.PointView;

/** Review: wrong answers, hard questions, notes and their search, the ability report. */
@RunWith(RobolectricTestRunner.class)
public class ReviewReportTest {

	/**
	 * Set by practise or by the test itself, and used by open and report to tap the home page's
	 * tiles.
	 */
	private Activity home;
	/** The review screen of the test, resumed when the user comes back from the player. */
	private Activity review;

	/** From a fresh start: registers a user and opens section 1's first paper in the player. */
	ViewFlipper practise() throws Exception {
		home = AccountsTest.register(AccountsTest.newName());
		assertEquals(HomePageActivity.class, home.getClass());
		AppRun.run(1000);
		// Opens the tree from the home page and picks the paper row titled 第1套, returning its
		// question flipper.
		return ChapterPracticeTest.paper(ChapterPracticeTest.tree(home), "第1套");
	}

	/** Hands the paper in and closes its report. */
	static void handIn(ViewFlipper player) throws Exception {
		click(player, R.id.btn_submit);
		Activity report = AppRun.follow(3000);
		assertEquals(ChapterPerformanceAnalysisActivity.class, report.getClass());
		// The report is checked only for its class and then finished.
		report.finish();
	}

	/** Taps a home page tile and returns the review screen it opens, once its list is in. */
	Activity open(int tile, Class<? extends Activity> screen) throws Exception {
		home.findViewById(tile).performClick();
		// The screen is kept in review so back can return to it once the player closes.
		review = HomePageTest.next(screen, 3000);
		AppRun.run(1000);
		return review;
	}

	/** The rows of a list as "title total" (verse_item / mynotelist). */
	static List<String> rows(ListView list) {
		List<String> out = new ArrayList<String>();
		// Every adapter position is built, not only rows a laid-out list would show; title and
		// total are joined with no separator, so the total text brings its own leading space.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			out.add(((TextView) row.findViewById(R.id.verselistItem)).getText()
					+ ((TextView) row.findViewById(R.id.verselistTotal)).getText().toString());
		}
		return out;
	}

	static void tapRow(ListView list, int i) {
		// The position is passed as the id as well, matching what the list's item-click handling
		// receives.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}

	/** Leaves the player as the user does and lets the review screen come back. */
	void back(ViewFlipper player) throws Exception {
		click(player, R.id.btn_back);
		assertTrue(activity(player).isFinishing());
		// The assertions after back read their counts from the resumed review screen.
		AppRun.comeBackTo(review);
		AppRun.run(1000);
	}

	@Test
	public void wrongAnswersAreListedByChapterAndDrilled_andOneAnsweredRightLeavesTheList() throws Exception {
		ViewFlipper player = practise();
		answer(player, 1); // 1001 answered B: wrong
		click(player, R.id.ib_down);
		answer(player, 0); // 1002 answered A: wrong
		handIn(player);

		Activity fau = open(R.id.ll_myfault, MyFauActivity.class);
		ListView chapters = (ListView) fau.findViewById(R.id.lv_fau_native);
		// Both wrong answers are in chapter 1, and the drill button offers all of them.
		assertEquals("共有2道错题", text(fau, R.id.tv_fau_total));
		assertEquals("来2题", text(fau, R.id.tv_exe_btn));
		assertEquals("[第一章 计算机基础知识 (共2题), 第二章 计算机网络基础 (共0题)]", rows(chapters).toString());
		tapRow(chapters, 1); // a chapter without wrong answers opens nothing
		assertEquals(null, AppRun.nextStarted(300));
		// The empty chapter only shows a toast.
		assertEquals(fau.getString(R.string.chapter_no_content), AppRun.lastToast());

		tapRow(chapters, 0);
		player = player(AppRun.follow(3000));
		assertEquals(fau.getString(R.string.my_fault), text(activity(player), R.id.tv_title));
		// A player opened from a chapter row holds that chapter's wrong answers, two here, and
		// shows the answer the user gave.
		assertEquals("1/2", text(activity(player), R.id.ib_current_subject));
		assertEquals("第1题．世界上第一台电子计算机ENIAC诞生于哪一年？", question(player));
		assertEquals("您的答案：B", shown(player, R.id.tv_user_answer));
		activity(player).finish();

		fau.findViewById(R.id.tv_exe_btn).performClick(); // the drill
		player = player(AppRun.follow(3000));
		assertEquals("1/2", text(activity(player), R.id.ib_current_subject));
		assertEquals("第1题．世界上第一台电子计算机ENIAC诞生于哪一年？", question(player));
		answer(player, 0); // right now: it moves on
		assertEquals("第2题．计算机中存储数据的最小单位是（　）。", question(player));
		back(player);
		// Answering 1001 right in the drill removes it, so the total, the button and the chapter
		// row all drop from 2 to 1.
		assertEquals("共有1道错题", text(fau, R.id.tv_fau_total));
		assertEquals("来1题", text(fau, R.id.tv_exe_btn));
		assertEquals("[第一章 计算机基础知识 (共1题), 第二章 计算机网络基础 (共0题)]", rows(chapters).toString());
	}

	@Test
	public void hardQuestionsAreListedByChapterAndDrilled_andAMarkTakenOffCanBeSetAgain() throws Exception {
		ViewFlipper player = practise();
		click(player, R.id.ib_hard);
		AppRun.run(600);
		answer(player, 1); // 1001 marked hard and answered wrong
		click(player, R.id.ib_down);
		answer(player, 0); // 1002 only wrong
		handIn(player);

		Activity har = open(R.id.ll_myhar, MyHarActivity.class);
		ListView chapters = (ListView) har.findViewById(R.id.lv_har_native);
		// Only 1001 was marked, so 1002's wrong answer does not count here: this total counts hard
		// marks, not wrong answers.
		assertEquals("共有1道收藏", text(har, R.id.tv_har_total));
		assertEquals("来1题", text(har, R.id.tv_exe_btn));
		assertEquals("[第一章 计算机基础知识 (共1题), 第二章 计算机网络基础 (共0题)]", rows(chapters).toString());
		tapRow(chapters, 0);
		player = player(AppRun.follow(3000));
		assertEquals(har.getString(R.string.my_hard), text(activity(player), R.id.tv_title));
		assertEquals("1/1", text(activity(player), R.id.ib_current_subject));
		assertEquals("第1题．世界上第一台电子计算机ENIAC诞生于哪一年？", question(player));
		// A hard mark shows as the selected state of ib_hard.
		assertTrue(activity(player).findViewById(R.id.ib_hard).isSelected());
		activity(player).finish();

		har.findViewById(R.id.tv_exe_btn).performClick(); // the drill
		player = player(AppRun.follow(3000));
		assertEquals("1/1", text(activity(player), R.id.ib_current_subject));
		answer(player, 0); // answered right: no longer wrong, still hard
		click(player, R.id.ib_hard); // unmarked, and marked again
		AppRun.run(600);
		assertFalse(activity(player).findViewById(R.id.ib_hard).isSelected());
		click(player, R.id.ib_hard);
		AppRun.run(600);
		back(player);
		assertEquals("共有1道收藏", text(har, R.id.tv_har_total));
		// The query lists the question id and status of rows whose QueStatus is not 2; the only
		// row left is 1001, with status 1, after it was unmarked and marked again.
		assertEquals("[1001 1]", ChapterPracticeTest.rows(home, "select T_QuestionID, QueStatus from T_ErrorDiffInfo"
				+ " where QueStatus <> 2").toString());
	}

	@Test
	public void notedQuestionsAreListedByChapter_andTheSearchFindsThemByTheirNotes() throws Exception {
		ViewFlipper player = practise();
		// The note is edited and submitted on the current question view before that question is
		// answered.
		player.getCurrentView().findViewById(R.id.iv_note_edit).performClick();
		((EditText) player.getCurrentView().findViewById(R.id.et_note_content)).setText("ENIAC 1946年");
		player.getCurrentView().findViewById(R.id.tv_note_sub).performClick();
		answer(player, 1);
		handIn(player);

		Activity notes = open(R.id.ll_note, MyNoteActivity.class);
		ListView chapters = (ListView) notes.findViewById(R.id.lv_note_native);
		assertEquals("[第一章 计算机基础知识 (共1题), 第二章 计算机网络基础 (共0题)]", rows(chapters).toString());
		tapRow(chapters, 1);
		assertEquals(null, AppRun.nextStarted(300));
		// Chapter 2 holds no notes, so its row only shows this toast.
		assertEquals("该章中没做过笔记试题", AppRun.lastToast());
		tapRow(chapters, 0);
		player = player(AppRun.follow(3000));
		assertEquals(notes.getString(R.string.note_text), text(activity(player), R.id.tv_title));
		assertEquals("1/1", text(activity(player), R.id.ib_current_subject));
		assertEquals("第1题．世界上第一台电子计算机ENIAC诞生于哪一年？", question(player));
		assertEquals("ENIAC 1946年", shown(player, R.id.tv_note_content));
		activity(player).finish();

		notes.findViewById(R.id.ib_share_summary).performClick(); // the search box
		((EditText) notes.findViewById(R.id.tv_note_search_title)).setText("1946");
		// With text in the box, the second click runs the search and opens the results screen.
		notes.findViewById(R.id.ib_share_summary).performClick();
		Activity search = AppRun.follow(3000);
		assertEquals(SearchNoteActivity.class, search.getClass());
		AppRun.run(1000);
		assertEquals("共搜索到1条与\"1946\"相关的结果", text(search, R.id.tv_prompt));
		ListView found = (ListView) search.findViewById(R.id.note_search_list);
		View row = found.getAdapter().getView(0, null, found);
		// Each result row shows the note's chapter and the note itself.
		assertEquals("第一章 计算机基础知识", ((TextView) row.findViewById(R.id.tv_chapter_title)).getText().toString());
		assertEquals("ENIAC 1946年", ((TextView) row.findViewById(R.id.tv_note_content)).getText().toString());
		tapRow(found, 0);
		player = player(AppRun.follow(3000));
		assertEquals("1/1", text(activity(player), R.id.ib_current_subject));
		assertEquals("第1题．世界上第一台电子计算机ENIAC诞生于哪一年？", question(player));
		activity(player).finish();

		((EditText) search.findViewById(R.id.tv_note_search_title)).setText("电子管"); // in no note
		// The results screen searches again in place: the same list, found, is reused and is now
		// empty.
		search.findViewById(R.id.ib_share_summary).performClick();
		assertEquals("共搜索到0条与\"电子管\"相关的结果", text(search, R.id.tv_prompt));
		assertEquals(0, found.getCount());
	}

	/** The report's visible knowledge-point rows as "title right/total" (ken_list_item). */
	static List<String> kenRows(KenTreeListView tree) {
		List<String> out = new ArrayList<String>();
		// Counting starts after the header rows, because adapter positions include headers and
		// their items are not KenNode; scores are rounded for the right/total form.
		for (int i = tree.getHeaderViewsCount(); i < tree.getAdapter().getCount(); i++) {
			KenNode n = (KenNode) tree.getAdapter().getItem(i);
			View row = tree.getAdapter().getView(i, null, tree);
			out.add(((TextView) row.findViewById(R.id.listItem)).getText() + " "
					+ Math.round(n.getRightScore()) + "/" + Math.round(n.getTotalScore()));
		}
		return out;
	}

	/** Opens the report from the home page, once its figures are in. */
	Activity report() throws Exception {
		home.findViewById(R.id.ll_capability_test).performClick();
		Activity report = AppRun.follow(3000);
		assertEquals(CompetencyAssessmentReportActivity.class, report.getClass());
		AppRun.run(1000);
		return report;
	}

	static KenTreeListView kenTree(Activity report) {
		report.findViewById(R.id.tv_ken_option).performClick();
		// Clicking tv_ken_option shows the tree, which is the first child of rl_ken_option_list.
		return (KenTreeListView) ((ViewGroup) report.findViewById(R.id.rl_ken_option_list)).getChildAt(0);
	}

	static void tapKen(KenTreeListView tree, String title) {
		// Tapping a title toggles its node; the first match wins, and a title that is not shown
		// fails the test.
		for (int i = tree.getHeaderViewsCount(); i < tree.getAdapter().getCount(); i++) {
			if (title.equals(((KenNode) tree.getAdapter().getItem(i)).getTitle())) {
				tree.performItemClick(tree.getAdapter().getView(i, null, tree), i, i);
				return;
			}
		}
		throw new AssertionError("no row " + title);
	}

	static int chartPoints(Activity report) {
		ViewGroup chart = (ViewGroup) report.findViewById(R.id.rl_chart);
		int n = 0;
		for (int i = 0; i < chart.getChildCount(); i++) {
			// Only PointView children count; any other child of the chart is ignored.
			n += chart.getChildAt(i) instanceof PointView ? 1 : 0;
		}
		return n;
	}

	@Test
	public void theReportShowsTheMockExamsChart_andMasteryAndAdviceFromThePractice() throws Exception {
		// a user with a package (for the mock exam), back at the home page on the next start
		String name = AccountsTest.newName();
		AccountsTest.register(name);
		AppRun.run(1000);
		// The server grants this user a package, then the app is launched again and the home page
		// is awaited.
		assertTrue(AppRun.server().givePackage(name, "1", "2099-12-31"));
		AppRun.launch();
		home = HomePageTest.next(HomePageActivity.class, 20000);
		AppRun.run(1500);
		ViewFlipper player = ChapterPracticeTest.paper(ChapterPracticeTest.tree(home), "第1套");
		answer(player, 0); // 1001 (point 101, 1 of 2) right
		answer(player, 0); // 1002 (point 102) wrong
		click(player, R.id.ib_down);
		answer(player, 0, 1, 3); // 1003 (point 102, 2 of 6) right
		handIn(player);
		home.findViewById(R.id.ll_composite).performClick(); // a mock exam: 1001 right, 1 point
		Activity papers = AppRun.follow(3000);
		AppRun.run(1500);
		tapRow((ListView) papers.findViewById(R.id.colligate_list), 0);
		player = player(AppRun.follow(3000));
		answer(player, 0);
		click(player, R.id.btn_submit);
		assertEquals(ColligatePerformanceAnalysisActivity.class, AppRun.follow(3000).getClass());
		AppRun.run(500);

		Activity report = report();
		// the chart has a point for each finished mock exam; a predicted score takes five
		assertEquals("暂无预测", text(report, R.id.tv_displayScore));
		assertEquals(1, chartPoints(report));
		report.findViewById(R.id.iv_point).performClick();
		AppRun.run(100);
		assertEquals(View.VISIBLE, report.findViewById(R.id.ll_data_up).getVisibility());
		// Clicking the point shows the mock exam's score and date above it.
		assertEquals("得分: 1分", text(report, R.id.tv_point_score_up));
		// The expected date is read back from PaperUseInfo as epoch milliseconds and formatted
		// yyyy-MM-dd, so the test does not depend on the day it runs.
		long taken = Long.parseLong(ChapterPracticeTest.rows(home, "select PaperUseDate from PaperUseInfo"
				+ " where PaperInfoID = 5").get(0));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(taken)), text(report, R.id.tv_point_date_up));
		KenTreeListView tree = kenTree(report);
		// Chapter 1: 1 of 2 for 1001 plus 2 of 6 for 1003 gives 3/8; the wrong 1002 adds nothing
		// to the right score.
		assertEquals("[第一章 计算机基础知识 3/8, 第二章 计算机网络基础 0/8]", kenRows(tree).toString());
		// Expanding the chapter and then its section inserts the section and its two points right
		// after the chapter row.
		tapKen(tree, "第一章 计算机基础知识");
		tapKen(tree, "第一节 计算机概述");
		assertEquals("[第一章 计算机基础知识 3/8, 第一节 计算机概述 3/8, 计算机发展史 1/2, 计算机系统组成 2/6,"
				+ " 第二章 计算机网络基础 0/8]", kenRows(tree).toString());
		report.findViewById(R.id.tv_exam_suggestion).performClick();
		// Two of the practice's three answers were right: 66.7%, shown as 66.
		assertEquals("您当前的正确率为66%，仍有较大提升空间，建议加强错题练习。", text(report, R.id.tv_right_reference));
		assertTrue(text(report, R.id.tv_speed_reference).matches("您的平均做题时间为\\d+秒/题 ，小于推荐时间，请注意保持！"));
		// 1002 is the one wrong answer left.
		assertEquals("当前还有1道错题，建议及时练习和回顾。", text(report, R.id.tv_wrong_reference));
	}

	@Test
	public void theReportOfAUserWithNoAttemptsShowsNothingDone() throws Exception {
		home = AccountsTest.register(AccountsTest.newName());
		AppRun.run(1000);
		Activity report = report();
		assertEquals("暂无预测", text(report, R.id.tv_displayScore));
		// With no finished mock exam, the chart has no points.
		assertEquals(0, chartPoints(report));
		KenTreeListView tree = kenTree(report);
		tapKen(tree, "第二章 计算机网络基础");
		tapKen(tree, "第一节 网络概述");
		assertEquals("[第一章 计算机基础知识 0/8, 第二章 计算机网络基础 0/8, 第一节 网络概述 0/8,"
				+ " 网络分类与拓扑 0/4, 网络协议与地址 0/4]", kenRows(tree).toString());
		report.findViewById(R.id.tv_exam_suggestion).performClick();
		// With no attempts, the advice is only this line, and the speed and wrong-answer graphs
		// stay hidden.
		assertEquals("当前没有作答记录，请您抓紧时间备考！", text(report, R.id.tv_right_reference));
		assertEquals(View.GONE, report.findViewById(R.id.iv_speed_graph).getVisibility());
		assertEquals(View.GONE, report.findViewById(R.id.iv_wrong_graph).getVisibility());
	}
}
