package com.sysazo.tourstore.bean;

import de.greenrobot.daoexample.tb_Value;
import java.util.ArrayList;
import java.util.List;

/**
 * 子选项及对应控件的内容
 */
public class SonOptionAndContent {

	private String option_id;
	private String option_name;
	private int option_type;
	private int option_order;
	private int seller_id;
	private String message_id;
	private String content;
	private String tourstore_id;
	private Integer required;
	private int score;
	private int index;
	private int max;
	private int min;
	private List<tb_Value> list = new ArrayList<tb_Value>();

	public String getOption_id() {
		return option_id;
	}

	public void setOption_id(String option_id) {
		this.option_id = option_id;
	}

	public String getOption_name() {
		return option_name;
	}

	public void setOption_name(String option_name) {
		this.option_name = option_name;
	}

	public int getOption_type() {
		return option_type;
	}

	public void setOption_type(int option_type) {
		this.option_type = option_type;
	}

	public void setOption_order(int option_order) {
		this.option_order = option_order;
	}

	public void setSeller_id(int seller_id) {
		this.seller_id = seller_id;
	}

	public String getMessage_id() {
		return message_id;
	}

	public void setMessage_id(String message_id) {
		this.message_id = message_id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setTourstore_id(String tourstore_id) {
		this.tourstore_id = tourstore_id;
	}

	public Integer getRequired() {
		return required;
	}

	public void setRequired(Integer required) {
		this.required = required;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public int getMin() {
		return min;
	}

	public void setMin(int min) {
		this.min = min;
	}

	public List<tb_Value> getList() {
		return list;
	}
}
