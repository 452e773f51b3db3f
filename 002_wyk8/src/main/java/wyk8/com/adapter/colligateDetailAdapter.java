/*
 * Binds a list of ChapterAnswerDetail into report rows, reusing each row's views through a
 * ViewHolder kept in the view's tag. Colours come from the nightModel given to the constructor, so
 * a mode change needs a new adapter.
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
import wyk8.com.entity.ChapterAnswerDetail;

/**
 * Per-chapter rows of a comprehensive paper's report: chapter name, right/asked and accuracy.
 * nightModel 2 selects the dimmed text colour.
 */
public class colligateDetailAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<ChapterAnswerDetail> list;
	private int nightModel;

	public colligateDetailAdapter(Context mcontext, List<ChapterAnswerDetail> list, int nightModel) {
		inflater = LayoutInflater.from(mcontext);
		this.context = mcontext;
		this.list = list;
		this.nightModel = nightModel;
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
		// A recycled row carries its holder in the tag, so findViewById runs only when a row is
		// first inflated.
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.colligateanswerdetailadpter, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.verselistName);
			holder.tvNumber = (TextView) convertView.findViewById(R.id.total_number);
			holder.tvScore = (TextView) convertView.findViewById(R.id.total_score);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Set on every bind because a recycled row may come from any position; any nightModel
		// other than 2 gives the normal colour.
		int color = context.getResources().getColor(nightModel == 2 ? R.color.gray_upload : R.color.chart_text_color);
		holder.tvName.setTextColor(color);
		holder.tvNumber.setTextColor(color);
		holder.tvScore.setTextColor(color);
		ChapterAnswerDetail cad = list.get(position);
		holder.tvName.setText(cad.getChapterName());
		holder.tvNumber.setText(cad.getQuestionRight() + "/" + cad.getQuestionCount());
		// 正确率，如 3/7 显示 43%
		int accuracy = cad.getQuestionCount() == 0 ? 0 : Math.round(cad.getQuestionRight() * 100f / cad.getQuestionCount());
		holder.tvScore.setText(accuracy + "%");
		return convertView;
	}

	class ViewHolder {
		TextView tvName;// 章节名称
		TextView tvNumber;// 答对/总题数
		TextView tvScore;// 正确率
	}
}
