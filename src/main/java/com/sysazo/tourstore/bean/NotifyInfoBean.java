package com.sysazo.tourstore.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 公告详情
 */
public class NotifyInfoBean {

	private String id;
	private String title;
	private String author;
	private String createdate;
	private String content;
	private ArrayList<NotReadListBean> notReadList;
	private ArrayList<ReadListBean> readList;
	private ArrayList<PicModel> picList;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getAuthor() {
		return author;
	}

	public String getCreatedate() {
		return createdate;
	}

	public String getContent() {
		return content;
	}

	public ArrayList<NotReadListBean> getNotReadList() {
		return notReadList;
	}

	public ArrayList<ReadListBean> getReadList() {
		return readList;
	}

	public ArrayList<PicModel> getPicList() {
		return picList;
	}

	/**
	 * 公告图片
	 */
	public static class PicModel implements Serializable {
		private static final long serialVersionUID = 1L;
		private String url;

		public String getUrl() {
			return url;
		}
	}
}
