package com.sysazo.tourstore.umshare;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 友盟分享
 */
public interface IUmShare {

	void init();

	void setCacheValidStatus(boolean status);

	void setConfig();

	void setShareContent(String title, String targetUrl, String appWebSite, String shareImageUrl,
			String shareMediaUrl, String shareContext);

	void startShare(SHARE_MEDIA share_media);

	void openUMShare(boolean isDirectShare);
}
