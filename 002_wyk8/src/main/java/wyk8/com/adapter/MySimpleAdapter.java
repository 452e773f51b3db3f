/*
 * Binds SubjectType entries to single-TextView rows that show each entry's name, and highlights
 * one chosen row. Each bound row TextView is remembered, with its current position in its tag, so
 * setChooseText can recolor every bound row at once without rebinding. getView also applies the
 * stored choice to rows bound later. After the last position is bound, the given Handler receives
 * message 1.
 */
package wyk8.com.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import wyk8.com.activity.R;
import wyk8.com.entity.SubjectType;

/**
 * @Description: 科目列表adapter
 */
public class MySimpleAdapter extends BaseAdapter {

	private List<SubjectType> mlist;
	private Context mcontext;
	private LayoutInflater inflater;
	private List<TextView> textViews;
	private Handler dbHandler;
	/**
	 * -1 means no row is chosen yet. While it stays negative, getView leaves the text color alone,
	 * so rows keep their layout color or an earlier one.
	 */
	private int chosenPosition = -1;

	public MySimpleAdapter(Context mcontext, List<SubjectType> mlist,
			Handler dbHandler) {
		super();
		this.mcontext = mcontext;
		this.mlist = mlist;
		inflater = LayoutInflater.from(mcontext);
		textViews = new ArrayList<TextView>();
		this.dbHandler = dbHandler;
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
		TextView chooseTxt = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.left_subject_item, null);
			chooseTxt = (TextView) convertView.findViewById(R.id.choosetxt);
		} else {
			chooseTxt = (TextView) convertView.findViewById(R.id.choosetxt);
		}
		// The list holds each distinct row TextView once; its tag holds the position it shows now.
		if (!textViews.contains(chooseTxt)) {
			textViews.add(chooseTxt);
		}
		chooseTxt.setTag(position);
		if (chosenPosition >= 0) {
			chooseTxt.setTextColor(position == chosenPosition ? Color.rgb(255, 255, 255)
					: Color.rgb(128, 128, 128));
		}
		chooseTxt.setText(mlist.get(position).getC_name());
		chooseTxt.setGravity(Gravity.CENTER);
		// notify once the last row has been bound
		if (position == (getCount() - 1)) {
			// This fires every time the last position is bound, so scrolling back to the end sends
			// the message again.
			dbHandler.sendEmptyMessage(1);
		}
		return convertView;
	}

	/**
	 * The row at position is shown white and the other bound rows grey.
	 */
	public void setChooseText(int position) {
		// The choice is stored so that rows bound later, for example after scrolling, get the same
		// highlight in getView.
		chosenPosition = position;
		for (TextView tv : textViews) {
			tv.setTextColor(((Integer) tv.getTag()) == position ? Color.rgb(255, 255, 255)
					: Color.rgb(128, 128, 128));
		}
	}

}
