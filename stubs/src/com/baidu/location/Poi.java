/*
 * Stand-in for the Baidu location SDK's Poi: a point of interest near a location.
 */
package com.baidu.location;

public class Poi {
	private String id;

	public String getId() {
		return id;
	}
}
