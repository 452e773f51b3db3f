/*
 * Shows the knowledge-point tree as a ListView that is its own list. The constructor styles it,
 * adds a non-selectable legend header for the three mastery levels, turns the flat NodeResource
 * list into linked KenNode trees and hands the roots to a KenTreeAdapter. Because the header takes
 * position 0, item clicks subtract one before asking the adapter for a node and toggling it. Day
 * or night styling comes from the stored "exmaMode" value, and the header's divider image is
 * hidden on OS releases newer than 4.2.2.
 */
package wyk8.com.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import wyk8.com.activity.R;
import wyk8.com.adapter.KenTreeAdapter;
import wyk8.com.entity.KenNode;
import wyk8.com.entity.NodeResource;
import wyk8.com.util.SystemParameter;

/**
 * 知识点树状列表
 */
public class KenTreeListView extends ListView {

	/**
	 * Only ever set to this same view; kept so the constructor and getTreeListView can refer to
	 * it.
	 */
	private ListView kentreelist = null;
	/**
	 * Created in initNode from the constructor, so notifyTreeListView and the click listener rely
	 * on the constructor having finished.
	 */
	private KenTreeAdapter kta = null;
	private TextView tv_none_graph;
	private TextView tv_none_degree;
	private TextView tv_basic_graph;
	private TextView tv_basic_degree;
	private TextView tv_perfect_graph;
	private TextView tv_perfect_degree;
	private LinearLayout llHeadList;
	private ImageView iv_divider;
	
	private String version;			// 系统版本
	private String baseVersion;		// 基准版本
	
	/**
	 * 知识点树状列表构造函数
	 * @param context
	 * @param res 知识点结点
	 */
	public KenTreeListView(Context context, List<NodeResource> res) {
		super(context);
		kentreelist = KenTreeListView.this;
		kentreelist.setFocusable(false); // 属性决定了listview里面的button和checkbox也获取不到焦点
		kentreelist.setVerticalScrollBarEnabled(false);
		kentreelist.setFadingEdgeLength(0); // 滑动到边界是否表现的阴影
		kentreelist.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		kentreelist.setDrawSelectorOnTop(false);
		
		View view = LayoutInflater.from(context).inflate(R.layout.assessment_ken_option_list_head, null);
		llHeadList = (LinearLayout) view.findViewById(R.id.ll_list_head);
		tv_none_graph = (TextView) view.findViewById(R.id.tv_none_graph);
		tv_none_degree = (TextView) view.findViewById(R.id.tv_none_master);
		tv_basic_graph = (TextView) view.findViewById(R.id.tv_basic_master_graph);
		tv_basic_degree = (TextView) view.findViewById(R.id.tv_basic_master_text);
		tv_perfect_graph = (TextView) view.findViewById(R.id.tv_perfect_master_graph);
		tv_perfect_degree = (TextView) view.findViewById(R.id.tv_perfect_master_text);
		iv_divider = (ImageView) view.findViewById(R.id.iv_divider);
		
		// 获取当前系统版本
		version = Build.VERSION.RELEASE;
		// 设置基准版本为4.2.2
		baseVersion = "4.2.2";
		// e.g. release "4.4" compares 4 = 4 then 4 > 2, giving 1 and hiding the divider; "4.2.2"
		// itself gives 0 and keeps it.
		int compareValue = compareVersion(version, baseVersion);
		if(compareValue > 0) {
			iv_divider.setVisibility(View.GONE);
		}
		
		// Added with isSelectable false, which shifts adapter positions by one.
		kentreelist.addHeaderView(view,null,false);
		// mode is read here and again in initNode, both times with the same key and default.
		mode = SystemParameter.getInstance(context).getInt("exmaMode", 1);
		if(mode == 1){
			// 未掌握
			tv_none_graph.setBackgroundColor(getResources().getColor(R.color.chart_text_color));
			tv_none_degree.setTextColor(getResources().getColor(R.color.gray_upload));
			// 基本掌握
			tv_basic_graph.setBackgroundColor(Color.rgb(252,148,3));
			tv_basic_degree.setTextColor(getResources().getColor(R.color.gray_upload));
			// 熟练掌握
			tv_perfect_graph.setBackgroundColor(Color.rgb(115,178,2));
			tv_perfect_degree.setTextColor(getResources().getColor(R.color.gray_upload));
			// 中间条
			iv_divider.setBackgroundDrawable(getResources().getDrawable(R.drawable.chapter_session_devider));
			kentreelist.setDivider(getResources().getDrawable(R.drawable.chapter_session_devider));
			kentreelist.setSelector(android.R.color.transparent);
		}else{
			llHeadList.setBackgroundColor(getResources().getColor(R.color.background_color_light));
			// 未掌握
			tv_none_graph.setBackgroundResource(R.drawable.iv_chapter_degree_none);
			tv_none_degree.setTextColor(getResources().getColor(R.color.master_degree_none));
			// 基本掌握
			tv_basic_graph.setBackgroundResource(R.drawable.iv_chapter_degree_basic);
			tv_basic_degree.setTextColor(getResources().getColor(R.color.master_degree_none));
			// 熟练掌握
			tv_perfect_graph.setBackgroundColor(getResources().getColor(R.color.chart_line_color_night));
			tv_perfect_degree.setTextColor(getResources().getColor(R.color.master_degree_none));
			// 中间条
			iv_divider.setBackgroundDrawable(getResources().getDrawable(R.color.left_menu_unselect));
			kentreelist.setDivider(getResources().getDrawable(R.color.left_menu_unselect));
			kentreelist.setSelector(android.R.color.transparent);
		}
		
		kentreelist.setDividerHeight(1);
		kentreelist.setFastScrollEnabled(true);
		// 设置每个item的点击监听
		kentreelist.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position counts the header, so position - 1 is the adapter index; a null node is
				// ignored.
				KenNode node = kta.getNode(position-1);
				if (null != node) {
					// 更新KenTreeAdapter的数据
					kta.ExpandOrCollapse(position-1);
				}
			}
		});
		
		List<KenNode> root =initNodRoot(res);
		initNode(context, root, true, -1, -1, 0);
	}

	/**
	 * 按数字逐段比较两个点分版本号
	 */
	private static int compareVersion(String v1, String v2) {
		// Segments missing from the shorter string count as 0, so "4.2" equals "4.2.0".
		String[] p1 = v1.split("\\.");
		String[] p2 = v2.split("\\.");
		for (int i = 0; i < Math.max(p1.length, p2.length); i++) {
			int n1 = i < p1.length ? leadingNumber(p1[i]) : 0;
			int n2 = i < p2.length ? leadingNumber(p2[i]) : 0;
			if (n1 != n2) {
				return n1 < n2 ? -1 : 1;
			}
		}
		return 0;
	}

	// 取版本段开头的数字，没有数字时为0
	private static int leadingNumber(String part) {
		int n = 0;
		// Reads at most 9 leading digits, which keeps n within int range; parsing stops at the
		// first non-digit, so "2a" gives 2 and "" gives 0.
		for (int i = 0; i < part.length() && i < 9 && Character.isDigit(part.charAt(i)); i++) {
			n = n * 10 + (part.charAt(i) - '0');
		}
		return n;
	}
	
	/**
	 * 初始化知识点树状列表模型
	 * @param res 知识点结点集合
	 * @return 根结点知识点类结点集合
	 */
	public List<KenNode> initNodRoot(List<NodeResource> res){
		List<KenNode> list = new ArrayList<KenNode>();
		List<KenNode> roots=new ArrayList<KenNode>();
		// Keyed by curId in first-insertion order; a repeated curId replaces the earlier node but
		// keeps its original position.
		LinkedHashMap<String,KenNode> nodemap=new LinkedHashMap<String,KenNode>();
		for(int i=0;i<res.size();i++){
			NodeResource nr = res.get(i);
			KenNode n = new KenNode(nr.getTitle(), nr.getValue(),nr.getParentId(), nr.getCurId(), nr.getIsDone(),nr.getkSection(), nr.getRightScore(), nr.getTotalScore());
			nodemap.put(n.getCurId(), n);
		}
		Set<String> set = nodemap.keySet();
		Collection<KenNode> collections = nodemap.values();
	    Iterator<KenNode> iterator = collections.iterator();
	    while (iterator.hasNext()) {
	        KenNode n = iterator.next();
	        // A node is a root when its parentId matches no curId in the input.
	        if(!set.contains(n.getParentId()))
	        {
	        	roots.add(n);
	        }
			list.add(n);
	    }
	    // Each pair is checked once, linking whichever of the two is the other's parent; children
	    // end up in input order whatever position their parent holds.
	    for (int i = 0; i < list.size(); i++)
		{
			KenNode n = list.get(i);
			for (int j = i + 1; j < list.size(); j++)
			{
				KenNode m = list.get(j);
				if (m.getParentId().equals(n.getCurId()))
				{
					n.addNode(m);
					m.setParent(n);
				} else if (m.getCurId().equals(n.getParentId()))
				{
					m.addNode(n);
					n.setParent(m);
				}
			}
		}
		return roots;
	}
	
	private int mode;
	/**
	 * A tree_ex_id or tree_ec_id of -1 selects the default expanded or collapsed icon for the
	 * current mode; expandLevel is passed straight to the adapter.
	 */
	private void initNode(Context context, List<KenNode> root, boolean hasCheckBox,int tree_ex_id, int tree_ec_id,int expandLevel) {
		kta = new KenTreeAdapter(context, root);
		mode = SystemParameter.getInstance(context).getInt("exmaMode", 1);
		if(mode == 1){
			if(tree_ex_id==-1)
				tree_ex_id=R.drawable.listicon_pressed;
			if(tree_ec_id==-1)
				tree_ec_id=R.drawable.listicon;
			kta.setCollapseAndExpandIcon(tree_ex_id,tree_ec_id);
		}else{
			if(tree_ex_id==-1)
				tree_ex_id = R.drawable.listicon_pressed_night;
			if(tree_ec_id==-1)
				tree_ec_id=R.drawable.listicon_night;
			kta.setCollapseAndExpandIcon(tree_ex_id,tree_ec_id);
		}
		kta.setExpandLevel(expandLevel);
		this.setAdapter(kta);
	}

	/**
	 * 通知数据发生改变
	 */
	public void notifyTreeListView(){
		kta.notifyDataSetChanged();
	}
	
	/**
	 * @return 返回ListView
	 */
	public KenTreeListView getTreeListView(){
		return (KenTreeListView)kentreelist;
	}
}
