package com.sysazo.tourstore.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ContactPartnerBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public ArrayList<ContactPartnerList> list;

	/**
	 * This inner class is Serializable, so a bean whose list holds entries can be serialized
	 * together with its enclosing bean.
	 */
	public class ContactPartnerList implements Serializable {
		public String id;
		public String user_id;
		public String nickname;
		public String username;
		public String execute_date;
		public String client_name;
		public String client_id;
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
		public String realize_model_id;

	}

}
