/*
 * Opens an exam for a tapped chapter in MyHarActivity's list, finding the chapter by the tapped
 * position in the activity's loaded chapter list. A chapter whose row count is the string "0" gets
 * a long toast instead of an exam. The exam intent marks its origin with fromWhere 3.
 */
package wyk8.com.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.io.Serializable;

import wyk8.com.util.ToastHelper;

class ChapterClickListener implements android.widget.AdapterView.OnItemClickListener {

    ChapterClickListener(MyHarActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int position, long l)
    {
        // The check compares strings, so only the exact text "0" blocks the exam.
        if(!MyHarActivity.getHardChapters(activity).get(position).getChapterRows().equals("0"))
        {
            Intent intent = new Intent(activity, ExamActivity.class);
            // The cast picks the Serializable overload of putExtra, so the whole chapter object
            // goes into the intent.
            intent.putExtra("currentSubject", (Serializable)MyHarActivity.getHardChapters(activity).get(position));
            intent.putExtra("isFromPart", false);
            intent.putExtra("whereFrom", 3);
            intent.putExtra("Mtype", "1");
            intent.putExtra("fromWhere", 3);
            activity.startActivity(intent);
        } else
        {
            ToastHelper.showTost(activity, activity.getString(torlenor.com.cn.activity.R.string.textServiceContent4), Toast.LENGTH_LONG);
        }
    }

    final MyHarActivity activity;
}
