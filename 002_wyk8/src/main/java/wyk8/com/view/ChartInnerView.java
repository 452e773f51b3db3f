/*
 * Draws the chart background and score line behind AChartView's points: an X axis, five horizontal
 * grid lines, ten tick marks and a segment between each pair of consecutive scores. Day or night
 * colours are chosen once, at construction, from the stored "exmaMode" value.
 */
package wyk8.com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import wyk8.com.activity.R;
import wyk8.com.entity.XYData;
import wyk8.com.util.SystemParameter;
import wyk8.com.util.Util;

public class ChartInnerView extends View {
	private Paint xypaint;
	private Paint lineypaint;
	private List<XYData> point;

	public ChartInnerView(Context context) {
		super(context);
		initData();
	}

	public ChartInnerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData();
	}

	public void initData() {
		point = new ArrayList<XYData>();
		xypaint = new Paint();
		xypaint.setAntiAlias(true);
		lineypaint = new Paint();
		lineypaint.setAntiAlias(true);
		setMode(SystemParameter.getInstance(getContext()).getInt("exmaMode", 1));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// X axis at y = 405, just above where a score of 0 would plot (406).
		canvas.drawLine(0, 405, Util.dip2px(this.getContext(), 880), 405,
				xypaint);
		for (int i = 1; i <= 10; i++) {
			// Even i gives grid lines at y = 6, 86, 166, 246 and 326, which are exactly where
			// scores 100, 80, 60, 40 and 20 plot under 406 - score * 4.
			if (i % 2 == 0)
				canvas.drawLine(0, 80 * (i / 2 - 1) + 6,
						Util.dip2px(this.getContext(), 880), 80 * (i / 2 - 1)
								+ 6, xypaint);
			canvas.drawLine(Util.dip2px(this.getContext(), 80) * i, 390,
					Util.dip2px(this.getContext(), 80) * i, 405, xypaint);
		}
		// Point i - 1 is drawn at x = dip(80) * i, so fewer than two points draw no segment.
		for (int i = 1; i < point.size(); i++) {
			canvas.drawLine(Util.dip2px(this.getContext(), 80) * i, 406
					- point.get(i - 1).getGetScore() * 4, Util.dip2px(
					this.getContext(), 80)
					* (i + 1),
					406 - point.get(i).getGetScore() * 4, lineypaint);

		}
	}

	public void setData(List<XYData> datas) {
		point = datas;
		this.invalidate();
	}

	private void setMode(int mode) {
		if (mode == 1) {
			xypaint.setColor(getResources().getColor(R.color.chart_xyline_color));
			lineypaint.setColor(getResources().getColor(
					R.color.chart_xyline_color_day));
		} else {
			xypaint.setColor(getResources().getColor(
					R.color.chart_xyline_color_night));
			lineypaint.setColor(getResources().getColor(
					R.color.chart_line_color_night));
		}
	}
}
