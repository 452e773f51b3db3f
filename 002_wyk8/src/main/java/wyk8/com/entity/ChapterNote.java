/*
 * A plain holder filled by its callers; only the fields for its current use are set, and the
 * others stay null.
 */
package wyk8.com.entity;

/**
 * A chapter with notes (MyNoteActivity: chapterId, chapterName, testTotal) or one note found by a
 * search (SearchNoteActivity: chapterName, questionInfoId, noteContent).
 */
public class ChapterNote {
	/**
	 * Public and without a getter, so it is read directly as a field.
	 */
	public String chapterId;//章节ID
	private String chapterName;//章节名称
	/**
	 * Kept as text; myNoteAdapter prints it unchanged inside the count label.
	 */
	private String testTotal;//做过笔记的试题数
	private String questionInfoId;//试题ID
	private String noteContent;//笔记内容

	public void setChapterId(String chapterId) {
		this.chapterId = chapterId;
	}

	public String getChapterName() {
		return chapterName;
	}

	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}

	public String getTestTotal() {
		return testTotal;
	}

	public void setTestTotal(String testTotal) {
		this.testTotal = testTotal;
	}

	public String getQuestionInfoId() {
		return questionInfoId;
	}

	public void setQuestionInfoId(String questionInfoId) {
		this.questionInfoId = questionInfoId;
	}

	public String getNoteContent() {
		return noteContent;
	}

	public void setNoteContent(String noteContent) {
		this.noteContent = noteContent;
	}
}
