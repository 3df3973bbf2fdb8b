package com.sysazo.tourstore.bean;

import java.io.Serializable;

/**
 * 拜访记录的附件
 */
public class ResourcesModle implements Serializable {

	private static final long serialVersionUID = 1L;

	private String source_path;

	public String getSource_path() {
		return source_path;
	}
}
