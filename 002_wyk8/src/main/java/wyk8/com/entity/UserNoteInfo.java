/*
 * One user's note on one question. It links the user, question and chapter IDs, also holds the
 * chapter's name, and stores the note text and the user's answer. Every field is a string with no
 * default, so any unset value reads as null.
 */
package wyk8.com.entity;

public class UserNoteInfo {
	private String NoteInfoID ;//主键
    private String UserID ;//用户ID
    private String T_QuestioninfoID  ; //题目信息ID
	private String CharpterId       ;//章节ID
	/**
	 * The name is held as a plain string beside the chapter ID. This class keeps no link to the
	 * chapter, so the name stays whatever was last set.
	 */
	private String CharpterName;//笔记所在的章节的Name
	private String NoteContent;//笔记内容
	/**
	 * The answer is stored as raw text; this class does not compare it to the question's answer.
	 */
	private String UserAnswer  ;   //用户答案
	public String getNoteInfoID() {
		return NoteInfoID;
	}
	public void setNoteInfoID(String noteInfoID) {
		NoteInfoID = noteInfoID;
	}
	
	public String getUserID() {
		return UserID;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	public String getT_QuestioninfoID() {
		return T_QuestioninfoID;
	}
	public void setT_QuestioninfoID(String t_QuestioninfoID) {
		T_QuestioninfoID = t_QuestioninfoID;
	}
	public String getCharpterId() {
		return CharpterId;
	}
	public void setCharpterId(String charpterId) {
		CharpterId = charpterId;
	}
	public String getCharpterName() {
		return CharpterName;
	}
	public void setCharpterName(String charpterName) {
		CharpterName = charpterName;
	}
	public String getNoteContent() {
		return NoteContent;
	}
	public void setNoteContent(String noteContent) {
		NoteContent = noteContent;
	}
	public String getUserAnswer() {
		return UserAnswer;
	}
	public void setUserAnswer(String userAnswer) {
		UserAnswer = userAnswer;
	}
	
}
