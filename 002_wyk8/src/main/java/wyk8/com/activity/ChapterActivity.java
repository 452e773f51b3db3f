/*
 * Lists one subject's chapters and their practice papers as a tree. onCreate shows the base frame,
 * the title and a progress dialog, creates the handler, and then starts a thread that loads
 * chapters from the local database by student ID and the chapter name from the intent. The thread
 * reports through the handler. On the main thread, the handler closes the progress dialog, renames
 * papers by position, flattens chapters and papers into NodeResource entries and adds a
 * TreeListView. The back key closes the progress dialog first, then the tree's dialog, and only
 * after that finishes the activity.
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
import wyk8.com.util.AlertDialogHelper;
import wyk8.com.util.SystemParameter;
import wyk8.com.util.ToastHelper;
import wyk8.com.view.TreeListView;

public class ChapterActivity extends BaseActivity {

	public static final int FAIL = 1;
	private static final int GET_CHAPTER = 0;
	private AlertDialogHelper mdialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		

		this.setContent2BaseView(R.layout.activity_verselist, false);	
		setTitle();
		findViews();
		mdialog = new AlertDialogHelper(this);
		// the handler must exist before the loader thread reports back
		setHandler();
		new Thread(runnable).start();
		setListenters();
	}

	private void setListenters() {
		this.getIv_Back().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@SuppressLint("HandlerLeak")
	private void setHandler() {
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// Every message, success or failure, closes the progress dialog opened in
				// setTitle.
				dismissProgress();
				switch (msg.what) {
				case GET_CHAPTER:
					int size = 0;
					List<SubjectPager> pagers = new ArrayList<>();
					// With no chapters, only a toast is shown and no tree is added.
					if (chapters.size() > 0) {
						reStructureData();
						for (int i = 0; i < chapters.size(); i++) {
							// Chapter entries pass "-1" as the first argument, where paper entries
							// pass their chapter's id. They also get "0" for the done value and no
							// paper object.
							NodeResource nodeResource = new NodeResource("-1", 
									chapters.get(i).getChapter_id(), chapters
											.get(i).getChapter_name(), "", "0",
									null);
							pagers = chapters.get(i).getPagers();
							
							size += pagers.size();
							for (int j = 0; j < pagers.size(); j++) {
								// The detail line joins total score and question count; a score of
								// 100 with 50 questions gives "总分100  |  总题数50".
								NodeResource nodeResource2 = new NodeResource(
										chapters.get(i).getChapter_id(), pagers
												.get(j).getPager_id(), pagers.get(j)
												.getPager_name(), "总分"
												+ pagers.get(j).getPaperCountScore() + "  |  "
												+ "总题数" + pagers.get(j).getQuestionNum(),pagers.get(j).getIsDone(),
												pagers.get(j));
								nodeResources.add(nodeResource2);
							}
							// Each chapter entry is added after its papers, so the list
							// TreeListView receives is each chapter's papers followed by the
							// chapter itself.
							nodeResources.add(nodeResource);
						}
						// The static flag is set to "0" before the tree is built and is also
						// passed to its constructor.
						KeyWordPinterface.IS_FROM_CHAPTER = "0";
						mlistView = new TreeListView(ChapterActivity.this, nodeResources, KeyWordPinterface.IS_FROM_CHAPTER);
						rl_listLayout.addView(mlistView);
					} else {
						ToastHelper
								.showTost(ChapterActivity.this,
										ChapterActivity.this
												.getString(R.string.unable_get_chapter),
										Toast.LENGTH_SHORT);
					}
					break;
				case FAIL:
					ToastHelper.showTost(ChapterActivity.this,
							ChapterActivity.this.getString(R.string.local_error), Toast.LENGTH_SHORT);
					break;
				}
			}

		};
	}

	private void reStructureData() {
		StringBuffer sb = new StringBuffer();
		List<SubjectPager> pagers = new ArrayList<SubjectPager>();
		// Overwrites every paper name with its 1-based position within its chapter. For j=0, temp
		// goes 0→1, giving "第1套", then 2; j=1 gives "第2套", and so on. The buffer is cleared after
		// each name.
		for (int i = 0,m =chapters.size(); i < m; i++) {
			int temp = 0;
			pagers = chapters.get(i).getPagers();
			for (int j = 0,n=pagers.size(); j < n; j++) {
				if(j == 0){
					temp++;
				}
				pagers.get(j).setPager_name(sb.append("第")
						.append(String.valueOf(temp)).append("套").toString());
				temp++;
				sb.delete(0, sb.length());
			}
		}
		
	}

	private void setTitle() {
		Intent intent = getIntent();
		// The title comes from the "subject" extra. C_name is stored here before the loader thread
		// starts, because the thread reads it.
		handleTitle(intent.getStringExtra("subject"));
		C_name = intent.getStringExtra("c_name");
		// Opened before the thread starts; the handler closes it when the thread reports back.
		showProgress(this.getString(R.string.chapter_getting));
		
	}

	private void findViews() {
		rl_listLayout = (RelativeLayout) findViewById(R.id.rl_listview);

		// Both lists start empty; the loader thread replaces chapters with the query result, and
		// the handler appends to nodeResources.
		chapters = new ArrayList<SubjectChapter>();
		nodeResources = new ArrayList<NodeResource>();
	}

	private String C_name;
	private List<SubjectChapter> chapters;
	private List<NodeResource> nodeResources;
	private Handler mHandler;
	private TreeListView mlistView;
	private RelativeLayout rl_listLayout;

	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			try {
				// chapters is assigned on the background thread before the message is sent, and
				// the handler reads it after the message arrives. Any exception from the query is
				// reported as FAIL.
				chapters = DBManager.getInstance(ChapterActivity.this).queryChapter(SystemParameter.getStudentInfoID(ChapterActivity.this),C_name);
				mHandler.sendEmptyMessage(GET_CHAPTER);
			} catch (Exception e) {
				mHandler.sendEmptyMessage(FAIL);
			}
		}

	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Each back press handles one layer: the progress dialog first, then the tree's open
		// dialog (re-enabling the list), and finally finishing the activity.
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
		// Opens the out-menu screen only when neither the progress dialog nor this screen's own
		// dialog is showing. It always returns false, so no system options menu appears.
		if (!isProgressBarShow() && mdialog!= null && !mdialog.isShow()) {
			startActivity(new Intent(this, MenuOutActivty.class));
		}
		return false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
