/*
 * Base activity that gives its subclasses shake-triggered feedback and analytics session
 * reporting. It listens to the accelerometer while the activity is in the foreground. A strong
 * sideways shake, when ShotOpenUtil allows it, opens an action sheet with two choices. One choice
 * captures the window, saves it as a JPEG in the app files directory and passes its path to
 * ShotImageViewActivity; the other opens AdviceActivity directly.
 */
package com.sysazo.tourstoreschedule.activity;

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

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.AdviceActivity;
import com.sysazo.tourstore.activity.ShotImageViewActivity;
import com.sysazo.tourstore.activity.mainactivity.GlobalScreenshot;
import com.sysazo.tourstore.util.ShotOpenUtil;
import com.sysazo.tourstore.views.ActionSheetDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BaseActivity extends Activity implements View.OnClickListener,
        SensorEventListener {

    protected String empty = "";

    private Context mInstance;

    private boolean isShow = true;

    /**
     * Created once per activity and reused by each screenshot choice in showDialog.
     */
    private GlobalScreenshot screenshot;

    /**
     * Holds the most recently built sheet so onSensorChanged can tell whether one is already on
     * screen.
     */
    private ActionSheetDialog dialog;

    private SensorManager sensorManager = null;

    private Vibrator vibrator = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance = this;
        // Built from the application instance rather than from this activity.
        screenshot = new GlobalScreenshot(DemoApplication.getInstance());
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Registered in onCreate and again in onResume; onPause and onDestroy both unregister it.
        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onClick(View v) {
        // No view id is handled here, so every click is ignored unless a subclass overrides
        // onClick.
        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so the analytics agent sees each foreground
        // session.
        MobclickAgent.onResume(getApplicationContext());
        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(getApplicationContext());
        // Once unregistered, a shake cannot open the sheet while another screen is in front.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * 摇动手机时弹出问题反馈选择框
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        int sensorType = event.sensor.getType();
        float[] values = event.values;
        if (sensorType == Sensor.TYPE_ACCELEROMETER
                && ShotOpenUtil.getIsOpen(this)) {
            // Accelerometer values are in m/s² and include gravity (about 9.8), so a device at
            // rest never passes. For example x = -18.3 gives 18.3 > 17 and opens the sheet; the z
            // axis is never checked.
            if (Math.abs(values[0]) > 17 || Math.abs(values[1]) > 17) {
                // Sensor events keep arriving during a shake; a new sheet is built only when none
                // exists or the last one is closed, so sheets do not stack.
                if(dialog == null){
                    showDialog();
                }else {
                    if(!dialog.isShowing()){
                        showDialog();
                    }
                }
            }
        }
    }

    public void showDialog() {
        // A new sheet is built on each call and replaces the stored reference.
        dialog = new ActionSheetDialog(this);
        dialog.builder()
                .setTitle("请选择反馈问题类型").addSheetItem("截屏，反馈问题", null,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                isShow = true;
                                // Captures the whole decor view of this window; the Runnable
                                // passed in has no body.
                                Bitmap b = screenshot.takeScreenshot(
                                        getWindow().getDecorView(),
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                            }
                                        }, true, true);
                                try {
                                    // The file name is fixed, so each capture overwrites the
                                    // previous image.
                                    File myCaptureFile = new File(
                                            getApplicationContext()
                                                    .getFilesDir()
                                                    .getAbsolutePath(),
                                            "ShotImage.jpg");
                                    BufferedOutputStream bos = new BufferedOutputStream(
                                            new FileOutputStream(myCaptureFile));
                                    try {
                                        // JPEG at quality 70 on the 0–100 scale.
                                        b.compress(Bitmap.CompressFormat.JPEG, 70,
                                                bos);
                                        bos.flush();
                                    } finally {
                                        // The finally block closes the stream even when compress
                                        // or flush throws; that exception then reaches the catches
                                        // below and no viewer is started.
                                        bos.close();
                                    }
                                    Intent it = new Intent(BaseActivity.this,
                                            ShotImageViewActivity.class);
                                    it.putExtra("pic",
                                            myCaptureFile.getAbsolutePath());
                                    startActivity(it);
                                } catch (FileNotFoundException e) {
                                    // On a write failure the stack trace is printed and the user
                                    // stays on the current screen.
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            }
                        }).addSheetItem("直接反馈", null,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                isShow = true;
                                Intent it = new Intent(BaseActivity.this,
                                        AdviceActivity.class);
                                // Adds the boolean extra isShot as true, with no image path
                                // attached.
                                it.putExtra("isShot", true);
                                startActivity(it);
                            }
                        }).setCancelable(false).show();
        // Vibrates for 200 ms each time a sheet is shown; this needs the VIBRATE permission.
        vibrator.vibrate(200);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters again on destroy to match the registration made in onCreate.
        sensorManager.unregisterListener(this);
    }

}
