/*
 * Lets the user start and end a trip and upload the trip data cached as files under the app's
 * files directory. Starting resets the TrajectoryFlag counters, starts two services and runs a
 * runnable that redraws the elapsed time each second. Ending stops the timer and signals the front
 * thread, then uploads each cached file from a worker thread with a progress popup. Upload results
 * come back as handler messages: 1 for each file accepted by the server, 2 for any failure. The
 * field flag is shared by these paths and halts the loop once set false.
 */
package com.sysazo.tourstore.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.loopj.android.http.PersistentCookieStore;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.TrajectoryFlag;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.CleanRedPointRequest;
import com.sysazo.tourstore.service.FrontTrajectoryService;
import com.sysazo.tourstore.service.TimingService;
import com.sysazo.tourstore.util.FileUtils;
import com.sysazo.tourstore.util.IsStopService;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.DigitalClock;
import com.sysazo.tourstore.views.MyProgressBar;
import com.sysazo.tourstore2.R;

import java.io.File;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行程 Activity
 */
public class TrajectoryActivity extends BaseShotImageActivity implements
		View.OnClickListener {
	/**
	 * Despite the name, this holds the app's internal files directory, not external storage.
	 */
	private String SDCardPath;
	private TextView  mBettwenOfTitle, mRightOfTitle;
	private ImageView mLeftOfTitle;
	private TextView tv_timeing;
	private Button bt_begin, bt_end, bt_upload;
	private RelativeLayout rl_ing, rl_begin;
	private DigitalClock digitalClock;
	private ImageView iv_choose_date,iv_image_begin;
	private MyProgressBar progressBar;
	private PopupWindow popupWindow;
	/**
	 * Each file here is one pending upload; a file is deleted only after the server accepts it, so
	 * an empty or missing directory means nothing is left to send.
	 */
	private File cacheDir;
	private Intent intent, intent2;
	/**
	 * Gates the upload loop in MyThread; any failure or an early popup dismissal sets it false, so
	 * the files not yet sent are skipped.
	 */
	private boolean flag = true;
	/**
	 * Files accepted in the current upload run, used as the progress bar value; reset to 0
	 * whenever a run ends.
	 */
	private int uploadedCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trajectory);
		SDCardPath = getApplicationContext().getFilesDir().getAbsolutePath()
				.toString();
		cacheDir = new File(SDCardPath+"/front_trajectory/cache");
		initView();
		intent = new Intent(TrajectoryActivity.this, TimingService.class);
		intent2 = new Intent(TrajectoryActivity.this,
				FrontTrajectoryService.class);
		// TrajectoryFlag.isEnd is true while a trip is running, so reopening the screen restores
		// the running panel and restarts the one-second redraw.
		if (TrajectoryFlag.isEnd) {
			rl_ing.setVisibility(View.VISIBLE);
			rl_begin.setVisibility(View.GONE);
			runnable.run();
		} else {
			rl_ing.setVisibility(View.GONE);
			rl_begin.setVisibility(View.VISIBLE);
		}
		//红点状态更新
		if (!StringUtil.isEmpty(getIntent().getStringExtra("redNum"))) {
			cleanRedPoint();
		}
	}

	/** 初始化控件 */
	private void initView() {
		mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
		bt_begin = (Button) findViewById(R.id.bt_begin);
		bt_end = (Button) findViewById(R.id.bt_end);
		bt_upload = (Button) findViewById(R.id.bt_upload);
		rl_ing = (RelativeLayout) findViewById(R.id.rl_ing);
		rl_begin = (RelativeLayout) findViewById(R.id.rl_begin);
		tv_timeing = (TextView) findViewById(R.id.tv_timeing);
		digitalClock = (DigitalClock) findViewById(R.id.dc_current_time);
		iv_choose_date = (ImageView) findViewById(R.id.iv_choose_date);
		iv_image_begin = (ImageView) findViewById(R.id.iv_image_begin);
		mBettwenOfTitle.setText("行程");
		mLeftOfTitle.setOnClickListener(this);
		mRightOfTitle.setVisibility(View.INVISIBLE);
		iv_choose_date.setVisibility(View.VISIBLE);
		iv_image_begin.setImageResource(R.drawable.trajectory_start_bg);
		bt_end.setOnClickListener(this);
		bt_begin.setOnClickListener(this);
		bt_upload.setOnClickListener(this);
		iv_choose_date.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.titlelayout_left) {
			finish();
		} else if (v.getId() == R.id.bt_begin) {
			// 开始行程按钮
			TrajectoryFlag.recLen = 0;
			TrajectoryFlag.minute = 0;
			TrajectoryFlag.hour = 0;
			TrajectoryFlag.day = 0;
			startService(intent2);
			startService(intent);
			TrajectoryFlag.isEnd = true;
			rl_ing.setVisibility(View.VISIBLE);
			rl_begin.setVisibility(View.GONE);
			iv_choose_date.setVisibility(View.INVISIBLE);
			runnable.run();
		} else if (v.getId() == R.id.bt_end) {
			// 结束行程按钮
			handler.removeCallbacks(runnable);
			TrajectoryFlag.isEnd = false;
			TrajectoryFlag.handler.removeCallbacks(TrajectoryFlag.runnable);
			stopService(intent);
			// FrontThread may be null if the front service never started one; the stop flag is set
			// before the interrupt.
			if (IsStopService.FrontThread != null) {
				IsStopService.FrontIsStop = true;
				IsStopService.FrontThread.interrupt();
			}

			uploadCache();
		} else if (v.getId() == R.id.bt_upload) {
			// 重新上传离线数据的按钮
			uploadCache();
		} else if (v.getId() == R.id.iv_choose_date) {
			// 打开行程详情
			startActivity(new Intent(TrajectoryActivity.this,
					TrajectoryDetailActivity.class));

		}
	}

	/**
	 * Uploads the cached trip files, or shows the result at once when there are none or no network.
	 */
	private void uploadCache() {
		// Without a network the screen switches to the failure state and shows the upload button,
		// so the user can retry through bt_upload.
		if (MyUtils.isNetworkAvailable(this)) {
			// 网络可用
			flag = true;
			// listFiles returns null when the directory does not exist, which is treated the same
			// as having no files: success is shown at once.
			if (cacheDir.listFiles() == null
					|| cacheDir.listFiles().length == 0) {
				ToastUtils.show(TrajectoryActivity.this, "上传成功");
				flag = false;
				uploadedCount = 0;
				iv_image_begin.setImageResource(R.drawable.trajectory_start_bg);
				rl_ing.setVisibility(View.GONE);
				bt_upload.setVisibility(View.GONE);
				rl_begin.setVisibility(View.VISIBLE);
				iv_choose_date.setVisibility(View.VISIBLE);
			} else{
				showPopWindow();
			}
		} else {
			ToastUtils.show(TrajectoryActivity.this, "请检查您的网络是否正确连接");
			flag = false;
			rl_ing.setVisibility(View.GONE);
			bt_upload.setVisibility(View.VISIBLE);
			iv_image_begin.setImageResource(R.drawable.trajectory_failure_tip);
			rl_begin.setVisibility(View.VISIBLE);
			iv_choose_date.setVisibility(View.VISIBLE);
			uploadedCount = 0;
		}
	}

	/**
	 * Message 1 comes after each accepted file; message 2 after any failure, from the worker
	 * thread or the HTTP callback.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				progressBar.setProgress(uploadedCount);
				Log.e("i", uploadedCount + "个");
				Log.e("f.listFiles().length", cacheDir.listFiles().length
						+ "个");
				// The run ends only when the directory is empty, e.g. 3 cached files give three
				// message-1 arrivals and only the third one finishes the run.
				if (cacheDir.listFiles().length == 0) {
					// Dismissing here triggers the dismiss listener, but with no files left its
					// check fails, so it does nothing.
					if(popupWindow != null){
						popupWindow.dismiss();
					}
					ToastUtils.show(TrajectoryActivity.this, "上传成功");
					iv_image_begin.setImageResource(R.drawable.trajectory_start_bg);
					rl_ing.setVisibility(View.GONE);
					bt_upload.setVisibility(View.GONE);
					rl_begin.setVisibility(View.VISIBLE);
					iv_choose_date.setVisibility(View.VISIBLE);
					uploadedCount = 0;
				}
			} else if (msg.what == 2) {
				// 上传失败，请重新上传
				ToastUtils.show(TrajectoryActivity.this, "上传失败，请重新上传");
				flag = false;
				rl_ing.setVisibility(View.GONE);
				bt_upload.setVisibility(View.VISIBLE);
				bt_upload.setBackgroundResource(R.drawable.trajectory_restart_selector);
				iv_image_begin.setImageResource(R.drawable.trajectory_failure_tip);
				rl_begin.setVisibility(View.VISIBLE);
				uploadedCount = 0;
				// The dismiss listener is removed first so it cannot replace this failure state
				// with its own "continue" state.
				if(popupWindow != null){
					popupWindow.setOnDismissListener(null);
					popupWindow.dismiss();
				}
			}
		};
	};

	/**
	 * Builds a full-screen modal progress popup, installs the dismiss handling, and then starts
	 * the upload thread.
	 */
	private void showPopWindow() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.trajectory_pop_window, null);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		progressBar = (MyProgressBar) view.findViewById(R.id.progressBar1);
		// The bar's maximum is the file count at this moment, matching uploadedCount when every
		// file has been sent.
		progressBar.setMax(cacheDir.listFiles().length);
		// PopupWindow needs a background drawable to be dismissed by back or an outside touch;
		// here it also dims the screen.
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#b0000000"));
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0,
				0);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// The popup was closed while files remain, so the run is cancelled: flag false
				// stops the loop, and the button switches to its "continue" look.
				if (cacheDir.listFiles().length != 0) {
					bt_upload.setBackgroundResource(R.drawable.trajectory_continue_selector);
					ToastUtils.show(TrajectoryActivity.this, "上传失败，请重新上传");
					iv_image_begin.setImageResource(R.drawable.trajectory_start_bg);
					rl_ing.setVisibility(View.GONE);
					bt_upload.setVisibility(View.VISIBLE);
					rl_begin.setVisibility(View.VISIBLE);
					popupWindow.dismiss();
					popupWindow = null;
					flag = false;
					uploadedCount = 0;
					Log.e("点击flag", flag + "");
				}
			}
		});
		new MyThread().start();
	}

	/**
	 * Runs the upload loop off the UI thread, iterating over the file list as it stood when the
	 * loop began.
	 */
	class MyThread extends Thread {
		public void run() {
			super.run();
			// Prepares a Looper for this worker thread; loop() is never called.
			Looper.prepare();
			if (cacheDir.listFiles() != null) {
				for (File f : cacheDir.listFiles()) {
					Log.e("flag", flag + "");
					// Checked before each file, so once a failure sets flag false, no further
					// requests are sent in this run.
					if (flag) {
						try {
							// HttpUtils.send returns before the response arrives, so the only
							// spacing between requests is this 800 ms pause.
							Thread.sleep(800);
							HttpOldPost(f.getAbsolutePath(), f);
						} catch (Exception e) {
							e.printStackTrace();
							// A failure here, including an interrupted sleep, is reported like any
							// upload failure.
							handler.sendEmptyMessage(2);
						}
					}

				}
			}
		}
	}

	/**
	 * Shows only the largest non-zero unit and those below it, e.g. day 0, hour 1, minute 5,
	 * recLen 7 gives "已经走了 1小时5分7 秒".
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if (TrajectoryFlag.day != 0) {
				tv_timeing.setText("已经走了 " + TrajectoryFlag.day+"天"
						+ TrajectoryFlag.hour + "小时" + TrajectoryFlag.minute
						+ "分" + TrajectoryFlag.recLen + " 秒");
			} else if (TrajectoryFlag.hour != 0) {
				tv_timeing.setText("已经走了 " + TrajectoryFlag.hour + "小时"
						+ TrajectoryFlag.minute + "分" + TrajectoryFlag.recLen
						+ " 秒");
			} else if (TrajectoryFlag.minute != 0) {
				tv_timeing.setText("已经走了 " + TrajectoryFlag.minute + "分"
						+ TrajectoryFlag.recLen + " 秒");
			} else {
				tv_timeing.setText("已经走了 " + TrajectoryFlag.recLen + " 秒");
			}
			// The runnable re-posts itself every second and only redraws the TrajectoryFlag
			// counters. It stops when it is removed in the end-trip branch or in onDestroy.
			handler.postDelayed(this, 1000);
		}
	};

	@Override
	protected void onDestroy() {
		// Stops only the redraw; the trip counters live in TrajectoryFlag and keep changing
		// elsewhere.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}
	
	/**
	 * 上传行程信息
	 * */
	private void HttpOldPost(String filePath, final File file) {
		// Network is checked again per file, since it can drop between files of one run.
		if (MyUtils.isNetworkAvailable(TrajectoryActivity.this)) {
			try {
				PersistentCookieStore myCookieStore = new PersistentCookieStore(
						DemoApplication.getInstance());
				String uriAPI = BaseRequest.getBaseUrl2()
						+ "Track/TrackData/UploadTrack";
				Log.d("httppost", uriAPI);
				// seller_id is the name up to the first dot, e.g. "42.txt" gives "42"; a name with
				// no dot is used whole.
				String[] infos = file.getName().split("\\.");
				HttpUtils httpUtils = new HttpUtils();
				httpUtils.configCookieStore(myCookieStore);
				RequestParams params = new RequestParams();
				params.addBodyParameter("seller_id", infos[0]);
				params.addBodyParameter("data", FileUtils.readSDFile(filePath));
				params.addBodyParameter("user_id",
						String.valueOf(UserInfoUtils.getUser_id()));
				params.addBodyParameter("sid", UserInfoUtils.getSid());
				params.addBodyParameter("version",
						getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
				params.addBodyParameter("client_type", "android");
				httpUtils.send(HttpRequest.HttpMethod.POST, uriAPI, params,
						new RequestCallBack<String>() {
							@Override
							public void onFailure(HttpException arg0,
									String arg1) {
								flag = false;
								handler.sendEmptyMessage(2);
							}

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								String strResult = new String(
										responseInfo.result);
								try {
									JSONObject jsonObject = new JSONObject(strResult);
									JSONObject jsonObject2 = jsonObject.getJSONObject("status");
									String res = jsonObject2.getString("ret");
									// Only status.ret equal to "1" counts as accepted; the file is
									// deleted before message 1, so the handler's empty-directory
									// check sees it gone.
									if(res.equals("1")){
										file.delete();
										uploadedCount++;
										Log.e("i", uploadedCount + "个");
										handler.sendEmptyMessage(1);
									}else{
										flag = false;
										handler.sendEmptyMessage(2);
									}
								} catch (JSONException e) {
									e.printStackTrace();
									// An unparsable reply or a missing "status" or "ret" is
									// treated the same as a rejection.
									flag = false;
									handler.sendEmptyMessage(2);
								}
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
				flag = false;
				handler.sendEmptyMessage(2);
			}
		} else {
			flag = false;
			ToastUtils.show(TrajectoryActivity.this, "请检查您的网络是否正确连接");
			handler.sendEmptyMessage(2);
		}
	}
	
	/**
	 * 清空红点信息
	 */
	private void cleanRedPoint() {
		// The id, count and sign come straight from the launching intent; a missing extra is
		// passed on as null.
		CleanRedPointRequest request = new CleanRedPointRequest(this);
		request.systemId = getIntent().getStringExtra("id");
		request.uid = String.valueOf(UserInfoUtils.getUser_id());
		request.num = getIntent().getStringExtra("redNum");
		request.sign = getIntent().getStringExtra("sign");

		// Both callbacks are empty, so the outcome of the request does not change this screen.
		request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {

			}

			@Override
			public void onFailure(String errString) {
			}
		});
		request.startRequest();
	}
}
