/*
 * Keeps the push on/off switch state in a static flag, initially true.
 */
package com.sysazo.tourstore.models;

public class PushModel {
	/** 推送开关状态*/
	public static boolean pushFlag = true;
}
