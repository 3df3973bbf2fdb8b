/*
 * Keeps a static company list, null until assigned, and a static int conpanys_position that
 * defaults to 0.
 */
package com.sysazo.tourstore.bean;

import java.util.ArrayList;

public class CompanysBean {
	
	public CompanysBean() {
	}

	public static ArrayList<CompanyBean> client_company = null;
	public static int conpanys_position;
}
