/*
 * Subject id and name pair, both kept as text as read.
 */
package wyk8.com.entity;

/**
 * 科目（T_Subject 的 id 与名称）
 */
public class SubjectType {

	private String C_id;
	private String C_name;

	public String getC_id() {
		return C_id;
	}

	public void setC_id(String c_id) {
		C_id = c_id;
	}

	public String getC_name() {
		return C_name;
	}

	public void setC_name(String c_name) {
		C_name = c_name;
	}

}
