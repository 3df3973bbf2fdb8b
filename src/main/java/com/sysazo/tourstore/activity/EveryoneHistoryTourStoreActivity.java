/*
 * Shows one user's store-visit records as a paged pull-to-refresh list, using the seller, user,
 * name and avatar passed in the launching intent. initUI reads those extras, sets the title, adds
 * a list header with the user's name and avatar, and wires the list. initData, onRefresh and
 * onLoadMore set curPage and lastPosition, then all go through getDiscoverList. Each response
 * replaces (page 1) or extends the shared showList, rebuilds the adapter, and turns load-more off
 * once fewer rows arrived than the pages asked for. Tapping a row opens DiscoverDetailActivity for
 * that record.
 */
package com.sysazo.tourstore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sysazo.tourstore.adapters.EveryoneHistoryTourStoreListAdapter;
import com.sysazo.tourstore.bean.DiscoverItemInfo;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.DiscoveryRequest;
import com.sysazo.tourstore.util.JsonUtils;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.TimeUtil;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore.views.XListView;
import com.sysazo.tourstore2.R;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class EveryoneHistoryTourStoreActivity extends BaseActivity  implements XListView.IXListViewListener, View.OnClickListener {
	TextView tv_nav_title, tv_left, tv_right;
	LinearLayout ll_nav_left, ll_nav_right;
	XListView lv_comment;
	private CircularImage iv_user_pic;
	private TextView tv_user_name,tv_visitStore_totals;
	/**
	 * First visible row when load-more was triggered, restored after the adapter is rebuilt; 0 for
	 * a fresh load or refresh.
	 */
	private int lastPosition = 0;
	/**
	 * dataList holds only the latest page; showList is the accumulated list that backs the adapter
	 * and row clicks.
	 */
	private List<DiscoverItemInfo> dataList, showList;
	/**
	 * Kept per instance; initUI sets it to 0 and initData to 1
	 * before the first request.
	 */
	private int curPage = 0;
	public static int totalCount = 0;
	/**
	 * Page size used for the end check: pages 1..curPage should hold curPage * limit rows when
	 * more remain.
	 */
	public static int limit = 10;
	private EveryoneHistoryTourStoreListAdapter adapter;
	private EveryoneHistoryTourStoreActivity instance;
	private String sellerId = "";
	private String userId = "";
	private String userName = "";
	private String headStr = "";
	ImageView markView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_everyone_history_store);
		initUI();
		initData();
		
	}
	
	@Override
	protected void initData() {
		curPage = 1;
		lastPosition = 0;
		getData(true);
	}
	
	@Override
	public void onRefresh() {
		curPage = 1;
		lastPosition = 0;
		getData(true);
	}

	@Override
	public void onLoadMore() {
		curPage++;
		// Taken before the request so the success path can scroll back here after recreating the
		// adapter.
		lastPosition = lv_comment.getFirstVisiblePosition();
		getData(false);
	}
	
	public void getData(boolean dialogSwitch) {
		getDiscoverList(dialogSwitch);
	}

	// 分页请求该用户的巡店记录
		private void getDiscoverList(boolean dialogSwitch) {
			DiscoveryRequest discoveryRequest = new DiscoveryRequest(instance);
			discoveryRequest.seller_id = sellerId;
			discoveryRequest.user_id = userId;
			discoveryRequest.page = curPage + "";
			// Lets both callbacks drop a response for a page that is no longer current, for
			// example an old load-more answered after a pull refresh reset curPage to 1.
			final int requestPage = curPage;

			discoveryRequest.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
				// 查询成功时的回调方法
				@Override
				public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
					if (requestPage != curPage) {
						return;
					}
					dataList = JsonUtils.getDiscoverItemList(conJsonObject);
					// A null parse result leaves showList as it was, so a bad page neither clears
					// nor extends the list.
					if (dataList != null) {
						if (curPage == 1) {
							showList = dataList;
						} else {
							showList.addAll(dataList);
						}
					}
					lv_comment.setLoadMoreSwitch(true);
					// Load-more is re-enabled, then switched off when the pages so far came back
					// short: on page 2 with 15 rows, 15 < 2 * 10, so the end toast shows and
					// load-more stops.
					if (showList != null && showList.size() < curPage * limit) {
						lv_comment.setLoadMoreSwitch(false);
						Toast.makeText(instance, "已经到底啦!", Toast.LENGTH_SHORT).show();
					}

					if (showList != null && showList.size() > 0) {
						// A new adapter is created on every response, which is why the selection
						// is restored to lastPosition afterwards.
						adapter = new EveryoneHistoryTourStoreListAdapter(instance, showList);
						lv_comment.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						lv_comment.stopRefresh();
						lv_comment.stopLoadMore();
						lv_comment.setRefreshTime(TimeUtil.getXListTime());
						lv_comment.setSelection(lastPosition);
						lv_comment.setVisibility(View.VISIBLE);
						markView.setVisibility(View.GONE);
					} else {
						lv_comment.setVisibility(View.GONE);
						markView.setVisibility(View.VISIBLE);
					}
					lv_comment.hideFootView(true);
				}

				// 查询失败时的回调方法
				@Override
				public void onFailure(String errString) {
					if (requestPage != curPage) {
						return;
					}
					lv_comment.stopRefresh();
					lv_comment.stopLoadMore();
					// Undoes onLoadMore's increment so the next load-more requests the same page
					// again; page 1 stays 1.
					if (curPage > 1) {
						curPage--;
					}
					if (showList == null || showList.isEmpty()) {
						lv_comment.setVisibility(View.GONE);
						markView.setVisibility(View.VISIBLE);
					}
				}

			});
			// True for the first load and pull refresh, false for load-more.
			discoveryRequest.defaultDialogSwitch = dialogSwitch;
			discoveryRequest.startRequestWithoutAnimation();
		}
		
		/**
		 * The left nav item is shown or hidden by isLeftSwitch and the right one only when
		 * rightTitle is non-empty; both containers report to onClick, which acts only on the left
		 * one.
		 */
		private void initView(String title, String rightTitle, boolean isLeftSwitch) {
			if (!isLeftSwitch) {
				tv_left.setVisibility(View.GONE);
			} else {
				tv_left.setVisibility(View.VISIBLE);
			}

			if (StringUtil.isEmpty(rightTitle)) {
				tv_right.setVisibility(View.GONE);
			} else {
				tv_right.setVisibility(View.VISIBLE);
				tv_right.setText(rightTitle);
			}

			tv_nav_title.setText(title);
			ll_nav_left.setOnClickListener(this);
			ll_nav_right.setOnClickListener(this);
		}
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_nav_left:
				instance.finish();
				break;

			default:
				break;
			}
		}
		
		private void addTourStoreListHeader() {
			View header = LayoutInflater.from(instance).inflate(R.layout.list_header_tour_store, null);

			iv_user_pic = (CircularImage) header.findViewById(R.id.iv_user_pic);
			tv_user_name = (TextView) header.findViewById(R.id.tv_user_name);
			tv_visitStore_totals = (TextView) header.findViewById(R.id.tv_visitStore_totals);

			// Added before any adapter is set; row clicks subtract getHeaderViewsCount to map back
			// into showList.
			lv_comment.addHeaderView(header);

			tv_user_name.setText(userName);
			MyUtils.showUserMask(instance, headStr, iv_user_pic, true);
			UserInfoUtils.setModifyUserPic(false);
		}
		
	@Override
	protected void initUI() {
		curPage = 0;
		instance = this;
		lv_comment = (XListView) findViewById(R.id.lv_comment);
		tv_nav_title = (TextView) findViewById(R.id.tv_nav_title);
		tv_left = (TextView) findViewById(R.id.tv_nav_left);
		tv_right = (TextView) findViewById(R.id.tv_nav_right);
		ll_nav_left = (LinearLayout) findViewById(R.id.ll_nav_left);
		ll_nav_right = (LinearLayout) findViewById(R.id.ll_nav_right);

		markView = (ImageView) findViewById(R.id.mark_view);

		// Missing or empty extras are normalised to "" before being used in requests and the
		// header.
		sellerId = getIntent().getStringExtra("sellerId");
		sellerId = StringUtil.isEmpty(sellerId) ? "" : sellerId;
		
		userId = getIntent().getStringExtra("userId");
		userId = StringUtil.isEmpty(userId) ? "" : userId;
		
		userName = getIntent().getStringExtra("userName");
		userName = StringUtil.isEmpty(userName) ? "" : userName;
		
		headStr = getIntent().getStringExtra("head");
		headStr = StringUtil.isEmpty(headStr) ? "" : headStr;
		
		
		initView(userName, "" , true);

		addTourStoreListHeader();
		lv_comment.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Positions include the header, so a tap on it goes negative and is ignored; with
				// one header, position 3 maps to showList index 2.
				position -= lv_comment.getHeaderViewsCount();
				if (position >= 0) {
					Intent intent = new Intent();
					intent.putExtra("tourStoreId", showList.get(position).getId());
					intent.putExtra("userId", showList.get(position).getCreateuid());
					intent.setClass(instance, DiscoverDetailActivity.class);
					instance.startActivity(intent);
				}
			}
		});

		lv_comment.setVisibility(View.VISIBLE);
		lv_comment.setPullRefreshEnable(true);
		lv_comment.setPullLoadEnable(true);
		lv_comment.setXListViewListener(this);
		lv_comment.setRefreshTime(TimeUtil.getXListTime());
		lv_comment.setFooterDividersEnabled(false);
		lv_comment.hideFootView(true);
	}
	
}
