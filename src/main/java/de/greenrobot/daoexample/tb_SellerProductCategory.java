/*
 * Holds one supplier product category row, with a parent id for nesting, a status, a sort key and
 * audit stamps. It is Serializable and exposes each field through a plain getter and setter.
 */
package de.greenrobot.daoexample;

import java.io.Serializable;

/**
 * 供应商产品类别表
 */
public class tb_SellerProductCategory implements Serializable{


	/**
	 * Version fixed at 1; changing it breaks deserialization of instances written before the
	 * change.
	 */
	private static final long serialVersionUID = 1L;
	private Long id;
	private Integer seller_id;				//供应商id
	private String name;					//名称
	/**
	 * Integer, while id is a Long, so matching a parent value against a category's id needs a
	 * conversion.
	 */
	private Integer parent_id;				//父id
	private Integer status;					//状态
	/**
	 * The sort value is only stored; nothing in this class orders by it.
	 */
	private Integer sort;					//排序
	private String modifydate;				//修改时间
	private Integer modifyuid;				//修改人id
	private String createdate;				//创建时间
	private Integer createuid;				//创建人id

	/**
	 * The only constructor, so every instance is built with all ten values at once; there is no
	 * no-arg form, and any argument may be null.
	 */
	public tb_SellerProductCategory(Long id, Integer seller_id,
			String name, Integer parent_id, Integer status, Integer sort,
			String modifydate, Integer modifyuid, String createdate,
			Integer createuid) {
		super();
		this.id = id;
		this.seller_id = seller_id;
		this.name = name;
		this.parent_id = parent_id;
		this.status = status;
		this.sort = sort;
		this.modifydate = modifydate;
		this.modifyuid = modifyuid;
		this.createdate = createdate;
		this.createuid = createuid;
	}

	public Integer getSeller_id() {
		return seller_id;
	}

	public void setSeller_id(Integer seller_id) {
		this.seller_id = seller_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getParent_id() {
		return parent_id;
	}

	public void setParent_id(Integer parent_id) {
		this.parent_id = parent_id;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getSort() {
		return sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	public String getModifydate() {
		return modifydate;
	}

	public void setModifydate(String modifydate) {
		this.modifydate = modifydate;
	}

	public Integer getModifyuid() {
		return modifyuid;
	}

	public void setModifyuid(Integer modifyuid) {
		this.modifyuid = modifyuid;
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

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
	
	


}
