/*
 * Keeps one static list of positions, null until some caller assigns it.
 */
package com.sysazo.tourstore.bean;

import java.util.ArrayList;

public class PositionsBean {

	
	public PositionsBean(){}
	
	public static ArrayList<PositionBean> client_position;
}
