/*
 * Serializable record of six string fields, including a count and a flag that are both kept as
 * text rather than as numeric or boolean types.
 */
package com.sysazo.tourstore.bean;

import java.io.Serializable;

public class RedPointModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String systemId;
	private String redType;// 业务类型
	private String lastTime;// 最后一条时间
	private String lastId;// 最后一条ID
	/**
	 * This count is text, not a number, so callers must parse it: for example, "3" gives 3 through
	 * Integer.parseInt, which throws NumberFormatException on null or non-numeric input.
	 */
	private String num;// 红点数量
	/**
	 * This is a string rather than a boolean, so any check must compare its text instead of
	 * testing a flag.
	 */
	private String sign;// 是否红点

	public String getLastId() {
		return lastId;
	}

	public void setLastId(String lastId) {
		this.lastId = lastId;
	}

	public String getLastTime() {
		return lastTime;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getRedType() {
		return redType;
	}

	public void setRedType(String redType) {
		this.redType = redType;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getSystemId() {
		return systemId;
	}

	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}

}
