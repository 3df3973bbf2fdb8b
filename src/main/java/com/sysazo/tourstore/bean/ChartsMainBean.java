/*
 * Three static JSONObject slots shared across the process, each null until some code assigns it.
 */
package com.sysazo.tourstore.bean;

import org.json.JSONObject;

/**
 * 总的排行榜信息单例
 */
public class ChartsMainBean {
	
	public static JSONObject today1;
	public static JSONObject sevenday1;
	public static JSONObject thirtyday1;
	
}
