/*
 * Downloads one remote file into an approvDownload folder on external storage and opens it with a
 * viewer matched to its type. beginDown stores the URL and name and posts START_DOWNLOAD to
 * mHandler, which shows a progress dialog and starts FileDownLoadThread. The worker streams the
 * body to disk and reports progress, completion or failure back through mHandler messages. The
 * progress, fileName and isImageFile fields are shared across the two threads: the worker writes
 * progress while the handler reads it. On completion the handler opens the file by its name
 * relative to the download folder.
 */
package com.sysazo.approve.util;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.sysazo.tourstore2.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public class FileDownLoadManager {
    /**
     * Message codes for mHandler; handleMessage reacts to START_DOWNLOAD, DOWNLOADING,
     * DOWNLOAD_FINISH and DOWNLOAD_FAILED.
     */
    private static final int DOWNLOADING = 1;
    private static final int DOWNLOAD_FINISH = 2;
    private static final int APK_UPDATE = -1;
    protected static final int APK_NOUPDATE = 3;
    private static final int START_DOWNLOAD = 0;
    private static final int DOWNLOAD_FAILED = 4;
    private HashMap<String, String> mHashMap = null;
    private String mSavePath = null;
    /**
     * Percentage written by the download thread just before each DOWNLOADING message, and read by
     * mHandler to move the bar.
     */
    private int progress = 0;
    private boolean cancelUpdate = true;

    private Context mContext = null;
    private ProgressBar mProgress = null;
    private Dialog mDownloadDialog = null;
    private float ver = 0;
    private String fileName = null;
    private boolean isImageFile = false;

    /**
     * Lower-case suffixes, dot included, that isImage compares against.
     */
    private String extensions [] = {".jpg", ".jpeg", ".png"};

    public FileDownLoadManager(Context context) {
        mContext = context;
    }


    /**
     * Only queues the work: the dialog and the thread start when mHandler handles START_DOWNLOAD
     * on its own thread. fileName and isImage are kept for the open step after the download ends,
     * and a second call before then overwrites them.
     */
    public void beginDown(String filePath, String fileName, boolean isImage) {
        mHashMap = new HashMap<String, String>();
        mHashMap.put("url", filePath);
        mHashMap.put("name", fileName);
        this.fileName = fileName;
        this.isImageFile = isImage;
        Loger.e("beginDown", filePath);
        mHandler.sendEmptyMessage(START_DOWNLOAD);
    }

    private float getVersionCode(Context context) {
        float versionCode = 0;
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            versionCode = Float.parseFloat(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    private void showMustUpdateDialog() {

    }

    @SuppressLint("InflateParams")
    private void showDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("文件下载中");
        View v = LayoutInflater.from(mContext).inflate(R.layout.approve_softupdate_progress, null);
        mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
        builder.setView(v);
        mDownloadDialog = builder.create();
        mDownloadDialog.show();
        new FileDownLoadThread().start();
    }

    /**
     * Streams the HTTP body to approvDownload under the given name. When external storage is not
     * mounted the body is skipped, no message is sent and only the dialog is dismissed.
     */
    private class FileDownLoadThread extends Thread {
        @Override
        public void run() {
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            File out = null;
            boolean finished = false;
            try {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    String sdpath = Environment.getExternalStorageDirectory() + "/";
                    mSavePath = sdpath + "approvDownload";
                    URL url = new URL(mHashMap.get("url"));
                    Loger.e("url", mSavePath);

                    conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    // getContentLength returns -1 when the server sends no length, and the
                    // percentage below then comes out negative.
                    int length = conn.getContentLength();
                    is = conn.getInputStream();

                    File file = new File(mSavePath);
                    if (!file.exists())
                        file.mkdir();

                    File apkFile = new File(mSavePath, mHashMap.get("name"));
                    // The name comes from the caller, so it must resolve inside the download
                    // folder before any file is created; a name like ../x fails here and the
                    // IOException branch reports DOWNLOAD_FAILED.
                    if (!isInsideDir(file, apkFile)) {
                        is.close();
                        conn.disconnect();
                        throw new IOException("Invalid file name: " + mHashMap.get("name"));
                    }
                    fos = new FileOutputStream(apkFile);
                    out = apkFile;
                    int count = 0;
                    byte[] buf = new byte[1024];
                    do {
                        int numread = is.read(buf);
                        count += numread;

                        // Worked example: after 512 of 2048 bytes, 512 / 2048 * 100 gives 25.
                        progress = (int) (((float) count / length) * 100);
                        mHandler.sendEmptyMessage(DOWNLOADING);

                        // read returns -1 at end of stream. Setting finished before
                        // DOWNLOAD_FINISH keeps a later close failure from reporting
                        // DOWNLOAD_FAILED and from deleting the complete file in finally.
                        if (numread <= 0) {
                            finished = true;
                            mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                            break;
                        }
                        Loger.e("FileDownLoadThread", "xoazao zp00--------" + sdpath);
                        fos.write(buf, 0, numread);

                    } while (true);
                    fos.close();
                    is.close();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
            } catch (IOException e) {
                e.printStackTrace();
                if (!finished) {
                    mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
                }
            } finally {
                // A partial file is removed, so fileExist does not take it for a downloaded one.
                try {
                    if (fos != null) fos.close();
                    if (is != null) is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (conn != null) conn.disconnect();
                if (!finished && out != null) {
                    out.delete();
                }
            }
            // Reached after success, after caught failures and when storage is unmounted alike.
            mDownloadDialog.dismiss();
        }
    }

    /**
     * Created as a field, so it binds to the Looper of the thread that constructs this object;
     * that thread needs a Looper, and because it touches dialogs and views it should be the main
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOADING:
                    mProgress.setProgress(progress);
                    break;
                case START_DOWNLOAD:

                    showDownloadDialog();
                    break;
                case DOWNLOAD_FINISH:
                    // Passes the stored name, not a full path; openFile and the openers below
                    // resolve it under approvDownload.
                    openFile(fileName, isImageFile);
                    break;
                case DOWNLOAD_FAILED:
                    Toast.makeText(mContext, "文件下载失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Opens the fileName from the last beginDown. Unlike the document openers it adds no
     * FLAG_ACTIVITY_NEW_TASK, so a non-Activity mContext can make startActivity throw.
     */
    public void openImageFile() {
        Loger.e("openImageFile", Environment.getExternalStorageDirectory() + "/approvDownload/" + fileName);
        String filePath = Environment.getExternalStorageDirectory() + "/approvDownload/" + fileName;
        File file = new File(filePath);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "image/*");
        mContext.startActivity(intent);
    }

    public void openFile(String filePath) {
        // Takes the suffix from the last dot, so a name with no dot gives index -1 and substring
        // throws. e.g. photo.PNG gives .PNG, which isImage lowercases to .png and treats as an
        // image.
        String suffix = filePath.substring(filePath.lastIndexOf("."));
        boolean isImageFlag = isImage(suffix);
        if (isImageFlag) {
            openImageFile(filePath);
        } else if (filePath.endsWith(".pdf") || filePath.endsWith(".PDF")) {
            openPdfFile(filePath);
        } else if (filePath.toLowerCase().endsWith(".doc") || filePath.endsWith(".docx")) {
            openWordFile(filePath);
        } else if (filePath.toLowerCase().endsWith(".xls") || filePath.endsWith(".xlsx")) {
            openExcelFile(filePath);
        } else if (filePath.toLowerCase().endsWith(".ppt") || filePath.endsWith(".pptx")) {
            openPptFile(filePath);
        } else {
            openAllFiles(filePath);
        }
    }

    /**
     * Same dispatch as openFile(String), but the caller says whether it is an image, so no suffix
     * is parsed and a name without a dot does not throw.
     */
    public void openFile(String filePath, boolean isImage) {

        if (isImage) {
            openImageFile(filePath);
        } else if (filePath.endsWith(".pdf") || filePath.endsWith(".PDF")) {
            openPdfFile(filePath);
        } else if (filePath.toLowerCase().endsWith(".doc") || filePath.endsWith(".docx")) {
            openWordFile(filePath);
        } else if (filePath.toLowerCase().endsWith(".xls") || filePath.endsWith(".xlsx")) {
            openExcelFile(filePath);
        } else if (filePath.toLowerCase().endsWith(".ppt") || filePath.endsWith(".pptx")) {
            openPptFile(filePath);
        } else {
            openAllFiles(filePath);
        }
    }


    public void openImageFile(String filePath) {
        // filePath is a name relative to approvDownload, not an absolute path; each opener below
        // prefixes it the same way.
        String path = Environment.getExternalStorageDirectory() + "/approvDownload/" + filePath;
        Loger.e("openImageFile", path);
        File file = new File(path);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "image/*");
        mContext.startActivity(intent);
    }

    public void openPdfFile(String filePath) {
        String path = Environment.getExternalStorageDirectory() + "/approvDownload/" + filePath;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(new File(path));
        // The MIME type decides which installed apps can take the view request; with no matching
        // app startActivity throws ActivityNotFoundException.
        intent.setDataAndType(uri, "application/pdf");
        mContext.startActivity(intent);
    }

    public void openWordFile(String filePath) {
        String path = Environment.getExternalStorageDirectory() + "/approvDownload/" + filePath;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(new File(path));
        intent.setDataAndType(uri, "application/msword");
        mContext.startActivity(intent);
    }

    public void openPptFile(String filePath) {
        String path = Environment.getExternalStorageDirectory() + "/approvDownload/" + filePath;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(new File(path));
        intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
        mContext.startActivity(intent);
    }

    public void openExcelFile(String filePath) {
        String path = Environment.getExternalStorageDirectory() + "/approvDownload/" + filePath;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(new File(path));
        intent.setDataAndType(uri, "application/vnd.ms-excel");
        mContext.startActivity(intent);
    }


    public void openAllFiles(String filePath) {
        String path = Environment.getExternalStorageDirectory() + "/approvDownload/" + filePath;
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(new File(path));
        // A wildcard type lets the system offer any app, for files the branches in openFile do not
        // recognise.
        intent.setDataAndType(uri, "*/*");
        mContext.startActivity(intent);
    }

    private void installApk() {


    }

    private boolean isInsideDir(File dir, File target) throws IOException {
        // Canonical paths resolve .. and symbolic links, and the appended separator keeps a
        // sibling such as approvDownloadX from passing as inside approvDownload.
        String base = dir.getCanonicalPath();
        String path = target.getCanonicalPath();
        return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    public boolean fileExist(String fileName){
    	// Checks only that a file with this name exists in approvDownload, not its size or
    	// content.
    	String path = Environment.getExternalStorageDirectory() + "/approvDownload/" + fileName;
    	File file = new File(path);
    	
    	return file.exists();
    }

    

    /**
     * 判断是否是图片
     *
     * @param filePath
     * @return
     */
    private boolean isImage(String filePath) {
        boolean flag = false;

        // Expects a suffix with its dot, as openFile passes it, and compares it case-insensitively
        // with extensions; a whole file name never matches.
        String suffixName = filePath.toLowerCase();
        for (String extension : extensions) {
            if (extension.equals(suffixName)) {
                flag = true;
                break;
            }
        }

        return flag;
    }
}
