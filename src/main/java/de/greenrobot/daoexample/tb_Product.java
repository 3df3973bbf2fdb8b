/*
 * Holds one product row as a mutable bean: supplier and brand ids, brand name, product name, its
 * own code, image link, bar code, and creation and modification stamps. Every instance field is a
 * boxed type or a String, so any of them can be null, and the constructors and setters store
 * whatever they get without checks. It implements Serializable so an instance can be passed around
 * in serialized form, and toString renders each field in declaration order.
 */
package de.greenrobot.daoexample;

import java.io.Serializable;

/**
 * 产品表
 */
public class tb_Product implements Serializable{

	/**
	 * Fixed serialization version; changing it makes instances serialized under the old value fail
	 * to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 4765107867945312879L;
	
	
	
	/**
	 * Long key that stays null until a constructor or setId assigns it.
	 */
	private Long id;
	private Integer seller_id;				//供应商id
	private String server_id;				//服务器ID
	private Integer brand_id;				//品牌id
	private String brand_name;				//品牌名称
	private String name;					//产品名称
	private String identifier;				//产品自编码
	private String url;						//商品图片链接
	private String bar_code;				//条形码
	/**
	 * Create and modify dates are kept as plain strings, so no date format is enforced here; the
	 * caller decides the layout.
	 */
	private String createdate;				//创建时间
	private Integer createuid;				//创建人
	private Integer modifyuid;				//修改人
	private String modifydate;				//更新时间

	/**
	 * Leaves every field null; values come later through the setters.
	 */
	public tb_Product() {
	}

	public tb_Product(Long id) {
		this.id = id;
	}

	/**
	 * Assigns all thirteen fields from the arguments in declaration order, nulls included.
	 */
	public tb_Product(Long id, Integer seller_id, String server_id, Integer brand_id, String brand_name, String name, String identifier,
					  String url, String bar_code, String createdate, Integer createuid, Integer modifyuid, String modifydate) {
		this.id = id;
		this.seller_id = seller_id;
		this.server_id = server_id;
		this.brand_id = brand_id;
		this.brand_name = brand_name;
		this.name = name;
		this.identifier = identifier;
		this.url = url;
		this.bar_code = bar_code;
		this.createdate = createdate;
		this.createuid = createuid;
		this.modifyuid = modifyuid;
		this.modifydate = modifydate;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getSeller_id() {
		return seller_id;
	}

	public void setSeller_id(Integer seller_id) {
		this.seller_id = seller_id;
	}

	public String getServer_id() {
		return server_id;
	}

	public void setServer_id(String server_id) {
		this.server_id = server_id;
	}

	public Integer getBrand_id() {
		return brand_id;
	}

	public void setBrand_id(Integer brand_id) {
		this.brand_id = brand_id;
	}
	
	public String getBrand_name() {
		return brand_name;
	}

	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getBar_code() {
		return bar_code;
	}

	public void setBar_code(String bar_code) {
		this.bar_code = bar_code;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public Integer getCreateuid() {
		return createuid;
	}

	public void setCreateuid(Integer createuid) {
		this.createuid = createuid;
	}

	public Integer getModifyuid() {
		return modifyuid;
	}

	public void setModifyuid(Integer modifyuid) {
		this.modifyuid = modifyuid;
	}

	public String getModifydate() {
		return modifydate;
	}

	public void setModifydate(String modifydate) {
		this.modifydate = modifydate;
	}

	/**
	 * Concatenates all thirteen fields; a null value prints as the word null.
	 */
	@Override
	public String toString() {
		return "tb_Product [id=" + id + ", seller_id=" + seller_id + ", server_id=" + server_id + ", brand_id="
				+ brand_id + ", brand_name=" + brand_name + ", name=" + name
				+ ", identifier=" + identifier + ", url=" + url + ", bar_code=" + bar_code + ", createdate=" + createdate
				+ ", createuid=" + createuid + ", modifyuid=" + modifyuid + ", modifydate=" + modifydate + "]";
	}
	
	
}
