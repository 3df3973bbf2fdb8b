/*
 * Stand-in for the Baidu map SDK's MapPoi: a named place on the map that was clicked.
 */
package com.baidu.mapapi.map;

public class MapPoi {
}
