package de.greenrobot.daoexample;

import java.io.Serializable;

/**
 * 门店属性（类型、级别、状态、面积等）
 */
public class tb_Store_Attribute implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;
	private String name;
	private Integer type;
	private String type_name;
	private String createdate;
	private Integer createuid;
	private String modifydate;
	private Integer modifyuid;
	private boolean selected;

	public tb_Store_Attribute() {
	}

	public tb_Store_Attribute(Long id, String name, Integer type, String type_name, String createdate, Integer createuid, String modifydate, Integer modifyuid) {
		this.id = id;
		this.name = name;
		this.type = type;
		this.type_name = type_name;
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public Integer getCreateuid() {
		return createuid;
	}

	public void setCreateuid(Integer createuid) {
		this.createuid = createuid;
	}

	public String getModifydate() {
		return modifydate;
	}

	public void setModifydate(String modifydate) {
		this.modifydate = modifydate;
	}

	public Integer getModifyuid() {
		return modifyuid;
	}

	public void setModifyuid(Integer modifyuid) {
		this.modifyuid = modifyuid;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
