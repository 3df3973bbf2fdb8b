/*
 * Uploads track files cached in the app's files directory under trajectory/cache, one at a time on
 * a background thread, and stops itself once the folder has been walked. Each file's name carries
 * the seller, member and track ids. The file's text is posted as form data together with the app
 * version. The file is deleted only when the server answers with a status ret equal to 1, so
 * failed uploads stay for a later run.
 */
package com.sysazo.tourstore.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/*
 * 用与离线存储读取上传的服务
 */
public class SendOldDataService extends Service {
	/**
	 * 本地文件目录路径
	 **/
	private String SDCardPath;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		Log.e(this.getClass().getSimpleName(), "onCreate");
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.e(this.getClass().getSimpleName(), "onStartCommand");
		SDCardPath = getApplicationContext().getFilesDir().getAbsolutePath()
				.toString();
		new Thread() {
			@Override
			public void run() {
				Log.e("SendOldDataService", "线程启动");
				File trajectoryList_Old = new File(SDCardPath
						+ "/trajectory/cache/");

				Log.e("SendOldDataService",
						trajectoryList_Old.getAbsolutePath());
				// listFiles returns null when the folder is missing or unreadable, in which case
				// nothing is sent.
				if(trajectoryList_Old.listFiles() != null){
					Log.e("SendOldDataService",
							trajectoryList_Old.listFiles().length + "");
					for (File file : trajectoryList_Old.listFiles()) {
						try {
							HttpOldPost(file.getAbsolutePath(), file);
							// HttpOldPost catches its own errors, so the three-second pause
							// follows every file, whether or not it was uploaded.
							Thread.sleep(3000);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				stopSelf();
			}
		}.start();
		// START_STICKY asks the system to recreate the service if it is killed while started.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// 发送请求 上传信息
	private void HttpOldPost(String houzhui, File file) {
		String uriAPI = BaseRequest.getBaseUrl2()+ "Seller/SellerTrackData/UploadTrack";
		Log.d("httppost", uriAPI);
		String filepath = houzhui;
		// 发送的数据
		String[] sent = file.getName().split("\\.");
		HttpPost httpRequest = new HttpPost(uriAPI);
		HttpClient httpclient = new DefaultHttpClient();
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("seller_id", sent[0]));
			params.add(new BasicNameValuePair("member_id", sent[1]));
			params.add(new BasicNameValuePair("track_id", sent[2]));
			params.add(new BasicNameValuePair("data", FileUtils
					.readSDFile(filepath)));
			params.add(new BasicNameValuePair("version",
					this.getPackageManager().getPackageInfo(
							this.getPackageName(), 0).versionName));
			params.add(new BasicNameValuePair("client_type", "android"));
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			/*
			 * 发出HTTP request
			 */
			HttpResponse httpResponse = httpclient.execute(httpRequest);
			/*
			 * 若状态码为200 ok
			 */
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				/*
				 * 读返回数据
				 */
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				/** 取出回应字串 **/
				JSONObject jsonObjectall = new JSONObject(strResult);
				String status = jsonObjectall.getJSONObject("status").getString(
						"ret");
				// Any other ret, a status other than 200 or an exception leaves the file in place
				// for the next run.
				if (status.equals("1")) {
					file.delete();
				}
				Log.e("httppost", strResult);
			}
		} catch (Exception e) {
			Log.e("没有网络上传异常", file.getName(), e);
		} finally {
			// Runs on every path so the client's connections are released.
			httpclient.getConnectionManager().shutdown();
		}

	}

}
