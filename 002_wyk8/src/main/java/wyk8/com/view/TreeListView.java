/*
 * A ListView that turns a flat list of NodeResource records into a collapsible chapter tree, shows
 * it through a TreeAdapter and sends taps either to expand/collapse or into ExamActivity. The
 * constructor reads the saved exam mode (1 gives day styling, any other value night styling),
 * styles the list, links nodes by id in initNodRoot and passes the roots to initNode. Before
 * ExamActivity starts from a leaf, that leaf is stored in Util.node. Leaves with a non-null done
 * flag first get a dialog whose two buttons choose examType 0 or 1. notifyTreeListView reuses the
 * adapter created by initNode, so it relies on the constructor having run.
 */
package wyk8.com.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import wyk8.com.activity.ExamActivity;
import wyk8.com.activity.R;
import wyk8.com.adapter.TreeAdapter;
import wyk8.com.config.KeyWordPinterface;
import wyk8.com.entity.Node;
import wyk8.com.entity.NodeResource;
import wyk8.com.entity.SubjectPager;
import wyk8.com.util.AlertDialogHelper;
import wyk8.com.util.SystemParameter;
import wyk8.com.util.ToastHelper;
import wyk8.com.util.Util;

@SuppressLint("ViewConstructor")
public class TreeListView extends ListView {

	/**
	 * Alias of this view, assigned in the constructor, so every treelist call acts on this
	 * ListView.
	 */
	private ListView treelist = null;
	private TreeAdapter ta = null;

	/**
	 * Drawable ids for the expanded and collapsed icons, chosen from the mode by initNode and
	 * notifyTreeListView.
	 */
	private int tree_ex_id_;
	private int tree_ec_id_;
	private RelativeLayout rlDialog;
	private TextView tv_exeIn, tv_faultIn;
	public AlertDialogHelper mdialog;
	private Context context;

	private ArrayList<Node> roots;

	/**
	 * Read once in the constructor; notifyTreeListView takes its own mode argument and leaves this
	 * field unchanged, so dialog backgrounds keep following the value read here.
	 */
	private int mode;

	/**
	 * @param flag not used
	 */
	public TreeListView(final Context context, List<NodeResource> res, String flag) {
		super(context);
		this.context = context;
		treelist = this;
		// 这里两个，一个是白天，一个夜间(这里似乎是适配两个界面）

		SharedPreferences systemParameter = SystemParameter.getInstance(context);

		// The key must match the stored spelling exactly; when nothing is stored the default 1
		// selects day styling.
		mode = systemParameter.getInt("exmaMode", 1);
		treelist.setFocusable(false);
		//隐藏滚动条
		treelist.setVerticalScrollBarEnabled(false);
		//设置渐变高度为0
		treelist.setFadingEdgeLength(0);
		//设置它的高度和宽度尺寸
		treelist.setLayoutParams(new AbsListView.LayoutParams(-1, -1));
		//设置默认选择为假
		treelist.setDrawSelectorOnTop(false);
		//缓存颜色提示设为透明
		treelist.setCacheColorHint(0);
		//全部的快速滚动启动
		treelist.setFastScrollEnabled(true);
		if (mode == 1) {
			treelist.setDivider(getResources().getDrawable(R.drawable.chapter_session_devider));
			treelist.setDividerHeight(1);
			treelist.setSelector(R.drawable.selector_subject);
		} else {
			//设置分割线
			treelist.setDivider(getResources().getDrawable(R.color.shadow));
			//设置分割线的高度
			treelist.setDividerHeight(1);
			//setSelector是为Item设置被选择时的背景图片
			treelist.setSelector(R.drawable.selector_ability_assess_night);
		}
		//列表框级别点击的监听
		treelist.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				buttonItemClick(parent, position);
			}
		});
		List<Node> temp = initNodRoot(res);
		// Passing -1 for both icon ids selects the mode's default icons; expand level 0 is handed
		// to the adapter, and the hasCheckBox flag is not read by initNode.
		initNode(context, temp, true, -1, -1, 0);
	}

	//初始化目录节点
	public List<Node> initNodRoot(List<NodeResource> res) {

		List<Node> nodes = new ArrayList<Node>();
		roots = new ArrayList<Node>();
		//使用LinkHashMap而不是HashMap，因为前者是有序的哈希表，而后者是无序的哈希表
		LinkedHashMap<String, Node> map = new LinkedHashMap<String, Node>();
		for (int i = 0; i < res.size(); i++) {
			NodeResource nr = res.get(i);
			Node node = new Node(nr.getTitle(), nr.getValue(), nr.getParentId(),
					nr.getCurId(), nr.getIsDone(), nr.getPager());
			// A repeated curId replaces the earlier node but keeps the first insertion position,
			// because LinkedHashMap ordering follows the first put of a key.
			map.put(node.getCurId(), node);

		}

		Set<String> set = map.keySet();
		Collection<Node> col = map.values();
		Iterator<Node> it = col.iterator();

		while (it.hasNext()) {
			Node n = it.next();
			// A node whose parentId matches no loaded curId becomes a root, so orphaned records
			// appear at top level instead of being dropped.
			if (!set.contains(n.getParentId())) {
				roots.add(n);// 遍历 先把所有的根节点找出来
			}
			nodes.add(n);
		}
		// 然后的所有节点找到与父节点连起来，这样二次循环把所有的子节点与父节点做一个绑定，返回给节点数据集合
		for (int i = 0; i < nodes.size(); i++) {
			Node n = nodes.get(i);
			// Each unordered pair is visited once, so both directions are tested: with A(cur 1)
			// and B(parent 1), B becomes A's child whether B comes after A (first branch) or
			// before it (second branch).
			for (int j = i + 1; j < nodes.size(); j++) {
				Node m = nodes.get(j);
				if (m.getParentId().equals(n.getCurId())) {
					n.addNode(m);
					m.setParent(n);
				} else if (m.getCurId().equals(n.getParentId())) {
					m.addNode(n);
					n.setParent(m);
				}
			}
		}

		// Returns the roots field itself, which is rebuilt on each call.
		return roots;
	}

	// 初始化适配器及展开/折叠图标
	public void initNode(Context context, List<Node> root, boolean hasCheckBox,
						 int tree_ex_id, int tree_ec_id, int expandLevel) {
		ta = new TreeAdapter(context, root, KeyWordPinterface.IS_FROM_CHAPTER);
		if (mode == 1) {
			tree_ex_id_ = (tree_ex_id == -1 ? R.drawable.listicon_pressed : tree_ex_id);
			tree_ec_id_ = (tree_ec_id == -1 ? R.drawable.listicon : tree_ec_id);
		} else {
			tree_ex_id_ = (tree_ex_id == -1 ? R.drawable.listicon_pressed_night : tree_ex_id);
			tree_ec_id_ = (tree_ec_id == -1 ? R.drawable.listicon_night : tree_ec_id);
		}
		//设置折叠扩展的图标
		ta.setCollapseAndExpandIcon(tree_ex_id_, tree_ec_id_);
		//设置展开级别
		ta.setExpandLevel(expandLevel);
		// The adapter is attached only after icons and expand level are set, so the first draw
		// already uses them.
		setAdapter(ta);
	}

	private void buttonItemClick(AdapterView<?> parent, int position) {
		TreeAdapter adapter = (TreeAdapter) parent.getAdapter();
		Node currentClickNode = adapter.getNode(position);
		if (currentClickNode.isLeaf()) {
			// A leaf at level 1 only shows a toast and opens nothing.
			if(currentClickNode.getLevel() ==1) {
				ToastHelper.showTost(context,"对不起，该节下没有试卷！",Toast.LENGTH_LONG);
			} else {
				// A non-null done flag leads to the choice dialog; a null flag opens practice
				// directly with examType 0.
				if (null != currentClickNode.getIsDone()) {
					Util.node = currentClickNode;
					// The list stays disabled while the dialog is up; it is re-enabled only inside
					// the two button handlers.
					treelist.setEnabled(false);
					LayoutInflater inflater = LayoutInflater.from(context);
					View dialog_view = inflater.inflate(R.layout.dialog_skip, null);
					tv_exeIn = (TextView) dialog_view.findViewById(R.id.tv_ExeIn);
					tv_faultIn = (TextView) dialog_view.findViewById(R.id.tv_FaultIn);
					rlDialog = (RelativeLayout) dialog_view.findViewById(R.id.rl_dialog);
					if(mode==1){

						rlDialog.setBackgroundResource(R.drawable.dialog_white_bg);
						// 40dp of padding on each side, converted to pixels for the current screen
						// density.
						rlDialog.setPadding(Util.dip2px(context,40), Util.dip2px(context,40), Util.dip2px(context,40), Util.dip2px(context,40));
					}else{
						rlDialog.setBackgroundResource(R.drawable.dialog_black_bg);
						rlDialog.setPadding(Util.dip2px(context,40), Util.dip2px(context,40), Util.dip2px(context,40), Util.dip2px(context,40));
					}
					mdialog = new AlertDialogHelper(context);
					mdialog.setContentView(dialog_view);
					mdialog.showAlertDialog();
					// Must follow the findViewById calls above, because the listeners attach to
					// the freshly inflated tv_exeIn and tv_faultIn.
					setListenersWithDialog(currentClickNode);
				} else {
					//没做过，进入章节练习界面，根据改点击情况，从哪里开始做题
					Intent intent = new Intent(context,ExamActivity.class);
					// Same extras as the first dialog button: whereFrom 1 with examType 0.
					intent.putExtra("whereFrom", 1);
					intent.putExtra("examType", 0);
					// getParent() is only set when the leaf's parent was among the loaded
					// resources. A leaf with no loaded parent gets no subject name.
					if (null != currentClickNode.getParent()) {
						intent.putExtra("currentSubjectName", currentClickNode.getParent().getTitle());
					}
					if (null != currentClickNode.getSubjectPager()) {
						intent.putExtra("currentPager", currentClickNode.getSubjectPager());
					}
					// Util.node is set before startActivity so it already holds this leaf when the
					// activity is launched.
					Util.node = currentClickNode;
					context.startActivity(intent);
				}
			}
		} else {
			// Non-leaf rows only toggle their children; no activity is started.
			adapter.ExpandOrCollapse(position);
		}
	}

	/**
	 * 为dialog添加监听器
	 * @param node
	 */
	private void setListenersWithDialog(final Node node) {
		// First dialog button: the same launch as an undone leaf, with examType 0.
		tv_exeIn.setOnClickListener(new  OnClickListener() {
			@Override
			public void onClick(View v) {
				mdialog.dismissAlertDialog();
				Intent intent = new Intent(context,ExamActivity.class);
				intent.putExtra("whereFrom", 1);
				intent.putExtra("examType", 0);
				if (null != node.getParent()) {
					intent.putExtra("currentSubjectName", node.getParent().getTitle());
				}
				if (null != node.getSubjectPager()) {
					intent.putExtra("currentPager", node.getSubjectPager());
				}
				context.startActivity(intent);
				treelist.setEnabled(true);
			}
		});
		// Second dialog button: identical to the first except examType 1.
		tv_faultIn.setOnClickListener(new  OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mdialog.dismissAlertDialog();
				Intent intent = new Intent(context,ExamActivity.class);
				intent.putExtra("whereFrom", 1);
				intent.putExtra("examType", 1);
				if (null != node.getParent()) {
					intent.putExtra("currentSubjectName", node.getParent().getTitle());
				}
				if (null != node.getSubjectPager()) {
					intent.putExtra("currentPager", node.getSubjectPager());
				}
				context.startActivity(intent);
				treelist.setEnabled(true);
			}
		});
	}

	// 刷新界面：切换日夜模式图标并更新试卷
	public void notifyTreeListView(List<SubjectPager> pagers, int mode) {
		// Styling follows the argument, not the stored mode field, so a day/night switch can be
		// applied without rebuilding the tree.
		if(mode == 1) {
			tree_ex_id_ = R.drawable.listicon_pressed;
			tree_ec_id_ = R.drawable.listicon;
			treelist.setDivider(getResources().getDrawable(R.drawable.chapter_session_devider));
			treelist.setDividerHeight(1);
			treelist.setSelector(R.drawable.selector_subject);
		} else {
			tree_ex_id_ = R.drawable.listicon_pressed_night;
			tree_ec_id_ = R.drawable.listicon_night;
			treelist.setDivider(getResources().getDrawable(R.color.shadow));
			treelist.setDividerHeight(1);
			treelist.setSelector(R.drawable.selector_ability_assess_night);
		}
		ta.setCollapseAndExpandIcon(tree_ex_id_, tree_ec_id_);
		// New pagers go into the existing adapter, and notifyDataSetChanged redraws rows with the
		// new icons and data.
		ta.getPager(pagers);
		ta.notifyDataSetChanged();
	}

	public TreeListView getTreeListView() {
		// The cast always matches because treelist was set to this in the constructor.
		return (TreeListView) treelist;
	}
}
