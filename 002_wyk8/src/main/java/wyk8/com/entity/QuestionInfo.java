/*
 * Places a question on a paper: it links PaperInfoID and AnalysisInfoID to the question and holds
 * its number and score. Two separate id fields, I_QuestionInfoID and QuestionInfoID, each have
 * their own accessors and can hold different values.
 */
package wyk8.com.entity;

public class QuestionInfo {

	private String I_QuestionInfoID;

	private String QuestionInfoID;
	private String PaperInfoID;
	private String QuestionNo;
	private String QuestionScore;

	private String AnalysisInfoID;

	public String getI_QuestionInfoID() {
		return I_QuestionInfoID;
	}

	public void setI_QuestionInfoID(String i_QuestionInfoID) {
		I_QuestionInfoID = i_QuestionInfoID;
	}

	public String getQuestionInfoID() {
		return QuestionInfoID;
	}

	public void setQuestionInfoID(String questionInfoID) {
		QuestionInfoID = questionInfoID;
	}

	public String getPaperInfoID() {
		return PaperInfoID;
	}

	public void setPaperInfoID(String paperInfoID) {
		PaperInfoID = paperInfoID;
	}

	/**
	 * QuestionNo is a string, so ordering by it compares text and puts "10" before "2" unless
	 * callers parse it.
	 */
	public String getQuestionNo() {
		return QuestionNo;
	}

	public void setQuestionNo(String questionNo) {
		QuestionNo = questionNo;
	}

	public String getQuestionScore() {
		return QuestionScore;
	}

	public void setQuestionScore(String questionScore) {
		QuestionScore = questionScore;
	}

	public String getAnalysisInfoID() {
		return AnalysisInfoID;
	}

	public void setAnalysisInfoID(String analysisInfoID) {
		AnalysisInfoID = analysisInfoID;
	}



}
