/*
 * Keeps a single static list of group members that any code can read or replace.
 */
package com.sysazo.tourstore.bean;

import java.util.ArrayList;

public class AllContactsBean {
	public AllContactsBean(){}

	public static ArrayList<GroupMemberBean> All;
	
}
