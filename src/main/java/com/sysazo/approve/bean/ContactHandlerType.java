/*
 * Four int codes, 0 through 3, for resetting or setting contact and organization selections.
 */
package com.sysazo.approve.bean;

/**
 * 请空.
 * 恢复.
 */
public class ContactHandlerType {
	public static final int RESET_CONTACT = 0;
	public static final int RESET_ORGANIZATION = 1;
	public static final int SET_CANTACT = 2;
	public static final int SET_ORGANIZATION = 3;
}
