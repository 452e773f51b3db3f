/*
 * Shows consumption records, one row each, with a time, a mobile coin amount and a PC coin amount.
 * An amount string of exactly "0" is shown as a dash, and any other amount gets the 铜币 suffix.
 * Rows are recycled through a ViewHolder kept in the view tag.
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
import wyk8.com.entity.ConsumptionInfo;

public class ConsumeAdapter extends BaseAdapter {
	private Context mContext;
	private List<ConsumptionInfo> mConsumptioninfos;

	public ConsumeAdapter(Context content,List<ConsumptionInfo> consumptioninfos) {
		super();
		mContext = content;
		mConsumptioninfos = consumptioninfos;
	}

	@Override
	public int getCount() {
		return mConsumptioninfos.size();
	}

	@Override
	public Object getItem(int position) {
		return mConsumptioninfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder is created together with a freshly inflated row, and otherwise it is read
		// back from the recycled row's tag.
		ViewHolder holder = null;
		if(convertView==null) {
			convertView=LayoutInflater.from(mContext).inflate(R.layout.cusumerecorde_item, null);
			holder=new ViewHolder();
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tvMobilCoin = (TextView) convertView.findViewById(R.id.tv_mobil_coin);
			holder.tvPcCoin = (TextView) convertView.findViewById(R.id.tv_pc_coin);
		convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		holder.tvTime.setText(mConsumptioninfos.get(position).getConsumptionTime());
		// equals is called on the getter's result, so both money values must be non-null. Only the
		// exact string "0" maps to a dash. For example, "0.0" would still show as 0.0铜币.
		if (!mConsumptioninfos.get(position).getMConsumptionMoney().equals("0")) {
			holder.tvMobilCoin.setText(mConsumptioninfos.get(position).getMConsumptionMoney()+"铜币");
		}else{
			holder.tvMobilCoin.setText("-");
		}
		if (!mConsumptioninfos.get(position).getPConsumptionMoney().equals("0")) {
			holder.tvPcCoin.setText(mConsumptioninfos.get(position).getPConsumptionMoney()+"铜币");
		}else{
			holder.tvPcCoin.setText("-");
		}
		return convertView;
	}
	
	class ViewHolder{
		public TextView tvTime,tvPcCoin,tvMobilCoin;
	}
}
