package com.sysazo.tourstore.adapters;

import android.content.Context;

import java.util.Arrays;

/**
 * 排序方式列表，选中项高亮
 */
public class SortAdapter extends SelectableNameAdapter<String> {

	public SortAdapter(Context context, String[] data) {
		super(context, Arrays.asList(data));
	}

	@Override
	protected String getName(String item) {
		return item;
	}
}
