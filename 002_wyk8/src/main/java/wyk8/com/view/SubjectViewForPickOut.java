/*
 * Renders one exam question as a column of answer buttons, grades what the user picks and reports
 * the result to the caller's Handler. setSubject must run before any interaction: it stores the
 * subject and end handler, sets the type flags from the exe code, marks the correct options from
 * the answer string and builds the buttons for the question kind. Single, true/false and
 * can/cannot buttons report a tap through checkHandler, while multiple-choice buttons are graded
 * only when the submit control is clicked. Both paths reach showAnswer, which builds the answer
 * string, updates the subject and hands off to isRightOrWrong to send the result message.
 * setclickable and setWrongclickable reopen the question for another attempt.
 */
package wyk8.com.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import wyk8.com.activity.KnowledgeActivty;
import wyk8.com.activity.R;
import wyk8.com.config.CommonAPinterface;
import wyk8.com.entity.Option;
import wyk8.com.entity.Subject;
import wyk8.com.util.Logger;
import wyk8.com.util.MyApplication;
import wyk8.com.util.ToastHelper;
import wyk8.com.util.VailableHelper;

@SuppressLint("HandlerLeak")
public class SubjectViewForPickOut extends LinearLayout {
	private static final int RIGHT_ID = 1;
	private static final int WRONG_ID = 2;
	private TextView tvType;
	private PhotoInTextView tvTitle;
	private View mainView;
	private LinearLayout llOptions;
	private List<PhotoInRadioButtom> rbViewList;
	private Subject subject;
	private static final int RIGHT = 0;
	private static final int WRONG = 1;
	private TextView tvTypeRange;
	private TextView ivSubmmit;
	private Handler endHandler;
	private List<Option> optionList;
	private boolean addOne = true;
	private ArrayList<Integer> aswIntList;
	private boolean isTF = false;
	private boolean isCalculate = false;
	private DecimalFormat formatter = new DecimalFormat("#.##");
	private ArrayList<String> answList;
	private Button btnChange;
	private boolean isMultiple = false;
	private int timesAnsQue = 1;
	private boolean needCount = true;
	private TextView tvKnowledge;
	/**
	 * Treats msg.what as the 1-based id of the tapped button and grades that single choice
	 * immediately.
	 */
	private Handler checkHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			List<Integer> checkedIds = new ArrayList<>();
			checkedIds.add(msg.what);
			showAnswer(checkedIds);
		}
		
	};
	
	public SubjectViewForPickOut(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		initView();
		initListener();
	}

	public SubjectViewForPickOut(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		initView();
		initListener();
	}

	private void initListener() {
		ivSubmmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Selection flags are cleared first because showAnswer sets them again for each
				// checked option; without this, an option unchecked before a resubmit would stay
				// selected. optionList is the subject's own option list, so both see the change.
				for(Option option:optionList){
					option.setSelect(false);
				}
				handMutipleAnswer(v);
			}
		});
		btnChange.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			// Clears every check so the multiple-choice answer can be redone; the submit control
			// reappears and this button hides itself until the next submission.
			for (PhotoInRadioButtom c : rbViewList) {
				c.setChecked(false);
			}
			ivSubmmit.setVisibility(View.VISIBLE);
			v.setVisibility(View.GONE);
			}
		});
		tvKnowledge.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The subject's knowledge text travels to the knowledge screen as the "Knowledge"
				// extra, and the host context is cast to Activity to start it with the opening
				// animation.
				Intent intent = new Intent(getContext(), KnowledgeActivty.class);
				intent.putExtra("Knowledge", subject.getuKenContent());
				Logger.e("DJY", "Knowledge " + subject.getuKenContent());
				((Activity) getContext()).startActivity(intent);
				((Activity) getContext()).overridePendingTransition(R.anim.activity_open, 0);
			}
		});
		
	}
	
	protected void setUnclickable() {
		for(PhotoInRadioButtom view:this.rbViewList){
			view.setClickable(false,false);
		}
		
	}
	/**
	 * Reopens the question for another try without changing option order. addOne is reset so one
	 * more correct option can be recorded, the attempt counter grows, and for non-multiple
	 * questions the per-attempt answer/analysis list is emptied.
	 */
	public void setclickable() {
		for(PhotoInRadioButtom view:this.rbViewList){
			view.setClickable(true,false);
			view.setChecked(false);
		}
		addOne = true;
		timesAnsQue++;
		if(!isMultiple){
			answList.clear();
		}
	}

	/**
	 * Reopens the question with shuffled options. The shuffle repeatedly removes a random element
	 * into a temp list, empties optionList, then refills it. Options are relabelled A, B, C… by
	 * position, and the answer string is rebuilt from the options flagged right. For example,
	 * right options landing at positions 0 and 2 give "A|C". Attempt counting restarts at 1 and
	 * needCount becomes false.
	 */
	public void setWrongclickable() {
		addOne = true;
		answList.clear();
		aswIntList.clear();
		int k = optionList.size();
		ArrayList<Option> tempOption = new ArrayList<>();
		Random r = new Random();
		for(int i = 0;i<k;i++){
			int index = r.nextInt(optionList.size());
			tempOption.add(optionList.get(index));
			optionList.remove(index);
		}
		optionList.addAll(tempOption);
		for (int j = 0; j < optionList.size(); j++) {
			char c = (char) ('A'+j);
			optionList.get(j).setOption_Value(String.valueOf(c));
		}
		String newAsString= "";
		for(Option option:optionList){
			if(option.isRightAnswer()){
				newAsString = newAsString+option.getOption_Value()+"|";
			}
		}
		newAsString = newAsString.substring(0, newAsString.length()-1);
		subject.setSubject_answer(newAsString);
		// Assumes rbViewList and optionList have the same length; each button is relabelled with
		// its option's new letter and content.
		for (int j = 0; j < rbViewList.size(); j++) {
			rbViewList.get(j).clearAll();
			rbViewList.get(j).setClickable(true,false);
			rbViewList.get(j).setChecked(false);
			rbViewList.get(j).setText(
					optionList.get(j).getOption_Value() + ". " +
							optionList.get(j).getOption_Content());
		}
		timesAnsQue = 1;
		needCount = false;
	}

	/**
	 * An empty or null id list is graded as no answer. One id on a non-multiple question goes
	 * through handSingleAnswer. Otherwise each checked option's letter is joined with "|" and
	 * flagged selected. Ids are 1-based, hence the -1 on every lookup.
	 */
	protected void showAnswer(List<Integer> checkedIds) {
		String userAnswer;
		if(VailableHelper.isNotEmptyList(checkedIds)){
			userAnswer = "";
			if(checkedIds.size() == 1 && !isMultiple){
				userAnswer =handSingleAnswer(checkedIds);
				answList.add(optionList.get(checkedIds.get(0)-1).getOption_Value()+"|"+optionList.get(checkedIds.get(0)-1).
						getOption_Analysis());
			}else{
				for(int i = 0;i< checkedIds.size();i++){
					userAnswer +=optionList.get(checkedIds.get(i)-1).getOption_Value()+"|";
					subject.getSubject_OptList().get(checkedIds.get(i)-1).setSelect(true);
					// Only the first correct option not already recorded is added to aswIntList
					// and answList per attempt. addOne then blocks further additions until
					// setclickable or setWrongclickable resets it.
					if (optionList.get(checkedIds.get(i)-1).isRightAnswer()&&!aswIntList.contains(checkedIds.get(i))) {
						if(addOne){
							addOne = false;
							aswIntList.add(checkedIds.get(i));
							answList.add(optionList.get(checkedIds.get(i)-1).getOption_Value()+"|"+optionList.get(checkedIds.get(i)-1).
									getOption_Analysis());
						}
					}
				}
				// Drops the trailing "|"; for ids 1 and 3 on options A–D the answer becomes "A|C".
				userAnswer = userAnswer.substring(0, userAnswer.length()-1);
			}
			subject.setUserAnswer(userAnswer);
			isRightOrWrong(userAnswer);
			
		}else{
			isRightOrWrong(null);
		}
		setUnclickable();
	}

	/**
	 * Sends one result message. what is 1 for right and 0 otherwise, left at 0 when no answer was
	 * given. obj is "id:0:answer:score:infoId" when right or "id:1:answer:0:infoId" when wrong.
	 * Calculate questions use "true" or "false" in the answer slot. The Bundle carries number,
	 * score, subject, counting flag, attempt count, multiple flag and the answer/analysis list.
	 */
	private void isRightOrWrong(String userAnswer) {
		String answer = subject.getSubject_answer();
		Message message = Message.obtain();
		String deduString = subject.getSubject_id();
		if(isCalculate){
			if(VailableHelper.isNotEmptyString(userAnswer)){
				if(userAnswer.equals(getContext().getString(R.string.exam_calculate_can))){
					message.what = 1;
					deduString+=":0:true:"+NumberFormat.getInstance().format(subject.getQuestionScore())+":"+
					subject.getQuestionInfoId();
					subject.setRight(1);
				}else{
					message.what = 0;
					deduString+=":1:false:0:"+subject.getQuestionInfoId();
					subject.setRight(2);
				}
			}
		}else{
			if(VailableHelper.isNotEmptyString(userAnswer)){
				if(userAnswer.equals(answer)){
					message.what = 1;
					// The two literal answer words are replaced with "false" and "true" before
					// going into the result string; the grade itself was already decided against
					// the raw answer.
					userAnswer = userAnswer.replace("错误", "false");
					userAnswer = userAnswer.replace("正确", "true");
					deduString+=":0:"+userAnswer+":"+NumberFormat.getInstance().format(subject.getQuestionScore())+":"+
					subject.getQuestionInfoId();
					subject.setRight(1);
				}else{
					// The knowledge link is revealed only after a wrong non-calculate answer.
					tvKnowledge.setVisibility(View.VISIBLE);
					message.what = 0;
					userAnswer = userAnswer.replace("错误", "false");
					userAnswer = userAnswer.replace("正确", "true");
					deduString+=":1:"+userAnswer+":0:"+subject.getQuestionInfoId();
					subject.setRight(2);
				}
			}
		}
		message.obj = deduString;
		Bundle bundle = new Bundle();
		bundle.putFloat("subjectNumber", subject.getNumber());
		bundle.putFloat("subjectScore", subject.getQuestionScore());
		bundle.putSerializable("currentSubject", subject);
		bundle.putBoolean("isNeedCount", needCount);
		bundle.putInt("timesCount", timesAnsQue);
		bundle.putBoolean("isMultip", isMultiple);
		bundle.putStringArrayList("answerList", answList);
		message.setData(bundle);
		
		endHandler.sendMessage(message);
	}

	/**
	 * True/false and calculate questions map button id 1 to the first string resource and any
	 * other id to the second. Plain single choice returns the option's letter and leaves exactly
	 * that option flagged selected.
	 */
	private String handSingleAnswer(List<Integer> checkedIds) {
		String userAnswer;
		if(isTF ){
			if(checkedIds.get(0) == 1){
				userAnswer = getContext().getString(R.string.exam_tf_right);
			}else{
				userAnswer = getContext().getString(R.string.exam_tf_wrong);
			}
		}else if( isCalculate){
			if(checkedIds.get(0) == 1){
				userAnswer = getContext().getString(R.string.exam_calculate_can);
			}else{
				userAnswer = getContext().getString(R.string.exam_calculate_cannot);
			}
		}else{
			userAnswer = optionList.get(checkedIds.get(0)-1).getOption_Value();
			for(Option option:subject.getSubject_OptList()){
				option.setSelect(false);
			}
			subject.getSubject_OptList().get(checkedIds.get(0)-1).setSelect(true);
		}
		return userAnswer;
	}

	/**
	 * Inflates the layout into mainView but does not attach it; addSubjectToView adds it once the
	 * buttons exist.
	 */
	private void initView() {
		mainView = LayoutInflater.from(getContext()).inflate(
				R.layout.item_subject_pickout, null);
		tvType = (TextView) mainView.findViewById(R.id.tv_type);
		tvTitle = (PhotoInTextView) mainView.findViewById(R.id.ptv_title);
		llOptions = (LinearLayout) mainView.findViewById(R.id.ll_options);
		tvTypeRange = (TextView) mainView.findViewById(R.id.tv_type_range);
		ivSubmmit = (TextView) mainView.findViewById(R.id.iv_sub);
		btnChange = (Button) mainView.findViewById(R.id.iv_change);
		tvKnowledge = (TextView) mainView.findViewById(R.id.tv_knowledge);
		MyApplication.getInstance().addViewToText(tvType);
		MyApplication.getInstance().addViewToText(tvTypeRange);
		MyApplication.getInstance().addViewToText(ivSubmmit);
		rbViewList = new ArrayList<>();
		answList = new ArrayList<>();
		aswIntList = new ArrayList<>();
	}

	public void setSubject(Subject subject, Handler endHandler) {
		this.subject = subject;
		this.endHandler = endHandler;
		addSubjectToView(subject);
	}

	@SuppressWarnings("deprecation")
	private void addSubjectToView(Subject subject) {
		// Flags are only ever set to true here, so the first exe code seen decides the question
		// kind for this view.
		String exeCode = subject.getExeCode();
		if(VailableHelper.isNotEmptyString(exeCode)){
			if(exeCode.equals("TF")){
				isTF = true;
			}else if( exeCode.equals("Multiple")){
				isMultiple = true;
			}else if(exeCode.equals("canalysis")){
				isCalculate = true;
			}
		}
		tvType.setVisibility(View.VISIBLE);
		tvType.setText(subject.getSubject_type());
		String title = subject.getSubject_content();
		if (VailableHelper.isNotEmptyString(title)) {
			tvTitle.setTextContent(getContext().getString(R.string.exam_subject_prefix)+formatter.format(subject.getNumber())+
					getContext().getString(R.string.exam_subject_suffix)+title);
		}
		// optionList aliases the subject's option list, so later reorders and selection flags
		// change the subject too.
		optionList = subject.getSubject_OptList();
		String[] ans = subject.getSubject_answer().split("|");
		for(int i = 0;i<ans.length;i++){
			for(int j = 0;j<optionList.size();j++){
				if(optionList.get(j).getOption_Value().equals(ans[i])){
					optionList.get(j).setRightAnswer(true);
				}
			}
		}
		if(isMultiple){
			setMultipleView();
		}else if (isTF) {
			setTFView();
		}else if(isCalculate){
			setCalculateView();
		}else{
			setSingleView();
		}
		addView(mainView);
	}

	/**
	 * Two buttons with ids 1 and 2; handSingleAnswer turns id 1 into the "can" string that
	 * isRightOrWrong treats as correct.
	 */
	private void setCalculateView() {
		PhotoInRadioButtom canButton = new PhotoInRadioButtom(getContext(),true,checkHandler);
		canButton.setText(getContext().getString(R.string.exam_calculate_can));
		canButton.setId(RIGHT_ID);
		rbViewList.add(canButton);
		llOptions.addView(canButton.getView(), new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		PhotoInRadioButtom cannotbutton = new PhotoInRadioButtom(getContext(),true,checkHandler);
		cannotbutton.setText(getContext().getString(R.string.exam_calculate_cannot));
		cannotbutton.setId(WRONG_ID);
		rbViewList.add(cannotbutton);
		llOptions.addView(cannotbutton.getView(), new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	
	}

	/**
	 * Button ids run from 1 to the option count so an id minus one indexes optionList.
	 */
	private void setSingleView() {
		for (int i = 1; i <= optionList.size(); i++) {
			Option option = optionList.get(i-1);
			PhotoInRadioButtom button = new PhotoInRadioButtom(getContext(),true,checkHandler);
			button.setText(option.getOption_Value() + ". "
					+ option.getOption_Content());
			button.setId(i);
			rbViewList.add(button);
			llOptions.addView(button.getView(), new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		
	}

	private void setTFView() {
		PhotoInRadioButtom rightButton = new PhotoInRadioButtom(getContext(),true,checkHandler);
		rightButton.setText(getContext().getString(R.string.exam_tf_right));
		rightButton.setId(RIGHT_ID);
		rbViewList.add(rightButton);
		llOptions.addView(rightButton.getView(), new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		PhotoInRadioButtom wrongbutton = new PhotoInRadioButtom(getContext(),true,checkHandler);
		wrongbutton.setText(getContext().getString(R.string.exam_tf_wrong));
		wrongbutton.setId(WRONG_ID);
		rbViewList.add(wrongbutton);
		llOptions.addView(wrongbutton.getView(), new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
	}

	/**
	 * These buttons get no handler, so checking one grades nothing; grading waits for the submit
	 * click. Options already flagged selected start checked, restoring an earlier choice.
	 */
	private void setMultipleView() {
		ivSubmmit.setVisibility(View.VISIBLE);
		for (int i = 1; i <= optionList.size(); i++) {
			Option option = optionList.get(i-1);
			PhotoInRadioButtom button = new PhotoInRadioButtom(getContext(),false,null);
			button.setText(option.getOption_Value() + "."
					+ option.getOption_Content());
			button.setId(i);
			if(option.isSelect()){
				button.setChecked(true);
			}
			rbViewList.add(button);
			llOptions.addView(button.getView());
		}
		llOptions.setVisibility(View.VISIBLE);
	}

	/**
	 * Collects the ids of all checked buttons; with none checked it only shows a toast. The redo
	 * button appears after grading unless answers are being shown globally.
	 */
	private void handMutipleAnswer(View v) {
		List<Integer> checkedIds = new ArrayList<>();
		for(PhotoInRadioButtom button:rbViewList){
			if(button.isChecked()){
				checkedIds.add(button.getId());
			}
		}
		if(VailableHelper.isEmptyList(checkedIds)){
			ToastHelper.showTost(getContext(), getContext().getString(R.string.exam_no_choose), Toast.LENGTH_LONG);
		}else{
			showAnswer(checkedIds);
			if(!CommonAPinterface.isShowAnwser){
				btnChange.setVisibility(View.VISIBLE);
			}
		}
	}

}
