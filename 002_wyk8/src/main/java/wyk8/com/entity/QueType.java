/*
 * Describes a question type by id, name, score, maximum answer time and description. All are
 * strings in package-access fields that classes in wyk8.com.entity can also read directly.
 */
package wyk8.com.entity;

public class QueType {
	String I_QueTypeID;
	String C_QueTypeName;
	// 该类型题分数
	String I_Score;
	// 答题最大时间
	String I_MaxTime;
	// 该题描述
	String C_Description;

	public String getI_QueTypeID() {
		return I_QueTypeID;
	}

	public void setI_QueTypeID(String i_QueTypeID) {
		I_QueTypeID = i_QueTypeID;
	}

	public String getC_QueTypeName() {
		return C_QueTypeName;
	}

	public void setC_QueTypeName(String c_QueTypeName) {
		C_QueTypeName = c_QueTypeName;
	}

	/**
	 * No unit is attached here, so code that compares it with elapsed time must parse it and use a
	 * matching unit.
	 */
	public String getI_MaxTime() {
		return I_MaxTime;
	}

	public void setI_MaxTime(String i_MaxTime) {
		I_MaxTime = i_MaxTime;
	}

	public String getC_Description() {
		return C_Description;
	}

	public void setC_Description(String c_Description) {
		C_Description = c_Description;
	}

	public String getI_Score() {
		return I_Score;
	}

	public void setI_Score(String i_Score) {
		I_Score = i_Score;
	}



}
