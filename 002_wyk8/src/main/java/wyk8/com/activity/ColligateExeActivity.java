/*
 * Lists the test papers of the chosen subject and sends each tap to a screen that depends on the
 * user's package membership. onCreate reads the subject, user and student values from
 * SystemParameter and the intent, then builds mHandler. Each onResume starts two worker threads:
 * one loads the papers from DBManager and one loads the package status, and each reports back to
 * mHandler with a message code. A SUCCESS message fills the list. A PACKAGE_REQUEST_SUCCESS
 * message installs the click listener, so the rows have no listener until the package status has
 * arrived with a non-null value.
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

@SuppressLint("HandlerLeak")
public class ColligateExeActivity extends BaseActivity {

    /**
     * Message codes that the two runnables send and mHandler switches on, so each value must stay
     * distinct.
     */
    private static final int SUCCESS = 0;
    private static final int LISTINNULL = 1;
    private static final int ERROR = 2;
    private static final int EXCEPTION = 3;
    private static final int PACKAGE_REQUEST_SUCCESS = 4;
    /**
     * Assigned on a worker thread and read on the main thread only after the SUCCESS message, so
     * the adapter never sees a half-built list.
     */
    private List<ColligateInfo> colligateInfos; //数据源
    private ColligateAdapter adapter; //适配器Adapter
    /**
     * Read from settings in onCreate, whereas subject_name is overwritten by setTitle with the
     * "c_name" extra, so a missing extra makes it null.
     */
    private String subject_id;//科目ID号(编号)
    private String subject_name;//要传递的科目名称
    private String userName;//用户名
    public AlertDialogHelper mdialog;
    private int nightModel;
    private RelativeLayout rlColligateLayout;
    private ListView colligate_list;
    private String subjectName;
    /**
     * Taken from the "selectedType" extra, with a default of 2, and passed straight to
     * getExaminationPaper.
     */
    private int whereFrom;
    private String topTitle;
    private String studentID;
    private DialogHelper PackageDialog;
    private String subjectString;
    /**
     * Stays null until packageRunnable finishes, and the click listener reads it at the moment of
     * each tap.
     */
    private PackageCutDownTime packageMember;
    //从数据库加载当前科目的试卷列表
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Both values must be non-empty; with no "c_name" extra, subject_name is null and
                // the ERROR toast is shown.
                if (null != subject_id && !"".equals(subject_id)
                        && null != subject_name && !"".equals(subject_name)) {//如果科目id和名称不为null时
                    // If the query returned null, size() would throw, and the catch would report
                    // it as EXCEPTION.
                    colligateInfos = DBManager.getInstance(ColligateExeActivity.this).getExaminationPaper(subject_id, whereFrom, studentID);
                    if (colligateInfos.size() > 0) {
                        // Names are set before SUCCESS is sent, so the adapter and the exam intent
                        // see the built names.
                        reStructureData();//重构真题数据
                        mHandler.sendEmptyMessage(SUCCESS);
                    } else {
                        mHandler.sendEmptyMessage(LISTINNULL);
                    }
                } else {
                    mHandler.sendEmptyMessage(ERROR);
                }
            } catch (Exception e) {
                mHandler.sendEmptyMessage(EXCEPTION);
                e.printStackTrace();
            }
        }
    };
    /**
     * Created in onCreate, which runs before onResume starts the threads, so the runnables never
     * post to a null handler.
     */
    private Handler mHandler;
    Runnable packageRunnable = new Runnable() {
        @Override
        public void run() {
            // Only null is skipped; the settings default is "", so an empty user name still
            // queries the database.
            if (userName != null) {//如果用户不为null时
                //得到当前套餐会员购买的模式
                packageMember = DBManager.getInstance(ColligateExeActivity.this).getPackageTimeStatu(userName);
                // Sent even when the query gives null; the handler checks packageMember before it
                // installs the listener.
                mHandler.sendEmptyMessage(PACKAGE_REQUEST_SUCCESS);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent2BaseView(R.layout.activity_colligate_list, false);
        // Mode 2 selects the night colours in SetNightModel, and any other value, including the
        // default 1, selects day.
        nightModel = SystemParameter.getInstance(this).getInt("exmaMode", 1);
        subject_id = SystemParameter.getInstance(this).getString("chooseSubjectId", "");
        subject_name = SystemParameter.getInstance(this).getString("chooseSubject", "");
        userName = SystemParameter.getInstance(ColligateExeActivity.this).getString("username", "");
        rlColligateLayout = (RelativeLayout) findViewById(R.id.colligate_subject_list);
        colligate_list = (ListView) findViewById(R.id.colligate_list);
        subjectString = SystemParameter.getInstance(this).getString("chooseSubject", "");
        studentID = SystemParameter.getStudentInfoID(this);
        // Must come after subject_name is read from settings, because setTitle replaces it with
        // the intent extra.
        setTitle();
        PackageDialog = new DialogHelper(this);
        LoadHandler();
    }

    //加载Handler
    private void LoadHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Runs for every message code, including the package result, so whichever thread
                // answers first hides the progress.
                dismissProgress();
                switch (msg.what) {
                    case SUCCESS://成功状态
                        // A new adapter is built on every SUCCESS, that is, once per resume.
                        adapter = new ColligateAdapter(ColligateExeActivity.this, colligateInfos, subjectString, nightModel);
                        colligate_list.setAdapter(adapter);
                        break;
                    case LISTINNULL://列表为null状态
                        ToastHelper.showTost(ColligateExeActivity.this, getString(R.string.colligate_list_is_null), Toast.LENGTH_SHORT);
                        break;
                    case ERROR://错误状态
                        ToastHelper.showTost(ColligateExeActivity.this, getString(R.string.colligate_error), Toast.LENGTH_SHORT);
                        break;
                    case EXCEPTION://异常状态
                        ToastHelper.showTost(ColligateExeActivity.this, getString(R.string.colligate_exception), Toast.LENGTH_SHORT);
                        break;
                    case PACKAGE_REQUEST_SUCCESS://套餐请求成功状态
                        // With a null status no listener is set, and taps on rows do nothing.
                        if (packageMember != null) {
                            findViews();
                        }
                        break;
                }
            }
        };
    }

    /**
     * Called on each PACKAGE_REQUEST_SUCCESS, so each resume replaces the previous listener with a
     * new one.
     */
    private void findViews() {
        colligate_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                // Status 0 opens DialogActivity with GOTO "zonghe" instead of the paper.
                if (packageMember.getPackageMember() == 0) {//尚未购买套餐时跳到提示页面
                    Intent intent = new Intent(ColligateExeActivity.this, DialogActivity.class);
                    intent.putExtra("GOTO", "zonghe");
                    startActivity(intent);
                    return;
                } else if (packageMember.getPackageMember() == 1 && packageMember.getPackageExpir() == 0) {//购买了套餐,当套餐到期的时侯弹出窗口
                    PackageDialog.createDialogWith2Button("你购买的 \"" + packageMember.getPackageName() + "\"套餐已过期！" +
                                    "\r\n购买日期:" + packageMember.getPackageStartTime() +
                                    "\r\n有效日期:" + packageMember.getPackageEndTime() + "\r\n套餐题库已失效,是否继续购买？",
                            new View.OnClickListener() {//询问是否继续购买
                                @Override
                                public void onClick(View arg0) {
                                    PackageDialog.dismissDialog();
                                    Intent intent = new Intent();
                                    intent.setClass(ColligateExeActivity.this, PackageIntrodunceActivity.class);//跳转购买套餐界面
                                    startActivity(intent);
                                }
                            }, null
                    );
                } else if (packageMember.getPackageMember() == 1 && packageMember.getPackageExpir() == 1) {
                    // isFinish is compared as the string "0"; a match opens the analysis screen
                    // and any other value opens the exam.
                    if (String.valueOf(0).equals(((ColligateInfo) colligateInfos.get(position)).getIsFinish())) {
                        //跳转到真题分析页面
                        ColligateInfo info = colligateInfos.get(position);
                        Intent mIntent = new Intent(ColligateExeActivity.this, ColligatePerformanceAnalysisActivity.class);
                        // The analysis screen receives fromactivity 17 together with the selected
                        // paper.
                        mIntent.putExtra("fromactivity", 17);
                        if (info != null) {
                            mIntent.putExtra("currentPager", info);
                        }
                        startActivity(mIntent);
                    } else {
                        //跳转到开始做题页面
                        ColligateInfo info = colligateInfos.get(position);
                        Intent intent = new Intent(ColligateExeActivity.this, ExamActivity.class);
                        // The exam starts with whereFrom 4 and examType 0.
                        intent.putExtra("whereFrom", 4);
                        intent.putExtra("examType", 0);
                        if (info != null) {
                            // Passes the name built by reStructureData, for example "Math第2套" for
                            // the second row.
                            intent.putExtra("currentSubjectName", info.getPaperUserName());
                            intent.putExtra("currentPager", info);
                        }
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        nightModel = SystemParameter.getInstance(this).getInt("exmaMode", 1);
        SetNightModel();
        // Both threads start on every resume and may finish in either order, and the handler
        // processes their messages as they arrive.
        new Thread(mRunnable).start();
        new Thread(packageRunnable).start();
        // Refreshes the old adapter at once; the reloaded data replaces it later through SUCCESS.
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first hides a showing progress bar, then a showing dialog, and only then finishes;
        // the method always returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//按下返回键时
            if (isProgressBarShow()) {//如果显示进度条未隐藏
                dismissProgress();//解散进度条
            } else if ((mdialog != null) && mdialog.isShow()) {
                mdialog.dismissAlertDialog();
                colligate_list.setEnabled(true);
            } else {
                finish();
            }
        }
        return false;
    }

    /**
     * Reads the subject, list type and module title from the intent; the title goes to
     * handleTitle.
     */
    private void setTitle() {
        Intent mIntent = getIntent();
        subjectName = mIntent.getStringExtra("subject");
        whereFrom = mIntent.getIntExtra("selectedType", 2);
        topTitle = mIntent.getStringExtra("moduleName");
        handleTitle(topTitle);
        subject_name = mIntent.getStringExtra("c_name");

    }

    /**
     * Names each paper by subject and position. For subject_name "Math" and three papers, this
     * gives "Math第1套", "Math第2套" and "Math第3套". The buffer is cleared after each name so that
     * names do not run together.
     */
    private void reStructureData() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < colligateInfos.size(); i++) {
            colligateInfos.get(i).setPaperUserName(
                    sb.append(subject_name).append("第").append(String.valueOf(i + 1))
                            .append("套").toString());
            sb.setLength(0);
        }
    }

    /**
     * Night mode and day mode
     */
    //套用夜模式和日模式
    private void SetNightModel(){
        // Changes the background, divider and selector together, so both modes restyle all three.
        if (nightModel == 2) {
            rlColligateLayout.setBackgroundColor(getResources().getColor(R.color.background_color_light));
            colligate_list.setDivider(getResources().getDrawable(R.color.left_menu_unselect));
            colligate_list.setDividerHeight(1);
            colligate_list.setSelector(getResources().getDrawable(R.drawable.selector_subject_night));
        } else{
            rlColligateLayout.setBackgroundColor(getResources().getColor(R.color.bg_main));
            colligate_list.setDivider(getResources().getDrawable(R.drawable.chapter_session_devider));
            colligate_list.setDividerHeight(1);
            colligate_list.setSelector(getResources().getDrawable(R.drawable.selector_subject));
        }
    }

}
