/*
 * Shows question-bank packages as rows, each with a centered name and a radio button whose checked
 * state mirrors the PackageStyle's selected flag. The exam mode is read once, when the adapter is
 * built, so night styling stays fixed for the adapter's lifetime. Rows are recycled through a
 * ViewHolder kept in the tag, and the margin changes happen only when a row is inflated.
 */
package wyk8.com.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import wyk8.com.activity.R;
import wyk8.com.entity.PackageStyle;
import wyk8.com.util.SystemParameter;

/**
 * @Description: 选择题库列表Adapter
 */
public class PackageStyleAdapter extends BaseAdapter {
    private List<PackageStyle> list;
    private Context context;
    private LayoutInflater inflater;
    /**
     * A snapshot of "exmaMode" taken in the constructor; a value of 2 selects night styling.
     */
    private int model;

    public PackageStyleAdapter(Context context, List<PackageStyle> list) {
        super();
        this.list = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        model = SystemParameter.getInstance(context).getInt("exmaMode", 1);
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PackageStyle myPackageStyle = list.get(position);

        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.chooselist_item, null);
            viewHolder.tvChoose = (TextView) convertView.findViewById(R.id.choosetxt);
            viewHolder.rbChooseButton = (RadioButton) convertView.findViewById(R.id.chooseRad);

            // The margins live in the layout params, which stay with a recycled row, so zeroing
            // them once at inflation is enough.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewHolder.tvChoose.getLayoutParams();
            lp.leftMargin = 0;
            viewHolder.tvChoose.setLayoutParams(lp);
            lp = (RelativeLayout.LayoutParams) viewHolder.rbChooseButton.getLayoutParams();
            lp.rightMargin = 0;
            viewHolder.rbChooseButton.setLayoutParams(lp);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvChoose.setText(list.get(position).getPackageStyleObj().getPackage_name());
        viewHolder.tvChoose.setTextColor(Color.parseColor("#999999"));
        viewHolder.tvChoose.setGravity(Gravity.CENTER);
        // After this call the button's id equals its row position, for example 3 for the fourth
        // package.
        viewHolder.rbChooseButton.setId(position);
        // A focusable child inside a ListView row stops the row itself from getting item clicks,
        // so the button is made non-focusable.
        viewHolder.rbChooseButton.setFocusable(false);
        // The checked state comes from the data on every bind, so a recycled button never keeps
        // another package's check.
        viewHolder.rbChooseButton.setChecked(list.get(position).getPackageSelectedState());

        // The grey set above is the day color. Night mode overrides it with green and also swaps
        // the row background.
        if (model == 2) {
            convertView.setBackgroundResource(R.drawable.selector_myext_night);
            viewHolder.tvChoose.setTextColor(context.getResources().getColor(R.color.text_green));
        }
        return convertView;
    }

    class ViewHolder {
        TextView tvChoose;
        RadioButton rbChooseButton;
    }
}
