package com.sysazo.tourstore.bean;

/**
 * 竞品中的产品
 */
public class ProductInfo {

	private String id;
	private String name;
	private boolean changeColor;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public boolean isChangeColor() {
		return changeColor;
	}

	public void setChangeColor(boolean changeColor) {
		this.changeColor = changeColor;
	}
}
