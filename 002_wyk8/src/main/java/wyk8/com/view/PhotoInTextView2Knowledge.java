/*
 * Turns a string with inline "<img" tags into a vertical stack of child views: text between the
 * tags becomes TextViews and each tag becomes an ImageView, in source order. setTextContent cuts
 * the string at the next tag again and again. setImage pulls out the quoted src value, keeps the
 * view in imageViews with that value as its tag, and calls DataHandleHelper.loadImage with this
 * view as the TransferHandle. The onSucess and onFail callbacks then find the matching views by
 * comparing each tag with the returned id. Each call adds children and never removes the ones
 * already there.
 */
package wyk8.com.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import wyk8.com.activity.R;
import wyk8.com.util.DataHandleHelper;
import wyk8.com.util.MyApplication;
import wyk8.com.util.TransferHandle;
import wyk8.com.util.VailableHelper;

public class PhotoInTextView2Knowledge extends LinearLayout implements TransferHandle {

	/**
	 * Holds every ImageView that setImage adds, so the load callbacks can find them by tag;
	 * nothing ever removes entries.
	 */
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	/**
	 * This field is optional; when it is set, a touch-down on any text child sends message 0 to
	 * it.
	 */
	private Handler handler;
	
	public PhotoInTextView2Knowledge(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
	}
	
	public PhotoInTextView2Knowledge(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
	}
	
	/**
	 * The handler is stored before parsing, and the touch listeners read this field when a touch
	 * happens.
	 */
	public void setTextContent(String textContent, Handler handler) {
		this.handler = handler;
		setTextContent(textContent);
	}

	/**
	 * Null adds nothing. Example: "ab<img src='x.png'>cd" gives a TextView "ab", an ImageView
	 * tagged x.png, then a TextView "cd".
	 */
	public void setTextContent(String textContent) {
		if(textContent==null) {
			return;
		}
		int posi = textContent.indexOf("<img");
		if(posi!=-1) {
			while(posi!=-1) {
				textContent = setTextWithImage(textContent, posi);
				posi = textContent.indexOf("<img");
			}
			// Text after the last tag is added only when it is non-empty, while the branch with no
			// tags adds a TextView even for "".
			if(!TextUtils.isEmpty(textContent)) {
				setText(textContent);
			}
		} else {
			setText(textContent);
		}
	}

	private String setTextWithImage(String textContent, int posi) {
		if(textContent.substring(posi).startsWith("<img")) {
			String textStr = textContent.substring(0,posi);
			// The tag ends at the first ">" after the tag start. Everything after it is returned for the
			// next pass.
			String imageUrl = textContent.substring(posi, textContent.indexOf(">", posi) + 1);
			textContent = textContent.substring(textContent.indexOf(">", posi) + 1);
			// Text before the tag is added before the image, which keeps the child order the same
			// as the source.
			if(VailableHelper.isNotEmptyString(textStr)) {
				setText(textStr);
			}
			if(VailableHelper.isNotEmptyString(imageUrl)) {
				setImage(imageUrl);
			}
		}
		return textContent;
	}

	private void setImage(String imageUrl) {
		// The src value must be in single quotes: splitting "src='a.png'>" on the quote gives
		// ["src=", "a.png", ">"], and index 1 is the address.
		int begin = imageUrl.indexOf("src");
		imageUrl = imageUrl.substring(begin);
		imageUrl = imageUrl.split("'")[1];
		ImageView imageView =new ImageView(getContext());
		imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		imageView.setBackgroundResource(R.drawable.bg_summary_image);
		addView(imageView);
		// The tag equals the address given to loadImage, and that is how the callbacks match the
		// result to this view.
		imageView.setTag(imageUrl);
		imageViews.add(imageView);
		DataHandleHelper.loadImage(this, imageUrl);
	}

	private void setText(String text) {
		TextView textview = new TextView(getContext());
		textview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		textview.setTextSize(16);
		textview.setTextColor(Color.rgb(51, 51, 51));
		textview.setText(text);
		// Returning false leaves the touch unconsumed, so the TextView's own handling still runs.
		textview.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN
						&& handler!=null) {
					handler.sendEmptyMessage(0);
				}
				return false;
			}
		});
		MyApplication.getInstance().addViewToText(textview);
		addView(textview);
	}

	/**
	 * Every view with a matching tag gets the bitmap, so an address that appears twice fills both
	 * views; obj is cast to Bitmap.
	 */
	@Override
	public void onSucess(String tranceId, Object obj) {
		for(ImageView imageView : imageViews) {
			if(tranceId.equals(imageView.getTag())) {
				imageView.setImageBitmap((Bitmap) obj);
			}
		}
	}

	/**
	 * When a load fails, each view with a matching tag shows the default image instead.
	 */
	@Override
	public void onFail(String tranceId) {
		for(ImageView imageView : imageViews) {
			if(tranceId.equals(imageView.getTag())) {
				imageView.setImageResource(R.drawable.image_default);
			}
		}
	}
	
}
