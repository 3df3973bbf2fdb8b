/*
 * Declares a broadcast receiver that only writes a debug log line for each broadcast it receives.
 */
package com.sysazo.tourstore.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**设置开始广播的接受**/
public class StartReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		Log.d("StartReceiver", "我接受到广播了");
	}

}
