/*
 * Opens companion apps when installed or hands their download to the system DownloadManager, and
 * keeps an APK version string and per-module download URLs in the "APKINFO" shared preferences.
 * checkApp opens the package if present; otherwise it posts a handler message that shows the
 * download dialog and enqueues the URL. The static launch and broadcast helpers use the Context
 * last passed to any constructor, so an instance must exist first, while the preference helpers
 * use the application instance.
 */
package com.sysazo.tourstore.util;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sysazo.tourstore.DemoApplication;

public class ApkUtil {
    private static final Context appCxt = DemoApplication.getInstance();
    /**
     * Static, so each new ApkUtil overwrites it for every instance and for the static helpers.
     */
    private static Context context;
    private static final String apk_info = "APKINFO";
    private String name, url;
    /**
     * Set on the first download and not reset in this class, so one instance starts at most one
     * download.
     */
    public boolean isDownloading = false;

    /**
     * Bound to the looper of the thread that creates the instance; message 0 shows the download
     * dialog using the name saved by checkApp.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    DialogUtils.showDownloadDialog(context, name);
                    break;

                default:
                    break;
            }
        }
    };

    public ApkUtil(Context mcontext) {
        context = mcontext;
    }

    public boolean isInstalled(String pck) {

        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pck, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A missing package throws NameNotFoundException, which is caught and leaves packageInfo
        // null, giving false.
        return packageInfo != null;
    }

    public static void startApp(String pck) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pck, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo != null) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(pck);
            // An installed package with no launch activity yields null and is silently not
            // started.
            if (intent != null)
                context.startActivity(intent);
        }
    }

    /**
     * 已安装则打开，否则提示并交给系统下载安装包（同一时间只下载一个）
     */
    public void checkApp(String pck, String url, String name) {
        // Stored first because the handler reads name when it shows the dialog.
        this.name = name;
        this.url = url;
        if (isInstalled(pck)) {
            startApp(pck);
        } else if (!isDownloading) {
            isDownloading = true;
            handler.sendEmptyMessage(0);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle(name);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        }
    }

    public static void sendBroadcast(String action) {
        Intent intent = new Intent(action);
        context.sendBroadcast(intent);
    }

    public static void sendBroadcast(String action, Bundle bundle) {
        Intent intent = new Intent(action);
        intent.putExtras(bundle);
        context.sendBroadcast(intent);
    }

    public static void saveVersion(String version) {
        // The same private file the getters read.
        SharedPreferences.Editor editor = appCxt.getSharedPreferences(apk_info, Context.MODE_PRIVATE).edit();
        editor.putString("version", version);
        editor.commit();
    }

    public static String getLocalVersion() {
        SharedPreferences preferences = appCxt.getSharedPreferences(apk_info, Context.MODE_PRIVATE);
        // Returns "0" when no version has been saved.
        return preferences.getString("version", "0");
    }

    public static void saveApkURL(String which, String url) {
        SharedPreferences.Editor editor = appCxt.getSharedPreferences(apk_info, Context.MODE_PRIVATE).edit();
        editor.putString(which, url);
        editor.commit();
    }

    public static String getApkURL(String which) {
        SharedPreferences preferences = appCxt.getSharedPreferences(apk_info, Context.MODE_PRIVATE);
        // Returns an empty string when no URL is stored under that key.
        return preferences.getString(which, "");
    }
}
