/*
 * Holds one section's data: ids, name, parent name and subject id, a training count and time as
 * text, a question count and right count, right and total scores, a finish flag as text, and the
 * list of knowledge point entries belonging to it. Every field is set and read through plain
 * accessors, and no value is derived from another.
 */
package wyk8.com.entity;

import java.io.Serializable;
import java.util.List;

public class KenSectionInfo implements Serializable {
	/**
	 * A fixed value means Java serialization does not reject a stream just because the class shape
	 * changed.
	 */
	private static final long serialVersionUID = 1L;
	private String sectionId;
	private String sectionPrentId;
	private String sectionName;
	private String trainNum;
	private String trainTime;
	/**
	 * sectionTotalNum and rightNum are ints that default to 0, so an unset count reads as zero
	 * rather than null, unlike the string fields.
	 */
	private int sectionTotalNum;
	private String sectionParentName;
	private int rightNum;
	private float totalScore;
	private float rightScore;
	private String subjectId;
	private String isFinish;
	/**
	 * For serialization to succeed the elements must also be Serializable, which
	 * KenKnowledgeInfoDto is. The list stays null until setKenList is called, and the setter
	 * stores the list it is given as is.
	 */
	private List<KenKnowledgeInfoDto> kenList;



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
	public List<KenKnowledgeInfoDto> getKenList() {
		return kenList;
	}
	public void setKenList(List<KenKnowledgeInfoDto> kenList) {
		this.kenList = kenList;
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
	
}
