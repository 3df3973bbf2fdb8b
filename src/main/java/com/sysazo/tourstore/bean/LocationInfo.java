/*
 * Shares date, speed, end time and upload rate as static strings, null until assigned.
 */
package com.sysazo.tourstore.bean;

public class LocationInfo {

	public LocationInfo(){}
	
	public static String date;
	public static String speed;
	public static String endTime;
	public static String uploadRate;
}
