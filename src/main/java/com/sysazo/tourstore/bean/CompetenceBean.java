/*
 * Serializable permission holder with two lists, one of LoginModelBean for modules and one of
 * LoginFunctionBean for functions, each with a getter and a setter.
 */
package com.sysazo.tourstore.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CompetenceBean implements Serializable{

	
	private static final long serialVersionUID = 1L;
	/**
	 * 模块权限
	 */
	private ArrayList<LoginModelBean> model;
	
	/**
	 * 功能权限
	 */
	private ArrayList<LoginFunctionBean> fucntion;
	
	public ArrayList<LoginModelBean> getModel() {
		return model;
	}
	public void setModel(ArrayList<LoginModelBean> model) {
		this.model = model;
	}
	public ArrayList<LoginFunctionBean> getFucntion() {
		return fucntion;
	}
	public void setFucntion(ArrayList<LoginFunctionBean> fucntion) {
		this.fucntion = fucntion;
	}
	@Override
	public String toString() {
		// Relies on ArrayList.toString, which prints each element through its own toString, so the
		// detail shown depends on the element classes.
		return "CompetenceBean [model=" + model + ", fucntion=" + fucntion
				+ "]";
	}
	

	
	
	
}
