package com.sysazo.tourstore.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.os.Vibrator;

import com.sysazo.tourstore.util.ShotOpenUtil;

public class MediaService extends Service {
	private MediaPlayer mp;
	private Vibrator vibrator;
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	private Uri getSystemDefultRingtoneUri() {
		return RingtoneManager.getActualDefaultRingtoneUri(this,
				RingtoneManager.TYPE_ALARM);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent or any other failure is caught and printed, so the call still returns
		// normally.
		try {

			boolean isPlaying = intent.getBooleanExtra("playing", false);

			if (isPlaying) {
				vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
				// Wait 400 ms, vibrate 600, wait 400, vibrate 600. Repeat index 2 loops from the
				// third entry until cancel().
				long[] pattern = { 400, 600, 400, 600 };
				vibrator.vibrate(pattern, 2);
				if (ShotOpenUtil.getIsOpenMusic(this)) {
					// Loops the default alarm ringtone, and only when the music setting is on. One
					// that still rings from an earlier reminder is released first.
					if (mp != null) {
						mp.release();
					}
					mp = MediaPlayer.create(this, getSystemDefultRingtoneUri());
					mp.setLooping(true);
					mp.start();
				}
			} else {

				if (mp != null) {
					mp.stop();
					mp.release();
				}

				if (vibrator != null)
					vibrator.cancel();
				
				stopSelf();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.onStartCommand(intent, flags, startId);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}
}
