/*
 * Holds the type and status lists used for filtering; the third status list is built here as a
 * single entry with num 0 and status 1.
 */
package com.sysazo.approve.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApproveFilterBean implements Serializable {
	public List<ApproveTypeBean> typeList;
	public List<FilterStatuBean> statusList1;
	public List<FilterStatuBean> statusList2;
	public List<FilterStatuBean> statusList3;

	public void initStatusList3() {
		statusList3 = new ArrayList<FilterStatuBean>();
		statusList3.add(new FilterStatuBean(0, 1, "我的关注"));
	}

	/**
	 * Each call replaces statusList3 with a new one-item list, so an isSelect flag set on the
	 * previous entry does not carry over.
	 */
	public List<FilterStatuBean> getStatusList3() {
		statusList3 = new ArrayList<FilterStatuBean>();
		statusList3.add(new FilterStatuBean(0, 1, "我的关注"));
		return statusList3;
	}

	public class FilterStatuBean implements Serializable {
		public FilterStatuBean(int num, int status, String name) {
			this.num = num;
			statusId = status;
			statusName = name;
		}

		public int statusId;
		public int num;
		public String statusName;
		public boolean isSelect = false;
	}

}
