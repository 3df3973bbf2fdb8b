/*
 * Serializable record of an experience id, content text, longlat, location, creation date and
 * creator uid, all Strings. There are three constructors: the no-arg one leaves everything null,
 * the five-argument one fills every field except content, and the six-argument one fills all six.
 * toString prints every field.
 */
package com.sysazo.tourstore.bean;

import java.io.Serializable;

public class Message  implements Serializable{

	/**
	 * The fixed serialVersionUID keeps serialized Message objects readable while the set of fields
	 * stays compatible.
	 */
	private static final long serialVersionUID = 8026089876631484316L;
	private String experience_id;
	private String content;
	private String longlat;
	private String location;
	private String createdate;
	private String createuid;
	
	public String getExperience_id() {
		return experience_id;
	}
	public void setExperience_id(String experience_id) {
		this.experience_id = experience_id;
	}
	
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getLonglat() {
		return longlat;
	}
	public void setLonglat(String longlat) {
		this.longlat = longlat;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getCreatedate() {
		return createdate;
	}
	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}
	public String getCreateuid() {
		return createuid;
	}
	public void setCreateuid(String createuid) {
		this.createuid = createuid;
	}
	/**
	 * Every field stays null until its setter is called.
	 */
	public Message() {
		super();
	}
	/**
	 * Leaves content null, so toString shows content=null until setContent runs.
	 */
	public Message(String experience_id, String longlat, String location, String createdate,String createuid) {
		super();
		this.experience_id = experience_id;
		this.longlat = longlat;
		this.location = location;
		this.createdate = createdate;
		this.createuid = createuid;
	}
	/**
	 * Takes six Strings in a row, so swapping two of them, such as longlat and location, compiles
	 * without error and stores each value in the wrong field.
	 */
	public Message(String experience_id, String content, String longlat, String location, String createdate,
			String createuid) {
		super();
		this.experience_id = experience_id;
		this.content = content;
		this.longlat = longlat;
		this.location = location;
		this.createdate = createdate;
		this.createuid = createuid;
	}
	@Override
	public String toString() {
		return "Message [experience_id=" + experience_id + ", content=" + content + ", longlat=" + longlat
				+ ", location=" + location + ", createdate=" + createdate + ", createuid=" + createuid + "]";
	}
	
	
	
	
}
