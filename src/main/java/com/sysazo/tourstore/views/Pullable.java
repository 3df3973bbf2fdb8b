/*
 * Lets a view report whether it can currently be pulled up or down.
 */
package com.sysazo.tourstore.views;

public interface Pullable {
	
	/**
	 * 判断是否可以上滑
	 */
	public boolean canPullUp();
	
	/**
	 * 判断是否可以下滑
	 */
	public boolean canPullDown();
}
