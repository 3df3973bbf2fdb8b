/*
 * Alarm screen that wakes the device, appears over the lock screen, starts sound playback through
 * MediaService and shows a dialog with the "msg" extra. Its "前往" button opens a screen chosen by
 * the "sign" extra. Dismissing the dialog or destroying the activity sends MediaService a stop
 * request.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sysazo.tourstore.activity.mainactivity.NavigationActivity;
import com.sysazo.tourstore.service.MediaService;
import com.sysazo.tourstore.util.SaveObjectUtils;
import com.sysazo.tourstore.views.AlertDialog;

public class AlermActivity extends WX_BaseActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Window mWin = getWindow();
		//锁屏时也能显示，并点亮、保持屏幕常亮
		mWin.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		mWin.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);


		Intent intent = new Intent(this, MediaService.class);
		intent.putExtra("playing",true);
		startService(intent);//开始播放

			new AlertDialog(this).builder().setTitle("提示")
					.setMsg(getIntent().getStringExtra("msg")).setPositiveButton("前往", new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Routes by "sign": "DK" opens the time clock, "GZHB" opens the report
							// editor with status 0, "MAIN" opens navigation; any other value does
							// nothing and leaves the dialog open.
							if (getIntent().getStringExtra("sign").equals("DK")) {
								Intent intent = new Intent(AlermActivity.this, PunchTheTimeClockActivity.class);
								AlermActivity.this.startActivity(intent);
								finish();
							} else if (getIntent().getStringExtra("sign").equals("GZHB")) {
								Intent intent = new Intent(AlermActivity.this, AddEdit_ReportActivity.class);
								intent.putExtra("status", 0);
								AlermActivity.this.startActivity(intent);
								finish();
							}else if(getIntent().getStringExtra("sign").equals("MAIN")){
								Intent intent=new Intent(AlermActivity.this,NavigationActivity.class);
								// Passes the object returned by SaveObjectUtils.readOAuth as the
								// "CompetenceBean" extra.
								intent.putExtra("CompetenceBean", SaveObjectUtils.readOAuth(AlermActivity.this));
								AlermActivity.this.startActivity(intent);
								finish();
							}

						}
					}).setNegativeButton("", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			}).setOnDissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// Runs on every dismissal, so playback stops and the activity closes whichever
					// way the dialog ends.
					Intent intent = new Intent(AlermActivity.this, MediaService.class);
					intent.putExtra("playing",false);
					startService(intent);//停止播放
					finish();
				}
			}).show();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops playback here too, so the sound ends even if the activity is destroyed without the
		// dismiss listener running.
		Intent intent = new Intent(this, MediaService.class);
		intent.putExtra("playing",false);
		startService(intent);//停止播放
	}

}
