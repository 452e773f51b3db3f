package wyk8.com.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class LeadActivity extends Activity {

	private ViewPager viewPager;
	/**
	 * The three pages are built once and reused by the adapter; getCount follows this array's
	 * length.
	 */
	private ImageView[] imageViews = new ImageView[3];
	/**
	 * Indicator dots, taken in the same order as the pages, so dot i marks page i.
	 */
	private List<ImageView> points = new ArrayList<ImageView>();

	private Button btnLoding, btnRegist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lead);
		initView();
	}

	private void initView() {
		btnLoding = (Button) findViewById(R.id.btn_login);
		btnRegist = (Button) findViewById(R.id.btn_regist);
		viewPager = (ViewPager) findViewById(R.id.vp);
		// 初始化引导页的图片
		ImageView img = new ImageView(this);
		img.setImageResource(R.drawable.bg_lead);
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		imageViews[0] = img;
		img = new ImageView(this);
		img.setImageResource(R.drawable.bg_lead1);
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		imageViews[1] = img;
		img = new ImageView(this);
		img.setImageResource(R.drawable.bg_lead2);
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		imageViews[2] = img;
		//圆圈指示器
		ImageView point = (ImageView) findViewById(R.id.load_img1);
		points.add(point);
		point = (ImageView) findViewById(R.id.load_img2);
		points.add(point);
		point = (ImageView) findViewById(R.id.load_img3);
		points.add(point);

		btnLoding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 登录
				startActivity(new Intent(LeadActivity.this,
						LoginActivity.class));
				// The guide is finished after either choice, so going back from login or register
				// does not return here.
				finish();
			}
		});
		btnRegist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 注册
				startActivity(new Intent(LeadActivity.this,
						RegisterActivity.class));
				finish();
			}
		});

		viewPager.setAdapter(new PagerAdapter() {

			// View object 来源于instantiateItem方法
			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// instantiateItem returns the ImageView itself as the page key, so the key and the
				// view are the same object.
				return arg0 == arg1;
			}

			@Override
			public int getCount() {
				return imageViews.length;
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				// Only removes the view from the pager; the ImageView stays in imageViews and is
				// added again when the page is recreated.
				container.removeView(imageViews[position]);
			}

			@Override
			public int getItemPosition(Object object) {
				return super.getItemPosition(object);
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return "";
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView imageView = imageViews[position];
				// Each page fills the pager; with FIT_XY the image is stretched to the full area.
				ViewPager.LayoutParams dLayoutParams = new ViewPager.LayoutParams();
				dLayoutParams.width = ViewPager.LayoutParams.MATCH_PARENT;
				dLayoutParams.height = ViewPager.LayoutParams.MATCH_PARENT;
				imageView.setLayoutParams(dLayoutParams);
				container.addView(imageView);
				return imageView;
			}
		});
		//分页改变监听器
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				//使viewPager与指示器同步
				for (int i = 0; i < points.size(); i++) {
					if (arg0 == i)
						points.get(i).setImageResource(R.drawable.ic_lead_current);
					else
						points.get(i).setImageResource(R.drawable.ic_lead);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}
}
