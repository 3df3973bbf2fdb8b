package de.greenrobot.daoexample;

/**
 * 产品与标签的关系
 */
public class tb_Product_Tag {

	private Long id;
	private Integer product_id;
	private Integer tag_id;

	public tb_Product_Tag() {
	}

	public tb_Product_Tag(Long id, Integer product_id, Integer tag_id) {
		this.id = id;
		this.product_id = product_id;
		this.tag_id = tag_id;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getProduct_id() {
		return product_id;
	}

	public void setProduct_id(Integer product_id) {
		this.product_id = product_id;
	}

	public Integer getTag_id() {
		return tag_id;
	}

	public void setTag_id(Integer tag_id) {
		this.tag_id = tag_id;
	}
}
