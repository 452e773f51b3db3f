/*
 * Renders a list of ColligateInfo papers: a status icon, the paper name, the total score and the
 * question count. The icon is chosen from the isFinish string, with a night or day variant picked
 * by nightModel (2 means night). In night mode, fixed gray text colors are applied. Views are
 * recycled through a ViewHolder stored in each row's tag.
 */
package wyk8.com.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import wyk8.com.activity.R;
import wyk8.com.entity.ColligateInfo;

public class ColligateAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ColligateInfo> mdata;
	private Context mcontext;
	private String subjectString;
	private int nightModel;
	/**
	 * subjectString is only stored. nightModel is set only here, so every row in one adapter uses
	 * the same mode.
	 */
	public ColligateAdapter(Context context, List<ColligateInfo> data, String subjectString, int nightModel) {
		mcontext = context;
		mdata = data;
		this.nightModel = nightModel;
		this.subjectString = subjectString;
		inflater = LayoutInflater.from(mcontext);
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
		ColligateInfo colligateInfo = mdata.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.colligate_list, null);
			holder.verseIcon = (ImageView) convertView.findViewById(R.id.verseIcon);
			holder.verseListTitle = (TextView) convertView.findViewById(R.id.verselistTitle);
			holder.verseListName = (TextView) convertView.findViewById(R.id.verselistName);
			holder.verseListScore = (TextView) convertView.findViewById(R.id.total_score);
			holder.verseListNumber = (TextView) convertView.findViewById(R.id.total_number);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The isFinish value is compared as text. "1" shows the will-hand-paper icon, "0" shows
		// the handed-paper icon, and null or any other value hides the icon. Each branch sets the
		// visibility, so a recycled row never keeps a stale icon.
		if (String.valueOf(1).equals(colligateInfo.getIsFinish())) {
			holder.verseIcon.setVisibility(View.VISIBLE);
			if(nightModel == 2){
				holder.verseIcon.setImageDrawable(mcontext.getResources().getDrawable(R.drawable.ic_will_hand_paper_night));
			}else{
				holder.verseIcon.setImageDrawable(mcontext.getResources().getDrawable(R.drawable.ic_will_hand_paper));
			}

		} else if (String.valueOf(0).equals(colligateInfo.getIsFinish())) {
			holder.verseIcon.setVisibility(View.VISIBLE);
			if(nightModel == 2){
				holder.verseIcon.setImageDrawable(mcontext.getResources().getDrawable(R.drawable.ic_hand_prepared_night));
			}else{
				holder.verseIcon.setImageDrawable(mcontext.getResources().getDrawable(R.drawable.ic_hand_papered));
			}
		} else {
			holder.verseIcon.setVisibility(View.GONE);
		}
		// There is no day-mode branch. Day rows keep the layout's own colors, which is consistent
		// because nightModel cannot change after construction.
		if(nightModel == 2){
			holder.verseListTitle.setTextColor(Color.rgb(153, 153, 153));
			holder.verseListScore.setTextColor(Color.rgb(102, 102, 102));
			holder.verseListNumber.setTextColor(Color.rgb(102, 102, 102));
		}
		holder.verseListTitle.setText(colligateInfo.getPaperUserName());
		// The score and count are concatenated into fixed labels. For example, a score of 100
		// shows as 总分：100分.
		holder.verseListScore.setText("总分：" + colligateInfo.getPaperTotalScore() + "分");
		holder.verseListNumber.setText("总题数：" + colligateInfo.getPaperTotalNum()
				+ "题");
		return convertView;
	}

	class ViewHolder {
		TextView verseListName;
		TextView verseListTitle;
		TextView verseListScore;
		TextView verseListNumber;
		ImageView verseIcon;
	}
}
