/*
 * Uploads the locally stored offline records on a worker thread and reports the outcome to
 * MyHarActivity's handler as a message code. No records yields 12. A result of -10000, or a JSON,
 * protocol or I/O error, yields 4. Any other error yields 1 (FAIL), and success sends 3 before
 * calling updataAllOffLintED.
 */
package wyk8.com.activity;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

import wyk8.com.dao.DBManager;
import wyk8.com.net.ClientForSubject;

class SyncRunnable implements Runnable {

    SyncRunnable(SyncClickListener syncclicklistener) {
        listener = syncclicklistener;
    }

    public void run()
    {
        try
        {
            // The records are fetched twice: once for this null check and again as the upload
            // argument.
            if(DBManager.getInstance(listener.activity).getAllOffLintED() != null)
            {
                // Only -10000 counts as failure; every other return value is treated as success.
                if(ClientForSubject.getInstance().offLineSetInfo("2", DBManager.getInstance(listener.activity).getAllOffLintED(), MyHarActivity.getCId(listener.activity)) != -10000)
                {
                    MyHarActivity.getHandler(listener.activity).sendEmptyMessage(3);
                    DBManager.getInstance(listener.activity).updataAllOffLintED();
                } else
                {
                    MyHarActivity.getHandler(listener.activity).sendEmptyMessage(4);
                }
            } else
            {
                MyHarActivity.getHandler(listener.activity).sendEmptyMessage(12);
            }
        }
        catch(JSONException e)
        {
            MyHarActivity.getHandler(listener.activity).sendEmptyMessage(4);
        }
        catch(ClientProtocolException e)
        {
            MyHarActivity.getHandler(listener.activity).sendEmptyMessage(4);
        }
        catch(IOException e)
        {
            MyHarActivity.getHandler(listener.activity).sendEmptyMessage(4);
        }
        catch(Exception e)
        {
            // Anything else, runtime errors included, becomes FAIL, which the handler shows as a
            // load-error toast while greying the start button. ClientProtocolException is caught
            // before IOException because it is a subclass of it.
            MyHarActivity.getHandler(listener.activity).sendEmptyMessage(1);
        }
    }

    final SyncClickListener listener;
}
