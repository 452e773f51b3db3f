/*
 * Groups one chapter's id and name with the sections and papers listed under it, as a serializable
 * bean whose setters keep the given lists as they are, without copying.
 */
package wyk8.com.entity;

import java.io.Serializable;
import java.util.List;

public class SubjectChapter implements Serializable{
	private static final long serialVersionUID = 7351305706737664135L;
	private String chapter_id;
	private String chapter_name;
	/**
	 * Kept as a String and never parsed here.
	 */
	private String chapterRows;
	private List<SubjectSection> sections;
	private List<SubjectPager> pagers;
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
	public List<SubjectSection> getSections() {
		return sections;
	}
	public void setSections(List<SubjectSection> sections) {
		this.sections = sections;
	}
	public List<SubjectPager> getPagers() {
		return pagers;
	}
	public void setPagers(List<SubjectPager> pagers) {
		this.pagers = pagers;
	}
	/**
	 * Static accessor for the fixed serial id; it belongs to the class, not to any chapter
	 * instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
}
