/*
 * Fragment base giving subclasses an empty-string constant and empty initUI and initData hooks to
 * override.
 */
package com.sysazo.approve;

import android.app.Fragment;

public class BaseFragment extends Fragment{
	
	/**
	 * 空 String
	 */
	protected final String EMPTY = "";
	
	/**
	 * 初始化UI
	 */
	protected void initUI(){
		
	}
	/**
	 * 初始化数据
	 */
	protected void initData(){
		
	}
	
}
