/*
 * Serializable holder that bundles a survey id, a tour store id, a first option id and name, and
 * the current tb_Product into one object. It can be filled all at once through the five-argument
 * constructor, or through the no-arg constructor and then the setters. toString joins every field
 * for logging.
 */
package com.sysazo.tourstore.bean;

import de.greenrobot.daoexample.tb_Product;

import java.io.Serializable;

/**
 * 添加商品调研 所需参数实体类
 */
public class AddProductSurveyParams implements Serializable{
	/**
	 * The fixed serialVersionUID keeps earlier serialized forms readable while the fields stay
	 * compatible; changing it makes old streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 6438861019281131282L;
	
	private String surveyId;
	private String tourStoreId;
	private String firstOptionId;
	private String firstOptionName;

	/**
	 * Serializing this object also serializes curProduct, so a non-null tb_Product that is not
	 * serializable makes writeObject throw NotSerializableException.
	 */
	private tb_Product curProduct;
		
	public String getTourStoreId() {
		return tourStoreId;
	}
	public void setTourStoreId(String tourStoreId) {
		this.tourStoreId = tourStoreId;
	}
	public String getFirstOptionId() {
		return firstOptionId;
	}
	public void setFirstOptionId(String firstOptionId) {
		this.firstOptionId = firstOptionId;
	}
	public String getFirstOptionName() {
		return firstOptionName;
	}
	public void setFirstOptionName(String firstOptionName) {
		this.firstOptionName = firstOptionName;
	}
	public tb_Product getCurProduct() {
		return curProduct;
	}
	public void setCurProduct(tb_Product curProduct) {
		this.curProduct = curProduct;
	}


	public String getSurveyId() {
		return surveyId;
	}
	public void setSurveyId(String surveyId) {
		this.surveyId = surveyId;
	}

	/**
	 * Leaves every field null until the setters are called.
	 */
	public AddProductSurveyParams() {}
	
	

	public AddProductSurveyParams(String surveyId, String tourStoreId, String firstOptionId, String firstOptionName,
			tb_Product curProduct) {
		super();
		this.surveyId = surveyId;
		this.tourStoreId = tourStoreId;
		this.firstOptionId = firstOptionId;
		this.firstOptionName = firstOptionName;
		this.curProduct = curProduct;
	}
	@Override
	public String toString() {
		// Prints curProduct through its own toString, and prints "null" for any field never set.
		return "AddProductSurveyParams [surveyId=" + surveyId + ", tourStoreId=" + tourStoreId + ", firstOptionId="
				+ firstOptionId + ", firstOptionName=" + firstOptionName + ", curProduct=" + curProduct + "]";
	}
	
	
}
