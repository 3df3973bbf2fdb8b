/*
 * Wraps a result string and its message in an inner content type.
 */
package com.sysazo.tourstoreschedule.model;

/**
 * 返回处理结果
 */
public class ResuletMessage {

	public class content{
		public String result;//结果
		public String message;//信息
	}

}
