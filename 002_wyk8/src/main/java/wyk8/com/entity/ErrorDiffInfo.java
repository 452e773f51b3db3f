/*
 * Records, for one user and one question, a status, error and right counts, the user's answer and
 * a select count, all as strings with plain getters and setters.
 */
package wyk8.com.entity;

public class ErrorDiffInfo {
	private String ErrorDiffInfoID;
	private String UserID;
	private String T_QuestionID;
	private String QueStatus;
	/**
	 * Counts are text, so incrementing one means parsing it, adding, and writing it back through
	 * the setter; a null or non-numeric value makes that parse fail.
	 */
	private String ErrorNum;
	private String RightNum;
	private String UserAnswer;
	private String SelectNum;

	public String getErrorDiffInfoID() {
		return ErrorDiffInfoID;
	}

	public void setErrorDiffInfoID(String errorDiffInfoID) {
		ErrorDiffInfoID = errorDiffInfoID;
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

	public String getSelectNum() {
		return SelectNum;
	}

	public void setSelectNum(String selectNum) {
		SelectNum = selectNum;
	}

}
