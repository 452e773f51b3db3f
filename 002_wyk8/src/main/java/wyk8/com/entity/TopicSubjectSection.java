/*
 * A section inside a chapter, holding its ID and name, a row count, its parent's ID and the pagers
 * under it. It is Serializable with its own serialVersionUID, separate from the one shared by
 * chapter and pager.
 */
package wyk8.com.entity;

import java.io.Serializable;
import java.util.List;

public class TopicSubjectSection implements Serializable{
	private static final long serialVersionUID = 2794611218456198490L;
	private String quarter_id;
	private String quarter_name;
	private String sectionRows;
	private String parentID;
	/**
	 * Null until setPagers is called, and stored by reference, so later changes to the list given
	 * to setPagers show up here.
	 */
	private List<TopicSubjectPager> pagers;
	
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
	public List<TopicSubjectPager> getPagers() {
		return pagers;
	}
	public void setPagers(List<TopicSubjectPager> pagers) {
		this.pagers = pagers;
	}
	public String getSectionRows() {
		return sectionRows;
	}
	public void setSectionRows(String sectionRows) {
		this.sectionRows = sectionRows;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getParentID() {
		return parentID;
	}
	public void setParentID(String parentID) {
		this.parentID = parentID;
	}
	
	
}
