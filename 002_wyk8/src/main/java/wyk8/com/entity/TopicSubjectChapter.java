/*
 * One chapter of a subject, holding its ID and name, a row count, a lock flag and two child lists:
 * its sections and the pagers kept directly under it. It is Serializable, and its child types also
 * implement Serializable, so a whole chapter tree can be serialized as one object. The lists are
 * stored as given, so changes made through the returned lists affect this chapter.
 */
package wyk8.com.entity;

import java.io.Serializable;
import java.util.List;

public class TopicSubjectChapter implements Serializable{
	/**
	 * Same literal as in TopicSubjectPager; changing it makes chapters serialized earlier fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 7351305706737664135L;
	private String chapter_id;
	private String chapter_name;
	/**
	 * The row count is kept as a string, so callers parse it before using it as a number.
	 */
	private String chapterRows;
	private String isLock;
	private List<TopicSubjectSection> sections;
	private List<TopicSubjectPager> pagers;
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
	public String getChapterRows() {
		return chapterRows;
	}
	public void setChapterRows(String chapterRows) {
		this.chapterRows = chapterRows;
	}
	public List<TopicSubjectSection> getSections() {
		return sections;
	}
	public void setSections(List<TopicSubjectSection> sections) {
		this.sections = sections;
	}
	public List<TopicSubjectPager> getPagers() {
		return pagers;
	}
	public void setPagers(List<TopicSubjectPager> pagers) {
		this.pagers = pagers;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getIsLock() {
		return isLock;
	}
	public void setIsLock(String isLock) {
		this.isLock = isLock;
	}
	
}
