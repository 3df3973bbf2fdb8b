package de.greenrobot.daoexample;

import java.io.Serializable;

/**
 * 调研问卷
 */
public class tb_questionnaire implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;
	private int seller_id;
	private int realize_model_id;
	private String title;
	private String start_time;
	private String end_time;
	private String description;
	private int status;
	private int sort;
	private String createdate;
	private int createuid;
	private String modifydate;
	private int modifyuid;

	public tb_questionnaire() {
	}

	public tb_questionnaire(Long id, int seller_id, int realize_model_id, String title, String start_time, String end_time, String description, int status, int sort, String createdate, int createuid, String modifydate, int modifyuid) {
		this.id = id;
		this.seller_id = seller_id;
		this.realize_model_id = realize_model_id;
		this.title = title;
		this.start_time = start_time;
		this.end_time = end_time;
		this.description = description;
		this.status = status;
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

	public int getSeller_id() {
		return seller_id;
	}

	public void setSeller_id(int seller_id) {
		this.seller_id = seller_id;
	}

	public int getRealize_model_id() {
		return realize_model_id;
	}

	public void setRealize_model_id(int realize_model_id) {
		this.realize_model_id = realize_model_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public int getCreateuid() {
		return createuid;
	}

	public void setCreateuid(int createuid) {
		this.createuid = createuid;
	}

	public String getModifydate() {
		return modifydate;
	}

	public void setModifydate(String modifydate) {
		this.modifydate = modifydate;
	}

	public int getModifyuid() {
		return modifyuid;
	}

	public void setModifyuid(int modifyuid) {
		this.modifyuid = modifyuid;
	}
}
