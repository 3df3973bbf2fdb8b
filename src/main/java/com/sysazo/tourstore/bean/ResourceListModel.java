package com.sysazo.tourstore.bean;

import java.io.Serializable;

/**
 * 工作汇报的附件
 */
public class ResourceListModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String path;

	public String getPath() {
		return path;
	}
}
