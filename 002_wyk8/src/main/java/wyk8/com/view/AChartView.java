/*
 * Builds a score line chart: it inflates a layout holding the plotting area, five Y-axis labels
 * and a Y-axis bar, and colours them for day or night mode. On setData it places one PointView per
 * data item over the ChartInnerView, which draws the grid and connecting lines. Point IDs start at
 * 1 and each point gets the shared static handler; a message whose what equals an ID opens that
 * point and closes every other one. pointViews is static, so all instances share one list and each
 * initView replaces it.
 */
package wyk8.com.view;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import wyk8.com.activity.R;
import wyk8.com.entity.XYData;
import wyk8.com.util.SystemParameter;
import wyk8.com.util.Util;

public class AChartView extends LinearLayout {
	private RelativeLayout chartLayout;// 图表layout
	private ChartInnerView innerView;// 图表矩阵
	private TextView tv100;
	private TextView tv80;
	private TextView tv60;
	private TextView tv40;
	private TextView tv20;
	private ImageView ivY;
	private static List<PointView> pointViews;

	// 展开选中的点，收起其余的点
	public static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			for (int i = 0; i < pointViews.size(); i++) {
				if (pointViews.get(i).getID() == msg.what) {
					pointViews.get(i).open();
				} else {
					pointViews.get(i).close();
				}
			}
		}
	};

	public AChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public AChartView(Context context) {
		super(context);
		initView();
	}

	public void initView() {
		// Recreated on every initView, so points added by any earlier AChartView instance are no
		// longer reached by the shared handler.
		pointViews = new ArrayList<PointView>();
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.achart_main, null);
		innerView = (ChartInnerView) view.findViewById(R.id.civ_inner);
		tv100 = (TextView) view.findViewById(R.id.tv_100);
		tv80 = (TextView) view.findViewById(R.id.tv_80);
		tv60 = (TextView) view.findViewById(R.id.tv_60);
		tv40 = (TextView) view.findViewById(R.id.tv_40);
		tv20 = (TextView) view.findViewById(R.id.tv_20);
		ivY = (ImageView) view.findViewById(R.id.iv_chart_y);
		chartLayout = (RelativeLayout) view.findViewById(R.id.rl_chart);
		// Mode comes from the stored "exmaMode" value and defaults to 1 (day); setMode needs the
		// views looked up above.
		setMode(SystemParameter.getInstance(getContext()).getInt("exmaMode", 1));
		this.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	public void setData(List<XYData> data) {
		data.size();
		// IDs run from 1 to size so that handler message codes match them; index i - 1 picks the
		// item.
		for (int i = 1; i <= data.size(); i++) {
			PointView myPointView = new PointView(getContext());
			myPointView.setID(i);
			myPointView.setHandle(handler);
			myPointView.setData(data.get(i - 1));
			// x is i * dip(80) - dip(50), so consecutive points sit dip(80) apart; y is 406 -
			// score * 4 - 105, e.g. score 50 gives 406 - 200 - 105 = 101, which is the
			// 4-pixels-per-point scale ChartInnerView uses, shifted up by 105.
			myPointView
					.setPar(
							i * Util.dip2px(getContext(), 80)
									- Util.dip2px(getContext(), 50),
							406
									- (int) (data.get(i - 1).getGetScore() * 4)
									- 105);
			pointViews.add(myPointView);
			chartLayout.addView(myPointView);
		}
		int k;
		int mScreenWidth = getContext().getResources().getDisplayMetrics().widthPixels; // 获取分辨率宽度
		Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setStrokeWidth(12f);
		String displayText = "100";
		int textWidth = (int) mTextPaint.measureText(displayText);
		// When all points plus a dip(50) margin fit in the screen width minus 85 px and the width
		// of "100", that width is used; otherwise the width grows to dip(80) * (size + 1) so every
		// point's column fits.
		if (mScreenWidth - 85 - textWidth - Util.dip2px(getContext(), 80) * data.size()
				- Util.dip2px(getContext(), 50) > 0) {
			k = mScreenWidth - 85 - textWidth;
		} else {
			k = Util.dip2px(getContext(), 80) * (data.size() + 1);
		}
		// The point layout and the line view get the same width so points and segments line up.
		chartLayout.getLayoutParams().width = k;
		innerView.getLayoutParams().width = k;
		innerView.setData(data);

	}

	/**
	 * 设置对应主题
	 * 
	 * @param mode
	 *            1-day mode, other-night mode
	 */
	private void setMode(int mode) {
		if (mode == 1) {
			tv100.setTextColor(getResources().getColor(R.color.chart_text_color));
			tv80.setTextColor(getResources().getColor(R.color.chart_text_color));
			tv60.setTextColor(getResources().getColor(R.color.chart_text_color));
			tv40.setTextColor(getResources().getColor(R.color.chart_text_color));
			tv20.setTextColor(getResources().getColor(R.color.chart_text_color));
			ivY.setBackgroundColor(getResources().getColor(
					R.color.chart_xyline_color));
		} else {
			tv100.setTextColor(getResources().getColor(
					R.color.chart_text_color_night));
			tv80.setTextColor(getResources().getColor(
					R.color.chart_text_color_night));
			tv60.setTextColor(getResources().getColor(
					R.color.chart_text_color_night));
			tv40.setTextColor(getResources().getColor(
					R.color.chart_text_color_night));
			tv20.setTextColor(getResources().getColor(
					R.color.chart_text_color_night));
			ivY.setBackgroundColor(getResources().getColor(
					R.color.chart_xyline_color_night));
		}
	}

}
