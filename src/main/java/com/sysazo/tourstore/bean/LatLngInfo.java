/*
 * Holds a message and several ids as static strings, each initialized to empty rather than null.
 */
package com.sysazo.tourstore.bean;

public class LatLngInfo {

	public LatLngInfo(){}
	public static String msg = "";
	public static String id ="";//坐标Id
	public static String seller_id="";//卖家id
	public static String member_id="";//会员id
	public static String track_id="";//Track id
}
