/*
 * Fills chapter rows with a chapter name, a question count and an arrow icon, styled for day or
 * night. The exam mode is read from SystemParameter on every getView call, so a mode change shows
 * as soon as rows are rebound, without building a new adapter. A ViewHolder kept in the row's tag
 * caches the three child views, so recycled rows skip the lookups.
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
import wyk8.com.entity.SubjectChapter;
import wyk8.com.util.SystemParameter;

public class MyVerseAdapter extends BaseAdapter {

    private Context mcontext;
    private List<SubjectChapter> mdata;
    private LayoutInflater inflater;
    /**
     * Holds the last value read from "exmaMode". A value of 2 selects night styling; any other
     * value, including the default 1, selects day styling.
     */
    private int mode;

    public MyVerseAdapter(Context mcontext, List<SubjectChapter> mdata) {
        super();
        this.mcontext = mcontext;
        this.mdata = mdata;
        this.inflater = LayoutInflater.from(mcontext);
    }

    @Override
    public int getCount() {
        return mdata.size();
    }

    @Override
    public Object getItem(int position) {

        return mdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The mode is read for each row rather than once in the constructor, so each bind reflects
        // the current mode.
        mode = SystemParameter.getInstance(mcontext).
                getInt("exmaMode", 1);
        ViewHolder viewHolder = null;
        SubjectChapter item = mdata.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.verse_item, null);

            viewHolder.verseListItem = (TextView) convertView
                    .findViewById(R.id.verselistItem);
            viewHolder.verseListTotal = (TextView) convertView
                    .findViewById(R.id.verselistTotal);

            viewHolder.verseIcon = (ImageView) convertView.findViewById(R.id.verseIcon);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (mode == 2) {
            viewHolder.verseListItem.setTextColor(mcontext.getResources().
                    getColor(R.color.gray_upload));
            viewHolder.verseListTotal.setTextColor(mcontext.getResources().
                    getColor(R.color.gray_upload));
            viewHolder.verseIcon.setImageResource(R.drawable.listicon_night);
            // First, last and middle rows get different backgrounds. In a one-row list, position 0
            // is also the last row, but the first check wins, so that row gets the first-row
            // background.
            if (position == 0) {
                convertView.setBackgroundResource(R.drawable.selector_databg4_night);
            } else if (position == (mdata.size() - 1)) {
                convertView.setBackgroundResource(R.drawable.selector_databg2_night);
            } else {
                convertView.setBackgroundResource(R.drawable.selector_databg3_night);
            }
        } else {
            viewHolder.verseListItem.setTextColor(mcontext.getResources().
                    getColor(R.color.chart_text_color));
            viewHolder.verseListTotal.setTextColor(mcontext.getResources().
                    getColor(R.color.master_degree_none));
            viewHolder.verseIcon.setImageResource(R.drawable.grayarrows);
            if (position == 0) {
                convertView.setBackgroundResource(R.drawable.selector_databg1);
            } else if (position == (mdata.size() - 1)) {
                convertView.setBackgroundResource(R.drawable.selector_databg3);
            } else {
                convertView.setBackgroundResource(R.drawable.selector_databg2);
            }
        }

        // Text is set on every bind because a recycled row still carries the previous chapter's
        // values.
        viewHolder.verseListItem.setText(item.getChapter_name());
        // Shows the chapter's question count: a count of 12 gives " (共12题)", twelve questions in
        // total.
        viewHolder.verseListTotal.setText(" (共"+item.getChapterRows()+"题)");

        return convertView;
    }

    /**
     * Holds the child views, found once when the row is inflated and kept in the row's tag.
     */
    class ViewHolder{
        TextView verseListItem;
        TextView verseListTotal;
        ImageView verseIcon;
    }
}
