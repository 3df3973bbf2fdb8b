package com.sysazo.tourstore.bean;

import java.util.ArrayList;

/**
 * 群组列表
 */
public class GroupListBean {

	private ArrayList<GroupModel> list;

	/**
	 * 最近一次取到的群组列表, 按群id查群信息时用
	 */
	public static ArrayList<GroupModel> groupList = new ArrayList<GroupModel>();

	public ArrayList<GroupModel> getGroupList() {
		return list;
	}

	/**
	 * 群组
	 */
	public static class GroupModel {
		private String tid;
		private String name;
		private String img;

		public String getTid() {
			return tid;
		}

		public String getName() {
			return name;
		}

		public String getImg() {
			return img;
		}
	}
}
