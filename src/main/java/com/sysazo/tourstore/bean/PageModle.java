/*
 * Serializable paging record whose three fields (count, countPag and page) are all kept as
 * strings, so callers must parse them before any arithmetic or comparison, such as checking page
 * against countPag.
 */
package com.sysazo.tourstore.bean;

import java.io.Serializable;

public class PageModle implements Serializable {
	private static final long serialVersionUID = -6800222698201930617L;
	private String count;
	private String countPag;
	private String page;

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getCountPag() {
		return countPag;
	}

	public void setCountPag(String countPag) {
		this.countPag = countPag;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

}
