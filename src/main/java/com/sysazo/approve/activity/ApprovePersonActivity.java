/*
 * Shows one person's approvals. It reads the approval and user ids from the launching intent and
 * requests that person's approval list for the current status. It fills a name and department
 * header, a status grid and a paged list from the response. Pull-to-refresh reloads the first
 * page. Load-more sends the last item's approveId as a cursor. Picking a status in the grid posts
 * a Handler message whose what value becomes the new status, and the list reloads. approveList is
 * the one list behind the adapter, and every response updates it in place.
 */
package com.sysazo.approve.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sysazo.approve.BaseActivity;
import com.sysazo.approve.adapter.ApprovePersonStatueAdapter;
import com.sysazo.approve.adapter.PersonApproveAdapter;
import com.sysazo.approve.bean.PersonApproveBean;
import com.sysazo.approve.request.BaseRequest;
import com.sysazo.approve.request.PersonApproveListRequest;
import com.sysazo.approve.util.StringUtil;
import com.sysazo.approve.view.NoScrollGridView;
import com.sysazo.approve.view.XSwipeListView;
import com.sysazo.tourstore2.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class ApprovePersonActivity extends BaseActivity implements View.OnClickListener,XSwipeListView.IXListViewListener{

	TextView nameTview=null;
	TextView deptTview=null;
	NoScrollGridView noScrollGridView=null;
	XSwipeListView listView=null;
	
	private ApprovePersonStatueAdapter statueAdapter=null;
	private PersonApproveAdapter listAdapter=null;
	private PersonApproveBean bean=null;
	private List<PersonApproveBean.ApproveItem> approveList=null;
	/**
	 * Filled from intent extras in initData and sent with every request. getStringExtra returns
	 * null when an extra is absent.
	 */
	private String approveId="";
	private String approveCreateUid="";
	private String userName="";
	private boolean loadMoreEnable=false;
	/**
	 * Status id sent with every request. It starts at 1, is replaced only by statueHandler
	 * messages, and is reused by refresh and load-more so paging stays within the chosen status.
	 */
	private int preStatue=1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.approve_person_activity);
		
		// initData must run first: init uses userName as the title, and initUI builds the list
		// adapter on approveList.
		initData();
		init("返回", userName, "");
		
		initUI();
		startRequst(preStatue, "");
	}
	
	@Override
	protected void initData() {
		approveId=getIntent().getStringExtra("approveId");
		userName=getIntent().getStringExtra("userName");
		approveCreateUid=getIntent().getStringExtra("approveCreateUid");
		approveList=new ArrayList<PersonApproveBean.ApproveItem>();
		super.initData();
	}
	
	@Override
	protected void initUI() {
		super.initUI();
		nameTview=(TextView)findViewById(R.id.name_tview);
		deptTview=(TextView)findViewById(R.id.dept_tview);
		noScrollGridView=(NoScrollGridView)findViewById(R.id.gridView);
		listView=(XSwipeListView)findViewById(R.id.listview);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		listView.setXListViewListener(this);
		// The footer stays hidden until the list view itself shows it for load-more.
		listView.hideFootView(true);
		
		// The grid starts with no data and is made visible only after a response with a non-empty
		// hsvList.
		statueAdapter=new ApprovePersonStatueAdapter(this,noScrollGridView, null);
		noScrollGridView.setAdapter(statueAdapter);
		statueAdapter.setHandler(statueHandler);
		
		listAdapter=new PersonApproveAdapter(this,approveList,listView);
		listView.setAdapter(listAdapter);
	}
	
	private void startRequst(int statusId,String approveExecuteId){
		PersonApproveListRequest request=new PersonApproveListRequest(this);
		request.approveId=approveId;
		request.corpNo=cache.getCourID();
		request.userId=cache.getUID();
		request.approveCreateUid=approveCreateUid;
		// The status is sent as a decimal string, so 1 becomes "1".
		request.statusId=statusId+"";
		request.approveExecuteId=approveExecuteId;
		request.setHttpCmdBack(new BaseRequest.HttpCmdBack() {
			@Override
			public void onSuccess(Header[] headers, JSONObject conJsonObject) {
				String json=conJsonObject.toString();
				bean=gson.fromJson(json, PersonApproveBean.class);
				if(bean!=null){
					nameTview.setText(bean.userInfo.userName);
					deptTview.setText(bean.userInfo.deptName);
					if(bean.hsvList!=null&&bean.hsvList.size()>0){
						statueAdapter.onRefresh(bean.hsvList);
						statueAdapter.notifyDataSetChanged();
						noScrollGridView.setVisibility(View.VISIBLE);
					}
					
					// An empty cursor means a first-page reload, so old items are cleared before
					// adding. A cursor appends after the existing items. When the list is empty,
					// both branches just add.
					if(StringUtil.isEmpty(approveExecuteId)&&approveList.size()>0){
						//刷新
						approveList.clear();
						approveList.addAll(bean.list);
					}else{
						//加载更多
						approveList.addAll(bean.list);
					}
					listAdapter.onRefresh(approveList);
					// Only isHasMany == 1 allows the next load-more; any other value makes
					// onLoadMore show the last-page toast instead.
					loadMoreEnable=bean.isHasMany==1;
				}
				
				if(approveList==null||approveList.size()==0){
					Toast.makeText(ApprovePersonActivity.this, "您查看的审批信息不存在!", Toast.LENGTH_LONG).show();
				}
			}
			
			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				
			}
			
			@Override
			public void onFailure(Header[] headers, String errorMsg) {
				Toast.makeText(ApprovePersonActivity.this, errorMsg, Toast.LENGTH_LONG).show();
			}
		});
		request.startRequest();
	}
	
	@Override
	public void onRefresh() {
		startRequst(preStatue, "");
		// The refresh header is closed right after sending, not when the response arrives.
		listView.stopRefresh();
	}
	
	@Override
	public void onLoadMore() {
		if(loadMoreEnable){
			if(approveList.size()>0){
				String approveExecuteId="";
				// The cursor is the last loaded item's approveId. With 20 items loaded, item 19's
				// approveId is sent, and the server's next page is appended after it.
				PersonApproveBean.ApproveItem item=approveList.get(approveList.size()-1);
				approveExecuteId=item.approveId;
				startRequst(preStatue, approveExecuteId);
			}
		}else{
			Toast.makeText(this, "您查看的审批已经是最后一页!", Toast.LENGTH_LONG).show();
		}
		listView.stopLoadMore();
	}
	
	/**切换状态后按新状态重新请求*/
	private Handler statueHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			preStatue=msg.what;
			startRequst(preStatue, "");
		};
	};

}
