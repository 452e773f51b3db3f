/*
 * Follows the same tree mechanics as Node: a parent link, a child list, an expand flag, and level
 * and visibility found by walking parents. It adds lock and grasp flags to each node and carries a
 * TopicSubjectPager. isDone, the pager and both flags have no setters, so they are fixed when the
 * node is built.
 */
package wyk8.com.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the lock/unlock paper tree shown by PickOutOfTreeListView. isLock and isGrasp are
 * "1" for a locked node and a mastered paper. addNode does not set the child's parent;
 * setParent is called separately.
 */
public class TopicNode {
	private TopicNode parent = null;// 父节点
	private List<TopicNode> childrens = new ArrayList<TopicNode>();// 子节点
	/**
	 * Starts collapsed; only setExplaned changes it.
	 */
	private boolean isExpand = false;// 是否展开

	private String title;// 标题
	private String value;// 值
	private String parentId;// 父节点id
	private String curId;// 当前id
	private String isDone;
	private TopicSubjectPager subjectPager;
	/**
	 * Stored as given; this class never compares it with "1", and that test is left to the views.
	 */
	private String isLock;// 是否锁定
	private String isGrasp;// 是否掌握

	public TopicNode(String title, String value, String parentId, String curId, String isDone,
			TopicSubjectPager subjectPager, String isLock, String isGrasp) {
		this.title = title;
		this.value = value;
		this.parentId = parentId;
		this.curId = curId;
		this.isDone = isDone;
		this.subjectPager = subjectPager;
		this.isLock = isLock;
		this.isGrasp = isGrasp;
	}

	public TopicNode getParent() {
		return parent;
	}

	public void setParent(TopicNode parent) {
		this.parent = parent;
	}

	public List<TopicNode> getChildrens() {
		return childrens;
	}

	public boolean isRoot() {
		return parent == null;
	}

	public String getIsDone() {
		return isDone;
	}

	public TopicSubjectPager getSubjectPager() {
		return subjectPager;
	}

	public String getIsLock() {
		return isLock;
	}

	public String getIsGrasp() {
		return isGrasp;
	}

	public boolean isExplaned() {
		return isExpand;
	}

	public void setExplaned(boolean isExplaned) {
		this.isExpand = isExplaned;
	}

	public String getTitle() {
		return title;
	}

	public String getValue() {
		return value;
	}

	public void addNode(TopicNode node) {
		// The duplicate check is by identity, as equals is not overridden, so the same object
		// added twice is kept once.
		if (!childrens.contains(node)) {
			childrens.add(node);
		}
	}

	public int getLevel() {
		// 根为0级
		return parent == null ? 0 : parent.getLevel() + 1;
	}

	/**
	 * True if any ancestor is collapsed.
	 */
	public boolean isParentCollapsed() {
		if (parent == null) return false;
		// True as soon as any ancestor is collapsed, checked from the nearest parent upwards.
		return !parent.isExplaned() ? true : parent.isParentCollapsed();
	}

	public boolean isLeaf() {
		// A childless node is a leaf.
		return childrens.size() < 1;
	}

	public String getCurId() {
		return curId;
	}

	public String getParentId() {
		return parentId;
	}
}
