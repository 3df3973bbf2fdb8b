/*
 * Serializable pairing of an index with a list of DonwloadResInfo entries; the only constructor
 * takes both values, so an instance is never built without them, though the setters can replace
 * either later.
 */
package com.sysazo.tourstore.bean;

import java.io.Serializable;
import java.util.List;

public class PhotoDetailInfo implements Serializable {
	private static final long serialVersionUID = 1758863710660914703L;
	/**
	 * No range check is made against datalist, so whoever sets this value must keep it between 0
	 * and datalist.size() - 1 before anything indexes with it.
	 */
	private int position;// 显示第几张大图
	private List<DonwloadResInfo> datalist;

	public PhotoDetailInfo(int position, List<DonwloadResInfo> datalist) {
		super();
		this.position = position;
		this.datalist = datalist;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public List<DonwloadResInfo> getDatalist() {
		return datalist;
	}

	public void setDatalist(List<DonwloadResInfo> datalist) {
		this.datalist = datalist;
	}

	@Override
	public String toString() {
		return "PhotoDetailInfo [position=" + position + ", datalist=" + datalist + "]";
	}

}
