/*
 * Serializable record of one option in a visit-store detail list: the option's id, name, icon,
 * order, type and parent id, its text content, the seller and visit-store ids, and a list of
 * attached resource models. All fields are strings except the resource list.
 * VisitStoreDetailListbean groups these records as one parent with a list of children. Nothing in
 * this class checks that option_parent_id matches any parent.
 */
package com.sysazo.tourstore.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class VisitStoreDetailListModel implements Serializable {

	/**
	 * A fixed stream version; it keeps earlier serialized forms readable only while the field
	 * layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Serializing this object also writes each ResourcesModle element, so every element must be
	 * serializable at runtime or the write throws NotSerializableException.
	 */
	private ArrayList<ResourcesModle> resources;
	private String content;
	private String option_icon;
	private String option_id;
	private String option_name;
	/**
	 * Held as text, so a plain String sort puts "10" before "2"; parse it first to get numeric
	 * order.
	 */
	private String option_order;
	/**
	 * A plain string; this class does not resolve it to another option object.
	 */
	private String option_parent_id;
	private String option_type;
	private String seller_id;
	private String visitstore_id;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getOption_icon() {
		return option_icon;
	}

	public void setOption_icon(String option_icon) {
		this.option_icon = option_icon;
	}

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

	public String getOption_order() {
		return option_order;
	}

	public void setOption_order(String option_order) {
		this.option_order = option_order;
	}

	public String getOption_parent_id() {
		return option_parent_id;
	}

	public void setOption_parent_id(String option_parent_id) {
		this.option_parent_id = option_parent_id;
	}

	public String getOption_type() {
		return option_type;
	}

	public void setOption_type(String option_type) {
		this.option_type = option_type;
	}

	public String getSeller_id() {
		return seller_id;
	}

	public void setSeller_id(String seller_id) {
		this.seller_id = seller_id;
	}

	public String getVisitstore_id() {
		return visitstore_id;
	}

	public void setVisitstore_id(String visitstore_id) {
		this.visitstore_id = visitstore_id;
	}

	public ArrayList<ResourcesModle> getResources() {
		return resources;
	}

	public void setResources(ArrayList<ResourcesModle> resources) {
		this.resources = resources;
	}
}
