package com.sysazo.tourstore.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 群组详情
 */
public class GroupInfoBean {

	private String name;
	private String announcement;
	private String owner_id;
	private ArrayList<MembersModel> members;

	public String getName() {
		return name;
	}

	public String getAnnouncement() {
		return announcement;
	}

	public String getOwner_id() {
		return owner_id;
	}

	public ArrayList<MembersModel> getMembers() {
		return members;
	}

	/**
	 * 群成员
	 */
	public static class MembersModel implements Serializable {
		private static final long serialVersionUID = 1L;
		private String user_id;

		public String getUser_id() {
			return user_id;
		}
	}
}
