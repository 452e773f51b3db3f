/*
 * Shows a subject/chapter/paper tree as an expandable list and opens practice screens from its
 * leaves. The constructor styles the list and installs a click handler. It then builds TopicNode
 * objects from the flat resource list with initNodRoot and passes the roots to a new
 * TopicRefineTreeAdapter through initNode. Clicking a leaf shows one of three dialogs, chosen by
 * the lock, done and grasp flags. The dialog buttons start ExamForPickOutActivity with the node's
 * paper. The positions list is shared with the caller and collects each toggled position, which
 * controlCollapse replays.
 */
package wyk8.com.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import wyk8.com.activity.ExamForPickOutActivity;
import wyk8.com.activity.R;
import wyk8.com.adapter.TopicRefineTreeAdapter;
import wyk8.com.entity.TopicNode;
import wyk8.com.entity.TopicNodeResource;
import wyk8.com.util.AlertDialogHelper;
import wyk8.com.util.ToastHelper;
import wyk8.com.util.VailableHelper;

/**
 * 增长知识树的ListView
 * 
 */
public class PickOutOfTreeListView extends ListView {

	/**
	 * This always refers to this view itself; the constructor assigns it.
	 */
	private ListView treelist = null;
	private TopicRefineTreeAdapter ta = null;
	private TextView tv_exeIn;// 考试按钮
	private TextView tv_hardIn;// 疑难题
	/**
	 * Holds the dialog that was shown most recently; the button listeners dismiss whatever this
	 * field holds at click time.
	 */
	public AlertDialogHelper mdialog;
	private Context context;
	/**
	 * Only the single-button dialogs pass this on, as the "C_id" extra; the two-button dialog does
	 * not send it.
	 */
	private String C_ID;
	/**
	 * 记住展开的章
	 */
	private List<Integer> positions = new ArrayList<Integer>();


	public PickOutOfTreeListView(Context c, List<TopicNodeResource> data,String C_ID,List<Integer> positions) {
		super(c);
		this.context = c;
		// The caller's list is kept by reference, so positions recorded on click are visible to
		// the caller as well.
		this.positions = positions;
		this.C_ID=C_ID;
		treelist = this;
		treelist.setFocusable(false);
		treelist.setVerticalScrollBarEnabled(false);
		treelist.setFadingEdgeLength(0);
		treelist.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
				AbsListView.LayoutParams.FILL_PARENT));
		treelist.setDrawSelectorOnTop(false);
		treelist.setSelector(R.drawable.selector_subject);
		treelist.setCacheColorHint(0);
		treelist.setDivider(getResources().getDrawable(R.drawable.chapter_session_devider));
		treelist.setFastScrollEnabled(true);
		treelist.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TopicNode n = ((TopicRefineTreeAdapter) parent.getAdapter())
						.getNode(position);
				// The three checks are independent rather than else-if, so a leaf whose parent is
				// a root both opens a dialog and toggles.
				if (n.isLeaf()) {// 子节点
					judgePaperState(context, parent, position, n);
				}
				if (!n.isRoot()) {
					if (n.getParent().isRoot()) {// 章 展开或者关闭
						((TopicRefineTreeAdapter) parent.getAdapter())
								.ExpandOrCollapse(position);
						// Every toggle appends, so a row toggled twice is listed twice, and
						// controlCollapse then toggles it twice.
						positions.add(position);
					}
				}
				if (n.isRoot()) {//科目
					// The lock flag is compared as a string: "1" shows the locked toast, and any
					// other value expands or collapses.
					if(n.getIsLock().equals("1")) {
						ToastHelper.showTost(context, context.getString(R.string.chapter_lock), Toast.LENGTH_SHORT);
					} else {
						((TopicRefineTreeAdapter) parent.getAdapter())
						.ExpandOrCollapse(position);
						positions.add(position);
					}
				}
			}

			private void judgePaperState(Context context,
					AdapterView<?> parent, int position, TopicNode n) {
				// A locked paper only shows a toast; it opens no dialog and toggles no row.
				if (n.getIsLock().equals("1")) {// 检查节上锁
					ToastHelper.showTost(context, context.getString(R.string.paper_lock), Toast.LENGTH_SHORT);
				} else {
					// 试卷状态
					if(VailableHelper.isEmptyString(n.getIsDone())) {//没有做过
						createDoneDialog(context, n);
					} else {
						// 试卷状态--点掌握（isGrasp属性，1---掌握，0---没掌握）
						if (n.getIsGrasp().equals("1")) {//掌握
							createCompletelyDialog(context, n);
						} else {//没掌握
							createUnCompletelyDialog(context, n);
						}
						((TopicRefineTreeAdapter) parent.getAdapter())
						.ExpandOrCollapse(position);
					}
				}
			}

			private void createDoneDialog(Context context, final TopicNode n) {
				View contentView = LayoutInflater.from(context).inflate(
						R.layout.dialog_pickout, null);
				mdialog = new AlertDialogHelper(context);
				TextView tv_content = (TextView) contentView
						.findViewById(R.id.tv_content);
				TextView tv_title = (TextView) contentView
						.findViewById(R.id.tv_dialog_title);
				tv_exeIn = (TextView) contentView.findViewById(R.id.tv_ExeIn);
				// The title is the first three characters of the parent's title followed by the
				// paper name, so the parent title needs at least three characters.
				tv_title.setText(n.getParent().getTitle().subSequence(0, 3)
						+ n.getSubjectPager().getPager_name());
				tv_content.setText("本套试卷您还没有练习过哦！");
				tv_exeIn.setText("进入练习");
				mdialog.setContentView(contentView);
				mdialog.showAlertDialog();
				// Listeners are attached after tv_exeIn is reassigned above, so they bind to this
				// dialog's button.
				set1ListenersWithDialog(n);
				setBgListener(mdialog);
			}

			private void createUnCompletelyDialog(Context context,
					final TopicNode n) {
				View contentView = LayoutInflater.from(context).inflate(
						R.layout.dialog_grasp, null);
				TextView tv_title = (TextView) contentView
						.findViewById(R.id.tv_dialog_title);
				// 点掌握弹出框中的文本框
				TextView tv_haveGrasp = (TextView) contentView
						.findViewById(R.id.tv_have_grasped);// 已经掌握的
				TextView tv_obscure = (TextView) contentView
						.findViewById(R.id.tv_obscure);// 模糊的
				TextView tv_unknown = (TextView) contentView
						.findViewById(R.id.tv_unknown);// 完全不会的
				// 设置点掌握弹出框中的文本数据
				tv_haveGrasp.setText(new StringBuilder().append(
						n.getSubjectPager().getIsONELevelCount()).append("题")
						.toString());
				tv_obscure.setText(new StringBuilder().append(
						n.getSubjectPager().getIsTWOLevelCount()).append("题")
						.toString());
				tv_unknown.setText(new StringBuilder().append(
						n.getSubjectPager().getIsTHREELevelCount()).append("题")
						.toString());

				tv_exeIn = (TextView) contentView.findViewById(R.id.tv_ExeIn);
				tv_hardIn = (TextView) contentView.findViewById(R.id.tv_FaultIn);// 疑难点检测--显示未完全掌握的题
				// 点掌握--之已经做过
				mdialog = new AlertDialogHelper(context);
				tv_title.setText(n.getParent().getTitle().subSequence(0, 3)
						+ n.getSubjectPager().getPager_name());
				mdialog.setContentView(contentView);
				mdialog.showAlertDialog();
				// This dialog uses the two-button variant because only this layout sets tv_hardIn.
				setListenersWithDialog(n);
				setBgListener(mdialog);
			}

			private void createCompletelyDialog(final Context context,
					final TopicNode n) {
				View contentView = LayoutInflater.from(context).inflate(
						R.layout.dialog_pickout, null);
				mdialog = new AlertDialogHelper(context);
				TextView tv_content = (TextView) contentView
						.findViewById(R.id.tv_content);
				TextView tv_title = (TextView) contentView
						.findViewById(R.id.tv_dialog_title);
				tv_exeIn = (TextView) contentView.findViewById(R.id.tv_ExeIn);
				tv_title.setText(n.getParent().getTitle().subSequence(0, 3)
						+ n.getSubjectPager().getPager_name());
				tv_content.setText("恭喜，本套您已完全掌握");
				tv_exeIn.setText("再练一次");
				mdialog.setContentView(contentView);
				mdialog.showAlertDialog();
				set1ListenersWithDialog(n);
				setBgListener(mdialog);
			}
		});
		// The tree is built with the default icons (-1) and expand level 0.
		initNode(c, initNodRoot(data), true, -1, -1, 0);
	}

	/**
	 * Returns the roots: nodes whose parent id matches no node's id. Example: A(parent 0),
	 * B(parent A), C(parent B) gives one root, A. If a cur id repeats, the last entry's data
	 * replaces the earlier one but keeps the first entry's place, because LinkedHashMap keeps
	 * insertion order when a key is put again.
	 */
	public List<TopicNode> initNodRoot(List<TopicNodeResource> data) {
		// 所有的可显示节点 包括根节点
		List<TopicNode> nodes = new ArrayList<TopicNode>();
		// 获得根节点
		List<TopicNode> roots = new ArrayList<TopicNode>();
		// 单列节点集合
		LinkedHashMap<String, TopicNode> nodesCol = new LinkedHashMap<String, TopicNode>();
		for (int i = 0; i < data.size(); i++) {
			TopicNodeResource nodeData = data.get(i);
			TopicNode node = new TopicNode(nodeData.getTitle(), nodeData.getValue(),
					nodeData.getParentId(), nodeData.getCurId(),nodeData.getIsDone(), nodeData.getPager(),nodeData.getIsLock(),
					nodeData.getIsGrasp());//具体的试卷信息pager
			nodesCol.put(node.getCurId(), node);
		}
		Set<String> keys = nodesCol.keySet();
		Collection<TopicNode> cn = nodesCol.values();
		for (Iterator<TopicNode> it = cn.iterator(); it.hasNext();) {// 决定哪些是父节点，哪些是子节点
			TopicNode node = it.next();
			if (!keys.contains(node.getParentId())) {// 该节点的父节点不在该集合中，即为根节点
				roots.add(node);
			}
			nodes.add(node);
		}
		// 构建树节点
		for (int i = 0; i < nodes.size(); i++) {
			TopicNode node = nodes.get(i);
			for (int j = i + 1; j < nodes.size(); j++) {
				TopicNode n = nodes.get(j);
				// 父节点是nodes中的一节点
				if (n.getParentId().equals(node.getCurId())) {
					node.addNode(n);
					n.setParent(node);
				} else if (n.getCurId().equals(node.getParentId())) {
					n.addNode(node);
					node.setParent(n);
				}
			}
		}
		return roots;
	}

	/**
	 * Builds a new adapter each time it is called; -1 for either icon id selects listicon_pressed
	 * or listicon.
	 */
	public void initNode(Context c, List<TopicNode> mData,
			boolean flag, int tree_ex_id, int tree_ec_id, int level) {
		ta = new TopicRefineTreeAdapter(c, mData);
		int tree_ex_id_, tree_ec_id_;
		if (tree_ex_id == -1)
			tree_ex_id_ = R.drawable.listicon_pressed;
		else
			tree_ex_id_ = tree_ex_id;
		if (tree_ec_id == -1)
			tree_ec_id_ = R.drawable.listicon;
		else
			tree_ec_id_ = tree_ec_id;
		ta.setCollapseAndExpandIcon(tree_ex_id_, tree_ec_id_);
		ta.setExpandLevel(level);
		setAdapter(ta);
	}

	/**
	 * Single-button variant: starts examType 0 with the parent's title as the subject name, C_ID,
	 * and the paper when it is not null.
	 */
	private void set1ListenersWithDialog(final TopicNode node) {
		tv_exeIn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mdialog.dismissAlertDialog();
				Intent intent =new Intent(context,ExamForPickOutActivity.class);
				intent.putExtra("examType", 0);
				intent.putExtra("currentSubjectName", node.getParent().getTitle());//当前科目
				intent.putExtra("C_id",C_ID);
				if (node.getSubjectPager() != null) {
					intent.putExtra("currentPager", node.getSubjectPager());
				}
				context.startActivity(intent);
				treelist.setEnabled(true);
			}
		});
	}


	/**
	 * Two-button variant: tv_exeIn starts examType 0 and tv_hardIn starts examType 1.
	 * createUnCompletelyDialog must have set tv_hardIn first.
	 */
	private void setListenersWithDialog(final TopicNode node) {
		tv_exeIn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mdialog.dismissAlertDialog();
				Intent intent =new Intent(context,ExamForPickOutActivity.class);
				intent.putExtra("examType", 0);
				intent.putExtra("currentSubjectName", node.getParent().getTitle());//当前科目
				if (node.getSubjectPager() != null) {
					intent.putExtra("currentPager", node.getSubjectPager());
				}
				context.startActivity(intent);
				 treelist.setEnabled(true);// 解除锁定
			}
		});
		tv_hardIn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mdialog.dismissAlertDialog();
				Intent intent =new Intent(context,ExamForPickOutActivity.class);
				intent.putExtra("examType", 1);
				intent.putExtra("currentSubjectName", node.getParent().getTitle());//当前科目
				if (node.getSubjectPager() != null) {
					intent.putExtra("currentPager", node.getSubjectPager());
				}
				context.startActivity(intent);
				 treelist.setEnabled(true);// 解除锁定
			}
		});
	}

	/**
	 * 通知TreeListView数据的刷新
	 */
	public void notifyTreeListView() {
		ta.notifyDataSetChanged();
	}

	/**
	 * 获得TreeListView
	 */
	public PickOutOfTreeListView getTreeListView() {
		return (PickOutOfTreeListView) treelist;
	}
	
	/**
	 * 折叠
	 */
	public void controlCollapse() {
		// Toggles each recorded position once, in the order recorded; the list is not cleared, so
		// a second call repeats the same toggles.
		for (Integer position : positions) {
			((TopicRefineTreeAdapter) getAdapter())
			.ExpandOrCollapse(position);
		}
	}
	
	/**
	 * Clicking the dialog's background layout dismisses the dialog.
	 */
	public void setBgListener(final AlertDialogHelper dialogHelper) {
		dialogHelper.getLl_bg().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogHelper.dismissAlertDialog();
			}
		});
	}
}
