/*
 * Holds one attachment's id, name, byte size, path, check state and whether it lives on the
 * server, and formats the size for display.
 */
package com.sysazo.approve.bean;

import java.io.Serializable;

public class ApproveAttachFileBean implements Serializable {

	public int id;
	private String fileName;
	public long size;
	private String path;
	private boolean isChecked;
	private boolean isServerFile;// 是否是网络文件
	/**
	 * Preformatted size text set by the constructors that take it; getSize ignores it and works
	 * from size.
	 */
	private String sizeMark;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return fileName;
	}

	public void setName(String name) {
		this.fileName = name;
	}

	/**
	 * Picks a unit from size in bytes: under 200 as whole bytes with a bt suffix, up to 1024 KB as
	 * Kb, otherwise M, both to two decimals. For example 150 gives 150bt, 200 gives 0.20Kb, and
	 * 2097152 gives 2.00M.
	 */
	public String getSize() {
		String result = "";
		if (size < 200) {
			result = size + "bt";
		} else if (size / 1024.0 <= 1024) { // 如果小于1M以KB为单位
			double size_num = (size / (double) 1024);
			result = String.format("%.2f%s", size_num, "Kb");
		} else {
			result = String.format("%.2f%s", (size / 1024.0) / 1024, "M");
		}
		return result;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public boolean isServerFile() {
		return isServerFile;
	}

	public void setServerFile(boolean isServerFile) {
		this.isServerFile = isServerFile;
	}

	public String getSizeMark() {
		return sizeMark;
	}

	public void setSizeMark(String sizeMark) {
		this.sizeMark = sizeMark;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	/**
	 * Local-file constructor; id stays 0 and path stays null until setPath.
	 */
	public ApproveAttachFileBean(String name, long size) {
		super();
		this.fileName = name;
		this.size = size;
		this.isServerFile = false;
	}

	/**
	 * 用于默认最后添加附件的
	 * 
	 * @param id
	 * @param name
	 * @param size
	 * @param isServerFile
	 */
	public ApproveAttachFileBean(int id, String name, long size,
			boolean isServerFile) {
		super();
		this.id = id;
		this.fileName = name;
		this.size = size;
		this.isServerFile = isServerFile;
	}

	public ApproveAttachFileBean(int id, String name, String sizeMark,
			boolean isServerFile) {
		super();
		this.id = id;
		this.fileName = name;
		this.sizeMark = sizeMark;
		this.isServerFile = isServerFile;
	}

	public ApproveAttachFileBean(int id, String name, String path,
			String sizeMark, boolean isServerFile) {
		super();
		this.id = id;
		this.fileName = name;
		this.sizeMark = sizeMark;
		this.path = path;
		this.isServerFile = isServerFile;
	}

	// 构造
	public ApproveAttachFileBean(int id, String name, long size, String path,
			boolean isServerFile, boolean isChecked) {
		super();
		this.id = id;
		this.fileName = name;
		this.size = size;
		this.path = path;
		this.isServerFile = isServerFile;
		this.isChecked = isChecked;
	}

}
