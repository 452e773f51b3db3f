/*
 * Holds one node of a listing that callers can link through parentId and curId: a title and value
 * for display, a done flag kept as a string, and either a SubjectPager or a KenSectionInfo with
 * scores, depending on which constructor built it. The ids, title and value have no setters, so
 * they stay fixed after construction, while the done flag, scores, counts, pager and section can
 * change.
 */
package wyk8.com.entity;

public class NodeResource {
	private String parentId;
	private String title;
	private String value;
	private String curId;
	private String isDone;
	private float rightScore;
	private float totalScore;
	/**
	 * rightNum and totalNum are set by neither constructor and start at zero until their setters
	 * run.
	 */
	private int rightNum;
	private int totalNum;
	
	/**
	 * Set only by the second constructor or setkSection; it stays null for nodes built with a
	 * pager.
	 */
	private KenSectionInfo kSection;
	private SubjectPager pager;



	/**
	 * The arguments put curId second, before title, unlike the field order. This form leaves
	 * kSection null and both scores at zero.
	 */
	public NodeResource(String parentId, String curId, String title,
			String value, String isDone, SubjectPager pager) {
		super();
		this.parentId = parentId;
		this.title = title;
		this.value = value;
		this.curId = curId;
		this.isDone = isDone;
		this.pager = pager;
	}
	

	/**
	 * This form leaves pager null; rightNum and totalNum stay zero until set.
	 */
	public NodeResource(String parentId, String curId, String title,
			String value, String isDone, KenSectionInfo kSection,
			float rightScore, float totalScore) {
		super();
		this.parentId = parentId;
		this.title = title;
		this.value = value;
		this.curId = curId;
		this.isDone = isDone;
		this.kSection = kSection;
		this.rightScore = rightScore;
		this.totalScore = totalScore;
	}


	public KenSectionInfo getkSection() {
		return kSection;
	}

	public void setkSection(KenSectionInfo kSection) {
		this.kSection = kSection;
	}

	public int getRightNum() {
		return rightNum;
	}

	public void setRightNum(int rightNum) {
		this.rightNum = rightNum;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public float getRightScore() {
		return rightScore;
	}

	public void setRightScore(float rightScore) {
		this.rightScore = rightScore;
	}

	public float getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(float totalScore) {
		this.totalScore = totalScore;
	}

	public String getParentId() {
		return parentId;
	}

	public String getTitle() {
		return title;
	}

	public String getValue() {
		return value;
	}

	public String getCurId() {
		return curId;
	}

	public String getIsDone() {
		return isDone;
	}

	public void setIsDone(String isDone) {
		this.isDone = isDone;
	}

	public SubjectPager getPager() {
		return pager;
	}

	public void setPager(SubjectPager pager) {
		this.pager = pager;
	}

	
}
