/*
 * Plain data holder for one answer in a competitor check. It links a seller, a competitor-check
 * record through compete_id, a product, and the chosen option by id and name. It also holds where
 * the answer was recorded, creation and modification stamps, and the inspection template. The two
 * constructors differ only in the id: one leaves it null and the other takes it as the first
 * argument.
 */
package de.greenrobot.daoexample;

import java.io.Serializable;

public class tb_Compete_Survey implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Boxed Long, left null by the constructor without an id argument.
	 */
	private Long id;//主键
	private int seller_id;//业务员ID
	private int compete_id;//compete ID
	private int product_id;//商品ID
	/**
	 * option_id and option_name are stored separately and nothing here keeps them consistent, so
	 * code that changes one must set the other too.
	 */
	private int option_id;//选项值
	private String option_name;//选项名称
	private String longlat;//地理坐标
	private String location;//地理位置
	private String createdate;//创建日期
	private int createuid;//创建人
	private String modifydate;//修改日期
	private int modifyuid;//修改人
	private int realize_model_id;//考察模板ID

	/**
	 * Constructor for an answer without a key: id stays null, and every other field is taken in
	 * declaration order.
	 */
	public tb_Compete_Survey( int seller_id,
							   int compete_id, 
							   int product_id,
							   int option_id, 
							   String option_name, 
							   String longlat, 
							   String location,
							   String createdate,
							   int createuid,
							   String modifydate,
							   int modifyuid,
							   int realize_model_id) {
		super();
		this.seller_id = seller_id;
		this.compete_id = compete_id;
		this.product_id = product_id;
		this.option_id = option_id;
		this.option_name = option_name;
		this.longlat = longlat;
		this.location = location;
		this.createdate = createdate;
		this.createuid = createuid;
		this.modifydate = modifydate;
		this.modifyuid = modifyuid;		
		this.realize_model_id = realize_model_id;
	}

	/**
	 * Same as the constructor above with the key supplied first; the remaining arguments keep the
	 * same order, so switching between the two only adds or drops the first value.
	 */
	public tb_Compete_Survey(Long id, 
							   int seller_id,
							   int compete_id, 
							   int product_id,
							   int option_id, 
							   String option_name, 
							   String longlat, 
							   String location,
							   String createdate,
							   int createuid,
							   String modifydate,
							   int modifyuid,
							   int realize_model_id) {
		super();
		this.id = id;
		this.seller_id = seller_id;
		this.compete_id = compete_id;
		this.product_id = product_id;
		this.option_id = option_id;
		this.option_name = option_name;
		this.longlat = longlat;
		this.location = location;
		this.createdate = createdate;
		this.createuid = createuid;
		this.modifydate = modifydate;
		this.modifyuid = modifyuid;
		this.realize_model_id = realize_model_id;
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

	public int getOption_id() {
		return option_id;
	}

	public void setOption_id(int option_id) {
		this.option_id = option_id;
	}

	public String getOption_name() {
		return option_name;
	}

	public void setOption_name(String option_name) {
		this.option_name = option_name;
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

	public int getRealize_model_id() {
		return realize_model_id;
	}

	public void setRealize_model_id(int realize_model_id) {
		this.realize_model_id = realize_model_id;
	}


	
}
