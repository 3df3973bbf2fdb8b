/*
 * Turns a shake into a feedback prompt: while registered as an accelerometer listener, a reading
 * above 17 on the x or y axis, with the feature switched on in ShotOpenUtil, opens an action sheet
 * and vibrates. One option captures the window into ShotImage.jpg in the app's files directory and
 * opens ShotImageViewActivity with its path, and the other opens AdviceActivity directly. The
 * listener is registered in InitView and onResume and removed in onPause and onDestroy. onResume
 * and onPause also report page start and end to analytics, and InitView looks up the shared
 * title-bar views for subclasses.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.AdviceActivity;
import com.sysazo.tourstore.activity.ShotImageViewActivity;
import com.sysazo.tourstore.activity.mainactivity.GlobalScreenshot;
import com.sysazo.tourstore.util.ShotOpenUtil;
import com.sysazo.tourstore.views.ActionSheetDialog;
import com.sysazo.tourstore2.R;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 摇一摇反馈时使用的基类，用于统一各个需要反馈界面的处理
 */
public class WX_BaseActivity extends Activity implements View.OnClickListener, SensorEventListener {
	/**
	 * Set to this activity in InitView; the title-bar fields below are resolved there by
	 * findViewById and stay null when the current content view lacks the id.
	 */
	protected Context context;
	/** 标题头部的返回按钮 **/
	protected ImageView workreport_left;
	/** 标题头部显示的内容 **/
	protected TextView workreport_title;
	/** 标题头部右侧1 **/
	protected TextView workreport_right_1;
	/** 标题头部右侧2 **/
	protected TextView workreport_right_2;
	/** 标题头部下拉选择的标题 **/
	protected TextView workreport_title_spinner;
	/** 标题头部下拉选择的标题部分 **/
	protected LinearLayout display_spinner;
	private boolean isShow = true;

	/**
	 * Last action sheet shown, kept so that a continuing shake does not stack a second sheet while
	 * one is visible.
	 */
	private ActionSheetDialog dialog;
	private Context mInstance;
	private GlobalScreenshot screenshot;
	private SensorManager sensorManager = null;
	private Vibrator vibrator = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// InitView runs inside onCreate, so subclasses calling super.onCreate get the view lookups
		// and sensor registration at that point.
		InitView();
	}

	protected void InitView() {
		context = this;
		workreport_left = (ImageView) findViewById(R.id.workreport_left);
		workreport_title = (TextView) findViewById(R.id.workreport_title);
		workreport_right_1 = (TextView) findViewById(R.id.workreport_right_1);
		workreport_right_2 = (TextView) findViewById(R.id.workreport_right_2);
		workreport_title_spinner = (TextView) findViewById(R.id.workreport_title_spinner);
		display_spinner = (LinearLayout) findViewById(R.id.display_spinner);
		mInstance=this;
		screenshot = new GlobalScreenshot(DemoApplication.getInstance());
		// 获取传感器管理服务
		sensorManager = (SensorManager) this
				.getSystemService(SENSOR_SERVICE);

		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		// 注册加速度传感器的listener，第三个参数是采样频率
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		int sensorType = event.sensor.getType();

		float[] values = event.values;
		// values[0] and values[1] are x and y acceleration in m/s² including gravity, so 17 is
		// well above the roughly 9.8 of a device at rest; a reading of 18 on either axis triggers,
		// and z is ignored.
		if (sensorType == Sensor.TYPE_ACCELEROMETER&&ShotOpenUtil.getIsOpen(this)) {
			if ((Math.abs(values[0]) > 17 || Math.abs(values[1]) > 17)) {
				// A new sheet opens only when none exists or the previous one was closed, so
				// repeated events during one shake show a single sheet.
				if(dialog==null){
					showDialog();
				}else if(!dialog.isShowing()){
					showDialog();
				}
			}
		}
	}
	public void showDialog(){
		 dialog = new ActionSheetDialog(this);
		 dialog.builder()
				.setTitle("请选择反馈问题类型")
				.addSheetItem("截屏，反馈问题", null, new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								isShow = true;
								Bitmap screenshotBitmap = screenshot
										.takeScreenshot(getWindow().getDecorView(),
												new Runnable() {
													@Override
													public void run() {
														
													}
												}, true, true);
								// Each capture overwrites the same ShotImage.jpg at JPEG quality
								// 70, and the finally block closes the stream even if compression
								// throws.
								try {
									File mCaptureFile = new File(getApplicationContext()
											.getFilesDir().getAbsolutePath(), "ShotImage.jpg");
									BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(mCaptureFile));
									try {
										screenshotBitmap.compress(Bitmap.CompressFormat.JPEG, 70, bos);
										bos.flush();
									} finally {
										bos.close();
									}
									// The viewer receives the saved file's path in the pic extra.
									Intent i=new Intent(mInstance, ShotImageViewActivity.class);
									i.putExtra("pic", mCaptureFile.getAbsolutePath());
									startActivity(i);
								} catch (Exception e) {
									e.printStackTrace();
									Toast.makeText(mInstance, "截屏失败，请重试", Toast.LENGTH_SHORT).show();
								}
								
							}
						}).addSheetItem("直接反馈", null,new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								isShow = true;
								Intent intent = new Intent(mInstance, AdviceActivity.class);
								// isShot true is sent to AdviceActivity for the option that takes
								// no screenshot.
								intent.putExtra("isShot", true);
								startActivity(
										intent);
							}
						})
				.setCancelable(false)
				.show();
		// A 200 ms vibration confirms that the shake was recognised.
		vibrator.vibrate(200);
		}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 取消监听器
		sensorManager.unregisterListener(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Analytics page and session tracking here are paired with the calls in onPause.
		MobclickAgent.onPageStart("SplashScreen");
		MobclickAgent.onResume(this);
		// 恢复时重新注册加速度传感器的listener
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
		// Unregistering while paused stops shake detection in the background until onResume
		// registers again.
		sensorManager.unregisterListener(this);
	}
}
