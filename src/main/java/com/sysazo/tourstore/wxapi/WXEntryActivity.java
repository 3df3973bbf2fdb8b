/*
 * Empty subclass; all behaviour comes from the social SDK's WeChat callback activity.
 */
package com.sysazo.tourstore.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{

}
