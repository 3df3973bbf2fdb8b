/*
 * One static list of LinearLayout views, null until assigned; any view held in it stays reachable
 * until it is removed.
 */
package com.sysazo.tourstore.bean;

import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * 保存视图，以做destroy
 */
public class NavigationView {

	public static ArrayList<LinearLayout> views;
	
}
