/*
 * Serializable holder for one chapter or section row shown in a view. It keeps two sets of
 * identity fields, I_ChapterID/I_ParentID/I_SubjectID and sectionId/sectionPrentId/subjectId,
 * which the class never links, so callers must set the set they later read. IDs, order, time,
 * finish flag and train count are text; only the section total, right count and scores are
 * numeric.
 */
package wyk8.com.entity;

import java.io.Serializable;

/**
 * VO-章节信息，用来封装向界面展示的数据
 * 
 */
public class ChapterInfo implements Serializable {
	/**
	 * Fields default to null until their setters run.
	 */
	private String I_ChapterID;// ChapterID 章节ID
	private String C_ChapterName;// ChapterName 章节名称
	private String I_SubjectID;// SubjectID 科目ID
	private String I_ParentID;// ParentID 父节点ID

	/**
	 * Held as text, so comparing two values as strings would place "10" before "9"; parse it
	 * before any numeric sorting.
	 */
	private String I_Order;// Order 顺序， 表示同级别内容的顺序

	private String sectionId;
	private String sectionPrentId;
	private String sectionName;
	private String sectionParentName;
	/**
	 * trainTime, isFinish and trainNum are strings, so their format is set by whoever fills them,
	 * not by this class.
	 */
	private String trainTime;
	private String subjectId;
	private String isFinish;//是否练习完毕
	private String trainNum;
	/**
	 * Primitive counts and scores default to 0 and cannot hold null, so an unset value looks the
	 * same as a real zero.
	 */
	private int sectionTotalNum;
	private int rightNum;// 正确数量
	private float totalScore; // 总分
	private float rightScore; // 得分
	
	private String C_Description;// 描述
	
	public String getI_ChapterID() {
		return I_ChapterID;
	}

	public void setI_ChapterID(String i_ChapterID) {
		I_ChapterID = i_ChapterID;
	}

	public String getC_ChapterName() {
		return C_ChapterName;
	}

	public void setC_ChapterName(String c_ChapterName) {
		C_ChapterName = c_ChapterName;
	}

	public String getI_SubjectID() {
		return I_SubjectID;
	}

	public void setI_SubjectID(String i_SubjectID) {
		I_SubjectID = i_SubjectID;
	}

	public String getI_ParentID() {
		return I_ParentID;
	}

	public void setI_ParentID(String i_ParentID) {
		I_ParentID = i_ParentID;
	}

	public String getI_Order() {
		return I_Order;
	}

	public void setI_Order(String i_Order) {
		I_Order = i_Order;
	}

	public String getSectionId() {
		return sectionId;
	}

	public void setSectionId(String sectionId) {
		this.sectionId = sectionId;
	}

	public String getSectionPrentId() {
		return sectionPrentId;
	}

	public void setSectionPrentId(String sectionPrentId) {
		this.sectionPrentId = sectionPrentId;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public int getSectionTotalNum() {
		return sectionTotalNum;
	}

	public void setSectionTotalNum(int sectionTotalNum) {
		this.sectionTotalNum = sectionTotalNum;
	}

	public String getSectionParentName() {
		return sectionParentName;
	}

	public void setSectionParentName(String sectionParentName) {
		this.sectionParentName = sectionParentName;
	}

	public int getRightNum() {
		return rightNum;
	}

	public void setRightNum(int rightNum) {
		this.rightNum = rightNum;
	}

	public float getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(float totalScore) {
		this.totalScore = totalScore;
	}

	public float getRightScore() {
		return rightScore;
	}

	public void setRightScore(float rightScore) {
		this.rightScore = rightScore;
	}

	public String getTrainTime() {
		return trainTime;
	}

	public void setTrainTime(String trainTime) {
		this.trainTime = trainTime;
	}

	public String getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	public String getIsFinish() {
		return isFinish;
	}

	public void setIsFinish(String isFinish) {
		this.isFinish = isFinish;
	}

	public String getTrainNum() {
		return trainNum;
	}

	public void setTrainNum(String trainNum) {
		this.trainNum = trainNum;
	}

	public String getC_Description() {
		return C_Description;
	}

	public void setC_Description(String c_Description) {
		C_Description = c_Description;
	}

}
