/*
 * Shows a paged history of per-day counts for the current user and seller, fetched by getdata
 * through a GetVisitedStoresPerDayCount request and parsed with Gson into
 * VisitedStores_PerDayCount. Results are merged into the one shared mDateAndCount_List, whose
 * index 0 is a synthetic summary row flagged as parent once a load finishes; day rows follow it
 * and the inner adapter draws them as bars scaled against the maximum count. Pull-to-refresh
 * resets mCurrentPage to 1 and rebuilds the list, and load-more advances the page and appends.
 * Tapping a day row opens ChartDetailsForDataActivity for that date.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysazo.tourstore.activity.ChartDetailsForDataActivity;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.VisitedStores_DateAndCount;
import com.sysazo.tourstore.bean.VisitedStores_DateAndCountAndSoOn;
import com.sysazo.tourstore.bean.VisitedStores_PerDayCount;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.GetVisitedStoresPerDayCount;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.XListView;
import com.sysazo.tourstore2.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONObject;

public class VisitedStoresHistroyDataActivity extends BaseShotImageActivity {
	private ImageView mLeftOfTitle;
	private TextView mBettwenOfTitle, mRightOfTitle;
	private XListView mVisitedStoresDataHistroy_ListView;
	/**
	 * Latest parsed response; only its list and totals are copied into mDateAndCount_List, and it
	 * is replaced on every successful load.
	 */
	private VisitedStores_PerDayCount mVisitedStores_PerDayCount;
	/**
	 * Accumulated rows shown by the list; the same instance is handed to the adapter and changed
	 * in place by every load path.
	 */
	private VisitedStores_DateAndCountAndSoOn mDateAndCount_List;
	private VisitedStoresHistroyData_ListViewAdapter mVisitedStoresDataHistroy_ListViewAdapter;
	private GetVisitedStoresPerDayCount mGetVisitedStoresPerDayCount;
	/**
	 * Loading dialog created by getdata after the request starts and cancelled by the request
	 * callbacks.
	 */
	private Dialog mDialog;
	/**
	 * Pages are 1-based; mPerPageNum is both the request limit and the threshold that detects the
	 * last page.
	 */
	private int mCurrentPage = 1, mPerPageNum = 10;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_visitedstoreshistroydata);
		mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
		// The sign extra selects the title: KFBF gets a fixed customer-visit label, and any other
		// value, including a missing one, uses the current mode name from UserInfoUtils.
		if ("KFBF".equals(getIntent().getStringExtra("sign"))) {
			mBettwenOfTitle.setText("累计客户拜访");
		}else{
			mBettwenOfTitle.setText("累计" + UserInfoUtils.getCurrent_Mode_name());
		}
		mRightOfTitle.setVisibility(View.INVISIBLE);
		mVisitedStoresDataHistroy_ListView = (XListView) findViewById(R.id.visitedstoresHistroydataActivity_xlistview);
		mVisitedStoresDataHistroy_ListView.setPullRefreshEnable(true);
		mVisitedStoresDataHistroy_ListView.setPullLoadEnable(true);
		// The list object is created empty before the adapter so that getCount works before the
		// first response arrives.
		mDateAndCount_List= new VisitedStores_DateAndCountAndSoOn();
		mVisitedStoresDataHistroy_ListViewAdapter = new VisitedStoresHistroyData_ListViewAdapter(
				this, mDateAndCount_List);
		mVisitedStoresDataHistroy_ListView
				.setAdapter(mVisitedStoresDataHistroy_ListViewAdapter);
		getdata();
		mLeftOfTitle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				VisitedStoresHistroyDataActivity.this.finish();
			}
		});
		// 给侧滑刷新赋予侦听器
		mVisitedStoresDataHistroy_ListView
				.setXListViewListener(new XListView.IXListViewListener() {
					@Override
					public void onRefresh() {
						// Refresh restarts at page 1 and re-enables load-more, which an earlier
						// short page may have turned off; a successful page 1 clears the old rows
						// before adding new ones.
						mCurrentPage = 1;
						mVisitedStoresDataHistroy_ListView
								.setPullLoadEnable(true);
						getdata();
						// The request is asynchronous, so the pull indicator is stopped at once
						// while the loading dialog covers the wait.
						mVisitedStoresDataHistroy_ListView.stopRefresh();
					}

					@Override
					public void onLoadMore() {
						// Advancing before getdata means the request asks for the next page.
						mCurrentPage++;
						getdata();
						mVisitedStoresDataHistroy_ListView.stopLoadMore();
					}
				});

		mVisitedStoresDataHistroy_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItemId returns the adapter position, so id 0 is the summary row, which has no
				// date and opens nothing; other ids index mDateAndCount_List directly.
				if (id != 0){
					String str_date = mDateAndCount_List.getList().get((int) id).getDate();
					Intent intent = new Intent(VisitedStoresHistroyDataActivity.this, ChartDetailsForDataActivity.class);
					intent.putExtra("date", str_date);
					intent.putExtra("seller_id", String.valueOf(UserInfoUtils.getSeller_id()));
					intent.putExtra("id", String.valueOf(UserInfoUtils.getUser_id()));
					// modelId follows the same rule as getdata, with a nonzero modelId extra
					// winning over the current mode id, so the detail screen queries the same
					// model as this list.
					intent.putExtra("modelId", getIntent().getIntExtra("modelId", 0) != 0 ? String.valueOf(getIntent().getIntExtra("modelId", 0)) : "" + UserInfoUtils.getCurrent_Mode_Id());
					intent.putExtra("sign", getIntent().getStringExtra("sign"));
					startActivity(intent);
				}
			}
		});
	}
	/**
	 * Adapter over the shared list object: rows flagged as parent render the summary layout with
	 * the total count, and all other rows render a date plus a horizontal bar.
	 */
	private class VisitedStoresHistroyData_ListViewAdapter extends BaseAdapter{
		private VisitedStores_DateAndCountAndSoOn mVisitedStores_DateAndCountAndSoOn;
		private Context context;
		public VisitedStoresHistroyData_ListViewAdapter(Context context,VisitedStores_DateAndCountAndSoOn mVisitedStores_DateAndCountAndSoOn ){
			this.context = context;
			this.mVisitedStores_DateAndCountAndSoOn = mVisitedStores_DateAndCountAndSoOn;
		}
		/**
		 * Callers pass the same instance the adapter already holds, so notifyDataSetChanged
		 * afterwards is what actually redraws the rows.
		 */
		public void updateData (VisitedStores_DateAndCountAndSoOn mVisitedStores_DateAndCountAndSoOn){
			this.mVisitedStores_DateAndCountAndSoOn = mVisitedStores_DateAndCountAndSoOn;
		}
		@Override
		public int getCount() {
			return mVisitedStores_DateAndCountAndSoOn.getList().size();
		}

		@Override
		public Object getItem(int position) {
			return mVisitedStores_DateAndCountAndSoOn.getList().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is always replaced by a fresh inflation, so a recycled view of the other
			// row type is never reused with the wrong holder.
			if(mVisitedStores_DateAndCountAndSoOn.getList().get(position).isParent()){
				TopItemHolder mTopItemHolder = new TopItemHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.visitedstoreshistroydata_topitemholder, null);
				mTopItemHolder.totalOfVisitedStores = (TextView) convertView.findViewById(R.id.visitedstoreshistroydata_topitemholder_tv);
				mTopItemHolder.name_type = (TextView) convertView.findViewById(R.id.name_type);
				convertView.setTag(mTopItemHolder);
				if ("KFBF".equals(getIntent().getStringExtra("sign"))) {
					mTopItemHolder.name_type.setText("累计客户拜访（次）");
				}else{
					mTopItemHolder.name_type.setText("累计" + UserInfoUtils.getCurrent_Mode_name() + "（次）");
				}
				// Shows the overall count from the response, not a sum of the loaded rows.
				mTopItemHolder.totalOfVisitedStores.setText(String.valueOf(mVisitedStores_DateAndCountAndSoOn.getCount()));
				
			}else{
				ElseItemHolder mElseItemHolder = new ElseItemHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.visitedstoreshistroydata_elseitemholder, null);
				mElseItemHolder.relativeLayout = (LinearLayout) convertView.findViewById(R.id.visitedstoreshistroydata_elseitemholderbg);
				mElseItemHolder.relativeLayout_ll = (LinearLayout) convertView.findViewById(R.id.visitedstoreshistroydata_elseitemholderright_ll);
				mElseItemHolder.dateTextView = (TextView) convertView.findViewById(R.id.visitedstoreshistroydata_elseitemholderleft);
				mElseItemHolder.countTextView = (TextView) convertView.findViewById(R.id.visitedstoreshistroydata_elseitemholderright_tv);
				convertView.setTag(mElseItemHolder);
				mElseItemHolder.dateTextView.setText(mVisitedStores_DateAndCountAndSoOn.getList().get(position).getDate());
				mElseItemHolder.countTextView.setText(String.valueOf(mVisitedStores_DateAndCountAndSoOn.getList().get(position).getCount()));
				// The weight sum is the largest daily count and the bar's weight is this day's
				// count, so with max 20 and count 5 the bar gets weight 5 of 20.
				mElseItemHolder.relativeLayout.setWeightSum(mVisitedStores_DateAndCountAndSoOn.getMax());
				LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.MATCH_PARENT, mVisitedStores_DateAndCountAndSoOn.getList().get(position).getCount());
				mElseItemHolder.relativeLayout_ll.setLayoutParams(par);
				// Position 1 is the first day row after the summary row and is highlighted orange;
				// later rows are grey.
				if (position == 1) {
					mElseItemHolder.dateTextView
							.setBackgroundResource(R.color.orange);
					mElseItemHolder.relativeLayout_ll
							.setBackgroundResource(R.color.orange);
				} else {
					mElseItemHolder.dateTextView
							.setBackgroundResource(R.color.grey);
					mElseItemHolder.relativeLayout_ll
							.setBackgroundResource(R.color.grey);
				}
			}
			return convertView;
		}
		private class TopItemHolder{
			public  TextView totalOfVisitedStores;
			public  TextView name_type;
		}
		private class ElseItemHolder{
			public  TextView dateTextView,countTextView;
			public LinearLayout relativeLayout, relativeLayout_ll;
		}
	}
	/**
	 * Fetches page mCurrentPage into mDateAndCount_List, or, with no network, resets the list to
	 * only the summary row with zero totals.
	 */
	private void getdata(){
		if (MyUtils.isNetworkAvailable(this)) {
			mGetVisitedStoresPerDayCount = new GetVisitedStoresPerDayCount(this);
			mGetVisitedStoresPerDayCount.mUser_id = UserInfoUtils.getUser_id();
			mGetVisitedStoresPerDayCount.mSellerId = UserInfoUtils.getSeller_id();
			mGetVisitedStoresPerDayCount.mLimit = mPerPageNum;
			mGetVisitedStoresPerDayCount.mPage = mCurrentPage;
			// A nonzero modelId extra takes precedence; 0, which is also the default when the
			// extra is absent, falls back to the current mode id.
			mGetVisitedStoresPerDayCount.realize_model_id = getIntent().getIntExtra("modelId", 0) != 0 ? String.valueOf(getIntent().getIntExtra("modelId", 0)) : "" + UserInfoUtils.getCurrent_Mode_Id();
			mGetVisitedStoresPerDayCount.model_sign = getIntent().getStringExtra("sign");
			mGetVisitedStoresPerDayCount.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
				
				@Override
				public void onOkSuccess(
						Header[] headers, JSONObject conJsonObject) {
					Gson gson = new Gson();
					mVisitedStores_PerDayCount = gson.fromJson(conJsonObject.toString(),
							VisitedStores_PerDayCount.class);
					// Page 1 rebuilds from scratch with a fresh summary row at index 0; later
					// pages only append, so the summary row and earlier days stay in place.
					if (mCurrentPage == 1) {
						mDateAndCount_List.getList().clear();
						final VisitedStores_DateAndCount ls_object = new VisitedStores_DateAndCount("", 0);
						ls_object.setParent(true);
						mDateAndCount_List.getList().add(ls_object);
						mDateAndCount_List.getList().addAll(mVisitedStores_PerDayCount.getList());
					} else {
						mDateAndCount_List.getList().addAll(mVisitedStores_PerDayCount.getList());
					}
					// Max, total count and page count are taken from the latest response each
					// time.
					mDateAndCount_List.setMax(mVisitedStores_PerDayCount.getMax());
					mDateAndCount_List.setCount(mVisitedStores_PerDayCount.getCount());
					mDateAndCount_List.setCountPage(mVisitedStores_PerDayCount.getPages().getCountPag());
					mVisitedStoresDataHistroy_ListViewAdapter.updateData(mDateAndCount_List);
					mVisitedStoresDataHistroy_ListViewAdapter.notifyDataSetChanged();
					mVisitedStoresDataHistroy_ListView.setPullRefreshEnable(true);
					// A short page marks the end: with mPerPageNum 10, receiving 7 rows turns
					// load-more off, while receiving 10 keeps it on even if the next page is
					// empty.
					if (mVisitedStores_PerDayCount.getList().size() < mPerPageNum) {
						mVisitedStoresDataHistroy_ListView.setPullLoadEnable(false);
					} else {
						mVisitedStoresDataHistroy_ListView.setPullLoadEnable(true);
					}
					mVisitedStoresDataHistroy_ListView.getmTimeTextView().setText(
							"最近更新:"
									+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
											.format(new Date(System
													.currentTimeMillis())));
					// The dialog was made non-cancelable while loading, so it is made cancelable
					// again before being cancelled.
					mDialog.setCancelable(true);
					mDialog.cancel();
				}
				
				@Override
				public void onFailure(String errString) {
					// Failure discards all loaded rows, not just the failed page, leaving only a
					// zeroed summary row.
					mDateAndCount_List.getList().clear();
					final VisitedStores_DateAndCount ls_object = new VisitedStores_DateAndCount("", 0);
					ls_object.setParent(true);
					mDateAndCount_List.getList().add(ls_object);
					mDateAndCount_List.setMax(0);
					mDateAndCount_List.setCount(0);
					mDateAndCount_List.setCountPage(0);
					mVisitedStoresDataHistroy_ListViewAdapter.updateData(mDateAndCount_List);
					mVisitedStoresDataHistroy_ListViewAdapter.notifyDataSetChanged();
					mVisitedStoresDataHistroy_ListView.getmTimeTextView().setText(
							"请确保网络畅通的情况下再更新数据");
					mVisitedStoresDataHistroy_ListView.setPullRefreshEnable(true);
					// Load-more is turned off so paging cannot continue from the empty state,
					// while refresh stays on to retry from page 1.
					mVisitedStoresDataHistroy_ListView.setPullLoadEnable(false);
					try {
						mDialog.setCancelable(true);
						mDialog.cancel();
						ToastUtils.show(VisitedStoresHistroyDataActivity.this, "请检查网络连接");
					} catch (Exception e) {
					}
				}
			});
			mGetVisitedStoresPerDayCount.startRequestWithoutAnimation();
			try {
				// Any exception while creating the dialog is swallowed so the request still
				// proceeds.
				mDialog = new DialogUtils(this).showSquareLoadingDialog("正在获取信息");
				mDialog.setCancelable(false);
			} catch (Exception e) {
			}
			// Both gestures stay off while the request is in flight so a second load cannot
			// overlap; each callback turns refresh back on.
			mVisitedStoresDataHistroy_ListView.setPullRefreshEnable(false);
			mVisitedStoresDataHistroy_ListView.setPullLoadEnable(false);
		} else {
			// The offline path mirrors onFailure but starts no request and shows no dialog.
			mDateAndCount_List.getList().clear();
			final VisitedStores_DateAndCount ls_object = new VisitedStores_DateAndCount("", 0);
			ls_object.setParent(true);
			mDateAndCount_List.getList().add(ls_object);
			mDateAndCount_List.setMax(0);
			mDateAndCount_List.setCount(0);
			mDateAndCount_List.setCountPage(0);
			mVisitedStoresDataHistroy_ListViewAdapter.updateData(mDateAndCount_List);
			mVisitedStoresDataHistroy_ListViewAdapter.notifyDataSetChanged();
			mVisitedStoresDataHistroy_ListView.getmTimeTextView().setText(
					"请确保网络畅通的情况下再更新数据");
			mVisitedStoresDataHistroy_ListView.setPullLoadEnable(false);
			try {
				ToastUtils.show(VisitedStoresHistroyDataActivity.this, "请检查网络连接");
			} catch (Exception e) {
			}
		}
	}
}
