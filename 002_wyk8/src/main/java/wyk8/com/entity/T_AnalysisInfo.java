/*
 * Holds the analysis for one question: its own id, the id of the question it explains, the text of
 * four options and the analysis text. Only four option slots exist, A to D, so a question with
 * more options has no place here for the rest. All values are Strings set and read back as given.
 */
package wyk8.com.entity;

public class T_AnalysisInfo {
private String I_AnalysisInfo;//问题解析id
private String G_OldID;//问题id
private String C_OptionA;//选项A的内容
private String C_OptionB;//选项B的内容
private String C_OptionC;//选项C的内容
private String C_OptionD;//选项D的内容
private String C_Analysis;//解析内容
public String getI_AnalysisInfo() {
	return I_AnalysisInfo;
}
public void setI_AnalysisInfo(String i_AnalysisInfo) {
	I_AnalysisInfo = i_AnalysisInfo;
}
public String getG_OldID() {
	return G_OldID;
}
public void setG_OldID(String g_OldID) {
	G_OldID = g_OldID;
}
public String getC_OptionA() {
	return C_OptionA;
}
public void setC_OptionA(String c_OptionA) {
	C_OptionA = c_OptionA;
}
public String getC_OptionB() {
	return C_OptionB;
}
public void setC_OptionB(String c_OptionB) {
	C_OptionB = c_OptionB;
}
public String getC_OptionC() {
	return C_OptionC;
}
public void setC_OptionC(String c_OptionC) {
	C_OptionC = c_OptionC;
}
public String getC_OptionD() {
	return C_OptionD;
}
public void setC_OptionD(String c_OptionD) {
	C_OptionD = c_OptionD;
}
public String getC_Analysis() {
	return C_Analysis;
}
public void setC_Analysis(String c_Analysis) {
	C_Analysis = c_Analysis;
}

}
