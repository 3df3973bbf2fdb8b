package com.sysazo.tourstore.models;

import com.sysazo.tourstore.bean.PageModle;

/**
 * 页码
 */
public class PageModel extends PageModle {

	private static final long serialVersionUID = 1L;
}
