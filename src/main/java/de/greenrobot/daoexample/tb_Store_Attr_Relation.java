/*
 * Holds one link between a store and an attribute: the attribute id, the attribute type and the
 * local store id, plus a Long key.
 */
package de.greenrobot.daoexample;

/**
 * 门店属性详情表
 */
public class tb_Store_Attr_Relation {

	private Long id;
	private Integer attr_id;				//属性表id
	private Integer attr_type;				//属性表type
	/**
	 * Integer, whereas tb_StoreInfo uses a Long id, so joining the two needs a conversion.
	 */
	private Integer local_store_id;				//门店id
	
	
	public tb_Store_Attr_Relation() {
	}

	public tb_Store_Attr_Relation(Long id) {
		this.id = id;
	}

	/**
	 * Sets all four fields as given, nulls included; the shorter constructors leave the others
	 * null.
	 */
	public tb_Store_Attr_Relation(Long id, Integer attr_id, Integer attr_type, Integer local_store_id) {
		this.id = id;
		this.attr_id = attr_id;
		this.attr_type = attr_type;
		this.local_store_id = local_store_id;
	}
	
	

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getAttr_id() {
		return attr_id;
	}

	public void setAttr_id(Integer attr_id) {
		this.attr_id = attr_id;
	}

	public Integer getAttr_type() {
		return attr_type;
	}

	public void setAttr_type(Integer attr_type) {
		this.attr_type = attr_type;
	}

	public Integer getLocal_store_id() {
		return local_store_id;
	}

	public void setLocal_store_id(Integer local_store_id) {
		this.local_store_id = local_store_id;
	}

	@Override
	public String toString() {
		return "tb_Store_Attr_Relation [id=" + id + ", attr_id=" + attr_id
				+ ", attr_type=" + attr_type + ", local_store_id="
				+ local_store_id + "]";
	}



	
}
