/*
 * Stand-in for the Baidu map SDK's MKOLUpdateElement: the state of a city's offline map data.
 */
package com.baidu.mapapi.map;

public class MKOLUpdateElement {
	public int cityID;
	public String cityName;
	public int ratio;
	public int status;
	public boolean update;
	public int serversize;
}
