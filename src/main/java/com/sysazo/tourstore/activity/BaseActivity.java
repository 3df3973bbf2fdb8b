/*
 * Base activity that sets up a shared navigation bar and a shake-to-report feature. Subclasses
 * call init after setContentView. It finds the nav views, sets the title and right button, binds
 * left and right clicks to overridable handlers, and registers an accelerometer listener. The
 * lifecycle methods pair MobclickAgent page tracking with the sensor: they register it on resume
 * and remove it on pause and destroy. A strong shake, while ShotOpenUtil reports the feature on,
 * opens a sheet with two choices: save a screenshot and open ShotImageViewActivity with it, or
 * open AdviceActivity directly.
 */
package com.sysazo.tourstore.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.mainactivity.GlobalScreenshot;
import com.sysazo.tourstore.util.ShotOpenUtil;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.views.ActionSheetDialog;
import com.sysazo.tourstore2.R;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class BaseActivity extends roboguice.activity.RoboActivity implements
		SensorEventListener {

	/**
	 * 导航栏
	 */
	public LinearLayout ll_nav_title, ll_nav_left, ll_nav_right;
	public ImageView iv_drawableRight;
	public TextView tv_left, tv_title, tv_right;
	public ImageView iv_index_title;
	/**
	 * Set in init and used as the Intent context by the sheet click handlers. The sheet can only
	 * appear after init, because the sensor is registered only there and in onResume once
	 * sensorManager is non-null.
	 */
	private Context mInstance;
	// 截屏工具
	private GlobalScreenshot screenshot;
	// 反馈选择对话框
	private ActionSheetDialog dialog;

	private boolean isShow = true;
	// 加速传感器
	private SensorManager sensorManager = null;
	// 震动
	private Vibrator vibrator = null;

	protected String empty="";

	/**
	 * Call only after setContentView, because the nav views are looked up by id. It also registers
	 * this activity as a sensor listener, which onPause removes and onResume registers again.
	 */
	protected void init(String navTitle, String rightButtonTitle,
			boolean isVisableLeft) {
		this.mInstance=this;
		
		ll_nav_left = (LinearLayout) findViewById(R.id.ll_nav_left);
		ll_nav_right = (LinearLayout) findViewById(R.id.ll_nav_right);
		ll_nav_title = (LinearLayout) findViewById(R.id.ll_nav_title);
		tv_left = (TextView) findViewById(R.id.tv_nav_left);
		tv_title = (TextView) findViewById(R.id.tv_nav_title);
		tv_right = (TextView) findViewById(R.id.tv_nav_right);
		iv_drawableRight = (ImageView) findViewById(R.id.iv_drawableRight);
		iv_index_title = (ImageView) findViewById(R.id.iv_index_title);

		screenshot = new GlobalScreenshot(DemoApplication.getInstance());
		// 获取传感器管理器的实例
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		// 注册加速传感器
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);

		// INVISIBLE rather than GONE keeps the left slot's space in the layout.
		ll_nav_left.setVisibility(isVisableLeft ? View.VISIBLE : View.INVISIBLE);
		if (StringUtil.isEmpty(rightButtonTitle)) {
			tv_right.setVisibility(View.INVISIBLE);
		} else {
			tv_right.setVisibility(View.VISIBLE);
			tv_right.setText(rightButtonTitle);
		}

		// The title "scanActivity" is a sentinel. The branch above has already shown it as text;
		// here that text is cleared and the button becomes an 18 by 4 dip image from
		// R.drawable.little.
		if ("scanActivity".equals(rightButtonTitle)) {
			tv_right.setWidth(dipToPx(this, 18));
			tv_right.setHeight(dipToPx(this, 4));
			tv_right.setVisibility(View.VISIBLE);
			tv_right.setText("");
			tv_right.setBackgroundResource(R.drawable.little);
		}

		tv_title.setText(navTitle);
		setListener();
	}

	/**
	 * Converts dip to pixels, rounding to nearest by adding 0.5 before truncating. For example, 18
	 * dip at density 2.0 gives 36.5, cast to 36; at density 1.5 it gives 27.5, cast to 27.
	 */
	public int dipToPx(Context context, float dipValue) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return (int) (dipValue * metrics.density + 0.5f);

	}

	public void setListener() {

		ll_nav_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				leftOnclickEvent();
			}
		});
		ll_nav_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				rightOnclickEvent();
			}
		});
	}

	/**
	 * Default back behaviour. Subclasses may override this or rightOnclickEvent, which setListener
	 * binds to the left and right nav containers.
	 */
	public void leftOnclickEvent() {
		finish();
	}

	public void rightOnclickEvent() {
	}

	protected abstract void initUI();

	protected abstract void initData();

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen"); // 统计页面
		MobclickAgent.onResume(this);
		// Null until init has run, so an activity that never calls init gets no shake detection.
		if (sensorManager != null) {
			sensorManager.registerListener(this,
					sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_NORMAL);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}

	}

	// 传感器精度的改变
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	// 传感器值改变
	@Override
	public void onSensorChanged(SensorEvent event) {
		// 传感器信息改变时执行该方法
		int sensorType;
		float[] values;

		sensorType = event.sensor.getType();
		values = event.values;

		if (sensorType == Sensor.TYPE_ACCELEROMETER
				&& ShotOpenUtil.getIsOpen(BaseActivity.this)) {
			// Only the X and Y axes count. For example, a reading of -18 on X passes because its
			// absolute value is 18, while 16.9 on both axes does not.
			if (Math.abs(values[SensorManager.DATA_X]) > 17
					|| Math.abs(values[SensorManager.DATA_Y]) > 17) {
				// A new sheet is shown only when none exists or the last one is closed, so
				// continued shaking does not stack dialogs.
				if (dialog == null) {
					showDialog();
				} else if (!dialog.isShowing()) {
					showDialog();
				}

			}
		}

	}

	/**
	 * Builds a fresh, non-cancelable sheet on each call and replaces the dialog field that
	 * onSensorChanged checks. It then vibrates for 200 ms.
	 */
	public void showDialog() {
		// 摇一摇弹出反馈选择
		dialog = new ActionSheetDialog(this);
		dialog.builder()
				.setTitle("请选择反馈问题类型")
				.addSheetItem("截屏，反馈问题", null,
						new ActionSheetDialog.OnSheetItemClickListener() {

							@Override
							public void onClick(int which) {
								isShow = true;
								Bitmap b = screenshot.takeScreenshot(
										getWindow().getDecorView(),
										new Runnable() {

											@Override
											public void run() {

											}
										}, true, true);

								// Each screenshot is written as JPEG at quality 70 over
								// ShotImage.jpg in the app's files directory. The finally block
								// closes the stream even if compress throws. On an I/O error only
								// a stack trace is printed and no viewer opens.
								try {
									// Image filename
									File myCaptureFile = new File(
											getApplicationContext()
													.getFilesDir()
													.getAbsolutePath(),
											"ShotImage.jpg");
									BufferedOutputStream bos = new BufferedOutputStream(
											new FileOutputStream(myCaptureFile));
									try {
										b.compress(Bitmap.CompressFormat.JPEG, 70,
												bos);

										bos.flush();
									} finally {
										bos.close();
									}

									Intent intent = new Intent(mInstance,
											ShotImageViewActivity.class);

									intent.putExtra("pic",
											myCaptureFile.getAbsolutePath());
									startActivity(intent);

								} catch (FileNotFoundException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						})
				.addSheetItem("直接反馈", null, new ActionSheetDialog.OnSheetItemClickListener() {

					@Override
					public void onClick(int which) {
						isShow = true;
						Intent intent = new Intent(mInstance,
								AdviceActivity.class);

						intent.putExtra("isShot", true);
						startActivity(intent);

					}

				}).setCancelable(false).show();

		vibrator.vibrate(200);
	}
}
