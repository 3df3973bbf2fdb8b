/*
 * Lists store-visit records showing who visited and when, and opens ScanTourStoreActivity for a
 * tapped row. The constructor registers the adapter as the given ListView's item-click listener,
 * so click positions are resolved against this adapter's list, and that call replaces any listener
 * set on the list before. Each row is inflated anew and filled with the visitor name and creation
 * date.
 */
package com.sysazo.tourstore.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sysazo.tourstore.activity.ScanTourStoreActivity;
import com.sysazo.tourstore.bean.VisitStoreBean.VisitItem;
import com.sysazo.tourstore2.R;

import java.util.List;

public class VisitStoreAdapter extends BaseAdapter implements OnItemClickListener {
	private List<VisitItem> visitItems = null;
	public Context context = null;
	public ListView listView = null;

	public VisitStoreAdapter(Context context, List<VisitItem> visitItems, ListView listView) {
		this.context = context;
		this.visitItems = visitItems;
		this.listView = listView;
		this.listView.setOnItemClickListener(this);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView asks for no rows and getView never indexes
		// a null list.
		return ((visitItems != null) ? visitItems.size() : 0);
	}

	@Override
	public Object getItem(int i) {
		// Returns null rather than failing when the list is null.
		return ((visitItems != null) ? visitItems.get(i) : null);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rootView = null;
		ItemHolder itemHolder = null;
		// 不复用convertView，每次都重新加载布局
		if (null != convertView && false) {
			rootView = convertView;
			itemHolder = (ItemHolder) rootView.getTag();
		} else {
			rootView = LayoutInflater.from(context).inflate(R.layout.visual_store_his_item, null);
			itemHolder = new ItemHolder(rootView);
			rootView.setTag(rootView);
		}
		VisitItem visitItem = visitItems.get(position);
		itemHolder.nameTview.setText(visitItem.username);
		itemHolder.dateTivew.setText(visitItem.createdate);
		return rootView;
	}

	public class ItemHolder {
		public TextView nameTview = null;
		public TextView dateTivew = null;

		public ItemHolder(View rootView) {
			nameTview = (TextView) rootView.findViewById(R.id.name_tview);
			dateTivew = (TextView) rootView.findViewById(R.id.date_tview);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int posi, long colunm) {
		// The clicked position indexes visitItems directly; the record id is sent as text under
		// "tourStoreId", with "offline" false and the visitor's user id as "user_id".
		Intent intent = new Intent();
		intent.putExtra("tourStoreId", String.valueOf(this.visitItems.get(posi).id));
		intent.putExtra("offline", false);
		intent.putExtra("user_id",this.visitItems.get(posi).userid);
		intent.setClass(context, ScanTourStoreActivity.class);
		context.startActivity(intent);
	}
}
