package com.sysazo.tourstore.bean;

import java.util.List;

/**
 * 竞品分析
 */
public class CompeProductAanalyzeInfo implements java.io.Serializable {

	private String store_id;
	private String research_id;
	private String product_id;
	private String name;
	private String head;
	private OptionInfo textArea;
	private List<OptionInfo> option;
	private boolean selected;

	public String getStore_id() {
		return store_id;
	}

	public String getResearch_id() {
		return research_id;
	}

	public String getProduct_id() {
		return product_id;
	}

	public String getName() {
		return name;
	}

	public String getHead() {
		return head;
	}

	public OptionInfo getTextArea() {
		return textArea;
	}

	public List<OptionInfo> getOption() {
		return option;
	}

	public void setOption(List<OptionInfo> option) {
		this.option = option;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
