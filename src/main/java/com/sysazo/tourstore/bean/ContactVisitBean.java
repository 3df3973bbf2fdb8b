/*
 * Holds a list of VisitModel rows and one CountModel of visit counts, all kept in public String
 * fields. Both are non-static inner classes, so an instance can only be created from an enclosing
 * ContactVisitBean, e.g. bean.new VisitModel().
 */
package com.sysazo.tourstore.bean;

import java.util.ArrayList;

/**
 * 联系人走访信息model
 */
public class ContactVisitBean {

	
	public class VisitModel{
		public String id; 
		public String username;
		public String execute_date;
		/**
		 * 客户id == store_id
		 */
		public String client_id;
		/**
		 * store_id is a separate field from client_id; nothing here copies one into the other or
		 * keeps them in step.
		 */
		public String store_id;
		public String client_name;
		public String img;
		public String location;
		public String longlat;
		public String comment;
		public String praise;
		public String flowers;
		public String company_name;
		public String company_location;
		public String head;
	}
	
	public class CountModel{
		public String count;
		public String todayCount;
		public String sevendayCount;
		public String yesterdayCount;
	}
	
	public ArrayList<VisitModel> list;
	public CountModel count;
	
}
