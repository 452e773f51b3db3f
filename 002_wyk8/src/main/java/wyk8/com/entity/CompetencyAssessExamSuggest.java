/*
 * Carries three int figures, an error count, a right percentage and an average speed, through
 * plain getters and setters; each starts at zero and no range is checked.
 */
package wyk8.com.entity;

public class CompetencyAssessExamSuggest {
	private int errorNum;
	private int rightPercent;
	private int averageSpeed;
	
	public int getErrorNum() {
		return errorNum;
	}
	public void setErrorNum(int errorNum) {
		this.errorNum = errorNum;
	}
	public int getRightPercent() {
		return rightPercent;
	}
	public void setRightPercent(int rightPercent) {
		this.rightPercent = rightPercent;
	}
	public int getAverageSpeed() {
		return averageSpeed;
	}
	public void setAverageSpeed(int averageSpeed) {
		this.averageSpeed = averageSpeed;
	}
}
