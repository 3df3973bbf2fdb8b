/*
 * Holds a single static flag shared by every caller; it starts false when the class loads.
 */
package com.sysazo.tourstore.bean;

public class ReLogin {
	public static boolean isRelogin = false;
}
