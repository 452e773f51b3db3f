/*
 * Fills a list of per-question-type timing rows from ChapterOrComprehensiveView items. Each row
 * shows the type name, the average seconds spent per question, and a fixed suggested pace chosen
 * by matching the type name. A nightModel value passed once to the constructor picks between two
 * text colors for every row.
 */
package wyk8.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import wyk8.com.activity.R;
import wyk8.com.entity.ChapterOrComprehensiveView;

public class ChapterScoreAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ChapterOrComprehensiveView> list;
	private Context context;
	/**
	 * The nightModel value is fixed for the adapter's life: 2 gives the gray night colors, and any
	 * other value gives the chart colors.
	 */
	public ChapterScoreAdapter(Context mcontext,List<ChapterOrComprehensiveView> list,int nightModel){
		inflater=LayoutInflater.from(mcontext);
		this.context=mcontext;
		this.list=list;
		this.nightModel=nightModel;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	private int nightModel;//1是白天模式
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled through the holder kept in the view tag, so colors and text are reset
		// on every bind rather than only when a row is first inflated.
		ViewHolder holder;
		if (convertView==null) {
			holder=new ViewHolder();
			convertView=inflater.inflate(R.layout.chapterscorelist, null);
			holder.verseListName=(TextView) convertView.findViewById(R.id.tv_type_name);
			holder.verseListSpeed=(TextView) convertView.findViewById(R.id.tv_test_speed);
			holder.verseListSuggestSpeed=(TextView) convertView.findViewById(R.id.tv_suggest_speed);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		if(nightModel==2){
			holder.verseListName.setTextColor(context.getResources().getColor(R.color.gray_upload));
			holder.verseListSpeed.setTextColor(context.getResources().getColor(R.color.gray_upload));
			holder.verseListSuggestSpeed.setTextColor(context.getResources().getColor(R.color.gray_upload));
		}else{
			holder.verseListName.setTextColor(context.getResources().getColor(R.color.chart_text_color));
			holder.verseListSpeed.setTextColor(context.getResources().getColor(R.color.chart_text_color));
			holder.verseListSuggestSpeed.setTextColor(context.getResources().getColor(R.color.chart_text_color));
		}
		holder.verseListName.setText(list.get(position).getTypeName());
		// The zero check runs before the integer division. A dash shows when no questions are
		// done or when the truncated average is 0, e.g. 5 seconds over 8 questions.
		if (list.get(position).getTypeDoneNum()==0 || list.get(position).getTypeTotalTime()/list.get(position).getTypeDoneNum() == 0) {
			holder.verseListSpeed.setText("-");
		}else {
			// The shown value uses float division and then rounds. For example, 125 seconds over
			// 10 questions gives 12.5, which shows as 13秒/题.
			int speedValue = Math.round((float) list.get(position).getTypeTotalTime() / list.get(position).getTypeDoneNum());
			holder.verseListSpeed.setText(speedValue + "秒/题");
		}
		if("单选题".equals(list.get(position).getTypeName())){ // 单选题30秒
			holder.verseListSuggestSpeed.setText("30秒/题");
		}else if("多选题".equals(list.get(position).getTypeName())){ // 多选题60秒
			holder.verseListSuggestSpeed.setText("60秒/题");
		}else if("判断题".equals(list.get(position).getTypeName())){
			holder.verseListSuggestSpeed.setText("60秒/题");
		}else if("案例分析".equals(list.get(position).getTypeName())){
			holder.verseListSuggestSpeed.setText("660秒/题");
		}else{
			holder.verseListSuggestSpeed.setText("60秒/题");
		}
		return convertView;
	}
	class ViewHolder{
		TextView verseListName;   //科目名称
		TextView verseListSpeed;  //测试答题速度
		TextView verseListSuggestSpeed;  //建议答题速度
	}
}
