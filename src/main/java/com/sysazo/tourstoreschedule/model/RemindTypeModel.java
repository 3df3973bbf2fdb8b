/*
 * Holds a list of reminder types, each with a numeric code and a text value.
 */
package com.sysazo.tourstoreschedule.model;

import java.util.List;

public class RemindTypeModel {

    /**
	 * 提醒方式内部类，包含代码和含义
	 */
	public List<RemindType> content;

	public class RemindType {
		public int code;
		public String value;
	}

}
