package com.sysazo.tourstore.bean;

import java.io.Serializable;

/**
 * 签到照片
 */
public class SourceListModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String sourcePath;

	public String getSourcePath() {
		return sourcePath;
	}
}
