package com.sysazo.approve.bean;

import java.io.Serializable;

/**
 * 常用联系人: 用户id、姓名、部门名和是否常用(isSelect 1 为常用)
 */
public class PersonBean implements Serializable {
	private int id;
	private String name;
	private String deptName;
	private int isSelect;
	private boolean checked = false;

	public PersonBean(int id, String name, String deptName, int isSelect) {
		this.id = id;
		this.name = name;
		this.deptName = deptName;
		this.isSelect = isSelect;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDeptName() {
		return deptName;
	}

	public int getIsSelect() {
		return isSelect;
	}

	public void setIsSelect(int isSelect) {
		this.isSelect = isSelect;
	}

	/**
	 * 列表中是否被选为审批人
	 */
	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
