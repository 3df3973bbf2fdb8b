package com.sysazo.tourstore.downapk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.sysazo.approve.util.FileDownLoadManagerUtil;

/**
 * 下载文件到savePath, 通过监听报告进度、速度和结果
 */
public class FileDownload {

    public interface OnDownloadListener {
        void onProgress(long progress, long total, int taskId);

        void onDownFinish(boolean isSuccess, int taskId);
    }

    public interface OnNetSpeedListener {
        /** 每秒下载的字节数 */
        void onNetSpeed(long bytesPerSecond);
    }

    private final String url;
    private final String savePath;
    private final int taskId;
    private volatile boolean cancelled;
    private OnDownloadListener onDownloadListener;
    private OnNetSpeedListener onNetSpeedListener;

    public FileDownload(String url, String savePath) {
        this.url = url;
        this.savePath = savePath;
        this.taskId = url.hashCode();
    }

    public void setOnDownloadListener(OnDownloadListener onDownloadListener) {
        this.onDownloadListener = onDownloadListener;
    }

    public void setOnNetSpeedListener(OnNetSpeedListener onNetSpeedListener) {
        this.onNetSpeedListener = onNetSpeedListener;
    }

    public void cancel() {
        cancelled = true;
    }

    /**
     * 在当前线程下载; append为true时接在已有文件后面写
     */
    public void download(boolean append) {
        boolean success = false;
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            File file = new File(savePath);
            file.getParentFile().mkdirs();
            conn = (HttpURLConnection) new URL(url).openConnection();
            long total = conn.getContentLength(), done = 0;
            in = conn.getInputStream();
            out = new FileOutputStream(file, append);
            byte[] buf = new byte[8192];
            long second = System.currentTimeMillis(), inSecond = 0;
            int n;
            while (!cancelled && (n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                done += n;
                inSecond += n;
                if (onDownloadListener != null) {
                    onDownloadListener.onProgress(done, total, taskId);
                }
                if (System.currentTimeMillis() - second >= 1000) {
                    if (onNetSpeedListener != null) {
                        onNetSpeedListener.onNetSpeed(inSecond);
                    }
                    second = System.currentTimeMillis();
                    inSecond = 0;
                }
            }
            out.close();
            in.close();
            conn.disconnect();
            success = !cancelled;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileDownLoadManagerUtil.closeQuietly(out);
            FileDownLoadManagerUtil.closeQuietly(in);
            if (conn != null) {
                conn.disconnect();
            }
        }
        if (onDownloadListener != null) {
            onDownloadListener.onDownFinish(success, taskId);
        }
    }
}
