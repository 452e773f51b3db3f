/*
 * Builds and shows confirmation, notice and update dialogs on top of one AlertDialogHelper and one
 * layout view that is inflated once in the constructor. The show and create methods recolor the
 * cached child views for a day or night palette, chosen from the stored "exmaMode" setting. They
 * then fill in text, wire the button listeners, pick either the two-button row or the one-button
 * row, and hand the same view to the dialog before showing it. Because every call works on these
 * shared views, text, listeners, padding and visibility set by one call carry over into the next
 * call unless that call overwrites them. Callers use isShow, dismissDialog and isChecked
 * afterwards to query or close the dialog.
 */
package wyk8.com.util;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import wyk8.com.activity.R;
import wyk8.com.view.TextPage;

/**
 * Dialog帮助类
 *
 */
public class DialogHelper {

	/**
	 * Wrapper around the dialog window, created in the constructor; each show path passes
	 * dialogView to it before showing.
	 */
	private AlertDialogHelper alertDialog;
	// 公用部分
	private View dialogView;
	/**
	 * Message text set by the show and create methods; the update overload hides it in favour of
	 * the update fields, and the branch variant fills it with a styled span string rather than
	 * plain text.
	 */
	private TextView tvDialogContent;
	/**
	 * Only recolored for day and night here; this class never sets any text on it.
	 */
	private TextPage tvDialogCopy;
	private TextView tvCancle;
	private TextView tvOk;
	private TextView tvOkOne;
	/**
	 * Row holding the cancel and OK buttons; the two-button methods make it visible and the
	 * one-button methods hide it.
	 */
	private LinearLayout llDiaLayout;
	// 升级部分
	private LinearLayout llUpdate;
	private TextView tvNewVer;
	private TextView tvUpdatdeContent;
	private TextView tvSize;

	/**
	 * Outer background of the dialog; the night palette clears its padding to zero, while the day
	 * palette leaves whatever padding the background drawable brings.
	 */
	private LinearLayout llDialogBg;

 

	/**
	 * Row holding the single OK button, shown in place of llDiaLayout by the one-button methods.
	 */
	private LinearLayout llOkOneDiaLayout;

	private ListView lvDialogList;

	
	/**
	 * Kept from the constructor for inflating, reading settings and converting dp; methods that
	 * take their own Context parameter use that parameter instead of this field.
	 */
	private Context context;
	/**
	 * Remember-password checkbox; only the checkbox overload of createDialogWith2Button makes it
	 * visible, and nothing in this class hides it again.
	 */
	private CheckBox remCheckBox;
	/**
	 * Title bar; the titled one-button method and the update overload can show it, and only the
	 * update overload hides it, when isShowTitle is false.
	 */
	private LinearLayout dialogTitle;
	private TextView tvDialogTitle;
	/**
	 * Divider under the title; the titled one-button method shows it in night mode and hides it in
	 * day mode.
	 */
	private ImageView ivTitleLine;
 

	/**
	 * Inflates and caches the whole layout once, so every later call reuses the same view objects
	 * rather than building a new dialog.
	 */
	public DialogHelper(Context context) {
		super();
		this.context = context;
		alertDialog = new AlertDialogHelper(context);
		initView();
	}

	/**
	 * Two-button confirm dialog; the context argument, not the field, is used for the mode lookup
	 * and the dp conversion.
	 */
	public void showDialogWith2Button(Context context, String content,
			OnClickListener okOnClickListener,
			OnClickListener cancleOnClickListener) {
		tvDialogContent.setText(content);
		tvDialogContent.setVisibility(View.VISIBLE);
		tvOk.setOnClickListener(okOnClickListener);
		// A null cancel listener falls back to one that only dismisses, so cancel still closes the
		// dialog when the caller supplies no handler.
		if (cancleOnClickListener == null) {
			tvCancle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					alertDialog.dismissAlertDialog();
				}
			});
		} else {
			tvCancle.setOnClickListener(cancleOnClickListener);

		}
		// 获取用户夜间模式（1为白天，0为夜间模式）
		int mode = SystemParameter.getInstance(context).getInt("exmaMode", 1);
		// Mode 1, which is also the default when nothing is stored, selects the light palette with
		// dark grey text (51,51,51); any other stored value selects the dark palette with light
		// grey text (204,204,204).
		if (mode == 1) {
			llDialogBg.setBackgroundResource(R.drawable.dialog_white_bg);
			dialogTitle.setBackgroundResource(R.drawable.dialog_header);
			tvDialogTitle.setTextColor(Color.WHITE);
			tvDialogContent.setTextColor(Color.rgb(51, 51, 51));
			tvDialogCopy.setTextColor(Color.rgb(51, 51, 51));
			tvNewVer.setTextColor(Color.rgb(51, 51, 51));
			tvSize.setTextColor(Color.rgb(51, 51, 51));
			llDiaLayout.setBackgroundResource(R.drawable.dialog_blue_bg);
			llOkOneDiaLayout.setBackgroundResource(R.drawable.dialog_blue_bg);
		} else {
			llDialogBg.setBackgroundResource(R.drawable.dialog_black_bg);
			llDialogBg.setPadding(0, 0, 0, 0);
			dialogTitle.setBackgroundResource(R.drawable.dialog_header);
			tvDialogTitle.setTextColor(Color.rgb(204, 204, 204));
			tvDialogContent.setTextColor(Color.rgb(204, 204, 204));
			tvDialogCopy.setTextColor(Color.rgb(204, 204, 204));
			tvNewVer.setTextColor(Color.rgb(204, 204, 204));
			tvSize.setTextColor(Color.rgb(204, 204, 204));
			llDiaLayout.setBackgroundResource(R.drawable.dialog_grey_bg);
			llOkOneDiaLayout.setBackgroundResource(R.drawable.dialog_grey_bg);
		}
		// setBackgroundResource can replace a view's padding with the drawable's own padding, as
		// nine-patch backgrounds do, so the 5dp padding on both button rows is reapplied after the
		// backgrounds are set.
		llDiaLayout.setPadding(Util.dip2px(context, 5),
				Util.dip2px(context, 5), Util.dip2px(context, 5),
				Util.dip2px(context, 5));
		llOkOneDiaLayout.setPadding(Util.dip2px(context, 5),
				Util.dip2px(context, 5), Util.dip2px(context, 5),
				Util.dip2px(context, 5));
		// Only the two-button row is made visible here; the one-button row keeps whatever
		// visibility an earlier call gave it.
		llDiaLayout.setVisibility(View.VISIBLE);
		alertDialog.setContentView(dialogView);
		// The isShow guard avoids a second show while the dialog is open; the new text and
		// listeners still reach the open dialog because the same view objects were changed.
		if (!alertDialog.isShow()) {
			alertDialog.showAlertDialog();
		}
	}

	/**
	 * Passing a null root inflates the layout without a parent, so the inflater does not apply the
	 * root element's layout_* attributes; each child is then looked up by id exactly once.
	 */
	private void initView() {
		dialogView = LayoutInflater.from(context).inflate(
				R.layout.dialog_layout, null);

		llDiaLayout = (LinearLayout) dialogView.findViewById(R.id.llayout);
		dialogTitle = (LinearLayout) dialogView
				.findViewById(R.id.dialog_title);
		tvDialogContent = (TextView) dialogView.findViewById(R.id.tv_content);
		tvOk = (TextView) dialogView.findViewById(R.id.tv_ok);
		tvCancle = (TextView) dialogView.findViewById(R.id.tv_cancle);
		tvOkOne = (TextView) dialogView.findViewById(R.id.tv_ok_one);

		// 升级部分
		llUpdate = (LinearLayout) dialogView
				.findViewById(R.id.ll_content_update);
		tvNewVer = (TextView) dialogView.findViewById(R.id.tv_new_ver);
		tvUpdatdeContent = (TextView) dialogView
				.findViewById(R.id.tv_update_content);
		tvSize = (TextView) dialogView.findViewById(R.id.tv_size);
		tvDialogTitle = (TextView) dialogView
				.findViewById(R.id.tv_dialog_title);

		//记得密码
		remCheckBox = (CheckBox) dialogView.findViewById(R.id.cb_remember);

		// 只有确认的提示框
		llOkOneDiaLayout = (LinearLayout) dialogView
				.findViewById(R.id.ll_ok_one);
		// Cast to the custom TextPage type; a view with this id of any other type would throw
		// ClassCastException here during construction.
		tvDialogCopy = (TextPage) dialogView.findViewById(R.id.tv_page_copy);

		llDialogBg = (LinearLayout) dialogView.findViewById(R.id.ll_dialog_bg);

		ivTitleLine = (ImageView) dialogView.findViewById(R.id.iv_title_line);

	}



	/**
	 * Delegates to createDialogWith1Button with a null listener, which already sets the content
	 * view and shows the dialog; with no listener, the OK button keeps whichever listener an
	 * earlier call set on it.
	 */
	public void showDialogWith1Button(Context context, String content) {
		
		createDialogWith1Button(content,  null);
		alertDialog.setContentView(dialogView);
		if (!alertDialog.isShow()) {
			alertDialog.showAlertDialog();
		}
	}

	/**
	 * 只有一个按钮的提示框，设置监听时同时设置按钮文字
	 * 
	 */
	public void createPackageDialogWith1Button(String dialogContent,
			String btnContent, OnClickListener onClickListener) {
		// 获取用户夜间模式（1为白天，0为夜间模式）
		int mode = SystemParameter.getInstance(context).getInt("exmaMode", 1);
		if (mode == 1) {
			llDialogBg.setBackgroundResource(R.drawable.dialog_white_bg);
			dialogTitle.setBackgroundResource(R.drawable.dialog_header);
			tvDialogTitle.setTextColor(Color.WHITE);
			tvDialogContent.setTextColor(Color.rgb(51, 51, 51));
			tvDialogCopy.setTextColor(Color.rgb(51, 51, 51));
			tvNewVer.setTextColor(Color.rgb(51, 51, 51));
			tvSize.setTextColor(Color.rgb(51, 51, 51));
			llDiaLayout.setBackgroundResource(R.drawable.dialog_blue_bg);
			llOkOneDiaLayout.setBackgroundResource(R.drawable.dialog_blue_bg);
		} else {
			llDialogBg.setBackgroundResource(R.drawable.dialog_black_bg);
			llDialogBg.setPadding(0, 0, 0, 0);
			dialogTitle.setBackgroundResource(R.drawable.dialog_header);
			tvDialogTitle.setTextColor(Color.rgb(204, 204, 204));
			tvDialogContent.setTextColor(Color.rgb(204, 204, 204));
			tvDialogCopy.setTextColor(Color.rgb(204, 204, 204));
			tvNewVer.setTextColor(Color.rgb(204, 204, 204));
			tvSize.setTextColor(Color.rgb(204, 204, 204));
			llDiaLayout.setBackgroundResource(R.drawable.dialog_grey_bg);
			llOkOneDiaLayout.setBackgroundResource(R.drawable.dialog_grey_bg);
		}
		llDiaLayout.setPadding(Util.dip2px(context, 5),
				Util.dip2px(context, 5), Util.dip2px(context, 5),
				Util.dip2px(context, 5));
		llOkOneDiaLayout.setPadding(Util.dip2px(context, 5),
				Util.dip2px(context, 5), Util.dip2px(context, 5),
				Util.dip2px(context, 5));
		// The button text is replaced only together with a non-null listener; with a null
		// listener, both the text and the listener stay as a previous call left them.
		if (onClickListener != null) {
			tvOkOne.setOnClickListener(onClickListener);
			tvOkOne.setText(btnContent);
		}

		tvDialogContent.setText(dialogContent);
		tvDialogContent.setVisibility(View.VISIBLE);

		// Shows the one-button row and hides the two-button row, so which row appears depends only
		// on the most recent method called.
		llOkOneDiaLayout.setVisibility(View.VISIBLE);
		llDiaLayout.setVisibility(View.GONE);
		alertDialog.setContentView(dialogView);

		// Shown without an isShow check, unlike the two-button methods.
		alertDialog.showAlertDialog();

	}

	/**
	 * Titled one-button notice; the button text is always replaced, but a null listener leaves the
	 * previous listener on the button.
	 */
	public void showDialogWith1Button(String content, String okString,
			OnClickListener okClickListener, String titleString) {
		// 获取用户夜间模式（1为白天，0为夜间模式）
		int mode = SystemParameter.getInstance(context).getInt("exmaMode", 1);
		if (mode == 1) {
			llDialogBg.setBackgroundResource(R.drawable.dialog_white_bg);
			dialogTitle.setBackgroundResource(R.drawable.dialog_header);
			tvDialogTitle.setTextColor(Color.WHITE);
			tvDialogContent.setTextColor(Color.rgb(51, 51, 51));
			tvDialogCopy.setTextColor(Color.rgb(51, 51, 51));
			tvNewVer.setTextColor(Color.rgb(51, 51, 51));
			tvSize.setTextColor(Color.rgb(51, 51, 51));
			llDiaLayout.setBackgroundResource(R.drawable.dialog_blue_bg);
			llOkOneDiaLayout.setBackgroundResource(R.drawable.dialog_blue_bg);
			// Day mode hides the title divider; the night branch below shows it and swaps the
			// header drawable for a flat no_color background.
			ivTitleLine.setVisibility(View.GONE);
		} else {
			llDialogBg.setBackgroundResource(R.drawable.dialog_black_bg);			
			llDialogBg.setPadding(0, 0, 0, 0);
			tvDialogTitle.setTextColor(Color.rgb(204, 204, 204));
			dialogTitle.setBackgroundColor(context.getResources().getColor(R.color.no_color));
			tvDialogContent.setTextColor(Color.rgb(204, 204, 204));
			tvDialogCopy.setTextColor(Color.rgb(204, 204, 204));
			tvNewVer.setTextColor(Color.rgb(204, 204, 204));
			tvSize.setTextColor(Color.rgb(204, 204, 204));
			llDiaLayout.setBackgroundResource(R.drawable.dialog_grey_bg);
			llOkOneDiaLayout.setBackgroundResource(R.drawable.dialog_grey_bg);
			ivTitleLine.setVisibility(View.VISIBLE);
		}

		llDiaLayout.setPadding(Util.dip2px(context, 5),
				Util.dip2px(context, 5), Util.dip2px(context, 5),
				Util.dip2px(context, 5));
		llOkOneDiaLayout.setPadding(Util.dip2px(context, 5),
				Util.dip2px(context, 5), Util.dip2px(context, 5),
				Util.dip2px(context, 5));
		if (okClickListener != null) {
			tvOkOne.setOnClickListener(okClickListener);
		}
		tvOkOne.setText(okString);
		// When VailableHelper rejects titleString, the title bar's text and visibility are left
		// untouched, so a title from an earlier call can still be on screen.
		if (VailableHelper.isNotEmptyString(titleString)) {
			tvDialogTitle.setText(titleString);
			dialogTitle.setVisibility(View.VISIBLE);
		}

		tvDialogContent.setText(content);
		tvDialogContent.setVisibility(View.VISIBLE);

		llOkOneDiaLayout.setVisibility(View.VISIBLE);
		llDiaLayout.setVisibility(View.GONE);
		// The single button gets 25dp side padding and 2dp top and bottom padding here, which the
		// other one-button methods do not set, so it stays on the shared button for their later
		// calls.
		tvOkOne.setPadding(Util.dip2px(context, 25),
				Util.dip2px(context, 2), Util.dip2px(context, 25),
				Util.dip2px(context, 2));
		llOkOneDiaLayout.setPadding(Util.dip2px(context, 5),
				Util.dip2px(context, 5), Util.dip2px(context, 5),
				Util.dip2px(context, 5));
		alertDialog.setContentView(dialogView);

		// The first show is unconditional; the isShow check after it shows again only if the
		// wrapper does not report the dialog as showing.
		alertDialog.showAlertDialog();
		if (!alertDialog.isShow()) {
			alertDialog.showAlertDialog();
		}

	}

	/**
	 * Base two-button dialog that the other createDialogWith2Button overloads call first and then
	 * adjust; it does not touch the OK or cancel labels, so labels from an earlier call remain.
	 */
	public void createDialogWith2Button(String dialogContent,
			OnClickListener okClickListener, OnClickListener cancleClickListener) {

		// 获取用户夜间模式（1为白天，0为夜间模式）
		int mode = SystemParameter.getInstance(context).getInt("exmaMode", 1);
		if (mode == 1) {
			llDialogBg.setBackgroundResource(R.drawable.dialog_white_bg);
			dialogTitle.setBackgroundResource(R.drawable.dialog_header);
			tvDialogTitle.setTextColor(Color.WHITE);
			tvDialogContent.setTextColor(Color.rgb(51, 51, 51));
			tvDialogCopy.setTextColor(Color.rgb(51, 51, 51));
			tvNewVer.setTextColor(Color.rgb(51, 51, 51));
			tvSize.setTextColor(Color.rgb(51, 51, 51));
			llDiaLayout.setBackgroundResource(R.drawable.dialog_blue_bg);
			llOkOneDiaLayout.setBackgroundResource(R.drawable.dialog_blue_bg);
		} else {
			llDialogBg.setBackgroundResource(R.drawable.dialog_black_bg);
			llDialogBg.setPadding(0, 0, 0, 0);
			tvDialogTitle.setTextColor(Color.rgb(204, 204, 204));
			dialogTitle.setBackgroundResource(R.drawable.dialog_header);
			tvDialogContent.setTextColor(Color.rgb(204, 204, 204));
			tvDialogCopy.setTextColor(Color.rgb(204, 204, 204));
			tvNewVer.setTextColor(Color.rgb(204, 204, 204));
			tvSize.setTextColor(Color.rgb(204, 204, 204));
			llDiaLayout.setBackgroundResource(R.drawable.dialog_grey_bg);
			llOkOneDiaLayout.setBackgroundResource(R.drawable.dialog_grey_bg);
		}
		llDiaLayout.setPadding(Util.dip2px(context, 5),
				Util.dip2px(context, 5), Util.dip2px(context, 5),
				Util.dip2px(context, 5));
		llOkOneDiaLayout.setPadding(Util.dip2px(context, 5),
				Util.dip2px(context, 5), Util.dip2px(context, 5),
				Util.dip2px(context, 5));
		tvDialogContent.setText(dialogContent);
		tvDialogContent.setVisibility(View.VISIBLE);
		tvOk.setOnClickListener(okClickListener);
		if (cancleClickListener == null) {
			tvCancle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					alertDialog.dismissAlertDialog();
				}
			});
		} else {
			tvCancle.setOnClickListener(cancleClickListener);

		}
		llDiaLayout.setVisibility(View.VISIBLE);
		alertDialog.setContentView(dialogView);
		if (!alertDialog.isShow()) {
			alertDialog.showAlertDialog();
		}
	}

	

	/**
	 * The OK label is set after the base call has already shown the dialog, so the text changes on
	 * the visible view.
	 */
	public void createDialogWith2Button(String dialogContent, String okString,
			OnClickListener okClickListener,
			OnClickListener cancleClickListener) {
		createDialogWith2Button(dialogContent, okClickListener,
				cancleClickListener);
		tvOk.setText(okString);
	}

	public void createDialogWith2Button(String dialogContent, String okString,
			OnClickListener okClickListener,
			OnClickListener cancleClickListener, boolean isShowTitle) {
		createDialogWith2Button(dialogContent, okClickListener,
				cancleClickListener);
		// Splits on the literal text [br], with the brackets escaped for the regex; when
		// isShowTitle is true at least three parts are needed. For example, "2.1[br]Bug
		// fixes[br]5MB" yields the version, the notes and the size, and fewer parts throw
		// ArrayIndexOutOfBoundsException.
		String[] content = dialogContent.split("\\[br\\]");
		if (isShowTitle) {
			dialogTitle.setVisibility(View.VISIBLE);
			// The plain content view is hidden in favor of the update fields; the other dialogs
			// from this helper show it again.
			tvDialogContent.setVisibility(View.GONE);
			llUpdate.setVisibility(View.VISIBLE);
			tvNewVer.setText(content[0]);
			tvUpdatdeContent.setText(content[1]);
			tvSize.setText(content[2]);
		}else{
			// Hiding the title does not hide llUpdate; once shown, nothing in this class hides
			// llUpdate again.
			dialogTitle.setVisibility(View.GONE);
		}
		tvOk.setText(okString);
	}
	/**
	 * Distinguished from the okString overload by its trailing boolean; passing false does not
	 * hide a checkbox that an earlier call made visible.
	 */
	public void createDialogWith2Button(String dialogContent, 
			OnClickListener okClickListener,
			OnClickListener cancleClickListener, boolean isShowCheckBox) {
		createDialogWith2Button(dialogContent, okClickListener,cancleClickListener);
		if(isShowCheckBox){
			remCheckBox.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Core one-button dialog, which showDialogWith1Button(Context, String) delegates to.
	 */
	public void createDialogWith1Button(String dialogContent,
			OnClickListener onClickListener) {
		// 获取用户夜间模式（1为白天，0为夜间模式）
		int mode = SystemParameter.getInstance(context).getInt("exmaMode", 1);
		if (mode == 1) {
			llDialogBg.setBackgroundResource(R.drawable.dialog_white_bg);
			dialogTitle.setBackgroundResource(R.drawable.dialog_header);
			tvDialogTitle.setTextColor(Color.WHITE);
			tvDialogContent.setTextColor(Color.rgb(51, 51, 51));
			tvDialogCopy.setTextColor(Color.rgb(51, 51, 51));
			tvNewVer.setTextColor(Color.rgb(51, 51, 51));
			tvSize.setTextColor(Color.rgb(51, 51, 51));
			llDiaLayout.setBackgroundResource(R.drawable.dialog_blue_bg);
			llOkOneDiaLayout.setBackgroundResource(R.drawable.dialog_blue_bg);
		} else {
			llDialogBg.setBackgroundResource(R.drawable.dialog_black_bg);
			llDialogBg.setPadding(0, 0, 0, 0);
			tvDialogTitle.setTextColor(Color.rgb(204, 204, 204));
			dialogTitle.setBackgroundResource(R.drawable.dialog_header);
			tvDialogContent.setTextColor(Color.rgb(204, 204, 204));
			tvDialogCopy.setTextColor(Color.rgb(204, 204, 204));
			tvNewVer.setTextColor(Color.rgb(204, 204, 204));
			tvSize.setTextColor(Color.rgb(204, 204, 204));
			llDiaLayout.setBackgroundResource(R.drawable.dialog_grey_bg);
			llOkOneDiaLayout.setBackgroundResource(R.drawable.dialog_grey_bg);
		}
		llDiaLayout.setPadding(Util.dip2px(context, 5),
				Util.dip2px(context, 5), Util.dip2px(context, 5),
				Util.dip2px(context, 5));
		llOkOneDiaLayout.setPadding(Util.dip2px(context, 5),
				Util.dip2px(context, 5), Util.dip2px(context, 5),
				Util.dip2px(context, 5));
		// A null listener keeps the previous listener on the single button.
		if (onClickListener != null) {
			tvOkOne.setOnClickListener(onClickListener);
		}

		tvDialogContent.setText(dialogContent);
		tvDialogContent.setVisibility(View.VISIBLE);

		llOkOneDiaLayout.setVisibility(View.VISIBLE);
		llDiaLayout.setVisibility(View.GONE);
		alertDialog.setContentView(dialogView);

		// Shown unconditionally, without checking isShow first.
		alertDialog.showAlertDialog();

	}

	/**
	 * Reports the wrapped dialog's state, so callers can check it before opening another dialog
	 * through this helper.
	 */
	public boolean isShow() {
		return alertDialog.isShow();
	}

	/**
	 * 消除对话框
	 **/
	public void dismissDialog() {
		// Guards on both a non-null wrapper and isShow, so calling this while no dialog is open
		// does nothing.
		if (alertDialog != null && alertDialog.isShow()) {
			alertDialog.dismissAlertDialog();
		}
	}

	/**
	 * Reads the checkbox even when it is hidden, so the result is whatever state the shared
	 * checkbox was last left in.
	 */
	public boolean isChecked() {
		return remCheckBox.isChecked();
	}

   /**
    * 更新提示对话框（确定按钮文字为“更新”）
    */

	public void createDialogWith2ButtonForUpdate(String dialogContent,
			OnClickListener okClickListener,
			OnClickListener cancleClickListener) {
		// 获取用户夜间模式（1为白天，0为夜间模式）
		int mode = SystemParameter.getInstance(context).getInt("exmaMode", 1);
		if (mode == 1) {
			llDialogBg.setBackgroundResource(R.drawable.dialog_white_bg);
			dialogTitle.setBackgroundResource(R.drawable.dialog_header);
			tvDialogTitle.setTextColor(Color.WHITE);
			tvDialogContent.setTextColor(Color.rgb(51, 51, 51));
			tvDialogCopy.setTextColor(Color.rgb(51, 51, 51));
			tvNewVer.setTextColor(Color.rgb(51, 51, 51));
			tvSize.setTextColor(Color.rgb(51, 51, 51));
			llDiaLayout.setBackgroundResource(R.drawable.dialog_blue_bg);
			llOkOneDiaLayout.setBackgroundResource(R.drawable.dialog_blue_bg);
		} else {
			llDialogBg.setBackgroundResource(R.drawable.dialog_black_bg);
			llDialogBg.setPadding(0, 0, 0, 0);
			tvDialogTitle.setTextColor(Color.rgb(204, 204, 204));
			dialogTitle.setBackgroundResource(R.drawable.dialog_header);
			tvDialogContent.setTextColor(Color.rgb(204, 204, 204));
			tvDialogCopy.setTextColor(Color.rgb(204, 204, 204));
			tvNewVer.setTextColor(Color.rgb(204, 204, 204));
			tvSize.setTextColor(Color.rgb(204, 204, 204));
			llDiaLayout.setBackgroundResource(R.drawable.dialog_grey_bg);
			llOkOneDiaLayout.setBackgroundResource(R.drawable.dialog_grey_bg);
		}
		llDiaLayout.setPadding(Util.dip2px(context, 5),
				Util.dip2px(context, 5), Util.dip2px(context, 5),
				Util.dip2px(context, 5));
		llOkOneDiaLayout.setPadding(Util.dip2px(context, 5),
				Util.dip2px(context, 5), Util.dip2px(context, 5),
				Util.dip2px(context, 5));
		tvDialogContent.setText(dialogContent);
		tvDialogContent.setVisibility(View.VISIBLE);
		// This fixed label stays on the shared OK button afterwards, because the base
		// createDialogWith2Button never resets it; later two-button dialogs show it unless they
		// set their own text.
		tvOk.setText("更新");
		tvOk.setOnClickListener(okClickListener);
		if (cancleClickListener == null) {
			tvCancle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					alertDialog.dismissAlertDialog();
				}
			});
		} else {
			tvCancle.setOnClickListener(cancleClickListener);

		}
		llDiaLayout.setVisibility(View.VISIBLE);
		alertDialog.setContentView(dialogView);
		if (!alertDialog.isShow()) {
			alertDialog.showAlertDialog();
		}
		
	}
	
	/**
	 * @param context 上下文
	 * @param content 对话框内容
	 * @param splitIndex 对话框内容分隔（分隔之前的字符串字体颜色，分隔之后字符串字体颜色）
	 * @param okOnClickListener 点击确定事件
	 * @param cancleOnClickListener 点击取消事件
	 */
	public void showDialogWithBranch2Button(Context context, String content,int splitIndex,
			OnClickListener okOnClickListener,
			OnClickListener cancleOnClickListener) {
		
		// 获取用户夜间模式（1为白天，0为夜间模式）
		int mode = SystemParameter.getInstance(context).getInt(
				"exmaMode", 1);
		// len and splitIndex bound the two color spans and the size span, so splitIndex must lie
		// between 0 and len or setSpan throws IndexOutOfBoundsException. For example, "Delete
		// record?" plus "Cannot undo" has length 25, and splitIndex 14 colors the first 14
		// characters one way and the last 11 the other.
		int len = content.length();
		SpannableStringBuilder style=new SpannableStringBuilder(content);  
		if (mode == 1) {
			llDialogBg.setBackgroundResource(R.drawable.dialog_white_bg);
			dialogTitle.setBackgroundResource(R.drawable.dialog_header);
			tvDialogTitle.setTextColor(Color.WHITE);
			tvDialogContent.setTextColor(Color.rgb(51, 51, 51));
			tvDialogCopy.setTextColor(Color.rgb(51, 51, 51));
			tvNewVer.setTextColor(Color.rgb(51, 51, 51));
			tvSize.setTextColor(Color.rgb(51, 51, 51));
			llDiaLayout.setBackgroundResource(R.drawable.dialog_blue_bg);
			llOkOneDiaLayout.setBackgroundResource(R.drawable.dialog_blue_bg);
			// Day palette: the part before splitIndex gets chart_text_color and the rest gets
			// app_name_color; these spans override the plain text color set just above for those
			// characters.
			style.setSpan(new ForegroundColorSpan(context
					.getResources().getColor(R.color.chart_text_color)), 0, splitIndex,
					SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
			style.setSpan(new ForegroundColorSpan(
					context.getResources().getColor(
							R.color.app_name_color)),splitIndex,
					len,
					SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			llDialogBg.setBackgroundResource(R.drawable.dialog_black_bg);
			llDialogBg.setPadding(0, 0, 0, 0);
			tvDialogTitle.setTextColor(Color.rgb(204, 204, 204));
			dialogTitle.setBackgroundResource(R.drawable.dialog_header);
			tvDialogContent.setTextColor(Color.rgb(204, 204, 204));
			tvDialogCopy.setTextColor(Color.rgb(204, 204, 204));
			tvNewVer.setTextColor(Color.rgb(204, 204, 204));
			tvSize.setTextColor(Color.rgb(204, 204, 204));
			llDiaLayout.setBackgroundResource(R.drawable.dialog_grey_bg);
			llOkOneDiaLayout.setBackgroundResource(R.drawable.dialog_grey_bg);
			// Night palette: the same split, using gray_upload before splitIndex and
			// master_degree_none after it.
			style.setSpan(new ForegroundColorSpan(context
					.getResources().getColor(R.color.gray_upload)), 0, splitIndex,
					SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
			style.setSpan(new ForegroundColorSpan(
					context.getResources().getColor(
							R.color.master_degree_none)),splitIndex,
					len,
					SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		llDiaLayout.setPadding(Util.dip2px(context, 5),
				Util.dip2px(context, 5), Util.dip2px(context, 5),
				Util.dip2px(context, 5));
		llOkOneDiaLayout.setPadding(Util.dip2px(context, 5),
				Util.dip2px(context, 5), Util.dip2px(context, 5),
				Util.dip2px(context, 5));
		// The smaller text size covers the same part as the second color: from splitIndex to the
		// end. Example: with a length of 20 and splitIndex 11, characters 11 to 19 are drawn at 85%.
		style.setSpan(new RelativeSizeSpan(0.85f), splitIndex,
				len,
				SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Passing the SpannableStringBuilder keeps its spans; a later plain setText from another
		// method replaces them.
		tvDialogContent.setText(style);
		tvDialogContent.setVisibility(View.VISIBLE);
		tvOk.setOnClickListener(okOnClickListener);
		if (cancleOnClickListener == null) {
			tvCancle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					alertDialog.dismissAlertDialog();
				}
			});
		} else {
			tvCancle.setOnClickListener(cancleOnClickListener);

		}
		llDiaLayout.setVisibility(View.VISIBLE);
		alertDialog.setContentView(dialogView);
		if (!alertDialog.isShow()) {
			alertDialog.showAlertDialog();
		}
	}

	/**
	 * Sets both labels after the base call, and they stay on the shared buttons for later calls
	 * that do not set their own.
	 */
	public void createDialogWith2Button(String content, String okString,
			String cancleString, OnClickListener okClickListener,
			OnClickListener cancleClickListener) {
		createDialogWith2Button(content, okClickListener,cancleClickListener);
		tvOk.setText(okString);
		tvCancle.setText(cancleString);
	}

}
