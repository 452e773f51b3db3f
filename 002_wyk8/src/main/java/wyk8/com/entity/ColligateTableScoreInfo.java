/*
 * Holds one set of exam result figures as plain strings, with a getter and setter per field and a
 * toString that prints them all. No value is parsed or checked, so a score, time or count may be
 * any text or null. Callers must convert and validate a value themselves before doing arithmetic
 * with it.
 */
package wyk8.com.entity;

public class ColligateTableScoreInfo {
	/**
	 * Kept as text like every other field here; a null value prints as null in toString rather
	 * than failing.
	 */
	private String PaperUseInfoID;   //答题ID
	private String ExamScore;
	private String ExamUseTime;
	private String ExamsTotalNum;
	private String ExamsRightNum;
	private String ExamsErrorNum;
	private String ExamsUndoneNum;
	/**
	 * Stored exactly as given; nothing here computes it from, or checks it against, the right and
	 * total counts.
	 */
	private String ExamsAverage;
	
	public String getPaperUseInfoID() {
		return PaperUseInfoID;
	}
	public void setPaperUseInfoID(String paperUseInfoID) {
		PaperUseInfoID = paperUseInfoID;
	}
	public String getExamScore() {
		return ExamScore;
	}
	public void setExamScore(String examScore) {
		ExamScore = examScore;
	}
	public String getExamUseTime() {
		return ExamUseTime;
	}
	public void setExamUseTime(String examUseTime) {
		ExamUseTime = examUseTime;
	}
	public String getExamsTotalNum() {
		return ExamsTotalNum;
	}
	public void setExamsTotalNum(String examsTotalNum) {
		ExamsTotalNum = examsTotalNum;
	}
	public String getExamsRightNum() {
		return ExamsRightNum;
	}
	public void setExamsRightNum(String examsRightNum) {
		ExamsRightNum = examsRightNum;
	}
	public String getExamsErrorNum() {
		return ExamsErrorNum;
	}
	public void setExamsErrorNum(String examsErrorNum) {
		ExamsErrorNum = examsErrorNum;
	}
	public String getExamsUndoneNum() {
		return ExamsUndoneNum;
	}
	public void setExamsUndoneNum(String examsUndoneNum) {
		ExamsUndoneNum = examsUndoneNum;
	}
	public String getExamsAverage() {
		return ExamsAverage;
	}
	/**
	 * The parameter spelling differs from the field name, but it still assigns ExamsAverage.
	 */
	public void setExamsAverage(String examsAvverage) {
		ExamsAverage = examsAvverage;
	}
	
	/**
	 * Lists every field in declaration order; string concatenation turns any null field into the
	 * text null.
	 */
	@Override
	public String toString() {
		return "ColligateTableScoreInfo [PaperUseInfoID="
				+ PaperUseInfoID + ", ExamScore=" + ExamScore
				+ ", ExamUseTime=" + ExamUseTime + ", ExamsTotalNum="
				+ ExamsTotalNum + ", ExamsRightNum=" + ExamsRightNum
				+ ", ExamsErrorNum=" + ExamsErrorNum + ", ExamsUndoneNum="
				+ ExamsUndoneNum + ", ExamsAverage=" + ExamsAverage + "]";
	}
	
	
}
