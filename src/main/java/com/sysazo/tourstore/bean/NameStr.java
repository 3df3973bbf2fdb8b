/*
 * Pairs a name string with a color-change flag that starts false, so only an explicit
 * setChangeColor(true) turns it on.
 */
package com.sysazo.tourstore.bean;

public class NameStr {

	private String nameStr;
	private boolean changeColor = false;
	public NameStr(){}
	public String getNameStr() {
		return nameStr;
	}
	public void setNameStr(String nameStr) {
		this.nameStr = nameStr;
	}
	public boolean isChangeColor() {
		return changeColor;
	}
	public void setChangeColor(boolean changeColor) {
		this.changeColor = changeColor;
	}
	/**
	 * Prints both fields; a name that was never set appears as null.
	 */
	@Override
	public String toString() {
		return "NameStr [nameStr=" + nameStr + ", changeColor=" + changeColor
				+ "]";
	}
	
	
}
