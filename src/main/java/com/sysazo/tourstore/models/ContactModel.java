/*
 * Holds one shared contact bean in a public static field.
 */
package com.sysazo.tourstore.models;

import com.sysazo.tourstore.bean.ContactBean;

/**
 * 联系人列表的Model
 * 
 * 
 */
public class ContactModel {

	public static ContactBean contactBean;
	
}
