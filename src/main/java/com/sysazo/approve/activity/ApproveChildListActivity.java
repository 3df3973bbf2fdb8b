/*
 * Sets up a pull-to-refresh list of approval history entries backed by ApproveHistoryListAdapter,
 * with paging and automatic loading switched on; it fetches no data itself. onCreate only sets the
 * layout. initData creates the backing list and initUI hands that list to the adapter, so initData
 * has to run before initUI, or the adapter receives null.
 */
package com.sysazo.approve.activity;

import android.os.Bundle;

import com.sysazo.approve.BaseActivity;
import com.sysazo.approve.adapter.ApproveHistoryListAdapter;
import com.sysazo.approve.bean.ApproveHistoryListBean;
import com.sysazo.approve.view.XSwipeListView;
import com.sysazo.tourstore2.R;

import java.util.ArrayList;
import java.util.List;

public class ApproveChildListActivity extends BaseActivity {
	XSwipeListView swipeListView;
	private ApproveHistoryListBean bean = null;
	private List<ApproveHistoryListBean.HistoryBean> list = null;
	private ApproveHistoryListAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.approve_type_list_activity);
		
		
	}

	@Override
	protected void initUI() {
		super.initUI();
		swipeListView=(XSwipeListView) findViewById(R.id.approve_listview);
		swipeListView.setPullLoadEnable(true);
		swipeListView.setPullRefreshEnable(true);
		swipeListView.setLoadMoreSwitch(true);// 支持自动加载
		swipeListView.hideFootView(true);
		adapter=new ApproveHistoryListAdapter(this, list, swipeListView);
		swipeListView.setAdapter(adapter);
	}

	@Override
	protected void initData() {
		super.initData();
		list=new ArrayList<ApproveHistoryListBean.HistoryBean>();
	}

}
