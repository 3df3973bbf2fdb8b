package com.sysazo.tourstore.bean;

/**
 * 要上传的文件, key 为上传时的参数名
 */
public class MediaFileInfo {

	private String key;
	private String filePath;

	public MediaFileInfo(String key, String filePath) {
		this.key = key;
		this.filePath = filePath;
	}

	public String getKey() {
		return key;
	}

	public String getFilePath() {
		return filePath;
	}
}
