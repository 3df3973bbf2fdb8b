/*
 * Lists candidate scores, one row each, and shows the check icon only on the row whose value
 * equals the score passed in. Rows reuse their views through a ViewHolders cached in the tag.
 */
package com.sysazo.tourstore.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysazo.tourstore2.R;

import java.util.List;

public class Diaolog_Adapter extends BaseAdapter {
	Context context; // 上下文
	List<Integer> list; // 可选的分数
	/**
	 * Fixed at construction, with no setter; showing a different selection needs a new adapter.
	 */
	int score;

	public Diaolog_Adapter(Context context, List<Integer> list, int score) {
		this.score = score;
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * ViewHolder思想
	 */
	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		// The Integer is unboxed, so a null entry in the list would throw here.
		final int in = list.get(position);
		View view; // View(层级)
		ViewHolders holder; // 创建内部类对象
		if (convertview == null) {
			view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_diaolo,
					null);// 填充view布局
			// The holder looks up both child views once, in its constructor, for the freshly
			// inflated row.
			holder = new ViewHolders(view); // 创建holder对象
			view.setTag(holder);
		} else {
			view = convertview;// 否则就直接复用
			holder = (ViewHolders) convertview.getTag();
		}
		// Appending "" turns the int into text, for example 5 to "5".
		holder.tv_item_fenshu.setText(in + "");
		// 只有当前分数显示选中图标
		if (in == score) {
			// With list [1, 2, 3] and score 2 only the second row shows the icon; a repeated value
			// would mark every matching row.
			holder.im_icon.setVisibility(View.VISIBLE);
		} else {
			holder.im_icon.setVisibility(View.GONE);
		}

		return view;
	}

	class ViewHolders {
		ImageView im_icon;
		TextView tv_item_fenshu;

		@SuppressLint("CutPasteId")
		public ViewHolders(View view) {
			im_icon = (ImageView) view.findViewById(R.id.im_icon);
			tv_item_fenshu = (TextView) view.findViewById(R.id.tv_item_fenshu);

		}

	}
}
