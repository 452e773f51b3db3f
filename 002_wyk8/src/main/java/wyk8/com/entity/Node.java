/*
 * Tree node with a parent link, a child list and an expand flag. Level and visibility are worked
 * out on each call by walking parent links, never stored. Title, value, ids, isDone and the pager
 * are carried for display and for matching by id in TreeAdapter.
 */
package wyk8.com.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the chapter / section / paper tree shown by TreeListView. Only paper nodes carry a
 * SubjectPager. addNode does not set the child's parent; setParent is called separately.
 */
public class Node {
	private Node parent = null;// 父节点
	private List<Node> childrens = new ArrayList<Node>();// 子节点
	/**
	 * Starts collapsed; TreeAdapter changes it through setExplaned.
	 */
	private boolean isExpand = false;// 是否展开

	private String title;// 标题
	private String value;// 值（如"总题数N"）
	private String parentId;// 父节点id
	private String curId;// 当前id
	private String isDone;// 做过的试卷不为null
	private SubjectPager subjectPager;

	public Node(String title, String value, String parentId, String curId, String isDone, SubjectPager subjectPager) {
		this.title = title;
		this.value = value;
		this.parentId = parentId;
		this.curId = curId;
		this.isDone = isDone;
		this.subjectPager = subjectPager;
	}

	public Node getParent() {
		return parent;
	}

	public void setParent(Node parent) {
		this.parent = parent;
	}

	public List<Node> getChildrens() {
		return childrens;
	}

	public boolean isRoot() {
		return parent == null;
	}

	public String getIsDone() {
		return isDone;
	}

	public void setIsDone(String isDone) {
		this.isDone = isDone;
	}

	public SubjectPager getSubjectPager() {
		return subjectPager;
	}

	public void setSubjectPager(SubjectPager subjectPager) {
		this.subjectPager = subjectPager;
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

	public void addNode(Node node) {
		// contains uses Node's equals, which is not overridden here, so only the very same object
		// is skipped, not a copy that looks equal.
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
		// Stops at the first collapsed ancestor. True means the node must be hidden even if its
		// own flag is set.
		return !parent.isExplaned() ? true : parent.isParentCollapsed();
	}

	public boolean isLeaf() {
		// A node with no children is a leaf, which TreeAdapter will not toggle.
		return childrens.size() < 1;
	}

	public String getCurId() {
		return curId;
	}

	public String getParentId() {
		return parentId;
	}
}
