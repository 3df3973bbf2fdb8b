package com.sysazo.tourstoreschedule.model;

/**
 * Plain field holder. When filled by Gson, the field names must match the JSON keys.
 */
public class BirthdayDetailModel extends TJBaseObject {
	private final static String TAG = "BirthdayDetailModel";
	public String id;//--ID
	public String uid;//--接收人ID
	public String birthdayId;//--被提醒的人的ID
	public String birthdayName;//--被提醒的人的名称
	public String birthdayTime;//--被提醒人的生日
	public String remindTime;//--提醒的时间
	public String startTime;//--邀请用户提醒时间
	public String remindCode;//--提醒方式
	public String level;//--重要度or 紧急度
}
