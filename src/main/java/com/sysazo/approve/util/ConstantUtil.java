package com.sysazo.approve.util;

/**
 * 
 * 类名称：ConstantUtil 类描述：常量定义
 * 
 * 
 */

public class ConstantUtil {
	/**
	 * 分页大小
	 */
	public final static int PAGE_SIZE = 20;
}
