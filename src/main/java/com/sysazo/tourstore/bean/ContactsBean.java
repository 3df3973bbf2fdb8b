/*
 * Holds three lists: client companies, client positions and tb_Contact contacts, each with a
 * getter and a setter that pass the stored reference through.
 */
package com.sysazo.tourstore.bean;

import de.greenrobot.daoexample.tb_Contact;

import java.util.ArrayList;

/**
 * 联系人实体类
 */
public class ContactsBean {

	private ArrayList<CompanyBean> client_company;
	
	
	/**
	 * The field is named All, but its accessors are getList and setList, so anything that maps by
	 * field name sees All, while anything that uses the accessors sees list.
	 */
	private ArrayList<tb_Contact> All;
	
	
	private ArrayList<PositionBean> client_position;
	
	public ArrayList<CompanyBean> getClient_company() {
		return client_company;
	}

	public void setClient_company(ArrayList<CompanyBean> client_company) {
		this.client_company = client_company;
	}

	public ArrayList<tb_Contact> getList() {
		return All;
	}

	public void setList(ArrayList<tb_Contact> list) {
		this.All = list;
	}

	public ArrayList<PositionBean> getClient_position() {
		return client_position;
	}

	public void setClient_position(ArrayList<PositionBean> client_position) {
		this.client_position = client_position;
	}
	

}
