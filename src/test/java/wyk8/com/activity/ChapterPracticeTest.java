/*
 * Runs chapter practice end to end for a freshly registered user: the section page's tree is
 * opened from the home page, rows are tapped open down to a paper, and the exam activity's
 * ViewFlipper is driven by option taps, the next button and the toolbar. Checks read the shown
 * texts, dialogs found among the window manager's views, and the app's Phone.db directly through
 * rows. The static helpers chain together: tree gives the ListView, tap and row work on its
 * adapter, and paper and player hand back the flipper once its questions have loaded.
 */
package wyk8.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import wyk8.com.entity.Node;
import wyk8.com.util.SystemParameter;

/** Chapter practice: the paper tree, the question player, the result report, the error report. */
@RunWith(RobolectricTestRunner.class)
public class ChapterPracticeTest {

	/** The home page of the test's user. */
	private Activity home;

	/** From a fresh start: registers a user and opens the chapter tile's tree. */
	ListView newUsersTree() throws Exception {
		// Kept in the field, since tests return to the same home page or use it as a Context for
		// database reads.
		home = AccountsTest.register(AccountsTest.newName());
		assertEquals(HomePageActivity.class, home.getClass());
		AppRun.run(1000);
		return tree(home);
	}

	static ListView tree(Activity home) throws Exception {
		home.findViewById(R.id.ll_chapter).performClick();
		Activity section = AppRun.follow(5000);
		assertEquals(SectionActivity.class, section.getClass());
		AppRun.run(1000);
		// The tree's ListView is the first child of the rl_listview container.
		return (ListView) ((ViewGroup) section.findViewById(R.id.rl_listview)).getChildAt(0);
	}

	static int row(ListView tree, String title) {
		for (int i = 0; i < tree.getAdapter().getCount(); i++) {
			// Compares by Node title and returns the first match; a title that is not in the open
			// tree fails the test.
			if (title.equals(((Node) tree.getAdapter().getItem(i)).getTitle())) {
				return i;
			}
		}
		throw new AssertionError("no row " + title);
	}

	/** Taps the rows of the tree, one after the other. */
	static void tap(ListView tree, String... titles) throws Exception {
		for (String title : titles) {
			int i = row(tree, title);
			// Builds a fresh row view from the adapter and passes the row index as both position
			// and id; the short run lets the tree expand before the next title is looked up.
			tree.performItemClick(tree.getAdapter().getView(i, null, tree), i, i);
			AppRun.run(200);
		}
	}

	/** Opens chapter 1, section 1 and the paper; returns the player once its questions are in. */
	static ViewFlipper paper(ListView tree, String paper) throws Exception {
		// Expands the chapter, then the section, then opens the paper; each title must be visible
		// after the taps that come before it.
		tap(tree, "第一章 计算机基础知识", "第一节 计算机概述", paper);
		return player(AppRun.follow(5000));
	}

	static ViewFlipper player(Activity exam) throws Exception {
		assertEquals(ExamActivity.class, exam.getClass());
		// Gives the questions 1.5 s to load before the flipper is read.
		AppRun.run(1500);
		ViewFlipper flipper = (ViewFlipper) exam.findViewById(R.id.vf_exam);
		// Robolectric's ViewAnimator shadow moves to child 1 when the first question is added at
		// index 0; a device stays on child 0.
		flipper.setDisplayedChild(0);
		return flipper;
	}

	static Activity activity(View view) {
		return (Activity) view.getContext();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The shown question's text. */
	static String question(ViewFlipper flipper) {
		ViewGroup title = (ViewGroup) flipper.getCurrentView().findViewById(R.id.ptv_title);
		// The stem text is the first child of the ptv_title group.
		return ((TextView) title.getChildAt(0)).getText().toString();
	}

	static String shown(ViewFlipper flipper, int id) {
		return ((TextView) flipper.getCurrentView().findViewById(id)).getText().toString();
	}

	/** Taps the options of the shown question (0 is A), then its submit button if it has one. */
	static void answer(ViewFlipper flipper, int... options) throws Exception {
		View page = flipper.getCurrentView();
		ViewGroup rows = (ViewGroup) page.findViewById(R.id.ll_options);
		for (int o : options) {
			rows.getChildAt(o).performClick();
		}
		View submit = page.findViewById(R.id.iv_sub);
		// Pressed only when the submit button is visible; a question without one is answered by
		// the option taps alone.
		if (submit.getVisibility() == View.VISIBLE) {
			submit.performClick();
		}
		AppRun.run(400);
	}

	static void click(ViewFlipper flipper, int id) throws Exception {
		activity(flipper).findViewById(id).performClick();
		AppRun.run(300);
	}

	/** A view in the newest window that holds it: the app's dialogs are added to the window manager. */
	static View inDialog(int id) {
		ArrayList<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
		// Searches from the newest window down, so the latest dialog wins when older ones hold the
		// same id.
		for (int i = windows.size() - 1; i >= 0; i--) {
			View v = windows.get(i).findViewById(id);
			if (v != null) {
				return v;
			}
		}
		throw new AssertionError("no dialog with " + id);
	}

	static List<String> rows(Context c, String sql, String... args) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(c.getDatabasePath("Phone.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		Cursor cur = db.rawQuery(sql, args);
		List<String> out = new ArrayList<String>();
		while (cur.moveToNext()) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < cur.getColumnCount(); i++) {
				// Columns are joined by one space, and a null column appears as the word null, as
				// in 1004 null 0 below.
				sb.append(i == 0 ? "" : " ").append(cur.getString(i));
			}
			out.add(sb.toString());
		}
		cur.close();
		db.close();
		return out;
	}

	@Test
	public void aSeedPaperGoesFromTheTreeToItsReportAndIsShownDoneOnTheNextVisit() throws Exception {
		ListView tree = newUsersTree();
		ViewFlipper player = paper(tree, "第1套");
		Activity exam = activity(player);
		assertEquals("1/5", text(exam, R.id.ib_current_subject));
		assertEquals("第1题．世界上第一台电子计算机ENIAC诞生于哪一年？", question(player));
		answer(player, 0); // single, right: moves on
		assertEquals("2/5", text(exam, R.id.ib_current_subject));
		answer(player, 0); // single, wrong: stays, with the analysis
		assertEquals("2/5", text(exam, R.id.ib_current_subject));
		assertEquals(View.VISIBLE, player.getCurrentView().findViewById(R.id.ll_answer).getVisibility());
		assertEquals("正确答案：B", shown(player, R.id.tv_answer));
		// After the wrong answer the page stays on question 2, so next moves on to question 3.
		click(player, R.id.ib_down);
		answer(player, 0, 1, 3); // multiple, right
		answer(player, 0, 1); // multiple, partly right
		click(player, R.id.ib_down);
		assertEquals("5/5", text(exam, R.id.ib_current_subject));
		click(player, R.id.ib_down); // true/false left unanswered; the last "next" asks to submit
		assertEquals(exam.getString(R.string.exam_is_submmit_notall),
				((TextView) inDialog(R.id.tv_content)).getText().toString());
		inDialog(R.id.tv_ok).performClick();

		Activity report = AppRun.follow(3000);
		assertEquals(ChapterPerformanceAnalysisActivity.class, report.getClass());
		AppRun.run(500);
		// 1 + 2 of the paper's 7 points
		assertEquals("试卷得分\n42分", text(report, R.id.tv_score_count));
		assertEquals("总题数\n5", text(report, R.id.tv_chapter_total));
		assertEquals("答对题数\n2", text(report, R.id.tv_chapter_right));
		assertEquals("答错题数\n2", text(report, R.id.tv_chapter_wrong));
		assertEquals("未答题数\n1", text(report, R.id.tv_chapter_undone));
		// the header and a row for each of the three types
		assertEquals(4, ((ListView) report.findViewById(R.id.lv_chapter_detailist)).getCount());

		report.findViewById(R.id.tv_see_examlanalyse).performClick();
		ViewFlipper review = player(AppRun.follow(3000));
		assertEquals(activity(review).getString(R.string.exam_report), text(activity(review), R.id.tv_title));
		// Three presses of next from question 1 reach question 4, the partly right multiple
		// choice.
		click(review, R.id.ib_down);
		click(review, R.id.ib_down);
		click(review, R.id.ib_down);
		assertEquals("您的答案：A|B", shown(review, R.id.tv_user_answer));
		assertEquals("正确答案：A|B|C", shown(review, R.id.tv_answer));
		activity(review).finish();
		report.finish();

		ListView again = tree(home);
		tap(again, "第一章 计算机基础知识", "第一节 计算机概述");
		int paper = row(again, "第1套");
		ImageView icon = (ImageView) again.getAdapter().getView(paper, null, again).findViewById(R.id.Icon);
		// The paper's row now carries the handed-in icon.
		assertEquals(R.drawable.ic_hand_papered, shadowOf(icon.getDrawable()).getCreatedFromResId());
		tap(again, "第1套");
		// Opens the paper's faults only; there are three of them.
		inDialog(R.id.tv_FaultIn).performClick();
		ViewFlipper faults = player(AppRun.follow(3000));
		assertEquals("1/3", text(activity(faults), R.id.ib_current_subject));
		assertEquals("第1题．计算机中存储数据的最小单位是（　）。", question(faults));
		// a fault answered right in the review counts for the attempt: it leaves the list
		answer(faults, 1);
		// Leaving the fault review asks for confirmation, and tv_ok gives it.
		click(faults, R.id.btn_back);
		inDialog(R.id.tv_ok).performClick();
		tap(again, "第1套");
		inDialog(R.id.tv_FaultIn).performClick();
		// One fault fewer: the count drops from 3 to 2.
		assertEquals("1/2", text(activity(player(AppRun.follow(3000))), R.id.ib_current_subject));
	}

	@Test
	public void eachTypeIsMarkedAndStoredRightWrongOrUnanswered() throws Exception {
		ListView tree = newUsersTree();
		// The user id is needed to select this user's rows from Phone.db.
		String user = SystemParameter.getStudentInfoID(home);
		tap(tree, "第一章 计算机基础知识", "章末检测", "第1套");
		ViewFlipper player = player(AppRun.follow(5000));
		answer(player, 2); // multiple A|B|D answered C: wrong
		assertEquals("您的答案：C", shown(player, R.id.tv_user_answer));
		click(player, R.id.ib_down); // multiple left unanswered
		click(player, R.id.ib_down);
		answer(player, 0); // true/false "true" answered 正确: right, moves on
		answer(player, 0); // true/false "false" answered 正确: wrong
		assertEquals("正确答案：错误", shown(player, R.id.tv_answer));
		click(player, R.id.btn_submit);
		Activity report = AppRun.follow(3000);
		// 1 of 6 points is 16.67 per cent, shown as 16 with the fraction dropped.
		assertEquals("试卷得分\n16分", text(report, R.id.tv_score_count)); // 1 of 6 points
		assertEquals("答对题数\n1", text(report, R.id.tv_chapter_right));
		assertEquals("答错题数\n2", text(report, R.id.tv_chapter_wrong));
		assertEquals("未答题数\n1", text(report, R.id.tv_chapter_undone));
		report.finish();
		// every answer is kept on the attempt, the chapter record and (wrong ones) the fault book
		String attempt = rows(home, "select PaperUseInfoID from PaperUseInfo where PaperInfoID = 3"
				+ " and StudentInfoID = ?", user).get(0);
		// The answers are stored as text: C for the wrong choice, true for both true/false
		// answers, null for the skipped question; getScore is 1 only for the right one.
		assertEquals("[1003 C 0, 1004 null 0, 1005 true 1, 1006 true 0]", rows(home,
				"select I_QuestionInfoID, StudentAnswer, getScore from StudentExamInfo"
						+ " where PaperUseInfoID = ? order by I_QuestionInfoID", attempt).toString());
		// The chapter record has no row for the skipped 1004; a right answer counts in RightNum
		// and a wrong one in ErrorNum.
		assertEquals("[1003 1 C 0 1 11, 1005 0 true 1 0 11, 1006 1 true 0 1 11]", rows(home,
				"select T_QuestionID, QueStatus, UserAnswer, RightNum, ErrorNum, I_ChapterID"
						+ " from T_ChapterExamInfo where UserID = ? order by T_QuestionID", user).toString());
		// Only the two wrong answers reach the fault book, each with QueStatus 2.
		assertEquals("[1003 2 C, 1006 2 true]", rows(home, "select T_QuestionID, QueStatus, UserAnswer"
				+ " from T_ErrorDiffInfo where UserID = ? order by T_QuestionID", user).toString());

		// a paper handed in with nothing answered: single choice unanswered too
		tap(tree, "第二章 计算机网络基础", "第一节 网络概述", "第1套");
		player = player(AppRun.follow(5000));
		click(player, R.id.btn_submit);
		report = AppRun.follow(3000);
		assertEquals("试卷得分\n0分", text(report, R.id.tv_score_count));
		// All five questions count as unanswered, the single choices included.
		assertEquals("未答题数\n5", text(report, R.id.tv_chapter_undone));
		assertEquals(5, rows(home, "select * from StudentExamInfo a join PaperUseInfo b"
				+ " on a.PaperUseInfoID = b.PaperUseInfoID where b.PaperInfoID = 2 and b.StudentInfoID = ?"
				+ " and a.StudentAnswer is null", user).size());
		// Still two, because unanswered questions add nothing to the fault book.
		assertEquals(2, rows(home, "select * from T_ErrorDiffInfo where UserID = ?", user).size());
	}

	@Test
	public void theTools_hardMarkNoteAnswerCardSettingsAndErrorReport_andTheMarkAndNoteComeBack() throws Exception {
		ListView tree = newUsersTree();
		ViewFlipper player = paper(tree, "第1套");
		Activity exam = activity(player);
		click(player, R.id.ib_hard);
		AppRun.run(600);
		// The hard mark shows as the selected state of the toolbar button, after 600 ms for it to
		// be stored.
		assertTrue(exam.findViewById(R.id.ib_hard).isSelected());
		player.getCurrentView().findViewById(R.id.iv_note_edit).performClick();
		((EditText) player.getCurrentView().findViewById(R.id.et_note_content)).setText("ENIAC 1946年");
		player.getCurrentView().findViewById(R.id.tv_note_sub).performClick();
		assertEquals("ENIAC 1946年", shown(player, R.id.tv_note_content));

		click(player, R.id.ib_current_subject); // the answer card
		GridView card = (GridView) exam.findViewById(R.id.gv_indexs);
		assertEquals(View.VISIBLE, card.getVisibility());
		// Taps the card's fourth cell (index 3); the player jumps to 4/5 and the card closes.
		card.getAdapter().getView(3, null, card).performClick();
		AppRun.run(300);
		assertEquals("4/5", text(exam, R.id.ib_current_subject));
		assertEquals("第4题．下列部件中，属于计算机硬件系统的有（　）。", question(player));
		assertEquals(View.GONE, card.getVisibility());

		click(player, R.id.ib_setting);
		assertEquals(View.VISIBLE, exam.findViewById(R.id.ll_setting).getVisibility());
		click(player, R.id.tv_size_large);
		TextView stem = (TextView) ((ViewGroup) player.getCurrentView().findViewById(R.id.ptv_title)).getChildAt(0);
		// The large size is 18 sp, and scaledDensity turns it into the pixels that getTextSize
		// returns.
		assertEquals(18 * exam.getResources().getDisplayMetrics().scaledDensity, stem.getTextSize(), 0.01f);
		click(player, R.id.iv_light);
		assertEquals(exam.getResources().getColor(R.color.text_color_light), stem.getCurrentTextColor());
		// The settings persist as mode 2 and text size 3; the second arguments are only defaults
		// for missing keys.
		assertEquals(2, SystemParameter.getInstance(exam).getInt("exmaMode", 1));
		assertEquals(3, SystemParameter.getInstance(exam).getInt("exmaTextSize", 2));

		click(player, R.id.tv_find_wrong); // the error report of the shown question
		Activity feedback = AppRun.follow(3000);
		assertEquals(WrongFeedBackActivity.class, feedback.getClass());
		// The feedback page toasts the shown question's id, 1004 for question 4.
		assertEquals("1004", AppRun.lastToast());
		feedback.findViewById(R.id.iv_sub).performClick();
		assertEquals("请选择错误类型并填写相关错误信息！", AppRun.lastToast());
		feedback.findViewById(R.id.cb1).performClick();
		((EditText) feedback.findViewById(R.id.et_wrong)).setText("题干少了条件");
		// 144 are left after six characters, so the counter starts from 150.
		assertEquals("还可以输入144个字符", text(feedback, R.id.tv_last));
		feedback.findViewById(R.id.iv_sub).performClick();
		// The toast joins the checked type and the typed text with a space.
		assertEquals("题干错误 题干少了条件", AppRun.lastToast());
		feedback.finish();

		click(player, R.id.btn_back); // leave without handing in
		assertEquals("你还没有交卷，是否放弃作答？", ((TextView) inDialog(R.id.tv_content)).getText().toString());
		inDialog(R.id.tv_ok).performClick();
		AppRun.run(300);
		// Confirming the dialog finishes the exam without a report.
		assertTrue(exam.isFinishing());
		tap(tree, "第1套");
		// tv_ExeIn reopens the paper for practice, and the hard mark and the note come back with
		// it.
		inDialog(R.id.tv_ExeIn).performClick();
		player = player(AppRun.follow(5000));
		assertTrue(activity(player).findViewById(R.id.ib_hard).isSelected());
		assertEquals("ENIAC 1946年", shown(player, R.id.tv_note_content));
		click(player, R.id.ib_hard); // unmarked again
		AppRun.run(600);
		assertFalse(activity(player).findViewById(R.id.ib_hard).isSelected());
	}

	@Test
	public void theReportStartsTheSectionsNextPaperAfterTheBankUpdate() throws Exception {
		home = AccountsTest.register(AccountsTest.newName());
		AppRun.run(1500);
		// The offer appears within the 1.5 s run; the 4 s that follow give the update time to run
		// before the tree is opened.
		inDialog(R.id.tv_ok).performClick(); // the home page offers the bank's newer rows
		AppRun.run(4000);
		ViewFlipper player = paper(tree(home), "第1套");
		click(player, R.id.btn_submit);
		Activity report = AppRun.follow(3000);
		AppRun.run(500);
		// tv_next_cover opens the section's next paper directly in the player.
		report.findViewById(R.id.tv_next_cover).performClick();
		player = player(AppRun.follow(3000));
		// After the update the next paper holds two questions.
		assertEquals("1/2", text(activity(player), R.id.ib_current_subject));
		assertEquals("第1题．CPU的中文名称是（　）。", question(player));
	}
}
