/*
 * Shows a paginated discovery list under a header with the current user's avatar and name, and
 * opens a detail screen for a tapped item. setupUI (from onViewCreated) builds the header and list
 * before initData (from onActivityCreated) loads page 1, so the avatar view exists when initData
 * uses it. Pull-to-refresh reloads page 1 and load-more requests the next page. Both go through
 * getDiscoverList, whose callback replaces or appends to showList and rebuilds the adapter.
 * curPage is static, so its value is shared by every instance of this class.
 */
package com.sysazo.tourstore.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysazo.tourstore.activity.DiscoverDetailActivity;
import com.sysazo.tourstore.activity.ProfileActivity;
import com.sysazo.tourstore.adapters.DiscoverListAdapter;
import com.sysazo.tourstore.bean.DiscoverItemInfo;
import com.sysazo.tourstore.bean.PageInfo;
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
import org.json.JSONException;
import org.json.JSONObject;

import roboguice.inject.InjectView;

public class TabFragment3 extends GeneralFragment implements XListView.IXListViewListener,View.OnClickListener{
	
	private static final long serialVersionUID = -5414509898255260671L;
	/**
	 * Reset to 0 when the view is inflated, and loading starts from 1; responses are checked
	 * against it so stale results can be dropped.
	 */
	private static int curPage = 0; // 当前页
	
	@InjectView(R.id.ll_nav_left)LinearLayout ll_nav_left;
	@InjectView(R.id.ll_nav_right)LinearLayout ll_nav_right;
	@InjectView(R.id.tv_nav_title)TextView tv_nav_title;
	@InjectView(R.id.tv_nav_left)TextView tv_left;
	@InjectView(R.id.tv_nav_right)TextView tv_right;
	@InjectView(R.id.ll_comment)LinearLayout ll_comment;
	@InjectView(R.id.lv_comment)XListView lv_comment;
	@InjectView(R.id.tv_comment)TextView tv_comment;
	@InjectView(R.id.mark_view)ImageView markView;
	
	private CircularImage iv_user_pic;
	private TextView tv_user_name;
	
	private DiscoverListAdapter adapter;
	private boolean isModifyUserPic = false;
	
	private FragmentActivity instance;
	private List<DiscoverItemInfo> dataList;
	private List<DiscoverItemInfo> showList;
	
	private PageInfo pageInfo;
	/**
	 * XList的最后滑动位置
	 */
	private int lastPosition = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setupUI(view);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup  container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tab_3, container, false);
		curPage = 0;
		return view ;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}
	
	/**
	 * Clearing the flag before reloading keeps the next resume from reloading again.
	 */
	@Override
	public void onResume() {
		super.onResume();
		//从ProfileActivity回来，判断是否已经修改头像
		if (UserInfoUtils.isModifyUserPic()) {
			UserInfoUtils.setModifyUserPic(false);
			initData();
		}
	}
	
	

	/**
	 * Refreshes the header avatar and restarts paging at page 1, with the loading dialog on and
	 * the scroll reset to the top.
	 */
	@Override
	protected void initData() {
		MyUtils.showUserMask(getActivity(), UserInfoUtils.getUser_head(), iv_user_pic, true);
		curPage = 1 ;
		lastPosition = 0;
		getData(true);
	}

	@Override
	protected void setupUI(View view) {
		ll_comment.setVisibility(View.GONE);
		
		// The left nav button is shown and the right one is hidden because its title is empty.
		initView("发现","",true);
		// Must be set before any request or click, since both the request and the detail Intent
		// use it as their Context.
		instance = getActivity() ;
		addMyTourStoreListHeader(view);
		lv_comment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// Header rows occupy the first positions, so with one header a tap at position 3
				// maps to showList index 2; taps on the header give a negative index and are
				// ignored.
				int realPosition = position-lv_comment.getHeaderViewsCount();
				if ( realPosition>=0){
					Intent intent = new Intent();
					intent.putExtra("tourStoreId", showList.get(realPosition).getId());
					intent.putExtra("userId", showList.get(realPosition).getCreateuid());
					intent.setClass(instance, DiscoverDetailActivity.class);
					startActivity(intent);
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

	@Override
	public void onRefresh() {
		curPage = 1;
		lastPosition = 0;
		getData(true);
	}

	/**
	 * Requests the following page without a dialog and remembers the first visible row so the
	 * rebuilt list can scroll back to it.
	 */
	@Override
	public void onLoadMore() {
		curPage++;
   		lastPosition = lv_comment.getFirstVisiblePosition();
		getData(false);
	}
	
	/**
	 * Every load passes through here; dialogSwitch is true for the initial load and refresh, and
	 * false for load-more.
	 */
	public void getData(boolean dialogSwitch){
		getDiscoverList(dialogSwitch);
	}

	private void getDiscoverList(boolean dialogSwitch) {
		DiscoveryRequest discoveryRequest = new DiscoveryRequest(instance);
		discoveryRequest.seller_id = UserInfoUtils.getSeller_id()+"";
		discoveryRequest.page = curPage+"";
		// Captured so the callbacks can tell whether curPage moved on while this request was in
		// flight. If a refresh sets curPage to 1 while page 3 is pending, the page 3 response is
		// dropped.
		final int requestPage = curPage;
		discoveryRequest.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
			@Override
			public void onOkSuccess(Header[] headers,JSONObject conJsonObject) {
				if (requestPage != curPage) {
					return;
				}
				dataList = JsonUtils.getDiscoverItemList(conJsonObject);
				Gson gson = new Gson();
				try {
					// If "pages" is missing or malformed, pageInfo keeps its previous value.
					JSONObject json2 = conJsonObject.getJSONObject("pages");
					pageInfo = gson.fromJson(json2.toString(), PageInfo.class);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// A null parse result leaves showList as it was; page 1 replaces it and later
				// pages append to it.
				if (dataList != null) {
					if (requestPage == 1) {
						showList = dataList;
	                } else {
	                	showList.addAll(dataList);
	                }
				}
				// Load-more is re-enabled each time and turned off once the shown count equals the
				// server total, e.g. count "25" with 25 items shown.
				lv_comment.setLoadMoreSwitch(true);
				int curItems = showList == null ? 0 : showList.size();
				if(pageInfo != null && curItems == Integer.parseInt(pageInfo.getCount())){
					lv_comment.setLoadMoreSwitch(false);
				}
				// 更新
				if(showList!=null&&showList.size()>0){
					// The adapter is rebuilt on every response, which resets the scroll, so
					// setSelection(lastPosition) below puts the user back where they were.
					adapter = new DiscoverListAdapter(instance, showList);
					lv_comment.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					lv_comment.stopRefresh();
					lv_comment.stopLoadMore();
					lv_comment.setRefreshTime(TimeUtil.getXListTime());
					lv_comment.setSelection(lastPosition);
					lv_comment.setVisibility(View.VISIBLE);
					markView.setVisibility(View.GONE);
				} else{
					// An empty result shows markView in place of the list.
					lv_comment.setVisibility(View.GONE);
					markView.setVisibility(View.VISIBLE);
				}
				lv_comment.hideFootView(true);
			}

			@Override
			public void onFailure(String errString) {
				if (requestPage != curPage) {
					return;
				}
				lv_comment.stopRefresh();
				lv_comment.stopLoadMore();
				// A failed later page rolls curPage back so the next load-more retries it: failing
				// page 3 leaves curPage at 2, and the next load-more asks for 3 again.
				if (requestPage > 1) {
					curPage--;
				}
				// Items already shown stay visible after a failure; markView appears only when
				// nothing is loaded.
				if (showList == null || showList.isEmpty()) {
					lv_comment.setVisibility(View.GONE);
					markView.setVisibility(View.VISIBLE);
				}
			}
		});
		discoveryRequest.defaultDialogSwitch = dialogSwitch;
		discoveryRequest.startRequestWithoutAnimation();
		
	}
	
	/**
	 * Sets the nav title and shows the right button only for a non-empty title; both nav areas
	 * route taps to onClick.
	 */
	private void initView(String navTitle, String rightButtonTitle, boolean showLeft){
		tv_left.setVisibility((showLeft?View.VISIBLE:View.GONE));
		if (StringUtil.isEmpty(rightButtonTitle)) {
			tv_right.setVisibility(View.GONE);
		} else {
			tv_right.setVisibility(View.VISIBLE);
			tv_right.setText(rightButtonTitle);
		}
		tv_nav_title.setText(navTitle);
		ll_nav_left.setOnClickListener(this);
		ll_nav_right.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		// ll_nav_right has no case here, so taps on it do nothing.
		switch (v.getId()) {
		case R.id.iv_user_pic:
			startActivity(new Intent(instance,ProfileActivity.class));
			break;
		case R.id.ll_nav_left:
			// The left nav button finishes the hosting activity.
			instance.finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * The header is inflated without a parent and added to the list, which shifts item positions
	 * by the header count.
	 */
	private void addMyTourStoreListHeader(View view) {
		View header = LayoutInflater.from(getActivity()).inflate(R.layout.list_header_tour_store, null);
		iv_user_pic = (CircularImage) header.findViewById(R.id.iv_user_pic);
		iv_user_pic.setOnClickListener(this);
		tv_user_name = (TextView) header.findViewById(R.id.tv_user_name);
		lv_comment.addHeaderView(header);
		
		tv_user_name.setText(UserInfoUtils.getUser_name());
		MyUtils.showUserMask(getActivity(), UserInfoUtils.getUser_head(), iv_user_pic, true);
		// Clearing the flag keeps onResume from reloading right after the header already shows the
		// current avatar.
		UserInfoUtils.setModifyUserPic(false);
	}

}
