/*
 * Base activity that turns a device shake into a feedback prompt. onStart builds the screenshot
 * helper and fetches the sensor and vibrator services, and onResume then starts accelerometer
 * updates. Each qualifying reading in onSensorChanged opens an action sheet through showDialog.
 * The first sheet item captures the window, writes it as a JPEG to app-private storage and opens
 * ShotImageViewActivity on that file; the second opens AdviceActivity directly. Activities that
 * extend it inherit the shake handling and the analytics page tracking in onResume and onPause.
 */
package com.sysazo.tourstore.activity.mainactivity;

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
import android.util.Log;

import com.lidroid.xutils.ViewUtils;
import com.sysazo.tourstore.activity.AdviceActivity;
import com.sysazo.tourstore.activity.ShotImageViewActivity;
import com.sysazo.tourstore.util.ShotOpenUtil;
import com.sysazo.tourstore.views.ActionSheetDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 截屏父类
 */
public class BaseShotImageActivity extends Activity implements SensorEventListener
{
	private ActionSheetDialog dialog;
	private boolean isShow = true;
	private GlobalScreenshot screenshot;

	private SensorManager sensorManager = null;
	private Vibrator vibrator = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Class<? extends BaseShotImageActivity> activityClass = getClass();
		ViewUtils.inject(this);
		Log.e("aaa", activityClass.getName());
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// The screenshot helper and the sensor services are set up on every onStart. The
		// accelerometer listener is registered in onResume and removed in onPause and onDestroy.
		screenshot = new GlobalScreenshot(this);
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
	}
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {}

	@Override
	public void onSensorChanged(SensorEvent event)
	{
		int sensorType = event.sensor.getType();
		float values[] = event.values;

		if (sensorType == Sensor.TYPE_ACCELEROMETER)
		{
			// A shake counts only when the ShotOpenUtil switch is on and the x or y acceleration
			// exceeds 17 m/s². Gravity alone is about 9.8, so a device at rest never passes, while
			// a reading such as values[0] = -18.2 gives 18.2 > 17 and does. The z axis is not
			// checked.
			if (ShotOpenUtil.getIsOpen(BaseShotImageActivity.this) && (Math.abs(values[0]) > 17 || Math.abs(values[1]) > 17))
			{
				// A new sheet is built only when none exists yet or the last one has been
				// dismissed, so the burst of events from one shake does not stack sheets.
				if (dialog == null)
				{
					showDialog();
				}
				else
				{
					if (dialog.isShowing())
					{
					}
					else
					{
						showDialog();
					}
				}
			}
		}

	}

	public void showDialog()
	{
		dialog = new ActionSheetDialog(BaseShotImageActivity.this);
		dialog.builder().setTitle("请选择反馈问题类型").addSheetItem("截屏，反馈问题", null, new ActionSheetDialog.OnSheetItemClickListener()
		{
			@Override
			public void onClick(int which)
			{
				isShow = true;
				// Captures the activity's decor view, so the image covers the whole window's view
				// hierarchy rather than a single view.
				Bitmap bitmap = screenshot.takeScreenshot(BaseShotImageActivity.this.getWindow().getDecorView(), new Runnable()
				{
					@Override
					public void run()
					{

					}
				}, true, true);
				try
				{
					// The file name is fixed, so each capture overwrites the previous one in the
					// app's files directory; its absolute path reaches the viewer in the "pic"
					// extra.
					File myCaptureFile = new File(BaseShotImageActivity.this.getApplicationContext().getFilesDir().getAbsolutePath(), "ShotImage.jpg");
					BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
					try
					{
						bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bos);
						bos.flush();
					}
					finally
					{
						// Closing in finally releases the file even if compress or flush throws;
						// an IOException then skips opening the viewer.
						bos.close();
					}
					Intent intent = new Intent(BaseShotImageActivity.this, ShotImageViewActivity.class);
					intent.putExtra("pic", myCaptureFile.getAbsolutePath());
					startActivity(intent);
				}
				catch (FileNotFoundException e)
				{
					e.printStackTrace();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}).addSheetItem("直接反馈", null, new ActionSheetDialog.OnSheetItemClickListener()
		{
			@Override
			public void onClick(int which)
			{
				isShow = true;
				Intent intent = new Intent(BaseShotImageActivity.this, AdviceActivity.class);
				intent.putExtra("isShot", true);
				startActivity(intent);

			}
		}).setCancelable(false).show();
		// Vibrates for 200 ms so the user feels that the shake was recognized; vibrator was set in
		// onStart.
		vibrator.vibrate(200);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		sensorManager.unregisterListener(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen");
		MobclickAgent.onResume(BaseShotImageActivity.this);
		int sensorType = Sensor.TYPE_ACCELEROMETER;// 加速度感应器
		// SENSOR_DELAY_NORMAL keeps the event rate low; sensorManager is already set because
		// onStart runs before onResume in the activity lifecycle.
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(sensorType), SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(BaseShotImageActivity.this);

		sensorManager.unregisterListener(this);
	}
}
