/*
 * Bundles per-question answer data keyed by guid. Many instances can share one paperuseinfoid
 * while each carries its own question id, score, answer and state. All values are strings, and any
 * field never set is null.
 */
package wyk8.com.entity;

public class QueInfoDto {
	private String guid;
	/**
	 * questioninfoid and i_questioninfoid are separate fields that can hold different ids, so
	 * callers must read the one their case needs.
	 */
	private String questioninfoid;//题目id
	/**
	 * The score is text; summing scores across questions needs parsing, and an unset score is
	 * null.
	 */
	private String questionscore;//题目分数
	private  String paperuseinfoid;//返回的那个试卷使用编号guid
	private  String useranswer;//用户答案
	private  String state;//表示这个题是否是作答过的题
	private String i_questioninfoid;//题目id，这里是指组合题目那个子项的id
	public String getGuid() {
		return guid;
	}
	public void setGuid(String guid) {
		this.guid = guid;
	}
	public String getQuestioninfoid() {
		return questioninfoid;
	}
	public void setQuestioninfoid(String questioninfoid) {
		this.questioninfoid = questioninfoid;
	}
	public String getQuestionscore() {
		return questionscore;
	}
	public void setQuestionscore(String questionscore) {
		this.questionscore = questionscore;
	}
	public String getPaperuseinfoid() {
		return paperuseinfoid;
	}
	public void setPaperuseinfoid(String paperuseinfoid) {
		this.paperuseinfoid = paperuseinfoid;
	}
	public String getUseranswer() {
		return useranswer;
	}
	public void setUseranswer(String useranswer) {
		this.useranswer = useranswer;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getI_questioninfoid() {
		return i_questioninfoid;
	}
	public void setI_questioninfoid(String i_questioninfoid) {
		this.i_questioninfoid = i_questioninfoid;
	}


}
