package de.greenrobot.daoexample;

import java.io.Serializable;
import java.util.Date;

/**
 * 属性选项的选值
 */
public class tb_Value implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;
	private Integer option_id;
	private String value;
	private Integer max;
	private Integer min;
	private Date createdate;
	private Integer createuid;
	private Date modifydate;
	private Integer modifyuid;
	public boolean checked;

	public tb_Value() {
	}

	public tb_Value(Long id, Integer option_id, String value, Integer max, Integer min, Date createdate, Integer createuid, Date modifydate, Integer modifyuid) {
		this.id = id;
		this.option_id = option_id;
		this.value = value;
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

	public Integer getOption_id() {
		return option_id;
	}

	public void setOption_id(Integer option_id) {
		this.option_id = option_id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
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

	public void setIschecked(boolean ischecked) {
		this.checked = ischecked;
	}
}
