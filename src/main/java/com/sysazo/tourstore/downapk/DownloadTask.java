/*
 * Downloads an APK on its own thread, shows the progress in an ongoing notification, and opens the
 * package installer when the download succeeds. run builds a FileDownload for the URL, registers
 * itself as the finish listener, and starts it. The callbacks are posted through a Handler created
 * in the constructor, so the notification and installer work runs on the constructing thread's
 * Looper. Both the save path and the notification id come from url.hashCode(), which ties one file
 * and one notification to each URL.
 */
package com.sysazo.tourstore.downapk;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.widget.RemoteViews;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.IndexActivity;
import com.sysazo.tourstore2.R;

import java.io.File;

public class DownloadTask extends Thread implements
        FileDownload.OnDownloadListener {
    public static final String DOWNLOAD_START_ACTION = "com.lxy.ppad.SYNC_START_ACTION";
    public static final String DOWNLOAD_FINISH_ACTION = "com.lxy.ppad.SYNC_FINISH_ACTION";
    private final Handler handler;
    private final Context context;
    private String url;
    private FileDownload download;
    private String name;
    private boolean isRunning;
    private FileDownload.OnNetSpeedListener onNetSpeedListener;
    private Notification notif;
    private NotificationManager manager;

    /**
     * The Handler binds to the Looper of the thread that calls this constructor, so the task has
     * to be built on a thread that has a Looper. The notification is only prepared here; it first
     * appears on the first progress callback.
     */
    public DownloadTask(String url, String name) {
        context = DemoApplication.getInstance();
        this.handler = new Handler();
        this.url = url;
        this.name = name;

        Intent intent = new Intent(context, IndexActivity.class);
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, 0);
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notif = new Notification();
        // FLAG_ONGOING_EVENT keeps the user from swiping the notification away while the download
        // runs, so it is removed only by the cancel calls in onDownFinish.
        notif.flags = Notification.FLAG_ONGOING_EVENT;
        notif.icon = R.drawable.ic_launcher;
        notif.tickerText = name + "下载中";
        notif.contentIntent = pIntent;
        notif.contentView = new RemoteViews(context.getPackageName(), R.layout.download_view);

    }

    public FileDownload.OnNetSpeedListener getOnNetSpeedListener() {
        return onNetSpeedListener;
    }

    public void setOnNetSpeedListener(FileDownload.OnNetSpeedListener onNetSpeedListener) {
        this.onNetSpeedListener = onNetSpeedListener;
    }

    @Override
    public void run() {
        isRunning = true;
        // The file name is the URL's hash, so the same URL always maps to the same file. hashCode
        // can be negative, which gives a name such as "-1234.apk". onDownFinish rebuilds this
        // exact path, so both expressions must stay identical.
        String savePath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/" + url.hashCode() + ".apk";

        download = new FileDownload(url, savePath);
        download.setOnNetSpeedListener(onNetSpeedListener);
        download.setOnDownloadListener(this);
        download.download(false);

        // The flag turns false once download(false) returns, or earlier through cancel.
        isRunning = false;
    }

    public void cancel() {
        isRunning = false;
        download.cancel();
    }

    public boolean isRunning() {
        return isRunning;
    }


    @Override
    public void onProgress(final long progress, final long total, int taskId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                notif.contentView.setTextViewText(R.id.name_view, name);
                notif.contentView.setImageViewResource(R.id.icon_view, R.drawable.ic_launcher);
                notif.contentView.setProgressBar(R.id.progress_bar, (int) total, (int) progress, false);
                // Using the URL hash as the id makes each progress update replace the same
                // notification instead of stacking new ones.
                manager.notify(url.hashCode(), notif);


            }
        });
    }


    @Override
    public void onDownFinish(final boolean isSuccess, final int taskId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isSuccess) {
                    String savePath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/" + url.hashCode() + ".apk";
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The context is the application object, not an Activity, so starting an
                    // activity from it needs FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.fromFile(new File(savePath)), "application/vnd.android.package-archive");
                    context.startActivity(intent);

                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancel(url.hashCode());
                } else {
                    // On failure the progress notification is just removed, and nothing is
                    // launched.
                    manager.cancel(url.hashCode());
                }
            }
        });
    }
}
