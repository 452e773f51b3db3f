/*
 * Records how one user did on one question within a chapter: status, the answer given, the score
 * earned, right and wrong counts, total time, and the knowledge point, subject and question type
 * it belongs to. Every value, counts and score included, is a String, so sums or comparisons need
 * parsing first, and a blank or non-numeric value fails at that parse, not here. The accessors
 * only copy values in and out.
 */
package wyk8.com.entity;

public class T_ChapterExamInfo {
	/**
	 * Id of this record itself, separate from the question id held in T_QuestionID.
	 */
	private String ChapterExamInfoID;
	private String UserID;//用户ID
	private String T_QuestionID;//问题类的ID
	private String I_ChapterID;//章节ID
	private String QueStatus;//用户做的该问题的状态
	private String ErrorNum;//用户做错的问题个数
	private String RightNum; //用户做对的题的个数
	private String UserAnswer; //用户的答案 
	private String GetScore; //用户做该题的得分
	private String UseTime;//做该章节题总耗时
	private String I_KenID;//知识点
	private String I_SubjectID;//科目
	private String I_QuetypeName;//问题类型名  
	public String getChapterExamInfoID() {
		return ChapterExamInfoID;
	}
	public void setChapterExamInfoID(String chapterExamInfoID) {
		ChapterExamInfoID = chapterExamInfoID;
	}
	public String getUserID() {
		return UserID;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	public String getT_QuestionID() {
		return T_QuestionID;
	}
	public void setT_QuestionID(String t_QuestionID) {
		T_QuestionID = t_QuestionID;
	}
	public String getI_ChapterID() {
		return I_ChapterID;
	}
	public void setI_ChapterID(String i_ChapterID) {
		I_ChapterID = i_ChapterID;
	}
	public String getQueStatus() {
		return QueStatus;
	}
	public void setQueStatus(String queStatus) {
		QueStatus = queStatus;
	}
	public String getErrorNum() {
		return ErrorNum;
	}
	public void setErrorNum(String errorNum) {
		ErrorNum = errorNum;
	}
	public String getRightNum() {
		return RightNum;
	}
	public void setRightNum(String rightNum) {
		RightNum = rightNum;
	}
	public String getUserAnswer() {
		return UserAnswer;
	}
	public void setUserAnswer(String userAnswer) {
		UserAnswer = userAnswer;
	}
	/**
	 * Named getGetScore because the field itself is GetScore; bean tools therefore see the
	 * property as getScore.
	 */
	public String getGetScore() {
		return GetScore;
	}
	public void setGetScore(String getScore) {
		GetScore = getScore;
	}
	public String getI_KenID() {
		return I_KenID;
	}
	public void setI_KenID(String i_KenID) {
		I_KenID = i_KenID;
	}
	public String getI_SubjectID() {
		return I_SubjectID;
	}
	public void setI_SubjectID(String i_SubjectID) {
		I_SubjectID = i_SubjectID;
	}
	public String getI_QuetypeName() {
		return I_QuetypeName;
	}
	public void setI_QuetypeName(String i_QuetypeName) {
		I_QuetypeName = i_QuetypeName;
	}
	public String getUseTime() {
		return UseTime;
	}
	public void setUseTime(String useTime) {
		UseTime = useTime;
	}
	
	
}
