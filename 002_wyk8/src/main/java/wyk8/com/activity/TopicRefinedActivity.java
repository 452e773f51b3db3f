/*
 * Shows a subject's chapters, sections and practice sets as a collapsible tree, with each set
 * locked or unlocked according to the user's progress. init starts a worker thread that reads the
 * flat set rows for c_id from DBManager into sortPagers and posts GET_CHAPTER or FAIL to mHandler.
 * On the main thread the handler runs deblockingPapers, which locks the flat rows, regroups them
 * into chapters, then applies the section, chapter and per-section done rules in that order, each
 * pass overwriting earlier lock flags. reStructureData then renumbers set names, and the hierarchy
 * is flattened into TopicNodeResource entries for PickOutOfTreeListView.
 */
package wyk8.com.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import wyk8.com.config.KeyWordPinterface;
import wyk8.com.dao.DBManager;
import wyk8.com.entity.TopicNodeResource;
import wyk8.com.entity.TopicSubjectChapter;
import wyk8.com.entity.TopicSubjectPager;
import wyk8.com.entity.TopicSubjectSection;
import wyk8.com.util.SystemParameter;
import wyk8.com.util.ToastHelper;
import wyk8.com.util.VailableHelper;
import wyk8.com.view.PickOutOfTreeListView;

public class TopicRefinedActivity extends BaseActivity {

	/**
	 * Message codes posted from the worker thread to mHandler; they must stay distinct because
	 * handleMessage switches on them.
	 */
	public static final int FAIL = 1;
	private static final int GET_CHAPTER = 0;

	private PickOutOfTreeListView mlistView;
	/**
	 * Flat node list handed to the tree view, filled by the handler with children before their
	 * parents.
	 */
	private List<TopicNodeResource> nodeResources;
	/**
	 * Chapter, section and set hierarchy; deblockingPapers replaces it with restructPaper's
	 * result, and the later lock passes then change it in place.
	 */
	private List<TopicSubjectChapter> chapters;
	private String C_ID;
	private RelativeLayout rl_listLayout;
	private Handler mHandler;

	/**
	 * Flat rows from the database query, one per set, written on the worker thread and read on the
	 * main thread once GET_CHAPTER arrives.
	 */
	private List<TopicSubjectPager> sortPagers = new ArrayList<TopicSubjectPager>();
	private String userName;

	// 需要插入图片的position
	private List<Integer> positions = new ArrayList<Integer>();
	/**
	 * When true, the handler removes the previous list view before adding the rebuilt one, then
	 * collapses it and clears the flag.
	 */
	private boolean isupdate = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// setHandler must run before init, because init starts the thread that posts to mHandler;
		// findViews must run before the message arrives, because the handler fills chapters and
		// nodeResources.
		setContent2BaseView(R.layout.activity_verselist, false);
		setTitle();
		setHandler();
		findViews();
		init();
		setListenters();
	}

	private void setListenters() {
		getIv_Back().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@SuppressLint("HandlerLeak")
	private void setHandler() {
		// Created on the main thread during onCreate, so handleMessage runs on the main thread and
		// may touch views.
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// Progress is dismissed for every message code, so a failed load also ends the
				// spinner.
				dismissProgress();
				switch (msg.what) {
				// deblockingPapers must come first: it builds chapters from sortPagers, and
				// reStructureData renames the set objects inside that hierarchy.
				case GET_CHAPTER:
					// 解锁数据
					deblockingPapers();
					// 重组数据
					reStructureData();
					if (isupdate && mlistView != null) {
						rl_listLayout.removeView(mlistView);
					}

					int pageSize = 0;
					List<Integer> sectionReturnSizes = new ArrayList<Integer>();
					List<Integer> returnSizes = new ArrayList<Integer>();
					if (chapters.size() > 0) {
						int sectionSize = chapters.size();
						for (int i = 0; i < chapters.size(); i++) {
							// Chapter nodes use "-1" as parent id, sections use their chapter id
							// and sets their section id, which lets the tree view link the flat
							// list. Chapter and section nodes carry no set object and a grasp flag
							// of "0"; section nodes are always created unlocked.
							TopicNodeResource chapterNode = new TopicNodeResource(
									"-1", chapters
											.get(i).getChapter_id(), chapters
											.get(i).getChapter_name(), chapters
											.get(i).getChapterRows(),
									"0",
									null, chapters.get(i).getIsLock(),
									"0");
							List<TopicSubjectSection> sections = chapters.get(i)
									.getSections();
							sectionSize += sections.size();
							sectionSize += pageSize;
							pageSize = sectionSize;
							for (int j = 0; j < sections.size(); j++) {
								TopicNodeResource sectionNode = new TopicNodeResource(
										chapters.get(i).getChapter_id(),
										sections.get(j).getQuarter_id(),
										sections.get(j).getQuarter_name(),
										sections.get(j).getSectionRows(),
										"0",
										null,
										"0",
										"0");
								List<TopicSubjectPager> pagers = sections.get(
										j).getPagers();
								pageSize += pagers.size();
								for (int k = 0; k < pagers.size(); k++) {
									TopicNodeResource pagerNode = new TopicNodeResource(
											sections.get(j).getQuarter_id(),
											pagers.get(k).getPager_id(),
											pagers.get(k).getPager_name(),
											pagers.get(k).getExamTotalNum(),
											pagers.get(k).getIsDone(), pagers
													.get(k), pagers.get(k)
													.getIsLock(), pagers.get(k)
													.getIsGrasp());
									// Each set node is appended before its section node, and each
									// section node before its chapter node, so children precede
									// parents in nodeResources.
									nodeResources.add(pagerNode);
								}
								nodeResources.add(sectionNode);
							}
							nodeResources.add(chapterNode);
						}

						KeyWordPinterface.IS_FROM_CHAPTER = "1";
						mlistView = new PickOutOfTreeListView(
								TopicRefinedActivity.this, nodeResources, C_ID,
								positions);
						rl_listLayout.addView(mlistView);
						// A rebuild after an update starts with the tree collapsed and refreshed.
						if (isupdate) {
							mlistView.controlCollapse();
							mlistView.notifyTreeListView();
							isupdate = false;
						}
					} else {
						// 提示章节为空
						ToastHelper.showTost(TopicRefinedActivity.this,
								getString(R.string.unable_get_chapter),
								Toast.LENGTH_SHORT);
					}

					break;

				case FAIL:
					// 读取本地数据库出错
					ToastHelper.showTost(TopicRefinedActivity.this,
							getString(R.string.local_error), Toast.LENGTH_SHORT);
					break;

				default:
					break;
				}

			}

		};
	}

	/**
	 * 重新组织数据，按相同关键字进行排序
	 */
	private void reStructureData() {
		// One buffer is reused for every name and emptied after each use.
		StringBuffer sb = new StringBuffer();
		List<String> names = new ArrayList<String>();
		List<TopicSubjectSection> sections = null;
		List<TopicSubjectPager> pagers = null;

		int l = chapters.size();
		for (int i = 0; i < l; i++) {
			sections = chapters.get(i).getSections();
			int m = sections.size();
			for (int j = 0; j < m; j++) {
				// temp restarts at 0 for each section and is raised to 1 before the first set, so
				// numbering restarts in every section: three sets become 第1套, 第2套, 第3套.
				int temp = 0;
				pagers = sections.get(j).getPagers();
				int n = pagers.size();
				for (int k = 0; k < n; k++) {
					if (k == 0) {
						temp += 1;
					}
					pagers.get(k)
							.setPager_name(
									sb.append("第").append(String.valueOf(temp))
											.append("套").toString());
					temp += 1;
					sb.delete(0, sb.length());
				}
			}
		}
	}

	private void setTitle() {
		Intent intent = getIntent();
		String subjectString = intent.getStringExtra("subject");
		handleTitle(subjectString);
	}

	private void init() {
		// c_id from the launching intent selects the subject for the query and is also the key of
		// the fallback unlock preference.
		C_ID = getIntent().getStringExtra("c_id");

		userName = SystemParameter.getUserName(this);

		showProgress(getString(R.string.section_getting));
		// The query runs off the main thread; its results come back only through mHandler.
		new Thread(runnable).start();
	}

	private void findViews() {
		rl_listLayout = (RelativeLayout) findViewById(R.id.rl_listview);
		chapters = new ArrayList<TopicSubjectChapter>();
		nodeResources = new ArrayList<TopicNodeResource>();
	}

	Runnable runnable = new Runnable() {

		@Override
		public void run() {

			// Any exception from the query is reported as FAIL, and sortPagers then keeps its
			// previous value.
			try {
				sortPagers = DBManager.getInstance(TopicRefinedActivity.this)
						.queryTopicRefinInfo(
								C_ID,
								SystemParameter
										.getStudentInfoID(TopicRefinedActivity.this));
				mHandler.sendEmptyMessage(GET_CHAPTER);
			} catch (Exception e) {
				mHandler.sendEmptyMessage(FAIL);
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first cancels the progress dialog, leaving the worker thread running so its result
		// still arrives; next it closes the tree view's dialog and re-enables the list; only then
		// does it finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isProgressBarShow()) {
				dismissProgress();
			} else {
				if (mlistView != null && mlistView.mdialog != null
						&& mlistView.mdialog.isShow()) {
					mlistView.mdialog.dismissAlertDialog();
					mlistView.setEnabled(true);
				} else {
					finish();
				}
			}
		}
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu key opens MenuOutActivty only after loading has finished and the tree exists;
		// returning false keeps the system options menu from showing.
		if (!isProgressBarShow()) {
			if (mlistView != null) {
				startActivity(new Intent(this, MenuOutActivty.class));
			}
		}
		return false;
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	/**
	 * 根据当前用户做过的试卷信息，判断试卷是否上锁
	 */
	private void deblockingPapers() {
		// 判断当前用户是否掌握过该学科试卷
		for (int i = 0; i < sortPagers.size(); i++) {
			// If no pager in the subject is grasped, the unlock rule depends on a per-user
			// preference, which falls back to a per-subject preference and then to true. When that
			// rule applies, only pagers whose chapter name starts with 第一章 and whose section name
			// starts with 第一节 are opened. Names shorter than three characters stay locked.
			if (getMaxGraspIndex(sortPagers) == -1) {
				// 当前用户未掌握过该学科试卷
				if (SystemParameter.getInstance(TopicRefinedActivity.this)
						.getBoolean(
								userName,
								SystemParameter.getInstance(
										TopicRefinedActivity.this).getBoolean(
										C_ID, true))) {

					if (sortPagers.get(i).getChapter_name().startsWith("第一章")
							&& sortPagers.get(i).getQuarter_name()
									.startsWith("第一节")) {
						sortPagers.get(i).setIsLock("0");
					} else {
						sortPagers.get(i).setIsLock("1");
					}

				} else {
					sortPagers.get(i).setIsLock("1");
				}

			} else {
				// 当前用户掌握过该学科试卷
				if (i <= getMaxGraspIndex(sortPagers) + 1) {
					// With any grasped set, rows up to one past the last grasped row unlock: grasp
					// flags 1,0,1,0,0 give max index 2, so rows 0 to 3 unlock and row 4 locks.
					// Rows are counted across the whole subject, not per section.
					sortPagers.get(i).setIsLock("0");
				} else {
					sortPagers.get(i).setIsLock("1");
				}

			}
		}

		// 重新组织数据
		chapters = restructPaper();
		// 节解锁
		deblockingSections();
		// 章节解锁
		deblockingChapters();
		// 设置试卷对勾显示
		setPapersStatus();

	}

	/**
	 * 重新组织数组
	 * 
	 * @return 重新组织好的数据
	 */
	private List<TopicSubjectChapter> restructPaper() {
		// This local list shadows the field; the caller assigns the result to chapters.
		List<TopicSubjectChapter> chapters = new ArrayList<TopicSubjectChapter>();
		// Insertion-ordered maps keep chapters, sections and sets in the order their first row
		// appears in sortPagers; a repeated id keeps the fields of its first row.
		LinkedHashMap<String, TopicSubjectChapter> chapterMap = new LinkedHashMap<String, TopicSubjectChapter>();
		LinkedList<String> chapterSet = new LinkedList<String>();
		LinkedHashMap<String, TopicSubjectSection> sectionMap = new LinkedHashMap<String, TopicSubjectSection>();
		LinkedList<String> sectionSet = new LinkedList<String>();
		LinkedHashMap<String, TopicSubjectPager> pagerMap = new LinkedHashMap<String, TopicSubjectPager>();
		LinkedList<String> pagerSet = new LinkedList<String>();
		for (int i = 0; i < sortPagers.size(); i++) {
			String chapterID = sortPagers.get(i).getChapter_id();
			String sectionID = sortPagers.get(i).getQuarter_id();
			String pagerID = sortPagers.get(i).getPager_id();

			if (!chapterMap.containsKey(chapterID)) {
				TopicSubjectChapter chapter = new TopicSubjectChapter();
				chapter.setChapter_id(chapterID);
				chapter.setChapter_name(sortPagers.get(i).getChapter_name());
				chapterSet.add(chapterID);
				chapterMap.put(chapterID, chapter);
			}
			if (!sectionMap.containsKey(sectionID)) {
				TopicSubjectSection section = new TopicSubjectSection();
				section.setQuarter_id(sectionID);
				section.setQuarter_name(sortPagers.get(i).getQuarter_name());
				// A section joins the chapter of the first row that names it.
				section.setParentID(chapterID);
				sectionSet.add(sectionID);
				sectionMap.put(sectionID, section);
			}
			if (!pagerMap.containsKey(pagerID)) {
				TopicSubjectPager pager = new TopicSubjectPager();
				pager.setPager_id(pagerID);
				// The lock flag set by the flat pass in deblockingPapers is copied here, so that
				// pass must finish before this runs.
				pager.setIsLock(sortPagers.get(i).getIsLock());
				pager.setChapter_id(sortPagers.get(i).getChapter_id());
				pager.setChapter_name(sortPagers.get(i).getChapter_name());
				pager.setQuarter_id(sortPagers.get(i).getQuarter_id());
				pager.setQuarter_name(sortPagers.get(i).getQuarter_name());
				pager.setPager_name(sortPagers.get(i).getPager_name());
				pager.setIsLevelCount(sortPagers.get(i).getIsLevelCount());
				pager.setExamTotalNum(sortPagers.get(i).getExamTotalNum());
				pager.setIsDone(sortPagers.get(i).getIsDone());
				pager.setIsGrasp(sortPagers.get(i).getIsGrasp());
				pager.setIsONELevelCount(sortPagers.get(i).getIsONELevelCount());
				pager.setIsTWOLevelCount(sortPagers.get(i).getIsTWOLevelCount());
				// The third-level count is the total minus the first and second levels, e.g. 10 -
				// 4 - 3 gives "3"; all three fields must parse as decimal integers or parseInt
				// throws.
				String three = String.valueOf(Integer.parseInt(sortPagers
						.get(i).getExamTotalNum())
						- Integer.parseInt(sortPagers.get(i)
								.getIsONELevelCount())
						- Integer.parseInt(sortPagers.get(i)
								.getIsTWOLevelCount()));
				pager.setIsTHREELevelCount(three);
				pager.setParent_id(sectionID);
				pagerSet.add(pagerID);
				pagerMap.put(pagerID, pager);
			}
		}

		// Nested passes attach each section whose parent id equals the chapter id and each set
		// whose parent id equals the section id, scanning every section and set for each chapter.
		for (String chapterString : chapterSet) {
			List<TopicSubjectSection> sections = null;
			if (chapterMap.containsKey(chapterString)) {
				TopicSubjectChapter chapter = chapterMap.get(chapterString);
				sections = new ArrayList<TopicSubjectSection>();
				for (String sectionString : sectionSet) {
					List<TopicSubjectPager> pagers = null;
					if (sectionMap.containsKey(sectionString)) {
						TopicSubjectSection section = sectionMap
								.get(sectionString);
						if (section.getParentID().equals(
								chapter.getChapter_id())) {
							pagers = new ArrayList<TopicSubjectPager>();
							for (String pagerString : pagerSet) {
								if (pagerMap.containsKey(pagerString)) {
									TopicSubjectPager pager = pagerMap
											.get(pagerString);
									if (pager.getParent_id().equals(
											section.getQuarter_id())) {
										pagers.add(pager);
									}
								}
							}
							section.setPagers(pagers);
							sections.add(section);
						}

					}
				}
				chapter.setSections(sections);
				chapters.add(chapter);
			}
		}
		return chapters;
	}

	private void deblockingChapters() {
		// 章节上锁判断
		for (int i = 0; i < chapters.size(); i++) {
			// Only chapter 0 unlocks when no chapter is fully grasped; otherwise chapters up to
			// one past the highest fully grasped chapter unlock. With fully grasped chapters at
			// indices 0 and 2 of five, max is 2 and chapters 0 to 3 unlock, so an ungrasped
			// chapter before the highest one does not block.
			int m = getChapterMaxIndex();
			if (m == -1) {
				// 当前用户主要章节均未完成
				if (i == 0) {
					chapters.get(i).setIsLock("0");
				} else {
					chapters.get(i).setIsLock("1");
				}
			} else {
				// 当前用户部分章节已完成
				if (i <= getChapterMaxIndex() + 1) {
					chapters.get(i).setIsLock("0");
				} else {
					chapters.get(i).setIsLock("1");
				}
			}
		}

	}

	private int getChapterMaxIndex() {

		// Returns the highest chapter index in which no set has isGrasp "0"; a chapter with no
		// sets counts as grasped, and the result is -1 when none qualifies.
		int maxChapterIndex = -1;
		for (int i = 0; i < chapters.size(); i++) {
			String isLock = "0";
			for (TopicSubjectSection section : chapters.get(i).getSections()) {
				for (TopicSubjectPager pager : section.getPagers()) {
					if (pager.getIsGrasp().equals("0")) {
						isLock = "1";
					}
				}
			}

			if (isLock.equals("0")) {
				maxChapterIndex = i;
			}
		}

		return maxChapterIndex;
	}

	/**
	 * A section's state decides only the next one: if any of its sets has isGrasp "0", every set
	 * in section j+1 locks, otherwise they all unlock. The first section of chapter 0 keeps the
	 * locks from the flat pass.
	 */
	private void deblockingSections() {
		for (int i = 0; i < chapters.size(); i++) {

			int sectionSize = chapters.get(i).getSections().size();
			for (int j = 0; j < sectionSize; j++) {
				String isLock = "0";
				List<TopicSubjectPager> pagers = chapters.get(i).getSections()
						.get(j).getPagers();
				for (TopicSubjectPager pager : pagers) {
					if (pager.getIsGrasp().equals("0")) {
						isLock = "1";
					}
				}

				if (j != sectionSize - 1) {
					if (isLock.equals("0")) {
						List<TopicSubjectPager> nextPagers = chapters.get(i)
								.getSections().get(j + 1).getPagers();
						for (TopicSubjectPager pager : nextPagers) {
							pager.setIsLock("0");
						}
					} else {
						List<TopicSubjectPager> nextPagers = chapters.get(i)
								.getSections().get(j + 1).getPagers();
						for (TopicSubjectPager pager : nextPagers) {
							pager.setIsLock("1");
						}
					}
				} else {
					// After a chapter's last section, the next chapter's first section is unlocked
					// whatever its grasp state; this needs that chapter to have at least one
					// section, since get(0) throws otherwise.
					if (i < chapters.size() - 1) {
						List<TopicSubjectPager> nextPagers = chapters.get(i + 1)
								.getSections().get(0).getPagers();
						for (TopicSubjectPager pager : nextPagers) {
							pager.setIsLock("0");
						}
					}
				}
			}
		}
	}

	/**
	 * Runs last, so within each section its done-based rule overrides the locks left by the
	 * section pass.
	 */
	private void setPapersStatus() {
		for (int i = 0; i < chapters.size(); i++) {
			List<TopicSubjectSection> sections = chapters.get(i).getSections();
			for (int j = 0; j < sections.size(); j++) {

				List<TopicSubjectPager> pagers = sections.get(j).getPagers();
				for (int k = 0; k < pagers.size(); k++) {

					showKnowledgeImage(sections, j, pagers, k);

					// maxIndex is the highest set with a non-empty isDone; a section with nothing
					// done keeps its earlier locks.
					int maxIndex = getMaxDoneIndex(pagers);
					// 当前用户做过该小节试卷
					if (maxIndex != -1) {

						if (maxIndex < pagers.size() - 1) {
							// 当前记录非最后一条
							if (k <= maxIndex + 1) {
								if (k <= maxIndex) {
									pagers.get(k).setIsLock("0");
								}
								if (pagers.get(maxIndex).getIsGrasp()
										.equals("1")) {
									pagers.get(maxIndex + 1).setIsLock("0");
								} else {
									pagers.get(maxIndex + 1).setIsLock("1");
								}

							} else {
								pagers.get(k).setIsLock("1");
							}

						} else {
							// 当前记录为最后一条

							if (k <= maxIndex) {
								pagers.get(k).setIsLock("0");
							}
						}
					}

				}
			}
		}
	}

	/**
	 * 显示小节后测按钮
	 * 
	 * @param sections 该章下所有小节
	 * @param j 第几个小节
	 * @param pagers 该小节所有套卷
	 * @param k 第几套卷
	 */
	private void showKnowledgeImage(List<TopicSubjectSection> sections, int j,
			List<TopicSubjectPager> pagers, int k) {
		// 判断是否章后
		if (j != sections.size() - 1) {
			// 章前
			if (judgeSectionGrasp(pagers)) {
				// 当前节已掌握
				pagers.get(k).setIsLastPager("1");
			} else {
				// "1" goes on every set of a fully grasped section, or on the single ungrasped set
				// when exactly one remains; all other sets get "0".
				if (judgeLastPagerGrasp(pagers) != null) {
					TopicSubjectPager pager = judgeLastPagerGrasp(pagers);
					if (pagers.get(k).equals(pager)) {
						// 当前节为未掌握的最后一套
						pagers.get(k).setIsLastPager("1");
					} else {
						pagers.get(k).setIsLastPager("0");
					}
				} else {
					pagers.get(k).setIsLastPager("0");
				}
			}
		} else {
			// 章后
			if (judgeSectionGrasp(pagers)) {
				// 当前节已掌握
				for (TopicSubjectSection topicSubjectSection : sections) {
					// In a chapter's last section, full grasp marks every set of every section in
					// the chapter "2"; this runs after the earlier sections were handled, so it
					// overwrites their "1" or "0".
					for (TopicSubjectPager pager : topicSubjectSection
							.getPagers()) {
						pager.setIsLastPager("2");

					}
				}
			} else {
				// Otherwise only the single remaining ungrasped set gets "2".
				if (judgeLastPagerGrasp(pagers) != null) {
					TopicSubjectPager pager = judgeLastPagerGrasp(pagers);
					if (pagers.get(k).equals(pager)) {
						// 当前节为未掌握的最后一套
						pagers.get(k).setIsLastPager("2");
					} else {
						pagers.get(k).setIsLastPager("0");
					}
				} else {
					pagers.get(k).setIsLastPager("0");
				}
			}

		}

	}

	/**
	 * 判断当前节下掌握情况
	 * 
	 * @param pagers 当前节下所有套卷
	 * @return 若当前掌握情况有且仅有一套未掌握，则返回该套卷数据，否则返回null
	 */
	private TopicSubjectPager judgeLastPagerGrasp(List<TopicSubjectPager> pagers) {

		// Counts sets with isGrasp "0" and remembers the last one; the set is returned only when
		// the count is exactly 1, so an empty list or two ungrasped sets give null.
		int total = 0;
		TopicSubjectPager pager = new TopicSubjectPager();
		for (TopicSubjectPager topicSubjectPager : pagers) {
			if (topicSubjectPager.getIsGrasp().equals("0")) {
				pager = topicSubjectPager;
				total += 1;
			}
		}

		if (total != 1) {
			pager = null;
		}

		return pager;
	}

	/**
	 * 判断当前节是否均已经掌握
	 * 
	 * @param pagers 当前节下所有套卷
	 * @return 均已经掌握返回true，否则返回false
	 */
	private boolean judgeSectionGrasp(List<TopicSubjectPager> pagers) {

		// Any set with isGrasp "0" makes this false; an empty list returns true, and values other
		// than "0" count as grasped.
		boolean isGrasp = true;
		for (TopicSubjectPager topicSubjectPager : pagers) {
			if (topicSubjectPager.getIsGrasp().equals("0")) {
				isGrasp = false;
			}
		}

		return isGrasp;
	}

	private int getMaxGraspIndex(List<TopicSubjectPager> pagers) {
		// 最大掌握的index
		int maxIndex = -1;
		// Only "1" counts as grasped here, unlike the passes that test for "0"; the result is -1
		// when no set is grasped.
		for (int i = 0; i < pagers.size(); i++) {
			if (pagers.get(i).getIsGrasp().equals("1")) {
				if (i > maxIndex) {
					maxIndex = i;
				}
			}
		}
		return maxIndex;

	}

	private int getMaxDoneIndex(List<TopicSubjectPager> pagers) {

		// 最大做过的index
		int maxIndex = -1;
		// A set counts as done when VailableHelper.isNotEmptyString accepts its isDone value; the
		// result is -1 when none does.
		for (int i = 0; i < pagers.size(); i++) {
			if (VailableHelper.isNotEmptyString(pagers.get(i).getIsDone())) {
				if (i > maxIndex) {
					maxIndex = i;
				}
			}
		}
		return maxIndex;

	}

}
