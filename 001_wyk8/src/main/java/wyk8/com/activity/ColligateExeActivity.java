/*
 * Lists the comprehensive exam papers stored locally for the chosen subject, and routes a tapped
 * paper according to the user's package state. onCreate reads settings and intent extras and
 * builds mHandler. Every onResume starts two worker threads: one loads papers through DBManager
 * and one loads package status. Each thread reports back to mHandler by a message code. The
 * handler builds the adapter when papers arrive, and installs the item-click listener only once
 * package data exists, so taps do nothing before that.
 */
package wyk8.com.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.List;

import wyk8.com.adapter.ColligateAdapter;
import wyk8.com.dao.DBManager;
import wyk8.com.entity.ColligateInfo;
import wyk8.com.entity.PackageCutDownTime;
import wyk8.com.util.AlertDialogHelper;
import wyk8.com.util.DialogHelper;
import wyk8.com.util.SystemParameter;
import wyk8.com.util.ToastHelper;

/**
 * @Description: 综合训练-->考试
 */
@SuppressLint("HandlerLeak")
public class ColligateExeActivity extends BaseActivity {
	/**
	 * These are the codes the worker runnables post to mHandler; each one selects one branch of
	 * handleMessage.
	 */
	private static final int SUCCESS = 0;
	private static final int LISTINNULL = 1;
	private static final int ERROR = 2;
	private static final int EXCEPTION = 3;
	private static final int PACKAGE_REQUEST_SUCCESS = 4;
	List<ColligateInfo> colligateInfos;
	ListView colligate_list;
	ColligateAdapter adapter;
	private String subject_name, subject_id, studentID;
	
	int nightModel;
	public AlertDialogHelper mdialog;
	PackageCutDownTime packageMember;
	private DialogHelper PackageDialog;
	private String subjectName;
	private String topTitle;
	private int whereFrom;
	private String userName;
	private RelativeLayout rlColligateLayout;
	String subjectString;//专业名称
	private Handler mHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent2BaseView(R.layout.activity_colligate_list, false);
		// An exmaMode of 2 selects the night styling in SetNightModel; the default 1, or any other
		// value, selects the day styling.
		nightModel = SystemParameter.getInstance(this).getInt("exmaMode", 1);
		subject_id = SystemParameter.getInstance(this).getString(
				"chooseSubjectId", "");
		subject_name = SystemParameter.getInstance(this).getString(
				"chooseSubject", "");
		userName = SystemParameter.getInstance(this).getString("username", "");
		rlColligateLayout = (RelativeLayout) findViewById(R.id.colligate_subject_list);
		colligate_list = (ListView) findViewById(R.id.colligate_list);
		// This reads the same key as subject_name, but setTitle later replaces subject_name with
		// the c_name extra while subjectString keeps the stored value, and only subjectString
		// reaches the adapter.
		subjectString = SystemParameter.getInstance(this).getString("chooseSubject", "");
		studentID = SystemParameter.getStudentInfoID(ColligateExeActivity.this);
		// setTitle sets whereFrom and replaces subject_name, and mRunnable reads both when
		// onResume starts it.
		setTitle();
		PackageDialog = new DialogHelper(ColligateExeActivity.this);
		// The handler is created here in onCreate, before onResume starts the threads that post to
		// it.
		LoadHandler();
	}

	private void LoadHandler() {
		//提供公用的handler加载数据
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Every reply first closes the progress indicator, whatever its code.
				dismissProgress();
				switch (msg.what) {
				case SUCCESS:
					adapter = new ColligateAdapter(ColligateExeActivity.this,
							colligateInfos, subjectString, nightModel);
					colligate_list.setAdapter(adapter);
					break;
				case LISTINNULL:
					ToastHelper.showTost(ColligateExeActivity.this,
							getString(R.string.colligate_list_is_null),
							Toast.LENGTH_SHORT);
					break;
				case ERROR:
					ToastHelper.showTost(ColligateExeActivity.this,
							getString(R.string.colligate_error),
							Toast.LENGTH_SHORT);
					break;
				case EXCEPTION:
					ToastHelper.showTost(ColligateExeActivity.this,
							getString(R.string.colligate_exception),
							Toast.LENGTH_SHORT);
					break;
				case PACKAGE_REQUEST_SUCCESS:// 查询本地数据库，获取关于当前用户包时间状态数据成功
					// This check means findViews, whose click listener reads packageMember without
					// checking it, is installed only after package data has been loaded.
					if (packageMember != null) {
						findViews();
					}
					break;
				default:
					break;
				}
			}
		};
	}
	Runnable mRunnable=new Runnable() {
		
		@Override
		public void run() {
			try {
				// Both values must be non-empty. subject_name is the c_name extra at this point,
				// so an intent without that extra ends in the ERROR toast.
				if (subject_id!=null&&!subject_id.equals("")&&subject_name != null && !subject_name.equals("")) {
					colligateInfos=DBManager.getInstance(ColligateExeActivity.this).getExaminationPaper(subject_id, whereFrom, studentID);
					// An empty list posts LISTINNULL. Any exception from the query or the renaming
					// posts EXCEPTION instead.
					if(colligateInfos.size()>0){
						// Renaming runs on the worker thread before SUCCESS is posted, so the
						// adapter built in the handler already shows the numbered names.
						reStructureData();
						mHandler.sendEmptyMessage(SUCCESS);
					}else{
						mHandler.sendEmptyMessage(LISTINNULL);
					}
				}else{
					mHandler.sendEmptyMessage(ERROR);
				}
			} catch (Exception e) {
				mHandler.sendEmptyMessage(EXCEPTION);
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * 查询本地数据库，获取关于当前用户包时间状态数据成功
	 */
	Runnable packageRunnable = new Runnable() {
		@Override
		public void run() {
			// If userName is null, no message is posted, and the list never gets a click listener
			// on this resume.
			if (userName != null) {
				packageMember = DBManager.getInstance(
						ColligateExeActivity.this).getPackageTimeStatu(userName);
				mHandler.sendEmptyMessage(PACKAGE_REQUEST_SUCCESS);
			}
		}
	};

	/**
	 * Routes a tap by package state. A package member value of 0 opens DialogActivity tagged with
	 * "zonghe". A value of 1 with expiry flag 0 shows an expiry dialog that offers
	 * PackageIntrodunceActivity. A value of 1 with expiry flag 1 opens the paper itself. Any other
	 * combination does nothing. The tapped position indexes colligateInfos directly, so the list
	 * must stay in adapter order.
	 */
	final void findViews() {
		colligate_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if (packageMember.getPackageMember() == 0) {
					Intent intent = new Intent(ColligateExeActivity.this,
							DialogActivity.class);
					// 发起去向标记
					intent.putExtra("GOTO", "zonghe");
					startActivity(intent);
				} else {
					if (packageMember.getPackageMember() == 1
							&& packageMember.getPackageExpir() == 0) {
						PackageDialog.createDialogWith2Button(
								"你购买的 "
										+ "\""
										+ packageMember.getPackageName()
										+ "\""
										+ "套餐已过期！\r\n购买日期:"
										+ packageMember.getPackageStartTime()
										+ "\r\n有效日期:"
										+ packageMember.getPackageEndTime()
										+ "\r\n套餐题库已失效,是否继续购买？",
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										PackageDialog.dismissDialog();
										Intent intent = new Intent();
										intent.setClass(
												ColligateExeActivity.this,
												PackageIntrodunceActivity.class);
										startActivity(intent);
									}
								}, null);
					} else if (packageMember.getPackageMember() == 1
							&& packageMember.getPackageExpir() == 1) {
						// 已完成
						String isFinish = colligateInfos.get(arg2).getIsFinish();
						// An isFinish of the string "0" opens the performance analysis with
						// fromactivity 17. Any other value, including null, starts ExamActivity
						// with the same extras the mode-one listener uses.
						if (String.valueOf(0).equals(isFinish)) {
							ColligateInfo info = colligateInfos.get(arg2);
							Intent mIntent = new Intent(ColligateExeActivity.this,ColligatePerformanceAnalysisActivity.class);
							mIntent.putExtra("fromactivity", 17);
							if (info != null) {
								mIntent.putExtra("currentPager", info);
							}
							startActivity(mIntent);

						} else {
							ColligateInfo info = colligateInfos.get(arg2);
							Intent intent = new Intent(ColligateExeActivity.this,ExamActivity.class);
							intent.putExtra("whereFrom", 4);
							intent.putExtra("examType", 0);
							if (info != null) {
								intent.putExtra("currentSubjectName",info.getPaperUserName());
								intent.putExtra("currentPager", info);
							}
							startActivity(intent);
						}

					}
				}
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The mode is re-read on each resume, so a change made on another screen takes effect on
		// return.
		nightModel = SystemParameter.getInstance(ColligateExeActivity.this)
				.getInt("exmaMode", 1);
		SetNightModel();
		// Both loads rerun every time the screen resumes. A successful load replaces the adapter,
		// while notifyDataSetChanged refreshes the current one in the meantime.
		new Thread(mRunnable).start();
		new Thread(packageRunnable).start();
		if (adapter != null)
			adapter.notifyDataSetChanged();

	}

	private void setTitle() {
		Intent mIntent = getIntent();
		subjectName = mIntent.getStringExtra("subject");
		// When the selectedType extra is absent, whereFrom becomes 2. This value is passed to
		// getExaminationPaper as the paper source.
		whereFrom = mIntent.getIntExtra("selectedType", 2);
		topTitle = mIntent.getStringExtra("moduleName");
		handleTitle(topTitle);
		subject_name = mIntent.getStringExtra("c_name");
	}

	/**
	 * Gives each paper a display name built from the subject name and its 1-based position. For
	 * example, subject "X" with three papers gives "X第1套", "X第2套" and "X第3套".
	 */
	private void reStructureData() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < colligateInfos.size(); i++) {
			colligateInfos.get(i).setPaperUserName(
					sb.append(subject_name).append("第")
							.append(String.valueOf(i + 1)).append("套")
							.toString());
			// Clearing the buffer keeps names from piling up; without it, the second name would
			// read "X第1套X第2套".
			sb.setLength(0);
		}
	}

	/**
	 * Only the value 2 applies the night colours, divider and selector; every other value applies
	 * the day set. Both use a 1-pixel divider.
	 */
	private void SetNightModel() {
		if (nightModel == 2) {
			rlColligateLayout.setBackgroundColor(getResources().getColor(
					R.color.background_color_light));
			colligate_list
					.setDivider(getResources().getDrawable(
							R.color.left_menu_unselect));
			colligate_list.setDividerHeight(1);
			colligate_list.setSelector(getResources().getDrawable(
					R.drawable.selector_subject_night));
		} else {
			rlColligateLayout.setBackgroundColor(getResources().getColor(
					R.color.bg_main));
			colligate_list.setDivider(getResources().getDrawable(
					R.drawable.chapter_session_devider));
			colligate_list.setDividerHeight(1);
			colligate_list.setSelector(getResources().getDrawable(
					R.drawable.selector_subject));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Each back press removes one layer: an open progress indicator first, then an open
		// mdialog (re-enabling the list it blocked), and only then the activity itself.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isProgressBarShow()) {
				dismissProgress();
			} else {
				if(mdialog!=null&&mdialog.isShow()){
					mdialog.dismissAlertDialog();
					colligate_list.setEnabled(true);
				}else
					finish();
			}
		}
		return false;
	}
}
