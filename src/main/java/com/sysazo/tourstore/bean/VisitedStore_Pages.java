package com.sysazo.tourstore.bean;

import java.io.Serializable;

/**
 * 页码
 */
public class VisitedStore_Pages implements Serializable {

	private static final long serialVersionUID = 1L;

	private int countPag;

	public int getCountPag() {
		return countPag;
	}
}
