/*
 * Carries one category's done count and used time together with a named chapter or combined item's
 * question count, right count and nullable question ID, plus a toString for logging.
 */
package wyk8.com.entity;

/**
 * VO-章节或综合的具体数据
 *
 */
public class ChapterOrComprehensiveView {
	private String typeName;//大类别名称：包括全真模拟
	private int typeDoneNum;//类别已做题数
	private int typeTotalTime;//类别已用时间
	
	private String colligateName;//综合或章节名称
	private int questionCount;//章节包含试题数
	private int questionRight;//章节已做对的试题数
	/**
	 * Integer, so it stays null until set, and toString then prints "null".
	 */
	private Integer questionID;	
	public String getTypeName() {
		return typeName;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public int getTypeDoneNum() {
		return typeDoneNum;
	}
	public void setTypeDoneNum(int typeDoneNum) {
		this.typeDoneNum = typeDoneNum;
	}
	public int getTypeTotalTime() {
		return typeTotalTime;
	}
	public void setTypeTotalTime(int typeTotalTime) {
		this.typeTotalTime = typeTotalTime;
	}
	
	/**
	 * The chapter-name accessors read and write colligateName; no separate chapter-name field
	 * exists, and toString prints it under the label chapterName.
	 */
	public String getChapterName() {
		return colligateName;
	}
	public void setChapterName(String chapterName) {
		this.colligateName = chapterName;
	}
	public int getQuestionCount() {
		return questionCount;
	}
	public void setQuestionCount(int questionCount) {
		this.questionCount = questionCount;
	}
	public int getQuestionRight() {
		return questionRight;
	}
	public void setQuestionRight(int questionRight) {
		this.questionRight = questionRight;
	}
	public Integer getQuestionID() {
		return questionID;
	}
	public void setQuestionID(Integer questionID) {
		this.questionID = questionID;
	}
	@Override
	public String toString() {
		return "ChapterOrComprehensiveView [typeName=" + typeName
				+ ", typeDoneNum=" + typeDoneNum + ", typeTotalTime="
				+ typeTotalTime + ", chapterName=" + colligateName
				+ ", questionCount=" + questionCount + ", questionRight="
				+ questionRight + ", questionID=" + questionID + "]";
	}
	
	
}
