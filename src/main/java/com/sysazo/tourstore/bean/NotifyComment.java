package com.sysazo.tourstore.bean;

import java.io.Serializable;

/**
 * 公告评论
 */
public class NotifyComment implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userNickName;
	private String userHeadPic;
	private String content;
	private String createdate;

	public String getUserNickName() {
		return userNickName;
	}

	public String getUserHeadPic() {
		return userHeadPic;
	}

	public String getContent() {
		return content;
	}

	public String getCreatedate() {
		return createdate;
	}
}
