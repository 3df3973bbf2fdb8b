/*
 * Holds one search-history entry: the text searched, a Long timestamp and the creating user id,
 * all mutable and nullable. Unlike most beans here it does not implement Serializable.
 */
package de.greenrobot.daoexample;

/**
 * 搜索条件历史记录
 */
public class tb_Search_Record {

	private Long id;
	private Long timestamp;
	private String content;				//内容
	private Integer createuid;				//创建人

	public tb_Search_Record() {
	}

	public tb_Search_Record(Long id) {
		this.id = id;
	}

	/**
	 * Stores the four values as given; timestamp is a boxed Long, so a missing time stays null
	 * rather than 0.
	 */
	public tb_Search_Record(Long id, Long timestamp, String content, Integer createuid) {
		this.id = id;
		this.timestamp = timestamp;
		this.content = content;
		this.createuid = createuid;
	}

	
	
	
	

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Long timestamp) {
		this.timestamp = timestamp;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Integer getCreateuid() {
		return createuid;
	}

	public void setCreateuid(Integer createuid) {
		this.createuid = createuid;
	}

	@Override
	public String toString() {
		return "tb_Search_Record [id=" + id + ", timestamp=" + timestamp + ", content="
				+ content + ", createuid=" + createuid + "]";
	}
	
	

	
}
