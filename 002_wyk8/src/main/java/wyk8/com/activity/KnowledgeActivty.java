package wyk8.com.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import wyk8.com.view.PhotoInTextView2Knowledge;

/**
 * 知识点页面
 */
public class KnowledgeActivty extends Activity {
	private LinearLayout llEmpty;
	private PhotoInTextView2Knowledge textView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_knowledge);
		llEmpty = (LinearLayout) findViewById(R.id.ll_empty);
		llEmpty.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Clicking the empty area outside the content closes the page, with the closing
				// animation and no enter animation.
				KnowledgeActivty.this.finish();
				KnowledgeActivty.this.overridePendingTransition(0,
						R.anim.activity_close);
			}
		});
		textView = (PhotoInTextView2Knowledge) findViewById(R.id.tv_knowledge_content);
		// A missing "Knowledge" extra passes null to setTextContent.
		textView.setTextContent(getIntent().getStringExtra("Knowledge"));
	}
}
