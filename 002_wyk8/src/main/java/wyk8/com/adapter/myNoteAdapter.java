/*
 * Binds ChapterNote rows into a list, with a recycled ViewHolder per row. Each bind reads the
 * stored mode, sets colours and icon for it, then sets the title and count, so a recycled row
 * never keeps the other mode's look.
 */
package wyk8.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import wyk8.com.activity.R;
import wyk8.com.entity.ChapterNote;
import wyk8.com.util.SystemParameter;

/**
 * Chapters that hold notes, each with the number of noted questions. The look follows the stored
 * "exmaMode" (2 is night), read on every bind.
 */
public class myNoteAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<ChapterNote> cnList;

	public myNoteAdapter(Context context, List<ChapterNote> cnList) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.cnList = cnList;
	}

	@Override
	public int getCount() {
		return cnList.size();
	}

	@Override
	public Object getItem(int position) {
		return cnList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Defaults to 1 when unset; only 2 picks the night branch.
		int mode = SystemParameter.getInstance(context).getInt("exmaMode", 1);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.mynotelist, null);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.verselistItem);
			holder.tvTotal = (TextView) convertView.findViewById(R.id.verselistTotal);
			holder.ivIcon = (ImageView) convertView.findViewById(R.id.verseIcon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both branches set all three views, which a recycled row needs, since it may last have
		// been drawn in the other mode.
		if (mode == 2) {
			holder.tvTitle.setTextColor(context.getResources().getColor(R.color.gray_upload));
			holder.tvTotal.setTextColor(context.getResources().getColor(R.color.gray_upload));
			holder.ivIcon.setImageResource(R.drawable.listicon_night);
		} else {
			holder.tvTitle.setTextColor(context.getResources().getColor(R.color.chart_text_color));
			holder.tvTotal.setTextColor(context.getResources().getColor(R.color.master_degree_none));
			holder.ivIcon.setImageResource(R.drawable.grayarrows);
		}
		ChapterNote cn = cnList.get(position);
		holder.tvTitle.setText(cn.getChapterName());
		// 如 " (共3题)"
		holder.tvTotal.setText(" (共" + cn.getTestTotal() + "题)");
		return convertView;
	}

	class ViewHolder {
		TextView tvTitle;// 章节名称
		TextView tvTotal;// 笔记题数
		ImageView ivIcon;// 箭头
	}
}
