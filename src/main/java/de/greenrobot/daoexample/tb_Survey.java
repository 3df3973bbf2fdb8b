package de.greenrobot.daoexample;

/**
 * 产品调查
 */
public class tb_Survey {

	private Long id;
	private Integer seller_id;
	private Integer visitstore_id;
	private Integer brand_id;
	private String server_id;
	private String brand_name;
	private Integer product_id;
	private String product_name;
	private Integer option_id;
	private String option_name;
	private String longlat;
	private String location;
	private String createdate;
	private Integer createuid;
	private Integer modifyuid;
	private String modifydate;
	private Integer status;

	public tb_Survey() {
	}

	public tb_Survey(Long id, Integer seller_id, Integer visitstore_id, Integer brand_id, String server_id, String brand_name, Integer product_id, String product_name, Integer option_id, String option_name, String longlat, String location, String createdate, Integer createuid, Integer modifyuid, String modifydate, Integer status) {
		this.id = id;
		this.seller_id = seller_id;
		this.visitstore_id = visitstore_id;
		this.brand_id = brand_id;
		this.server_id = server_id;
		this.brand_name = brand_name;
		this.product_id = product_id;
		this.product_name = product_name;
		this.option_id = option_id;
		this.option_name = option_name;
		this.longlat = longlat;
		this.location = location;
		this.createdate = createdate;
		this.createuid = createuid;
		this.modifyuid = modifyuid;
		this.modifydate = modifydate;
		this.status = status;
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

	public Integer getVisitstore_id() {
		return visitstore_id;
	}

	public void setVisitstore_id(Integer visitstore_id) {
		this.visitstore_id = visitstore_id;
	}

	public Integer getBrand_id() {
		return brand_id;
	}

	public void setBrand_id(Integer brand_id) {
		this.brand_id = brand_id;
	}

	public String getServer_id() {
		return server_id;
	}

	public void setServer_id(String server_id) {
		this.server_id = server_id;
	}

	public String getBrand_name() {
		return brand_name;
	}

	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}

	public Integer getProduct_id() {
		return product_id;
	}

	public void setProduct_id(Integer product_id) {
		this.product_id = product_id;
	}

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public Integer getOption_id() {
		return option_id;
	}

	public void setOption_id(Integer option_id) {
		this.option_id = option_id;
	}

	public String getOption_name() {
		return option_name;
	}

	public void setOption_name(String option_name) {
		this.option_name = option_name;
	}

	public String getLonglat() {
		return longlat;
	}

	public void setLonglat(String longlat) {
		this.longlat = longlat;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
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

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
