/*
 * Holds one shared static list of untyped objects and creates it on demand.
 */
package com.sysazo.tourstore.bean;

import java.util.ArrayList;

public class UoloadBean {

	public static ArrayList<Object> datas;

	public static ArrayList<Object> getDatas() {
		// The first call creates the list and later calls return that same list; code that reads
		// the public field directly before any call sees null.
		if (datas == null) {
			datas = new ArrayList<Object>();
		}
		return datas;
	}
}
