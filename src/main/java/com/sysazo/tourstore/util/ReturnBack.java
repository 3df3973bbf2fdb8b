package com.sysazo.tourstore.util;

/**
 * Single result callback; the receiver casts obj to whatever type it expects.
 */
public interface ReturnBack {
	/**
	 * 返回数据总接口
	 * @param obj
	 */
	void onBack(Object obj);
}
