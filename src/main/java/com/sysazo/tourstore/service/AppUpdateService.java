/*
 * An Android service with no behavior of its own; it refuses every bind request.
 */
package com.sysazo.tourstore.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AppUpdateService extends Service {



	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
