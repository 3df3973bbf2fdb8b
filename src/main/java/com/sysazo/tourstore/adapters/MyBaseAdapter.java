package com.sysazo.tourstore.adapters;

import android.content.Context;

import com.sysazo.tourstore.util.SimpleBaseAdapter;

import java.util.List;

/**
 * 列表适配器基类：条目布局可按位置给出，其余同 SimpleBaseAdapter
 */
public abstract class MyBaseAdapter<T> extends SimpleBaseAdapter<T> {

	public MyBaseAdapter(Context context, List<T> data) {
		super(context, data);
	}

	public abstract int getItemResource(int pos);

	@Override
	public int getItemResource() {
		return getItemResource(0);
	}
}
