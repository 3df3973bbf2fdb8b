/*
 * Stand-in for the Umeng share SDK's UMWXHandler: the WeChat platform of a share.
 */
package com.umeng.socialize.weixin.controller;

import android.app.Activity;

public class UMWXHandler {
	private boolean toCircle;

	public UMWXHandler(Activity activity, String appId, String appSecret) {
	}

	public void setToCircle(boolean toCircle) {
		this.toCircle = toCircle;
	}

	public void addToSocialSDK() {
	}
}
