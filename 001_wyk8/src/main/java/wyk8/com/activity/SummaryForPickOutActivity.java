/*
 * Shows the report after a pick-out practice paper, using the result counts and the current pager
 * from the launching intent. It either celebrates full mastery or lists how many questions were
 * known, half known and not known. On full mastery at the end of a section or chapter, it also
 * shows a section image and possibly a chapter image, each found through a fixed lookup chain. The
 * blue button posts message 1 to handler, which reopens the paper in ExamForPickOutActivity; the
 * return and green buttons just finish. initView must run before initData, which fills the views
 * it finds.
 */
package wyk8.com.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

import wyk8.com.entity.ResultDto;
import wyk8.com.entity.TopicSubjectPager;
import wyk8.com.net.AccessNetManager;
import wyk8.com.util.LoadImageTask;
import wyk8.com.util.Logger;
import wyk8.com.util.Util;

/**
 * 挑题小结
 *
 */
@SuppressLint("HandlerLeak")
public class SummaryForPickOutActivity extends BaseActivity {
	private ImageView ivThump, ivSection, ivChapter;
	private LinearLayout llJudge, llContent;
	private TextView tvContent;
	private TextView tvKnow, tvKnowHalf, tvKnowNothing;
	private TextView tvHide, tvReturnButton, tvBlueButton, tvGreenButoon,
			tvChapter;
	private TopicSubjectPager subjectPager;
	/**
	 * Set from the pager's isLastPager value in initData; a chapter end also sets the section
	 * flag.
	 */
	private boolean isLastSection = false;
	private boolean isLastChapter = false;
	/**
	 * Counts taken from the result; total and know may be adjusted to match the pager's exam
	 * total.
	 */
	private int know, knowHalf, knowNothing, total;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent2BaseView(R.layout.activity_summary_pickout);
		handleTitle("评价报告");
		initView();
		initData();
		initListner();
	}

	private void initView() {
		ivThump = (ImageView) findViewById(R.id.thump);
		llJudge = (LinearLayout) findViewById(R.id.ll_judge);
		tvContent = (TextView) findViewById(R.id.tv_content);
		tvKnow = (TextView) findViewById(R.id.tv_know);
		tvKnowHalf = (TextView) findViewById(R.id.tv_know_half);
		tvKnowNothing = (TextView) findViewById(R.id.tv_know_nothing);
		llContent = (LinearLayout) findViewById(R.id.ll_content_summary);
		tvChapter = (TextView) findViewById(R.id.tv_chapter);
		ivSection = (ImageView) findViewById(R.id.iv_section);
		ivChapter = (ImageView) findViewById(R.id.iv_chapter);
		tvReturnButton = (TextView) findViewById(R.id.tv_return);
		tvBlueButton = (TextView) findViewById(R.id.tv_blue_button);
		tvGreenButoon = (TextView) findViewById(R.id.tv_green_button);
		tvHide=(TextView)findViewById(R.id.tv_hide_text);

		
	}

	private void initData() {
		// Both extras must be present or the getters below throw. The pager's exam total and
		// isLastPager must be numeric strings for parseInt.
		ResultDto resultDto= (ResultDto) getIntent()
				.getSerializableExtra("toSummary");
		subjectPager=(TopicSubjectPager) getIntent().getSerializableExtra("currentPager");
		total = resultDto.getTotal();
		know = resultDto.getKnow();
		// A gap between the result and the paper is charged to know. A result of 8 total and 5
		// known on a 10-question paper gives total 10 and know 7. A result of 12 total and 5 known
		// gives total 10 and know 3.
		if(total!=Integer.parseInt(subjectPager.getExamTotalNum())){
			total=Integer.parseInt(subjectPager.getExamTotalNum());
			know=know+(total-resultDto.getTotal());
		}
		knowHalf = resultDto.getKnowHalf();
		knowNothing = resultDto.getKnowNothing();
		Logger.e("DJY", "charid "+subjectPager.getChapter_id());
		Logger.e("DJY", "cecId "+subjectPager.getQuarter_id());
		
		int isLastPager = Integer.parseInt(subjectPager.getIsLastPager());
		// 1 marks the last page of a section and 2 the last of a chapter, which also counts as a
		// section end; any other value leaves both flags false and tvHide's text unchanged.
		switch (isLastPager) {
		case 1:
			isLastSection = true;
			tvHide.setText("至此，您已圆满完成本节练习任务\n请注意经常巩固，预祝获得优良的考核成绩！");
			break;
		case 2:
			tvHide.setText("至此，您已圆满完成本章练习任务\n请注意经常巩固，预祝获得优良的考核成绩！");
			isLastChapter = true;
			isLastSection = true;
		default:
			break;
		}
		// Full mastery holds only when every question counts as known; otherwise the three counts
		// are shown.
		if (total == know) {
			ivThump.setImageResource(R.drawable.thumbsup);
			
				tvContent.setText("恭喜您！\n已经完全掌握本卷，掌握题数" + total+"题");
			
			// Before a section end the judge row is hidden but keeps its space, since INVISIBLE
			// does not collapse the layout.
			if (!isLastSection) {
				llJudge.setVisibility(View.INVISIBLE);
			} else {
				
				llContent.setVisibility(View.VISIBLE);
				// The image is looked up in order: a bundled drawable named "i_<id>", then
				// /torlenor/i_<id>.jpg on external storage, then a download if the network is up, and
				// finally a default image.
				if (Util.getBitmapByName("i_" + subjectPager.getQuarter_id()) != 0) {
					ivSection.setImageResource(Util.getBitmapByName("i_"
							+ subjectPager.getQuarter_id()));
				} else {
					File file = new File(Environment
							.getExternalStorageDirectory().getPath()
							+ "/torlenor/"
							+ "i_"
							+ subjectPager.getQuarter_id() + ".jpg");
					if (file.exists()) {
						ivSection.setImageBitmap(BitmapFactory
								.decodeFile(Environment
										.getExternalStorageDirectory()
										.getPath()
										+ "/torlenor/"
										+ "i_"
										+ subjectPager.getQuarter_id() + ".jpg"));
					} else {
						// The download runs in a LoadImageTask that targets ivSection; when
						// offline, the default image is set as a background instead.
						AccessNetManager accessNetManager = new AccessNetManager(
								this);
						boolean isNetActive = accessNetManager.isNetActive();
						if (isNetActive) {
							LoadImageTask task = new LoadImageTask(ivSection);
							task.execute("i_" + subjectPager.getQuarter_id());
						} else {
							ivSection.setBackgroundResource(R.drawable.image_default);
						}

					}
				}

				// The chapter image uses the same lookup chain with the chapter id; outside a
				// chapter end, the chapter label is removed instead.
				if (isLastChapter) {
					ivChapter.setVisibility(View.VISIBLE);
					if (Util.getBitmapByName("i_"
							+ subjectPager.getChapter_id()) != 0) {
						ivChapter.setImageResource(Util.getBitmapByName("i_"
								+ subjectPager.getChapter_id()));
					} else {
						File file = new File(Environment
								.getExternalStorageDirectory().getPath()
								+ "/torlenor/"
								+ "i_"
								+ subjectPager.getChapter_id()
								+ ".jpg");
						if (file.exists()) {
							ivChapter.setImageBitmap(BitmapFactory
									.decodeFile(Environment
											.getExternalStorageDirectory()
											.getPath()
											+ "/torlenor/"
											+ "i_"
											+ subjectPager.getChapter_id()
											+ ".jpg"));
						} else {
							AccessNetManager accessNetManager = new AccessNetManager(
									this);
							boolean isNetActive = accessNetManager
									.isNetActive();
							if (isNetActive) {
								LoadImageTask task = new LoadImageTask(
										ivChapter);
								task.execute("i_"
										+ subjectPager.getChapter_id());
							} else {
								ivChapter.setBackgroundResource(R.drawable.image_default);
							}
						}
					}
				} else {
					tvChapter.setVisibility(View.GONE);
				}
			}
			// On full mastery, only the return button stays visible.
			tvBlueButton.setVisibility(View.GONE);
			tvGreenButoon.setVisibility(View.GONE);
			tvReturnButton.setVisibility(View.VISIBLE);
		} else {
			ivThump.setImageResource(R.drawable.study);
			tvContent.setText("本卷总共" + total + "题，您的练习情况如下：");
			llJudge.setVisibility(View.VISIBLE);
			tvKnow.setText(know + "");
			tvKnowHalf.setText(knowHalf + "");
			tvKnowNothing.setText(knowNothing + "");
		}
	}

	private void initListner() {
		tvReturnButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tvGreenButoon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Tapping an image opens ImageDetailsActivity with the same "i_" name that was used to
		// look that image up.
		ivSection.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SummaryForPickOutActivity.this,
						ImageDetailsActivity.class);
				intent.putExtra("SectionOfChapterID",
						"i_" + subjectPager.getQuarter_id());
				startActivity(intent);
			}
		});

		ivChapter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SummaryForPickOutActivity.this,
						ImageDetailsActivity.class);
				intent.putExtra("SectionOfChapterID",
						"i_" + subjectPager.getChapter_id());
				startActivity(intent);

			}
		});
		tvBlueButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Goes through the handler rather than starting the activity directly; message 1
				// is the only case the handler acts on.
				handler.sendEmptyMessage(1);
			}
		});

	}

	/**
	 * Created on the UI thread, so it runs there. It dismisses any progress dialog first; for
	 * message 1 it reopens the current pager with examType 1 and finishes this screen.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			dismissProgress();
			switch (msg.what) {
			case 1:
				Intent intent = new Intent(SummaryForPickOutActivity.this,
						ExamForPickOutActivity.class);
				intent.putExtra("currentPager", subjectPager);
				intent.putExtra("examType", 1);
				startActivity(intent);
				finish();
				break;
			default:
				break;
			}

		}
	};
}
