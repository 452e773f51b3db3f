/*
 * Handles chapter taps the same way as the plain chapter listener, except that it sets the
 * activity's reload flag before starting the exam. The intent reports fromWhere 1, and a row count
 * of "0" shows a toast instead.
 */
package wyk8.com.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.io.Serializable;

import wyk8.com.util.ToastHelper;

class ChapterNeedRefreshClickListener implements android.widget.AdapterView.OnItemClickListener {

    ChapterNeedRefreshClickListener(MyHarActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int position, long l)
    {
        if(!MyHarActivity.getHardChapters(activity).get(position).getChapterRows().equals("0"))
        {
            Intent intent = new Intent(activity, ExamActivity.class);
            intent.putExtra("currentSubject", (Serializable)MyHarActivity.getHardChapters(activity).get(position));
            intent.putExtra("isFromPart", false);
            intent.putExtra("whereFrom", 3);
            intent.putExtra("Mtype", "1");
            intent.putExtra("fromWhere", 1);
            // With the flag raised, MyHarActivity's next onResume starts nativeRunnable and
            // rebuilds the list, picking up counts the exam changed.
            MyHarActivity.setNeedHarNative(activity, true);
            activity.startActivity(intent);
        } else
        {
            ToastHelper.showTost(activity, activity.getString(torlenor.com.cn.activity.R.string.textServiceContent4), Toast.LENGTH_LONG);
        }
    }

    final MyHarActivity activity;
}
