/*
 * Shows one exam question inside a vertical LinearLayout and grades the learner's choice.
 * setSubject stores the question and a scoring Handler. addSubjectToView then reads the exercise
 * code to pick one of four layouts (multiple choice, true/false, calculation/operation, single
 * choice) and builds one PhotoInRadioButtom per choice. Single-pick buttons report through
 * checkHandler and multi-pick answers through the submit button; both routes end in showAnswer and
 * isRightOrWrong, which build the answer string, mark it, update the Subject and post a
 * colon-separated result to the scoring Handler. The note editor and video link read the same
 * Subject, so setSubject must run before any click.
 */
package wyk8.com.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import wyk8.com.activity.R;
import wyk8.com.config.CommonAPinterface;
import wyk8.com.dao.DBManager;
import wyk8.com.entity.Option;
import wyk8.com.entity.Subject;
import wyk8.com.net.AccessNetManager;
import wyk8.com.util.DialogHelper;
import wyk8.com.util.Logger;
import wyk8.com.util.MyApplication;
import wyk8.com.util.SystemParameter;
import wyk8.com.util.ToastHelper;
import wyk8.com.util.VailableHelper;

/**
 * 
 * 类描述： 单个题目的显示
 */
@SuppressLint("HandlerLeak")
public class SubjectView extends LinearLayout {
	private static final int RIGHT = 0;
	private static final int WRONG = 1;
	/**
	 * Button ids for the two-choice layouts, also stored through setRight and used as message.what
	 * for a correct answer.
	 */
	private static final int RIGHT_ID = 1;
	private static final int WRONG_ID = 2;

	private View mainView; // 题目面板
	private PhotoInTextView tvTitle; // 题题
	private TextView tvTypeRange; // 分类标题
	private TextView tvType; // 单选多选
	private TextView tvAnaTitle; // 解析标题

	private TextView tvAnswer; // 标准答案
	private TextView tvUserAnswer; // 用户的答案
	private TextView tvAnalysis; // 解析
	private LinearLayout llOptions; // 选项列表
	private LinearLayout llAnswer; // 答案
	private ImageView ivAnswer; // 结果
	private TextView tvRedio; // 视频
	private TextView ivSubmmit; // 确定

	private TextView tvNote;
	private ImageView ivNote;
	private EditText evNoteContent;
	private TextView tvNoteSub;
	private TextView tvNoteContent; // 笔记
	private LinearLayout llNoteEdit;
	/**
	 * For single and multiple layouts the list order matches optionList, so the button with id i
	 * sits at index i-1.
	 */
	private List<PhotoInRadioButtom> rbViewList;
	/**
	 * Question-type flags are set once in addSubjectToView and never cleared, so one view serves
	 * one question.
	 */
	private boolean isMultiple = false;
	private boolean isTF = false;

	private boolean isCalculate = false;
	private boolean isOpration = false;
	/**
	 * When true, the view only displays a stored answer: buttons are locked and no result is
	 * posted to endHandler.
	 */
	private boolean isOnlyShow = false;
	private boolean hasAnswer = false;
	private boolean isMaxQue;
	/**
	 * Assigned from subject.getSubject_OptList() in addSubjectToView; null until then.
	 */
	List<Option> optionList;
	private String currentString;
	private Subject subject; // 题目
	/**
	 * Receives one graded-result Message per answer unless isOnlyShow is set.
	 */
	private Handler endHandler; // 计算成绩的handler
	/**
	 * Drops needless decimals from the question number, e.g. 3.0 prints as "3" and 2.5 as "2.5".
	 */
	private DecimalFormat formatter = new DecimalFormat("#.##");

	public SubjectView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		// initView must run before initListener because the listeners attach to views that
		// initView looks up.
		initView();
		initListener();
	}

	public SubjectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		initView();
		initListener();
	}

	// 供视频播放监听获取当前题目
	Subject getSubject() {
		return subject;
	}

	/**
	 * Wires the note edit and save controls, the multi-choice submit button and the video link;
	 * each handler reads the current subject field.
	 */
	private void initListener() {
		ivNote.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				v.setVisibility(View.GONE);
				tvNoteContent.setVisibility(View.GONE);
				llNoteEdit.setVisibility(View.VISIBLE);
				String string = tvNoteContent.getText().toString();
				// The placeholder text "无" is not copied into the editor, so the learner starts
				// from an empty field.
				if (string != null && !string.equals("无")) {
					evNoteContent.setText(string);
				}
				evNoteContent.requestFocus();
				// 将光标移至文字末尾
				evNoteContent.setSelection(evNoteContent.getText().toString()
						.length());
				InputMethodManager inputManager = (InputMethodManager) evNoteContent
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(evNoteContent, 0);

			}
		});
		tvNoteSub.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				llNoteEdit.setVisibility(View.GONE);
				ivNote.setVisibility(View.VISIBLE);
				tvNoteContent.setVisibility(View.VISIBLE);

				String string = evNoteContent.getText().toString();
				// An empty entry shows the placeholder, but the Subject and database still receive
				// the empty string.
				if (string != null && string.length() != 0) {
					tvNoteContent.setText(string);
				} else {
					tvNoteContent.setText("无");
				}
				subject.setNoteContent(string);

				InputMethodManager inputManager = (InputMethodManager) evNoteContent
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(
						evNoteContent.getWindowToken(), 0);

				// Saves the note keyed by student and subject, together with chapter data and the
				// current user answer.
				DBManager.getInstance(getContext()).updataOrInsertNote(SystemParameter
						.getStudentInfoID(getContext()), subject.getSubject_id(),
						subject.getZhangID(), subject.getZhangName(), string,
						subject.getUserAnswer());

			}
		});

		ivSubmmit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Clears every stored selection first; showAnswer then marks only the options that
				// are checked now.
				for (Option option : optionList) {
					option.setSelect(false);
				}
				handMutipleAnswer(v);
			}
		});

		tvRedio.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				//判断是否有网络，
				AccessNetManager netManager = new AccessNetManager(getContext());
				// No network shows a toast and stops; a non-WiFi network asks first, with
				// VideoPlayListener running on confirm; only WiFi plays at once.
				if(!netManager.isNetActive()){
					ToastHelper.showTost(getContext(),"请连接网络后播放视频演示！",Toast.LENGTH_SHORT);
					return;
				}
				//判断是否是wifi环境
				if(!netManager.isWiFiActive()){
					DialogHelper dialogHelper = new DialogHelper(getContext());
					dialogHelper.showDialogWith2Button(getContext(), 
				"检测到您当前使用的不是wifi网络。是否继续播放视频演示？", 
				new VideoPlayListener(SubjectView.this),null);
					return;
				}
				
				// The video id comes from the database by subject id; any exception, such as no
				// app able to play the URL, ends in a toast instead of a crash.
				try {
					String url = "http://v.polyv.net/uc/video/getMp4v2?vid="
							+ DBManager.getInstance(SubjectView.this.getContext()).getVIdByIQId(subject.getSubject_id());
					Uri uri = Uri.parse(url);
					Logger.e("vedio", url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.setFlags(0x4000000);
					intent.setType("video/*");
					intent.setDataAndType(uri, "video/*");
					getContext().startActivity(intent);
				} catch (Exception e) {
					ToastHelper.showTost(getContext(), "请检查手机是否装有播放器！",
							Toast.LENGTH_SHORT);
					e.printStackTrace();
				}

			}
		});
	}

	// 不可点击
	protected void setUnclickable() {
		// Locks every choice button, passing isOnlyShow on to each.
		for (PhotoInRadioButtom view : rbViewList) {
			view.setClickable(false, isOnlyShow);
		}
	}

	/**
	 * Turns 1-based button ids into an answer string, stores it on the Subject and grades it; null
	 * or empty ids grade as unanswered.
	 */
	protected void showAnswer(List<Integer> id) {

		// 用户的答案
		if (VailableHelper.isNotEmptyList(id)) {
			String userAnswer = "";
			// More than one id is treated as multiple choice: ids [1,3] with option values A, B, C
			// give "A|C|", and the trailing bar is cut to "A|C".
			if (id.size() != 1) {// 多选
				for (int i = 0; i < id.size(); i++) {

					userAnswer += optionList.get(id.get(i) - 1)
							.getOption_Value()
							+ "|";
					subject
							.getSubject_OptList().get(id.get(i) - 1).setSelect(true);
				}
				userAnswer = userAnswer.substring(0, userAnswer.length() - 1);
			} else {
				userAnswer = handSingleAnswer(id);
			}
			subject.setUserAnswer(userAnswer);
			isRightOrWrong(userAnswer); // 对错
		} else {
			// Unanswered still calls isRightOrWrong, which posts a message whose text is just the
			// subject id and whose what stays 0.
			isRightOrWrong(null);
		}

		// A global switch decides whether the answer panel opens and the choices lock right after
		// grading.
		if (CommonAPinterface.isShowAnwser) {
			llAnswer.setVisibility(View.VISIBLE);
			setUnclickable();
		}
	}

	/**
	 * Fills the answer panel and builds the result text "id:flag:answer:score:chapter:ken". Flag
	 * is 0 when right and 1 when wrong.
	 */
	private void isRightOrWrong(String userAnswer) {
		final String answer = subject.getSubject_answer(); // 正确答案
		// The leading spaces pad the analysis text after its title.
		tvAnalysis.setText("                   "	+ subject.getSubject_analyze()); // 解析
		if (VailableHelper.isEmptyString(userAnswer)) {
			tvUserAnswer.setVisibility(View.GONE);
		} else {
			tvUserAnswer.setText(getContext().getString(R.string.exam_user_answer) + userAnswer);
		}

		// A fresh Message has what 0, which is kept for wrong and unanswered results.
		Message message = Message.obtain();
		String deduString = subject.getSubject_id();
		if (!isCalculate && !isOpration) { // 非（非计算题）
			tvAnswer.setText(getContext().getString(R.string.exam_right_answer) + answer); // 标准答案
			if (VailableHelper.isNotEmptyString(userAnswer)) {
				// Exact string match, so a multi-choice answer "C|A" does not equal a stored
				// "A|C".
				if (userAnswer.equals(answer)) {
					ivAnswer.setBackgroundResource(R.drawable.ic_right);
					tvUserAnswer.setTextColor(Color.rgb(115, 178, 2));
					message.what = RIGHT_ID;
					
					// Example: subject id "12", answer "A", score 2 gives
					// "12:0:A:2:<chapter>:<ken>". The score is formatted with the default-locale
					// NumberFormat.
					String reqAnswer = userAnswer.replace("错误", "false").replace("正确", "true");
					deduString += ":0:" + reqAnswer+":"+NumberFormat.getInstance().format(subject.getQuestionScore())+":"+subject.getI_ChapterID()+":"+subject.getI_kenId();
					subject.setRight(RIGHT_ID);
				} else {
					ivAnswer.setBackgroundResource(R.drawable.ic_wrong);
					tvUserAnswer.setTextColor(Color.RED);
					message.what = 0;
					String reqAnswer = userAnswer.replace("错误", "false").replace("正确", "true");
					// A wrong answer always reports a score field of 0.
					deduString += ":1:" + reqAnswer+":0:"+subject.getI_ChapterID()+":"+subject.getI_kenId();
					subject.setRight(WRONG_ID);
				}
			}
		} else { // 计算题、运筹题
			// Calculation and operation questions hide the standard answer, user answer and result
			// icon; right means the learner picked the "can" label.
			tvAnswer.setText(getContext().getString(R.string.exam_right_answer) + answer);
			tvAnswer.setVisibility(View.GONE);
			tvUserAnswer.setVisibility(View.GONE);
			ivAnswer.setVisibility(View.GONE);

			if (VailableHelper.isNotEmptyString(userAnswer)) {
				if (userAnswer.equals(getContext().getString(R.string.exam_calculate_can))) {
					tvUserAnswer.setTextColor(Color.rgb(115, 178, 2));
					message.what = RIGHT_ID;
					deduString += ":0:true:"+NumberFormat.getInstance().format(subject.getQuestionScore())+":"+subject.getI_ChapterID()+":"+subject.getI_kenId();
					subject.setRight(RIGHT_ID);
				} else {
					tvUserAnswer.setTextColor(Color.RED);
					message.what = 0;
					deduString += ":1:false:0:"+subject.getI_ChapterID()+":"+subject.getI_kenId();
					subject.setRight(WRONG_ID);
				}
			}
		}
		message.obj = deduString;
		// 计算成绩的handler
		Bundle bundle = new Bundle();
		bundle.putFloat("subjectNumber", subject.getNumber());
		bundle.putFloat("subjectScore", subject.getQuestionScore());
		bundle.putSerializable("currentSubject", subject);
		message.setData(bundle);
		// Display-only views grade for the screen but never post, so stored answers are not scored
		// twice.
		if (!isOnlyShow) { // 非显示答案
			endHandler.sendMessage(message);
		}
	}

	/**
	 * Formats a stored answer as numbered lines. If the first ";" part has exactly two comma
	 * fields, the first field of each part is kept. Otherwise the text is split on "2;", one
	 * trailing character is cut from each piece and three from the last. Example "x,1;y,2" gives
	 * "\n(1) x\n(2) y".
	 */
	private String getCalAnswer(String answer) {
		String perAnswer = "\n";
		String[] strings = answer.split(";");
		if (strings[0].split(",").length == 2) {
			for (int i = 0; i < strings.length; i++) {
				perAnswer += "(" + (i + 1) + ") " + strings[i].split(",")[0]
						+ "\n";
			}
		} else {
			for (int i = 0; i < answer.split("2;").length; i++) {
				if (i == answer.split("2;").length - 1) {
					perAnswer += "("
							+ (i + 1)
							+ ") "
							+ answer.split("2;")[i].substring(0,
									answer.split("2;")[i].length() - 3) + "\n";
				} else {
					perAnswer += "("
							+ (i + 1)
							+ ") "
							+ answer.split("2;")[i].substring(0,
									answer.split("2;")[i].length() - 1) + "\n";
				}
			}
		}
		return perAnswer.substring(0, perAnswer.length() - 1);
	}

	// 处理单选
	private String handSingleAnswer(List<Integer> id) {
		// Id 1 maps to the first label of a two-choice layout and any other id to the second. For
		// choice questions it returns the value of option id-1 and marks only that option
		// selected.
		String userAnswer;
		if (isTF) {
			if (id.get(0) == 1) {
				userAnswer = getContext().getString(R.string.exam_tf_right);
			} else {
				userAnswer = getContext().getString(R.string.exam_tf_wrong);
			}
		} else if (isCalculate || isOpration) {
			if (id.get(0) == 1) {
				userAnswer = getContext().getString(R.string.exam_calculate_can);
			} else {
				userAnswer = getContext()
						.getString(R.string.exam_calculate_cannot);
			}
		} else {
			userAnswer = optionList.get(id.get(0) - 1).getOption_Value();
			for (Option option : subject.getSubject_OptList()) {
				option.setSelect(false);
			}
			subject.getSubject_OptList().get(id.get(0) - 1).setSelect(true);
		}
		return userAnswer;
	}

	/**
	 * msg.what is taken as the id of the tapped button: all other buttons are unchecked, then that
	 * one id is graded as a single answer.
	 */
	private Handler checkHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			List<Integer> id = new ArrayList<Integer>();
			id.add(msg.what);

			for (PhotoInRadioButtom sButtom : rbViewList) {
				if (sButtom.getId() != msg.what) {
					sButtom.setChecked(false);

				}
			}

			showAnswer(id);
		};
	};

	private void initView() {
		// Inflated without a parent; addSubjectToView adds it to this layout once it is filled.
		mainView = LayoutInflater.from(getContext()).inflate(
				R.layout.item_subject, null);
		tvType = (TextView) mainView.findViewById(R.id.tv_type); // 单选多选
		tvTitle = (PhotoInTextView) mainView.findViewById(R.id.ptv_title); // 题题
		llOptions = (LinearLayout) mainView.findViewById(R.id.ll_options); // 选项列表
		llAnswer = (LinearLayout) mainView.findViewById(R.id.ll_answer); // 答案
		tvAnswer = (TextView) mainView.findViewById(R.id.tv_answer); // 标准答案
		tvUserAnswer = (TextView) mainView.findViewById(R.id.tv_user_answer); // 用户答案
		tvAnalysis = (TextView) mainView.findViewById(R.id.tv_analysis); // 解析
		tvTypeRange = (TextView) mainView.findViewById(R.id.tv_type_range); // 分类标题
		ivAnswer = (ImageView) mainView.findViewById(R.id.iv_answer); // 结果
		ivSubmmit = (TextView) mainView.findViewById(R.id.iv_sub);
		tvRedio = (TextView) mainView.findViewById(R.id.tv_redio); // 视频
		tvAnaTitle = (TextView) mainView
				.findViewById(R.id.tv_analysis_title); // 解析标题

		tvNote = (TextView) mainView.findViewById(R.id.tv_note);
		ivNote = (ImageView) mainView.findViewById(R.id.iv_note_edit);
		tvNoteSub = (TextView) mainView.findViewById(R.id.tv_note_sub);
		evNoteContent = (EditText) mainView.findViewById(R.id.et_note_content);
		tvNoteContent = (TextView) mainView.findViewById(R.id.tv_note_content);
		llNoteEdit = (LinearLayout) mainView.findViewById(R.id.ll_note_edit);

		final ImageView line1 = (ImageView) mainView.findViewById(R.id.line1);
		final ImageView line2 = (ImageView) mainView.findViewById(R.id.line2);
		final ImageView line3 = (ImageView) mainView.findViewById(R.id.line3);

		// Passes divider lines, text views and note controls to the MyApplication singleton.
		MyApplication.getInstance().addLineView(line1);
		MyApplication.getInstance().addLineView(line2);
		MyApplication.getInstance().addLineView(line3);

		MyApplication.getInstance().addViewToText(tvType);
		MyApplication.getInstance().addViewToText(tvAnswer);
		MyApplication.getInstance().addViewToText(tvAnalysis);
		MyApplication.getInstance().addViewToText(tvUserAnswer);
		MyApplication.getInstance().addViewToText(tvTypeRange);

		MyApplication.getInstance().addViewToText(ivSubmmit);
		MyApplication.getInstance().addViewToText(tvAnaTitle);

		MyApplication.getInstance().addViewToText(tvNote);
		MyApplication.getInstance().addViewToText(tvNoteSub);
		MyApplication.getInstance().addViewToText(tvNoteContent);
		MyApplication.getInstance().addViewToText(evNoteContent);

		MyApplication.getInstance().addNoteEV(evNoteContent);

		MyApplication.getInstance().addNoteIV(ivNote);

		rbViewList = new ArrayList<PhotoInRadioButtom>();
	}

	/**
	 * 
	 *  函数功能：给UI设置数据
	 * @param subject 题目
	 * @param handler 计算成绩的handler
	 * @param currentString 范围名字
	 * @param isMaxQue 最大题
	 * @param isShowAnswer 是否显示答案
	 */
	public void setSubject(Subject subject, Handler handler, String currentString, boolean isMaxQue,
			boolean isShowAnswer) {
		// hasAnswer is only ever set to true here, when the Subject already carries a non-empty
		// user answer.
		this.subject = subject;
		this.isMaxQue = isMaxQue;
		this.currentString = currentString;
		isOnlyShow = isShowAnswer;
		if (VailableHelper.isNotEmptyString(subject.getUserAnswer())) {
			hasAnswer = true;
		}
		endHandler = handler;
		addSubjectToView(subject); // 设置参数
	}

	// 设置参数
	private void addSubjectToView(Subject subject) {
		String string = subject.getExeCode(); // 题目类型
		// An empty or unknown exercise code leaves every flag false, which falls through to the
		// single-choice layout.
		if (VailableHelper.isNotEmptyString(string)) {
			if (string.equals("TF")) {
				isTF = true;
			} else if (string.equals("Multiple")) {
				isMultiple = true;
			} else if (string.equals("canalysis")) {
				isCalculate = true;
			} else if (string.equals("Operation")) { // 运筹
				isOpration = true;
			}
		}
		
		// The video link is shown only for operation questions.
		if(isOpration){
			tvRedio.setVisibility(View.VISIBLE);
		}

		// With isMaxQue set, the type label is hidden instead of filled.
		if (!isMaxQue) {
			tvType.setText(subject.getSubject_type()); // 题目类型
			MyApplication.getInstance().addTypeView(tvType);
		} else {
			tvType.setVisibility(View.GONE);
		}

		if (VailableHelper.isNotEmptyString(currentString)) {
			tvTypeRange.setText(currentString);
			tvTypeRange.setVisibility(View.VISIBLE);
		}
		String title = subject.getSubject_content(); // 题题
		if (VailableHelper.isNotEmptyString(title)) {
			tvTitle.setTextContent(getContext().getString(R.string.exam_subject_prefix) + formatter.format(subject.getNumber())
					+ getContext().getString(R.string.exam_subject_suffix) + title);
		}

		optionList = subject.getSubject_OptList(); // 选项列表
		if (isMultiple) {
			setMultipleView(); // 多选
		} else if (isTF) {
			setTFView(); // TF
		} else if (isCalculate || isOpration) {
			setCalculateView(); // 计算、运筹
		} else {
			setSingleView(); // 单选
		}

		// Null, empty or the literal "NULL" all show the placeholder "无".
		if (subject.getNoteContent() != null
				&& !subject.getNoteContent().equals("")
				&& !subject.getNoteContent().equals("NULL")) {
			tvNoteContent.setText(subject.getNoteContent());
		} else {
			tvNoteContent.setText("无");
		}

		addView(mainView); // 显示UI
	}

	// 计算、运筹答案
	private void setCalculateView() {
		// Two fixed buttons with ids RIGHT_ID and WRONG_ID; a tap reaches checkHandler with that
		// id.
		PhotoInRadioButtom canButton = new PhotoInRadioButtom(getContext(), true,
				checkHandler);
		canButton.setText(getContext().getString(R.string.exam_calculate_can));
		canButton.setId(RIGHT_ID);
		rbViewList.add(canButton);
		llOptions.addView(canButton.getView(), new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		PhotoInRadioButtom cannotbutton = new PhotoInRadioButtom(getContext(),
				true, checkHandler);
		cannotbutton.setText(getContext().getString(R.string.exam_calculate_cannot));
		cannotbutton.setId(WRONG_ID);
		rbViewList.add(cannotbutton);
		llOptions.addView(cannotbutton.getView(), new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		if (hasAnswer) {
			List<Integer> id = new ArrayList<Integer>();

			String answer = subject.getUserAnswer();
			// A stored answer equal to the "can" label or to "true" checks the first button; any
			// other non-empty value checks the second.
			if(!getContext().getString(R.string.exam_calculate_can).equals(answer)&&!"true".equals(answer)){
				cannotbutton.setChecked(true);
				id.add(WRONG_ID);
			}else{
				canButton.setChecked(true);
				id.add(RIGHT_ID);
			}
			// Outside display-only mode the restored check is only shown; it is not graded or
			// posted again.
			if (isOnlyShow) {
				setUnclickable();
				showAnswer(id);
			}
		}else{
			if (isOnlyShow) {
				setUnclickable();
				showAnswer(null);
			}
		}
	}

	// 单选题库
	private void setSingleView() {
		// Button ids run 1..n to match handSingleAnswer and showAnswer, which subtract 1 to index
		// optionList.
		for (int i = 1; i <= optionList.size(); i++) { // 对选项做遍历
			final Option option = optionList.get(i - 1); // 获取选项值
			final PhotoInRadioButtom button = new PhotoInRadioButtom(getContext(), true,
					checkHandler); // 单选
			button.setText(option.getOption_Value() +". "+ option.getOption_Content()); // 选项字符
			button.setId(i); // 选项值
			rbViewList.add(button);
			llOptions.addView(button.getView(), new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		if (hasAnswer) {
			List<Integer> id = new ArrayList<Integer>();
			// Restores the check from each Option's select flag rather than from the answer
			// string.
			for (int i = 1; i <= optionList.size(); i++) { // 对选项做遍历
				final Option option = optionList.get(i - 1);
				if (option.isSelect()) {
					id.add(i);
					rbViewList.get(i - 1).setChecked(true);
				}
			}
			if (isOnlyShow) {
				setUnclickable();
				showAnswer(id);
			}

		} else {
			if (isOnlyShow) {
				setUnclickable();
				showAnswer(null);
			}
		}
	}

	// TF
	private void setTFView() {
		final PhotoInRadioButtom rightButton = new PhotoInRadioButtom(getContext(),true, checkHandler);
		rightButton.setText(getContext().getString(R.string.exam_tf_right));
		rightButton.setId(RIGHT_ID);
		rbViewList.add(rightButton);
		llOptions.addView(rightButton.getView(), new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		final PhotoInRadioButtom wrongbutton = new PhotoInRadioButtom(getContext(),true, checkHandler);
		wrongbutton.setText(getContext().getString(R.string.exam_tf_wrong));
		wrongbutton.setId(WRONG_ID);
		rbViewList.add(wrongbutton);
		llOptions.addView(wrongbutton.getView(), new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		if (hasAnswer) {
			List<Integer> id = new ArrayList<Integer>();
			String answer = subject.getUserAnswer();
			// Same rule as the calculation layout: the first label or "true" checks the first
			// button, anything else the second.
			if(!getContext().getString(R.string.exam_tf_right).equals(answer)&&!"true".equals(answer)){
				wrongbutton.setChecked(true);
				id.add(WRONG_ID);
			}else{
				rightButton.setChecked(true);
				id.add(RIGHT_ID);
			}
			if (isOnlyShow) {
				setUnclickable();
				showAnswer(id);
			}

		}else{
			if (isOnlyShow) {
				setUnclickable();
				showAnswer(null);
			}
		}
	}

	// 多选题库
	private void setMultipleView() {
		// Multiple choice shows the submit button; its buttons get no handler, so taps only toggle
		// and nothing is graded until submit.
		ivSubmmit.setVisibility(View.VISIBLE);
		List<Integer> id = new ArrayList<Integer>();
		for (int i = 1; i <= optionList.size(); i++) { // 对选项作遍历
			final Option option = optionList.get(i - 1);
			final PhotoInRadioButtom button = new PhotoInRadioButtom(getContext(), false, null);
			button.setText(option.getOption_Value() +"." + option.getOption_Content());
			button.setId(i); // 选项值
			// Preselection comes from the select flags even when hasAnswer is false.
			if (option.isSelect()) {
				button.setChecked(true);
				id.add(i);
			}
			rbViewList.add(button);
			llOptions.addView(button.getView());
		}
		if (hasAnswer) {
			if (isOnlyShow) {
				setUnclickable();
				showAnswer(id);
				// A display-only view has nothing to submit, so the button is hidden.
				ivSubmmit.setVisibility(View.GONE);
			}
		} else {
			if (isOnlyShow) {
				ivSubmmit.setVisibility(View.GONE);
				setUnclickable();
				showAnswer(null);
			}
		}
		llOptions.setVisibility(View.VISIBLE);
	}

	// 处理多做
	final void handMutipleAnswer(View view) {
		// Collects the ids of all checked buttons in list order, so the answer string follows
		// option order, not tap order.
		List<Integer> id = new ArrayList<Integer>();
		for (PhotoInRadioButtom button : rbViewList) {
			if (button.isChecked()) {
				id.add(button.getId());
			}
		}

		// Nothing checked shows a toast and grades nothing, leaving the submit button visible.
		if (VailableHelper.isEmptyList(id)) {
			ToastHelper.showTost(getContext(), getContext().getString(R.string.exam_no_choose), Toast.LENGTH_LONG);
		} else {
			showAnswer(id);
			// The submit button is hidden only when the answer panel opens, so it can be pressed
			// again otherwise.
			if (CommonAPinterface.isShowAnwser) {
				view.setVisibility(View.GONE);
			}
		}
	}

}
