package de.greenrobot.daoexample;

/**
 * 最后一次请求服务器的时间
 */
public class tb_LastRequestTime {

	private Long id;
	private String seller_id;
	private String requestTime;

	public tb_LastRequestTime() {
	}

	public tb_LastRequestTime(Long id, String seller_id, String requestTime) {
		this.id = id;
		this.seller_id = seller_id;
		this.requestTime = requestTime;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getSeller_id() {
		return seller_id;
	}

	public void setSeller_id(String seller_id) {
		this.seller_id = seller_id;
	}

	public String getRequestTime() {
		return requestTime;
	}

	public void setRequestTime(String requestTime) {
		this.requestTime = requestTime;
	}
}
