package com.sysazo.tourstore.bean;

import java.util.List;

/**
 * 服务器返回的产品及其标签
 */
public class TempProductTagInfo {

	private Integer id;
	private Integer seller_id;
	private Integer brand_id;
	private String brand_name;
	private String name;
	private String identifier;
	private String url;
	private String bar_code;
	private String createdate;
	private Integer createuid;
	private Integer modifyuid;
	private String modifydate;
	/**
	 * 标签id
	 */
	public List<Integer> tags;

	public Integer getId() {
		return id;
	}

	public Integer getSeller_id() {
		return seller_id;
	}

	public Integer getBrand_id() {
		return brand_id;
	}

	public String getBrand_name() {
		return brand_name;
	}

	public String getName() {
		return name;
	}

	public String getIdentifier() {
		return identifier;
	}

	public String getUrl() {
		return url;
	}

	public String getBar_code() {
		return bar_code;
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
}
