/*
 * Serializable sign-in detail record. It holds place fields (signinProvice, signinCity,
 * signinArea, signinLocation, signinLat, signinLng), time fields (signinTime, signinWeek), a
 * status with its note, the content, a name and an id, all as strings. It also holds a list of
 * PhotoModel entries.
 */
package com.sysazo.tourstore.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SignTotalDetailModle implements Serializable {
	private static final long serialVersionUID = 1L;
	private String signinArea;
	private String signinCity;
	private String signinContent;
	private String signinId;
	private String signinLat;
	private String signinLng;
	private String signinLocation;
	private String signinName;
	private String signinProvice;
	/**
	 * signinStatus and signinStatusNote are independent strings; setting one never updates the
	 * other.
	 */
	private String signinStatus;
	private String signinStatusNote;
	private String signinTime;
	private String signinWeek;
	/**
	 * PhotoModel is a non-static inner class, so each entry holds a hidden reference to an
	 * enclosing SignTotalDetailModle, and serializing a photo also serializes that outer record.
	 */
	private ArrayList<PhotoModel> photos;
	
	public String getSigninArea() {
		return signinArea;
	}

	public void setSigninArea(String signinArea) {
		this.signinArea = signinArea;
	}

	public String getSigninCity() {
		return signinCity;
	}

	public void setSigninCity(String signinCity) {
		this.signinCity = signinCity;
	}

	public String getSigninContent() {
		return signinContent;
	}

	public void setSigninContent(String signinContent) {
		this.signinContent = signinContent;
	}

	public String getSigninId() {
		return signinId;
	}

	public void setSigninId(String signinId) {
		this.signinId = signinId;
	}

	public String getSigninLat() {
		return signinLat;
	}

	public void setSigninLat(String signinLat) {
		this.signinLat = signinLat;
	}

	public String getSigninLng() {
		return signinLng;
	}

	public void setSigninLng(String signinLng) {
		this.signinLng = signinLng;
	}

	public String getSigninLocation() {
		return signinLocation;
	}

	public void setSigninLocation(String signinLocation) {
		this.signinLocation = signinLocation;
	}

	public String getSigninName() {
		return signinName;
	}

	public void setSigninName(String signinName) {
		this.signinName = signinName;
	}

	public String getSigninProvice() {
		return signinProvice;
	}

	public void setSigninProvice(String signinProvice) {
		this.signinProvice = signinProvice;
	}

	public String getSigninStatus() {
		return signinStatus;
	}

	public void setSigninStatus(String signinStatus) {
		this.signinStatus = signinStatus;
	}

	public String getSigninStatusNote() {
		return signinStatusNote;
	}

	public void setSigninStatusNote(String signinStatusNote) {
		this.signinStatusNote = signinStatusNote;
	}

	public String getSigninTime() {
		return signinTime;
	}

	public void setSigninTime(String signinTime) {
		this.signinTime = signinTime;
	}

	public String getSigninWeek() {
		return signinWeek;
	}

	public void setSigninWeek(String signinWeek) {
		this.signinWeek = signinWeek;
	}

	public ArrayList<PhotoModel> getPhotos() {
		return photos;
	}

	public void setPhotos(ArrayList<PhotoModel> photos) {
		this.photos = photos;
	}



	/**
	 * Non-static inner class: creating one in code needs an enclosing instance, as in outer.new
	 * PhotoModel(), and its constructor receives that instance as a hidden parameter. Its fields
	 * are public and have no accessors. Its signinId is a plain string kept apart from the outer
	 * record's signinId, so the two can differ.
	 */
	public class PhotoModel implements Serializable{
		private static final long serialVersionUID = 1L;
		public String id;
		public String path;
		public String signinId;
	}

}
