package com.sysazo.tourstore.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 评论列表
 */
public class commentListBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private ArrayList<NotifyComment> list;

	public ArrayList<NotifyComment> getList() {
		return list;
	}
}
