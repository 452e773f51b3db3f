/*
 * Shows a fixed list of four common questions with their answers, plus a link that opens a web
 * page of further questions. onCreate reads a stored display mode first, because findViews uses it
 * to decide whether to recolor every view. setListeners then puts a click handler and a touch
 * handler on the same link: the click opens the page, and the touch handler changes how the link
 * text is drawn while it is pressed.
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

public class UsualQuestionActivity extends BaseActivity{

	/**前往查看更多常见问题*/
	private TextView tvCheckMore;
	private int mode ; 			//模式
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent2BaseView(R.layout.usual_question,false);
		handleTitle(R.string.usual_question);
		// The value stored under "exmaMode" defaults to 1 when absent; findViews reads this field,
		// so it must be set before findViews runs.
		mode = SystemParameter.getInstance(this).getInt("exmaMode", 1);
		findViews();
		setListeners();
	}

	private void findViews() {
		
		tvCheckMore = (TextView) findViewById(R.id.tv_check_more);
		
		RelativeLayout rlQuestionBg = (RelativeLayout) findViewById(R.id.rl_question_bg);
		TextView tvQuestionOne = (TextView) findViewById(R.id.tv_question_one);
		TextView tvQuestionTwo = (TextView) findViewById(R.id.tv_question_two);
		TextView tvQuestionThree = (TextView) findViewById(R.id.tv_question_three);
		TextView tvQuestionFour = (TextView) findViewById(R.id.tv_question_four);
		
		TextView tvAnswerOne = (TextView) findViewById(R.id.tv_answer_one);
		TextView tvAnswerTwo = (TextView) findViewById(R.id.tv_answer_two);
		TextView tvAnswerThree = (TextView) findViewById(R.id.tv_answer_three);
		TextView tvAnswerFour = (TextView) findViewById(R.id.tv_answer_four);
		
		ImageView ivDivider1 = (ImageView) findViewById(R.id.iv_divider1);
		ImageView ivDivider2 = (ImageView) findViewById(R.id.iv_divider2);
		ImageView ivDivider3 = (ImageView) findViewById(R.id.iv_divider3);
		ImageView ivDivider4 = (ImageView) findViewById(R.id.iv_divider4);

		// Only mode 2 changes anything; for any other value the colors from the layout stay. In
		// mode 2 the background, the four questions, the four answers, the four dividers and the
		// link each get a color resource, and each divider's image is swapped for a solid
		// background color.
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
	
	/**
	 * Both listeners sit on tvCheckMore; touch events reach the touch listener first, and because
	 * it returns false the click listener still receives the tap.
	 */
	private void setListeners(){
		
		/**查看更多常见问题点击事件 ，跳转到网页。 */
		tvCheckMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the fixed FAQ address in whatever app handles ACTION_VIEW for it; if no
				// app can handle it, startActivity throws ActivityNotFoundException.
				Uri uri = Uri.parse("http://faq.example/Category_28/Index.aspx");
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			}
		});
		
		/**查看更多常见问题 手指按下和抬起时，修改文字的样式*/
		tvCheckMore.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// setFlags replaces the whole flag set rather than adding one: a press leaves only
				// the underline flag, and a release replaces it with the kerning flag alone. A
				// cancelled gesture matches neither branch, so the underline then stays.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					tvCheckMore.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					tvCheckMore.getPaint().setFlags(Paint.DEV_KERN_TEXT_FLAG);
				}
				// invalidate forces a redraw so the changed paint flags show at once.
				v.invalidate();
				return false;
			}
		});
	}
}
