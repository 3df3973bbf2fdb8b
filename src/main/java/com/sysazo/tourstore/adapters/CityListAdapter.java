/*
 * Shows a two-level list of map records, where groups are top-level records and children are each
 * record's child cities, and turns taps on records with status 0 into messages for a Handler. A
 * tap sets the record's status to 2, posts it as message 3 and redraws. onRefresh(int) later sets
 * the status back to 0 by city id. onRefresh(String) and onRefresh(List) keep a remembered record
 * in the first group slot. updateListView swaps in another list and switches the header labels
 * between full-list and search mode.
 */
package com.sysazo.tourstore.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysazo.tourstore.bean.MapRecordBean;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore2.R;

import java.util.List;

public class CityListAdapter extends BaseExpandableListAdapter implements
		ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

	/**
	 * True when the shown list has the original size, which getGroupView treats as the full list
	 * with two section headers; false means a filtered search list.
	 */
	private boolean flag = true;

	private List<MapRecordBean> items = null;

	private Context context = null;

	private Handler handler = null;

	private MapRecordBean currBean = null;

	/**
	 * Size of the list given at construction; updateListView compares each new list against it to
	 * choose the header mode.
	 */
	private int count;
	
	public CityListAdapter(Context context, List<MapRecordBean> items) {
		this.items = items;
		count = items.size();
		this.context = context;
	}

	/**
	 * Registers this adapter as the list's click listener, but with no handler the click methods
	 * change nothing.
	 */
	public CityListAdapter(ExpandableListView listView, Context context,
			List<MapRecordBean> items) {
		this(context, items);

		if (listView != null) {
			listView.setOnChildClickListener(this);

			listView.setOnGroupClickListener(this);
		}

	}

	public CityListAdapter(ExpandableListView listView, Handler handler,
			Context context, List<MapRecordBean> items) {
		this(context, items);

		if (listView != null) {
			listView.setOnChildClickListener(this);

			listView.setOnGroupClickListener(this);
		}

		this.handler = handler;
	}

	@Override
	public int getGroupCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		if (items != null) {
			MapRecordBean record = items.get(groupPosition);

			if (record.getChildCities() != null) {
				return record.getChildCities().size();
			}
		}

		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return items != null ? items.get(groupPosition) : null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		if (items != null) {
			MapRecordBean record = items.get(groupPosition);

			if (record.getChildCities() != null) {
				return record.getChildCities().get(childPosition);
			}
		}

		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@SuppressLint("NewApi")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Group rows are inflated fresh on every call and convertView is ignored, so header
		// visibility and drawables start from the layout's defaults.
		View view = LayoutInflater.from(context).inflate(
				R.layout.city_list_map_item_header, null);

		ItemHolder itemHolder = new ItemHolder(view);
		view.setTag(itemHolder);

		MapRecordBean mkRecord = items.get(groupPosition);

		// In the full list, group 0 gets the "current city" header and group 1 the "national
		// cities" header; in search mode only group 0 gets a "search results" header.
		if (flag) {
			if (groupPosition == 0) {
				itemHolder.hotCityHeaderTview.setText("当前城市");
				itemHolder.hotCityHeaderTview.setVisibility(View.VISIBLE);
			} else if (groupPosition == 1) {
				itemHolder.hotCityHeaderTview.setText("全国城市");
				itemHolder.hotCityHeaderTview.setVisibility(View.VISIBLE);
			} else {
				itemHolder.hotCityHeaderTview.setVisibility(View.GONE);
			}
		} else {
            if (groupPosition == 0) {
				itemHolder.hotCityHeaderTview.setText("搜索结果");
			} else {
				itemHolder.hotCityHeaderTview.setVisibility(View.GONE);
			}
		}
 
		itemHolder.cityNameTview.setText(mkRecord.getCityName());

		// Type 1 records show no status or size text, only an arrow that follows the expanded
		// state; onGroupClick never sends them, so tapping them only expands or collapses.
		if (mkRecord.getCityType() == 1) {
			itemHolder.citySizeTview.setText("");
			itemHolder.cityStatuTview.setText("");

			Drawable drawable = null;
			if (isExpanded) {
				drawable = context.getResources().getDrawable(
						R.drawable.icon_arrow_up);
			} else {

				drawable = context.getResources().getDrawable(
						R.drawable.icon_arrow_down);
			}

			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			itemHolder.citySizeTview.setCompoundDrawablesRelative(null, null,
					drawable, null);
			itemHolder.citySizeTview.setCompoundDrawablePadding(5);
		} else {
			itemHolder.cityStatuTview.setText(mkRecord.getStatueText());
			itemHolder.citySizeTview.setText(mkRecord.getSizeText());

			Drawable drawable = context.getResources().getDrawable(
					R.drawable.localmap_download_disabled);

			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			itemHolder.citySizeTview.setCompoundDrawablesRelative(null, null,
					drawable, null);
			itemHolder.citySizeTview.setCompoundDrawablePadding(5);
		}
		
		// Any nonzero status dims the row to half opacity; status 0 is the only one the click
		// handlers act on.
		if (mkRecord.getStatue() != 0) {
			view.setAlpha(0.5f);
		} else {
			view.setAlpha(1f);
		}

		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		ItemHolder itemHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.city_list_map_item_item, null);
			itemHolder = new ItemHolder(convertView);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ItemHolder) convertView.getTag();
		}

		MapRecordBean mkRecord = items.get(groupPosition)
				.getChildCities().get(childPosition);

		itemHolder.cityNameTview.setText(mkRecord.getCityName());
		itemHolder.cityStatuTview.setText(mkRecord.getStatueText());
		itemHolder.citySizeTview.setText(mkRecord.getSizeText());

		if (mkRecord.getStatue() != 0) {
			convertView.setAlpha(0.5f);
		} else {
			convertView.setAlpha(1f);
		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {

		MapRecordBean bean = items.get(groupPosition).getChildCities()
				.get(childPosition);

		// Only a record with status 0 is sent, and it is set to 2 first, so a second tap before
		// onRefresh(int) resets it sends nothing more.
		if (bean.getStatue() == 0 && handler != null) {
			bean.setStatue(2);
			Message message = new Message();
			message.obj = bean;
			message.what = 3;
			Loger.e("onItemClick", new Gson().toJson(message.obj));
			handler.sendMessage(message);
			notifyDataSetChanged();
		}

		return false;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		MapRecordBean bean = items.get(groupPosition);

		if (bean.getStatue() == 0
				&& bean.getCityType() != 1 && handler != null) {
			Message message = new Message();
			message.obj = bean;
			message.what = 3;
			bean.setStatue(2);
			handler.sendMessage(message);
			notifyDataSetChanged();
		}

		// Returning false lets the list still expand or collapse the group as usual.
		return false;
	}

	class ItemHolder {
		public TextView hotCityHeaderTview = null;
		public TextView cityNameTview = null;
		public TextView cityStatuTview = null;
		public TextView citySizeTview = null;

		public ItemHolder(View view) {
			hotCityHeaderTview = (TextView) view
					.findViewById(R.id.hot_city_header_tview);
			cityNameTview = (TextView) view.findViewById(R.id.city_name_tview);
			cityStatuTview = (TextView) view
					.findViewById(R.id.city_statu_tview);
			citySizeTview = (TextView) view.findViewById(R.id.city_size_tview);
		}
	}

	/**
	 * A top-level match ends the scan, but child matches do not, so every child with the id is
	 * reset and notifyDataSetChanged runs once per match.
	 */
	public void onRefresh(int cityID) {
		if (items != null && items.size() > 0) {
			for (MapRecordBean item1 : items) {
				if (item1.getCityID() == cityID) {
					item1.setStatue(0);
					notifyDataSetChanged();
					break;
				} else {
					if (item1.getChildCities() != null
							&& item1.getChildCities().size() > 0) {
						for (MapRecordBean item2 : item1.getChildCities()) {
							if (item2.getCityID() == cityID) {
								item2.setStatue(0);
								notifyDataSetChanged();
							}
						}
					}
				}
			}
		}
	}

	/**
	 * The matched record is written over index 0, replacing whatever group was first, and kept in
	 * currBean for onRefresh(List). A top-level match breaks the outer loop and a child match uses
	 * the labelled break, so at most one record moves. If nothing matches, the list is unchanged
	 * but still redrawn.
	 */
	public void onRefresh(String currCity) {
		if (items != null && items.size() > 0) {
			search: for (MapRecordBean item1 : items) {
				if (item1.getCityName().equals(currCity)) {
					currBean = item1;

					items.remove(0);
					items.add(0, currBean);

					break;
				} else {
					if (item1.getChildCities() != null
							&& item1.getChildCities().size() > 0) {
						for (MapRecordBean item2 : item1.getChildCities()) {
							if (item2.getCityName().equals(currCity)) {
								currBean = item2;

								items.remove(0);
								items.add(0, currBean);
								break search;
							}
						}
					}
				}
			}

			notifyDataSetChanged();
		}
	}

	/**
	 * Replaces the data, then puts the record remembered by onRefresh(String) in place of the
	 * first entry; the new list must be non-empty, and before any match currBean is still null.
	 */
	public void onRefresh(List<MapRecordBean> items) {
		this.items = items;

		this.items.remove(0);
		this.items.add(0, currBean);
		notifyDataSetChanged();
	}

	/**
	 * For example, if the adapter was built with 40 records, a new list of 40 shows the full-list
	 * headers, while a search list of 3 shows the "search results" header.
	 */
	public void updateListView(List<MapRecordBean> items) {
		if (items.size() == count) {
			flag = true;
		} else {
			flag = false;
		}
		
		this.items = items;
		notifyDataSetChanged();
	}
}
