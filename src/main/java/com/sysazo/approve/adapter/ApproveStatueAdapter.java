/*
 * Feeds a grid of approval statuses and handles the grid's clicks as a single selection that can
 * be cleared. Each cell shows a name with a status icon on its left, a count badge and a check
 * mark. preSelect tracks the selected index and is seeded from the first flagged bean when the
 * adapter is built with a grid and a list. On each click the flags and preSelect change together,
 * the grid redraws, and an optional Handler gets a Message naming the grid and the selected status
 * id. Callers read the choice through getSelectItem and getSelectName and clear it with
 * resetPreSelect.
 */
package com.sysazo.approve.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysazo.approve.bean.ApproveFilterBean.FilterStatuBean;
import com.sysazo.approve.cache.UserDataCache;
import com.sysazo.approve.util.Loger;
import com.sysazo.approve.view.NoScrollGridView;
import com.sysazo.tourstore2.R;

import java.util.List;

public class ApproveStatueAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	private Context context = null;
	private List<FilterStatuBean> items = null;
	/**
	 * Index of the selected bean, or -1 when none; onItemClick, initPreSelect, resetPreSelect and
	 * setPreSelect write it.
	 */
	private int preSelect = -1;
	private NoScrollGridView noScrollGridView = null;
	private UserDataCache cache = null;
	private Handler handler = null;

	public ApproveStatueAdapter(Context context) {
		super();
		this.context = context;
	}

	public ApproveStatueAdapter(Context context, NoScrollGridView noScrollGridView) {
		super();
		this.context = context;
		noScrollGridView.setOnItemClickListener(this);
	}

	/**
	 * The only constructor that keeps the grid, which onItemClick reads for the Message's arg1
	 * when a handler is set.
	 */
	public ApproveStatueAdapter(Context context, NoScrollGridView noScrollGridView, List<FilterStatuBean> items) {
		super();
		this.context = context;
		noScrollGridView.setOnItemClickListener(this);
		this.items = items;
		cache = new UserDataCache();
		this.noScrollGridView = noScrollGridView;
		initPreSelect();
	}

	public ApproveStatueAdapter(Context context, List<FilterStatuBean> items) {
		super();
		this.context = context;
		this.items = items;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("UseValueOf") 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder itemHolder = null;
		// getCount returns 0 for a null list, so getView runs only when items exists.
		FilterStatuBean bean = items.get(position);

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.approve_statue_item, null);
			itemHolder = new ItemHolder(convertView);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ItemHolder) convertView.getTag();
		}
		itemHolder.nameTview.setText(bean.statusName);
		// INVISIBLE rather than GONE keeps the badge's space, so names stay aligned whether or not
		// a count is shown.
		itemHolder.layout.setVisibility(bean.num!=0 ? View.VISIBLE : View.INVISIBLE);
		itemHolder.countTview.setText(new Integer(bean.num).toString());
		itemHolder.statuImg.setVisibility(bean.isSelect ? View.VISIBLE : View.INVISIBLE);
		// The status icon sits left of the name; for ids without an icon getDrawable returns null
		// and no icon is drawn.
		itemHolder.nameTview.setCompoundDrawablesWithIntrinsicBounds(getDrawable(bean.statusId), null, null, null);
		// Leaves a 10 pixel gap between the icon and the text.
		itemHolder.nameTview.setCompoundDrawablePadding(10);
		return convertView;
	}

	// icon for a status id, null when the id has none
	private Drawable getDrawable(int state) {
		Drawable drawable = null;
		switch (state) {
		case 2:
			drawable = context.getResources().getDrawable(R.drawable.approve_icon_1);
			break;
		case 3:
			drawable = context.getResources().getDrawable(R.drawable.approve_icon_2);
			break;
		case 4:
			drawable = context.getResources().getDrawable(R.drawable.approve_icon_3);
			break;
		case 5:
			drawable = context.getResources().getDrawable(R.drawable.approve_icon_4);
			break;
		case 6:
			drawable = context.getResources().getDrawable(R.drawable.approve_icon_5);
			break;
		case 7:
			drawable = context.getResources().getDrawable(R.drawable.approve_icon_6);
			break;
		default:
			break;
		}
		return drawable;
	}

	void initData() {
	}

	/**
	 * Takes the first flagged bean; if none is flagged, preSelect keeps its current value, which
	 * is -1 right after construction.
	 */
	void initPreSelect() {
		if (items == null || items.size() <= 0) {
			preSelect = -1;
			return;
		}

		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).isSelect) {
				preSelect = i;
				break;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (items == null || items.size() == 0) {
			return;
		}
		Loger.e("onItemClick", " preSelect=" + preSelect + " : position=" + position);
		// A second click on the selected cell clears it; if the cell matches preSelect but its
		// flag is off, the flag is set again.
		if (preSelect == position) {
			if (items.get(preSelect).isSelect) {
				Loger.e("items.get(preSelect).isSelect", items.get(preSelect).isSelect + "");
				items.get(position).isSelect = false;
				preSelect = -1;
			} else {
				items.get(position).isSelect = true;
				Loger.e("items.get(preSelect).isSelect", items.get(preSelect).isSelect + "");
			}
		} else {

			// Otherwise the old cell, if any, is unflagged and the clicked one becomes the single
			// selection. Example: with preSelect 1, a click on 3 sets item 1 false and item 3
			// true, and preSelect becomes 3.
			if (preSelect == -1) {
				items.get(position).isSelect = true;
				preSelect = position;
			} else {
				items.get(preSelect).isSelect = false;
				items.get(position).isSelect = true;
				preSelect = position;
			}
		}

		// Redraws before notifying the handler, so the grid already shows the new state when the
		// message is handled.
		notifyDataSetChanged();
		if (handler != null) {

			Message msg = new Message();
			// arg1 carries the grid's view id so one handler can serve several grids; what is the
			// selected status id, or -1 after a deselect.
			msg.arg1 = noScrollGridView.getId();
			msg.what = getSelectItem();
			handler.sendMessage(msg);
		}

	}

	class ItemHolder {
		public TextView nameTview = null;
		public TextView countTview = null;
		public ImageView statuImg = null;
		public FrameLayout layout = null;

		public ItemHolder(View view) {
			super();
			nameTview = (TextView) view.findViewById(R.id.name_tview);
			countTview = (TextView) view.findViewById(R.id.count_tview);
			statuImg = (ImageView) view.findViewById(R.id.statue_img);
			layout = (FrameLayout) view.findViewById(R.id.frameLayout);
		}
	}

	public int getSelectItem() {
		return preSelect != -1 ? items.get(preSelect).statusId : -1;
	}

	/**
	 * Returns the name of the first bean with a matching status id, or an empty string when none
	 * matches or the list is empty.
	 */
	public String getSelectName(int statuId) {
		if (items != null && items.size() > 0) {
			for (FilterStatuBean bean : items) {
				if (bean.statusId == statuId)
					return bean.statusName;
			}
		}
		return "";
	}

	public void resetPreSelect() {
		if (preSelect != -1) {
			items.get(preSelect).isSelect = false;
			preSelect = -1;
			notifyDataSetChanged();
		}

	}

	/**
	 * Sets only the index and leaves the beans' isSelect flags as they are, so the caller must
	 * keep the two in step for clicks to behave.
	 */
	public void setPreSelect(int position) {
		preSelect = position;
	}

}
