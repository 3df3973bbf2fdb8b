package com.sysazo.tourstore.bean;

public class GroupListBean {

	public static class GroupModel {
	}
}
