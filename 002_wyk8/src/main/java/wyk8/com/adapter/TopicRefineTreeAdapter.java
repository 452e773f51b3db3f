package wyk8.com.adapter;

import android.content.Context;
import android.graphics.Color;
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
import wyk8.com.config.KeyWordPinterface;
import wyk8.com.entity.TopicNode;

/**
 *
 * This class is a concrete implementation of <code>android.widget.BaseAdapter</code>
 * The class shows a tree of topic nodes as an expandable list
 *
 */

public class TopicRefineTreeAdapter extends BaseAdapter {

    /**
     * To create the view based on layout XML file
     */
    private LayoutInflater lif;

    /**
     * This attribute is to store the context of the current activity
     */
    private Context con;

    /**
     * This attribute is a list of root nodes of the tree
     */
    private List<TopicNode> rootNodes;

    /**
     * This attribute is the list of currently shown nodes of the tree
     */
    private List<TopicNode> all = new ArrayList<TopicNode>();

    /**
     * This attribute stores all nodes of the tree, including hidden ones
     */
    private List<TopicNode> cache = new ArrayList<TopicNode>();

    /**
     * This attribute stores the expand icon drawable resource of the node, the default value is set
     * to -1
     */
    private int expandIcon = -1;

    /**
     * This attribute stores the collapse icon drawable resource of the node, the default value is
     * set to -1
     */
    private int collapseIcon = -1;

    /**
     * Only declared here; no code in this class reads or writes it.
     */
    boolean hasCheckBox;

    /**
     * This constructor defines the rootNodes and the context of the current activity
     *
     * @param con
     *            the context of the current activity
     * @param rotNodes
     *            a list of root node of the tree
     */
    public TopicRefineTreeAdapter(Context con, List<TopicNode> rotNodes) {
        this.con = con;
        this.rootNodes = rotNodes;
        // The constructor fills both lists with every node in depth-first order, parent before
        // children, so all starts with the whole tree shown.
        lif = (LayoutInflater) this.con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < rotNodes.size(); i++) {
            addNode(rotNodes.get(i));
        }
    }

    /**
     * This method adds a node and its descendants into the all and cache list
     *
     * @param n
     *            a node in the tree
     */
    public void addNode(TopicNode n) {
        // Order matters: filterNode and setExpandLevel rebuild all by scanning cache in this
        // order, which keeps each child right after its parent.
        all.add(n);
        cache.add(n);
        if (!n.isLeaf()) {
            List<TopicNode> cs = n.getChildrens();
            for (int i = 0; i < cs.size(); i++) {
                addNode(cs.get(i));
            }
        }
    }

    /**
     * This method sets the collapse and expand icons used for the nodes
     *
     * @param ex
     *            the icon shown for an expanded node
     * @param co
     *            the icon shown for a collapsed node
     */
    public void setCollapseAndExpandIcon(int ex, int co) {
        this.collapseIcon = co;
        this.expandIcon = ex;
    }

    /**
     * This method switch node from expand to collapse, vice versa
     *
     * @param position
     *            the location/ID of the current node
     */
    public void ExpandOrCollapse(int position) {
        // position indexes the shown list all, not cache, so it shifts as nodes are expanded or
        // hidden.
        TopicNode n = all.get(position);
        if (n != null && !n.isLeaf()) {
            n.setExplaned(!n.isExplaned());
            // Accordion behaviour: opening or closing a root collapses the other roots, and a
            // second-level node collapses its siblings; deeper nodes leave their siblings alone.
            if (n.isRoot()) {
                collapseRoot(n);
            } else {
                if (n.getParent().isRoot()) {
                    collapseSecondParent(n);
                }
            }
            filterNode();
            notifyDataSetChanged();
        }

    }

    /**
     * Collapse the sibling nodes of the current node
     *
     * @param n
     *            the node of the tree
     */
    private void collapseSecondParent(TopicNode n) {
        // Assumes the parent is set; only called from ExpandOrCollapse after isRoot is false.
        List<TopicNode> childrens = n.getParent().getChildrens();
        for (TopicNode node : childrens) {
            if (node != n) {
                node.setExplaned(false);
            }
        }
    }

    /**
     * Collapse all root nodes other than the current node
     *
     * @param n
     *            the node of the tree node
     */
    private void collapseRoot(TopicNode n) {
        for (int i = 0; i < rootNodes.size(); i++) {
            if (rootNodes.get(i) != n) {
                rootNodes.get(i).setExplaned(false);
            }
        }
    }

    /**
     * Show the nodes up to the given level, expanding those above it
     *
     * @param i
     *            the number of level
     */
    public void setExpandLevel(int i) {
        // For example, with i equal to 1, nodes at levels 0 and 1 are shown, level 0 is expanded
        // and level 1 collapsed; deeper nodes are hidden.
        all.clear();
        for (int j = 0; j < cache.size(); j++) {
            TopicNode n = cache.get(j);
            if (n.getLevel() <= i) {
                if (n.getLevel() < i) {
                    n.setExplaned(true);
                } else {
                    n.setExplaned(false);
                }
                all.add(n);
            }
        }
    }

    /**
     * This method is to show the root nodes and the nodes whose parents are expanded
     */
    public void filterNode() {
        // Roots always stay in the list; other nodes are kept only when isParentCollapsed is
        // false.
        all.clear();
        for (int i = 0; i < cache.size(); i++) {
            TopicNode n = cache.get(i);
            if (!n.isParentCollapsed() || n.isRoot()) {
                all.add(n);
            }
        }
    }

    /**
     *
     * @return the number of shown nodes on the tree
     */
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

        // While IS_STOP is "1", every row drawn toggles the node at position 1 and rebuilds all,
        // so this changes the list during layout and needs at least two shown nodes.
        if (KeyWordPinterface.IS_STOP.equals("1")) {
            ExpandOrCollapse(1);
        }
        // A new row is inflated every time; convertView is never reused.
        View view = lif.inflate(R.layout.list_item, null);
        ImageView flagIcon = (ImageView) view.findViewById(R.id.Icon);
        TextView tv_listItem = (TextView) view.findViewById(R.id.listItem);
        TextView tv_listTotal = (TextView) view.findViewById(R.id.listTotal);
        ImageView iv_lock = (ImageView) view.findViewById(R.id.paper_locked);

        LinearLayout total = (LinearLayout) view.findViewById(R.id.ll_total);
        TextView tv_total_count = (TextView) view.findViewById(R.id.total_count);

        TopicNode n = all.get(position);

        if (n != null) {
            if (n.isLeaf()) {
                flagIcon.setImageResource(R.drawable.leaf_icon);
                tv_listTotal.setVisibility(View.GONE);
                tv_total_count.setText(n.getValue());

                if (n.getIsGrasp().equals("1")) {
                    tv_listItem.setTextColor(Color.parseColor("#73b202"));
                }
                // Checked after isGrasp so that the locked grey colour wins over the grasp colour.
                if (n.getIsLock().equals("1")) {
                    tv_listItem.setTextColor(Color.parseColor("#999999"));
                    iv_lock.setVisibility(View.VISIBLE);
                }
            } else {

                setApostropheLocation(tv_listItem, n);
                tv_listTotal.setVisibility(View.VISIBLE);
                total.setVisibility(View.GONE);
                // Only locked roots get the grey look; locked inner nodes show the normal expand
                // or collapse icon.
                if (n.isRoot() && n.getIsLock().equals("1")) {
                    flagIcon.setImageResource(R.drawable.grayarrows);
                    tv_listItem.setTextColor(Color.parseColor("#999999"));
                    tv_listTotal.setTextColor(Color.parseColor("#999999"));
                    iv_lock.setVisibility(View.VISIBLE);
                } else {
                    if (n.isExplaned()) {
                        // -1 means no icon was set with setCollapseAndExpandIcon, so the layout
                        // default is kept.
                        if (expandIcon != -1)
                            flagIcon.setImageResource(expandIcon);
                    } else {
                        if (collapseIcon != -1)
                            flagIcon.setImageResource(collapseIcon);
                    }
                }
            }
            tv_listItem.setText(n.getTitle());
        }

        // Indents 45 px for each level, for example 90 px at level 2; n is used here even when the
        // null check above failed.
        view.setPadding(n.getLevel() * 45, 0, 0, 0);
        return view;
    }

    /**
     * Set the title length based on the depth of the node on the tree
     *
     * @param tv_listItem
     *            the view showing the title
     * @param n
     *            the node whose title is shown
     */
    private void setApostropheLocation(TextView tv_listItem, TopicNode n) {
        // The title width in ems depends on the global IS_FROM_CHAPTER flag and the depth: roots
        // get 11 when it is "0", otherwise 13, and all other nodes get 9.
        if (KeyWordPinterface.IS_FROM_CHAPTER.equals("0")) {
            if (n.isRoot()) {
                tv_listItem.setMaxEms(11);
            } else {
                tv_listItem.setMaxEms(9);
            }
        } else {
            if (n.isRoot()) {
                tv_listItem.setMaxEms(13);
            } else {
                tv_listItem.setMaxEms(9);
            }
        }
    }

    /**
     * This method gets the shown node at the given location
     *
     * @param position
     *            the location of the node on the tree
     * @return the node at that location
     */
    public TopicNode getNode(int position) {
        return all.get(position);
    }
}
