/*
 * Holds one basic question type: its ID, name, C_ExeCode and I_ShowSort, all as text, so numeric
 * use of the ID or sort needs parsing. Fields have package access, so same-package code can bypass
 * the accessors.
 */
package wyk8.com.entity;

/**
 * 章节类型基本题型
 * 
 *
 */
public class BasicQueType {
	String I_BasicQueTypeID;
	String C_BasicQueTypeName;
	String C_ExeCode;
	String I_ShowSort;
	public String getI_BasicQueTypeID() {
		return I_BasicQueTypeID;
	}
	public void setI_BasicQueTypeID(String i_BasicQueTypeID) {
		I_BasicQueTypeID = i_BasicQueTypeID;
	}
	public String getC_BasicQueTypeName() {
		return C_BasicQueTypeName;
	}
	public void setC_BasicQueTypeName(String c_BasicQueTypeName) {
		C_BasicQueTypeName = c_BasicQueTypeName;
	}
	public String getC_ExeCode() {
		return C_ExeCode;
	}
	public void setC_ExeCode(String c_ExeCode) {
		C_ExeCode = c_ExeCode;
	}
	public String getI_ShowSort() {
		return I_ShowSort;
	}
	public void setI_ShowSort(String i_ShowSort) {
		I_ShowSort = i_ShowSort;
	}
}
