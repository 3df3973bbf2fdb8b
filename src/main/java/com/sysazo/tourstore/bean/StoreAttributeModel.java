package com.sysazo.tourstore.bean;

import java.io.Serializable;

/**
 * 门店属性
 */
public class StoreAttributeModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String type_name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getType_name() {
		return type_name;
	}
}
