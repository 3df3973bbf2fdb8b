/*
 * Stand-in for the Baidu map SDK's MKOLSearchRecord: a city that offline map data exists for.
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;

public class MKOLSearchRecord {
	public int cityID;
	public String cityName;
	public int size;
	public int cityType;
	public ArrayList<MKOLSearchRecord> childCities;
}
