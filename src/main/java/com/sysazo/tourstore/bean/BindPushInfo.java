/*
 * Shares two push-binding identifiers process-wide through static fields; both start as null.
 */
package com.sysazo.tourstore.bean;

public class BindPushInfo {
	public BindPushInfo(){}
	
	public static String channelId;//百度推送id
	public static String pushUid;//百度推送用户id
	
}
