package de.greenrobot.daoexample;

/**
 * 工作报告的图片
 */
public class TB_WORKREPORT_RESOURCE {

	private Long id;
	private Integer sellerId;
	private String path;
	private Integer status;
	private Integer createuid;
	private String createdate;

	public TB_WORKREPORT_RESOURCE() {
	}

	public TB_WORKREPORT_RESOURCE(Long id, Integer sellerId, String path, Integer status, Integer createuid, String createdate) {
		this.id = id;
		this.sellerId = sellerId;
		this.path = path;
		this.status = status;
		this.createuid = createuid;
		this.createdate = createdate;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getSellerId() {
		return sellerId;
	}

	public void setSellerId(Integer sellerId) {
		this.sellerId = sellerId;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getCreateuid() {
		return createuid;
	}

	public void setCreateuid(Integer createuid) {
		this.createuid = createuid;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}
}
