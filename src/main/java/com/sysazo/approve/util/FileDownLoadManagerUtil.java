/*
 * Downloads one file over HTTP into an approvDownload folder on external storage while a progress
 * dialog is shown, then opens it with a viewer chosen by an image flag or by file suffix.
 * beginDown posts START_DOWNLOAD; the handler shows the dialog and starts a FileDownLoadThread,
 * which streams the response to disk and posts DOWNLOADING, DOWNLOAD_FINISH or DOWNLOAD_FAILED
 * back. The handler runs on the Looper that was current when this object was built, so progress
 * updates, the toast and the opening happen there. The open methods also work alone: each builds
 * an ACTION_VIEW intent on a file URI with a fixed MIME type and starts it through the stored
 * Context.
 */
package com.sysazo.approve.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.sysazo.tourstore2.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public class FileDownLoadManagerUtil {
	/**
	 * Message codes for mHandler; START_DOWNLOAD comes from beginDown, the other three from the
	 * download thread.
	 */
	private static final int START_DOWNLOAD = 0;
	private static final int DOWNLOADING = 1;
	private static final int DOWNLOAD_FINISH = 2;
	
	private static final int APK_UPDATE = -1;
	protected static final int APK_NOUPDATE = 3;
	private static final int DOWNLOAD_FAILED = 4;
	
	/* 保存下载地址和文件名 */
	private HashMap<String, String> mHashMap = null;
	/* 下载保存路径 */
	private String mSavePath = null;
	/* 记录进度条数量 */
	private int progress = 0;
	/* 是否取消更新 */
	private boolean cancelUpdate = true;

	private Context mContext = null;
	/* 更新进度条 */
	private ProgressBar mProgress = null;
	private Dialog mDownloadDialog = null;
	private float ver = 0.0f;
	private String fileName = null;
	
	private boolean isImageFile = false;
	
	/**
	 * Matched against a suffix that keeps its dot, such as ".jpg", after isImage lower-cases it.
	 */
	private	String [] extensions = new String[]{".jpg",".jpeg",".png"};
	
	public FileDownLoadManagerUtil(Context context) {
		mContext = context;
	}
	
	/**
	 * Records the URL, name and image flag, then hands off through the handler so the dialog is
	 * built on the handler's thread even when beginDown is called from elsewhere. Calling it again
	 * before a download ends replaces these fields, but a running thread keeps the values it
	 * captured.
	 */
	public void beginDown(String filePath,String fileName, boolean isImageFile){
		mHashMap = new HashMap<String, String>();
		mHashMap.put("url", filePath);
		mHashMap.put("name", fileName);
		this.fileName = fileName;
		this.isImageFile = isImageFile;
		Loger.e("beginDown", filePath);
		
		// arg1 carries the image flag as 1 or 0, since a Message holds only ints and one Object.
		mHandler.obtainMessage(START_DOWNLOAD, isImageFile ? 1 : 0, 0, mHashMap).sendToTarget();
	}
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that creates this object, and
	 * throws if that thread has none.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case START_DOWNLOAD:
				mHashMap = (HashMap<String, String>) msg.obj;
				isImageFile = msg.arg1 == 1;
				showDownloadDialog();
				break;
			// msg.obj is the bar the thread captured, so a newer dialog's bar is never moved by an
			// older download.
			case DOWNLOADING:
				((ProgressBar) msg.obj).setProgress(msg.arg1);
				break;
			case DOWNLOAD_FINISH:
				// This is the same directory and name the download thread writes to. The name
				// and image flag come with the message from that thread.
				String fpath =Environment.getExternalStorageDirectory() + "/approvDownload/" +(String) msg.obj;
				// The flag sent by the thread picks the image viewer; otherwise the suffix of the
				// rebuilt path decides.
				openFile(fpath, msg.arg1 == 1);
				break;
			case DOWNLOAD_FAILED:
				Toast.makeText(mContext, "文件下载失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};



	/**
	 * 显示软件下载对话框
	 */
	private void showDownloadDialog() {
		// 构造软件下载对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("文件下载中");
		// 给下载对话框增加进度条
		final LayoutInflater inflater = LayoutInflater.from(mContext);
		View v = inflater.inflate(R.layout.approve_softupdate_progress, null);
		mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
		builder.setView(v);
		// mDownloadDialog and mProgress must be set before the thread below is created, because
		// its field initializers copy them at construction.
		mDownloadDialog = builder.create();
		mDownloadDialog.show();
		// 下载文件
		new FileDownLoadThread().start();
	}

	/**
	 * 下载文件线程
	 */
	private class FileDownLoadThread extends Thread {
		// Each download keeps its own copies, so a later beginDown does not change this one.
		private final HashMap<String, String> map = mHashMap;
		private final boolean image = isImageFile;
		/**
		 * Dismissed at the end of run after success, failure or an unmounted card alike.
		 */
		private final Dialog dialog = mDownloadDialog;
		private final ProgressBar bar = mProgress;

		@Override
		public void run() {
			// Declared outside try so finally can release them. out stays null until the output
			// file is opened, and finished marks a complete read so the catch and finally know
			// whether to report failure and delete the file.
			HttpURLConnection conn = null;
			InputStream is = null;
			FileOutputStream fos = null;
			File out = null;
			boolean finished = false;
			try {
				// 判断SD卡是否存在，并且是否具有读写权限
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					// 获得存储卡的路径
					String sdpath = Environment.getExternalStorageDirectory() + "/";
					// Stored in the shared field; the handler rebuilds the same path on its own
					// instead of reading it.
					mSavePath = sdpath + "approvDownload";
					// A malformed URL string goes to the MalformedURLException branch, which
					// reports failure.
					URL url = new URL(map.get("url"));
					Loger.e("url", mSavePath);
					// 创建连接
					conn = (HttpURLConnection) url
							.openConnection();
					conn.connect();
					// 获取文件大小
					int length = conn.getContentLength();
					// 创建输入流
					is = conn.getInputStream();

					File file = new File(mSavePath);
					// 判断文件目录是否存在
					if (!file.exists()) {
						// mkdir creates only this one folder directly under the storage root.
						file.mkdir();
					}
					File _file = new File(mSavePath, map.get("name"));
					// A name such as "../x" resolves outside the folder, so nothing is written and
					// the IOException branch reports failure; out is still null, so nothing is
					// deleted.
					if (!isInsideDirectory(file, _file)) {
						is.close();
						throw new IOException("Invalid file name: " + map.get("name"));
					}
					fos = new FileOutputStream(_file);
					out = _file;
					int count = 0;
					// 缓存
					byte buf[] = new byte[1024];
					// 写入到文件中
					do {
						// read returns up to 1024 bytes, or -1 at end of stream. Progress is count
						// over the Content-Length as a percent: with length 2048, the first full
						// read gives 1024 / 2048 * 100 = 50.
						int numread = is.read(buf);
						count += numread;
						// 计算进度条位置
						progress = (int) (((float) count / length) * 100);
						// 更新进度
						mHandler.obtainMessage(DOWNLOADING, progress, 0, bar).sendToTarget();
						// finished is set before posting, so a later close error in the catch
						// posts no DOWNLOAD_FAILED and finally keeps the file.
						if (numread <= 0) {
							// 下载完成
							finished = true;
							// Only the name travels; the handler rebuilds the full path from it.
							mHandler.obtainMessage(DOWNLOAD_FINISH, image ? 1 : 0, 0, map.get("name")).sendToTarget();
							break;
						}
						Loger.e("FileDownLoadThread","xoazao zp00--------"+sdpath);
						// 写入文件
						fos.write(buf, 0, numread);
					} while (true);
					// Closing here lets write errors surface; the second close in finally has no
					// effect on a stream already closed.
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
				closeQuietly(fos);
				closeQuietly(is);
				if (conn != null) {
					conn.disconnect();
				}
				// Removes a partial file after a failed copy, so fileExist does not report it
				// later.
				if (!finished && out != null) {
					out.delete();
				}
			}
			// 取消下载对话框显示
			dialog.dismiss();
		}
	};

	/**
	 * Null is ignored and a close failure is only printed, so cleanup in finally never throws over
	 * the earlier outcome.
	 */
	public static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Canonical paths resolve ".." and links before comparing. The added separator stops a sibling
	 * such as approvDownload2/x from passing as a prefix of approvDownload, and a target that is
	 * the directory itself fails because its path lacks the separator.
	 */
	private static boolean isInsideDirectory(File dir, File target) throws IOException {
		String base = dir.getCanonicalPath() + File.separator;
		return target.getCanonicalPath().startsWith(base);
	}

	private void installApk() {
		
	}
	
	/**
	 * Uses the name last given to beginDown as the path, exactly as passed, without the download
	 * folder in front.
	 */
	public void openImageFile(){
		String filePath = fileName;
		File file = new File(filePath);
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri uri = Uri.fromFile(file);
		intent.setDataAndType(uri, "image/*");
		mContext.startActivity(intent);
	}
	/**
	 * 打开文件
	 * @param fileName
	 */
	public void openFile(String fileName){
		// A name without a dot is taken whole, so it is not an image.
		String fileExtension = fileName.substring(Math.max(0, fileName.lastIndexOf(".")));
		// For example "a.b.JPG" yields ".JPG", which isImage accepts after lower-casing.
		boolean isImage = isImage(fileExtension);
		if(isImage){
			openImageFile(fileName);
		}else{
			// Checks run in order, and ".docx" does not end with ".doc", so each pair needs both
			// tests.
			if(fileName.endsWith(".pdf") || fileName.endsWith(".PDF")){
				openPdfFile(fileName);
			} else if (fileName.toLowerCase().endsWith(".doc")
					|| fileName.endsWith(".docx")) {
				openWordFile(fileName);
			} else if(fileName.toLowerCase().endsWith(".xls") || fileName.endsWith(".xlsx")){
				openExcelFile(fileName);
			} else if(fileName.toLowerCase().endsWith(".ppt") || fileName.endsWith(".pptx")){
				openPptFile(fileName);
			} else {
				openAllFiles(fileName);
			}
		}
		
	}
	
	/**
	 * Same suffix dispatch as openFile(String), but the caller's flag decides images, so a .gif
	 * marked as an image still opens in the image viewer.
	 */
	public void openFile(String fileName, boolean isImage) {
		
		Loger.e("fileName", fileName+" "+isImage);
		if( isImage){
			Intent intent = new Intent();
			// FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
	        Uri uri = Uri.fromFile(new File(fileName.toString()));
	        intent.setDataAndType(uri, "image/*");
	        mContext.startActivity(intent);
		}else {
			if (fileName.endsWith(".pdf") || fileName.endsWith(".PDF")) {
				openPdfFile(fileName);
			} else if (fileName.toLowerCase().endsWith(".doc")
					|| fileName.endsWith(".docx")) {
				openWordFile(fileName);
			} else if (fileName.toLowerCase().endsWith(".xls")
					|| fileName.endsWith(".xlsx")) {
				openExcelFile(fileName);
			} else if (fileName.toLowerCase().endsWith(".ppt")
					|| fileName.endsWith(".pptx")) {
				openPptFile(fileName);
			} else {
				openAllFiles(fileName);
			}
		}
	}
	public void openImageFile(String fileName){
		File file = new File(fileName);
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri uri = Uri.fromFile(file);
		intent.setDataAndType(uri, "image/*");
		mContext.startActivity(intent);
	}
	
	/**
	 * Each of these viewers pairs the file URI with one fixed MIME type so the system picks an app
	 * registered for it; if none matches, startActivity throws ActivityNotFoundException.
	 */
	public void openPdfFile(String fileName){
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = Uri.fromFile(new File(fileName.toString()));
		intent.setDataAndType(uri, "application/pdf");
		mContext.startActivity(intent);
		
	}
	public void openWordFile(String fileName){
		Intent wordintent = new Intent(Intent.ACTION_VIEW);
		wordintent.addCategory(Intent.CATEGORY_DEFAULT);
		wordintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = Uri.fromFile(new File(fileName.toString()));
		wordintent.setDataAndType(uri, "application/msword");
		mContext.startActivity(wordintent);
	}
	
	public void openPptFile(String fileName){
		Intent intentPpt = new Intent(Intent.ACTION_VIEW);
		intentPpt.addCategory(Intent.CATEGORY_DEFAULT);
		intentPpt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = Uri.fromFile(new File(fileName.toString()));
		intentPpt.setDataAndType(uri, "application/vnd.ms-powerpoint");
		mContext.startActivity(intentPpt);
	}
	
	public void openExcelFile(String fileName){
		Intent intentExcel = new Intent(Intent.ACTION_VIEW);
		intentExcel.addCategory(Intent.CATEGORY_DEFAULT);
		intentExcel.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = Uri.fromFile(new File(fileName.toString()));
		intentExcel.setDataAndType(uri, "application/vnd.ms-excel");
		mContext.startActivity(intentExcel);
	}
	
	public void openAllFiles(String fileName){
		Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(new File(fileName.toString()));
        intent.setDataAndType(uri, "*/*");
        mContext.startActivity(intent);
	}
	
	private void showMustUpdateDialog() {
	}
	/**
	 * 判断文件是否存在
	 * @param fileName
	 */
	public boolean fileExist(String fileName){
		// Looks in the same folder the download thread writes to, with the name joined as given.
		String filePath = Environment.getExternalStorageDirectory()
				+ "/approvDownload/" +fileName;
		File file = new File(filePath);
		return file.exists();
	}
	/**
	 * 判断一个扩展名是不是图片
	 * @param fileExtension
	 */
	public boolean  isImage(String fileExtension){
		boolean isImage = false;
		// Only the input is lower-cased and the dot is required: ".PNG" matches, "png" does not.
		String targetExtension = fileExtension.toLowerCase();
		for(String extension:extensions){
			if(extension.equals(targetExtension)){
				isImage = true;
				break;
			}
		}
		return isImage;
	}
}
