package de.greenrobot.daoexample;

import java.io.Serializable;

/**
 * 审批草稿，isLoad "0" 未提交 "1" 已提交
 */
public class tb_Approve implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;
	private String title;
	private Integer typeId;
	private String description;
	private Integer user_id;
	private Integer seller_id;
	private String createdate;
	private String modifydate;
	private String modifyUid;
	private String informUids;
	private String approveFileName;
	private String informNames;
	private String modifyName;
	private String position;
	private String type_position;
	private String img_files;
	private String isLoad;
	private String status_Id;

	public tb_Approve() {
	}

	public tb_Approve(Long id, String title, Integer typeId, String description, Integer user_id, Integer seller_id, String createdate, String modifydate, String modifyUid, String informUids, String approveFileName, String informNames, String modifyName, String position, String type_position, String img_files, String isLoad, String status_Id) {
		this.id = id;
		this.title = title;
		this.typeId = typeId;
		this.description = description;
		this.user_id = user_id;
		this.seller_id = seller_id;
		this.createdate = createdate;
		this.modifydate = modifydate;
		this.modifyUid = modifyUid;
		this.informUids = informUids;
		this.approveFileName = approveFileName;
		this.informNames = informNames;
		this.modifyName = modifyName;
		this.position = position;
		this.type_position = type_position;
		this.img_files = img_files;
		this.isLoad = isLoad;
		this.status_Id = status_Id;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Integer getTypeId() {
		return typeId;
	}

	public void setTypeId(Integer typeId) {
		this.typeId = typeId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getUser_id() {
		return user_id;
	}

	public void setUser_id(Integer user_id) {
		this.user_id = user_id;
	}

	public Integer getSeller_id() {
		return seller_id;
	}

	public void setSeller_id(Integer seller_id) {
		this.seller_id = seller_id;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getModifydate() {
		return modifydate;
	}

	public void setModifydate(String modifydate) {
		this.modifydate = modifydate;
	}

	public String getModifyUid() {
		return modifyUid;
	}

	public void setModifyUid(String modifyUid) {
		this.modifyUid = modifyUid;
	}

	public String getInformUids() {
		return informUids;
	}

	public void setInformUids(String informUids) {
		this.informUids = informUids;
	}

	public String getApproveFileName() {
		return approveFileName;
	}

	public void setApproveFileName(String approveFileName) {
		this.approveFileName = approveFileName;
	}

	public String getInformNames() {
		return informNames;
	}

	public void setInformNames(String informNames) {
		this.informNames = informNames;
	}

	public String getModifyName() {
		return modifyName;
	}

	public void setModifyName(String modifyName) {
		this.modifyName = modifyName;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getType_position() {
		return type_position;
	}

	public void setType_position(String type_position) {
		this.type_position = type_position;
	}

	public String getImg_files() {
		return img_files;
	}

	public void setImg_files(String img_files) {
		this.img_files = img_files;
	}

	public String getIsLoad() {
		return isLoad;
	}

	public void setIsLoad(String isLoad) {
		this.isLoad = isLoad;
	}

	public String getStatus_Id() {
		return status_Id;
	}

	public void setStatus_Id(String status_Id) {
		this.status_Id = status_Id;
	}
}
