/*
 * Summarises one result: total, right and wrong counts, a batch number MBatchNo, a float point
 * total, time as both text and an int, and counts for know, knowHalf and knowNothing. It
 * implements Serializable with a fixed serialVersionUID, so after fields are added, older
 * serialized instances still read back, with the new fields at their defaults.
 */
package wyk8.com.entity;

import java.io.Serializable;

public class ResultDto implements Serializable{
	private static final long serialVersionUID = 4719210715738710503L;
	private int total;
	private int wrong;
	private int right;
	private String MBatchNo;
	private float pointCount;
	/**
	 * timeCount holds time as text and timeInt as a number. They are set separately, so callers
	 * must keep the two in step.
	 */
	private String timeCount;
	private int timeInt;
	/**
	 * know, knowHalf and knowNothing are separate counters that start at zero; no method here ties
	 * their sum to total.
	 */
	private int know;
	private int knowHalf;
	private int knowNothing;
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public int getWrong() {
		return wrong;
	}
	public void setWrong(int wrong) {
		this.wrong = wrong;
	}
	public int getRight() {
		return right;
	}
	public void setRight(int right) {
		this.right = right;
	}
	public String getMBatchNo() {
		return MBatchNo;
	}
	public void setMBatchNo(String mBatchNo) {
		MBatchNo = mBatchNo;
	}
	public float getPointCount() {
		return pointCount;
	}
	public void setPointCount(float pointCount) {
		this.pointCount = pointCount;
	}
	public String getTimeCount() {
		return timeCount;
	}
	public void setTimeCount(String timeCount) {
		this.timeCount = timeCount;
	}
	public int getTimeInt() {
		return timeInt;
	}
	public void setTimeInt(int timeInt) {
		this.timeInt = timeInt;
	}
	public int getKnow() {
		return know;
	}
	public void setKnow(int know) {
		this.know = know;
	}
	public int getKnowHalf() {
		return knowHalf;
	}
	public void setKnowHalf(int knowHalf) {
		this.knowHalf = knowHalf;
	}
	public int getKnowNothing() {
		return knowNothing;
	}
	public void setKnowNothing(int knowNothing) {
		this.knowNothing = knowNothing;
	}

}
