/*
 * Holds one per-chapter line of a paper's results, linked to its master record by PaperUseInfoId:
 * chapter id and name, total questions, right answers and the rate. All are Strings filled in by
 * callers.
 */
package wyk8.com.entity;

public class T_PaperUseDtlInfo {
	private String PaperUseDtlInfoID;//试卷子表的ID
	private String PaperUseInfoId;//试卷主表ID
	private String I_ChapterName;//章节名
	private String I_ChapterID;//章节ID
	private String I_ChapterToalNum;//总共的题目数量
	private String I_ChapterRightNum;//做对的题目数量
	/**
	 * Set separately and not derived from the two counts above, so nothing keeps it in step with
	 * them; for 8 right out of 10 a caller has to store the matching rate itself.
	 */
	private String I_ChapterRightDegree;//正确率
	
	public String getPaperUseDtlInfoID() {
		return PaperUseDtlInfoID;
	}
	public void setPaperUseDtlInfoID(String paperUseDtlInfoID) {
		PaperUseDtlInfoID = paperUseDtlInfoID;
	}
	public String getPaperUseInfoId() {
		return PaperUseInfoId;
	}
	public void setPaperUseInfoId(String paperUseInfoId) {
		PaperUseInfoId = paperUseInfoId;
	}
	public String getI_ChapterName() {
		return I_ChapterName;
	}
	public void setI_ChapterName(String i_ChapterName) {
		I_ChapterName = i_ChapterName;
	}
	public String getI_ChapterID() {
		return I_ChapterID;
	}
	public void setI_ChapterID(String i_ChapterID) {
		I_ChapterID = i_ChapterID;
	}
	public String getI_ChapterToalNum() {
		return I_ChapterToalNum;
	}
	public void setI_ChapterToalNum(String i_ChapterToalNum) {
		I_ChapterToalNum = i_ChapterToalNum;
	}
	public String getI_ChapterRightNum() {
		return I_ChapterRightNum;
	}
	public void setI_ChapterRightNum(String i_ChapterRightNum) {
		I_ChapterRightNum = i_ChapterRightNum;
	}
	public String getI_ChapterRightDegree() {
		return I_ChapterRightDegree;
	}
	public void setI_ChapterRightDegree(String i_ChapterRightDegree) {
		I_ChapterRightDegree = i_ChapterRightDegree;
	}
	

}
