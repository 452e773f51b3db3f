/*
 * Holds a subject's id, name and description as Strings. The fields have no access modifier, so
 * other classes in this package can read and write them without going through the accessors.
 */
package wyk8.com.entity;

public class SubjectT {
	String I_SubjectID;//科目id
	String C_SubjectName;//科目名
	String C_Description;//科目描述
	public String getI_SubjectID() {
		return I_SubjectID;
	}
	public void setI_SubjectID(String i_SubjectID) {
		I_SubjectID = i_SubjectID;
	}
	public String getC_SubjectName() {
		return C_SubjectName;
	}
	public void setC_SubjectName(String c_SubjectName) {
		C_SubjectName = c_SubjectName;
	}
	public String getC_Description() {
		return C_Description;
	}
	public void setC_Description(String c_Description) {
		C_Description = c_Description;
	}
	
}
