/*
 * Lists chapters, each with a checkbox, so the user can set which chapters to include. A box
 * starts checked only when the chapter's isSelect is null. Toggling a box writes "0" (checked) or
 * "1" (unchecked) back into the same SelectionChapter objects the caller passed in, so the caller
 * reads the result from its own list.
 */
package wyk8.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.List;

import wyk8.com.activity.R;
import wyk8.com.entity.SelectionChapter;
import wyk8.com.util.SystemParameter;

public class ChapterSelectAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<SelectionChapter> mdata;
	private Context mcontext;
	/**
	 * This field is reassigned on every getView call, so it only ever refers to the text view of
	 * the row bound most recently.
	 */
	private TextView verseListItem;
	public ChapterSelectAdapter(Context context, List<SelectionChapter> data) {
		mcontext = context;
		mdata = data;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The exam mode is read from SystemParameter on each bind, with 1 as the default. Mode 1
		// gives the master_degree_none text color, and any other value gives gray.
		int mode = SystemParameter.getInstance(mcontext).getInt("exmaMode", 1);
		final SelectionChapter chapter = mdata.get(position);
		// A fresh row is inflated on every call and convertView is ignored, so each checkbox and
		// its listener belong to a new view.
		convertView = inflater.inflate(R.layout.chapter_select_range, null);
		verseListItem = (TextView) convertView.findViewById(R.id.verselistItem);
		CheckBox cbMessageCheckor = (CheckBox) convertView.findViewById(R.id.cb_message_checkor);
		verseListItem.setText(chapter.getChapterName());
		if(chapter.getIsSelect() == null){
			cbMessageCheckor.setChecked(true);
		}else{
			cbMessageCheckor.setChecked(false);
		}
		// The position is stored in the tag so that the listener updates the data item at the
		// index this box was bound to.
		cbMessageCheckor.setTag(position);
		cbMessageCheckor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) { // 选择
					mdata.get((Integer) buttonView.getTag()).setIsSelect("0");
					
				} else { // 取消
					mdata.get((Integer) buttonView.getTag()).setIsSelect("1");
				}
			}
		});
		
		if(mode == 1){
			verseListItem.setTextColor(mcontext.getResources().getColor(R.color.master_degree_none));
		}else{
			verseListItem.setTextColor(mcontext.getResources().getColor(R.color.gray_upload));
		}
		return convertView;
	}

}
