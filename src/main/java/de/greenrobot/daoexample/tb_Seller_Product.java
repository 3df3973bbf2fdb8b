package de.greenrobot.daoexample;

/**
 * 竞品考察的商品
 */
public class tb_Seller_Product {

	private Long id;
	private Integer seller_id;
	private Integer brand_id;
	private String name;
	private String url;
	private Integer realize_model_id;

	public tb_Seller_Product() {
	}

	public tb_Seller_Product(Long id, Integer seller_id, Integer brand_id, String name, String url, Integer realize_model_id) {
		this.id = id;
		this.seller_id = seller_id;
		this.brand_id = brand_id;
		this.name = name;
		this.url = url;
		this.realize_model_id = realize_model_id;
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

	public Integer getBrand_id() {
		return brand_id;
	}

	public void setBrand_id(Integer brand_id) {
		this.brand_id = brand_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Integer getRealize_model_id() {
		return realize_model_id;
	}

	public void setRealize_model_id(Integer realize_model_id) {
		this.realize_model_id = realize_model_id;
	}
}
