/*
 * Holds one chapter's result row: name, ID, total and correct counts and a correctness value. All
 * five are Strings with plain accessors and a toString that lists them.
 */
package wyk8.com.entity;

public class colligateListScoreInfo {
	private String ChapterName;
	
	private String ChapterID;
	
	private String ChapterTotalNum;
	
	private String ChapterRightNum;
	
	/**
	 * Stored as given; this class does not compute it from ChapterRightNum and ChapterTotalNum.
	 */
	private String ChapterRightDegree;
	
	public String getChapterName() {
		return ChapterName;
	}
	public void setChapterName(String chapterName) {
		ChapterName = chapterName;
	}
	public String getChapterID() {
		return ChapterID;
	}
	public void setChapterID(String chapterID) {
		ChapterID = chapterID;
	}
	public String getChapterTotalNum() {
		return ChapterTotalNum;
	}
	public void setChapterTotalNum(String chapterTotalNum) {
		ChapterTotalNum = chapterTotalNum;
	}
	public String getChapterRightNum() {
		return ChapterRightNum;
	}
	public void setChapterRightNum(String chapterRightNum) {
		ChapterRightNum = chapterRightNum;
	}
	public String getChapterRightDegree() {
		return ChapterRightDegree;
	}
	public void setChapterRightDegree(String chapterRightDegree) {
		ChapterRightDegree = chapterRightDegree;
	}
	/**
	 * Joins the five fields in declaration order; a null field prints as the text null, so a row
	 * with only ChapterName set shows ChapterID=null and likewise for the rest.
	 */
	@Override
	public String toString() {
		return "colligateListScoreInfo [ChapterName=" + ChapterName
				+ ", ChapterID=" + ChapterID + ", ChapterTotalNum="
				+ ChapterTotalNum + ", ChapterRightNum=" + ChapterRightNum
				+ ", ChapterRightDegree=" + ChapterRightDegree + "]";
	}
	
	
}
