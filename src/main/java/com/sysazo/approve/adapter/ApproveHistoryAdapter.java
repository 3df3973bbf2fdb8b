/*
 * Lists approval history groups, one row per entry showing its status name followed by its count
 * in parentheses. The list can be given at construction or swapped later through setRefresh, which
 * also redraws the view; a null list shows no rows.
 */
package com.sysazo.approve.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sysazo.approve.bean.ApproveHistoryBean;
import com.sysazo.tourstore2.R;

import java.util.List;

public class ApproveHistoryAdapter extends BaseAdapter {

	private List<ApproveHistoryBean.HistoryBean> listBeans = null;
	private Context context = null;
	private ListView listView = null;

	public ApproveHistoryAdapter(Context context) {
		this.context = context;
	}

	public ApproveHistoryAdapter(Context context, ListView listView) {
		this.context = context;
		this.listView = listView;
	}

	public ApproveHistoryAdapter(Context context, List<ApproveHistoryBean.HistoryBean> listBeans) {
		this.context = context;
		this.listBeans = listBeans;
	}

	public ApproveHistoryAdapter(Context context, List<ApproveHistoryBean.HistoryBean> listBeans, ListView listView) {
		this.context = context;
		this.listBeans = listBeans;
		this.listView = listView;
	}

	@Override
	public int getCount() {
		return listBeans != null ? listBeans.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return listBeans != null ? listBeans.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A fresh row is inflated on each call and convertView is not reused.
		View view = LinearLayout.inflate(context, R.layout.approve_history_activity_header, null);
		TextView headTview = (TextView)view.findViewById(R.id.header_tview);
		ApproveHistoryBean.HistoryBean bean = listBeans.get(position);
		
		// E.g. statusName "Done" with num 3 shows "Done(3)".
		headTview.setText(bean.statusName+"("+bean.num+")");
		
		return view;
	}

	public void setRefresh(List<ApproveHistoryBean.HistoryBean> listBeans) {
		// Replaces the list reference; notifyDataSetChanged then makes the attached ListView query
		// getCount and getView again.
		this.listBeans = listBeans;
		notifyDataSetChanged();
	}
}
