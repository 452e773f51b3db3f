/*
 * Shows a fixed list of common questions and answers, recoloured in night mode, plus a link that
 * opens a web page. mode is read from the "exmaMode" setting before findViews, which needs it. The
 * link is underlined while pressed.
 */
package wyk8.com.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import wyk8.com.util.SystemParameter;

/**
 * 常见问题界面类
 *
 */
public class UsualQuestionActivity extends BaseActivity{

	/**
	 * Display mode, default 1; 2 applies night colours.
	 */
	private int mode;
	private TextView tvCheckMore;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContent2BaseView(R.layout.usual_question, false);
		handleTitle(R.string.usual_question);
		mode = SystemParameter.getInstance(this).getInt("exmaMode", 1);
		
		findViews();
		setListeners();
	}

	/**
	 * description:查找控件
	 */
	private void findViews() {
		// Only tvCheckMore is kept as a field because the listeners need it; the other views are
		// used just for night recolouring.
		tvCheckMore=(TextView) findViewById(R.id.tv_check_more);
		 RelativeLayout rlQuestionBg=(RelativeLayout) findViewById(R.id.rl_question_bg);
		 TextView tvQuestionOne=(TextView) findViewById(R.id.tv_question_one);
		 TextView tvQuestionTwo=(TextView) findViewById(R.id.tv_question_two);
		 TextView tvQuestionThree=(TextView) findViewById(R.id.tv_question_three);
		 TextView tvQuestionFour=(TextView) findViewById(R.id.tv_question_four);
		 TextView tvAnswerOne=(TextView) findViewById(R.id.tv_answer_one);
		 TextView tvAnswerTwo=(TextView) findViewById(R.id.tv_answer_two);
		 TextView tvAnswerThree=(TextView) findViewById(R.id.tv_answer_three);
		 TextView tvAnswerFour=(TextView) findViewById(R.id.tv_answer_four);
		 ImageView ivDivider1=(ImageView) findViewById(R.id.iv_divider1);
		 ImageView ivDivider2=(ImageView) findViewById(R.id.iv_divider2);
		 ImageView ivDivider3=(ImageView) findViewById(R.id.iv_divider3);
		 ImageView ivDivider4=(ImageView) findViewById(R.id.iv_divider4);
		 // Night mode gives all four questions and answers night text colours, and gives each
		 // divider a flat background colour.
		 if (mode == 2) {
			 rlQuestionBg.setBackgroundColor(getResources().getColor(R.color.bg_night_color));
			 tvQuestionOne.setTextColor(getResources().getColor(R.color.gray_upload));
			 tvQuestionTwo.setTextColor(getResources().getColor(R.color.gray_upload));
			 tvQuestionThree.setTextColor(getResources().getColor(R.color.gray_upload));
			 tvQuestionFour.setTextColor(getResources().getColor(R.color.gray_upload));
			 tvAnswerOne.setTextColor(getResources().getColor(R.color.master_degree_none));
			 tvAnswerTwo.setTextColor(getResources().getColor(R.color.master_degree_none));
			 tvAnswerThree.setTextColor(getResources().getColor(R.color.master_degree_none));
			 tvAnswerFour.setTextColor(getResources().getColor(R.color.master_degree_none));
			 ivDivider1.setImageResource(-1);
			 ivDivider1.setBackgroundColor(getResources().getColor(R.color.call_mark_uncheck_noreck_color));
			 ivDivider2.setImageResource(-1);
			 ivDivider2.setBackgroundColor(getResources().getColor(R.color.call_mark_uncheck_noreck_color));
			 ivDivider3.setImageResource(-1);
			 ivDivider3.setBackgroundColor(getResources().getColor(R.color.call_mark_uncheck_noreck_color));
			 ivDivider4.setImageResource(-1);
			 ivDivider4.setBackgroundColor(getResources().getColor(R.color.call_mark_uncheck_noreck_color));
			
			tvCheckMore.setTextColor(getResources().getColor(R.color.chart_line_color_night));
		 }
	}

	private void setListeners() {
		// Opens the help page with ACTION_VIEW, letting the system pick an app to show it.
		tvCheckMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			Intent it = new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.exam-app.example/page/questions"));
			startActivity(it);
			}
		});
		
		// A press underlines the link and a release restores plain text; setFlags replaces the
		// paint's whole flag set rather than adding to it. Returning false leaves the event
		// unconsumed so the click listener still fires, and invalidate redraws the text with the
		// new flags.
		tvCheckMore.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN){
					tvCheckMore.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
				}
				if (event.getAction() == MotionEvent.ACTION_UP){
					tvCheckMore.getPaint().setFlags(Paint.DEV_KERN_TEXT_FLAG);
				}
				view.invalidate();
				return false;
			}
		});
	}
}
