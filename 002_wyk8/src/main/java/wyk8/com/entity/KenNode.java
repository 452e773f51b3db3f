/*
 * Models a node in a tree of knowledge entries. Each node keeps a parent reference, an ordered
 * list of children and an expanded flag, plus display text, ids and score data. Level, ancestry
 * and collapsed state are worked out by walking parent links upward recursively, so they depend on
 * setParent having been called. addNode does not set the child's parent, so callers must set both
 * links themselves.
 */
package wyk8.com.entity;

import java.util.ArrayList;
import java.util.List;

public class KenNode {
	/**
	 * Null marks a root; getLevel, isParent and isParentCollapsed stop recursing here.
	 */
	private KenNode parent = null;// 定义此节点的父节点
	
	private List<KenNode> childrens = new ArrayList<KenNode>(); // 定义此节点的子节点
	private boolean isExpand = false; // 定义此节点是否处于张开状态
	private boolean isCurrent = false;

	private String title; // 此节点的标题
	private String value; // 此节点的值
	/**
	 * parentId and curId are fixed by the constructor and have only getters; nothing ties them to
	 * the parent object reference.
	 */
	private String parentId = null;//父节点id
	private String curId = null;//当前id
	private String isDone;
	private int rightNum;
	private int totalNum;
	private float rightScore;
	private float totalScore;
	private KenSectionInfo sectionInfo;

    /**
     * @param title 此节点的标题
     * @param value 此节点的值
     */
    public KenNode(String title, String value, String parentId, String curId, String isDone, KenSectionInfo sectionInfo, float rightScore, float totalScore) {
        this.title = title;
        this.value = value;
        this.parentId = parentId;
        this.curId = curId;
        this.isDone = isDone;
        this.sectionInfo = sectionInfo;
        this.rightScore = rightScore;
        this.totalScore = totalScore;
    }

    public KenNode getParent() {  //获取父节点
        return this.parent;
    }

    public void setParent(KenNode parent) {  //设置父节点
        this.parent = parent;
    }

    public List<KenNode> getChildrens() {  //获取子节点
        return childrens;
    }

    public boolean isRoot() {  //是否是根节点
        return (parent == null);
    }

    /**
     * Returns the value it assigns, so the call can be used inside an expression.
     */
    public String setIsDone(String isDone) {
        return this.isDone = isDone;
    }

    public String getIsDone() {
        return isDone;
    }

    public KenSectionInfo getSubjectPager() {
        return sectionInfo;
    }

    public boolean isExplaned() {  //返回此节点是否处于张开状态
        return isExpand;
    }

    public void setExplaned(boolean isExplaned) {  //设置此节点的张开或闭合状态
        this.isExpand = isExplaned;
    }

    public String getTitle() {  //获取此节点的标题
        return title;
    }

    public void setTitle(String title) {  //设置此节点的标题
        this.title = title;
    }

    public String getValue() {  //获取此节点的值
        return value;
    }

    public void setValue(String value) {  //设置此节点的值
        this.value = value;
    }

    public void addNode(KenNode node) { //添加一个子节点
        // contains uses equals, so adding the same node twice leaves a single entry.
        if (!childrens.contains(node)) {
            childrens.add(node);
        }
    }

    public void removeNode(KenNode node) { //移除一个子节点
        if (childrens.contains(node)) {
            childrens.remove(node);
        }
    }

    /**
     * An index outside 0 to size minus one throws IndexOutOfBoundsException, unlike the object
     * overload, which ignores absent nodes.
     */
    public void removeNode(int location) { //移除一个子节点
        childrens.remove(location);
    }

    public void clears() { //清空所有子节点
        childrens.clear();
    }

    public boolean isParent(KenNode node) {  //某节点是否是此节点的祖先节点
        if (parent == null) return false;
        // For A above B above C, C.isParent(A) compares B, then asks B, which matches A and
        // returns true.
        return parent.equals(node) ? true : parent.isParent(node);  //递归查找匹配父节点
    }

    public int getLevel() {  //获取此节点的层次级别
        // A root gives 0, its child 1 and a grandchild 2.
        return parent == null ? 0 : parent.getLevel() + 1;  //递归，最顶层为0
    }

    public boolean isParentCollapsed() {  //是否父节点收起了
        if (parent == null) return false;
        // Returns true if any ancestor is collapsed, even when the direct parent is expanded.
        return !parent.isExplaned() ? true : parent.isParentCollapsed();  //递归，父节点是否折叠
    }

    public boolean isLeaf() {  //是否是叶子节点
        return childrens.size() < 1;
    }

    public String getCurId() {
        return curId;
    }

    public String getParentId() {
        return parentId;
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

	public boolean isCurrent() {
		return isCurrent;
	}

	public void setCurrent(boolean isCurrent) {
		this.isCurrent = isCurrent;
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
}
