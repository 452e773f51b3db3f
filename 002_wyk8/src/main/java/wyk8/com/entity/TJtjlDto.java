/*
 * Carries one record linking a student to a paper and a section, with a finish flag, creation date
 * and status, all kept as plain Strings. Nothing here checks that the ids exist or that the flag
 * holds any particular value.
 */
package wyk8.com.entity;

public class TJtjlDto {
private String I_PUID;//学生id
private String I_PID;//试卷id；考试id；科目id
private String I_SID;//章节id
private String I_IsFinish;
private String D_CreateDate;
public String getI_PUID() {
	return I_PUID;
}
public void setI_PUID(String i_PUID) {
	I_PUID = i_PUID;
}
public String getI_PID() {
	return I_PID;
}
public void setI_PID(String i_PID) {
	I_PID = i_PID;
}
public String getI_SID() {
	return I_SID;
}
public void setI_SID(String i_SID) {
	I_SID = i_SID;
}
public String getI_IsFinish() {
	return I_IsFinish;
}
public void setI_IsFinish(String i_IsFinish) {
	I_IsFinish = i_IsFinish;
}
public String getD_CreateDate() {
	return D_CreateDate;
}
public void setD_CreateDate(String d_CreateDate) {
	D_CreateDate = d_CreateDate;
}
private String S_Status;

public String getS_Status() {
	return S_Status;
}
public void setS_Status(String s_Status) {
	S_Status = s_Status;
}

}
