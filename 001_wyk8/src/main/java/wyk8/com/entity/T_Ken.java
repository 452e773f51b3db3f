/*
 * Holds one knowledge-point row as five String fields with plain getters and setters. IDs, the
 * parent link and the order position are all text, and nothing here checks or converts them.
 */
package wyk8.com.entity;

/**
 * 知识点实体类
 */
public class T_Ken {

	private String I_KenID;

	private String C_KenName;

	private String I_SubjectID;

	private String I_ParentID;

	/**
	 * Order is text, so sorting by it as stored puts "10" before "9" unless the caller parses it
	 * first.
	 */
	private String I_Order;

	public String getI_KenID() {
		return I_KenID;
	}

	public void setI_KenID(String i_KenID) {
		I_KenID = i_KenID;
	}

	public String getC_KenName() {
		return C_KenName;
	}

	public void setC_KenName(String c_KenName) {
		C_KenName = c_KenName;
	}

	public String getI_SubjectID() {
		return I_SubjectID;
	}

	public void setI_SubjectID(String i_SubjectID) {
		I_SubjectID = i_SubjectID;
	}

	public String getI_ParentID() {
		return I_ParentID;
	}

	public void setI_ParentID(String i_ParentID) {
		I_ParentID = i_ParentID;
	}

	public String getI_Order() {
		return I_Order;
	}

	public void setI_Order(String i_Order) {
		I_Order = i_Order;
	}

}
