/*
 * Mutable pair for one question: state is true when it was answered right, and score holds the
 * points given; they start as false and 0.
 */
package wyk8.com.entity;

/**
 * 一道题的作答状态：是否答对及得分
 */
public class SubjectState {

	private float score;
	private boolean state;

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public boolean isState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}

}
