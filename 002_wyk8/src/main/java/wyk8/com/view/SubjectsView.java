/*
 * Lays out a question inside a scroll view, either on its own or as a parent whose sub-questions
 * are each rendered by a SubjectView. setSubject first turns an optional comma-separated list of
 * per-section counts into range labels. It then picks the path from the parent id: "0" means a
 * single question. Otherwise the group title is shown and children get fractional numbers. Range
 * labels are matched to questions by cumulative section counts. The six-argument setSubject stores
 * the show-answer and show-done flags before delegating.
 */
package wyk8.com.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.List;

import wyk8.com.activity.R;
import wyk8.com.entity.Subject;
import wyk8.com.util.MyApplication;
import wyk8.com.util.VailableHelper;

public class SubjectsView extends LinearLayout {

	private View mainView;
	private PhotoInTextView tvMainTitle;
	private MyScrollView scrollView;
	private LinearLayout llSubjects;
	private Handler endHandler;
	private TextView tvMainTitleType;
	private TextView tvTypeRange;
	private int counts[];
	private String[] typeString;
	private String currentString;
	private boolean isShowAnswer = false;
	private boolean isShowDone = false;
	private DecimalFormat formatter = new DecimalFormat("#.##");

	public SubjectsView(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		initView();
	}

	public SubjectsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		initView();
	}

	private void initView() {
		mainView = LayoutInflater.from(getContext()).inflate(
				R.layout.item_subjects, null);
		tvMainTitle = (PhotoInTextView) mainView
				.findViewById(R.id.tv_main_title);
		scrollView = (MyScrollView) mainView.findViewById(R.id.sv_subject);
		tvMainTitleType = (TextView) mainView
				.findViewById(R.id.tv_main_title_type);
		tvTypeRange = (TextView) mainView.findViewById(R.id.tv_type_range);
		MyApplication.getInstance().addViewToText(tvMainTitleType);
		MyApplication.getInstance().addViewToText(tvTypeRange);
		llSubjects = (LinearLayout) mainView.findViewById(R.id.ll_subject);
	}

	public void setSubject(Subject subject, Handler endHandler,
			GestureDetector gestureDetector, String quecountString) {
		this.endHandler = endHandler;
		scrollView.setGestureDetector(gestureDetector);
		if (VailableHelper.isNotEmptyString(quecountString)) {
			handleRange(quecountString);
		}
		if (subject.getMaxQue_ID().equals("0")) {
			addSubjectToView(subject, false);
		} else {
			addSubjectsToView(subject);
		}
		addView(mainView);
	}

	/**
	 * Each count is a section size and yields one label with that section's first and last
	 * question number. For "5,3,1" the labels cover 1–5 and 6–8, and the one-question third
	 * section gets the single-question label. A non-numeric entry makes parseInt throw.
	 */
	private void handleRange(String quecountString) {
		String[] str = quecountString.split(",");
		counts = new int[str.length];
		typeString = new String[str.length];
		for (int i = 0; i < str.length; i++) {
			counts[i] = Integer.parseInt(str[i]);
		}
		String typee;
		for (int i = 0; i < counts.length; i++) {
			if (i != 0) {
				int m = 0;
				for (int j = 0; j < i; j++) {
					m += counts[j];
				}// m=前面的题目总数
				int n = m + counts[i];// n=该区间最后一题的题号
				if (n == m + 1)// 判断是否只有一道题
				{
					typee = "（共1题）";
				} else {
					typee = "(第" + (m + 1) + "-" + n + "题）";
				}
				typeString[i] = typee;
			} else {
				typee = "(第1" + "-" + counts[i] + "题）";
				typeString[i] = typee;
			}
		}
	}

	private void addSubjectsToView(Subject subject) {
		// The group's type caption is taken from the first child.
		Subject data = subject.getMaxQuelist().get(0);
		String mainTitleType = data.getSubject_type();
		if (VailableHelper.isNotEmptyString(mainTitleType)) {
			tvMainTitleType.setVisibility(View.VISIBLE);
			tvMainTitleType.setText(mainTitleType);
		}
		if (typeString != null && typeString.length > 0) {
			getCurrentString(subject);
			tvTypeRange.setVisibility(View.VISIBLE);
			tvTypeRange.setText(currentString);
		}
		String mainTitle = subject.getMaxQue_Title();
		if (VailableHelper.isNotEmptyString(mainTitle)) {
			tvMainTitle.setVisibility(View.VISIBLE);
			tvMainTitle.setTextContent(getContext().getString(R.string.exam_subject_prefix)+formatter.format(subject.getNumber())+
					getContext().getString(R.string.exam_subject_suffix)+mainTitle);
		}
		List<Subject> subjects = subject.getMaxQuelist();
		float scale = 10.0f;
		// Finds the smallest power of ten strictly above the child count: 9 children give 10, 10
		// give 100, 150 give 1000.
		while (scale <= subjects.size()) {
			scale *= 10.0f;
		}
		for (int i = 0; i < subjects.size(); i++) {
			Subject obj = subjects.get(i);
			// Sub-questions are numbered with tenths of the parent: parent 5 gives 5.1, 5.2 and so
			// on. Groups of ten or more use hundredths (or smaller) so no child is a whole number.
			obj.setNumber(subject.getNumber()+(i + 1)/scale);
			// With show-done on, only children that already have a user answer are added.
			if (isShowDone) {
				if (VailableHelper.isNotEmptyString(obj.getUserAnswer())) {
					addSubjectToView(subjects.get(i), true);
				}
			} else {
				addSubjectToView(subjects.get(i), true);
			}
		}

	}

	private void addSubjectToView(Subject subject, boolean isMaxQue) {
		// Range labels apply only to whole-numbered questions; fractional sub-questions get a null
		// label. counts and typeString are set together in handleRange, so this check also guards
		// getCurrentString.
		if (typeString != null && typeString.length > 0) {
			boolean isInt;
			float i = subject.getNumber() - (int) subject.getNumber();
			if (i == 0) {
				isInt = true;
			} else {
				isInt = false;
			}
			if (isInt) {
				getCurrentString(subject);
			} else {
				currentString = null;
			}
		}
		if (VailableHelper.isNotEmptyString(subject.getMaxQue_Title())) {
			tvMainTitle.setVisibility(View.VISIBLE);
			tvMainTitle.setTextContent(subject.getMaxQue_Title());
			tvMainTitleType.setVisibility(View.VISIBLE);
			tvMainTitleType.setText(subject.getSubject_type());
			// A subject carrying its own group title is always treated as part of a group,
			// whatever the caller passed.
			isMaxQue = true;
			MyApplication.getInstance().addTypeView(tvMainTitleType);
		}
		SubjectView view = new SubjectView(getContext());
		view.setSubject(subject, endHandler, currentString, isMaxQue,
				isShowAnswer);
		llSubjects.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Picks the first section whose running total reaches the question number. With counts
	 * [5,3,1], question 7 fails at 5 and matches at 8, giving the second label. A number past
	 * every total leaves currentString unchanged.
	 */
	private void getCurrentString(Subject subject) {
		int m;
		for (int i = 0; i < counts.length; i++) {
			m = 0;
			for (int j = 0; j <= i; j++) {
				m += counts[j];
			}
			if (subject.getNumber() <= m) {
				currentString = typeString[i];
				break;
			}
		}
	}

	public void setSubject(Subject subject, Handler endHandler,
			GestureDetector gestureDetector, String quecountString,
			boolean isShowAnswer, boolean isShowDone) {
		this.isShowAnswer = isShowAnswer;
		this.isShowDone = isShowDone;
		setSubject(subject, endHandler, gestureDetector, quecountString);
	}
}
