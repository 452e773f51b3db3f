/*
 * Stores a user's training count and training time for one subject under its own key. Both are
 * kept as strings, so arithmetic on the count or comparison of times needs the caller to parse
 * them first.
 */
package wyk8.com.entity;

public class T_SelectionNum {
	private String SelectionNumId;//表示主键
	private String UserId; //用户Id
	private String I_SubjectID;
	private String TrainNum;
	private String TrainTime;
	
	public String getSelectionNumId() {
		return SelectionNumId;
	}
	public void setSelectionNumId(String selectionNumId) {
		SelectionNumId = selectionNumId;
	}
	public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		UserId = userId;
	}
	
	public String getI_SubjectID() {
		return I_SubjectID;
	}
	public void setI_SubjectID(String i_SubjectID) {
		I_SubjectID = i_SubjectID;
	}
	public String getTrainNum() {
		return TrainNum;
	}
	public void setTrainNum(String trainNum) {
		TrainNum = trainNum;
	}
	public String getTrainTime() {
		return TrainTime;
	}
	public void setTrainTime(String trainTime) {
		TrainTime = trainTime;
	}
	
}
