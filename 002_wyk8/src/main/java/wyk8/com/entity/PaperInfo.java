/*
 * Describes one exam paper: its id, name, difficulty, province, subject and chapter ids, totals,
 * sort key, type and use status. Every field, including counts and scores, is a String, so callers
 * convert PaperTotalNum and PaperTotalScore before doing arithmetic. A value that was never set
 * shows up as null rather than zero.
 */
package wyk8.com.entity;

public class PaperInfo {

	private String I_ChapterId;
	private String PaperName;
	private String PaperDifficulty;
	private String Province;
	private String I_SubjectID;
	private String PaperInfoID;
	/**
	 * Integer.parseInt or Float.parseFloat throws on null or non-numeric text, so callers check
	 * these totals before converting them.
	 */
	private String PaperTotalNum;
	private String PaperTotalScore;
	private String PaperUserName;
	/**
	 * Because PaperSort is a string, sorting on it directly compares text, which puts "10" before
	 * "9" unless callers parse it first.
	 */
	private String PaperSort;
	private String PaperType;
	private String PaperUseStatus;

	public String getPaperUseStatus() {
		return PaperUseStatus;
	}

	public void setPaperUseStatus(String paperUseStatus) {
		PaperUseStatus = paperUseStatus;
	}

	public String getPaperInfoID() {
		return PaperInfoID;
	}

	public void setPaperInfoID(String paperInfoID) {
		PaperInfoID = paperInfoID;
	}

	public String getPaperType() {
		return PaperType;
	}

	public void setPaperType(String paperType) {
		PaperType = paperType;
	}

	public String getPaperUserName() {
		return PaperUserName;
	}

	public void setPaperUserName(String paperUserName) {
		PaperUserName = paperUserName;
	}

	public String getPaperSort() {
		return PaperSort;
	}

	public void setPaperSort(String paperSort) {
		PaperSort = paperSort;
	}

	public String getPaperDifficulty() {
		return PaperDifficulty;
	}

	public void setPaperDifficulty(String paperDifficulty) {
		PaperDifficulty = paperDifficulty;
	}

	public String getPaperTotalNum() {
		return PaperTotalNum;
	}

	public void setPaperTotalNum(String paperTotalNum) {
		PaperTotalNum = paperTotalNum;
	}

	public String getPaperTotalScore() {
		return PaperTotalScore;
	}

	public void setPaperTotalScore(String paperTotalScore) {
		PaperTotalScore = paperTotalScore;
	}

	public String getI_SubjectID() {
		return I_SubjectID;
	}

	public void setI_SubjectID(String i_SubjectID) {
		I_SubjectID = i_SubjectID;
	}

	public String getI_ChapterId() {
		return I_ChapterId;
	}

	public void setI_ChapterId(String i_ChapterId) {
		I_ChapterId = i_ChapterId;
	}

	public String getProvince() {
		return Province;
	}

	public void setProvince(String province) {
		Province = province;
	}

	public String getPaperName() {
		return PaperName;
	}

	public void setPaperName(String paperName) {
		PaperName = paperName;
	}

}
