package de.greenrobot.daoexample;

/**
 * 问卷题目
 */
public class tb_questionnaire_subject {

	private Long id;
	private int questionnaire_id;
	private String title;
	private int sort;
	private int required;
	private int score;
	private String subject_type;
	private String createdate;
	private int createuid;
	private String modifydate;
	private int modifyuid;

	public tb_questionnaire_subject() {
	}

	public tb_questionnaire_subject(Long id, int questionnaire_id, String title, int sort, int required, int score, String subject_type, String createdate, int createuid, String modifydate, int modifyuid) {
		this.id = id;
		this.questionnaire_id = questionnaire_id;
		this.title = title;
		this.sort = sort;
		this.required = required;
		this.score = score;
		this.subject_type = subject_type;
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

	public int getQuestionnaire_id() {
		return questionnaire_id;
	}

	public void setQuestionnaire_id(int questionnaire_id) {
		this.questionnaire_id = questionnaire_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public int getRequired() {
		return required;
	}

	public void setRequired(int required) {
		this.required = required;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getSubject_type() {
		return subject_type;
	}

	public void setSubject_type(String subject_type) {
		this.subject_type = subject_type;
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
