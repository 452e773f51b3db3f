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
import wyk8.com.config.CommonAPinterface;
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
		// The list holds each distinct row TextView once, in the order getView first meets them.
		// setChooseText looks them up by this index, so an index matches a list position only
		// while each row keeps its own TextView.
		if (!textViews.contains(chooseTxt)) {
			textViews.add(chooseTxt);
		}
		chooseTxt.setText(mlist.get(position).getC_name());
		chooseTxt.setGravity(Gravity.CENTER);
		// notify once the last row has been bound
		if (position == (getCount() - 1)) {
			// Sent on every bind of the last position, so the handler can get message 1 more than
			// once.
			dbHandler.sendEmptyMessage(1);
		}
		return convertView;
	}

	/**
	 * Both indices must already be in textViews, or get throws IndexOutOfBoundsException. The row
	 * at temp is greyed first, so if temp equals position that row ends white.
	 */
	public void setChooseText(int position) {
		textViews.get(CommonAPinterface.temp).setTextColor(
				Color.rgb(128, 128, 128));
		textViews.get(position).setTextColor(Color.rgb(255, 255, 255));
	}

}
