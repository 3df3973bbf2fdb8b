package com.sysazo.tourstore.bean;

import java.util.List;

/**
 * 竞品报告中的一件商品
 */
public class CompeteProducts {

	private String product_name;
	private String product_img;
	private List<OptionMessageModel> messages;

	public String getProduct_name() {
		return product_name;
	}

	public String getProduct_img() {
		return product_img;
	}

	public List<OptionMessageModel> getMessages() {
		return messages;
	}
}
