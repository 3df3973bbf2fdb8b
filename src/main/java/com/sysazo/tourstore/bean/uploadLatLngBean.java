package com.sysazo.tourstore.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable wrapper around one list of coordinate upload entries under the name custom_content.
 */
public class uploadLatLngBean implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * The explicit null matches the field default; the getter returns null until setCustom_content
	 * is called, and the setter keeps the caller's list rather than a copy.
	 */
	private ArrayList<uploadLatLngInfo> custom_content = null;
	public ArrayList<uploadLatLngInfo> getCustom_content() {
		return custom_content;
	}
	public void setCustom_content(ArrayList<uploadLatLngInfo> custom_content) {
		this.custom_content = custom_content;
	}
}
