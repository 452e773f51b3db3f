/*
 * Renders one exam question inside a vertical LinearLayout by inflating item_subject, picking an
 * option layout from the subject's exeCode, and grading what the user chooses. setSubject stores
 * the Subject and a result Handler, then addSubjectToView builds the buttons. Single, true/false
 * and calculate buttons report clicks through checkHandler, while multiple-choice buttons are read
 * only when the submit view is tapped. Both paths end in showAnswer, which builds the answer
 * string, stores it with a right/wrong flag on the Subject, and posts a colon-separated summary to
 * endHandler unless only-show mode is on. setSubject must run before any listener fires, because
 * the listeners read subject and optionList.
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

@SuppressLint("HandlerLeak")
public class SubjectView extends LinearLayout {
	private static final int RIGHT = 0;
	private static final int WRONG = 1;
	/**
	 * View ids of the first and second button in the true/false and calculate layouts;
	 * handSingleAnswer treats id 1 as the first label and any other id as the second.
	 */
	private static final int RIGHT_ID = 1;
	private static final int WRONG_ID = 2;
	/**
	 * Question-type flags, set in addSubjectToView from the subject's exeCode; a single call sets
	 * at most one of them.
	 */
	private boolean isMultiple = false;
	private boolean isTF = false;
	private boolean isCalculate = false;
	private boolean isOpration = false;
	private boolean isOnlyShow = false;// 是否只看答案
	/**
	 * Set to true in setSubject when the Subject already carries a non-empty user answer; the
	 * layout builders then restore the checked buttons from it.
	 */
	private boolean hasAnswer = false;// 是否有答案
	private TextView tvType, tvAnswer, tvAnalysis, tvUserAnswer, tvTypeRange,
			ivSubmmit, tvRedio, tvAnaTitle, tvNote, tvNoteSub, tvNoteContent;
	private EditText evNoteContent;// 笔记
	private LinearLayout llAnswer, llOptions, llNoteEdit;
	private ImageView ivAnswer, ivNote;// 笔记编辑
	private View mainView;
	private PhotoInTextView tvTitle;
	private Subject subject;
	private String currentString;

	/**
	 * Formats the question number without trailing zeros, e.g. 3.0 becomes "3" and 2.5 stays
	 * "2.5".
	 */
	private DecimalFormat formatter = new DecimalFormat("#.##");
	private List<Option> optionList;
	/**
	 * Buttons are added in option order, so index i-1 holds the button whose id is i.
	 */
	private List<PhotoInRadioButtom> rbViewList;// 存储选项按钮
	private boolean isMaxQue;// 没有大题名

	/**
	 * initView must run before initListener, because the listeners are attached to views that
	 * initView looks up.
	 */
	public SubjectView(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		initView();
		initListener();
	}

	public SubjectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		initView();
		initListener();
	}

	private void initListener() {
		// Swaps the note text and pencil icon for the editor, fills it with the current note, puts
		// the cursor at the end and opens the soft keyboard.
		ivNote.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				v.setVisibility(GONE);
				tvNoteContent.setVisibility(GONE);
				llNoteEdit.setVisibility(VISIBLE);
				String noteContent = tvNoteContent.getText().toString();
				// The placeholder shown for an empty note is not copied into the editor, so
				// confirming without typing keeps the note empty.
				if (noteContent != null && !noteContent.equals("无")) {
					evNoteContent.setText(noteContent);
				}
				evNoteContent.requestFocus();
				evNoteContent.setSelection(
						evNoteContent.getText().toString().length());

				// 跳出软键盘
				InputMethodManager imm = (InputMethodManager) evNoteContent
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(evNoteContent, 0);
			}
		});

		// 笔记内容编辑完成点击确认
		tvNoteSub.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reverses the edit mode: hides the editor and shows the icon and the note text
				// again.
				llNoteEdit.setVisibility(GONE);
				ivNote.setVisibility(VISIBLE);
				tvNoteContent.setVisibility(VISIBLE);
				// 显示笔记内容
				String noteContent = evNoteContent.getText().toString();
				// getText().toString() does not return null, so in practice only the empty case
				// applies; it shows the placeholder while an empty string is still stored.
				if (noteContent == null || noteContent.length() == 0) {
					tvNoteContent.setText("无");
				} else {
					tvNoteContent.setText(noteContent);
				}
				// The in-memory Subject is updated before the database write, so the view and the
				// stored note row agree; the current user answer is saved with the note.
				subject.setNoteContent(noteContent);
				// 隐藏键盘
				InputMethodManager imm = (InputMethodManager) evNoteContent
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(evNoteContent.getWindowToken(), 0);
				// 更新数据库
				DBManager.getInstance(getContext()).updataOrInsertNote(
						SystemParameter.getStudentInfoID(getContext()),
						subject.getSubject_id(), subject.getZhangID(),
						subject.getZhangName(), noteContent,
						subject.getUserAnswer());
			}
		});

		ivSubmmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears every option's select flag before the checked buttons are read, so
				// showAnswer marks only the current selection as selected.
				for (Option op : optionList) {
					op.setSelect(false);
				}
				handMutipleAnswer(v);
			}
		});

		tvRedio.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without an active network only a toast is shown; on Wi-Fi the video opens at
				// once, and on other networks it opens only after the user confirms in a
				// two-button dialog.
				if (!new AccessNetManager(getContext()).isNetActive()) {
					ToastHelper.showTost(getContext(), "请连接网络后播放视频演示！",
							Toast.LENGTH_SHORT);
				} else {
					if (new AccessNetManager(getContext()).isWiFiActive()) {
						String videoUrl = "http://v.polyv.net/uc/video/getMp4v2?vid="
								+ DBManager.getInstance(getContext())
										.getVIdByIQId(subject.getSubject_id());
						Uri uri = Uri.parse(videoUrl);
						Logger.e("vedio", videoUrl);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.setType("video/*");
						// setDataAndType is required here because Intent.setType clears the data
						// URI set by the constructor; without it the viewer would get no URI.
						intent.setDataAndType(uri, "video/*");
						getContext().startActivity(intent);
					} else {
						new DialogHelper(getContext())
								.showDialogWith2Button(
										getContext(),
										"检测到您当前使用的不是wifi网络。是否继续播放视频演示？",
										new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												String videoUrl = "http://v.polyv.net/uc/video/getMp4v2?vid="
														+ DBManager
																.getInstance(
																		getContext())
																.getVIdByIQId(
																		subject.getSubject_id());
												Uri uri = Uri.parse(videoUrl);
												Logger.e("vedio", videoUrl);
												Intent intent = new Intent(
														Intent.ACTION_VIEW, uri);
												intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
												intent.setType("video/*");
												intent.setDataAndType(uri,
														"video/*");
												getContext().startActivity(
														intent);
											}
										}, null);
					}
				}
			}
		});

	}

	/**
	 * 设置选项不能选择
	 */
	protected void setUnclickable() {
		// Passes the only-show flag to each button along with the lock.
		for (PhotoInRadioButtom ppv : rbViewList) {
			ppv.setClickable(false, isOnlyShow);
		}
	}

	/**
	 * 显示答案
	 */
	protected void showAnswer(List<Integer> selectIds) {
		// selectIds are 1-based button ids. For multiple choice, ids [1, 3] over option values A,
		// B, C build "A|C|", and the final character is cut to give "A|C".
		String userAnswer = "";
		if (VailableHelper.isNotEmptyList(selectIds)) {
			// A list with exactly one id goes through handSingleAnswer even for a multiple-choice
			// question; there it falls to the single-choice branch and marks that one option as
			// selected.
			if (selectIds.size() != 1) {// 多选择题
				for (int i = 0; i < selectIds.size(); i++) {
					userAnswer = userAnswer + (optionList.get(selectIds.get(i) - 1).getOption_Value()) + "|";
					subject.getSubject_OptList().get(selectIds.get(i) - 1).setSelect(true);
				}
				userAnswer = userAnswer.substring(0, userAnswer.length() - 1);
			} else {// 非多选择题
				userAnswer = handSingleAnswer(selectIds);
			}
			subject.setUserAnswer(userAnswer);
			// 判断正确还是错误
			isRightOrWrong(userAnswer);
		} else {
			// With no selection the question is still reported: isRightOrWrong(null) hides the
			// user answer and sends a message with what left at 0 and only the subject id as obj.
			isRightOrWrong(null);
		}
		// The answer panel appears and the buttons lock only when the global
		// CommonAPinterface.isShowAnwser flag is set; otherwise the answer is still graded and
		// reported, but the user can keep changing it.
		if (CommonAPinterface.isShowAnwser) {
			llAnswer.setVisibility(VISIBLE);
			setUnclickable();
		}
	}

	/**
	 * Builds the message obj as "id:wrongFlag:answer:score:chapter:ken". A correct "B" worth 2
	 * gives "id:0:B:2:chapter:ken" with what 1; a wrong "B" gives "id:1:B:0:chapter:ken" with what
	 * 0. subject.setRight stores 1 for right and 2 for wrong.
	 */
	private void isRightOrWrong(String userAnswer) {
		String answer = subject.getSubject_answer();
		// The leading spaces indent the analysis text inside the panel.
		tvAnalysis.setText("                   "
				+ subject.getSubject_analyze());
		if (VailableHelper.isEmptyString(userAnswer)) {
			tvUserAnswer.setVisibility(View.GONE);
		} else {
			tvUserAnswer.setText(getContext().getString(R.string.exam_user_answer) + userAnswer);
		}
		// 发handler改变大题正确率
		Message msg = Message.obtain();

		String objMsg = subject.getSubject_id();
		// 判断是对还是错（msg.what：1-正确，0-错误）
		if (isCalculate || isOpration) {// 计算判断题
			tvAnswer.setText(getContext().getString(R.string.exam_right_answer) + answer);
			tvAnswer.setVisibility(View.GONE);
			tvUserAnswer.setVisibility(View.GONE);
			ivAnswer.setVisibility(View.GONE);
			if (VailableHelper.isNotEmptyString(userAnswer)) {
				if (userAnswer.equals(getContext().getString(R.string.exam_calculate_can))) {
					tvUserAnswer.setTextColor(Color.rgb(0x73, 0xB2, 0x02));
					msg.what = 1;
					objMsg = objMsg + ":0:true:" + NumberFormat.getInstance().format(subject.getQuestionScore())
							+ ":" + subject.getI_ChapterID() + ":" + subject.getI_kenId();
					// 该题作对
					subject.setRight(1);
				} else {
					tvUserAnswer.setTextColor(Color.RED);
					msg.what = 0;
					objMsg = objMsg + ":1:false:0:" + subject.getI_ChapterID()
							+ ":" + subject.getI_kenId();
					subject.setRight(2);
				}
			}
		} else {
			tvAnswer.setText(getContext().getString(R.string.exam_right_answer) + answer);
			if (VailableHelper.isNotEmptyString(userAnswer)) {
				// The comparison is an exact string match, so a multiple-choice answer must be
				// stored in the same "A|C" form that showAnswer builds.
				if (userAnswer.equals(answer)) {// 正确
					ivAnswer.setBackgroundResource(R.drawable.ic_right);
					tvUserAnswer.setTextColor(Color.rgb(0x73, 0xB2, 0x02));
					msg.what = 1;
					// The two true/false words are mapped to false and true, so the handler
					// receives language-neutral values; other answers pass through unchanged.
					String uAnswer = userAnswer.replace("错误", "false").replace("正确", "true");
					objMsg = objMsg + ":0:" + uAnswer + ":"
							+ NumberFormat.getInstance().format(subject.getQuestionScore()) + ":"
							+ subject.getI_ChapterID() + ":" + subject.getI_kenId();
					subject.setRight(1);
					// 该题作对
				} else {// 错误
					ivAnswer.setBackgroundResource(R.drawable.ic_wrong);
					tvUserAnswer.setTextColor(Color.RED);
					msg.what = 0;
					String uAnswer = userAnswer.replace("错误", "false").replace("正确", "true");
					objMsg = objMsg + ":1:" + uAnswer + ":0:" + subject.getI_ChapterID() + ":"
							+ subject.getI_kenId();
					subject.setRight(2);
				}
			}
		}

		// Besides obj and what, the bundle carries the question number, the score and the whole
		// Subject for the receiving handler.
		msg.obj = objMsg;
		Bundle bundle = new Bundle();
		bundle.putFloat("subjectNumber", subject.getNumber());
		bundle.putFloat("subjectScore", subject.getQuestionScore());
		bundle.putSerializable("currentSubject", subject);
		msg.setData(bundle);
		// 只查看答案时，不需要刷新结束界面的正确率
		if (!isOnlyShow) {
			endHandler.sendMessage(msg);
		}
	}

	/**
	 * Formats a multi-part answer as numbered lines. If the first ';'-separated part holds exactly
	 * two ','-separated fields, each part contributes its first field, so "x,1;y,2" gives "\n(1)
	 * x\n(2) y". Otherwise the text is split on "2;", and trailing characters are trimmed from
	 * each piece.
	 */
	private String getCalAnswer(String answer) {
		String perAnswer = "\n";
		String as[] = answer.split(";");
		if (as[0].split(",").length == 2) {
			for (int i = 0; i < as.length; i++) {
				perAnswer = perAnswer + "(" + (i + 1) + ") " + as[i].split(",")[0] + "\n";
			}
		} else {
			for (int i = 0; i < answer.split("2;").length; i++) {
				if (i == answer.split("2;").length - 1) {
					perAnswer = perAnswer + "(" + (i + 1) + ") "
							+ answer.split("2;")[i].substring(0, answer.split("2;")[i].length() - 3) + "\n";
				} else {
					perAnswer = perAnswer + "(" + (i + 1) + ") "
							+ answer.split("2;")[i].substring(0, answer.split("2;")[i].length() - 1)
							+ "\n";
				}
			}
		}
		// Drops the final newline; the leading newline is kept.
		return perAnswer.substring(0, perAnswer.length() - 1);
	}

	/**
	 * Converts a single id into the answer string. For true/false and calculate questions it picks
	 * one of two string resources, with id 1 as the first. For single choice it takes the option
	 * value at id-1 and moves the select flag to that option alone.
	 */
	private String handSingleAnswer(List<Integer> selectIds) {
		String userAnswer;
		if (isTF) {// 判断题
			if (selectIds.get(0) == 1) {
				userAnswer = getContext().getString(R.string.exam_tf_right);
			} else {
				userAnswer = getContext().getString(R.string.exam_tf_wrong);
			}
		} else if (isCalculate || isOpration) {// 计算判断题
			if (selectIds.get(0) == 1) {
				userAnswer = getContext().getString(R.string.exam_calculate_can);
			} else {
				userAnswer = getContext().getString(R.string.exam_calculate_cannot);
			}
		} else {// 单选择
			userAnswer = optionList.get(selectIds.get(0) - 1).getOption_Value();
			for (Option option : subject.getSubject_OptList()) {
				option.setSelect(false);
			}
			subject.getSubject_OptList().get(selectIds.get(0) - 1).setSelect(true);
		}
		return userAnswer;
	}

	private void initView() {
		// Inflated without a parent; addSubjectToView attaches it with addView once the content is
		// filled in.
		mainView = LayoutInflater.from(getContext()).inflate(R.layout.item_subject, null);
		tvType = (TextView) mainView.findViewById(R.id.tv_type);
		tvTitle = (PhotoInTextView) mainView.findViewById(R.id.ptv_title);
		llOptions = (LinearLayout) mainView.findViewById(R.id.ll_options);
		llAnswer = (LinearLayout) mainView.findViewById(R.id.ll_answer);
		tvAnswer = (TextView) mainView.findViewById(R.id.tv_answer);
		tvUserAnswer = (TextView) mainView.findViewById(R.id.tv_user_answer);
		tvAnalysis = (TextView) mainView.findViewById(R.id.tv_analysis);
		tvTypeRange = (TextView) mainView.findViewById(R.id.tv_type_range);
		ivAnswer = (ImageView) mainView.findViewById(R.id.iv_answer);
		ivSubmmit = (TextView) mainView.findViewById(R.id.iv_sub);
		tvRedio = (TextView) mainView.findViewById(R.id.tv_redio);
		tvAnaTitle = (TextView) mainView.findViewById(R.id.tv_analysis_title);
		// 笔记按控件
		tvNote = (TextView) mainView.findViewById(R.id.tv_note);
		ivNote = (ImageView) mainView.findViewById(R.id.iv_note_edit);
		tvNoteSub = (TextView) mainView.findViewById(R.id.tv_note_sub);
		evNoteContent = (EditText) mainView.findViewById(R.id.et_note_content);
		tvNoteContent = (TextView) mainView.findViewById(R.id.tv_note_content);
		llNoteEdit = (LinearLayout) mainView.findViewById(R.id.ll_note_edit);
		ImageView line1 = (ImageView) mainView.findViewById(R.id.line1);
		ImageView line2 = (ImageView) mainView.findViewById(R.id.line2);
		ImageView line3 = (ImageView) mainView.findViewById(R.id.line3);
		// Divider lines, text views and the note controls are registered with the shared
		// MyApplication instance, which receives references to these views.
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
		// Starts empty; the layout builders fill it, and every selection and grading path reads
		// it.
		rbViewList = new ArrayList<PhotoInRadioButtom>();
	}

	private Handler endHandler;// 答题结束刷新界面handler

	// 接受参数
	public void setSubject(Subject subject, Handler endHandler, String currentString, boolean isMaxQue,
			boolean onlyShow) {
		this.subject = subject;
		this.isMaxQue = isMaxQue;
		this.currentString = currentString;
		isOnlyShow = onlyShow;
		// hasAnswer is only ever set to true here, never back to false.
		if (VailableHelper.isNotEmptyString(subject.getUserAnswer())) {
			hasAnswer = true;// 该题有答案
		}
		this.endHandler = endHandler;
		// Must come last, because addSubjectToView reads currentString, isMaxQue, isOnlyShow,
		// hasAnswer and, through showAnswer, endHandler.
		addSubjectToView(subject);
	}

	// 题目内容显示
	private void addSubjectToView(Subject subject) {
		// exeCode is matched exactly; an empty or unrecognised code leaves every flag false, so
		// the single-choice layout is used.
		String exeCode = subject.getExeCode();
		if (VailableHelper.isNotEmptyString(exeCode)) {
			if (exeCode.equals("TF")) {// 判断题
				isTF = true;
			} else if (exeCode.equals("Multiple")) {// 多选题
				isMultiple = true;
			} else if ((exeCode.equals("canalysis"))) {// 计算判断题
				isCalculate = true;
			} else if ((exeCode.equals("Operation"))) {// 操作题
				isOpration = true;
			}
		}
		if (isOpration) {// 显示视频演示
			tvRedio.setVisibility(View.VISIBLE);
		}
		// When isMaxQue is set, the type label is hidden rather than filled.
		if (isMaxQue) {
			tvType.setVisibility(View.GONE);
		} else {
			tvType.setText(subject.getSubject_type());
			MyApplication.getInstance().addTypeView(tvType);
		}
		if (VailableHelper.isNotEmptyString(currentString)) {
			tvTypeRange.setText(currentString);
			tvTypeRange.setVisibility(View.VISIBLE);
		}
		// 设置题目
		String title = subject.getSubject_content();
		if (VailableHelper.isNotEmptyString(title)) {
			// The title is the prefix resource, the formatted number, the suffix resource and the
			// content; an empty content leaves the title view untouched.
			tvTitle.setTextContent(getContext().getString(R.string.exam_subject_prefix)
					+ formatter.format(subject.getNumber()) + getContext().getString(R.string.exam_subject_suffix) + title);
		}
		// 添加选项
		optionList = subject.getSubject_OptList();
		// optionList must be assigned above, before the builders run, because they and the click
		// paths index into it.
		if (isMultiple) {
			setMultipleView();
		} else if (isTF) {
			setTFView();
		} else if (isCalculate || isOpration) {
			setCalculateView();// 计算判断题
		} else {
			setSingleView();
		}
		// 设置笔记内容
		if (subject.getNoteContent() == null
				|| subject.getNoteContent().equals("")
				|| subject.getNoteContent().equals("NULL")) {
			// A null, empty or literal "NULL" note shows the placeholder text.
			tvNoteContent.setText("无");
		} else {
			tvNoteContent.setText(subject.getNoteContent());
		}
		addView(mainView);
	}

	/**
	 * Adds the two fixed answer buttons for calculate and operation questions. A stored answer
	 * equal to exam_calculate_can checks the first button, and any other stored answer checks the
	 * second.
	 */
	private void setCalculateView() {// 计算判断题
		PhotoInRadioButtom canButton = new PhotoInRadioButtom(getContext(), true, checkHandler);
		canButton.setText(getContext().getString(R.string.exam_calculate_can));
		canButton.setId(RIGHT_ID);
		rbViewList.add(canButton);
		llOptions.addView(canButton.getView(), (new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT)));

		PhotoInRadioButtom cannotbutton = new PhotoInRadioButtom(getContext(), true, checkHandler);
		cannotbutton.setText(getContext().getString(R.string.exam_calculate_cannot));
		cannotbutton.setId(WRONG_ID);
		rbViewList.add(cannotbutton);
		llOptions.addView(cannotbutton.getView(), (new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT)));

		if (hasAnswer) {
			List<Integer> ids = new ArrayList<Integer>();
			String answer = subject.getUserAnswer();
			// 根据用户答案选中对应按钮
			if (getContext().getString(R.string.exam_calculate_can).equals(answer)) {
				canButton.setChecked(true);
				ids.add(RIGHT_ID);
			} else {
				cannotbutton.setChecked(true);
				ids.add(WRONG_ID);
			}
			if (isOnlyShow) {
				// In only-show mode the buttons are locked, and the stored answer, or none, is
				// graded at once; showAnswer may lock them again if the global flag is set.
				setUnclickable();
				// 显示答案
				showAnswer(ids);
			}
		} else {
			if (isOnlyShow) {
				setUnclickable();
				showAnswer(null);
			}
		}
	}

	// 选择题布局
	private void setSingleView() {
		// Button ids run from 1 to n to match option positions, which is what showAnswer and
		// handSingleAnswer rely on.
		for (int i = 1; i <= optionList.size(); i++) {
			Option option = optionList.get(i - 1);
			PhotoInRadioButtom button = new PhotoInRadioButtom(getContext(), true, checkHandler);
			button.setText(option.getOption_Value() + ". " + option.getOption_Content());
			button.setId(i);
			rbViewList.add(button);
			llOptions.addView(button.getView(), (new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT)));
		}
		// Restores checked buttons from the options' select flags, not from the stored answer
		// string.
		if (hasAnswer) {
			List<Integer> ids = new ArrayList<Integer>();
			for (int i = 1; i <= optionList.size(); i++) {
				Option option = optionList.get(i - 1);
				if (option.isSelect()) {
					ids.add(i);
					rbViewList.get(i - 1).setChecked(true);
				}
			}
			if (isOnlyShow) {
				setUnclickable();
				// 显示答案
				showAnswer(ids);
			}
		} else {
			if (isOnlyShow) {
				setUnclickable();
				showAnswer(null);
			}
		}
	}

	// 单选择题不必提交多选择可提交
	private Handler checkHandler = new Handler() {
		// msg.what is taken as the clicked button's id; unchecking every other button gives
		// radio-group behaviour before the single selection is graded at once.
		public void handleMessage(android.os.Message msg) {
			// 处理数据
			List<Integer> selectIds = new ArrayList<Integer>();
			selectIds.add(msg.what);
			// 遍历其他选项，将选中的状态取消
			for (PhotoInRadioButtom photoInRadioButton : rbViewList) {
				if (photoInRadioButton.getId() != msg.what) {
					photoInRadioButton.setChecked(false);
				}
			}

			// 判断对错并显示答案
			showAnswer(selectIds);
		};
	};

	// 判断题布局
	private void setTFView() {
		// Same structure as setCalculateView, but with the true/false string resources; a stored
		// answer other than the first string checks the second button.
		PhotoInRadioButtom rightButton = new PhotoInRadioButtom(getContext(), true, checkHandler);
		rightButton.setText(getContext().getString(R.string.exam_tf_right));
		rightButton.setId(RIGHT_ID);
		rbViewList.add(rightButton);
		llOptions.addView(rightButton.getView(), (new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT)));

		PhotoInRadioButtom wrongbutton = new PhotoInRadioButtom(getContext(), true, checkHandler);
		wrongbutton.setText(getContext().getString(R.string.exam_tf_wrong));
		wrongbutton.setId(WRONG_ID);
		rbViewList.add(wrongbutton);
		llOptions.addView(wrongbutton.getView(), (new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT)));

		if (hasAnswer) {
			List<Integer> ids = new ArrayList<Integer>();
			String answer = subject.getUserAnswer();
			// 根据用户答案选中对应按钮
			if (getContext().getString(R.string.exam_tf_right).equals(answer)) {
				rightButton.setChecked(true);
				ids.add(RIGHT_ID);
			} else {
				wrongbutton.setChecked(true);
				ids.add(WRONG_ID);
			}
			if (isOnlyShow) {
				setUnclickable();
				// 显示答案
				showAnswer(ids);
			}
		} else {
			if (isOnlyShow) {
				setUnclickable();
				showAnswer(null);
			}
		}
	}

	// 多选题布局
	private void setMultipleView() {
		// Buttons are created with false and no handler, so ticking them grades nothing; grading
		// happens only through the submit view shown here.
		ivSubmmit.setVisibility(View.VISIBLE);
		// 已选的答案
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = 1; i <= optionList.size(); i++) {
			Option option = optionList.get(i - 1);
			final PhotoInRadioButtom button = new PhotoInRadioButtom(
					getContext(), false, null);
			button.setText(option.getOption_Value() + "."
					+ option.getOption_Content());
			button.setId(i);
			if (option.isSelect()) {
				button.setChecked(true);
				ids.add(i);
			}
			rbViewList.add(button);
			llOptions.addView(button.getView());
		}
		// 只看答案时隐藏提交按钮
		if (hasAnswer) {
			if (isOnlyShow) {
				setUnclickable();
				// 显示答案
				showAnswer(ids);
				ivSubmmit.setVisibility(View.GONE);
			}
		} else {
			if (isOnlyShow) {
				ivSubmmit.setVisibility(View.GONE);
				setUnclickable();
				showAnswer(null);
			}
		}
		// The options container is made visible explicitly for this layout only.
		llOptions.setVisibility(VISIBLE);
	}

	/**
	 * Collects checked ids in button order. An empty selection only shows a toast, so nothing is
	 * graded or reported.
	 */
	private void handMutipleAnswer(View v) {
		// 处理数据
		List<Integer> SelectedIds = new ArrayList<Integer>();
		for (PhotoInRadioButtom button : rbViewList) {
			if (button.isChecked()) {
				SelectedIds.add(button.getId());
			}
		}
		if (VailableHelper.isEmptyList(SelectedIds)) {
			ToastHelper.showTost(getContext(), getContext().getString(R.string.exam_no_choose), Toast.LENGTH_LONG);
		} else {
			// 显示答案
			showAnswer(SelectedIds);
			// The submit view is hidden only when the global show-answer flag is set, so without
			// it the user can submit again.
			if (CommonAPinterface.isShowAnwser) {
				v.setVisibility(View.GONE);
			}
		}
	}
}
