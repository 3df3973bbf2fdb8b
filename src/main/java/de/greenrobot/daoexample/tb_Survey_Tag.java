/*
 * Mutable record of eleven fields keyed by a Long id, holding numeric references, a tag id with
 * its name, and creation and modification data. It is filled through one of three constructors or
 * through setters. toString lists every field, and no method checks or links values.
 */
package de.greenrobot.daoexample;

public class tb_Survey_Tag {

	/**
	 * Nullable Long id, left null by the no-argument constructor.
	 */
	private Long id;
    private Integer seller_id;
    private Integer survey_id;
    private Integer product_id;
    private Integer tag_id;
    /**
     * Stored independently of tag_id, so nothing here keeps the name matching the id.
     */
    private String tag_name;
    /**
     * Kept as a String with no format check, as is modifydate.
     */
    private String createdate;
    private Integer createuid;
    private Integer modifyuid;
    private String modifydate;
    private Integer status;

	public tb_Survey_Tag() {
	}

	public tb_Survey_Tag(Long id) {
		this.id = id;
	}

	/**
	 * Assigns each argument to the same-named field; arguments follow declaration order, and
	 * mixing up the many adjacent Integer parameters compiles silently.
	 */
	public tb_Survey_Tag(Long id, Integer seller_id, Integer survey_id,
			Integer product_id, Integer tag_id, String tag_name,
			String createdate, Integer createuid, Integer modifyuid,
			String modifydate, Integer status) {
		super();
		this.id = id;
		this.seller_id = seller_id;
		this.survey_id = survey_id;
		this.product_id = product_id;
		this.tag_id = tag_id;
		this.tag_name = tag_name;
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

	public Integer getSurvey_id() {
		return survey_id;
	}

	public void setSurvey_id(Integer survey_id) {
		this.survey_id = survey_id;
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

	public String getTag_name() {
		return tag_name;
	}

	public void setTag_name(String tag_name) {
		this.tag_name = tag_name;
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

	/**
	 * Prints all eleven fields in declaration order, with null fields shown as null; new
	 * tb_Survey_Tag(3L) gives id=3 and null for the rest.
	 */
	@Override
	public String toString() {
		return "tb_Survey_Tag [id=" + id + ", seller_id=" + seller_id
				+ ", survey_id=" + survey_id + ", product_id=" + product_id
				+ ", tag_id=" + tag_id + ", tag_name=" + tag_name
				+ ", createdate=" + createdate + ", createuid=" + createuid
				+ ", modifyuid=" + modifyuid + ", modifydate=" + modifydate
				+ ", status=" + status + "]";
	}
}
