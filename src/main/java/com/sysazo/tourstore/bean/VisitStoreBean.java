/*
 * Serializable record of one store visit: name, contact, location and date, plus a list of visit
 * entries for the same store.
 */
package com.sysazo.tourstore.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 已到店 实体类
 * 
 * 
 */
public class VisitStoreBean implements Serializable {

	public String city;
	public int id;
	/**
	 * Stored as primitive doubles, so a value that was never set reads as 0.0, not null.
	 */
	public double lat;
	public double lng;
	public List<VisitItem> list;
	public String province;

	/**
	 * 门店负责人
	 */
	public String shopkeeper;
	/**
	 * 联系方式
	 */
	public String contact;

	/**
	 * 到店名称
	 */
	public String name;
	public String createdate;
	public String area;
	

	
	/**
	 * An inner class, not a static nested one, so each VisitItem holds a reference to an enclosing
	 * VisitStoreBean. Serializing a VisitItem therefore also writes that outer object.
	 */
	public class VisitItem implements Serializable {
		public int id;
		public String userid;
		public String username;
		public String createdate; 
		/**
		 * 门店负责人
		 */
		public String shopkeeper;
	}
	
	

}
