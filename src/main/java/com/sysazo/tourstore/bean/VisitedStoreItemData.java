package com.sysazo.tourstore.bean;

/**
 * 巡店列表中的一次巡店
 */
public class VisitedStoreItemData {

	private Integer id;
	private String name;
	private String address;
	private String executeTime;
	private String img;
	private Integer status;
	private Integer storeId;
	private Integer serverId;
	private String longlat;
	private String company_name;

	public VisitedStoreItemData(Integer id, String name, String address,
			String executeTime, String img, Integer status, Integer storeId,
			Integer serverId, String longlat, String company_name) {
		this.id = id;
		this.name = name;
		this.address = address;
		this.executeTime = executeTime;
		this.img = img;
		this.status = status;
		this.storeId = storeId;
		this.serverId = serverId;
		this.longlat = longlat;
		this.company_name = company_name;
	}

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getExecuteTime() {
		return executeTime;
	}

	public String getImg() {
		return img;
	}

	public Integer getStatus() {
		return status;
	}

	public Integer getStoreId() {
		return storeId;
	}

	public Integer getServerId() {
		return serverId;
	}

	public String getLonglat() {
		return longlat;
	}

	public String getCompany_name() {
		return company_name;
	}
}
