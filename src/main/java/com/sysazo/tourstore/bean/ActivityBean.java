/*
 * Static fields that any class can use to store Activity references, a boolean flag that starts
 * true, and a RedPointModel list with a model id, shared across the process without creating an
 * instance.
 */
package com.sysazo.tourstore.bean;

import android.app.Activity;

import java.util.ArrayList;

/**
 * 保存activity ，以做后期finish使用
 */
public class ActivityBean {

	public static Activity activity;
	
	public static Activity index;
	public static Activity contactsDetail;
	
	public static boolean mainRefush = true;
	
	public static ArrayList<RedPointModel> pointModels;
	public static String modelId;
	
}
