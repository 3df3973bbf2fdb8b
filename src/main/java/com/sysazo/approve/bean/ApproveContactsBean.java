/*
 * Data holder for a contact list grouped by name, with each group listing people whose checked
 * flag starts false.
 */
package com.sysazo.approve.bean;

import java.io.Serializable;
import java.util.List;

public class ApproveContactsBean implements Serializable {
	public List<ApproveContactBean> contacts;

	public  class ApproveContactBean implements Serializable {
		public String name;
		public List<PersonBean> emps;

		public  class PersonBean implements Serializable {
			public int uid;
			public String name;
			public String birthday;
			public int isSelect;
			public boolean isChecked=false;
		}
	}
}
