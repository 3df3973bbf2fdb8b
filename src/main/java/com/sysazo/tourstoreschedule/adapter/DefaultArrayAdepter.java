package com.sysazo.tourstoreschedule.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.sysazo.tourstore2.R;

import java.util.List;

/**
 * 单行文字的列表
 */
public class DefaultArrayAdepter extends ArrayAdapter<String> {

	public DefaultArrayAdepter(Context context, List<String> list) {
		super(context, R.layout.schedule_choose_sign_item, list);
	}
}
