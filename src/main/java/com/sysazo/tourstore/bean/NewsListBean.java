/*
 * Holds two list references, one of NewsModel items and one of HomePicListModel items; each is
 * read and replaced through its own getter and setter, and both stay null until set.
 */
package com.sysazo.tourstore.bean;

import java.util.ArrayList;

public class NewsListBean {
	private ArrayList<NewsModel> list;
	private ArrayList<HomePicListModel> homePicList;

	public ArrayList<NewsModel> getList() {
		return list;
	}

	public void setList(ArrayList<NewsModel> list) {
		this.list = list;
	}

	public ArrayList<HomePicListModel> getHomePicList() {
		return homePicList;
	}

	public void setHomePicList(ArrayList<HomePicListModel> homePicList) {
		this.homePicList = homePicList;
	}
}
