/*
 * Describes one course detail entry as ten string fields, each read and written through a plain
 * getter and setter with no parsing or validation. It refers to a course by CourseInfoID and to a
 * paper and exam subject by id. It also carries a cloud video id, a play URL, an ordering value
 * and a day count, all kept as text.
 */
package wyk8.com.entity;

public class CourseInfoDetail {
	private String CourseInfoDetailID;
	private String CourseInfoID;
	private String Statues;
	private String CloudVideoID;
	private String CourseInfoDetailName;
	private String PlayUrl;
	/**
	 * Stored as text, so sorting on it compares strings unless the caller converts it first; as
	 * text "10" sorts before "9".
	 */
	private String CSort;
	/**
	 * Kept as a string; a caller that needs a number must parse it and handle null or non-numeric
	 * text itself.
	 */
	private String PlanDays;
	private String PaperInfoID;
	private String ExamSubjectId;

	public String getCourseInfoDetailID() {
		return CourseInfoDetailID;
	}

	public void setCourseInfoDetailID(String courseInfoDetailID) {
		CourseInfoDetailID = courseInfoDetailID;
	}

	public String getCourseInfoID() {
		return CourseInfoID;
	}

	public void setCourseInfoID(String courseInfoID) {
		CourseInfoID = courseInfoID;
	}

	public String getStatues() {
		return Statues;
	}

	public void setStatues(String statues) {
		Statues = statues;
	}

	public String getCloudVideoID() {
		return CloudVideoID;
	}

	public void setCloudVideoID(String cloudVideoID) {
		CloudVideoID = cloudVideoID;
	}

	public String getCourseInfoDetailName() {
		return CourseInfoDetailName;
	}

	public void setCourseInfoDetailName(String courseInfoDetailName) {
		CourseInfoDetailName = courseInfoDetailName;
	}

	public String getPlayUrl() {
		return PlayUrl;
	}

	public void setPlayUrl(String playUrl) {
		PlayUrl = playUrl;
	}

	public String getCSort() {
		return CSort;
	}

	public void setCSort(String cSort) {
		CSort = cSort;
	}

	public String getPlanDays() {
		return PlanDays;
	}

	public void setPlanDays(String planDays) {
		PlanDays = planDays;
	}

	public String getPaperInfoID() {
		return PaperInfoID;
	}

	public void setPaperInfoID(String paperInfoID) {
		PaperInfoID = paperInfoID;
	}

	public String getExamSubjectId() {
		return ExamSubjectId;
	}

	public void setExamSubjectId(String examSubjectId) {
		ExamSubjectId = examSubjectId;
	}

}
