/*
 * Process-wide static boolean flags, one per list or feature, that one screen sets and another
 * reads to decide whether to refresh. isRefush and isOpenShot start true; every other flag starts
 * false. The flags have no synchronization, and a new process starts again from these defaults.
 */
package com.sysazo.tourstore.bean;

/**
 * 是否刷新商品调研列表页面
 */
public class IsRefush {

	/**
	 * Starts true, so the first check after the process starts sees it set before any code has
	 * assigned it.
	 */
	public static boolean isRefush = true;
	public static boolean guyRefush = false;
	
	public static boolean signRefush = false;
	
	
	/**
	 * 写报告刷新列表
	 */
	public static boolean reportRefush = false;
	
	/**
	 * 点评报告刷新评论
	 */
	public static boolean reportCommentRefush = false;
	
	/**
	 * 点评报告草稿刷新
	 */
	
	public static boolean reportDeaftRefush = false;
	
	/**
	 * 提醒刷新列表
	 */
	public static boolean notifyRefush = false;
	
	
	/**
	 * 商品调研是否提 交成功
	 */
	public static boolean commodityRefush = false;
	
	/**
	 * 商品调研草稿
	 */
	public static boolean commodityDraftRefush = false;
	
	/**
	 * 拍照提问草稿刷新
	 */
	public static boolean questionDeftRefush = false;
	
	/**
	 * Has no Javadoc; like most flags here it starts false.
	 */
	public static boolean redPointRefush = false;
	
	/**
	 * 审批列表是否刷新
	 */
	public static boolean  approveRefush = false;
	
	/**
	 * 是否允许拍照
	 */
	public static boolean isOpenShot = true;
	
	/**
	 * 功能开关是否刷新
	 */
	public static boolean gkRed = false;
	
	/**
	 * 形单照图是否刷新
	 */
	public static boolean XDUpload = false;
	
	/**
	 * 柜组海报是否刷新
	 */
	public static boolean GZHBUpload = false;
	
	/**
	 * 店员形象是否刷新
	 */
	public static boolean DYUpload = false;
	
	/**
	 * 商品形象是否刷新
	 */
	public static boolean SPFXUpload = false;
	
	/**
	 * 店铺附件是否刷新
	 */
	public static boolean storeAtt = false;
	
}
