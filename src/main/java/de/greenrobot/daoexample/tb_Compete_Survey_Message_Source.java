package de.greenrobot.daoexample;

/**
 * 竞品考察内容的图片
 */
public class tb_Compete_Survey_Message_Source {

	private Long id;
	private Integer message_id;
	private String path;

	public tb_Compete_Survey_Message_Source() {
	}

	public tb_Compete_Survey_Message_Source(Long id, Integer message_id, String path) {
		this.id = id;
		this.message_id = message_id;
		this.path = path;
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

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
