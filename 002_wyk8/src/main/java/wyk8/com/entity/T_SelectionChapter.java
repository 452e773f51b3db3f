/*
 * Records, for one user, whether a chapter of a subject is selected. It links the user ID, the
 * chapter's ID and name, and the subject ID under its own key. All values, the selection flag
 * included, are strings with no defaults, so any field left unset reads as null.
 */
package wyk8.com.entity;

public class T_SelectionChapter {
	private String SelectionChapterId;//表示主键
	private String UserId; //用户Id
	private String I_ChapterID;
	private String ChapterName;
	/**
	 * IsSelect is text, not a boolean; which values count as selected is decided by whatever code
	 * writes it.
	 */
	private String IsSelect;
	private String I_SubjectId;

	public String getSelectionChapterId() {
		return SelectionChapterId;
	}
	public void setSelectionChapterId(String selectionChapterId) {
		SelectionChapterId = selectionChapterId;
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
	public String getChapterName() {
		return ChapterName;
	}
	public void setChapterName(String chapterName) {
		ChapterName = chapterName;
	}
	public String getIsSelect() {
		return IsSelect;
	}
	public void setIsSelect(String isSelect) {
		IsSelect = isSelect;
	}
	public String getI_SubjectId() {
		return I_SubjectId;
	}
	public void setI_SubjectId(String i_SubjectId) {
		I_SubjectId = i_SubjectId;
	}
	
}
