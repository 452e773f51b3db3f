/*
 * Describes one paper or exercise set: its id, name, total score, question count, done, free and
 * error flags, plus the parent id and the names of the chapter and section it sits under. Every
 * value, numbers and flags included, is a String that callers must parse or compare themselves.
 * Some fields are declared between the accessors, but declaration order has no effect on
 * behaviour.
 */
package wyk8.com.entity;

import java.io.Serializable;

public class SubjectPager implements Serializable{
	private static final long serialVersionUID = 7351305706737664135L;
	private String pager_id;
	private String pager_name;
	private String paperCountScore;
	private String questionNum;
	private String isDone;
	private String parent_id;

	public String getParent_id() {
		return parent_id;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

	public String getChapterName() {
		return chapterName;
	}

	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	private String chapterName;
	private String sectionName;

	public String getIsFree() {
		return isFree;
	}

	public void setIsFree(String isFree) {
		this.isFree = isFree;
	}

	private String isFree;
	private String haveError;

	public String getHaveError() {
		return haveError;
	}

	/**
	 * Writes the field returned by getHaveError; the setter is spelled setHavaError, so callers
	 * and bean tools must use that exact name.
	 */
	public void setHavaError(String havaError) {
		this.haveError = havaError;
	}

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

	public String getPaperCountScore() {
		return paperCountScore;
	}

	public void setPaperCountScore(String paperCountScore) {
		this.paperCountScore = paperCountScore;
	}

	public String getQuestionNum() {
		return questionNum;
	}

	public void setQuestionNum(String questionNum) {
		this.questionNum = questionNum;
	}

	public String getIsDone() {
		return isDone;
	}

	public void setIsDone(String isDone) {
		this.isDone = isDone;
	}

}
