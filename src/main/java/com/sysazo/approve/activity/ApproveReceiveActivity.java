/*
 * Lists the approvals the current user has received, with filtering, paging and links to the add,
 * history, attention and batch screens. onCreate copies corp id, uid and name from the intent into
 * the shared cache, and every list request reads them from there. onStart reloads the first page
 * each time the activity becomes visible, with a loading animation only on the first load or after
 * a filter change. The filter screen returns a FilterParameterBean, where -1 means no constraint
 * and becomes an empty request field. If the intent carries a redNum, a red-point clearing request
 * is also sent.
 */
package com.sysazo.approve.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sysazo.approve.BaseActivity;
import com.sysazo.approve.adapter.MainActivityAdapter;
import com.sysazo.approve.bean.FilterParameterBean;
import com.sysazo.approve.bean.MainBean;
import com.sysazo.approve.request.ReceiveApproveRequest;
import com.sysazo.approve.util.Loger;
import com.sysazo.approve.util.StringUtil;
import com.sysazo.approve.view.XSwipeListView;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.CleanRedPointRequest;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 收到的审批
 * 
 */
public class ApproveReceiveActivity extends BaseActivity implements
		View.OnClickListener, XSwipeListView.IXListViewListener {

	XSwipeListView swipeListView;
	TextView addTview,statisticalTview;
	TextView filterTview;
	private MainActivityAdapter approveListAdapter = null;
	private TextView batchTview = null;
	private MainBean bean = null;
	private FilterParameterBean parameterBean = null;
	private List<MainBean.MainItem> list = null;
	private boolean loadMoreEnable = false;
	private boolean isFirstLoad = true;
	private boolean isFilter = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.approve_receive_activity);
		
		// Must run before any list request, because startRequest builds corpNo and userId from the
		// cache.
		cache.setCourID(getIntent().getStringExtra("courtid"));
		cache.setUID(getIntent().getStringExtra("uid"));
		cache.setName(getIntent().getStringExtra("name"));
		
		swipeListView = (XSwipeListView) findViewById(R.id.approve_listview);
		filterTview = (TextView) findViewById(R.id.approve_filter_tview);
		addTview = (TextView) findViewById(R.id.right_layout_tview);
		statisticalTview = (TextView) findViewById(R.id.statisticalTview);
		
		swipeListView.setRightViewWidth(0);

		// -1 for attention, status and type means unfiltered. startRequest turns each -1 into an
		// empty string.
		parameterBean = new FilterParameterBean(-1, -1, -1);
		list = new ArrayList<MainBean.MainItem>();

		initUI();

		startVersionRequest();
		
		// The red point is cleared only when the redNum extra is present and non-empty.
		if(!StringUtil.isEmpty(getIntent().getStringExtra("redNum"))){
			cleanRedPoint();
		}
	}
	
	private void cleanRedPoint(){
		CleanRedPointRequest request =new CleanRedPointRequest(ApproveReceiveActivity.this);
		request.systemId=getIntent().getStringExtra("id");
		// The uid here comes from UserInfoUtils, not from the cache filled above.
		request.uid=UserInfoUtils.getUser_id()+"";
		request.num = getIntent().getStringExtra("redNum");
		request.sign=getIntent().getStringExtra("sign");
		request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
			
			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				// The flag is set only on success; a failure is ignored.
				IsRefush.redPointRefush = true;
			}
			
			@Override
			public void onFailure(String errString) {
			}
		});
		request.startRequest();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart also runs when returning from any launched screen, so the first page is reloaded
		// each time. The animation is shown only when isFirstLoad is true, and onActivityResult
		// sets it back to true after a filter change.
		if (isFirstLoad) {
			isFirstLoad = false;
			startRequest("", true);
		}else{
			startRequest("", false);
		}
	}

	@Override
	protected void leftClick(View v) {
		super.leftClick(v);
		finish();
	}

	@Override
	protected void initUI() {
		super.initUI();
		filterTview.setOnClickListener(this);
		findViewById(R.id.left_layout).setOnClickListener(this);
		swipeListView.setPullLoadEnable(true);
		swipeListView.setPullRefreshEnable(true);
		swipeListView.hideFootView(true);
		addTview.setOnClickListener(this);
		statisticalTview.setOnClickListener(this);
		
		approveListAdapter = new MainActivityAdapter(this, list, swipeListView);
		swipeListView.setAdapter(approveListAdapter);
		
		batchTview = (TextView) findViewById(R.id.approve_banch_tview);
		batchTview.setOnClickListener(this);
		swipeListView.setXListViewListener(this);
	}

	@Override
	protected void footLeftClick(View v) {
		super.footLeftClick(v);
		Intent intent = new Intent();
		intent.setClass(getBaseContext(), ApproveAttentionActivity.class);
		startActivity(intent);
	}

	@Override
	protected void footRightClick(View v) {
		super.footRightClick(v);
		Intent intent = new Intent();
		intent.setClass(getBaseContext(), ApproveHistoryActivity.class);
		startActivity(intent);
	}

	@Override
	protected void initData() {
		super.initData();
	}

	/**
	 * 请求审批列表, isLoading为true时弹出加载动画
	 * @param approveExecuteId
	 * @param isLoading
	 */
	private void startRequest(String approveExecuteId,boolean isLoading) {
		ReceiveApproveRequest request = new ReceiveApproveRequest(this);
		request.corpNo=cache.getCourID();
		request.userId=cache.getUID();
		request.approveExecuteId=approveExecuteId;
		// Example: attentionId 3 is sent as "3", and attentionId -1 is sent as "".
		request.attentionId = parameterBean.attentionId == -1 ? ""
				: parameterBean.attentionId + "";
		request.statusId = parameterBean.statusId == -1 ? ""
				: parameterBean.statusId + "";
		request.typeId = parameterBean.typeId == -1 ? "" : parameterBean.typeId
				+ "";
		Loger.e("startRequest", gson.toJson(parameterBean));
		request.setHttpCmdBack(new com.sysazo.approve.request.BaseRequest.HttpCmdBack() {
			@Override
			public void onSuccess(Header[] headers, JSONObject conJsonObject) {
				String json = conJsonObject.toString();
				bean = gson.fromJson(json, MainBean.class);
				// Department and user name in the cache are overwritten from every successful
				// response.
				cache.setDeptID(bean.deptId);
				cache.setDeptName(bean.deptName);
				cache.setName(bean.uname);
				
				if(bean != null && bean.list != null){
					loadMoreEnable = bean.isHasMany == 1;
					// An empty cursor with items already loaded replaces the list; otherwise the
					// page is appended. isHasMany == 1 is the only value that keeps load-more
					// enabled.
					if (StringUtil.isEmpty(approveExecuteId) && list.size() > 0) {
						list.clear();
						// 刷新
						list.addAll(bean.list);
					} else {
						// 加载更多
						list.addAll(bean.list);
					}
					approveListAdapter.onRefresh(list);
				}
				if (list == null || list.size() == 0) {
					// The empty-list message differs depending on whether a filter is active.
					String tip = isFilter ? "您所查询的审批信息不存在!" : "您当前还没有审批信息!";
					Toast.makeText(ApproveReceiveActivity.this, tip, Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {

			}

			@Override
			public void onFailure(Header[] headers, String errorMsg) {
				Toast.makeText(ApproveReceiveActivity.this, errorMsg, Toast.LENGTH_LONG)
						.show();
			}
		});
		// The same request is sent either with or without the loading animation.
		if(isLoading){
			request.startRequest();
		}else{
			request.startRequestWithoutAnimation();
		}
	}
	
	/**同上, 但不更新缓存, 也不提示空列表*/
	private void startRequest(String approveExecuteId,boolean isLoading,boolean isRefresh) {
		ReceiveApproveRequest request = new ReceiveApproveRequest(this);
		request.corpNo=cache.getCourID();
		request.userId=cache.getUID();
		request.approveExecuteId=approveExecuteId;
		request.attentionId = parameterBean.attentionId == -1 ? ""
				: parameterBean.attentionId + "";
		request.statusId = parameterBean.statusId == -1 ? ""
				: parameterBean.statusId + "";
		request.typeId = parameterBean.typeId == -1 ? "" : parameterBean.typeId
				+ "";
		request.setHttpCmdBack(new com.sysazo.approve.request.BaseRequest.HttpCmdBack() {
			@Override
			public void onSuccess(Header[] headers, JSONObject conJsonObject) {
				String json = conJsonObject.toString();
				bean = gson.fromJson(json, MainBean.class);

				if(bean != null && bean.list != null){
					loadMoreEnable = bean.isHasMany == 1;
					if (StringUtil.isEmpty(approveExecuteId) && list.size() > 0) {
						list.clear();
						// 刷新
						list.addAll(bean.list);
					} else {
						// 加载更多
						list.addAll(bean.list);
					}
				}
				approveListAdapter.onRefresh(list);
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {

			}

			@Override
			public void onFailure(Header[] headers, String errorMsg) {
				Toast.makeText(ApproveReceiveActivity.this, errorMsg, Toast.LENGTH_LONG)
						.show();
			}
		});
		if(isLoading){
			request.startRequest();
		}else{
			request.startRequestWithoutAnimation();
		}
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first, and then this switch routes by view id.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.left_layout:// 左上角返回
			finish();
			break;
		case R.id.right_layout_tview:// 添加
			Intent intent = new Intent();
			intent.setClass(getBaseContext(), ApproveAddActivity.class);
			startActivity(intent);
			break;
		case R.id.statisticalTview:
			Intent historyIntent = new Intent();
			historyIntent.setClass(getBaseContext(), ApproveHistoryActivity.class);
			// The history screen is opened with the extra isMe set to "0".
			historyIntent.putExtra("isMe", "0");
			startActivity(historyIntent);
			break;
		case R.id.approve_filter_tview:
			Intent filterIntent = new Intent(getBaseContext(), ApproveFilterActivity.class);
			filterIntent.putExtra("parameterBean", parameterBean);
			filterIntent.putExtra("flag", 0);
			// Request code 100 is the only one onActivityResult acts on; flag 0 is passed to the
			// filter screen.
			startActivityForResult(filterIntent, 100);
			break;
		case R.id.approve_banch_tview:
			startActivity(new Intent(getBaseContext(), ApproveBatchActivity.class));
			break;
		default:
		}
	}

	@Override
	public void onRefresh() {
		startRequest("", true);
		// The refresh time is shown with the pattern year年month月day日 and 24-hour time.
		SimpleDateFormat   sdf   =   new   SimpleDateFormat(   "yyyy年MM月dd日 HH:mm:ss");
        String  date   =   sdf.format(new   java.util.Date(System.currentTimeMillis()));
		swipeListView.setRefreshTime(date);
		swipeListView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		if (loadMoreEnable) {
			if (list != null) {
				// The cursor is the last loaded item's approveId, and the next page is appended
				// after it.
				String approveExecuteId = list.get(list.size() - 1).approveId;
				startRequest(approveExecuteId, true);
			}
		} else {
			Toast.makeText(this, "您查看的审批已经是最后一页!", Toast.LENGTH_LONG).show();
		}
		swipeListView.stopLoadMore();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 100 with result code 1 changes the filter; any other result keeps the
		// current parameters.
		if (requestCode == 100 && resultCode == 1) {
			parameterBean = (FilterParameterBean) data
					.getSerializableExtra("parameterBean");
			isFirstLoad=true;	//下次onStart时带加载动画重新请求
			// All three ids at -1 mean no filter, and the default label is shown.
			if (parameterBean.attentionId == -1 && parameterBean.statusId == -1
					&& parameterBean.typeId == -1) {
				filterTview.setText("全部申请（所有）>");
				isFilter = false;
				
			} else {
				isFilter = true;
				// The label is the type name with "审批" appended, unless it already ends with "审批"
				// or contains "全部". A status of "全部" is shown as "所有". Both rewrites happen only
				// when statuName is non-null. Example: typeName T and statuName "全部" give
				// "T审批（所有）>".
				String mark = parameterBean.typeName;
				if (parameterBean.statuName != null) {
					if (!mark.endsWith("审批")) {
						if (!mark.contains("全部")) {
							mark = parameterBean.typeName + "审批";
						}
					}
					if (parameterBean.statuName.equals("全部")) {
						parameterBean.statuName = "所有";
					}
				}
				filterTview.setText(mark + "（" + parameterBean.statuName + "）>");
			}

		}
	}

	private void startVersionRequest(){
	}

	/**
	 * Parses the package versionName as a float, so "2.1" gives 2.1f. If the package is not found,
	 * the value stays 1f.
	 */
	public float getVersion() {
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo;
		float version = 1f;
		try {
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			version = Float.parseFloat(packInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}
}
