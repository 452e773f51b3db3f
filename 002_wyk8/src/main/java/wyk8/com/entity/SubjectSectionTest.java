/*
 * Mirrors the fields and accessors of SubjectSection one for one, but is not Serializable and has
 * no serial version id, so writing it with Java object serialization fails. The pagers setter
 * keeps the caller's list rather than a copy.
 */
package wyk8.com.entity;

import java.util.List;

public class SubjectSectionTest {
    private String quarter_id;
    private String quarter_name;
    private List<SubjectPager> pagers;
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
    public String getParentID() {
        return parentID;
    }
    public void setParentID(String parentID) {
        this.parentID = parentID;
    }
}
