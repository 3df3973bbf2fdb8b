/*
 * Stand-in for the Umeng share SDK's SHARE_MEDIA: the platforms to share to.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE
}
