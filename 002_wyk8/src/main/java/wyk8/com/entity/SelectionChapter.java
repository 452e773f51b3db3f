/*
 * Marks whether a user has selected a chapter of a subject by tying UserId to I_ChapterID and
 * I_SubjectId, together with the chapter's name and number. IsSelect is a string rather than a
 * boolean, so callers compare its text. I_ChapterNum is also text, so it sorts "10" before "2".
 */
package wyk8.com.entity;

public class SelectionChapter {
	private String UserId;
	private String I_ChapterID;
	private String chapterName;
	private String IsSelect;
	private String I_SubjectId;
	private String I_ChapterNum;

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
		return chapterName;
	}

	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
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

	public String getI_ChapterNum() {
		return I_ChapterNum;
	}

	public void setI_ChapterNum(String i_ChapterNum) {
		I_ChapterNum = i_ChapterNum;
	}

}
