package com.umeng.socialize.weixin.media;

public class WeiXinShareContent {
}
