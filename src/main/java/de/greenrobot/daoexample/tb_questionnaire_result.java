package de.greenrobot.daoexample;

import java.io.Serializable;

/**
 * 一次门店问卷调研的结果，isload 0 未上传 1 已上传
 */
public class tb_questionnaire_result implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;
	private int seller_id;
	private int store_id;
	private int score;
	private int status;
	private int questionnaire_id;
	private String execute_date;
	private int share;
	private String createdate;
	private int createuid;
	private String modifydate;
	private int modifyuid;
	private int realize_model_id;
	private int isload;

	public tb_questionnaire_result() {
	}

	public tb_questionnaire_result(Long id, int seller_id, int store_id, int score, int status, int questionnaire_id, String execute_date, int share, String createdate, int createuid, String modifydate, int modifyuid, int realize_model_id, int isload) {
		this.id = id;
		this.seller_id = seller_id;
		this.store_id = store_id;
		this.score = score;
		this.status = status;
		this.questionnaire_id = questionnaire_id;
		this.execute_date = execute_date;
		this.share = share;
		this.createdate = createdate;
		this.createuid = createuid;
		this.modifydate = modifydate;
		this.modifyuid = modifyuid;
		this.realize_model_id = realize_model_id;
		this.isload = isload;
	}

	public tb_questionnaire_result(int seller_id, int store_id, int score, int status, int questionnaire_id, String execute_date, int share, String createdate, int createuid, String modifydate, int modifyuid, int realize_model_id, int isload) {
		this.seller_id = seller_id;
		this.store_id = store_id;
		this.score = score;
		this.status = status;
		this.questionnaire_id = questionnaire_id;
		this.execute_date = execute_date;
		this.share = share;
		this.createdate = createdate;
		this.createuid = createuid;
		this.modifydate = modifydate;
		this.modifyuid = modifyuid;
		this.realize_model_id = realize_model_id;
		this.isload = isload;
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

	public int getStore_id() {
		return store_id;
	}

	public void setStore_id(int store_id) {
		this.store_id = store_id;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getQuestionnaire_id() {
		return questionnaire_id;
	}

	public void setQuestionnaire_id(int questionnaire_id) {
		this.questionnaire_id = questionnaire_id;
	}

	public String getExecute_date() {
		return execute_date;
	}

	public void setExecute_date(String execute_date) {
		this.execute_date = execute_date;
	}

	public int getShare() {
		return share;
	}

	public void setShare(int share) {
		this.share = share;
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

	public int getRealize_model_id() {
		return realize_model_id;
	}

	public void setRealize_model_id(int realize_model_id) {
		this.realize_model_id = realize_model_id;
	}

	public int getIsload() {
		return isload;
	}

	public void setIsload(int isload) {
		this.isload = isload;
	}
}
