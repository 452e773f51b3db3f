/*
 * Tracks a user's completion state for one section, keyed by its own ID and linked to a chapter
 * and a subject. The class has no section ID field. Apart from the chapter ID, it carries only the
 * section's name.
 */
package wyk8.com.entity;

public class T_SelectionSection {
	private String SelectionId;//表示主键
	private String UserId; //用户Id
	private String I_ChapterID;
	private String SectionName;
	/**
	 * Completion is held as a string flag rather than a boolean, so callers compare text.
	 */
	private String IsFinish;//表示节的完成状态
	private String I_SubjectId;//表示课程Id
	
	public String getSelectionId() {
		return SelectionId;
	}
	public void setSelectionId(String selectionId) {
		SelectionId = selectionId;
	}
	public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		UserId = userId;
	}
	public String getI_ChapterID() {
		return I_ChapterID;
	}
	public void setI_ChapterID(String i_ChapterID) {
		I_ChapterID = i_ChapterID;
	}
	public String getSectionName() {
		return SectionName;
	}
	public void setSectionName(String sectionName) {
		SectionName = sectionName;
	}
	public String getIsFinish() {
		return IsFinish;
	}
	public void setIsFinish(String isFinish) {
		IsFinish = isFinish;
	}
	public String getI_SubjectId() {
		return I_SubjectId;
	}
	public void setI_SubjectId(String i_SubjectId) {
		I_SubjectId = i_SubjectId;
	}
	
	
}
