/*
 * Keeps one user's mastery value for one chapter, tied together by the user and chapter ids. The
 * mastery degree is a String; how it is computed or scaled is left to callers.
 */
package wyk8.com.entity;

/***
 * 章节掌握度表
 */
public class T_ChapterMasterDegree {
private String ChapterMasterId;//总的用户掌握度的id
private String UserID;//用户ID
private String I_ChapterID;//用户做题的章节ID
private String MasterDegree;//用户对上面的章节ID的掌握度
public String getChapterMasterId() {
	return ChapterMasterId;
}
public void setChapterMasterId(String chapterMasterId) {
	ChapterMasterId = chapterMasterId;
}
public String getUserID() {
	return UserID;
}
public void setUserID(String userID) {
	UserID = userID;
}
public String getI_ChapterID() {
	return I_ChapterID;
}
public void setI_ChapterID(String i_ChapterID) {
	I_ChapterID = i_ChapterID;
}
public String getMasterDegree() {
	return MasterDegree;
}
public void setMasterDegree(String masterDegree) {
	MasterDegree = masterDegree;
}

}
