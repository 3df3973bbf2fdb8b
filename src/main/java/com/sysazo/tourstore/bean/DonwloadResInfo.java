/*
 * Serializable pair of a local save path and a download header String. The only constructor
 * requires both values, and the setters can change either one later.
 */
package com.sysazo.tourstore.bean;

import java.io.Serializable;

public class DonwloadResInfo implements Serializable {
	/**
	 * The fixed serialVersionUID keeps serialized instances readable while the two fields stay the
	 * same.
	 */
	private static final long serialVersionUID = -1226951610686930897L;
	private String localSavePath;
	private String downloadHeadr;

	public DonwloadResInfo(String localSavePath, String downloadHeadr) {
		super();
		this.localSavePath = localSavePath;
		this.downloadHeadr = downloadHeadr;
	}

	public String getLocalSavePath() {
		return localSavePath;
	}

	public void setLocalSavePath(String localSavePath) {
		this.localSavePath = localSavePath;
	}

	public String getDownloadHeadr() {
		return downloadHeadr;
	}

	public void setDownloadHeadr(String downloadHeadr) {
		this.downloadHeadr = downloadHeadr;
	}


}
