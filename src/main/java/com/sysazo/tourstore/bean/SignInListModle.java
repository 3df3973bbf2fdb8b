/*
 * Serializable sign-in record. It holds who signed in (userId, userName, headImg, sellerId), where
 * (signLat, signLng, signProvince, signCity, signArea, signLocation), when (signDay, signWeek,
 * signTime), several counters, and a list of SourceListModel entries. Every scalar field is a
 * String, so numbers and coordinates need parsing before use. Serializing a record also requires
 * SourceListModel to be serializable whenever sourceList is non-null.
 */
package com.sysazo.tourstore.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SignInListModle implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * notSignCount, signCount, signUserCount and todaySignCount are independent string counters
	 * that nothing in the class keeps consistent with each other; adding two of them as strings
	 * concatenates them, so "2" plus "3" gives "23".
	 */
	private String notSignCount;
	private String sellerId;
	private String signArea;
	private String signCity;
	private String signContent;
	private String signCount;
	private String signDay;
	private String signId;
	/**
	 * signLat and signLng are strings, so any numeric use needs a parse such as
	 * Double.parseDouble: "31.23" gives 31.23, while null or non-numeric text throws.
	 */
	private String signLat;
	private String signLng;
	private String signLocation;
	private String signProvince;
	/**
	 * signTime, signDay and signWeek are separate strings; the class never derives one from
	 * another, so setting one leaves the others unchanged.
	 */
	private String signTime;
	private String signUserCount;
	private String signWeek;
	private String userId;
	private String userName;
	private String headImg;
	private String todaySignCount;
	/**
	 * This is the only field that is not a String; it stays null until setSourceList runs, so
	 * readers must check for null before iterating.
	 */
	private ArrayList<SourceListModel> sourceList;

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getNotSignCount() {
		return notSignCount;
	}

	public void setNotSignCount(String notSignCount) {
		this.notSignCount = notSignCount;
	}

	public String getSellerId() {
		return sellerId;
	}

	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}

	public String getSignArea() {
		return signArea;
	}

	public void setSignArea(String signArea) {
		this.signArea = signArea;
	}

	public String getSignCity() {
		return signCity;
	}

	public void setSignCity(String signCity) {
		this.signCity = signCity;
	}

	public String getSignContent() {
		return signContent;
	}

	public void setSignContent(String signContent) {
		this.signContent = signContent;
	}

	public String getSignCount() {
		return signCount;
	}

	public void setSignCount(String signCount) {
		this.signCount = signCount;
	}

	public String getSignDay() {
		return signDay;
	}

	public void setSignDay(String signDay) {
		this.signDay = signDay;
	}

	public String getSignId() {
		return signId;
	}

	public void setSignId(String signId) {
		this.signId = signId;
	}

	public String getSignLat() {
		return signLat;
	}

	public void setSignLat(String signLat) {
		this.signLat = signLat;
	}

	public String getSignLng() {
		return signLng;
	}

	public void setSignLng(String signLng) {
		this.signLng = signLng;
	}

	public String getSignLocation() {
		return signLocation;
	}

	public void setSignLocation(String signLocation) {
		this.signLocation = signLocation;
	}

	public String getSignProvince() {
		return signProvince;
	}

	public void setSignProvince(String signProvince) {
		this.signProvince = signProvince;
	}

	public String getSignTime() {
		return signTime;
	}

	public void setSignTime(String signTime) {
		this.signTime = signTime;
	}

	public String getSignUserCount() {
		return signUserCount;
	}

	public void setSignUserCount(String signUserCount) {
		this.signUserCount = signUserCount;
	}

	public String getSignWeek() {
		return signWeek;
	}

	public void setSignWeek(String signWeek) {
		this.signWeek = signWeek;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public ArrayList<SourceListModel> getSourceList() {
		return sourceList;
	}

	public void setSourceList(ArrayList<SourceListModel> sourceList) {
		this.sourceList = sourceList;
	}

	public String getTodaySignCount() {
		return todaySignCount;
	}

	public void setTodaySignCount(String todaySignCount) {
		this.todaySignCount = todaySignCount;
	}

}
