/*
 * Shares one static, eagerly created contacts list and a selected index starting at -1, outside
 * any valid list index.
 */
package com.sysazo.tourstore.bean;

import java.util.ArrayList;

public class MobileContactsList {
	
	public static  ArrayList<MobileContactsInfo> mContactsInfo = new ArrayList<MobileContactsInfo>(); 
	
	
	public static int selectPosition = -1;//选择列表的位置
}
