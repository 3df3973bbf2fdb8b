package de.greenrobot.daoexample;

/**
 * 题目的选项
 */
public class tb_questionnaire_subject_value {

	private Long id;
	private int subject_id;
	private String value;
	private int lowest_score;
	private int highest_score;
	private String createdate;
	private int createuid;
	private String modifydate;
	private int modifyuid;

	public tb_questionnaire_subject_value() {
	}

	public tb_questionnaire_subject_value(Long id, int subject_id, String value, int lowest_score, int highest_score, String createdate, int createuid, String modifydate, int modifyuid) {
		this.id = id;
		this.subject_id = subject_id;
		this.value = value;
		this.lowest_score = lowest_score;
		this.highest_score = highest_score;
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

	public int getSubject_id() {
		return subject_id;
	}

	public void setSubject_id(int subject_id) {
		this.subject_id = subject_id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getLowest_score() {
		return lowest_score;
	}

	public void setLowest_score(int lowest_score) {
		this.lowest_score = lowest_score;
	}

	public int getHighest_score() {
		return highest_score;
	}

	public void setHighest_score(int highest_score) {
		this.highest_score = highest_score;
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
