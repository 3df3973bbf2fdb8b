package com.sysazo.tourstore.bean;

/**
 * 拜访记录的评论
 */
public class CommentBean {

	private String comment_nickname;
	private String comment_head;
	private String comment_content;
	private String comment_date;

	public String getComment_nickname() {
		return comment_nickname;
	}

	public String getComment_head() {
		return comment_head;
	}

	public String getComment_content() {
		return comment_content;
	}

	public String getComment_date() {
		return comment_date;
	}
}
