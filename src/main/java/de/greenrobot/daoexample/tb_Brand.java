package de.greenrobot.daoexample;

/**
 * 品牌
 */
public class tb_Brand {

	private Long id;
	private String server_id;
	private Integer seller_id;
	private String name;
	private Integer sort;
	private String createdate;
	private Integer createuid;
	private String modifydate;
	private Integer modifyuid;

	public tb_Brand() {
	}

	public tb_Brand(Long id, String server_id, Integer seller_id, String name, Integer sort, String createdate, Integer createuid, String modifydate, Integer modifyuid) {
		this.id = id;
		this.server_id = server_id;
		this.seller_id = seller_id;
		this.name = name;
		this.sort = sort;
		this.createdate = createdate;
		this.createuid = createuid;
		this.modifydate = modifydate;
		this.modifyuid = modifyuid;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getServer_id() {
		return server_id;
	}

	public void setServer_id(String server_id) {
		this.server_id = server_id;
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
}
