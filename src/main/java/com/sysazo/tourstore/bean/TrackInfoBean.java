/*
 * Carries a travel track summary: two count values kept as strings and a list of route entries,
 * filled and read only through its getters and setters.
 */
package com.sysazo.tourstore.bean;

import java.util.ArrayList;

public class TrackInfoBean {
	private String timecount; 
	private String roadcount; 
	/**
	 * The setter keeps the caller's list object itself, so changes made through getRoute or the
	 * original reference are seen by both sides.
	 */
	private ArrayList<RouteInfo> route;
	
	public String getRoadcount() {
		return roadcount;
	}
	public void setRoadcount(String roadcount) {
		this.roadcount = roadcount;
	}
	public String getTimecount() {
		return timecount;
	}
	public void setTimecount(String timecount) {
		this.timecount = timecount;
	}
	public ArrayList<RouteInfo> getRoute() {
		return route;
	}
	public void setRoute(ArrayList<RouteInfo> route) {
		this.route = route;
	} 
}
