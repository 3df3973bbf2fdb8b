/*
 * Data holder for history counts per status, with a total.
 */
package com.sysazo.approve.bean;

import java.io.Serializable;
import java.util.List;

public class ApproveHistoryBean implements Serializable {

	public List<HistoryBean> hsvList;
	public int total;

	public class HistoryBean implements Serializable {
		public int statusId;
		public String statusName;
		public int num;
	}
}
