/*
 * Presents an error-report form: nine checkboxes for error types, a text box with a live count of
 * remaining characters, and a submit button. onCreate first shows the received subjectId in a
 * toast, then initView collects the views and initListener wires the counter and the submit
 * button. Submitting joins the checked labels and the typed text and shows the result as a toast;
 * no other handling of the report appears here.
 */
package wyk8.com.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import wyk8.com.util.ToastHelper;
import wyk8.com.util.VailableHelper;

public class WrongFeedBackActivity extends BaseActivity {

	private EditText editText;// 反馈内容
	private TextView tvLast;// 剩余多少字符
	private TextView tvSubmit;// 提交
	private List<CheckBox> checkBoxs;// 所有的选项框
	/**
	 * Format template for the counter; %d receives the number of characters left.
	 */
	private String string = "还可以输入%d个字符";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent2BaseView(R.layout.activity_wrong_feedback);
		handleTitle(R.string.wrong_feedbase_title);
		// String.valueOf turns a missing extra into the text "null", so the toast always has
		// something to show.
		String subjcetId = new StringBuilder(String.valueOf(getIntent().getStringExtra("subjectId"))).toString();
		ToastHelper.showTost(this, subjcetId, Toast.LENGTH_SHORT);
		initView();
		initListener ();
	}
	private void initView() {
		// The list is filled in order from cb1 to cb9, and that order decides the order of the
		// labels in the submitted text.
		checkBoxs =new ArrayList<CheckBox>();
		editText=(EditText)findViewById(R.id.et_wrong);
		tvLast= (TextView) findViewById(R.id.tv_last);
		tvSubmit= (TextView) findViewById(R.id.iv_sub);
		
		CheckBox checkB1 =(CheckBox) findViewById(R.id.cb1);
		checkBoxs.add(checkB1);
		
		CheckBox checkB2 =(CheckBox) findViewById(R.id.cb2);
		checkBoxs.add(checkB2);
		
		CheckBox checkB3 =(CheckBox) findViewById(R.id.cb3);
		checkBoxs.add(checkB3);
		
		CheckBox checkB4 =(CheckBox) findViewById(R.id.cb4);
		checkBoxs.add(checkB4);
		

		CheckBox checkB5 =(CheckBox) findViewById(R.id.cb5);
		checkBoxs.add(checkB5);


		CheckBox checkB6 =(CheckBox) findViewById(R.id.cb6);
		checkBoxs.add(checkB6);


		CheckBox checkB7 =(CheckBox) findViewById(R.id.cb7);
		checkBoxs.add(checkB7);


		CheckBox checkB8 =(CheckBox) findViewById(R.id.cb8);
		checkBoxs.add(checkB8);


		CheckBox checkB9 =(CheckBox) findViewById(R.id.cb9);
		checkBoxs.add(checkB9);
	}
	private void initListener () {
		editText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Shows 150 minus the current length; for example, 20 typed characters show 130.
				// Nothing here clamps the count, so text longer than 150 gives a negative number.
				tvLast.setText(
						String.format(string, 150-editText.getText().toString().length()));
				
			}
			
		});
		tvSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each checked label is appended followed by a space; with cb1 and cb3 checked,
				// str becomes their two labels separated by a space, with a trailing space.
				String str = "";
				for (CheckBox checkBox : checkBoxs) {
					if(checkBox.isChecked()){//被选中
						str =new StringBuilder(str).append(checkBox.getText()).append(" ").toString();
					}
				}
				
				
				// Warns only when both the labels and the text are empty; either one alone is
				// enough to pass.
				if (VailableHelper.isEmptyString(str)&&VailableHelper.isEmptyString(editText.getText().toString())) {
					ToastHelper.showTost(WrongFeedBackActivity.this, "请选择错误类型并填写相关错误信息！", Toast.LENGTH_SHORT);
				}else{
					// The combined labels and text are only displayed as a toast.
					ToastHelper.showTost(WrongFeedBackActivity.this, new StringBuilder(str)
					.append(editText.getText().toString()).toString(), Toast.LENGTH_SHORT);
				}
			}
		});
	}

}
