/*
 * Stand-in for the Umeng share SDK's CircleShareContent: what a WeChat moments share sends, the
 * same fields as the stand-in WeiXinShareContent.
 */
package com.umeng.socialize.weixin.media;

public class CircleShareContent extends WeiXinShareContent {
}
