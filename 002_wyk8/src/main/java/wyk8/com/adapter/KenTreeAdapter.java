/*
 * Displays a tree of KenNode items as a flat, expandable list. The constructor walks each root
 * depth-first into cache, which is the complete ordered tree, and all holds the currently visible
 * subset that backs the list. ExpandOrCollapse toggles one visible node, collapses its siblings at
 * the first two levels, and rebuilds all from cache. setExpandLevel rebuilds all by depth instead.
 * getView indents each row by its level and shows the expand or collapse icon and a progress ring
 * of right score against total score.
 */
package wyk8.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import wyk8.com.activity.R;
import wyk8.com.config.KeyWordPinterface;
import wyk8.com.entity.KenNode;
import wyk8.com.util.SystemParameter;
import wyk8.com.util.Util;
import wyk8.com.view.RoundProgressBar;

public class KenTreeAdapter extends BaseAdapter {
	/**
	 * A value of -1 means no icon has been set through setCollapseAndExpandIcon, and getView then
	 * leaves the image unchanged.
	 */
	private int expandIcon = -1;
	private int collapseIcon = -1;
	private LayoutInflater inflater;
	/**
	 * These are the visible rows. getCount, getItem, getNode and ExpandOrCollapse all index into
	 * this list, not into cache.
	 */
	private List<KenNode> all = new ArrayList<KenNode>();
	private List<KenNode> rootNodes;
	private Context context;
	/**
	 * This is the full pre-order list of every node. It is never filtered, so it is the source
	 * that all is rebuilt from.
	 */
	private List<KenNode> cache = new ArrayList<KenNode>();
	public KenTreeAdapter(Context context, List<KenNode> rootNodes) {
		this.context = context;
		this.rootNodes = rootNodes;
		inflater = LayoutInflater.from(context);
		for (int j = 0; j < rootNodes.size(); j++) {
			addAllNode(rootNodes.get(j));
		}
	}

	/**
	 * Pre-order insertion puts each node before its descendants. filterNode and setExpandLevel
	 * rely on this order, because they keep the tree order simply by iterating cache.
	 */
	public void addAllNode(KenNode node) {
		all.add(node);
		cache.add(node);
		if (node.isLeaf())
			return;
		for (int i = 0; i < node.getChildrens().size(); i++) {
			addAllNode((KenNode) node.getChildrens().get(i));
		}
	}

	/**
	 * 实现一级父节点及其子节点之间的切换 分为手动点击切换和自动第一个一级父节点切换
	 * @param pos
	 */
	public void ExpandOrCollapse(int pos) {
		// pos is a visible index into all. After a rebuild, the same index may refer to a
		// different node.
		KenNode kNode = all.get(pos);
		if (kNode != null) {
			kNode.setExplaned(!kNode.isExplaned());
			kNode.setCurrent(true);
		}
		// A leaf only has its expanded flag toggled. A root clears the expanded and current flags
		// of every other root, and a second-level node collapses its other siblings.
		if (kNode == null || kNode.isLeaf()) {
		} else if (kNode.isRoot()) {
			// 根则折叠
			collapseRoot(kNode);
		} else if (kNode.getParent().isRoot()) {
			collapseSecondParent(kNode);
		}
		filterNode();
		notifyDataSetChanged();
	}

	private void collapseRoot(KenNode n) {
		for (KenNode kenNode : rootNodes) {
			if (kenNode != n) {
				kenNode.setExplaned(false);
				kenNode.setCurrent(false);
			}
		}
	}

	private void collapseSecondParent(KenNode n) {
		List<KenNode> args = n.getParent().getChildrens();
		for (KenNode kenNode : args) {
			if (kenNode != n) {
				kenNode.setExplaned(false);
			}
		}
	}

	/**
	 * Roots are always kept. Any other node is kept only when isParentCollapsed() returns false,
	 * and cache order keeps children under their parents.
	 */
	private void filterNode() {
		all.clear();
		for (KenNode kenNode : cache) {
			if (kenNode.isRoot() || !kenNode.isParentCollapsed()) {
				all.add(kenNode);
			}
		}
	}

	/**
	 * @param level 这里是根据level来分级
	 *               1是展开第一级目录，目录1又包含目录1.1 以及目录1.2 2表示展开第二级目录
	 */
	public void setExpandLevel(int level) {
		// For example, with level 2, nodes below level 2 are kept and marked expanded, nodes at
		// level 2 are kept but marked collapsed, and deeper nodes are dropped. This method does
		// not call notifyDataSetChanged, so the caller must refresh the list.
		all.clear();
		for (int i = 0; i < cache.size(); i++) {
			KenNode n = cache.get(i);
			if (n.getLevel() <= level) {
				if (n.getLevel() < level) {
					n.setExplaned(true);
				} else {
					n.setExplaned(false);
				}
				all.add(n);
			}
		}
	}

	/**
	 * @param expand
	 *            展开中代表的图片id
	 * @param collapse
	 *            折叠中代表的图片id
	 */
	public void setCollapseAndExpandIcon(int expand, int collapse) {
		collapseIcon = collapse;
		expandIcon = expand;
	}

	@Override
	public int getCount() {
		return all.size();
	}

	@Override
	public Object getItem(int position) {
		return all.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// While IS_STOP equals "1", every row bind toggles the node at visible position 1 and
		// rebuilds the visible list.
		if(KeyWordPinterface.IS_STOP.equals("1")){
			ExpandOrCollapse(1);
		}
		// A new row is inflated on every call and the recycled view is ignored.
		View inflate = inflater.inflate(R.layout.ken_list_item, null);
		ImageView flagIcon = (ImageView) inflate.findViewById(R.id.Icon);
		TextView tv_listItem = (TextView) inflate.findViewById(R.id.listItem);
		RoundProgressBar tvRightNum = (RoundProgressBar) inflate.findViewById(R.id.rightNum);
		KenNode n = all.get(position);
		int mode = SystemParameter.getInstance(context).getInt("exmaMode", 1);
		if(mode == 2){
			tv_listItem.setTextColor(context.getResources().getColor(R.color.gray_upload));
			if(n.getParent() != null){
			if (n.getParent().isRoot() || !n.isLeaf()) {
				inflate.setBackgroundResource(R.drawable.selector_subject_night);
				inflate.setPadding(0, Util.px2dip(context, 5), 0, Util.px2dip(context, 5));
			}else{
				inflate.setBackgroundResource(R.drawable.selector_ability_assess_night);
				inflate.setPadding(0, Util.px2dip(context, 5), 0, Util.px2dip(context, 5));
			}}else{
				inflate.setBackgroundResource(R.drawable.selector_subject_night);
				inflate.setPadding(0, Util.px2dip(context, 5), 0, Util.px2dip(context, 5));
			}
		}else{
			// In day mode, only leaves whose parent is a non-root node skip the subject selector
			// background.
			if (n == null || n.getParent() == null || n.getParent().isRoot() || !n.isLeaf()) {
				inflate.setBackgroundResource(R.drawable.selector_subject);
				inflate.setPadding(0, Util.px2dip(context, 5), 0, Util.px2dip(context, 5));
			}else{
				inflate.setPadding(0, Util.px2dip(context, 5), 0, Util.px2dip(context, 5));
			}
		}
		if (n != null) {
		// The maximum is set only when the total score is nonzero. Otherwise the progress is
		// forced to 0, which avoids a zero maximum.
		if (n.getTotalScore() != 0) { 
				tvRightNum.setMax(n.getTotalScore());
				tvRightNum.setProgress(n.getRightScore());
			} else {
				tvRightNum.setProgress(0);
			}
			if (n.isLeaf()) {
				flagIcon.setVisibility(View.GONE);
			} else {
				if (n.isRoot()) {
					if(n.isCurrent() && mode == 1){
						inflate.setPadding(0, Util.px2dip(context, 5), 0, Util.px2dip(context, 5));
					}else if (n.isCurrent() && mode == 2) {
						inflate.setPadding(0, Util.px2dip(context, 5), 0, Util.px2dip(context, 5));
					}
				} 
				// setApostropheLocation is only reached for non-leaf nodes, so leaf titles keep
				// the layout's width limit.
				setApostropheLocation(tv_listItem, n);
				if (n.isExplaned()) {
					if (expandIcon != -1) {
						flagIcon.setImageResource(expandIcon);
					}
				} else {
					if (collapseIcon != -1) {
						flagIcon.setImageResource(collapseIcon);
					}
				}
			}
		
			tv_listItem.setText(n.getTitle());
		}
		if (n != null && !n.isLeaf() && !n.isRoot()) {
			// Inner parent nodes are indented 35 px per level. For example, a level-2 node gets 70
			// px. This replaces the padding set earlier.
			inflate.setPadding(n.getLevel() * 35, Util.px2dip(context, 5), 0, Util.px2dip(context, 5));
		}
		// A root with no children is a leaf without a parent and keeps the padding above.
		if(n != null && n.isLeaf() && n.getParent() != null && !n.getParent().isRoot()){
			// Leaves under a non-root parent are indented 17 px per level. For example, a level-3
			// leaf gets 51 px.
			inflate.setPadding(n.getLevel() * 17, Util.px2dip(context, 5), 0, Util.px2dip(context, 5));
		}	
		return inflate;
	}
	
	/**
	 * Limits the title width to 11 ems for root nodes and 9 ems for all other nodes.
	 */
	private void setApostropheLocation(TextView tv_listItem,KenNode n){
		if(n.isRoot()){
			tv_listItem.setMaxEms(11);
		}else{
			tv_listItem.setMaxEms(9);
		}
		return;
	}

	/**
	 * The position refers to the visible list, so the result matches the row the user tapped.
	 */
	public KenNode getNode(int position) {
		return all.get(position);
	}
}
