package com.sysazo.tourstore.bean;

import java.util.ArrayList;

/**
 * 巡店记录中的一个选项及其内容
 */
public class ScanTourStoreInfo {

	private String option_id;
	private String option_name;
	private String option_parent_id;
	private String option_icon;
	private int option_type;
	private int option_order;
	private int seller_id;
	private int type;
	private Integer required;
	private int score;
	private String message_id;
	private String tourstore_id;
	private String content;
	private String source_path;
	private String source_type;
	private String downloadHeadr;
	private String recordResPath;
	private ArrayList<DonwloadResInfo> sonOptionResList;

	public String getOption_id() {
		return option_id;
	}

	public void setOption_id(String option_id) {
		this.option_id = option_id;
	}

	public String getOption_name() {
		return option_name;
	}

	public void setOption_name(String option_name) {
		this.option_name = option_name;
	}

	public String getOption_parent_id() {
		return option_parent_id;
	}

	public void setOption_parent_id(String option_parent_id) {
		this.option_parent_id = option_parent_id;
	}

	public String getOption_icon() {
		return option_icon;
	}

	public int getOption_type() {
		return option_type;
	}

	public void setOption_type(int option_type) {
		this.option_type = option_type;
	}

	public void setOption_order(int option_order) {
		this.option_order = option_order;
	}

	public void setSeller_id(int seller_id) {
		this.seller_id = seller_id;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Integer getRequired() {
		return required;
	}

	public void setRequired(Integer required) {
		this.required = required;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setMessage_id(String message_id) {
		this.message_id = message_id;
	}

	public void setTourstore_id(String tourstore_id) {
		this.tourstore_id = tourstore_id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSource_path() {
		return source_path;
	}

	public void setSource_path(String source_path) {
		this.source_path = source_path;
	}

	public String getSource_type() {
		return source_type;
	}

	public void setSource_type(String source_type) {
		this.source_type = source_type;
	}

	public String getDownloadHeadr() {
		return downloadHeadr;
	}

	public void setDownloadHeadr(String downloadHeadr) {
		this.downloadHeadr = downloadHeadr;
	}

	public String getRecordResPath() {
		return recordResPath;
	}

	public void setRecordResPath(String recordResPath) {
		this.recordResPath = recordResPath;
	}

	public ArrayList<DonwloadResInfo> getSonOptionResList() {
		return sonOptionResList;
	}

	public void setSonOptionResList(ArrayList<DonwloadResInfo> sonOptionResList) {
		this.sonOptionResList = sonOptionResList;
	}
}
