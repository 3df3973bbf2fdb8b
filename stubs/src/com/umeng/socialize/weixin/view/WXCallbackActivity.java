/*
 * Stand-in for the Umeng share SDK's WXCallbackActivity: the screen WeChat returns to after a
 * share; with no WeChat here it has nothing to hand on and closes.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
