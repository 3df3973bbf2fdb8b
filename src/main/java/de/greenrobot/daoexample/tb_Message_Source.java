package de.greenrobot.daoexample;

import java.util.Date;

/**
 * 选项内容的图片、录音等资源，sign 1 拜访 2 产品调查，type 1 图片 2 录音
 */
public class tb_Message_Source {

	private Long id;
	private Integer message_id;
	private Integer sign;
	private Integer type;
	private String path;
	private Date createdate;
	private Integer createuid;
	private Integer status;

	public tb_Message_Source() {
	}

	public tb_Message_Source(Long id, Integer message_id, Integer sign, Integer type, String path, Date createdate, Integer createuid, Integer status) {
		this.id = id;
		this.message_id = message_id;
		this.sign = sign;
		this.type = type;
		this.path = path;
		this.createdate = createdate;
		this.createuid = createuid;
		this.status = status;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getMessage_id() {
		return message_id;
	}

	public void setMessage_id(Integer message_id) {
		this.message_id = message_id;
	}

	public Integer getSign() {
		return sign;
	}

	public void setSign(Integer sign) {
		this.sign = sign;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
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

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
