package com.sysazo.tourstore.bean;

import de.greenrobot.daoexample.tb_Contact;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 客户联系人bean
 */
public class ClientsContactBean implements Serializable{

	
	private static final long serialVersionUID = 1L;
	
	public CompetenceModel competence;
	
	/**
	 * This is a non-static inner class and is Serializable, so it is serialized together
	 * with its enclosing bean.
	 */
	public class CompetenceModel implements Serializable{
		private static final long serialVersionUID = 1L;
		public String change; //0 不允许修改 || 1 允许修改
		public String ranges;
		public String ranges_type;
		public String views;
		public String views_type;
	}
	
	public ArrayList<tb_Contact> person;


}
