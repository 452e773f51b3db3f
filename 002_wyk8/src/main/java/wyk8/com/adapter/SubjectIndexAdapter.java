package wyk8.com.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import wyk8.com.activity.R;
import wyk8.com.entity.Subject;
import wyk8.com.util.Util;
import wyk8.com.util.VailableHelper;

/**
 * This class is a concrete implementation of <code>android.widget.BaseAdapter</code>
 * The class provides a grid of numbered index buttons, one per subject
 */

public class SubjectIndexAdapter extends BaseAdapter {
	
	/** 
	 * This attribute is the list of subjects shown by the index
	 */
	private List<Subject> subjectList;
	
	/**
	 * This attribute stores the list of created buttons for this adapter
	 */ 
	private List<TextView> buttonList;
	
	/**
	 * This attribute is the click listener attached to every button
	 */ 
	private View.OnClickListener onClickListener;
	
	/**
	 * This attribute stores the current position of the adapter
	 * The default value is zero
	 */
	private int currentPosition = 0;
	
	/**
	 * If the user has selected as a wrong answer 
	 * will represent this subject and set the background of the button for this view
	 */
	private final String WRONG_TAG = "1";
	
	/**
	 * If the user has selected as a true answer 
	 * will represent this subject and set the background of the button for this view
	 */
	private final String RIGHT_TAG = "2";
	
	/**
	 * Display mode passed in by the constructors; only DAY (0) and NIGHT (1) are matched, and any
	 * other value takes the day drawables in every branch except setModeState, which then changes
	 * nothing.
	 */
	private int state = -1;
	
	private final static int DAY = 0;
	private final static int NIGHT = 1;
	
	/**
	 * Button count used only when the index has no subject list; getCount falls back to it when
	 * subjectList is null or empty.
	 */
	private int size;
	
	private DecimalFormat formatter = new DecimalFormat("#.##");
	
	/**
	 * Builds SIZE plain unanswered buttons labelled 1 to SIZE, with no answer tags, so every
	 * button starts in the unanswered look.
	 */
	public SubjectIndexAdapter(Context con, int SIZE,View.OnClickListener onClick,int mode) {
		this.onClickListener = onClick;
		this.size = SIZE;
		this.state = mode;
		buttonList = new ArrayList<TextView>();
		
		int t1;int color;
		if(state == NIGHT){
			t1 = R.drawable.ic_index_nomal_night;
			color = Color.argb(255, 204, 204, 204);
		}else{
			t1 = R.drawable.ic_index_nomal;
			color = Color.argb(255, 80, 124, 2);
		}
		
		// Button ids run from 1, so the position passed to setCurrentID, showWrongID and
		// showRightID is one-based, while buttonList is zero-based.
		for (int i = 0; i < SIZE; i++) {
			TextView btn = new TextView(con);
			btn.setBackgroundResource(t1);
			// button size in px depends on the screen dpi
			if(Util.getDPI(con)>320){
				btn.setLayoutParams(new AbsListView.LayoutParams(100, 100));
			}else if(Util.getDPI(con)>240){
				btn.setLayoutParams(new AbsListView.LayoutParams(60, 60));
			}else{
				btn.setLayoutParams(new AbsListView.LayoutParams(55, 55));
			}
			
			btn.setText(String.valueOf(i + 1));
			btn.setTextColor(color);
			btn.setId(i+1);
			btn.setTextSize(16);
			btn.setGravity(Gravity.CENTER);
			btn.setOnClickListener(onClickListener);
			buttonList.add(btn);
		}
	}

	/**
	 * This constructor creates one index button per subject
	 * 
	 * @param con
	 *            the current context of the activity
	 * @param subjectlist
	 * 			  a list of subjects with their attributes and answers
	 * @param onClick
	 *            the click listener attached to every button
	 * @param mode
	 * 			  the display mode, day or night
	 * @param isreturm
	 * 			  if true, answer states are ignored and all buttons are shown as unanswered
	 */

	public SubjectIndexAdapter(Context con,List<Subject> subjectlist, View.OnClickListener onClick,int mode, boolean isreturm) {
		this.subjectList = subjectlist;
		this.onClickListener = onClick;
		this.state = mode;
		buttonList = new ArrayList<TextView>();
		
		int t1;int t2;int t3;
		
		if(state == NIGHT){
			t1 = R.drawable.ic_index_nomal_night;
			t2 = R.drawable.ic_index_right_night;
			t3 = R.drawable.ic_index_wrong_night;
		}else{
			t1 = R.drawable.ic_index_nomal;
			t2 = R.drawable.ic_index_right;
			t3 = R.drawable.ic_index_wrong;
		}

		// Buttons are built once here; later changes to the subject list are not shown until a new
		// adapter is made.
		for (int i = 0; i < this.subjectList.size(); i++) {
			Subject s = this.subjectList.get(i);
			TextView btn = new TextView(con);
			 
			// Zero means unanswered; when isreturm is true every subject is treated this way and
			// no tag is set.
			int isRight = 0;
			if(!isreturm){
				isRight = s.isRight();
			}
			
			// isRight 1 maps to RIGHT_TAG "2" and isRight 2 maps to WRONG_TAG "1", so the tag
			// values are not the isRight values.
			if (isRight==1) {
				btn.setBackgroundResource(t2);
				btn.setTag(RIGHT_TAG);

			} else if (isRight==2) {
				btn.setBackgroundResource(t3);
				btn.setTag(WRONG_TAG);
			} else {
				btn.setBackgroundResource(t1);
			}
			
			// button size in px depends on the screen dpi
			if(Util.getDPI(con)>320){
				btn.setLayoutParams(new AbsListView.LayoutParams(100, 100));
			}else if(Util.getDPI(con)>240){
				btn.setLayoutParams(new AbsListView.LayoutParams(60, 60));
			}else{
				btn.setLayoutParams(new AbsListView.LayoutParams(55, 55));
			}
		
			// Shows the subject number with up to two decimals and no trailing zeros, for example
			// 3.0 becomes "3" and 3.25 becomes "3.25".
			btn.setText(String.valueOf(formatter.format(s.getNumber())));
			// The day text colour is set here whatever the mode.
			btn.setTextColor(Color.argb(255, 80, 124, 2));
			btn.setId(i + 1);
			btn.setTextSize(16);
			btn.setGravity(Gravity.CENTER);
			btn.setOnClickListener(onClickListener);
			buttonList.add(btn);
		}
	}

	/**
	 *
	 * @return size of the list of subjects, or the given size if there are no subjects
	 */
	@Override
	public int getCount() {
		return VailableHelper.isEmptyList(subjectList) == true ? size : subjectList.size();
	}

	@Override
	public Object getItem(int position) {

		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// getView always returns the pre-built button for the position, ignoring convertView, so
		// each position is tied to one fixed view.
		if(position<buttonList.size())
			return buttonList.get(position);
		else
			return buttonList.get(position);
	}

	/**
	 * Gives the previous current button back its plain answer look, then marks the button at the
	 * one-based potion as current; for example potion 4 selects buttonList index 3.
	 */
	public void setCurrentID(int potion) {
		// currentPosition starts at 0, so the first call resets button 0 even if it was never
		// current.
		TextView preBtn = buttonList.get(currentPosition);
		String infoTag = (String) preBtn.getTag();
		// If the user has NOT selected the answer

		if (infoTag == null) {
			if(state == NIGHT){
				preBtn.setBackgroundResource(R.drawable.ic_index_nomal_night);
			}else{
				preBtn.setBackgroundResource(R.drawable.ic_index_nomal);
			}
		// If the user has selected the WRONG answer
		} else if (infoTag.equals(WRONG_TAG)) {
			if(state == NIGHT){
				preBtn.setBackgroundResource(R.drawable.ic_index_wrong_night);
			}else{
				preBtn.setBackgroundResource(R.drawable.ic_index_wrong);
			}
			// If the user has selected the RIGHT answer
		} else {
			if(state == NIGHT){
				preBtn.setBackgroundResource(R.drawable.ic_index_right_night);
			}else{
				preBtn.setBackgroundResource(R.drawable.ic_index_right);
			}

		}
		
		// potion must be at least 1; zero or less gives index -1 in the list.
		if (potion<=buttonList.size()) {
			TextView btn = buttonList.get(potion - 1);
			String tag = (String) btn.getTag();
			// In night mode the current button's text turns white, and this colour stays after the
			// selection moves on.
			if(state == NIGHT)btn.setTextColor(Color.argb(255, 255, 255, 255));
			if (tag == null) {
				if(state == NIGHT){
					btn.setBackgroundResource(R.drawable.ic_index_current_night);
				}else{
					btn.setBackgroundResource(R.drawable.ic_index_current);
				}

			} else {
				if (tag.equals(WRONG_TAG)) {
					if(state == NIGHT){
						btn.setBackgroundResource(R.drawable.ic_index_cur_wrong_night);
					}else if(state == NIGHT){
						btn.setBackgroundResource(R.drawable.ic_index_cur_wrong_night);
					}else{
						btn.setBackgroundResource(R.drawable.ic_index_cur_wrong);
					}

				} else {
					if(state == NIGHT){
						btn.setBackgroundResource(R.drawable.ic_index_cur_right_night);
					}else{
						btn.setBackgroundResource(R.drawable.ic_index_cur_right);
					}

				}
			}
			// Stored zero-based so the next call can restore this button first.
			currentPosition = potion - 1;
		}
	}

	public void showWrongID(int potion) {
		if(state == NIGHT){
			buttonList.get(potion - 1).setBackgroundResource(R.drawable.ic_index_wrong_night);
		}else{
			buttonList.get(potion - 1).setBackgroundResource(R.drawable.ic_index_wrong);
		}

		// Same value as WRONG_TAG, so setCurrentID and setModeState show this button as wrong.
		buttonList.get(potion - 1).setTag("1");
	}

	public void showRightID(int potion) {
		if(state == NIGHT){
			buttonList.get(potion - 1).setBackgroundResource(R.drawable.ic_index_right_night);
		}else{
			buttonList.get(potion - 1).setBackgroundResource(R.drawable.ic_index_right);
		}

		// Same value as RIGHT_TAG.
		buttonList.get(potion - 1).setTag("2");
	}

	@Override
	public void notifyDataSetChanged() {
		// The buttons are built only in the constructors, so after this call buttonList is empty
		// and getView and the setters fail on any position.
		buttonList.clear();
		super.notifyDataSetChanged();
	}
	
	/**
	 * Redraws every button in the new mode, keeping its answer tag; the text colour is reset to
	 * the mode's default.
	 */
	public void setModeState(int state){
		this.state = state;
		for(TextView btn : buttonList){
			String infoTag = null;
			if(btn.getTag() != null)
				infoTag = (String) btn.getTag();
			switch(state){
			case DAY:
				// If the user has NOT selected the answer
				if (infoTag == null) {
					btn.setBackgroundResource(R.drawable.ic_index_nomal);
				// If the user has selected the WRONG answer
				} else if (infoTag.equals(WRONG_TAG)) {
					btn.setBackgroundResource(R.drawable.ic_index_wrong);
					// If the user has selected the RIGHT answer
				} else {
					btn.setBackgroundResource(R.drawable.ic_index_right);
				}
				btn.setTextColor(Color.argb(255, 80, 124, 2));
				break;
			case NIGHT:
				if (infoTag == null) {
					btn.setBackgroundResource(R.drawable.ic_index_nomal_night);
				} else if (infoTag.equals(WRONG_TAG)) {
					btn.setBackgroundResource(R.drawable.ic_index_wrong_night);
				} else {
					btn.setBackgroundResource(R.drawable.ic_index_right_night);
				}
				btn.setTextColor(Color.argb(255, 204, 204, 204));
				break;
			}
		}
	}
	
	public void clearButton(){
		buttonList.clear();
	}
}
