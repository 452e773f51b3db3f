/*
 * Lists note search results, each row showing a chapter name and the note text. The exam mode is
 * read on each getView call. A ViewHolder in the row tag caches the two TextViews for recycled
 * rows.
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
import wyk8.com.entity.ChapterNote;
import wyk8.com.util.SystemParameter;

public class NoteResultAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Holds the "exmaMode" value: 1 selects day styling and any other value selects night styling.
	 */
	private int NightModel;
	private List<ChapterNote> cnNotes;
	public NoteResultAdapter(Context context,List<ChapterNote> cnNotes){

		inflater=LayoutInflater.from(context);
		this.context=context;
		this.cnNotes=cnNotes;

	}
	@Override
	public int getCount() {
		
		return cnNotes.size();
	}

	@Override
	public Object getItem(int position) {
		
		return  cnNotes.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The mode is read on every call, so a mode change applies when the rows are next rebound.
		NightModel = SystemParameter.getInstance(context).getInt("exmaMode",1);
		ViewHolder viewHolder=null;
		if(convertView==null){
			convertView=inflater.inflate(R.layout.search_result, null);
			viewHolder=new ViewHolder();
			viewHolder.tvChapterTitle=(TextView) convertView.findViewById(R.id.tv_chapter_title);
			viewHolder.tvNoteContent=(TextView) convertView.findViewById(R.id.tv_note_content);
			convertView.setTag(viewHolder);
		}else {
			viewHolder=(ViewHolder) convertView.getTag();
		}
		// The title color is the same in both branches; only the note text switches between the
		// day color and the night color.
		if(NightModel==1){
			viewHolder.tvChapterTitle.setTextColor(context.getResources().getColor(R.color.master_degree_none));
			viewHolder.tvNoteContent.setTextColor(context.getResources().getColor(R.color.chart_text_color));
		}else{
			viewHolder.tvChapterTitle.setTextColor(context.getResources().getColor(R.color.master_degree_none));
			viewHolder.tvNoteContent.setTextColor(context.getResources().getColor(R.color.chart_text_color_night));
		}

		// Both texts are rebound on each call, so a recycled row never shows an earlier note.
		viewHolder.tvChapterTitle.setText(cnNotes.get(position).getChapterName());
		viewHolder.tvNoteContent.setText(cnNotes.get(position).getNoteContent());
		return convertView;
	}
	class ViewHolder {
		TextView tvChapterTitle;//笔记标题
		TextView tvNoteContent;//笔记内容
	}
}
