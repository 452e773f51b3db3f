/*
 * A node in a parent/child tree: each node carries its own ID and its parent's ID, a title and a
 * value, and may carry one pager. The parent ID, own ID, title and value are fixed at construction
 * and have no setters. The done, lock and grasp flags and the pager can be changed afterwards.
 */
package wyk8.com.entity;

public class TopicNodeResource{
	
	private String parentId;
	private String title;
	private String value;
	private String curId;
	private String isDone;
	private TopicSubjectPager pager;
	private String isLock;
	private String isGrasp;

	/**
	 * Parameter order differs from field order: curId comes second and title third. Swapping these
	 * two String arguments still compiles but builds a node with the wrong ID and title.
	 */
	public TopicNodeResource(String parentId, String curId,String title, String value,String isDone,TopicSubjectPager pager,String isLock,String isGrasp) {
		this.parentId = parentId;
		this.title = title;
		this.value = value;
		this.curId = curId;
		this.isDone=isDone;
		this.pager=pager;
		this.isLock=isLock;
		this.isGrasp=isGrasp;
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

	public TopicSubjectPager getPager() {
		return pager;
	}

	public void setPager(TopicSubjectPager pager) {
		this.pager = pager;
	}

	public String getIsLock() {
		return isLock;
	}

	public void setIsLock(String isLock) {
		this.isLock = isLock;
	}

	public String getIsGrasp() {
		return isGrasp;
	}

	public void setIsGrasp(String isGrasp) {
		this.isGrasp = isGrasp;
	}

		

}
