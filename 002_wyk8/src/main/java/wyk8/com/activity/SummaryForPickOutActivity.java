/*
 * Shows a report after a pick-out practice exam, built from a ResultDto and a TopicSubjectPager
 * passed in the launching Intent. initData makes the result's question count match the pager's
 * exam total, then shows one of two screens. A full-mastery screen appears when every question is
 * known, and it adds section and chapter images when this pager is the last of its section or
 * chapter. Otherwise a breakdown of known, half-known and unknown counts is shown. onCreate must
 * call initView before initData and initListner, since both read the view fields it fills.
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
import android.view.View.OnClickListener;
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

@SuppressLint("HandlerLeak")
public class SummaryForPickOutActivity extends BaseActivity {
	
	private LinearLayout llContent;//区域下的图
	private ImageView ivSection;
	
	private TextView tvChapter;//下一部分
	private ImageView ivChapter;
	
	private ImageView ivThump;
	private TextView tvContent;
	
	private LinearLayout llJudge;
	private TextView tvKnow;
	private TextView tvKnowHalf;
	private TextView tvKnowNothing;
	private TextView tvHide;
	
	private TextView tvReturnButton;
	private TextView tvBlueButton;
	private TextView tvGreenButoon;

	/**
	 * Pager read from the Intent in initData; it is passed on to the next exam and gives the
	 * section and chapter ids used as image keys.
	 */
	private TopicSubjectPager subjectPager;
	
	/**
	 * Counts from the ResultDto; total and know may be raised in initData to cover questions that
	 * were filtered out.
	 */
	private int total;
	private int know;
	private int knowHalf;
	private int knowNothing;
	
	/**
	 * Set from the pager's isLastPager value; a last chapter also counts as a last section.
	 */
	private boolean isLastSection = false;
	private boolean isLastChapter =false;;
	
	/**
	 * Every message dismisses the progress dialog, but only what == 1 acts: it starts
	 * ExamForPickOutActivity with the same pager and examType 1, then closes this report.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			dismissProgress();
			switch (msg.what) {
			case 1:
				//跳转到考试
				Intent toExam = new Intent(SummaryForPickOutActivity.this, ExamForPickOutActivity.class);
				toExam.putExtra("currentPager", subjectPager);
				toExam.putExtra("examType", 1);
				startActivity(toExam);
				SummaryForPickOutActivity.this.finish();
				break;
			default:
				break;
			}//switch
		}//handler
	};//handle	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent2BaseView(R.layout.activity_summary_pickout);
		handleTitle("评价报告");
		initView();
		initData();
		initListner();
	}//onCreate
	
	private void initView() {
		ivThump =(ImageView) findViewById(R.id.thump);
		llJudge = (LinearLayout) findViewById(R.id.ll_judge);
		tvContent =(TextView) findViewById(R.id.tv_content);
		tvKnow =(TextView) findViewById(R.id.tv_know);
		tvKnowHalf =(TextView) findViewById(R.id.tv_know_half);
		tvKnowNothing =(TextView) findViewById(R.id.tv_know_nothing);
		
		llContent = (LinearLayout) findViewById(R.id.ll_content_summary);
		tvChapter =(TextView) findViewById(R.id.tv_chapter);
		ivSection =(ImageView) findViewById(R.id.iv_section);
		ivChapter =(ImageView) findViewById(R.id.iv_chapter);
		
		tvReturnButton =(TextView) findViewById(R.id.tv_return);
		tvBlueButton =(TextView) findViewById(R.id.tv_blue_button);
		tvGreenButoon =(TextView) findViewById(R.id.tv_green_button);
		tvHide =(TextView) findViewById(R.id.tv_hide_text);
	}
	
	private void initData() {
		
		// Both extras are required; if either is missing, getSerializableExtra returns null and
		// the reads below throw.
		ResultDto resultDto = (ResultDto) getIntent().getSerializableExtra("toSummary");
		subjectPager = (TopicSubjectPager) getIntent().getSerializableExtra("currentPager");
		
		
		total = resultDto.getTotal();
		know = resultDto.getKnow();
		//智能评价考试
		if (total != Integer.parseInt(subjectPager.getExamTotalNum())) {//题目被被过滤到，属于全部掌握
			total = Integer.parseInt(subjectPager.getExamTotalNum());
			know += total - resultDto.getTotal();//全部掌握 的题数
		}
		knowHalf = resultDto.getKnowHalf();					
		knowNothing = resultDto.getKnowNothing();
		
		Logger.e("DJY", "charid " + subjectPager.getChapter_id());
		Logger.e("DJY", "cecId " + subjectPager.getQuarter_id());	
		
		// A value of 1 marks the last section and 2 the last chapter; any other value leaves both
		// flags false and the hidden text unchanged.
		int lastPagerType = Integer.parseInt(subjectPager.getIsLastPager());
		switch (lastPagerType) {
		case 1://小节
			isLastSection = true;
			tvHide.setText("至此，您已圆满完成本节练习任务\n"+"请注意经常巩固，预祝获得优良的考核成绩！");
			break;
		case 2://章节
			tvHide.setText("至此，您已圆满完成本章练习任务\n"+"请注意经常巩固，预祝获得优良的考核成绩！");
			isLastChapter = true;
			isLastSection = true;
			break;

		default:
			break;
		}
		
		// This compares the adjusted counts, so filtered-out questions can still make the result
		// full mastery; knowHalf and knowNothing are not shown on this path.
		if (total == know) {//全部掌握
			ivThump.setImageResource(R.drawable.thumbsup);
			tvContent.setText("恭喜您！\n已经完全掌握本卷，掌握题数" +total+"题");
			//隐藏评价 
			if (!isLastSection) {
				// INVISIBLE rather than GONE keeps the judgment area's space in the layout, and
				// llContent keeps its layout-defined visibility.
				llJudge.setVisibility(View.INVISIBLE);
				
			} else {//小节练习完成	
				//显示图片和文字
				llContent.setVisibility(View.VISIBLE);
				// Images are looked up in order: bundled resource (0 means none), then a cached
				// file under /torlenor on external storage, then a network download, else the default
				// background.
				if(Util.getBitmapByName("i_"+subjectPager.getQuarter_id())!=0){
					ivSection.setImageResource(Util.getBitmapByName("i_"+subjectPager.getQuarter_id()));
				}else{
					// The same path string is rebuilt for decodeFile below, so both must change
					// together.
					File file = new File(Environment.getExternalStorageDirectory().getPath()+"/torlenor/"+"i_"+subjectPager.getQuarter_id()+".jpg");
					if(file.exists()){
						ivSection.setImageBitmap(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getPath()+"/torlenor/"+"i_"+subjectPager.getQuarter_id()+".jpg"));
					}else{
						if(new AccessNetManager(this).isNetActive()){
							// The task receives the target view and the image key without a path
							// or extension, which is the same key the bundled lookup uses.
							LoadImageTask task = new LoadImageTask(ivSection);
							task.execute(new String[]{"i_"+subjectPager.getQuarter_id()});
						}else{
							ivSection.setBackgroundResource(R.drawable.image_default);	
						}
					}
				}
				//是否最后一章
				if (isLastChapter) {
					// The chapter image uses the same four-step fallback as the section image,
					// keyed by the chapter id.
					ivChapter.setVisibility(View.VISIBLE);
					if(Util.getBitmapByName("i_"+subjectPager.getChapter_id())!=0){
						ivChapter.setImageResource(Util.getBitmapByName("i_"+subjectPager.getChapter_id()));
					}else{
						File file = new File(Environment.getExternalStorageDirectory().getPath()+"/torlenor/"+"i_"+subjectPager.getChapter_id()+".jpg");
						if(file.exists()){
							ivChapter.setImageBitmap(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getPath()+"/torlenor/"+"i_"+subjectPager.getChapter_id()+".jpg"));
						}else{
							if(new AccessNetManager(this).isNetActive()){
								LoadImageTask task = new LoadImageTask(ivChapter);
								task.execute(new String[]{"i_"+subjectPager.getChapter_id()});
							}else{
								ivChapter.setBackgroundResource(R.drawable.image_default);	
							}
						}
					}
				} else {
					// When this is not the last chapter, only the chapter caption is removed;
					// ivChapter keeps its layout-defined visibility.
					tvChapter.setVisibility(View.GONE);
				}//last chapter
			}//show image
			
			//显示的按钮
			tvBlueButton.setVisibility(View.GONE);
			tvGreenButoon.setVisibility(View.GONE);
			tvReturnButton.setVisibility(View.VISIBLE);
		} 
		else {//掌握一部分
			ivThump.setImageResource(R.drawable.study);
			tvContent.setText("本卷总共"+total+"题，您的练习情况如下：");
			//显示加载评价 
			llJudge.setVisibility(View.VISIBLE);
			// Each int is concatenated with "" so the String overload of setText is used;
			// setText(int) would treat the count as a string resource id.
			tvKnow.setText(know+"");
			tvKnowHalf.setText(knowHalf+"");
			tvKnowNothing.setText(knowNothing+"");	
		}
	}//init data
	
	
	/**
	 * Return and green both just close this screen, and the two images open ImageDetailsActivity
	 * with the same "i_" key used to load them.
	 */
	private void initListner() {
		tvReturnButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SummaryForPickOutActivity.this.finish();
			}
		});
		
		tvGreenButoon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SummaryForPickOutActivity.this.finish();
			}
		});
		
		ivSection.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intentImage = new Intent(SummaryForPickOutActivity.this, ImageDetailsActivity.class);
				intentImage.putExtra("SectionOfChapterID", "i_"+subjectPager.getQuarter_id());
				startActivity(intentImage);
			}
		});
		
		ivChapter.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intentImage = new Intent(SummaryForPickOutActivity.this, ImageDetailsActivity.class);
				intentImage.putExtra("SectionOfChapterID", "i_"+subjectPager.getChapter_id());
				startActivity(intentImage);
			}
		});
		
		tvBlueButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The exam is not started here; message 1 routes through the handler, which
				// dismisses progress before it starts the exam.
				handler.sendEmptyMessage(1);
			}
		});
	}
	
}
