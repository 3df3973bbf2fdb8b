package com.sysazo.tourstore.bean;

/**
 * 页码
 */
public class PageInfo extends PageModle {

	private static final long serialVersionUID = 1L;
}
