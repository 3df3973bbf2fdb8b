/*
 * Plain data holder for one option value within an inspection template. It records the template
 * and option group it belongs to, its text, its sort position, and creation and modification
 * stamps. The single constructor takes every field with id first, so a caller creating a value
 * that has no key yet passes null for id. All other members are direct getters and setters with no
 * checks.
 */
package de.greenrobot.daoexample;

import java.io.Serializable;

public class tb_Compete_Option_Value implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Boxed Long, so it can be null for a value that has no key yet.
	 */
	private Long 	id;//主键
	private int 	realize_model_id;//模板ID
	private int 	option_id;//选项组ID
	private String value;//选项值名称
	private int 	order;//排序号
	private String createdate;//创建日期
	private int createuid;//创建人
	private String modifydate;//修改日期
	private int modifyuid;//修改人
	
	public tb_Compete_Option_Value(Long id, int realize_model_id,
			int option_id, String value, int order, String createdate,
			int createuid, String modifydate, int modifyuid) {
		super();
		this.id = id;
		this.realize_model_id = realize_model_id;
		this.option_id = option_id;
		this.value = value;
		this.order = order;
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

	public int getRealize_model_id() {
		return realize_model_id;
	}

	public void setRealize_model_id(int realize_model_id) {
		this.realize_model_id = realize_model_id;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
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

	public int getOption_id() {
		return option_id;
	}

	public void setOption_id(int option_id) {
		this.option_id = option_id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	
}
