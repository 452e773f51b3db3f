/*
 * A tappable point marker for a score chart, with a popup showing the score and date. initView
 * inflates the layout and reads the "exmaMode" setting, defaulting to 1, to choose day or night
 * colours. It also wires the icon: a tap while the popup is hidden only sends the view's id to the
 * handler, and a tap while it is shown hides it. Scores below 40 use the upper popup, and other
 * scores use the lower one. setHandle, setID and setData must be called before the first tap or
 * open().
 */
package wyk8.com.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import wyk8.com.activity.R;
import wyk8.com.entity.XYData;
import wyk8.com.util.SystemParameter;
import wyk8.com.util.Util;

public class PointView extends LinearLayout {

	private Handler handler;
	/**
	 * Sent as the message's what value on a tap, so one handler can tell the points apart.
	 */
	private int id;
	private XYData data;
	/**
	 * A value of 1 selects the day resources and any other value the night ones; it is read once,
	 * in initView.
	 */
	private int mode;
	/**
	 * The inflated layout, which is not attached to this view until setPar adds it.
	 */
	private View view;

	private TextView tvScore;
	private TextView tvScoreUp;

	/**
	 * 时间
	 */
	private TextView tvDate;
	private TextView tvDateUp;
	// 点小图标
	private ImageView imageView;
	/**
	 * 点击弹出框 上面
	 */
	private LinearLayout dataLayoutUp;

	/**
	 * 点击弹出框 下面
	 */
	private LinearLayout dataLayout;
	// 弹出框的层次
	private LinearLayout dataLayoutInner;
	// 弹出框的上面的 层次
	private LinearLayout dataLayoutInnerUp;

	public PointView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public PointView(Context context) {
		super(context);
		initView();
	}

	public void initView() {
		view = LayoutInflater.from(getContext()).inflate(R.layout.point_view,
				null);
		tvScore = (TextView) view.findViewById(R.id.tv_point_score);
		tvScoreUp = (TextView) view.findViewById(R.id.tv_point_score_up);
		tvDateUp = (TextView) view.findViewById(R.id.tv_point_date_up);
		tvDate = (TextView) view.findViewById(R.id.tv_point_date);
		imageView = (ImageView) view.findViewById(R.id.iv_point);
		dataLayoutUp = (LinearLayout) view.findViewById(R.id.ll_data_up);
		dataLayout = (LinearLayout) view.findViewById(R.id.ll_data);
		dataLayoutInner = (LinearLayout) view
				.findViewById(R.id.ll_data_inner);
		dataLayoutInnerUp = (LinearLayout) view
				.findViewById(R.id.ll_data_inner_up);
		mode = SystemParameter.getInstance(getContext()).getInt("exmaMode", 1);
		setMode(mode);

		imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// This uses the same 40 threshold as open(), so a tap checks the same popup that
				// open() shows.
				if (data.getGetScore() < 40) {

					if (dataLayoutUp.getVisibility() != View.VISIBLE) {
						// Only the message is sent here; this view's popup stays hidden until
						// open() is called.
						handler.sendEmptyMessage(id);
					} else {
						if (mode == 1) {
							imageView.setImageResource(R.drawable.ic_point_blue);
						} else {
							imageView
									.setImageResource(R.drawable.ic_point_blue_night);
						}
						dataLayoutUp.setVisibility(View.GONE);

					}
				} else {

					if (dataLayout.getVisibility() != View.VISIBLE) {
						handler.sendEmptyMessage(id);
					} else {
						if (mode == 1) {
							imageView.setImageResource(R.drawable.ic_point_blue);
						} else {
							imageView
									.setImageResource(R.drawable.ic_point_blue_night);
						}
						dataLayout.setVisibility(View.GONE);

					}
				}
			}
		});
	}

	/**
	 * The width is 100dp converted to pixels, while the height is a fixed 220 pixels; l and t
	 * position the point as margins.
	 */
	public void setPar(int l, int t) {
		LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(
				Util.dip2px(getContext(), 100),
				220);
		par.leftMargin = l;
		par.topMargin = t;
		addView(view, par);

	}

	/**
	 * Turns the icon yellow and shows only the popup that the score threshold selects; setData
	 * must have been called first.
	 */
	public void open() {
		if (mode == 1) {
			imageView.setImageResource(R.drawable.ic_point_yellow_day);
		} else {
			imageView.setImageResource(R.drawable.ic_point_yellow_night);
		}
		if (data.getGetScore() < 40) {
			dataLayoutUp.setVisibility(View.VISIBLE);
		} else {
			dataLayout.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Hides both popups whatever the score, so it needs no data.
	 */
	public void close() {
		if (mode == 1) {
			imageView.setImageResource(R.drawable.ic_point_blue);
		} else {
			imageView.setImageResource(R.drawable.ic_point_blue_night);
		}
		dataLayoutUp.setVisibility(View.GONE);
		dataLayout.setVisibility(View.GONE);
	}

	public void setHandle(Handler h) {
		handler = h;
	}

	public void setID(int i) {
		id = i;
	}

	public int getID() {
		return id;
	}

	public void setData(XYData d) {
		data = d;
		// Whole scores print without decimals, so 85.0 shows as "得分: 85分" while 85.5 keeps its
		// fraction.
		if (d.getGetScore() % 1 == 0) {
			tvScore.setText("得分: " + (int) d.getGetScore() + "分");
			tvScoreUp.setText("得分: " + (int) d.getGetScore() + "分");
		} else {
			tvScore.setText("得分: " + d.getGetScore() + "分");
			tvScoreUp.setText("得分: " + d.getGetScore() + "分");
		}
		// Both popups get the same text, so either one can be shown.
		tvDate.setText(d.getDate());
		tvDateUp.setText(d.getDate());
	}

	/**
	 * Applies day (mode 1) or night colours to both popups, their inner layers, all four texts and
	 * the blue icon.
	 */
	private void setMode(int mode) {
		if (mode == 1) {
			dataLayoutUp.setBackgroundColor(getResources().getColor(
					R.color.chart_border_color));
			dataLayout.setBackgroundColor(getResources().getColor(
					R.color.chart_border_color));
			dataLayoutInner.setBackgroundColor(getResources().getColor(
					R.color.chart_borderbg_color));
			dataLayoutInnerUp.setBackgroundColor(getResources().getColor(
					R.color.chart_borderbg_color));
			imageView.setImageResource(R.drawable.ic_point_blue);
			tvDate.setTextColor(getResources().getColor(
					R.color.chart_text_color));
			tvDateUp.setTextColor(getResources().getColor(
					R.color.chart_text_color));
			tvScore.setTextColor(getResources().getColor(
					R.color.chart_text_color));
			tvScoreUp.setTextColor(getResources().getColor(
					R.color.chart_text_color));
		} else {
			dataLayoutUp.setBackgroundColor(getResources().getColor(
					R.color.chart_border_color_night));
			dataLayout.setBackgroundColor(getResources().getColor(
					R.color.chart_border_color_night));
			dataLayoutInner.setBackgroundColor(getResources().getColor(
					R.color.chart_borderbg_color_night));
			dataLayoutInnerUp.setBackgroundColor(getResources().getColor(
					R.color.chart_borderbg_color_night));
			imageView.setImageResource(R.drawable.ic_point_blue_night);
			tvDate.setTextColor(getResources().getColor(
					R.color.chart_text_color_night));
			tvDateUp.setTextColor(getResources().getColor(
					R.color.chart_text_color_night));
			tvScore.setTextColor(getResources().getColor(
					R.color.chart_text_color_night));
			tvScoreUp.setTextColor(getResources().getColor(
					R.color.chart_text_color_night));
		}

	}

}
