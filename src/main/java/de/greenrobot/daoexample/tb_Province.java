package de.greenrobot.daoexample;

/**
 * 省、市、区数据
 */
public class tb_Province {

	private Long id;
	private Integer parent_id;
	private String name;
	private Integer type;
	private Integer order;
	private String firstchar;
	private Double lat;
	private Double lng;
	private Integer ascii;

	public tb_Province() {
	}

	public tb_Province(Long id, Integer parent_id, String name, Integer type, Integer order, String firstchar, Double lat, Double lng, Integer ascii) {
		this.id = id;
		this.parent_id = parent_id;
		this.name = name;
		this.type = type;
		this.order = order;
		this.firstchar = firstchar;
		this.lat = lat;
		this.lng = lng;
		this.ascii = ascii;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getParent_id() {
		return parent_id;
	}

	public void setParent_id(Integer parent_id) {
		this.parent_id = parent_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getOrder() {
		return order;
	}

	public void setOrder(Integer order) {
		this.order = order;
	}

	public String getFirstchar() {
		return firstchar;
	}

	public void setFirstchar(String firstchar) {
		this.firstchar = firstchar;
	}

	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public Double getLng() {
		return lng;
	}

	public void setLng(Double lng) {
		this.lng = lng;
	}

	public Integer getAscii() {
		return ascii;
	}

	public void setAscii(Integer ascii) {
		this.ascii = ascii;
	}
}
