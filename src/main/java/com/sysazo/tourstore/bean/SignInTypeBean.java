/*
 * Two static fields shared by all callers: a selected SignTyleListModle, which is null until
 * assigned, and a flag that starts as false.
 */
package com.sysazo.tourstore.bean;

import com.sysazo.tourstore.request.SignTyleListModle;

public class SignInTypeBean {
	public static SignTyleListModle type;
	public static boolean isClean = false;
}
