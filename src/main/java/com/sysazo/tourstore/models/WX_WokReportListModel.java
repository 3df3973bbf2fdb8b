/*
 * Serializable entity wrapping one private PageModel field named pages.
 */
package com.sysazo.tourstore.models;

import java.io.Serializable;

/**
 * 微信列表，工作汇报列表实体
 * 
 * 
 */
public class WX_WokReportListModel implements Serializable {
	private PageModel pages;
}
