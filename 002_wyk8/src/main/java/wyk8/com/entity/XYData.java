/*
 * Pairs a date string with a float score. The score getter is named getGetScore because the field
 * itself is called getScore.
 */
package wyk8.com.entity;

public class XYData {
	private String Date;
	private float getScore;
	public String getDate() {
		return Date;
	}
	public void setDate(String date) {
		Date = date;
	}
	public float getGetScore() {
		return getScore;
	}
	public void setGetScore(float getScore) {
		this.getScore = getScore;
	}
	
}
