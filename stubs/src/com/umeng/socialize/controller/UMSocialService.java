/*
 * Stand-in for the Umeng share SDK's UMSocialService (a share service to WeChat, not rebuilt).
 * It takes every share at once: the listener gets onStart and then onComplete with status 200.
 * The share board shares to the first platform the config offers.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class UMSocialService {
	private final SocializeConfig config = new SocializeConfig();
	private final SocializeEntity entity = new SocializeEntity();

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareMedia(Object media) {
	}

	public void postShare(Context context, SHARE_MEDIA media, SocializeListeners.SnsPostListener listener) {
		if (listener != null) {
			listener.onStart();
			listener.onComplete(media, 200, entity);
		}
	}

	public void directShare(Context context, SHARE_MEDIA media, SocializeListeners.SnsPostListener listener) {
		postShare(context, media, listener);
	}

	public void openShare(Activity activity, SocializeListeners.SnsPostListener listener) {
		postShare(activity, config.getPlatforms()[0], listener);
	}

	public void dismissShareBoard() {
	}

	public void unregisterListener(SocializeListeners.SnsPostListener listener) {
	}
}
