/*
 * Holds one question record as plain strings: the question text, its answer and explanation, and
 * the IDs that tie it to a question type, a base type, a subject and a chapter, plus state and
 * difficulty. No field is validated or converted. Numeric IDs and flags therefore go in and come
 * out as text. Each getter returns whatever its setter last stored, or null if it was never set.
 */
package wyk8.com.entity;

//题目信息
public class T_QuestionInfo {
    private String I_QuestionInfoID; //题目信息ID
    private String I_QueTypeID;      //题目类型ID
    private String I_BasicQueTypeID;  //基本题目类型ID
    private String C_MQuestionTitle;  //题目内容
    private String C_QuestionAnswer;  //题目答案
    private String I_SubjectID;       //课程ID
    private String I_ChapterID;       //章别ID
    private String I_KenID;
    private String I_ComplexID;
    private String C_MAnalysis;       //试题讲解
    /**
     * The state is free text, so any check on it must compare strings; this class applies no
     * default and no allowed set of values.
     */
    private String I_State;            //题目状态
    /**
     * Described as a unique check ID, but nothing in this class enforces that uniqueness; two
     * instances may carry the same value.
     */
    private String G_OldID;           //唯一验证ID
    /**
     * Difficulty is a String, not a number, so ordering questions by it needs parsing by the
     * caller; a null here means it was never set.
     */
    private String I_Difficulty;      //难易程度

    public String getI_QuestionInfoID() {
        return I_QuestionInfoID;
    }

    public void setI_QuestionInfoID(String i_QuestionInfoID) {
        I_QuestionInfoID = i_QuestionInfoID;
    }

    public String getI_QueTypeID() {
        return I_QueTypeID;
    }

    public void setI_QueTypeID(String i_QueTypeID) {
        I_QueTypeID = i_QueTypeID;
    }

    public String getI_BasicQueTypeID() {
        return I_BasicQueTypeID;
    }

    public void setI_BasicQueTypeID(String i_BasicQueTypeID) {
        I_BasicQueTypeID = i_BasicQueTypeID;
    }

    public String getC_MQuestionTitle() {
        return C_MQuestionTitle;
    }

    public void setC_MQuestionTitle(String c_MQuestionTitle) {
        C_MQuestionTitle = c_MQuestionTitle;
    }

    public String getC_QuestionAnswer() {
        return C_QuestionAnswer;
    }

    public void setC_QuestionAnswer(String c_QuestionAnswer) {
        C_QuestionAnswer = c_QuestionAnswer;
    }

    public String getI_SubjectID() {
        return I_SubjectID;
    }

    public void setI_SubjectID(String i_SubjectID) {
        I_SubjectID = i_SubjectID;
    }

    public String getI_ChapterID() {
        return I_ChapterID;
    }

    public void setI_ChapterID(String i_ChapterID) {
        I_ChapterID = i_ChapterID;
    }

    public String getI_KenID() {
        return I_KenID;
    }

    public void setI_KenID(String i_KenID) {
        I_KenID = i_KenID;
    }

    public String getI_ComplexID() {
        return I_ComplexID;
    }

    public void setI_ComplexID(String i_ComplexID) {
        I_ComplexID = i_ComplexID;
    }

    public String getC_MAnalysis() {
        return C_MAnalysis;
    }

    public void setC_MAnalysis(String c_MAnalysis) {
        C_MAnalysis = c_MAnalysis;
    }

    public String getI_State() {
        return I_State;
    }

    public void setI_State(String i_State) {
        I_State = i_State;
    }

    public String getG_OldID() {
        return G_OldID;
    }

    public void setG_OldID(String g_OldID) {
        G_OldID = g_OldID;
    }

    public String getI_Difficulty() {
        return I_Difficulty;
    }

    public void setI_Difficulty(String i_Difficulty) {
        I_Difficulty = i_Difficulty;
    }
}
