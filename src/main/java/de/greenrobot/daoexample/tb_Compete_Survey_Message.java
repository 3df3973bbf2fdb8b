package de.greenrobot.daoexample;

/**
 * 竞品考察每个字段填写的内容
 */
public class tb_Compete_Survey_Message {

	private Long id;
	private int seller_id;
	private int compete_id;
	private int product_id;
	private int compete_survey_id;
	private int option_id;
	private int option_type;
	private String option_name;
	private String content;
	private String longlat;
	private String location;
	private String createdate;
	private int createuid;
	private String modifydate;
	private int modifyuid;

	public tb_Compete_Survey_Message() {
	}

	public tb_Compete_Survey_Message(Long id, int seller_id, int compete_id, int product_id, int compete_survey_id, int option_id, int option_type, String option_name, String content, String longlat, String location, String createdate, int createuid, String modifydate, int modifyuid) {
		this.id = id;
		this.seller_id = seller_id;
		this.compete_id = compete_id;
		this.product_id = product_id;
		this.compete_survey_id = compete_survey_id;
		this.option_id = option_id;
		this.option_type = option_type;
		this.option_name = option_name;
		this.content = content;
		this.longlat = longlat;
		this.location = location;
		this.createdate = createdate;
		this.createuid = createuid;
		this.modifydate = modifydate;
		this.modifyuid = modifyuid;
	}

	public tb_Compete_Survey_Message(int seller_id, int compete_id, int product_id, int compete_survey_id, int option_id, int option_type, String option_name, String content, String longlat, String location, String createdate, int createuid, String modifydate, int modifyuid) {
		this.seller_id = seller_id;
		this.compete_id = compete_id;
		this.product_id = product_id;
		this.compete_survey_id = compete_survey_id;
		this.option_id = option_id;
		this.option_type = option_type;
		this.option_name = option_name;
		this.content = content;
		this.longlat = longlat;
		this.location = location;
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

	public int getCompete_id() {
		return compete_id;
	}

	public void setCompete_id(int compete_id) {
		this.compete_id = compete_id;
	}

	public int getProduct_id() {
		return product_id;
	}

	public void setProduct_id(int product_id) {
		this.product_id = product_id;
	}

	public int getCompete_survey_id() {
		return compete_survey_id;
	}

	public void setCompete_survey_id(int compete_survey_id) {
		this.compete_survey_id = compete_survey_id;
	}

	public int getOption_id() {
		return option_id;
	}

	public void setOption_id(int option_id) {
		this.option_id = option_id;
	}

	public int getOption_type() {
		return option_type;
	}

	public void setOption_type(int option_type) {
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
