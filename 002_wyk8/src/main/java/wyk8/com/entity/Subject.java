/*
 * Carries one exam or practice question as a mutable, serializable bean: its text, type, options,
 * correct answer and analysis, plus the learner's answer, timing, score and the knowledge point,
 * chapter and exam it belongs to. Each field is reached only through a plain getter and setter
 * pair with no checks, defaults or derived values, so every field stays null, false or zero until
 * a caller sets it. A Subject can also hold a list of further Subject objects, so one question can
 * carry sub-questions alongside the main-question id and title fields.
 */
package wyk8.com.entity;

import java.io.Serializable;
import java.util.List;

public class Subject implements Serializable {
	/**
	 * Fixed so that serialized Subject objects stay readable after compatible changes to the
	 * class; changing this value makes earlier serialized forms fail to load.
	 */
	private static final long serialVersionUID = -4552106354143732653L;
	private String Subject_type;//题目类型
	/**
	 * Serializing a Subject also serializes this list and each Option in it, so the list and its
	 * elements must be serializable or writing the Subject fails.
	 */
	private List<Option> Subject_OptList;
    private String Subject_answer;
    private String Subject_analyze;
    private String Subject_status;
    private String Subject_id;
    private String Subject_content;
    /**
     * Sub-questions of a main question, typed as Subject itself so the structure can nest; nothing
     * here limits how deep it goes.
     */
    private List<Subject> MaxQuelist;
    private boolean isHard;//是否是难题
    private String userAnswer;//用户做过的答案
    /**
     * Held as a float, so a question number such as 3 is stored and returned as 3.0; callers that
     * display it must format it themselves.
     */
    private float number;//题号
    private float QuestionScore;//题目分数
    private int isRight;//是否做对题目
    private String QuestionTime;//习题时间
    private String questionInfoId;
    /**
     * The four optionA to optionD fields are separate from Subject_OptList; setting one form
     * neither fills nor updates the other.
     */
    private String optionA;
    private String optionB;
    private String optionC;
    private String optionD;
    private String uKenContent;//知识点内容
    private String level;//难度等级
    private int answerTime;//答题时间
    private boolean isFinish;
    private int MaxTime;
    private int i_kenId;//知识点id
    private String Kenname;//知识点名
    private String ExamNo;
    private String ExeCode;
    private int zhangID;//章id
    private String zhangName;//章名
    private String I_ChapterID;
    private String MaxQue_ID; //主问题id
    private String MaxQue_Title; //主问题的题目
	private String NoteContent;//笔记内容
    public List<Subject> getMaxQuelist() {
		return MaxQuelist;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show through this
	 * Subject; setSubject_OptList works the same way.
	 */
	public void setMaxQuelist(List<Subject> maxQuelist) {
		MaxQuelist = maxQuelist;
	}


	public String getSubject_type() {
		return Subject_type;
	}

	public void setSubject_type(String subject_type) {
		Subject_type = subject_type;
	}

	public String getSubject_id() {
		return Subject_id;
	}

	public String getExeCode() {
		return ExeCode;
	}

	public void setExeCode(String exeCode) {
		ExeCode = exeCode;
	}

	public void setSubject_id(String subject_id) {
		Subject_id = subject_id;
	}

	public String getMaxQue_Title() {
		return MaxQue_Title;
	}

	public void setMaxQue_Title(String maxQue_Title) {
		MaxQue_Title = maxQue_Title;
	}

	public String getMaxQue_ID() {
		return MaxQue_ID;
	}

	public void setMaxQue_ID(String maxQue_ID) {
		MaxQue_ID = maxQue_ID;
	}

	public String getSubject_content() {
		return Subject_content;
	}
	public void setSubject_content(String subject_content) {
		Subject_content = subject_content;
	}
	public List<Option> getSubject_OptList() {
		return Subject_OptList;
	}
	public void setSubject_OptList(List<Option> subject_OptList) {
		Subject_OptList = subject_OptList;
	}
	public String getSubject_answer() {
		return Subject_answer;
	}
	public void setSubject_answer(String subject_answer) {
		Subject_answer = subject_answer;
	}
	public String getSubject_analyze() {
		return Subject_analyze;
	}
	public void setSubject_analyze(String subject_analyze) {
		Subject_analyze = subject_analyze;
	}
	public float getNumber() {
		return number;
	}
	public void setNumber(float number) {
		this.number = number;
	}
	/**
	 * Boolean getter with the is prefix, so bean tools see this property as hard; isFinish and
	 * setFinish follow the same pattern for finish.
	 */
	public boolean isHard() {
		return isHard;
	}
	public void setHard(boolean isHard) {
		this.isHard = isHard;
	}
	public String getSubject_status() {
		return Subject_status;
	}
	public void setSubject_status(String subject_status) {
		Subject_status = subject_status;
	}
	public float getQuestionScore() {
		return QuestionScore;
	}
	public void setQuestionScore(float questionScore) {
		QuestionScore = questionScore;
	}
	public String getUserAnswer() {
		return userAnswer;
	}
	public void setUserAnswer(String userAnswer) {
		this.userAnswer = userAnswer;
	}
	public String getQuestionTime() {
		return QuestionTime;
	}
	public void setQuestionTime(String questionTime) {
		QuestionTime = questionTime;
	}
	public String getExamNo() {
		return ExamNo;
	}
	public void setExamNo(String examNo) {
		ExamNo = examNo;
	}
	/**
	 * Returns the int exactly as setRight stored it; no range is enforced, so any int value passes
	 * through unchanged.
	 */
	public int isRight() {
		return isRight;
	}
	public void setRight(int isRight) {
		this.isRight = isRight;
	}
	public String getQuestionInfoId() {
		return questionInfoId;
	}
	public void setQuestionInfoId(String questionInfoId) {
		this.questionInfoId = questionInfoId;
	}
	public String getOptionA() {
		return optionA;
	}
	public void setOptionA(String optionA) {
		this.optionA = optionA;
	}
	public String getOptionB() {
		return optionB;
	}
	public void setOptionB(String optionB) {
		this.optionB = optionB;
	}
	public String getOptionC() {
		return optionC;
	}
	public void setOptionC(String optionC) {
		this.optionC = optionC;
	}
	public String getOptionD() {
		return optionD;
	}
	public void setOptionD(String optionD) {
		this.optionD = optionD;
	}
	public String getuKenContent() {
		return uKenContent;
	}
	public void setuKenContent(String uKenContent) {
		this.uKenContent = uKenContent;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public int getAnswerTime() {
		return answerTime;
	}
	public void setAnswerTime(int answerTime) {
		this.answerTime = answerTime;
	}
	public boolean isFinish() {
		return isFinish;
	}
	public void setFinish(boolean isFinish) {
		this.isFinish = isFinish;
	}
	public int getMaxTime() {
		return MaxTime;
	}
	public void setMaxTime(int maxTime) {
		MaxTime = maxTime;
	}
	public int getI_kenId() {
		return i_kenId;
	}
	public void setI_kenId(int i_kenId) {
		this.i_kenId = i_kenId;
	}
	public String getKenname() {
		return Kenname;
	}
	public void setKenname(String kenname) {
		Kenname = kenname;
	}
	public int getZhangID() {
		return zhangID;
	}
	public void setZhangID(int zhangID) {
		this.zhangID = zhangID;
	}
	public String getZhangName() {
		return zhangName;
	}
	public void setZhangName(String zhangName) {
		this.zhangName = zhangName;
	}
	public String getI_ChapterID() {
		return I_ChapterID;
	}
	public void setI_ChapterID(String i_ChapterID) {
		I_ChapterID = i_ChapterID;
	}

	public String getNoteContent() {
		return NoteContent;
	}

	public void setNoteContent(String noteContent) {
		NoteContent = noteContent;
	}
	
}
