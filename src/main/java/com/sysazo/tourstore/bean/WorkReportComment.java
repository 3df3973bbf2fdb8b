package com.sysazo.tourstore.bean;

/**
 * 工作汇报的评论
 */
public class WorkReportComment extends CommentBean {

	private String type;

	public String getType() {
		return type;
	}
}
