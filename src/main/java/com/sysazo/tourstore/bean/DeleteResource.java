package com.sysazo.tourstore.bean;

/**
 * 删除的附件
 */
public class DeleteResource {

	private String filename;

	public void setFilename(String filename) {
		this.filename = filename;
	}
}
