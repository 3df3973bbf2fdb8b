/*
 * A single public static boolean shared by all Visit code in the process.
 */
package com.sysazo.tourstore.bean;

/**
 * @description Visit部分共用的MODEL
 * 
 */
public class VisitBean {

	public static boolean flag = false;
}
