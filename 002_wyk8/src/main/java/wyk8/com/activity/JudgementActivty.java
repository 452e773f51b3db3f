package wyk8.com.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import wyk8.com.entity.Subject;

/**
 * 判题页面
 */
public class JudgementActivty extends Activity {
	/**
	 * Sent back as the result code when the button closes this page, so the caller can tell this
	 * result apart from others.
	 */
	public final int EXAM_FOR_PICKOUT = 1000;
	/**本题状态  答错、答对、学习、模拟；分别对应int 0,1,2,3*/
	private int subjectState;
	private TextView tvRight;// 对号标志
	private TextView tvWrong;// 错号标志
	private TextView tvButton;// 重新作答／下一题／自我检测／查看评价报告
	private LinearLayout llAnasis;
	private Subject subject;
	private boolean isMultip;
	private ArrayList<String> ansList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.judgement_layout);
		initView();
		initData();
	}

	private void initView() {
		tvRight = (TextView) findViewById(R.id.tv_right);
		tvWrong = (TextView) findViewById(R.id.tv_wrong);
		tvButton = (TextView) findViewById(R.id.tv_button);
		llAnasis = (LinearLayout) findViewById(R.id.ll_anasis);
		tvButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 回调
				Intent intent = new Intent();
				// The state passed in is returned unchanged; the caller decides what to do next
				// from it.
				intent.putExtra("subjectState", subjectState);
				setResult(EXAM_FOR_PICKOUT, intent);
				finish();
				overridePendingTransition(0, R.anim.activity_close);
			}
		});
	}

	private void initData() {
		Bundle bundle = getIntent().getExtras();
		// A missing state defaults to 0, which is the wrong-answer branch. getExtras() returns
		// null if the caller sent no extras, and this line would then throw.
		subjectState = bundle.getInt("subjectState", 0);
		subject = (Subject) bundle.getSerializable("currentSubject");
		isMultip = bundle.getBoolean("isMultip", false);
		ansList = bundle.getStringArrayList("answerList");
		switch (subjectState) {
		// Only this branch changes the right and wrong marks; states 1 to 3 keep the layout's
		// default visibility.
		case 0:// 答错了，去除'对号'，加入'叉号'
			tvButton.setText("重新作答");
			tvRight.setVisibility(View.GONE);
			tvWrong.setVisibility(View.VISIBLE);
			setWrongAnswer();//设置所有选项
			break;
		case 1:
			tvButton.setText("下一题");
			setRightAnswer();//只需设置正确选项
			break;
		case 2:
			tvButton.setText("自我检测");
			setRightAnswer();
			break;
		case 3:
			tvButton.setText("查看评价报告");
			setRightAnswer();
			break;
		default:
			break;
		}
	}
	/**
	 * 显示答错时的解析
	 */
	private void setWrongAnswer() {
		// Each entry in ansList is expected to be "option|explanation". An entry with no '|' makes
		// index 1 throw.
		if (isMultip) {// 多选
			// An empty list in multiple choice means none of the chosen options was correct, so
			// only the warning text is shown.
			if (ansList.size() == 0) {
				TextView tv = (TextView) LayoutInflater.from(this).inflate(
						R.layout.tv_exam_pickout, null);
				tv.setText("注意看清楚题目哦！\n您选择的选项一个都没有对，要加油了！");
				llAnasis.addView(tv);
			} else {
				for (int i = 0; i < ansList.size(); i++) {
					TextView tv = (TextView) LayoutInflater.from(this).inflate(
							R.layout.tv_exam_pickout, null);
					tv.setText("为您确定一个正确选项："
							+ ansList.get(i).split("\\|")[0]);
					// A style value of 1 is Typeface.BOLD, which sets each option header apart
					// from its explanation.
					tv.setTypeface(null, 1);
					tv.setPadding(10, 15, 10, 0);
					llAnasis.addView(tv);
					TextView tv2 = (TextView) LayoutInflater.from(this).inflate(
							R.layout.tv_exam_pickout, null);
					tv2.setText(ansList.get(i).split("\\|")[1]);
					llAnasis.addView(tv2);
				}
			}
		} else {// 单选
			TextView tv = (TextView) LayoutInflater.from(this).inflate(
					R.layout.tv_exam_pickout, null);
			// Single choice reads only the first entry, so an empty list throws here.
			tv.setText(ansList.get(0).split("\\|")[1]);
			llAnasis.addView(tv);
		}
	}
	/**
	 * 设置标准答案解析
	 */
	private void setRightAnswer() {
		TextView tv = (TextView) LayoutInflater.from(this).inflate(
				R.layout.tv_exam_pickout, null);
		tv.setText("标准答案：" + subject.getSubject_answer());
		tv.setTypeface(null, 1);
		llAnasis.addView(tv);
		TextView tv2 = (TextView) LayoutInflater.from(this).inflate(
				R.layout.tv_exam_pickout, null);
		tv2.setText(subject.getSubject_analyze());
		llAnasis.addView(tv2);
	}

	//屏蔽系统返回键事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false for every key does not consume the event, so the default key handling
		// still runs; the only intended way out is the button.
		return false;//直接返回，不执行finish()
	}
	
	@Override
	public void finish() {
		super.finish();
	}
}
