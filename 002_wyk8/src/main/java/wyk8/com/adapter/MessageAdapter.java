package wyk8.com.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.List;

import wyk8.com.activity.R;
import wyk8.com.entity.MessageDto;
import wyk8.com.util.SystemParameter;

/**
 * Lists messages; state 2 is edit mode, with checkboxes shown in place of the time.
 */
@SuppressLint("SimpleDateFormat")
public class MessageAdapter extends BaseAdapter {

	private List<MessageDto> messageDtos;
	/**
	 * Handler message codes: 6 means at least one message is selected, 7 means none.
	 */
	private int msg_handler = 6;
	private int msg_unhandler = 7;
	private int state = 1; // 1为默认   2为编辑
	private Context context;
	private Handler mHandler;
	private SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
	private SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm:ss");
	@SuppressLint("UseSparseArrays")
	public MessageAdapter(List<MessageDto> messageDto, Handler handler, Context context) {
		messageDtos = messageDto;
		this.context = context;
		mHandler = handler;
	}

	public void refresh(List<MessageDto> messageDto) {
		messageDtos = messageDto;
		notifyDataSetChanged();
	}
	
	public void setState(int state){
		this.state = state;
	}
	
	public int getState(){
		return state;
	}

	@Override
	public int getCount() {
		return messageDtos.size();
	}

	@Override
	public Object getItem(int position) {
		return messageDtos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final MessageDto message = messageDtos.get(position);
		int mode = SystemParameter.getInstance(context).getInt("exmaMode", 1);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_message, null);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_message_title);
			holder.tvText = (TextView) convertView.findViewById(R.id.tv_message_text);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_message_time);
			holder.ivUnread = (ImageView) convertView.findViewById(R.id.iv_message_unread);
			holder.cbCheckor = (CheckBox) convertView.findViewById(R.id.cb_message_checkor);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(mode == 2){
			holder.tvTitle.setTextColor(context.getResources().getColor(R.color.gray_upload));
			holder.tvText.setTextColor(context.getResources().getColor(R.color.master_degree_none));
			holder.tvTime.setTextColor(context.getResources().getColor(R.color.master_degree_none));
		}
		holder.tvTitle.setText(message.getMessageTitle());
		holder.tvTime.setText(formatTime(message.getMessageTime()));
		holder.tvText.setText(message.getMessageContext());
		if (message.getIsRead() == 0) {
			holder.ivUnread.setVisibility(View.VISIBLE);
		} else {
			holder.ivUnread.setVisibility(View.GONE);
		}
		if (state == 2) {
			holder.tvTime.setVisibility(View.GONE);
			holder.cbCheckor.setVisibility(View.VISIBLE);
			holder.cbCheckor.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					boolean b = ((CheckBox) v).isChecked();
					message.setIsSeleted(b);
					// Sends 7 for each unselected item met before the first selected one, then 6
					// and stops. With none selected it sends 7 once per message.
					for (int i = 0; i < messageDtos.size(); i++) {
						if (messageDtos.get(i).getIsSeleted()) {
							mHandler.sendEmptyMessage(msg_handler);
							break;
						}
						mHandler.sendEmptyMessage(msg_unhandler);
					}
				}
			});
			// Runs after the click listener is set; click listeners do not fire on programmatic
			// setChecked.
			holder.cbCheckor.setChecked(message.getIsSeleted());
		} else {
			holder.tvTime.setVisibility(View.VISIBLE);
			holder.cbCheckor.setVisibility(View.GONE);
		}
 		return convertView;
	}
	
	/**
	 * Days are counted from the UTC epoch, so today and yesterday switch at UTC midnight, not
	 * local midnight. Today shows the time, one day back shows "昨天", and anything else shows the
	 * month and day.
	 */
	private String formatTime(long millins){
		
		long nowday = System.currentTimeMillis()/(3600*1000*24);
		long day = millins/(3600*1000*24);
		long temp =nowday-day;
		return temp == 0 ? sdf1.format(millins) : temp == 1 ? "昨天" : sdf.format(millins);
	}

	class ViewHolder {
		TextView tvTitle;
		TextView tvTime;
		TextView tvText;
		ImageView ivUnread;
		CheckBox cbCheckor;
	}
}
