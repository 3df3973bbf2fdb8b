/*
 * Holds one supplier brand row with a sort key, audit stamps and a realize_model_id value, all
 * mutable and nullable. It is Serializable and, like the category bean, can only be built through
 * its full constructor.
 */
package de.greenrobot.daoexample;

import java.io.Serializable;

/**
 * 品牌表
 */
public class tb_Seller_Brand implements Serializable{


	/**
	 * Version 1; instances serialized under another value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private Long id;
	private Integer seller_id;				//供应商id
	private String name;					//品牌名称
	private Integer sort;					//排序
	private String modifydate;				//修改时间
	private Integer modifyuid;				//修改人
	private String createdate;				//创建时间
	private Integer createuid;				//创建人
	/**
	 * Reached only through getModelid, setModelid and the constructor's last parameter, modelid;
	 * no accessor carries the field's own name.
	 */
	private Integer realize_model_id;

	public Integer getModelid() {
		return realize_model_id;
	}

	public void setModelid(Integer modelid) {
		this.realize_model_id = modelid;
	}

	/**
	 * Takes the model id last, after createuid; all nine fields are set from the arguments as
	 * given.
	 */
	public tb_Seller_Brand(Long id, Integer seller_id, String name,
			Integer sort, String modifydate, Integer modifyuid,
			String createdate, Integer createuid,Integer modelid) {
		super();
		this.id = id;
		this.seller_id = seller_id;
		this.name = name;
		this.sort = sort;
		this.modifydate = modifydate;
		this.modifyuid = modifyuid;
		this.createdate = createdate;
		this.createuid = createuid;
		this.realize_model_id = modelid;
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

	/**
	 * The id accessors sit at the end of the class but are a plain read and write of the Long key,
	 * like the others.
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

}
