/*
 * Serializable record for one paper: ID, name, total score, question count and finish flag, all as
 * text. DBManagerOfColligate.getColligateInfo declares its result as a list of this type.
 */
package wyk8.com.entity;

import java.io.Serializable;

/**
 * VO-综合训练,历年真题,模拟考试
 * 
 *
 */
public class ColligateInfo implements Serializable{
	/**
	 * A fixed serial ID keeps previously serialized objects readable while fields stay compatible;
	 * changing it makes old data fail to deserialize.
	 */
	private static final long serialVersionUID = 5085042690699046997L;
	
	private String paperInfoId;// 试卷ID
	private String paperUserName;// 试卷名称
	private String paperTotalScore;// 试卷总分
	private String paperTotalNum;// 试卷题目总数
	private String isFinish;// 试卷是否完成
	
	public String getPaperInfoId() {
		return paperInfoId;
	}
	public void setPaperInfoId(String paperInfoId) {
		this.paperInfoId = paperInfoId;
	}
	public String getPaperUserName() {
		return paperUserName;
	}
	public void setPaperUserName(String paperUserName) {
		this.paperUserName = paperUserName;
	}
	public String getPaperTotalScore() {
		return paperTotalScore;
	}
	public void setPaperTotalScore(String paperTotalScore) {
		this.paperTotalScore = paperTotalScore;
	}
	public String getPaperTotalNum() {
		return paperTotalNum;
	}
	public void setPaperTotalNum(String paperTotalNum) {
		this.paperTotalNum = paperTotalNum;
	}
	public String getIsFinish() {
		return isFinish;
	}
	public void setIsFinish(String isFinish) {
		this.isFinish = isFinish;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	@Override
	public String toString() {
		// Lists all five fields for logging.
		return "ColligateInfo [paperInfoId=" + paperInfoId + ", paperUserName="
				+ paperUserName + ", paperTotalScore=" + paperTotalScore
				+ ", paperTotalNum=" + paperTotalNum + ", isFinish=" + isFinish
				 + "]";
	}
	
	
	
}
