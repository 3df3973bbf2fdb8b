package de.greenrobot.daoexample;

/**
 * 每道题目的答案
 */
public class tb_questionnaire_subject_result {

	private Long id;
	private int result_id;
	private int subject_id;
	private int score;
	private String value;
	private String createdate;
	private int createuid;
	private String modifydate;
	private int modifyuid;
	private int optionId;

	public tb_questionnaire_subject_result() {
	}

	public tb_questionnaire_subject_result(Long id, int result_id, int subject_id, int score, String value, String createdate, int createuid, String modifydate, int modifyuid, int optionId) {
		this.id = id;
		this.result_id = result_id;
		this.subject_id = subject_id;
		this.score = score;
		this.value = value;
		this.createdate = createdate;
		this.createuid = createuid;
		this.modifydate = modifydate;
		this.modifyuid = modifyuid;
		this.optionId = optionId;
	}

	public tb_questionnaire_subject_result(int result_id, int subject_id, int score, String value, String createdate, int createuid, String modifydate, int modifyuid, int optionId) {
		this.result_id = result_id;
		this.subject_id = subject_id;
		this.score = score;
		this.value = value;
		this.createdate = createdate;
		this.createuid = createuid;
		this.modifydate = modifydate;
		this.modifyuid = modifyuid;
		this.optionId = optionId;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public int getResult_id() {
		return result_id;
	}

	public void setResult_id(int result_id) {
		this.result_id = result_id;
	}

	public int getSubject_id() {
		return subject_id;
	}

	public void setSubject_id(int subject_id) {
		this.subject_id = subject_id;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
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

	public int getOptionId() {
		return optionId;
	}

	public void setOptionId(int optionId) {
		this.optionId = optionId;
	}
}
