package de.greenrobot.daoexample;

/**
 * 竞品考察模板的字段
 */
public class tb_Compete_Option {

	private Long id;
	private int seller_id;
	private int realize_model_id;
	private int compete_id;
	private String name;
	private String icon;
	private int type;
	private int order;
	private int max;
	private int min;
	private String createdate;
	private int createuid;
	private String modifydate;
	private int modifyuid;

	public tb_Compete_Option() {
	}

	public tb_Compete_Option(Long id, int seller_id, int realize_model_id, int compete_id, String name, String icon, int type, int order, int max, int min, String createdate, int createuid, String modifydate, int modifyuid) {
		this.id = id;
		this.seller_id = seller_id;
		this.realize_model_id = realize_model_id;
		this.compete_id = compete_id;
		this.name = name;
		this.icon = icon;
		this.type = type;
		this.order = order;
		this.max = max;
		this.min = min;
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

	public int getCompete_id() {
		return compete_id;
	}

	public void setCompete_id(int compete_id) {
		this.compete_id = compete_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public int getMin() {
		return min;
	}

	public void setMin(int min) {
		this.min = min;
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
