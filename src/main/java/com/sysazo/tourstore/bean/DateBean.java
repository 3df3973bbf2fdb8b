/*
 * One static String shared across the process, null until some code assigns it.
 */
package com.sysazo.tourstore.bean;

/**
 * 没有写报告的数据
 */
public class DateBean {
	
	public static String noReportDate;

}
