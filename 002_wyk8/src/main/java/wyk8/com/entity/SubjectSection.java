/*
 * Holds one section of a chapter: its id and name, the papers under it, a row value and the id of
 * its parent. The pagers list is stored by reference, so changes to the caller's list show
 * through.
 */
package wyk8.com.entity;

import java.io.Serializable;
import java.util.List;

public class SubjectSection implements Serializable{
	private static final long serialVersionUID = 2794611218456198490L;
	private String quarter_id;
	private String quarter_name;
	private List<SubjectPager> pagers;
	/**
	 * Kept as text; nothing here parses it or ties it to the size of pagers.
	 */
	private String sectionRows;
	private String parentID;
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
	public List<SubjectPager> getPagers() {
		return pagers;
	}
	public void setPagers(List<SubjectPager> pagers) {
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
