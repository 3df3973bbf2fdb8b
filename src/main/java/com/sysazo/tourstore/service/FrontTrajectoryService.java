package com.sysazo.tourstore.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.loopj.android.http.PersistentCookieStore;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.models.TrajectoryModel;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.util.FileUtils;
import com.sysazo.tourstore.util.IsStopService;
import com.sysazo.tourstore.util.LocationUtil;
import com.sysazo.tourstore.util.UserInfoUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects location fixes into list. Every five minutes it writes them to a cache file and posts
 * them. The file is deleted only when the server answers ret "1".
 */
public class FrontTrajectoryService extends Service {
    private LocationUtil locationUtil;
    private String SDCardPath;
    private Gson gson;
    private List<TrajectoryModel> list = new ArrayList<TrajectoryModel>();
    private String saveFileTime;
    private String time;
    private JsonArray data;
    private final static String TAG = "TrajectoryService";
    private SharedPreferences sp;
    private MyThread thread;

    @Override
    public void onCreate() {
        Log.e("FrontTrajectoryService", "onCreate");
        gson = new Gson();
        SDCardPath = getApplicationContext().getFilesDir().getAbsolutePath().toString();
        locationUtil = new LocationUtil();
        locationUtil.setLocationListener(new MyLocationListener());
        // Cleared on create so the loop in MyThread can run. Setting FrontIsStop elsewhere ends
        // that loop.
        IsStopService.FrontIsStop = false;
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
    	Log.e("FrontTrajectoryService", "onStartCommand");
        sp = getSharedPreferences("Lnglat", 0);
       // Each start command starts another MyThread and publishes the newest one in
       // IsStopService.FrontThread.
       IsStopService. FrontThread = thread = new MyThread();
        thread.start();
        // START_STICKY asks the system to recreate the service after it has been killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {

     	// File writing and the upload run off the main thread. Points still in list are cached and
     	// posted one last time before location stops.
     	new Thread(){
     		@Override
     		public void run() {
     			//没能成功上传的数据，存文件
     			if (!list.isEmpty()) {
     				try {
     					// 缓存文件名规则：seller_id.user_id.store_id.sign_in.time.txt
     					saveFileTime = time;
     					File file=FileUtils
     							.writeSDFile(
     									SDCardPath + "/front_trajectory/cache",
     									UserInfoUtils.getSeller_id() + "."
     											+ UserInfoUtils.getUser_id() + "."
     											+ "0" + "." + "0" + "."
     											+ saveFileTime + ".txt",
     											gson.toJson(list));
     					try {
     						HttpPost(file);
     					} catch (PackageManager.NameNotFoundException e) {
     						e.printStackTrace();
     					}
     				} catch (IOException e) {
     					e.printStackTrace();
     				}
     			}
     			locationUtil.stopLocation();
     			
     		}
     	}.start();
     	
        Log.e("FrontTrajectoryService", "onDestroy");
        super.onDestroy();
    }

    /**
     * Sends the batch with seller_id, user_id, sid, app version and client_type. The data field is
     * the JSON of list, taken before the clear below.
     */
    private void HttpPost(final File file) throws PackageManager.NameNotFoundException {
        PersistentCookieStore myCookieStore = new PersistentCookieStore(
                DemoApplication.getInstance());
        
        String uriAPI = BaseRequest.getBaseUrl2() + "Track/TrackData/UploadTrack";
        Log.d("httppost", uriAPI);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCookieStore(myCookieStore);
        RequestParams params = new RequestParams();
        params.addBodyParameter("seller_id", String.valueOf(UserInfoUtils.getSeller_id()));
        params.addBodyParameter("user_id", String.valueOf(UserInfoUtils.getUser_id()));
        params.addBodyParameter("data", gson.toJson(list));
        params.addBodyParameter("sid", UserInfoUtils.getSid());
		// getPackageInfo can throw NameNotFoundException, which is passed on to the caller.
		params.addBodyParameter("version", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		params.addBodyParameter("client_type", "android");
        httpUtils.send(HttpRequest.HttpMethod.POST, uriAPI, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        list.clear();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String strResult = new String(responseInfo.result);

                        try {
                            JSONObject obj = new JSONObject(strResult);
                            JSONObject status = obj.getJSONObject("status");
                            String ret = status.getString("ret");
                            // Only ret "1" removes the cache file. Any other answer, or JSON that
                            // fails to parse, leaves it on disk.
                            if (ret.equals("1")) {
                                // 成功
                                file.delete();
                            } else {
                                list.clear();
                            }

                        } catch (JSONException e) {
                            list.clear();
                        }


                    }

                });
        // Runs as soon as the request is queued, not after the reply. The JSON was already copied
        // into params, so the upload still carries the batch.
        list.clear();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public class MyThread extends Thread{
    	@Override
    	public void run() {
    		
    		try {
    			locationUtil.startLocation();
    			// 每5分钟上传一次数据，期间不能中断
    			while (!IsStopService.FrontIsStop) {
    				// 1000*60*5 = 300000 ms. The stop flag is checked only after each sleep, so
    				// stopping can lag by up to five minutes.
    				Thread.sleep(1000*60*5);
    				// 上传的同时，备份数据
    				if (!list.isEmpty()) {
    					// 缓存文件名规则：seller_id.user_id.store_id.sign_in.time.txt
    					saveFileTime = time;
    					File file = FileUtils
    							.writeSDFile(SDCardPath + "/front_trajectory/cache",
    									UserInfoUtils.getSeller_id() + "."
    											+ UserInfoUtils.getUser_id() + "."
    											+ "0" + "." + "0" + "."
    											+ saveFileTime + ".txt",
    											gson.toJson(list));

    					HttpPost(file);
    				}

    			}
    			// The service stops itself when the loop ends or anything throws, including an
    			// interrupted sleep.
    			stopSelf();
    		} catch (Exception e) {
    			e.printStackTrace();
    			stopSelf();
    		}
    		super.run();
    	};
    }
    public class MyLocationListener implements LocationUtil.MyBaiDuLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (null != location) {
                try {
                    SimpleDateFormat formatter = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss");
                    // time is refreshed for every non-null fix, even ones rejected below, so cache
                    // file names carry the latest fix time.
                    time = formatter.format(new Date());
                    StringBuffer sb = new StringBuffer(256);
                    sb.append("\nlatitude : ");
                    sb.append(location.getLatitude());
                    sb.append("\nlontitude : ");
                    sb.append(location.getLongitude());
                    sb.append("\ntime : ");
                    sb.append(time);
                    // 处理定位结果
                    if (LocationUtil.isValid(location.getLatitude(),
                            location.getLongitude()) && !IsStopService.FrontIsStop) {

                        TrajectoryModel model = new TrajectoryModel();
                        model.setLat(String.valueOf(location.getLatitude()));
                        model.setLongitude(String.valueOf(location.getLongitude()));
                        model.setTime(time);
                        list.add(model);

                        Log.d("FrontTrajectoryService定位信息", sb.toString());
                    } else
                        Log.d("FrontTrajectoryService定位信息", "排除不符合");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

}
