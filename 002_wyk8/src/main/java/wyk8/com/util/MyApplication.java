/*
 * Keeps app-wide shared state in one lazily created instance: the open activities, lists of views
 * whose font size, text color and day/night look change together, and the subjects the user has
 * answered. Screens register views with the add methods, which apply any setting already chosen
 * right away. The set methods store a new setting and apply it again to every registered view.
 * state, currentTextSize and currentTextColor are shared by both paths, so views added later match
 * views added earlier, and clearViewToText and clearSubject empty the lists between screens or
 * sessions.
 */
package wyk8.com.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import wyk8.com.activity.R;
import wyk8.com.dao.DBCopyManager;
import wyk8.com.dao.DBManager;
import wyk8.com.dao.DBManager2JTJL;
import wyk8.com.dao.DBManagerOfColligate;
import wyk8.com.entity.Subject;

/**
 * application 整个app数据中转
 *
 */
@SuppressLint("UseSparseArrays")
public class MyApplication extends Application {

	/**
	 * Created on the first getInstance call through the private constructor; every caller of
	 * getInstance then shares this one object.
	 */
	private static MyApplication instance;
	
	private List<Activity> activityList;//所有正在打开的activity
	private List<TextView> textViews;//动态设置字体的textview
	
	private List<TextView> typeViews;//动态设置背景色的view
	private static final int DAY =0 ;
	private static final int NIGHT =1 ;
	
	private List<ImageView> lineViews;//动态设置背景色的view
	
	private List<RadioButton > radioButtons;//单选radio
	private List<CheckBox> checkBoxs;//多选checkbox
	
	private List<ImageView> noteEditIV;
	
	private List<EditText> noteEditTv;
	
	/**
	 * 0 means no size has been chosen yet, so addViewToText leaves a new view at its own size.
	 */
	private float currentTextSize = 0;//当前字体尺寸
	
	/**
	 * -1 means no color has been chosen yet, so addViewToText leaves a new view's color alone.
	 */
	private int currentTextColor = -1;//当前字体颜色
	
	/**
	 * Day/night mode written by both setTypeViewAndLine and setNoteIVAndET. It stays -1 until one
	 * of them is called, and the add methods style a new view only when it is DAY or NIGHT; any
	 * other value leaves views untouched.
	 */
	private int state = -1;
	/**
	 * Keyed by subject number, so adding the same number again replaces the earlier subject.
	 */
	private Map<Integer, Subject> wrongSubjectList;//做错的题放在里面
	private Map<Integer, Subject> allSubjectList;//做过的题放在里面
	
	private List<Subject> allSubjects;
	private List<Subject> doneSubjects;
	private MyApplication() {
		//初始化
		activityList = new LinkedList<Activity>();
		textViews = new LinkedList<TextView>();
		typeViews = new LinkedList<TextView>();
		lineViews = new LinkedList<ImageView>();
		radioButtons = new LinkedList<RadioButton>();
		checkBoxs = new LinkedList<CheckBox>();
		noteEditIV = new LinkedList<ImageView>();
		noteEditTv = new LinkedList<EditText>();
		
		
		wrongSubjectList = new HashMap<Integer, Subject>();
		allSubjectList = new HashMap<Integer, Subject>();
		allSubjects=new ArrayList<>();
		doneSubjects=new ArrayList<>();
		
	}
	
	//得到发对象实例
	public static MyApplication getInstance() {
		if (instance==null) {
			instance=new MyApplication();
		}
		return instance;
	}
	//添加到activity管理列表
	public void addActivity(Activity activity) {
		activityList.add(activity);
	}
	//清除所有acitvity
	public void clearAllActivity() {
		// Calls finish on each tracked activity; the entries stay in the list until clearAcitvity
		// removes them one by one.
		for (Activity activity : activityList) {
			activity.finish();//会回调activity的onDestroy
		}
	}
	//清除指定activity
	public void clearAcitvity(Activity activity){
		activityList.remove(activity);
	}
	//退出应用
	public void exit() {
		//关闭所有的数据库连接
		DBManager.getInstance(activityList.get(0)).closeDB();
		// Each database manager gets the first tracked activity as its Context, so exit needs at
		// least one activity in the list. The databases are closed before the activities finish
		// and the process is killed.
		DBCopyManager.getInstance(activityList.get(0)).closeDB();
		DBManager2JTJL.getInstance(activityList.get(0)).closeDB();
		DBManagerOfColligate.getInstance(activityList.get(0)).closeDB();
		clearAllActivity();//清除所有的activity
		//杀死当前进程
		Util.killApp();
		System.gc();
	}
	
	/**
	 * 添加动态设置段落的view
	 * @param view
	 */
	public void addTypeView(TextView view) {
		typeViews.add(view);
		// Styles the new view at once only if a day/night mode is already set; otherwise it
		// changes on the next setTypeViewAndLine call.
		if(state!=-1){
			switch (state) {
			case DAY:
				view.setTextColor(Color.WHITE);
				view.setBackgroundResource(R.drawable.bg_type);
				
				break;

			case NIGHT:
				view.setTextColor(Color.rgb(20, 20, 20));
				view.setBackgroundResource(R.drawable.bg_type_night);
				
				break;
			}
		}
	}
	
	public void addNoteIV(ImageView view) {
		noteEditIV.add(view);
		// Works like addTypeView, but for these views the mode is applied again by setNoteIVAndET.
		if(state!=-1){
			switch (state) {
			case DAY:
				view.setImageResource(R.drawable.selector_note);
				view.setPadding(30,0,30,0);
				break;

			case NIGHT:
				view.setImageResource(R.drawable.selector_note_night);
				view.setPadding(30,0,30,0);
				break;
			}
		}
	}
	public void addNoteEV(EditText view) {
		noteEditTv.add(view);
		if(state!=-1){
			switch (state) {
			case DAY:
				view.setBackgroundResource(R.drawable.note_day);
				view.setPadding(15,15,15,15);
				break;

			case NIGHT:
				view.setBackgroundResource(R.drawable.input_night);
				view.setPadding(15,15,15,15);
				break;
			}
		}
	}
	
	
	/**
	 * 添加动态设置背景色的view
	 * @param view
	 */
	public void addLineView(ImageView view) {
		lineViews.add(view);
		if(state!=-1){
			switch (state) {
			case DAY:
				view.setBackgroundColor(Color.rgb(216,229, 176));
				
				break;

			case NIGHT:
				view.setBackgroundColor(Color.rgb(45,45, 45));
				
				break;
			}
		}
	}
	
	
	/**
	 * 添加动态设置字体的view
	 * @param view
	 */
	public void addViewToText(View view) {
		//TextView or radio or checkbox
		if (view instanceof TextView&&!textViews.contains(view)) {
			//除去受日夜间模式影响的
			
			textViews.add((TextView) view);
			// Skipped while the size is 0, the value clearViewToText resets it to.
			if (currentTextSize!=0) {
				((TextView)view).setTextSize(currentTextSize);
			}
			if (currentTextColor!=-1) {
				// Views tagged with the string "1" keep their own color, the same rule
				// setTextColor follows.
				if(((TextView)view).getTag()==null||!((TextView)view).getTag().equals("1")){
					((TextView)view).setTextColor(currentTextColor);
				}
			}
		}else if(view instanceof RadioButton&&!textViews.contains(view)){
			radioButtons.add((RadioButton) view);
			if (currentTextSize!=0) {
				((RadioButton)view).setTextSize(currentTextSize);
			}
			if (currentTextColor!=-1) {
				((RadioButton)view).setTextSize(currentTextColor);
			}
		}else if(view instanceof CheckBox&&!textViews.contains(view)){
			checkBoxs.add((CheckBox) view);
			if (currentTextSize!=0) {
				((CheckBox)view).setTextSize(currentTextSize);
			}
			if (currentTextColor!=-1) {
				((CheckBox)view).setTextSize(currentTextColor);
			}
		}
	}
	
	/**
	 * 添加题目到题目集合中
	 * @param num
	 * @param subject
	 */
	public void addSubjectToAllList(int num,Subject subject) {
		allSubjectList.put(num, subject);
	}
	/**
	 * 添加题目到错题集合中
	 * @param num
	 * @param subject
	 */
	public void addSubjectToWrongList(int num,Subject subject) {
		wrongSubjectList.put(num, subject);
	}
	/**
	 * 通知所有动态添加的view重新设置字体
	 */
	public void setTextSize(float size) {
		// Stored first so that views registered later through addViewToText get the same size.
		currentTextSize=size;
		for (TextView tv : textViews) {
			tv.setTextSize(size);
		}
		for (RadioButton radioButton : radioButtons) {
			radioButton.setTextSize(size);
		}
		for (CheckBox checkBox : checkBoxs) {
			checkBox.setTextSize(size);
		}
	}
	/**
	 * 通知所有动态添加的view重新设置字体颜色
	 */
	public void setTextColor(int color) {
		currentTextColor=color;
		for (TextView tv : textViews) {
			if(tv.getTag()==null||!tv.getTag().equals("1")){
				tv.setTextColor(color);
			}
		}
		for (RadioButton radioButton : radioButtons) {
			radioButton.setTextColor(color);
		}
		for (CheckBox checkBox : checkBoxs) {
			checkBox.setTextColor(color);
		}
	}
	/**
	 * 通知所有动态添加的view重新设置背景色
	 */
	public void setTypeViewAndLine(int state) {
		// Also becomes the mode that addTypeView, addLineView, addNoteIV and addNoteEV apply to
		// views added afterwards.
		this.state=state;
		switch (state) {
		case DAY:
			for (TextView b : typeViews) {
				b.setTextColor(Color.WHITE);
				b.setBackgroundResource(R.drawable.bg_type);
			}
			for (ImageView b : lineViews) {
				b.setBackgroundColor(Color.rgb(216,229, 176));
			}
			break;

		case NIGHT:
			for (TextView b : typeViews) {
				b.setTextColor(Color.rgb(20, 20, 20));
				b.setBackgroundResource(R.drawable.bg_type_night);
			}
			for (ImageView b : lineViews) {
				b.setBackgroundColor(Color.rgb(45,45, 45));
			}
			break;
			
		}
	}
	public void setNoteIVAndET(int state) {
		// Writes the same state field as setTypeViewAndLine, so the last call of either one
		// decides the mode for new views of all four kinds.
		this.state=state;
		switch (state) {
		case DAY:
			
			for (ImageView b : noteEditIV) {
				b.setImageResource(R.drawable.selector_note);
				b.setPadding(30,0,30,0);
			}
			
			for (EditText b : noteEditTv) {
				
				b.setBackgroundResource(R.drawable.note_day);
				b.setPadding(15,15,15,15);
			}
			break;

		case NIGHT:
			
			for (ImageView b : noteEditIV) {
				b.setImageResource(R.drawable.selector_note_night);
				b.setPadding(30,0,30,0);
			}
			for (EditText b : noteEditTv) {
				
				b.setBackgroundResource(R.drawable.input_night);
				b.setPadding(15,15,15,15);
			}
			break;
			
		}
	}
	/**
	 * 清空所有动态动态添加的view
	 */
	public void clearViewToText() {
		textViews.clear();
		radioButtons.clear();
		checkBoxs.clear();
		typeViews.clear();
		lineViews.clear();
		noteEditIV.clear();
		noteEditTv.clear();
		// Size and color go back to their unset values, but the day/night state is kept for the
		// next screen.
		currentTextSize=0;
		currentTextColor=-1;
	}
	//清楚所有保存的习题
	public void clearSubject() {
		allSubjectList.clear();
		wrongSubjectList.clear();
		allSubjects.clear();
		doneSubjects.clear();
	}
	
	 
	/**
	 * 比较题号
	 */
	private Comparator<Subject> comparator =new Comparator<Subject>() {
		@Override
		public int compare(Subject lhs, Subject rhs) {
			int subNumLeft =(int) lhs.getNumber();
			int subNumRight =(int) rhs.getNumber();
			// Sorts in ascending order of number cast to int. For example, numbers 5 and 2 give 3,
			// so 2 sorts before 5.
			return (subNumLeft - subNumRight);
			
		}
	};

	

	
	/**
	 * 获取用户所有做过的题,按题号排序
	 * @return
	 */
	public List<Subject> getAllSubjectList() {
		// Copies the map's values into a new list, so sorting leaves the map alone; numbers 9, 2
		// and 5 come back as 2, 5, 9.
		List<Subject> subjects = new ArrayList<Subject>();
		for (int num : allSubjectList.keySet()) {
			subjects.add(allSubjectList.get(num));
		}
		Collections.sort(subjects, comparator);
		return subjects;
	}
	/**
	 * 重所有练习过的中获取用户所有做错的题
	 * @return
	 */
	public List<Subject> getWrongSubjectList() {
		List<Subject> subjects = new ArrayList<Subject>();
		for (int num : wrongSubjectList.keySet()) {
			subjects.add(wrongSubjectList.get(num));
		}
		Collections.sort(subjects, comparator);
		return subjects;
	}
	
	public void addSubjects(List<Subject> subjects) {
		allSubjects.addAll(subjects);
	}
	
	public List<Subject> getAllSubjects() {
		// Returns the stored list itself, so changes by a caller show here and clearSubject
		// empties what callers hold.
		return allSubjects;
	}

	
	public void addDoneSubjects(List<Subject> subjects) {
		// Appends without checking for duplicates; the list only shrinks when clearSubject runs.
		doneSubjects.addAll(subjects);
	}
	
	public List<Subject> getDoneSubjects() {
		return doneSubjects;
	}
}
