/*
 * Mutable record of fourteen fields keyed by a Long id. It can be filled through one of three
 * constructors or field by field through setters, and toString renders it as a bracketed
 * name=value listing. Getters and setters read and write fields directly, with no validation,
 * defaults or derived values, so whatever a caller stores is returned unchanged.
 */
package de.greenrobot.daoexample;

public class tb_Survey_Message {

	/**
	 * Long rather than long, so a record can exist before it has an id; the no-argument
	 * constructor leaves it null.
	 */
	private Long id;
    /**
     * Every numeric field is an Integer wrapper, so each may be null, and unboxing a null one into
     * an int throws NullPointerException.
     */
    private Integer seller_id;
    private Integer visitstore_id;
    private Integer survey_id;
    private Integer option_id;
    private String option_name;
    private String content;
    private String longlat;
    private String location;
    /**
     * Dates are held as plain Strings; nothing here parses or checks their format, so any text,
     * including empty, is accepted.
     */
    private String createdate;
    private Integer createuid;
    private Integer modifyuid;
    private String modifydate;
    private Integer status;

	public tb_Survey_Message() {
	}

	/**
	 * Sets only the id and leaves the other thirteen fields null.
	 */
	public tb_Survey_Message(Long id) {
		this.id = id;
	}
	/**
	 * Copies each argument into the field of the same name, in declaration order; swapping two
	 * adjacent Integer or String arguments still compiles but stores values in the wrong fields.
	 */
	public tb_Survey_Message(Long id, Integer seller_id, Integer visitstore_id,
			Integer survey_id, Integer option_id, String option_name,
			String content, String longlat, String location, String createdate,
			Integer createuid, Integer modifyuid, String modifydate,
			Integer status) {
		super();
		this.id = id;
		this.seller_id = seller_id;
		this.visitstore_id = visitstore_id;
		this.survey_id = survey_id;
		this.option_id = option_id;
		this.option_name = option_name;
		this.content = content;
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

	public Integer getSurvey_id() {
		return survey_id;
	}

	public void setSurvey_id(Integer survey_id) {
		this.survey_id = survey_id;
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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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

	/**
	 * Concatenates every field in declaration order, and null fields print as the text null; for
	 * example, new tb_Survey_Message(5L) yields id=5 followed by null for all thirteen other
	 * fields.
	 */
	@Override
	public String toString() {
		return "tb_Survey_Message [id=" + id + ", seller_id=" + seller_id
				+ ", visitstore_id=" + visitstore_id + ", survey_id="
				+ survey_id + ", option_id=" + option_id + ", option_name="
				+ option_name + ", content=" + content + ", longlat=" + longlat
				+ ", location=" + location + ", createdate=" + createdate
				+ ", createuid=" + createuid + ", modifyuid=" + modifyuid
				+ ", modifydate=" + modifydate + ", status=" + status + "]";
	}

    
    
}
