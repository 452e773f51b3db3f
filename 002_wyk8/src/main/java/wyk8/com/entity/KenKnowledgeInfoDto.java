/*
 * Describes one knowledge point with its id, name, parent id and parent name, and a right score
 * against a total score, through plain getters and setters.
 */
package wyk8.com.entity;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so Java derives one from the class's
 * shape and any field change alters it.
 */
public class KenKnowledgeInfoDto implements Serializable{

	private String kenId;
	private String kenName;
	private String kenParentId;
	private String kenParentName;
	private float rightScore;
	private float totalScore;
	
	
	
	
	public String getKenParentId() {
		return kenParentId;
	}
	public void setKenParentId(String kenParentId) {
		this.kenParentId = kenParentId;
	}
	public String getKenId() {
		return kenId;
	}
	public void setKenId(String kenId) {
		this.kenId = kenId;
	}
	public String getKenParentName() {
		return kenParentName;
	}
	public void setKenParentName(String kenParentName) {
		this.kenParentName = kenParentName;
	}
	public String getKenName() {
		return kenName;
	}
	public void setKenName(String kenName) {
		this.kenName = kenName;
	}
	public float getTotalScore() {
		return totalScore;
	}
	public void setTotalScore(float totalScore) {
		this.totalScore = totalScore;
	}
	public float getRightScore() {
		return rightScore;
	}
	public void setRightScore(float rightScore) {
		this.rightScore = rightScore;
	}
	
	
	
}
