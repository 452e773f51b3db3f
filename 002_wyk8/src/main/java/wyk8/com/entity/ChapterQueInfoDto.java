/*
 * Holds rspCode and rspMsg with a batch number, training time in seconds, training score, a list
 * of Subject entries and the question count.
 */
package wyk8.com.entity;

import java.util.List;

public class ChapterQueInfoDto {
	private String  rspCode;
	private String rspMsg;
	private String batchNo;// 批次号
	/**
	 * Time is whole seconds, so 90 means one minute thirty.
	 */
	private int TraninTime;// 训练时间 秒
	private float TraninScore;// 训练得分
	/**
	 * The setter stores the given list itself; it stays null until set.
	 */
	private List<Subject> KnowledgePointlist;
	/**
	 * The count is a string, so arithmetic needs parsing first.
	 */
	private String QueCount;// 题目数量

	public String getRspCode() {
		return rspCode;
	}

	public void setRspCode(String rspCode) {
		this.rspCode = rspCode;
	}

	public String getRspMsg() {
		return rspMsg;
	}

	public void setRspMsg(String rspMsg) {
		this.rspMsg = rspMsg;
	}

	public List<Subject> getKnowledgePointlist() {
		return KnowledgePointlist;
	}

	public void setKnowledgePointlist(List<Subject> knowledgePointlist) {
		KnowledgePointlist = knowledgePointlist;
	}

	public String getBatchNo() {
		return batchNo;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	public int getTraninTime() {
		return TraninTime;
	}

	public void setTraninTime(int traninTime) {
		TraninTime = traninTime;
	}

	public float getTraninScore() {
		return TraninScore;
	}

	public void setTraninScore(float traninScore) {
		TraninScore = traninScore;
	}

	public String getQueCount() {
		return QueCount;
	}

	public void setQueCount(String queCount) {
		QueCount = queCount;
	}

}
