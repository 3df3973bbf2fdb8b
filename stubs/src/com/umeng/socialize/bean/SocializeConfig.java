/*
 * Stand-in for the Umeng share SDK's SocializeConfig: the platforms a share offers.
 */
package com.umeng.socialize.bean;

public class SocializeConfig {
	SHARE_MEDIA[] platforms = SHARE_MEDIA.values();

	public void setCacheValidStatus(boolean valid) {
	}

	public void setPlatforms(SHARE_MEDIA... platforms) {
		this.platforms = platforms;
	}

	public SHARE_MEDIA[] getPlatforms() {
		return platforms;
	}
}
