/*
 * Groups a client header, paging values and a list of visit rows, each modelled by a non-static
 * inner class with public String fields. Because these inner classes are non-static, each instance
 * holds a reference to its enclosing ContactVisitHistoryBean and cannot be created without one.
 */
package com.sysazo.tourstore.bean;

import java.util.ArrayList;

public class ContactVisitHistoryBean {

	public ClientModel client;
	public PagesModel pages;
	public ArrayList<ClientVisitModel> list;

	public class ClientModel {
		public String client_name;
		public String head;
	}

	public class PagesModel {

		public String limit;
		public String page;
		public String count;
		/**
		 * All paging values are Strings, so page arithmetic such as comparing page with countPag
		 * needs parsing first.
		 */
		public String countPag;

	}

	public class ClientVisitModel {
		public String id;
		public String user_id;
		public String nickname;
		public String username;
		public String execute_date;
		/**
		 * 客户id == store_id
		 */
		public String client_id;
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
		public String signature;

	}

}
