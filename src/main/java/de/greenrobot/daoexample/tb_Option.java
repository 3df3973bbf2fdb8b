package de.greenrobot.daoexample;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 拜访流程的属性选项
 */
public class tb_Option implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;
	private Integer seller_id;
	private Integer realize_model_id;
	private Integer parent_id;
	private String name;
	private String icon;
	private Integer type;
	private Integer order;
	private Integer sign;
	private Integer max;
	private Integer min;
	private Integer required;
	private Date createdate;
	private Integer createuid;
	private Date modifydate;
	private Integer modifyuid;
	/** 属性选值，登录时随选项一起下发 */
	public List<tb_Value> values;
	private boolean hasContent;

	public tb_Option() {
	}

	public tb_Option(Long id, Integer seller_id, Integer realize_model_id, Integer parent_id, String name, String icon, Integer type, Integer order, Integer sign, Integer max, Integer min, Integer required, Date createdate, Integer createuid, Date modifydate, Integer modifyuid) {
		this.id = id;
		this.seller_id = seller_id;
		this.realize_model_id = realize_model_id;
		this.parent_id = parent_id;
		this.name = name;
		this.icon = icon;
		this.type = type;
		this.order = order;
		this.sign = sign;
		this.max = max;
		this.min = min;
		this.required = required;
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

	public Integer getSeller_id() {
		return seller_id;
	}

	public void setSeller_id(Integer seller_id) {
		this.seller_id = seller_id;
	}

	public Integer getRealize_model_id() {
		return realize_model_id;
	}

	public void setRealize_model_id(Integer realize_model_id) {
		this.realize_model_id = realize_model_id;
	}

	public Integer getParent_id() {
		return parent_id;
	}

	public void setParent_id(Integer parent_id) {
		this.parent_id = parent_id;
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

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getOrder() {
		return order;
	}

	public void setOrder(Integer order) {
		this.order = order;
	}

	public Integer getSign() {
		return sign;
	}

	public void setSign(Integer sign) {
		this.sign = sign;
	}

	public Integer getMax() {
		return max;
	}

	public void setMax(Integer max) {
		this.max = max;
	}

	public Integer getMin() {
		return min;
	}

	public void setMin(Integer min) {
		this.min = min;
	}

	public Integer getRequired() {
		return required;
	}

	public void setRequired(Integer required) {
		this.required = required;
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

	public Date getModifydate() {
		return modifydate;
	}

	public void setModifydate(Date modifydate) {
		this.modifydate = modifydate;
	}

	public Integer getModifyuid() {
		return modifyuid;
	}

	public void setModifyuid(Integer modifyuid) {
		this.modifyuid = modifyuid;
	}

	public boolean isHasContent() {
		return hasContent;
	}

	public void setHasContent(boolean hasContent) {
		this.hasContent = hasContent;
	}
}
