/*
 * Shows a paged list of visit-store records, ten per page, reloading from page 1 on every resume
 * and supporting pull-to-refresh and load-more. Each load goes through getVisitStoreList. Its
 * callback replaces showList for page 1 or appends later pages, then rebuilds the adapter and
 * restores the scroll position. The static page counter is shared by every instance of this class,
 * and responses for a page it no longer holds are ignored.
 */
package com.sysazo.tourstore.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.sysazo.tourstore.adapters.TerminalResearchAdapter;
import com.sysazo.tourstore.bean.TerminalResearchInfo;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.VisitStoreListRequest;
import com.sysazo.tourstore.util.JsonUtils;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.TimeUtil;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.XSwipeListView;
import com.sysazo.tourstore2.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

import roboguice.inject.InjectView;

public class TabFragment_TerminalResearch extends GeneralFragment implements XSwipeListView.IXListViewListener{
	
	private static final long serialVersionUID = 2745488173756627407L;
	
	@InjectView(R.id.xl_list)XSwipeListView mListView;
	private static int page = 0; // 当前页
	private TerminalResearchAdapter adapter;
	private List<TerminalResearchInfo> dataList;
	private List<TerminalResearchInfo> showList;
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
		View view = inflater.inflate(R.layout.tab_1, container, false);
		// Starts with an empty list so onLoadMore can read its size before any response arrives.
		showList = new ArrayList<TerminalResearchInfo>();
		page = 0 ;
		return view ;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including the first, so returning to this tab always resets to
		// page 1.
		initData();
	}
	
	@Override
	protected void initData() {
		page = 1 ;
		lastPosition = 0;
		getVisitStoreList();
	}

	@Override
	protected void setupUI(View view) {
		mListView.setVisibility(View.VISIBLE);
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setRefreshTime(TimeUtil.getXListTime());
		mListView.setFooterDividersEnabled(false);
		mListView.hideFootView(true);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Header rows are subtracted so the adapter gets an index into showList.
				adapter.setSelectedItem(position - mListView.getHeaderViewsCount(), "2");
			}
		});
	}
	
	private void onLoad() {
		getVisitStoreList();
	}
	@Override
	public void onRefresh() {
		page = 1 ;
		lastPosition = 0;
		onLoad();
	}
	@Override
	public void onLoadMore() {
		// lastPosition is set to the current item count, e.g. 10 after the first page, so the
		// rebuilt list scrolls to about where the new items start.
		page ++ ;
		
		lastPosition = showList.size();
		onLoad();
	}
	
	private void getVisitStoreList(){
		VisitStoreListRequest cmd = new VisitStoreListRequest(getActivity());
		cmd.seller_id = UserInfoUtils.getSeller_id()+"";
		cmd.user_id = UserInfoUtils.getUser_id()+"";
		// Fixed page size, sent to the server as a string.
		cmd.limit = "10";
		cmd.page = page+"";
		// Captured to discard responses that arrive after page has changed, such as an old
		// load-more finishing after a refresh.
		final int requestPage = page;
		System.out.println("page -- >  "+page);
		cmd.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				if (requestPage != page) {
					return;
				}
				Loger.e("success", conJsonObject.toString());
				dataList = JsonUtils.getVisitStoreList(conJsonObject);
				// Equal to requestPage here because of the check above.
				if (page == 1) {
					showList = dataList;
                } else {
                	showList.addAll(dataList);
                }
				// A new adapter per response resets the scroll, hence setSelection(lastPosition).
				adapter=new TerminalResearchAdapter(getActivity(), showList);
				mListView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				mListView.stopRefresh();
				mListView.stopLoadMore();
				mListView.setRefreshTime(TimeUtil.getXListTime());
				mListView.setSelection(lastPosition);
				System.out.println("showList.toString()"+showList.toString());
			}
			@Override
			public void onFailure(String errString) {
				// Failures are logged even when they are stale.
				Loger.e("fail", errString);
				if (requestPage != page) {
					return;
				}
				// Rolls back a failed later page so the next load-more requests it again; e.g. a
				// failed page 2 leaves page at 1.
				if (page > 1) {
					page--;
				}
				mListView.stopRefresh();
				mListView.stopLoadMore();
			}
			});
		cmd.startRequestWithoutAnimation();
	}

}
