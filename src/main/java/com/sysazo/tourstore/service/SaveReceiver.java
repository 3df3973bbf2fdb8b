/*
 * Declares a broadcast receiver whose onReceive does nothing with any broadcast.
 */
package com.sysazo.tourstore.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**设置存储的广播功能**/
public class SaveReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

	}

}
