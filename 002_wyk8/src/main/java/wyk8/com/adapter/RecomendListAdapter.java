/*
 * Lists chapter sections, each row showing a trimmed section name, a status label and an arrow
 * icon, styled for day or night. The exam mode is read on every getView call. Each section's
 * isFinish flag chooses both the label and the title color. Backgrounds depend on the row's place
 * in the list, and a ViewHolder in the row tag caches the child views.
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
import wyk8.com.entity.ChapterInfo;
import wyk8.com.util.SystemParameter;

public class RecomendListAdapter extends BaseAdapter {

    private Context mcontext;
    private List<ChapterInfo> mdata;
    private LayoutInflater inflater;
    /**
     * Holds the last "exmaMode" value read: 1 selects day styling and anything else selects night
     * styling.
     */
    private int mode;

    public RecomendListAdapter(Context mcontext, List<ChapterInfo> mdata) {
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
        mode = SystemParameter.getInstance(mcontext).
                getInt("exmaMode", 1);
        ViewHolder viewHolder = null;
        ChapterInfo item = mdata.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.fau_har_item, null);

            viewHolder.verseListItem = (TextView) convertView
                    .findViewById(R.id.verselistItem);
            viewHolder.verseListTotal = (TextView) convertView
                    .findViewById(R.id.verselistTotal);

            viewHolder.verseIcon = (ImageView) convertView.findViewById(R.id.verseIcon);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.verseListItem.setText(repJie(item.getSectionName()));
        // An isFinish of "1" shows "(共5题)", five questions in total. Any other value shows
        // "(已完成)", completed.
        if (item.getIsFinish().equals("1")) {
            viewHolder.verseListTotal
                    .setText("(共5题)");

        } else {
            viewHolder.verseListTotal.setText("(已完成)");
        }
        // In day mode, rows flagged "1" get the regular text color and the rest are greyed. In
        // night mode, "1" rows are grey and the rest use another color. The count label is grey in
        // both modes.
        if (mode == 1) {
            if (item.getIsFinish().equals("1")) {
                viewHolder.verseListItem.setTextColor(mcontext.getResources().
                        getColor(R.color.chart_text_color));
            } else {
                viewHolder.verseListItem.setTextColor(mcontext.getResources().
                        getColor(R.color.gray_upload));
            }
            viewHolder.verseListTotal.setTextColor(mcontext.getResources().
                    getColor(R.color.gray_upload));
            viewHolder.verseIcon.setImageResource(R.drawable.grayarrows);
            // First, last and middle rows get different backgrounds. A one-row list takes the
            // first-row background because position 0 is checked first.
            if (position == 0) {
                convertView.setBackgroundResource(R.drawable.selector_databg1);
            } else if (position == (mdata.size() - 1)) {
                convertView.setBackgroundResource(R.drawable.selector_databg3);
            } else {
                convertView.setBackgroundResource(R.drawable.selector_databg2);
            }
        } else {
            if (item.getIsFinish().equals("1")) {
                viewHolder.verseListItem.setTextColor(mcontext.getResources().
                        getColor(R.color.gray_upload));
            } else {
                viewHolder.verseListItem.setTextColor(mcontext.getResources().
                        getColor(R.color.master_degree_none));
            }
            viewHolder.verseListTotal.setTextColor(mcontext.getResources().
                    getColor(R.color.gray_upload));
            viewHolder.verseIcon.setImageResource(R.drawable.listicon_night);
            if (position == 0) {
                convertView.setBackgroundResource(R.drawable.selector_databg4_night);
            } else if (position == (mdata.size() - 1)) {
                convertView.setBackgroundResource(R.drawable.selector_databg2_night);
            } else {
                convertView.setBackgroundResource(R.drawable.selector_databg3_night);
            }
        }

        return convertView;
    }

    // strips the leading section label up to "节" and the character after it
    private String repJie(String jie) {
        // For example, "第一节 概述" has "节" at index 2, so the substring starts at index 4 and yields
        // "概述". Without "节", indexOf returns -1 and only the first character is dropped. If "节" is
        // the last character, the start index passes the end and substring throws.
        String result = jie.substring(jie.indexOf("节") + 2, jie.length());
        return result.trim();
    }

    /**
     * Caches the three child views found at inflation, so recycled rows skip the lookups.
     */
    class ViewHolder {
        TextView verseListItem;
        TextView verseListTotal;
        ImageView verseIcon;
    }
}
