/*
 * Shows a list of strings as rows, each with a centered label and a radio button. Each button is
 * checked from a Boolean list that runs parallel to the strings. Every getView call inflates a
 * fresh row and reads the exam mode, so no row view is recycled.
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
import wyk8.com.util.SystemParameter;

public class PwdQuesAdapter extends BaseAdapter {


	private Context mcontext;
	private LayoutInflater inflater;
	private List<String> mlist;
	/**
	 * Matched to mlist by index. It must be at least as long as mlist, or getView throws
	 * IndexOutOfBoundsException; a null entry fails when it is unboxed for setChecked.
	 */
	private List<Boolean> isCheckedLists;

	public PwdQuesAdapter(Context mcontext, List<String> mlist,
			List<Boolean> CheckedLists) {
		super();
		this.mcontext = mcontext;
		this.mlist = mlist;
		this.inflater = LayoutInflater.from(mcontext);
		this.isCheckedLists = CheckedLists;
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
		int mode = SystemParameter.getInstance(mcontext).getInt("exmaMode",
				1);
		// convertView is ignored, so each call builds a new row with no leftover state, at the
		// cost of inflating every time.
		View v = inflater.inflate(R.layout.chooselist_item, null);
		TextView chooseTxt = (TextView) v.findViewById(R.id.choosetxt);
		RadioButton chooseRad = (RadioButton) v
				.findViewById(R.id.chooseRad);
		RelativeLayout.LayoutParams paramsTxt = (RelativeLayout.LayoutParams) chooseTxt.getLayoutParams();
		chooseTxt.setLayoutParams(paramsTxt);
		RelativeLayout.LayoutParams paramsRad = (RelativeLayout.LayoutParams) chooseRad.getLayoutParams();
		chooseRad.setLayoutParams(paramsRad);
		chooseTxt.setText(mlist.get(position));
		// Mode 1 gives dark grey text; any other value gives green.
		if(mode == 1) {
            chooseTxt.setTextColor(Color.parseColor("#333333"));
		} else {
            chooseTxt.setTextColor(mcontext.getResources().
                    getColor(R.color.text_green));
        }
		chooseTxt.setGravity(Gravity.CENTER);
		chooseRad.setId(position);
		chooseRad.setChecked(isCheckedLists.get(position));
		return v;
	}
}
