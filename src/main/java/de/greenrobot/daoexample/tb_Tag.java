package de.greenrobot.daoexample;

/**
 * 产品标签
 */
public class tb_Tag {

	private Long id;
	private Integer seller_id;
	private String name;
	private Integer parent_id;
	private Integer sort;
	private String createdate;
	private Integer createuid;
	private String modifydate;
	private Integer modifyuid;

	public tb_Tag() {
	}

	public tb_Tag(Long id, Integer seller_id, String name, Integer parent_id, Integer sort, String createdate, Integer createuid, String modifydate, Integer modifyuid) {
		this.id = id;
		this.seller_id = seller_id;
		this.name = name;
		this.parent_id = parent_id;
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
