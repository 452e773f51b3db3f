/*
 * Carries a paper's name, total score, total question count, a paper user info id and a finish
 * flag, each with a getter and setter.
 */
package wyk8.com.entity;

public class ExamPaperDto {

	/**
	 * The fields are public as well as having accessors, so other code can change them directly
	 * without going through the setters.
	 */
	public String PaperUserName;
	public int PaperTotalScore;
	public int PaperTotalNum;
	public int PaperUserInfoID;
	public int IsFinish;
	public String getPaperUserName() {
		return PaperUserName;
	}
	public void setPaperUserName(String paperName) {
		PaperUserName = paperName;
	}
	public int getPaperTotalScore() {
		return PaperTotalScore;
	}
	public void setPaperTotalScore(int paperTotalScore) {
		PaperTotalScore = paperTotalScore;
	}
	public int getPaperTotalNum() {
		return PaperTotalNum;
	}
	public void setPaperTotalNum(int paperTotalNum) {
		PaperTotalNum = paperTotalNum;
	}
	public int getPaperUserInfoID() {
		return PaperUserInfoID;
	}
	public void setPaperUserInfoID(int paperUserInfoID) {
		PaperUserInfoID = paperUserInfoID;
	}
	public int getIsFinish() {
		return IsFinish;
	}
	public void setIsFinish(int isFinish) {
		IsFinish = isFinish;
	}
	
	
	
}
