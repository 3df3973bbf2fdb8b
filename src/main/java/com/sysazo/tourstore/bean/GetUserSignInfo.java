/*
 * Wraps a list of user sign records behind a getter and setter; the list stays null until set.
 */
package com.sysazo.tourstore.bean;

import java.util.ArrayList;

public class GetUserSignInfo{

	private ArrayList<UserSignBean> userSign;

	public ArrayList<UserSignBean> getUserSign() {
		return userSign;
	}

	public void setUserSign(ArrayList<UserSignBean> userSign) {
		this.userSign = userSign;
	}
	
}
