/*
 * Drives refined practice end to end under Robolectric. It registers a user, opens the unlock tree
 * from the home page, expands chapter and section rows by their shown position, starts a paper,
 * answers each question, hands each judgement's result back to the exam, then checks the summary
 * and what the tree shows afterwards. The helpers share one piece of state, the intent of the
 * latest judgement, so answer must run before goOn for that same judgement. Tree positions shift
 * as rows expand: clicking 0 then 1 opens chapter 1 and its first section, which puts the first
 * paper at position 2.
 */
package wyk8.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import java.lang.reflect.Field;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import wyk8.com.adapter.TopicRefineTreeAdapter;
import wyk8.com.view.PickOutOfTreeListView;

/**
 * Refined practice (精题精炼): the unlock tree, one question at a time with its judgement, the
 * mastery summary. The seed bank has one refined paper in chapter 1 (single 1946年, multiple
 * 键盘/鼠标/扫描仪) and one in chapter 2.
 */
@RunWith(RobolectricTestRunner.class)
public class RefinedPracticeTest {

	/** All the text that a view and its shown children hold, in order. */
	static String text(View v) {
		// A TextView ends the recursion, and its text is returned even when it is hidden, because
		// visibility is checked only on the children of a group.
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString();
		}
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				// Hidden and gone children are skipped, so the result matches what the screen
				// shows; a group with no visible children yields an empty string.
				if (g.getChildAt(i).getVisibility() == View.VISIBLE) {
					sb.append(text(g.getChildAt(i)));
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Only fields declared on the object's own class are found, not inherited ones, and an unknown
	 * name throws NoSuchFieldException.
	 */
	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** A new user's home page. */
	static Activity home() throws Exception {
		Activity home = AccountsTest.register(AccountsTest.newName());
		AppRun.run(1500);
		return home;
	}

	/**
	 * Opens the tree from the home page's row under the four tiles. The home page is paused, as
	 * the device does when another screen comes up.
	 */
	static PickOutOfTreeListView tree(Activity home) throws Exception {
		((View) home.findViewById(R.id.tv_wish_test).getParent()).performClick();
		new Instrumentation().callActivityOnPause(home);
		Activity tree = AppRun.follow(5000);
		assertEquals(TopicRefinedActivity.class, tree.getClass());
		AppRun.run(1000);
		// The tree list is the first child of the rl_listview container, which is why child 0 is
		// cast to PickOutOfTreeListView.
		return (PickOutOfTreeListView) ((ViewGroup) tree.findViewById(R.id.rl_listview)).getChildAt(0);
	}

	static TopicRefineTreeAdapter nodes(ListView tree) {
		return (TopicRefineTreeAdapter) tree.getAdapter();
	}

	static void click(ListView tree, int position) throws Exception {
		// A fresh row view is built from the adapter for the position, and the position is passed
		// as the id too, so the list need not be laid out.
		tree.performItemClick(tree.getAdapter().getView(position, null, tree), position, position);
		AppRun.run(200);
	}

	/** Clicks the paper at a shown position; returns the status dialog's button. */
	static TextView paper(PickOutOfTreeListView tree, int position) throws Exception {
		click(tree, position);
		// The click fills the tree view's private tv_exeIn field; the text of that button's root
		// view gives the whole dialog.
		return (TextView) field(tree, "tv_exeIn");
	}

	/** Starts the practice from the dialog's button. */
	static Activity practise(TextView button) throws Exception {
		button.performClick();
		Activity exam = AppRun.follow(3000);
		assertEquals(ExamForPickOutActivity.class, exam.getClass());
		AppRun.run(1000);
		return exam;
	}

	/** The question view that is shown now (the exam's 1-based currentId). */
	@SuppressWarnings("unchecked")
	static View question(Activity exam) throws Exception {
		// currentId counts from 1 and the views list from 0, so question 1 is views.get(0).
		return ((List<View>) field(exam, "views")).get((Integer) field(exam, "currentId") - 1);
	}

	/** The intent that started the latest judgement, for handing its result back. */
	private static Intent judgement;

	/** Picks the options that show these texts (submitting a multiple choice); the judgement. */
	static Activity answer(Activity exam, String... options) throws Exception {
		View question = question(exam);
		ViewGroup rows = (ViewGroup) question.findViewById(R.id.ll_options);
		for (String option : options) {
			for (int i = 0; i < rows.getChildCount(); i++) {
				// The match uses contains, not equals, so a row whose text also holds its option
				// letter still matches; every row containing the text is clicked.
				if (text(rows.getChildAt(i)).contains(option)) {
					rows.getChildAt(i).performClick();
				}
			}
		}
		// iv_sub is visible only when the picks must be submitted (a multiple choice); otherwise
		// the option click alone starts the judgement.
		if (question.findViewById(R.id.iv_sub).getVisibility() == View.VISIBLE) {
			question.findViewById(R.id.iv_sub).performClick();
		}
		// The intent is kept so goOn can pair the judgement's result with the request that opened
		// it; a second answer before goOn overwrites it.
		judgement = AppRun.nextStarted(3000);
		Activity judge = AppRun.start(judgement);
		assertEquals(JudgementActivty.class, judge.getClass());
		return judge;
	}

	/** Clicks the judgement's button and hands its result back to the exam. */
	static void goOn(Activity exam, Activity judge) throws Exception {
		judge.findViewById(R.id.tv_button).performClick();
		// The exam learns the outcome only through this returned result, which moves it on to the
		// next question, a retry or the summary.
		AppRun.returnResult(exam, judgement, judge);
		AppRun.run(300);
	}

	static String button(Activity judge) {
		return ((TextView) judge.findViewById(R.id.tv_button)).getText().toString();
	}

	static String shown(Activity a, int id) {
		return text(a.findViewById(id));
	}

	@Test
	public void practisesAPaperFromTheTreeToItsSummaryAndUnlocksTheNextChapter() throws Exception {
		Activity home = home();
		PickOutOfTreeListView tree = tree(home);
		// Collapsed, the tree shows only its two chapters: chapter 1 is open ("0") and chapter 2
		// is locked ("1").
		assertEquals(2, tree.getCount());
		assertEquals("第一章 计算机基础知识", nodes(tree).getNode(0).getTitle());
		assertEquals("0", nodes(tree).getNode(0).getIsLock());
		assertEquals("1", nodes(tree).getNode(1).getIsLock());
		// A locked chapter only shows a toast and does not expand, so the count stays 2.
		click(tree, 1);
		assertEquals(home.getString(R.string.chapter_lock), AppRun.lastToast());
		assertEquals(2, tree.getCount());
		// Position 0 expands chapter 1 and position 1 its first section, which places the first
		// paper at position 2.
		click(tree, 0);
		click(tree, 1);
		assertEquals("第1套", nodes(tree).getNode(2).getTitle());
		TextView button = paper(tree, 2);
		// The dialog's text runs together the section, the paper, the status and the button label.
		assertEquals("第一节第1套本套试卷您还没有练习过哦！进入练习", text(button.getRootView()));

		Activity exam = practise(button);
		assertTrue(text(question(exam)).contains("第1题．世界上第一台电子计算机ENIAC诞生于哪一年？"));
		Activity judge = answer(exam, "1946年");
		assertEquals("下一题", button(judge));
		assertEquals(View.VISIBLE, judge.findViewById(R.id.tv_right).getVisibility());
		assertEquals("标准答案：A1946年，世界上第一台电子计算机ENIAC在美国宾夕法尼亚大学诞生。",
				shown(judge, R.id.ll_anasis));
		goOn(exam, judge);
		assertTrue(text(question(exam)).contains("第2题．下列设备中，属于计算机输入设备的有"));
		judge = answer(exam, "键盘", "鼠标", "扫描仪");
		// On the last question the button leads to the report instead of the next question.
		assertEquals("查看评价报告", button(judge));
		goOn(exam, judge);

		Activity summary = AppRun.follow(3000);
		assertEquals(SummaryForPickOutActivity.class, summary.getClass());
		assertTrue(exam.isFinishing());
		assertEquals("恭喜您！\n已经完全掌握本卷，掌握题数2题", shown(summary, R.id.tv_content));
		assertEquals(View.VISIBLE, summary.findViewById(R.id.ll_content_summary).getVisibility());
		assertTrue(shown(summary, R.id.tv_hide_text).contains("您已圆满完成本章练习任务"));
		assertEquals(View.VISIBLE, summary.findViewById(R.id.iv_chapter).getVisibility());
		summary.findViewById(R.id.iv_chapter).performClick();
		Activity image = AppRun.follow(3000);
		assertEquals(ImageDetailsActivity.class, image.getClass());
		assertNotNull(field(image, "bitmap"));
		summary.findViewById(R.id.tv_return).performClick();
		assertTrue(summary.isFinishing());

		// Fully mastering chapter 1's only paper unlocks chapter 2.
		tree = tree(home);
		assertEquals("0", nodes(tree).getNode(1).getIsLock());
		click(tree, 1);
		// With chapter 2 expanded at position 1, its section sits at 2 and its paper at 3.
		click(tree, 2);
		assertEquals("第一节 网络概述", nodes(tree).getNode(2).getTitle());
		assertEquals("第一节第1套本套试卷您还没有练习过哦！进入练习", text(paper(tree, 3).getRootView()));
		// Chapter 1 is still at position 0; expanding it and its section puts its paper back at 2,
		// now marked as mastered.
		click(tree, 0);
		click(tree, 1);
		assertEquals("第一节第1套恭喜，本套您已完全掌握再练一次", text(paper(tree, 2).getRootView()));
	}

	@Test
	public void aQuestionAnsweredWrongThenRightIsHalfKnownAndTheSummaryRetestsIt() throws Exception {
		Activity home = home();
		PickOutOfTreeListView tree = tree(home);
		click(tree, 0);
		click(tree, 1);
		Activity exam = practise(paper(tree, 2));

		Activity judge = answer(exam, "1956年");
		assertEquals("重新作答", button(judge));
		assertEquals(View.VISIBLE, judge.findViewById(R.id.tv_wrong).getVisibility());
		assertEquals(View.GONE, judge.findViewById(R.id.tv_right).getVisibility());
		assertEquals("错误。1956年已进入晶体管时代。", shown(judge, R.id.ll_anasis));
		goOn(exam, judge);
		question(exam).findViewById(R.id.tv_knowledge).performClick();
		Activity knowledge = AppRun.follow(3000);
		assertEquals(KnowledgeActivty.class, knowledge.getClass());
		assertTrue(shown(knowledge, R.id.tv_knowledge_content).contains("第一台电子计算机ENIAC诞生于1946年"));

		// Right after a wrong try, a right answer asks for a self-check (自我检测) instead of moving
		// on; only a second right answer to the same question moves on (下一题).
		judge = answer(exam, "1946年");
		assertEquals("自我检测", button(judge));
		goOn(exam, judge);
		judge = answer(exam, "1946年");
		assertEquals("下一题", button(judge));
		goOn(exam, judge);
		judge = answer(exam, "键盘", "鼠标", "扫描仪");
		goOn(exam, judge);

		Activity summary = AppRun.follow(3000);
		// The multiple choice was right at once (known), and the first question was wrong before
		// it was right (half known).
		assertEquals("本卷总共2题，您的练习情况如下：", shown(summary, R.id.tv_content));
		assertEquals("1", shown(summary, R.id.tv_know));
		assertEquals("1", shown(summary, R.id.tv_know_half));
		assertEquals("0", shown(summary, R.id.tv_know_nothing));
		tree = tree(home);
		// A half-known question leaves the paper not fully mastered, so chapter 2 stays locked.
		assertEquals("1", nodes(tree).getNode(1).getIsLock());
		click(tree, 0);
		click(tree, 1);
		assertEquals("第一节第1套已掌握1题模糊1题不会0题进入练习疑难点检测", text(paper(tree, 2).getRootView()));

		// The retest opens an exam that holds only the half-known question, hence a views list of
		// one.
		summary.findViewById(R.id.tv_blue_button).performClick();
		exam = AppRun.follow(3000);
		assertEquals(ExamForPickOutActivity.class, exam.getClass());
		AppRun.run(1000);
		assertEquals(1, ((List<?>) field(exam, "views")).size());
		assertTrue(text(question(exam)).contains("世界上第一台电子计算机ENIAC"));
		goOn(exam, answer(exam, "1946年"));
		summary = AppRun.follow(3000);
		// Answering the retest right turns the half-known question into a known one, so both
		// questions now count as mastered.
		assertEquals("恭喜您！\n已经完全掌握本卷，掌握题数2题", shown(summary, R.id.tv_content));
	}
}
