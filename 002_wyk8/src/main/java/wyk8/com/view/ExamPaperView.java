/*
 * Holds one exam paper's summary (title, total score, question count, an info ID and a finish
 * flag) as public fields with matching getters and setters, with no logic of its own.
 */
package wyk8.com.view;

public class ExamPaperView {

	// 试卷标题
	public String PaperUserName;

	// 试卷的总分
	public int PaperTotalScore;

	// 题目数量
	public int PaperTotalNum;

	public int PaperUserInfoID;
	// 考试完成情况
	public int IsFinish;

	public String getPaperUserName() {
		return PaperUserName;
	}

	public void setPaperUserName(String paperUserName) {
		PaperUserName = paperUserName;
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
