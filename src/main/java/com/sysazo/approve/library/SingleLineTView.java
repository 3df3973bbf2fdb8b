/*
 * BaseView subclass that only passes the context to its parent constructor.
 */
package com.sysazo.approve.library;

import android.content.Context;

/**
 * 
 * 类名称：SingleLineTView 类描述： 单行文本
 * 
 * 
 */

public class SingleLineTView extends BaseView {

	public SingleLineTView(Context context) {
		super(context);
	}

}
