/*
 * Serializable bean grouping a list of province records under one charname value, with plain
 * accessors and a toString of both fields.
 */
package com.sysazo.tourstore.models;

import de.greenrobot.daoexample.tb_Province;

import java.io.Serializable;
import java.util.List;

public class Province_Main_Model implements Serializable{

	/**
	 * Explicit id keeps Java serialization from deriving one that would change with the class
	 * shape.
	 */
	private static final long serialVersionUID = -7814633067282698671L;

	private String charname;
	private List<tb_Province> provinces;

	public String getCharname() {
		return charname;

	}

	public void setCharname(String charname) {
		this.charname = charname;
	}

	public List<tb_Province> getProvinces() {
		return provinces;
	}

	public void setProvinces(List<tb_Province> provinces) {
		this.provinces = provinces;
	}

	@Override
	public String toString() {
		return "Province_Main_Model [charname=" + charname + ", provinces="
				+ provinces + "]";
	}

	

}
