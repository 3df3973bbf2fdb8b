package com.sysazo.tourstore.bean;

import java.io.Serializable;

/**
 * 轨迹上传设置
 */
public class uploadLatLngInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String member_id;
	private String member_name;
	private String seller_id;
	private String speed;
	private String upload_rate;
	private String start_date;
	private String end_date;
	private String start_time;
	private String end_time;
	private String pushMsgId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public void setMember_name(String member_name) {
		this.member_name = member_name;
	}

	public void setSeller_id(String seller_id) {
		this.seller_id = seller_id;
	}

	public String getSpeed() {
		return speed;
	}

	public void setSpeed(String speed) {
		this.speed = speed;
	}

	public String getUpload_rate() {
		return upload_rate;
	}

	public void setUpload_rate(String upload_rate) {
		this.upload_rate = upload_rate;
	}

	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public void setPushMsgId(String pushMsgId) {
		this.pushMsgId = pushMsgId;
	}
}
