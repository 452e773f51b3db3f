/*
 * Lists exam provinces as rows, each with a centered name and a radio button checked from the
 * PCInfoName's selected flag. The exam mode is read once in the constructor, so the styling stays
 * the same while this adapter lives. The chooselist_item layout is reused, with a ViewHolder
 * cached in the row tag.
 */
package wyk8.com.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

import wyk8.com.activity.R;
import wyk8.com.entity.PCInfoName;
import wyk8.com.util.SystemParameter;

/********************
 * Description:选择考试省份
 ********************
 */
public class ProvinceAdapter extends BaseAdapter {
    private Context mcontext;
    private List<PCInfoName> mlist;
    private LayoutInflater inflater;
    /**
     * The "exmaMode" value, fixed at construction; a value of 2 selects the night background and
     * green text.
     */
    private int mode;
    public ProvinceAdapter(Context mcontext, List<PCInfoName> mlist) {
        super();
        this.mcontext = mcontext;
        this.mlist = mlist;
        inflater = LayoutInflater.from(mcontext);
        mode = SystemParameter.getInstance(mcontext).getInt("exmaMode", 1);
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PCInfoName myTemp = mlist.get(position);

        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.chooselist_item, null);
            viewHolder.chooseTxt = (TextView) convertView
                    .findViewById(R.id.choosetxt);
            viewHolder.chooseRad = (RadioButton) convertView
                    .findViewById(R.id.chooseRad);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The mode cannot change during the adapter's life, so every row, new or recycled, gets
        // the same styling. Day mode keeps the layout's own colors.
        if (mode == 2) {
            convertView.setBackgroundResource(R.drawable.selector_myext_night);
            viewHolder.chooseTxt.setTextColor(mcontext.getResources().getColor(R.color.text_green));
            viewHolder.chooseRad.setBottom(R.drawable.selector_radio_night);
        }
        viewHolder.chooseTxt.setText(myTemp.getPCInfoName());
        viewHolder.chooseTxt.setGravity(Gravity.CENTER);
        // Each bind sets the button's id to the row position, for example 0 for the first
        // province.
        viewHolder.chooseRad.setId(position);
        // The checked state is restored from the data on every bind, so recycled rows show the
        // right selection.
        viewHolder.chooseRad.setChecked(myTemp.getPCInSelectedState());

        return convertView;
    }

    class ViewHolder {
        TextView chooseTxt;
        RadioButton chooseRad;
    }

}
