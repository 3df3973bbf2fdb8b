/*
 * Holds one city's map download record: id, name, location as a Baidu SDK GeoPoint, local and
 * server sizes, ratio, status, and separate int fields named after waiting, downloading,
 * suspended, finished and error states. Every field is a plain value behind a matching getter and
 * setter. There is no validation and no default beyond zero and null. Nothing in the class links
 * status to the state fields.
 */
package com.sysazo.tourstore.bean;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapUpdateElementBean {

	/**
	 * city id
	 */
	private int cityID;
	/**
	 * city name
	 */
	private String cityName;
	/**
	 * current downloading
	 */
	private int downloading;
	/**
	 * error io
	 */
	private int eOLDSIOError;
	/**
	 * error md5
	 */
	private int eOLDSMd5Error;
	/**
	 * missing data
	 */
	private int eOLDSMissData;
	/**
	 * net work error
	 */
	private int eOLDSNetError;
	/**
	 * app data wifi error
	 */
	private int eOLDSWifiError;
	/**
	 * completed
	 */
	private int FINISHED;
	/**
	 * geo point of the map
	 */
	private GeoPoint geoPt;
	/**
	 * download ratio
	 */
	private int ratio;
	/**
	 * server size
	 */
	private int serversize;
	/**
	 * map size
	 */
	private int size;
	/**
	 * status
	 */
	private int status;
	/**
	 * suspend
	 */
	private int SUSPENDED;
	/**
	 * update version
	 */
	private int update;
	/**
	 * waiting ...
	 */
	private int WAITING;
	
	public int getCityID() {
		return cityID;
	}
	public void setCityID(int cityID) {
		this.cityID = cityID;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public int getDownloading() {
		return downloading;
	}
	public void setDownloading(int downloading) {
		this.downloading = downloading;
	}
	/**
	 * The accessor names keep the field's lowercase leading e, giving geteOLDSIOError rather than
	 * getEOLDSIOError; the other eOLDS accessors follow the same pattern.
	 */
	public int geteOLDSIOError() {
		return eOLDSIOError;
	}
	public void seteOLDSIOError(int eOLDSIOError) {
		this.eOLDSIOError = eOLDSIOError;
	}
	public int geteOLDSMd5Error() {
		return eOLDSMd5Error;
	}
	public void seteOLDSMd5Error(int eOLDSMd5Error) {
		this.eOLDSMd5Error = eOLDSMd5Error;
	}
	public int geteOLDSMissData() {
		return eOLDSMissData;
	}
	public void seteOLDSMissData(int eOLDSMissData) {
		this.eOLDSMissData = eOLDSMissData;
	}
	public int geteOLDSNetError() {
		return eOLDSNetError;
	}
	public void seteOLDSNetError(int eOLDSNetError) {
		this.eOLDSNetError = eOLDSNetError;
	}
	public int geteOLDSWifiError() {
		return eOLDSWifiError;
	}
	public void seteOLDSWifiError(int eOLDSWifiError) {
		this.eOLDSWifiError = eOLDSWifiError;
	}
	public int getFINISHED() {
		return FINISHED;
	}
	/**
	 * No this. prefix is needed because the parameter fINISHED differs in case from the field
	 * FINISHED, so the field is not shadowed.
	 */
	public void setFINISHED(int fINISHED) {
		FINISHED = fINISHED;
	}
	/**
	 * Returns the bean's own GeoPoint reference, not a copy, and null until setGeoPt is called.
	 */
	public GeoPoint getGeoPt() {
		return geoPt;
	}
	public void setGeoPt(GeoPoint geoPt) {
		this.geoPt = geoPt;
	}
	/**
	 * The ratio is stored as given; nothing here bounds it or derives it from size and serversize.
	 */
	public int getRatio() {
		return ratio;
	}
	public void setRatio(int ratio) {
		this.ratio = ratio;
	}
	public int getServersize() {
		return serversize;
	}
	public void setServersize(int serversize) {
		this.serversize = serversize;
	}
	public int getSize() {
		return size;
	}
	public void setSize(int size) {
		this.size = size;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getSUSPENDED() {
		return SUSPENDED;
	}
	/**
	 * Same case-differing parameter pattern as setFINISHED.
	 */
	public void setSUSPENDED(int sUSPENDED) {
		SUSPENDED = sUSPENDED;
	}
	public int getUpdate() {
		return update;
	}
	public void setUpdate(int update) {
		this.update = update;
	}
	public int getWAITING() {
		return WAITING;
	}
	/**
	 * Same pattern again: wAITING and WAITING are distinct names.
	 */
	public void setWAITING(int wAITING) {
		WAITING = wAITING;
	}
	
	
}
