/*
 * Carries one answer record line: the student, the question, the answer given, the result, level,
 * creation time, an I_Did value and a status, all as Strings with no parsing or checks. S_Status
 * is declared after the other accessors but behaves like every other field.
 */
package wyk8.com.entity;

public class TJtjlDtlDto {
    private String I_PUID;//学生id
    private String I_QID;//问题id
    private String T_AnSwer;//答案
    private String I_Result;
    private String I_Level;
    private String DT_CreateTime;
    private String I_Did;

    public String getI_PUID() {
        return I_PUID;
    }
    public void setI_PUID(String i_PUID) {
        I_PUID = i_PUID;
    }
    public String getI_QID() {
        return I_QID;
    }
    public void setI_QID(String i_QID) {
        I_QID = i_QID;
    }
    public String getT_AnSwer() {
        return T_AnSwer;
    }
    public void setT_AnSwer(String t_AnSwer) {
        T_AnSwer = t_AnSwer;
    }
    public String getI_Result() {
        return I_Result;
    }
    public void setI_Result(String i_Result) {
        I_Result = i_Result;
    }
    public String getI_Level() {
        return I_Level;
    }
    public void setI_Level(String i_Level) {
        I_Level = i_Level;
    }
    /**
     * Under JavaBeans naming this getter maps to property DT_CreateTime, because its first two
     * letters are capitals, while getI_PUID maps to i_PUID.
     */
    public String getDT_CreateTime() {
        return DT_CreateTime;
    }
    public void setDT_CreateTime(String dT_CreateTime) {
        DT_CreateTime = dT_CreateTime;
    }
    public String getI_Did() {
        return I_Did;
    }
    public void setI_Did(String i_Did) {
        I_Did = i_Did;
    }

    private String S_Status;

    public String getS_Status() {
        return S_Status;
    }
    public void setS_Status(String s_Status) {
        S_Status = s_Status;
    }
}
