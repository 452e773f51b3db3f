/*
 * One paper (pager) in the subject tree. It names its chapter and section by both ID and name and
 * also keeps a parent ID. Beside that identity it carries progress and display flags: done,
 * locked, grasped, last in its group, a total question count and star-level markers, all as
 * strings. TopicSubjectChapter and TopicSubjectSection hold lists of these, and TopicNodeResource
 * can hold one. It is Serializable so that it is written out inside those trees.
 */
package wyk8.com.entity;

import java.io.Serializable;

public class TopicSubjectPager implements Serializable{
	/**
	 * Changing this value breaks deserialization of pagers written before the change.
	 */
	private static final long serialVersionUID = 7351305706737664135L;
	private String chapter_id;    //章别ID
	private String chapter_name;  //章别名称
	private String quarter_id;    //节ID
	private String quarter_name;  //节名称
	private String pager_id;      //试卷ID
	private String pager_name;    //试卷名称
	private String isDone;        //是否完成
	private String isLock;      //是否锁定
	private String isGrasp;      //是否掌握
	/**
	 * A string flag rather than a boolean; nothing here checks that only one pager in a group sets
	 * it.
	 */
	private String isLastPager;   //是否是最后一组试卷
	/**
	 * Kept apart from chapter_id and quarter_id; this class does not derive it from them or keep
	 * them consistent.
	 */
	private String parent_id; //父级ID
	/**
	 * The total is stored as text, so summing or comparing counts requires parsing first.
	 */
	private String examTotalNum; //表示题的总数
	/**
	 * The maximum level and the three per-star flags below are set separately. Setting one does
	 * not update the others, so whoever fills a pager must keep them in step.
	 */
	private String isLevelCount; //表示等级的最大值
	private String isONELevelCount; //是否是一星
	private String isTWOLevelCount; //是否是二星
	private String isTHREELevelCount; //是否是三星
	
	
	public String getPager_id() {
		return pager_id;
	}
	public void setPager_id(String pager_id) {
		this.pager_id = pager_id;
	}
	public String getPager_name() {
		return pager_name;
	}
	public void setPager_name(String pager_name) {
		this.pager_name = pager_name;
	}
	public String getIsDone() {
		return isDone;
	}
	public void setIsDone(String isDone) {
		this.isDone = isDone;
	}
	public String getParent_id() {
		return parent_id;
	}
	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}
	public String getExamTotalNum() {
		return examTotalNum;
	}
	public void setExamTotalNum(String examTotalNum) {
		this.examTotalNum = examTotalNum;
	}
	public String getIsLevelCount() {
		return isLevelCount;
	}
	public void setIsLevelCount(String isLevelCount) {
		this.isLevelCount = isLevelCount;
	}
	public String getIsONELevelCount() {
		return isONELevelCount;
	}
	public void setIsONELevelCount(String isONELevelCount) {
		this.isONELevelCount = isONELevelCount;
	}
	public String getIsTWOLevelCount() {
		return isTWOLevelCount;
	}
	public void setIsTWOLevelCount(String isTWOLevelCount) {
		this.isTWOLevelCount = isTWOLevelCount;
	}
	public String getIsTHREELevelCount() {
		return isTHREELevelCount;
	}
	public void setIsTHREELevelCount(String isTHREELevelCount) {
		this.isTHREELevelCount = isTHREELevelCount;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getIsGrasp() {
		return isGrasp;
	}
	public void setIsGrasp(String isGrasp) {
		this.isGrasp = isGrasp;
	}
	public String getIsLock() {
		return isLock;
	}
	public void setIsLock(String isLock) {
		this.isLock = isLock;
	}
	public String getChapter_id() {
		return chapter_id;
	}
	public void setChapter_id(String chapter_id) {
		this.chapter_id = chapter_id;
	}
	public String getChapter_name() {
		return chapter_name;
	}
	public void setChapter_name(String chapter_name) {
		this.chapter_name = chapter_name;
	}
	public String getQuarter_id() {
		return quarter_id;
	}
	public void setQuarter_id(String quarter_id) {
		this.quarter_id = quarter_id;
	}
	public String getQuarter_name() {
		return quarter_name;
	}
	public void setQuarter_name(String quarter_name) {
		this.quarter_name = quarter_name;
	}
	public String getIsLastPager() {
		return isLastPager;
	}
	public void setIsLastPager(String isLastPager) {
		this.isLastPager = isLastPager;
	}
}
