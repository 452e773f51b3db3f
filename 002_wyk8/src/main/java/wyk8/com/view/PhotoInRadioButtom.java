/*
 * Wraps an inflated option row and keeps the click handler on the row rather than on the mark. The
 * constructor keeps either the radio or the check mark and hides the other, and the click either
 * checks the option and reports it to the Handler or toggles it. Callers set id, text and checked
 * state through the setters and add getView() to their layout. The handler sees only the id, so
 * ids must differ within one question to tell the options apart.
 */
package wyk8.com.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import wyk8.com.activity.R;

/**
 * One answer option (layout item_radiobtn): a radio mark for single choice or a check mark for
 * multiple choice, next to option text that may hold images (PhotoInTextView). The whole row takes
 * the click. Not a View itself: getView() is added to the option list.
 */
public class PhotoInRadioButtom {
	private View view;
	private CompoundButton button;
	private PhotoInTextView tvText;
	private boolean isSingle;
	private Handler handler;
	/**
	 * Stays 0 until setId is called; it becomes message.what of the click message.
	 */
	private int id;

	/**
	 * @param isSingle true for single choice: a click checks the option and sends its id as
	 *            message.what to handler (may be null); false for multiple choice: a click toggles
	 */
	public PhotoInRadioButtom(Context context, boolean isSingle, Handler handler) {
		this.isSingle = isSingle;
		this.handler = handler;
		view = LayoutInflater.from(context).inflate(R.layout.item_radiobtn, null);
		RadioButton rbButton = (RadioButton) view.findViewById(R.id.rb_prb);
		CheckBox cbButton = (CheckBox) view.findViewById(R.id.cb_prb);
		tvText = (PhotoInTextView) view.findViewById(R.id.tv_prb);
		if (isSingle) {
			cbButton.setVisibility(View.GONE);
			button = rbButton;
		} else {
			rbButton.setVisibility(View.GONE);
			button = cbButton;
		}
		// 选中标记本身不接收点击，由整行处理
		button.setClickable(false);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (PhotoInRadioButtom.this.isSingle) {
					// A single-choice click never unchecks, and this class does not uncheck the
					// other options; that is left to whoever handles the message.
					button.setChecked(true);
					if (PhotoInRadioButtom.this.handler != null) {
						PhotoInRadioButtom.this.handler.sendEmptyMessage(id);
					}
				} else {
					button.setChecked(!button.isChecked());
				}
			}
		});
	}

	public View getView() {
		return view;
	}

	public void setText(String text) {
		tvText.setTextContent(text);
	}

	/**
	 * Removes the option text and its images.
	 */
	public void clearAll() {
		tvText.removeAllViews();
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setChecked(boolean checked) {
		button.setChecked(checked);
	}

	public boolean isChecked() {
		return button.isChecked();
	}

	/**
	 * @param clickable whether a click on the row changes the choice
	 * @param isOnlyShow true when the row only shows an earlier answer; it does not change what
	 *            this method does
	 */
	public void setClickable(boolean clickable, boolean isOnlyShow) {
		view.setClickable(clickable);
	}
}
