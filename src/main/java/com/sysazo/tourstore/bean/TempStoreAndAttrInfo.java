package com.sysazo.tourstore.bean;

/**
 * 服务器返回的门店
 */
public class TempStoreAndAttrInfo implements java.io.Serializable {

	private Integer id;
	private Integer agent_id;
	private Integer system_id;
	private String province;
	private String city;
	private String area;
	private String name;
	private String shopkeeper;
	private String contact;
	private String createdate;
	private Integer createuid;
	private Integer modifyuid;
	private String modifydate;
	private Integer state;
	private String lat;
	private String lng;
	private String address;
	private Integer important;
	private String img;
	private String content;
	private Integer level_id;
	private Integer status_id;
	private String firstchar;
	private String distance;
	private String updata;
	private Integer type_id;
	private Integer acreage_id;
	private Integer client_id;
	private Integer system_store_id;
	private Integer visit_num;
	private String visit_last_time;
	private Integer heat;

	public Integer getId() {
		return id;
	}

	public Integer getAgent_id() {
		return agent_id;
	}

	public Integer getSystem_id() {
		return system_id;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getArea() {
		return area;
	}

	public String getName() {
		return name;
	}

	public String getShopkeeper() {
		return shopkeeper;
	}

	public String getContact() {
		return contact;
	}

	public String getCreatedate() {
		return createdate;
	}

	public Integer getCreateuid() {
		return createuid;
	}

	public Integer getModifyuid() {
		return modifyuid;
	}

	public String getModifydate() {
		return modifydate;
	}

	public Integer getState() {
		return state;
	}

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}

	public String getAddress() {
		return address;
	}

	public Integer getImportant() {
		return important;
	}

	public String getImg() {
		return img;
	}

	public String getContent() {
		return content;
	}

	public Integer getLevel_id() {
		return level_id;
	}

	public Integer getStatus_id() {
		return status_id;
	}

	public String getFirstchar() {
		return firstchar;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getUpdata() {
		return updata;
	}

	public Integer getType_id() {
		return type_id;
	}

	public Integer getAcreage_id() {
		return acreage_id;
	}

	public Integer getClient_id() {
		return client_id;
	}

	public Integer getSystem_store_id() {
		return system_store_id;
	}

	public Integer getVisit_num() {
		return visit_num;
	}

	public String getVisit_last_time() {
		return visit_last_time;
	}

	public Integer getHeat() {
		return heat;
	}
}
