package com.sysazo.tourstore.bean;

/**
 * 巡店记录详情的头部信息
 */
public class RecordDetailHeaderInfo {

	private String username;
	private String head;
	private String store_name;
	private String store_location;
	private String execute_date;
	private String praise_count;
	private String comment_count;
	private String store_lat;
	private String store_lng;
	private String user_id;
	private String seller_id;
	private String id;
	private String share;

	public RecordDetailHeaderInfo(String username, String head, String store_name,
			String store_location, String execute_date, String praise_count,
			String comment_count, String store_lat, String store_lng, String user_id,
			String seller_id, String id, String share) {
		this.username = username;
		this.head = head;
		this.store_name = store_name;
		this.store_location = store_location;
		this.execute_date = execute_date;
		this.praise_count = praise_count;
		this.comment_count = comment_count;
		this.store_lat = store_lat;
		this.store_lng = store_lng;
		this.user_id = user_id;
		this.seller_id = seller_id;
		this.id = id;
		this.share = share;
	}

	public String getUsername() {
		return username;
	}

	public String getHead() {
		return head;
	}

	public String getStore_name() {
		return store_name;
	}

	public String getStore_location() {
		return store_location;
	}

	public String getExecute_date() {
		return execute_date;
	}

	public String getStore_lat() {
		return store_lat;
	}

	public String getStore_lng() {
		return store_lng;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getSeller_id() {
		return seller_id;
	}

	public String getId() {
		return id;
	}

	public String getShare() {
		return share;
	}
}
