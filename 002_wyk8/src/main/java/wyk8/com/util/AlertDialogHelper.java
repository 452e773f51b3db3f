/*
 * Shows two overlay views by adding them straight to the WindowManager instead of using dialog
 * windows. One is a container whose content is swapped with setContentView. The other is an edit
 * dialog with a title and one of three input modes chosen by a type number. Both start from the
 * shared wmParams, and a single isDialogShow flag tracks whichever was shown last. Each show must
 * be followed by its matching dismiss before it is shown again.
 */
package wyk8.com.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import wyk8.com.activity.R;

/**
 * 通过WindowManager添加的Dialog
 */
public class AlertDialogHelper {

	private WindowManager windowManager;
	private WindowManager.LayoutParams wmParams;
	private View dialogView;
	private EditText et_modify;
	private Spinner sp_modify;
	private LinearLayout llContent;
	private TextView tv_title;
	private View normalDialogView;
	private LinearLayout pwdDialogLayout;
	private TextView tv_ok, tv_cancel;
	private LinearLayout ll_bg;
	private boolean isDialogShow = false;

	public AlertDialogHelper(Context context) {
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		wmParams = new WindowManager.LayoutParams();
		wmParams.format = PixelFormat.RGBA_8888; // 支持透明
		// Not focusable by default, so touches and keys outside the overlay still reach the window
		// below it.
		wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		dialogView = LayoutInflater.from(context).inflate(
				R.layout.inner_dialog, null);// 从布局文件中得到View
		normalDialogView = LayoutInflater.from(context).inflate(
				R.layout.dialog_datamodify, null);// 从布局文件中得到View
		// Must run after normalDialogView is inflated, because it looks up all its child views.
		initViews();

		llContent = (LinearLayout) dialogView.findViewById(R.id.ll_content);
		ll_bg = (LinearLayout) dialogView.findViewById(R.id.ll_bg);
	}

	private void initViews() {

		tv_title = (TextView) normalDialogView.findViewById(R.id.tv_title);
		et_modify = (EditText) normalDialogView.findViewById(R.id.et_modify);
		pwdDialogLayout = (LinearLayout) normalDialogView
				.findViewById(R.id.pwd_dialog);
		tv_ok = (TextView) normalDialogView.findViewById(R.id.tv_ok);
		tv_cancel = (TextView) normalDialogView.findViewById(R.id.tv_cancle);
		sp_modify = (Spinner) normalDialogView.findViewById(R.id.sp_modify);
		// Both buttons only close the dialog; nothing reports which one was pressed.
		tv_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissNormalDialog();
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissNormalDialog();
			}
		});

	}

	public void setContentView(View v) {
		// Earlier content is removed first, so the container only ever holds one child.
		llContent.removeAllViews();
		llContent.addView(v, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void showNormalDialog(String title, int type) {
		tv_title.setText(title);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// Copying keeps the shared wmParams unfocusable for the container overlay when type 1
		// clears the flag below.
		params.copyFrom(wmParams);
		// Type 1 shows a text field, which needs focus so the keyboard can type into it.
		if (type == 1) {
			params.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		}
		windowManager.addView(normalDialogView, params);
		isDialogShow = true;
		// Type 1 shows the text field, 2 the password layout and 3 the spinner; any other value
		// keeps the visibility from the last call.
		switch (type) {
		case 1:
			et_modify.setVisibility(View.VISIBLE);
			pwdDialogLayout.setVisibility(View.GONE);
			sp_modify.setVisibility(View.GONE);
			break;
		case 2:
			et_modify.setVisibility(View.GONE);
			pwdDialogLayout.setVisibility(View.VISIBLE);
			sp_modify.setVisibility(View.GONE);
			break;
		case 3:
			et_modify.setVisibility(View.GONE);
			pwdDialogLayout.setVisibility(View.GONE);
			sp_modify.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	public void dismissNormalDialog() {
		isDialogShow = false;
		if (dialogView != null) {
			// Removal is not wrapped in a try, unlike dismissAlertDialog, so this should only
			// follow showNormalDialog.
			windowManager.removeView(normalDialogView);
		}
	}

	/** 显示Dialog */
	public void showAlertDialog() {
		// Uses wmParams itself rather than a copy, so edits made through getLayoutParams take
		// effect on upDateView.
		windowManager.addView(dialogView, wmParams);
		isDialogShow = true;
	}

	/** 隐藏Dialog */
	public void dismissAlertDialog() {
		isDialogShow = false;
		if (dialogView != null) {
			try {
				windowManager.removeView(dialogView);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public boolean isShow() {
		// Shared by both overlays: either show sets it and either dismiss clears it.
		return isDialogShow;
	}

	public WindowManager.LayoutParams getLayoutParams() {
		return wmParams;
	}

	public void upDateView() {
		// Only applies to the container overlay and expects it to be attached already.
		windowManager.updateViewLayout(dialogView, wmParams);
	}

	public LinearLayout getLl_bg() {
		return ll_bg;
	}
}
