/*
 * Starts an exam from the first loaded favourite chapter when the activity's total row count is
 * non-zero, and otherwise shows a long toast. It raises the activity's reload flag so onResume
 * re-queries the list after the exam, and it tags the intent with fromWhere 2.
 */
package wyk8.com.activity;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

import wyk8.com.util.ToastHelper;
import android.widget.Toast;

class StartExamClickListener implements View.OnClickListener {

    StartExamClickListener(MyHarActivity activity) {
        this.activity = activity;
    }

    public void onClick(View arg0)
    {
        MyHarActivity.setNeedHarNative(activity, true);
        // total is whatever countTotalNum last computed, so before the first load finishes it is
        // still 0 and only the toast appears.
        if(MyHarActivity.getTotal(activity) != 0)
        {
            Intent intent = new Intent(activity, ExamActivity.class);
            intent.putExtra("currentSubject", (Serializable)MyHarActivity.getHardChapters(activity).get(0));
            intent.putExtra("isFromPart", false);
            intent.putExtra("whereFrom", 3);
            intent.putExtra("Mtype", "1");
            intent.putExtra("fromWhere", 2);
            MyHarActivity.setNeedHarNative(activity, true);
            activity.startActivity(intent);
        } else
        {
            ToastHelper.showTost(activity, activity.getString(torlenor.com.cn.activity.R.string.pwdAgain_incorrect_format), Toast.LENGTH_LONG);
        }
    }

    final MyHarActivity activity;
}
