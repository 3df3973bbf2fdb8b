/*
 * Serializable wrapper around a single commentListBean. Serializing it also serializes that
 * object, so a non-null commentListBean must be serializable or writeObject throws
 * NotSerializableException.
 */
package com.sysazo.tourstore.bean;

import java.io.Serializable;

public class NewsCommentBean implements Serializable {

	/**
	 * 扫描仪里面点赞列表
	 */
	private static final long serialVersionUID = 1L;

	private commentListBean commentList;

	public commentListBean getCommentList() {
		return commentList;
	}

	public void setCommentList(commentListBean commentList) {
		this.commentList = commentList;
	}

}
