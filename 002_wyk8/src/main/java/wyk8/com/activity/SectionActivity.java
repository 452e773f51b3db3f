/*
 * Shows the chapter, section and paper tree for one subject, read from the local database off the
 * UI thread. onCreate starts a background query; its result goes back through mHandler, which
 * renames papers, flattens the chapter, section and paper hierarchy into NodeResource entries
 * linked by parent ids, and adds a TreeListView. onResume reads the database again and passes
 * papers that became done since loading to the tree. It also applies the night or day background.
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
import java.util.List;

import wyk8.com.config.KeyWordPinterface;
import wyk8.com.dao.DBManager;
import wyk8.com.entity.NodeResource;
import wyk8.com.entity.SubjectChapter;
import wyk8.com.entity.SubjectPager;
import wyk8.com.entity.SubjectSection;
import wyk8.com.util.SystemParameter;
import wyk8.com.util.ToastHelper;
import wyk8.com.util.VailableHelper;
import wyk8.com.view.TreeListView;

/**
 * 练习--章/节列表
 */
public class SectionActivity extends BaseActivity {
	private Intent mIntent;
	private RelativeLayout rl_listLayout;
	private List<SubjectChapter> chapters;
	private List<NodeResource> nodeResources;
	private String subjectId, userId;
	private Handler mHandler;
	private static final int GET_CHAPTER = 0;
	public static final int FAIL = 1;
	private TreeListView mlistView;//自定义的treeListView控件
	private int mode;//夜间模式,默认晨间模式

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent2BaseView(R.layout.activity_verselist, false);
		// A stored mode of 2 selects the night background in onResume; anything else, including
		// the default 1, uses the day background.
		mode = SystemParameter.getInstance(this).getInt("exmaMode", 1);
		mIntent = this.getIntent();
		subjectId = mIntent.getStringExtra("chooseSubjectId");
		userId = SystemParameter.getStudentInfoID(this);
		setTitle();
		findViews();
		// the handler must exist before the loader thread reports back
		setHandler();
		// The lists created in findViews must exist before the loader thread replaces chapters and
		// before the handler fills nodeResources.
		init();
		setListenters();
	}

	/**
	 * 返回按钮的点击事件
	 **/
	private void setListenters() {

		this.getIv_Back().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	@SuppressLint("HandlerLeak")
	private void setHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Dismissing first means the progress dialog closes on both success and failure.
				dismissProgress();
				switch (msg.what) {
					case GET_CHAPTER://从数据库中拿到章节
						int len = 0;
						List<SubjectSection> tempSections = new ArrayList<SubjectSection>();
						List<SubjectPager> sectionPager = new ArrayList<SubjectPager>();
						// An empty result shows a toast and builds no tree, so mlistView stays
						// null and the menu and onResume refresh do nothing.
						if (chapters.size() > 0) {
							//重组序号，改为"第N套"
							reStructureData();
							for (int i = 0; i < chapters.size(); i++) {
								// A parent id of "-1" marks a chapter as a root node. Each section
								// points at its chapter id and each paper at its section id.
								NodeResource chapterResource = new NodeResource("-1", chapters.get(i).getChapter_id(), chapters.get(i).getChapter_name(), chapters.get(i).getChapterRows(), "0", null);
								tempSections = chapters.get(i).getSections();
								len = len + chapters.size() + tempSections.size();
								for (int j = 0; j < tempSections.size(); j++) {
									NodeResource sectionResouceExam = new NodeResource(chapters.get(i).getChapter_id(), tempSections.get(j).getQuarter_id(), tempSections.get(j).getQuarter_name(), tempSections.get(j).getSectionRows(), "0", null);
									sectionPager = tempSections.get(j).getPagers();
									len = len + sectionPager.size();
									NodeResource parperResources = null;
									for (int k = 0; k < sectionPager.size(); k++) {
										parperResources = new NodeResource(tempSections.get(j).getQuarter_id(), sectionPager.get(k).getPager_id(), sectionPager.get(k).getPager_name(), "总题数" + sectionPager.get(k).getQuestionNum(), sectionPager.get(k).getIsDone(), sectionPager.get(k));
										// Nodes are appended children first: all papers of a
										// section, then the section, then, after all its sections,
										// the chapter.
										nodeResources.add(parperResources);
									}
									nodeResources.add(sectionResouceExam);
								}
								nodeResources.add(chapterResource);
							}
							// The shared static flag is set to "1" before the tree is built and
							// passed to it.
							KeyWordPinterface.IS_FROM_CHAPTER = "1";
							mlistView = new TreeListView(SectionActivity.this, nodeResources, KeyWordPinterface.IS_FROM_CHAPTER);
							rl_listLayout.addView(mlistView);
						} else {
							ToastHelper.showTost(SectionActivity.this, getString(R.string.unable_get_chapter), Toast.LENGTH_SHORT);
						}
						break;
					case FAIL://读取本地数据出错
						ToastHelper.showTost(SectionActivity.this, getString(R.string.local_error), Toast.LENGTH_SHORT);
						break;
					default:
						break;
				}
			}
		};
	}

	/**
	 * 重新修改序号，改为"第N套"
	 */
	private void reStructureData() {
		StringBuffer sb = new StringBuffer();
		List<SubjectPager> pagerList = new ArrayList<SubjectPager>();
		int l = chapters.size();
		for (int i = 0; i < l; i++) {
			List<SubjectSection> sections = chapters.get(i).getSections();
			int m = sections.size();
			for (int j = 0; j < m; j++) {
				pagerList = sections.get(j).getPagers();
				int n = pagerList.size();
				// Numbering restarts for every section, so a section with three papers gets 第1套,
				// 第2套, 第3套, replacing the stored names.
				for (int k = 0; k < n; k++) {
					pagerList.get(k).setPager_name(sb.append("第").append(String.valueOf((k + 1))).append("套").toString());
					// The buffer is emptied after each name so the next one does not carry the
					// previous text.
					sb.delete(0, sb.length());
				}
			}
		}
	}

	/**
	 * 设置标题
	 */
	private void setTitle() {
		String title = this.getIntent().getStringExtra("subject");
		handleTitle(title);
	}

	/**
	 * 开启线程获取章节样本
	 */
	private void init() {
		showProgress(getString(R.string.section_getting));
		new Thread(runnable).start();
	}

	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			try {
				// Runs on the worker thread. Any exception, including from the query, is reported
				// as FAIL instead of GET_CHAPTER.
				chapters = DBManager.getInstance(SectionActivity.this).querySection2(subjectId, userId);
				mHandler.sendEmptyMessage(GET_CHAPTER);
			} catch (Exception e) {
				mHandler.sendEmptyMessage(FAIL);
			}
		}
	};

	/**
	 * 获取控件
	 */
	private void findViews() {
		rl_listLayout = (RelativeLayout) findViewById(R.id.rl_listview);
		chapters = new ArrayList<SubjectChapter>();
		nodeResources = new ArrayList<NodeResource>();
	}

	/**
	 * 物理返回键监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {//判断用户是否点了物理返回键
			// Back presses are handled in order: an open progress dialog is closed first, then an
			// open tree dialog, and only then is the activity finished.
			if (isProgressBarShow()) {
				dismissProgress();
			} else {
				if (mlistView != null && mlistView.mdialog != null && mlistView.mdialog.isShow()) {
					mlistView.mdialog.dismissAlertDialog();
					mlistView.setEnabled(true);
				} else {
					this.finish();
				}
			}
		}
		// Returning false lets the system also see the key after this handling.
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu screen opens only once loading has finished and a tree exists. Returning false
		// keeps the system options menu from showing.
		if (!isProgressBarShow() && mlistView != null) {
			Intent intent = new Intent(this, MenuOutActivty.class);
			startActivity(intent);
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		mode = SystemParameter.getInstance(this).getInt("exmaMode", 1);
		if (mode == 2) {
			rl_listLayout.setBackgroundColor(getResources().getColor(R.color.bg_night_color));
		} else {
			rl_listLayout.setBackgroundColor(getResources().getColor(R.color.bg_main));
		}
		if (VailableHelper.isNotEmptyList(chapters)) {
			List<SubjectPager> chapterUnFinishPagers = new ArrayList<SubjectPager>();
			List<SubjectSection> tempSections = new ArrayList<SubjectSection>();
			// Fresh data is compared with the cached chapters by position, so both lists must have
			// chapters, sections and papers in the same order.
			List<SubjectChapter> sdChapters = DBManager.getInstance(this).querySection2(subjectId, userId);
			if (sdChapters.size() > 0) {
				for (int i = 0; i < sdChapters.size(); i++) {
					tempSections = sdChapters.get(i).getSections();
					for (int j = 0; j < tempSections.size(); j++) {
						if (tempSections.get(j).getQuarter_id().equals(chapters.get(i).getSections().get(j).getQuarter_id())) {
							for (int k = 0; k < tempSections.get(j).getPagers().size(); k++) {
								if (tempSections.get(j).getPagers().get(k).getIsDone() != null) {
									// A paper counts as newly finished when the database now has
									// an isDone value but the cached copy still has null. For
									// example, a paper done on the practice screen since loading
									// is collected here.
									if (chapters.get(i).getSections().get(j).getPagers().get(k).getIsDone() == null) {
										chapterUnFinishPagers.add(tempSections.get(j).getPagers().get(k));
									}
								}
							}
						}
					}
				}
			}
			if (mlistView != null) {
				mlistView.getTreeListView().notifyTreeListView(chapterUnFinishPagers, mode);
			}
		}
	}

}
