/*
 * Pushes download progress into the app-wall list by finding the row whose progress bar is tagged
 * with the task's key and handing it to the adapter.
 */
package cn.welvatra;

import cn.fenbelix.download.DownloadListener;
import cn.fenbelix.download.DownloadTask;

class AppWallDownloadListener extends DownloadListener {
    final AppWallActivity activity;

    AppWallDownloadListener(AppWallActivity appWallActivity) {
        this.activity = appWallActivity;
    }

    @Override
    public void onProgress(int rate, DownloadTask downloadTask) {
        if (activity.listView != null) {
            // findViewWithTag gives null when no visible row carries the key, and the adapter
            // receives that null as it is.
            CircularProgressBar cpb = (CircularProgressBar) activity.listView.findViewWithTag(downloadTask.key);
            activity.appAdapter.updateProgress(rate, downloadTask, cpb);
        }
    }
}
