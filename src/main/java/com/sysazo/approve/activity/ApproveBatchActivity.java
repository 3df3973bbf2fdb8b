/*
 * Lists pending approvals so the user can handle several at once: items are picked in the adapter,
 * then either approved together or transferred to a person chosen on a contact screen. Paging
 * works by cursor: an empty approveExecuteId replaces the list, and the last item's approveId
 * appends the next page. The adapter reports the number of picked items through the handler, which
 * rewrites the title to show that count. After a batch action succeeds, the count is reset to zero
 * and the first page is reloaded. The filter screen and the contact screen return their results
 * through onActivityResult under request codes 100 and 101.
 */
package com.sysazo.approve.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sysazo.approve.BaseActivity;
import com.sysazo.approve.adapter.ApproveBatchAdapter;
import com.sysazo.approve.bean.FilterParameterBean;
import com.sysazo.approve.bean.MainBean;
import com.sysazo.approve.request.ApproveBatchRequest;
import com.sysazo.approve.request.ApproveHandleRequest;
import com.sysazo.approve.request.BaseRequest;
import com.sysazo.approve.util.Loger;
import com.sysazo.approve.util.StringUtil;
import com.sysazo.approve.view.XSwipeListView;
import com.sysazo.tourstore2.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class ApproveBatchActivity extends BaseActivity implements
		View.OnClickListener, XSwipeListView.IXListViewListener {
	private ApproveBatchAdapter approveListAdapter = null;
	private MainBean bean = null;
	private FilterParameterBean parameterBean = null;
	private List<MainBean.MainItem> list = null;
	private boolean loadMoreEnable = false;
	/**
	 * Makes onStart load only on the first start; later reloads come from refresh, load-more or a
	 * finished batch action.
	 */
	private boolean isFirstLoad = true;
	/**
	 * msg.what carries the number of picked items: a message with what = 3 sets the title to
	 * "已选3个" and keeps the "全选" button.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			init("返回", "已选" + msg.what + "个", "全选");
		}
	};
	XSwipeListView swipeListView;
	TextView filterTview;
	Button tranBtn, agreeBtn;
	LinearLayout footLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.approve_batch_activity);
		init("返回", "已选0个", "全选");
		TextView tView = (TextView) findViewById(R.id.center_layout_tview);
		// Starting filter values; they are passed to the filter screen and replaced by what it
		// returns under code 100.
		parameterBean = new FilterParameterBean(-1, -1, -1);
		list = new ArrayList<MainBean.MainItem>();
		initUI();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (isFirstLoad) {
			isFirstLoad = false;
			startRequest("", true);
		}

	}

	@Override
	protected void initUI() {
		super.initUI();
		filterTview = (TextView) findViewById(R.id.approve_filter_tview);
		swipeListView = (XSwipeListView) findViewById(R.id.approve_listview);
		tranBtn = (Button) findViewById(R.id.Tran_btn);
		agreeBtn = (Button) findViewById(R.id.agree_btn);
		footLayout=(LinearLayout) findViewById(R.id.footer_layout);
		filterTview.setOnClickListener(this);
		tranBtn.setOnClickListener(this);
		agreeBtn.setOnClickListener(this);

		swipeListView.setPullLoadEnable(true);
		swipeListView.setPullRefreshEnable(true);
		swipeListView.setLoadMoreSwitch(true);
		approveListAdapter = new ApproveBatchAdapter(this, list, swipeListView);
		approveListAdapter.setHandler(handler);
		swipeListView.setAdapter(approveListAdapter);
		swipeListView.setXListViewListener(this);
		swipeListView.hideFootView(true);
	}

	@Override
	protected void rightClick(View v) {
		super.rightClick(v);
		// The right title button selects every item through the adapter.
		approveListAdapter.selectAll();
	}

	// 获取批量处理
	private void startRequest(final String approveExecuteId,
			final boolean isLoading) {
		ApproveBatchRequest request = new ApproveBatchRequest(this);
		request.corpNo = cache.getCourID();
		request.userId = cache.getUID();
		request.approveExecuteId = approveExecuteId;

		request.setHttpCmdBack(new BaseRequest.HttpCmdBack() {

			@Override
			public void onSuccess(Header[] headers, JSONObject conJsonObject) {

				String json = conJsonObject.toString();
				bean = gson.fromJson(json, MainBean.class);

				if (bean != null && bean.list != null) {
					// Updated only when the response has a list, so a response without one leaves
					// the previous load-more state in place.
					loadMoreEnable = (bean.isHasMany == 1);
					if (StringUtil.isEmpty(approveExecuteId) && list.size() > 0) {
						list.clear();
						list.addAll(bean.list);

					} else {
						list.addAll(bean.list);

					}

					if (list.size() == 0) {

						Toast.makeText(ApproveBatchActivity.this,
								"您当前还没有待审批信息!", Toast.LENGTH_LONG).show();
						// Hides the footer holding the agree and transfer buttons when there is
						// nothing to act on.
						footLayout.setVisibility(View.GONE);
					}else {
						footLayout.setVisibility(View.VISIBLE);
					}
					approveListAdapter.onRefresh(list);
					Loger.e("startRequest", "ok");
				}

			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
			}

			@Override
			public void onFailure(Header[] headers, String errorMsg) {
				Toast.makeText(ApproveBatchActivity.this, errorMsg, Toast.LENGTH_LONG)
						.show();

			}
		});

		// isLoading picks startRequest or startRequestWithoutAnimation. The reload after a batch
		// action passes false.
		if (isLoading) {
			request.startRequest();
		} else {
			request.startRequestWithoutAnimation();
		}

	}

	/**
	 * 多项审批接口
	 * 
	 * @param approveIds
	 *            审批ID串[xx1,xx2]
	 * @param approveExecuteId
	 *            被转让者
	 * @param statusId
	 *            操作状态
	 * @param userId
	 */
	private void setApproved(final String approveIds,
			final String approveExecuteId, final String statusId,
			final String userId) {
		ApproveHandleRequest request = new ApproveHandleRequest(this);
		// Batch mode sends an empty single approveId and puts the ids in approveIds, as a
		// bracketed list such as [xx1,xx2].
		request.approveId = "";
		request.approveIds = approveIds;
		// Holds the person chosen for a transfer; it is empty when agreeing.
		request.approveUserId = approveExecuteId;
		request.content = "";
		request.statusId = statusId;
		// The acting user is read from the cache.
		request.userId = cache.getUID();
		request.setHttpCmdBack(new BaseRequest.HttpCmdBack() {

			@Override
			public void onSuccess(Header[] headers, JSONObject conJsonObject) {
				Toast.makeText(ApproveBatchActivity.this, "审批操作成功",
						Toast.LENGTH_LONG).show();
				// what = 0 resets the title to "已选0个" once the handled items are gone.
				handler.sendEmptyMessage(0);
				// onRefresh reloads the first page with animation and updates the refresh time;
				// the next line sends another first-page request without animation.
				onRefresh();
				startRequest("", false);

			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
			}

			@Override
			public void onFailure(Header[] headers, String errorMsg) {

				Toast.makeText(ApproveBatchActivity.this, errorMsg, Toast.LENGTH_LONG)
						.show();
			}
		});

		request.startRequest();

	}

	@Override
	public void onRefresh() {
		startRequest("", true);
		String time = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss")
				.format(System.currentTimeMillis());
		swipeListView.setRefreshTime(time);
		swipeListView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		if (loadMoreEnable) {
			if (list != null) {

				// The last loaded item's approveId is the cursor for the next page, which is
				// appended.
				String aId = list.get(list.size() - 1).approveId;
				startRequest(aId, true);
				Loger.e("fuck", "onLoadMore");
			}
		} else {
			Toast.makeText(this, "亲，已经是最后一页了!", Toast.LENGTH_LONG).show();

		}
		// Load-more is stopped and the footer hidden at once, before the response arrives.
		swipeListView.stopLoadMore();
		swipeListView.hideFootView(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode 1 marks a confirmed result; other result codes leave the current state as it
		// is.
		if (requestCode == 100 && resultCode == 1) {

			parameterBean = (FilterParameterBean) data
					.getSerializableExtra("parameterBean");

		} else if (requestCode == 101 && resultCode == 1) {
			// "uid" is the id of the person picked on the contact screen; a null or empty value
			// means no one was chosen.
			String transID = data.getStringExtra("uid");
			if (transID != null && !transID.isEmpty()) {
				String ids = approveListAdapter.getIdsList();
				Loger.e("onActivityResult", transID + " : " + ids);
				// "[]" is what the adapter returns when no item is picked.
				if (ids != null && !ids.equals("[]")) {

					// Status "5" is sent for a transfer and "6" for agreeing.
					setApproved(ids, transID, "5",
							cache.getUID());

				} else {
					Toast.makeText(ApproveBatchActivity.this, "您还没有选择任何审批!", Toast.LENGTH_LONG)
							.show();
				}
			} else {
				Toast.makeText(ApproveBatchActivity.this, "您还没有选择审批人!", Toast.LENGTH_LONG)
						.show();
			}
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Read once before the switch and used by both the agree case and the transfer case.
		String ids = approveListAdapter.getIdsList();
		switch (v.getId()) {
		case R.id.approve_filter_tview:
			Intent intent = new Intent();
			intent.setClass(ApproveBatchActivity.this,
					ApproveFilterActivity.class);

			intent.putExtra("parameterBean", parameterBean);

			// The filter result comes back in onActivityResult under code 100.
			startActivityForResult(intent, 100);
			break;

		case R.id.agree_btn:// 同意
			if (ids.isEmpty() || ids.equals("[]")) {
				Toast.makeText(ApproveBatchActivity.this, "您还未选择任何审批!",
						Toast.LENGTH_LONG).show();
			} else {
				setApproved(ids, "", "6", cache.getUID());
			}

			break;
		case R.id.Tran_btn:// 转让
			if (ids.isEmpty() || ids.equals("[]")) {
				Toast.makeText(ApproveBatchActivity.this, "您还未选择任何审批!",
						Toast.LENGTH_LONG).show();
			} else {
				Intent contactIntent = new Intent();
				contactIntent.setClass(ApproveBatchActivity.this,
						ApproveContanctActivity.class);
				// The picked person comes back under code 101, where the transfer request is sent.
				startActivityForResult(contactIntent, 101);
			}

			break;

		default:
			break;
		}

	}

}
