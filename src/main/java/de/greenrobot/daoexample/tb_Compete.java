/*
 * Plain data holder for one competitor-check record: the seller, store and inspection template it
 * belongs to, when it should be carried out, where it was recorded, creation and modification
 * stamps, sharing fields, a status, and the id the server sent back after a sync. tb_CompeteDao
 * builds instances from cursor rows through the 15-argument constructor. It writes them back by
 * calling each getter in column order, so every field here has a matching column and property
 * index there. Instances carry no logic of their own. The id stays null until the record is
 * stored, and after that the DAO sets it from the new row id.
 */
package de.greenrobot.daoexample;

import java.io.Serializable;

public class tb_Compete implements Serializable{
	/**
	 * Kept fixed so that serialized instances stay readable by later builds, as long as field
	 * changes stay compatible under Java serialization rules.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Boxed so that null can mean the record has no row yet; tb_CompeteDao leaves the key
	 * parameter unbound when this is null and writes the new row id back after the insert.
	 */
	private Long id;//主键
	private int seller_id;//业务员ID
	private int store_id;//门店ID
	private int realize_model_id;//考察模板ID
	private String execute_date;//指定执行时间
	private String longlat;//地理坐标
	private String location;//地理位置
	private String createdate;//创建日期
	private int createuid;//创建人
	private String modifydate;//修改日期
	private int modifyuid;//修改人
	private int share;//共享
	private String excelname;//共享excel
	private int status;//状态
	/**
	 * Separate from id: id is the local row key, while this holds the value the server returned,
	 * and a NULL SERVERID column is loaded as 0.
	 */
	private int server_id;//服务器同步返回ID
	
	/**
	 * Full constructor used by tb_CompeteDao.readEntity; its arguments follow the column order 0
	 * to 14 there, so reordering parameters here means reordering the cursor reads there.
	 */
	public tb_Compete(Long id, int seller_id, int store_id, int realize_model_id,
			String execute_date, String longlat, String location,
			String createdate, int createuid, String modifydate, int modifyuid, 
			int share, String excelname, int status, int server_id) {
		super();
		this.id = id;
		this.seller_id = seller_id;
		this.store_id = store_id;
		this.realize_model_id = realize_model_id;
		this.execute_date = execute_date;
		this.longlat = longlat;
		this.location = location;
		this.createdate = createdate;
		this.createuid = createuid;
		this.modifydate = modifydate;
		this.modifyuid = modifyuid;
		this.share = share;
		this.excelname = excelname;
		this.status = status;
		this.server_id = server_id;
		
	}
	
	/**
	 * Same as the full constructor but leaves id null, for a record that has not been inserted
	 * yet; on insert the database assigns the key and the DAO copies it in.
	 */
	public tb_Compete( int seller_id, int store_id, int realize_model_id,
			String execute_date, String longlat, String location,
			String createdate, int createuid, String modifydate, int modifyuid, 
			int share, String excelname, int status, int server_id) {
		super();
		this.seller_id = seller_id;
		this.store_id = store_id;
		this.realize_model_id = realize_model_id;
		this.execute_date = execute_date;
		this.longlat = longlat;
		this.location = location;
		this.createdate = createdate;
		this.createuid = createuid;
		this.modifydate = modifydate;
		this.modifyuid = modifyuid;
		this.share = share;
		this.excelname = excelname;
		this.status = status;
		this.server_id = server_id;
		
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
	public int getStore_id() {
		return store_id;
	}
	public void setStore_id(int store_id) {
		this.store_id = store_id;
	}
	public String getExecute_date() {
		return execute_date;
	}
	public void setExecute_date(String execute_date) {
		this.execute_date = execute_date;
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

	public int getShare() {
		return share;
	}

	public void setShare(int share) {
		this.share = share;
	}

	public String getExcelname() {
		return excelname;
	}

	public void setExcelname(String excelname) {
		this.excelname = excelname;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getServer_id() {
		return server_id;
	}

	public void setServer_id(int server_id) {
		this.server_id = server_id;
	}

}
