/*
 * Turns a tree of Node roots into the flat row list a ListView needs, and keeps that list in step
 * with expand and collapse taps. The constructor walks the tree once. After that, setExpandLevel
 * and ExpandOrCollapse only filter that walk by each node's expand flag, so row order always
 * follows the tree. getPager updates paper rows in place, and getView draws a row from the node's
 * kind, its level and the stored exmaMode setting.
 */
package wyk8.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import wyk8.com.activity.R;
import wyk8.com.entity.Node;
import wyk8.com.entity.SubjectPager;
import wyk8.com.util.SystemParameter;

/**
 * Flattens the chapter / section / paper tree of TreeListView into rows (layout list_item).
 * cache holds every node in depth-first order, all only the rows now shown.
 */
public class TreeAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<Node> rootNodes;
	/**
	 * Every position passed to getNode, getItem and getView indexes this list, so it must be
	 * rebuilt before the view is told to refresh.
	 */
	private List<Node> all = new ArrayList<Node>();
	/**
	 * Filled once by the constructor and never changed afterwards; every filter starts again from
	 * this list.
	 */
	private List<Node> cache = new ArrayList<Node>();
	/**
	 * -1 means no icon was set, and getView then leaves the layout's own image on chapter rows.
	 */
	private int expandIcon = -1;
	private int collapseIcon = -1;
	/**
	 * "0" for the chapter / paper tree, "1" for the chapter / section / paper tree.
	 */
	private String isFromChapter;

	public TreeAdapter(Context context, List<Node> rootNodes, String isFromChapter) {
		this.context = context;
		this.rootNodes = rootNodes;
		this.isFromChapter = isFromChapter;
		inflater = LayoutInflater.from(context);
		// Until a filter runs, every node is a row, whatever its expand flag says.
		for (int i = 0; i < rootNodes.size(); i++) {
			addNode(rootNodes.get(i));
		}
	}

	private void addNode(Node n) {
		// A parent goes in before its children (pre-order): a root A with children A1 and A2 gives
		// A, A1, A2.
		all.add(n);
		cache.add(n);
		for (int i = 0; i < n.getChildrens().size(); i++) {
			addNode(n.getChildrens().get(i));
		}
	}

	/**
	 * @param expand 展开时的图标
	 * @param collapse 折叠时的图标
	 */
	public void setCollapseAndExpandIcon(int expand, int collapse) {
		expandIcon = expand;
		collapseIcon = collapse;
	}

	/**
	 * Shows the nodes down to the given level; those above it are expanded, those at it collapsed.
	 */
	public void setExpandLevel(int level) {
		// Does not call notifyDataSetChanged, so the caller must refresh the list afterwards. With
		// level 1, roots become expanded, level-1 nodes are shown collapsed and deeper nodes are
		// dropped.
		all.clear();
		for (Node n : cache) {
			if (n.getLevel() <= level) {
				n.setExplaned(n.getLevel() < level);
				all.add(n);
			}
		}
	}

	/**
	 * Toggles the node at the shown position. Opening a root or a second-level node closes its
	 * siblings, so one branch stays open at those levels.
	 */
	public void ExpandOrCollapse(int position) {
		Node n = all.get(position);
		// Leaves have nothing to open, so a tap on a paper row changes nothing here.
		if (n == null || n.isLeaf()) {
			return;
		}
		n.setExplaned(!n.isExplaned());
		// Roots share rootNodes, and level-1 nodes share their root's child list. From level 2
		// down the list is null, so those nodes toggle on their own. Closed siblings keep their
		// children's flags, so reopening one brings back its open sub-branches.
		List<Node> siblings = n.isRoot() ? rootNodes : (n.getParent().isRoot() ? n.getParent().getChildrens() : null);
		if (siblings != null) {
			for (Node s : siblings) {
				if (s != n) {
					s.setExplaned(false);
				}
			}
		}
		// A node stays only if no ancestor is collapsed, and walking cache keeps tree order. For
		// example, collapsing root A hides A1 and A1's papers but keeps root B.
		all.clear();
		for (Node c : cache) {
			if (c.isRoot() || !c.isParentCollapsed()) {
				all.add(c);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Takes the papers finished since the tree was built: the paper nodes with the same id get
	 * the new pager and its done flag. The caller then redraws.
	 */
	public void getPager(List<SubjectPager> pagers) {
		// Every pager is checked against every node. Only nodes that already hold a pager can
		// match, so a chapter with the same id is left untouched.
		for (SubjectPager p : pagers) {
			for (Node n : cache) {
				if (n.getSubjectPager() != null && n.getCurId().equals(p.getPager_id())) {
					n.setSubjectPager(p);
					n.setIsDone(p.getIsDone());
				}
			}
		}
	}

	public Node getNode(int position) {
		return all.get(position);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// Read on every bind, so a mode switch shows as soon as the list is redrawn; 1 is the day
		// look and any other value the dimmed one.
		int mode = SystemParameter.getInstance(context).getInt("exmaMode", 1);
		View view = inflater.inflate(R.layout.list_item, null);
		ImageView flagIcon = (ImageView) view.findViewById(R.id.Icon);
		TextView tvItem = (TextView) view.findViewById(R.id.listItem);
		TextView tvTotal = (TextView) view.findViewById(R.id.listTotal);
		LinearLayout llTotal = (LinearLayout) view.findViewById(R.id.ll_total);
		TextView tvCount = (TextView) view.findViewById(R.id.total_count);
		Node n = all.get(position);

		int textColor = context.getResources().getColor(mode == 1 ? R.color.chart_text_color : R.color.gray_upload);
		int totalColor = context.getResources().getColor(mode == 1 ? R.color.master_degree_none : R.color.gray_upload);
		tvItem.setTextColor(textColor);
		tvTotal.setTextColor(totalColor);
		tvCount.setTextColor(totalColor);
		tvItem.setText(n.getTitle());
		if (n.getSubjectPager() != null) {
			// 试卷：做过的显示已交卷图标
			if (n.getIsDone() != null) {
				flagIcon.setImageResource(R.drawable.ic_hand_papered);
			} else {
				flagIcon.setImageResource(mode == 1 ? R.drawable.ic_will_hand_paper : R.drawable.ic_will_hand_paper_night);
			}
			tvTotal.setVisibility(View.GONE);
			llTotal.setVisibility(View.VISIBLE);
			// Paper rows show value in the ll_total box instead of the bracketed question-count
			// text.
			tvCount.setText(n.getValue());
		} else {
			// 章或节：题数及展开/折叠图标
			if ("0".equals(isFromChapter)) {
				// Roots get a wider title limit than deeper rows: 11 or 13 ems depending on the
				// tree kind, and 9 for all other rows.
				tvItem.setMaxEms(n.isRoot() ? 11 : 9);
			} else {
				tvItem.setMaxEms(n.isRoot() ? 13 : 9);
			}
			llTotal.setVisibility(View.GONE);
			// A null or empty value hides the count text, so a chapter without a total shows only
			// its title.
			if (n.getValue() != null && n.getValue().length() > 0) {
				tvTotal.setVisibility(View.VISIBLE);
				tvTotal.setText(" (共" + n.getValue() + "题)");
			} else {
				tvTotal.setVisibility(View.GONE);
			}
			int icon = n.isExplaned() ? expandIcon : collapseIcon;
			if (icon != -1) {
				flagIcon.setImageResource(icon);
			}
		}
		// Indent grows with depth: level 0 gets none and level 2 gets 90 pixels of left padding.
		view.setPadding(n.getLevel() * 45, 0, 0, 0);
		return view;
	}
}
