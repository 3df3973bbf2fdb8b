/*
 * Lists index characters, one row per CharBean, and highlights the entry marked as current. The
 * character order comes from a string-array resource. Both RefreshView methods map a character or
 * position into that order, clear the previously marked bean, mark the new one and redraw. The
 * beans must therefore be listed in the same order as the array.
 */
package com.sysazo.tourstore.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysazo.tourstore.bean.CharBean;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore2.R;

import java.util.Arrays;
import java.util.List;

public class CharListAdapter extends BaseAdapter {

	private Context context = null;
	private List<CharBean> charBeans = null;
	private TextView preTextView = null;
	private int index = -1;

	/**
	 * Position of the highlighted bean, or -1 before any has been marked; RefreshView reads it to
	 * unmark the old entry.
	 */
	private int preIndex = -1;

	private List chars = null;

	private int charsLength = 0;

	public boolean isSearch = false;

	public CharListAdapter(Context context, List<CharBean> charBeans) {
		super();
		this.context = context;
		this.charBeans = charBeans;
		chars = Arrays.asList(context.getResources().getStringArray(
				R.array.chars));
		charsLength = chars.size();
	}

	@Override
	public int getCount() {
		return charBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return charBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CharBean charBean = charBeans.get(position);
		// A new row is inflated on every call and convertView is ignored, so a row never carries
		// the highlight color of another item.
		View view = LayoutInflater.from(context).inflate(R.layout.char_item,
				null);
		TextView tView = (TextView) view.findViewById(R.id.char_tview);
		tView.setText(charBean.charStr);
		view.setTag(charBean.charStr);
		if (charBean.isIndex) {
			 tView.setTextColor(context.getResources().getColor(R.color.search_part_font_color));
		}
		return view;
	}

	public void RefreshView(String indexChar) {
		int charIndex = chars.indexOf(indexChar);
		// The old mark is cleared only for a known character; an unknown one gives -1 from indexOf
		// and leaves the current highlight in place. For example, passing the array's third entry
		// gives charIndex 2, which unmarks preIndex and marks bean 2.
		if (preIndex != -1 && charIndex >= 0)
			charBeans.get(preIndex).isIndex = false;
		if (charIndex >= 0 && charIndex < charsLength) {
			charBeans.get(charIndex).isIndex = true;
			preIndex = charIndex;
		}
		Loger.e("index", "preIndex: " + preIndex + " charIndex: " + charIndex);
		notifyDataSetChanged();
	}

	public void RefreshView(int charIndex) {
		if (preIndex != -1 && charIndex >= 0)
			charBeans.get(preIndex).isIndex = false;
		if (charIndex >= 0 && charIndex < charsLength) {
			charBeans.get(charIndex).isIndex = true;
			preIndex = charIndex;
		}
		Loger.e("index", "preIndex: " + preIndex + " charIndex: " + charIndex);
		notifyDataSetChanged();
	}

}
