package com.sysazo.tourstore.bean;

import android.view.View;

import java.util.ArrayList;

/**
 * 保存视图，以做destroy
 */
public class NavigationView {

	/**
	 * A static list of Views keeps them, and their contexts, alive until it is cleared.
	 */
	public static ArrayList<View> views;
	
}
