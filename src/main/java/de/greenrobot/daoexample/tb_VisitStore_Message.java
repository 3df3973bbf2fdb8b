package de.greenrobot.daoexample;

import java.util.Date;

/**
 * 拜访中每个选项填写的内容
 */
public class tb_VisitStore_Message {

	private Long id;
	private Integer seller_id;
	private Integer visitstore_id;
	private Integer option_id;
	private Integer option_type;
	private String option_name;
	private String content;
	private String longlat;
	private String location;
	private Date createdate;
	private Integer createuid;
	private Integer modifyuid;
	private Date modifydate;
	private Integer status;
	private Integer score;
	private Integer possIndex;

	public tb_VisitStore_Message() {
	}

	public tb_VisitStore_Message(Long id, Integer seller_id, Integer visitstore_id, Integer option_id, Integer option_type, String option_name, String content, String longlat, String location, Date createdate, Integer createuid, Integer modifyuid, Date modifydate, Integer status, Integer score, Integer possIndex) {
		this.id = id;
		this.seller_id = seller_id;
		this.visitstore_id = visitstore_id;
		this.option_id = option_id;
		this.option_type = option_type;
		this.option_name = option_name;
		this.content = content;
		this.longlat = longlat;
		this.location = location;
		this.createdate = createdate;
		this.createuid = createuid;
		this.modifyuid = modifyuid;
		this.modifydate = modifydate;
		this.status = status;
		this.score = score;
		this.possIndex = possIndex;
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

	public Integer getOption_id() {
		return option_id;
	}

	public void setOption_id(Integer option_id) {
		this.option_id = option_id;
	}

	public Integer getOption_type() {
		return option_type;
	}

	public void setOption_type(Integer option_type) {
		this.option_type = option_type;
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

	public Date getCreatedate() {
		return createdate;
	}

	public void setCreatedate(Date createdate) {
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

	public Date getModifydate() {
		return modifydate;
	}

	public void setModifydate(Date modifydate) {
		this.modifydate = modifydate;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getScore() {
		return score;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	public Integer getPossIndex() {
		return possIndex;
	}

	public void setPossIndex(Integer possIndex) {
		this.possIndex = possIndex;
	}
}
