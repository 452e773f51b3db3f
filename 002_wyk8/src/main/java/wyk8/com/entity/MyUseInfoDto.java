/*
 * Holds one exam attempt record: the attempt, paper and student ids as strings, a float score, a
 * date string, and int values for time, counts, average and finish, each with a plain getter and
 * setter.
 */
package wyk8.com.entity;

public class MyUseInfoDto {
	private String PaperUseInfoID;                
	private String PaperInfoID;	
	private String StudentInfoID ;
	/**
	 * A float score, unlike the string score in ColligateTableScoreInfo, so it can be compared or
	 * summed without parsing.
	 */
	private float ExamScore;
	private String PaperUseDate;	
	private int ExamUseTime;          
	/**
	 * Nothing here keeps the total equal to right plus error plus undone. For 10 total with 6
	 * right and 3 wrong, undone is whatever the caller sets, not a computed 1.
	 */
	private int ExamsTotalNum;                   
	private int ExamsRightNum;			
	private int ExamsErrorNum;
	private int ExamsUndoneNum;
	private int ExamsAverage ; 
	/**
	 * An int flag that defaults to 0 when never set; callers decide what other values mean.
	 */
	private int IsFinish ;
	public String getPaperUseInfoID() {
		return PaperUseInfoID;
	}
	public void setPaperUseInfoID(String paperUseInfoID) {
		PaperUseInfoID = paperUseInfoID;
	}
	public String getPaperInfoID() {
		return PaperInfoID;
	}
	public void setPaperInfoID(String paperInfoID) {
		PaperInfoID = paperInfoID;
	}
	public String getStudentInfoID() {
		return StudentInfoID;
	}
	public void setStudentInfoID(String studentInfoID) {
		StudentInfoID = studentInfoID;
	}
	public float getExamScore() {
		return ExamScore;
	}
	public void setExamScore(float examScore) {
		ExamScore = examScore;
	}
	public String getPaperUseDate() {
		return PaperUseDate;
	}
	public void setPaperUseDate(String paperUseDate) {
		PaperUseDate = paperUseDate;
	}
	public int getExamUseTime() {
		return ExamUseTime;
	}
	public void setExamUseTime(int examUseTime) {
		ExamUseTime = examUseTime;
	}
	public int getExamsTotalNum() {
		return ExamsTotalNum;
	}
	public void setExamsTotalNum(int examsTotalNum) {
		ExamsTotalNum = examsTotalNum;
	}
	public int getExamsRightNum() {
		return ExamsRightNum;
	}
	public void setExamsRightNum(int examsRightNum) {
		ExamsRightNum = examsRightNum;
	}
	public int getExamsErrorNum() {
		return ExamsErrorNum;
	}
	public void setExamsErrorNum(int examsErrorNum) {
		ExamsErrorNum = examsErrorNum;
	}
	public int getExamsUndoneNum() {
		return ExamsUndoneNum;
	}
	public void setExamsUndoneNum(int examsUndoneNum) {
		ExamsUndoneNum = examsUndoneNum;
	}
	public int getExamsAverage() {
		return ExamsAverage;
	}
	public void setExamsAverage(int examsAverage) {
		ExamsAverage = examsAverage;
	}
	public int getIsFinish() {
		return IsFinish;
	}
	public void setIsFinish(int isFinish) {
		IsFinish = isFinish;
	}
	
}
