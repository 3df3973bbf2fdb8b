/*
 * One static boolean, false when the class loads, that any screen can set and another can read
 * later in the same process.
 */
package com.sysazo.tourstore.bean;

/**
 * 是否刷新走访经历评论列表页面
 */
public class AddCommentRefush {

	public static boolean isRefush = false;
	
}
