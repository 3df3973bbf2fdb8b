/*
 * Shows a paged list of approval history records fetched from the server, filtered by the start
 * time, end time, status and isMe values carried in the launching intent. Every fetch goes through
 * startRequest. An empty approveId asks for the first page and replaces the shown rows. The
 * approveId of the last shown record asks for the next page and appends to the rows. The isHasMany
 * flag in each answer decides whether a pull-up may ask for more.
 */
package com.sysazo.approve.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.sysazo.approve.BaseActivity;
import com.sysazo.approve.adapter.ApproveHistoryListAdapter;
import com.sysazo.approve.bean.ApproveHistoryListBean;
import com.sysazo.approve.bean.ApproveHistoryListBean.HistoryBean;
import com.sysazo.approve.request.ApproveHistoryListRequest;
import com.sysazo.approve.request.BaseRequest.HttpCmdBack;
import com.sysazo.approve.util.StringUtil;
import com.sysazo.approve.view.XSwipeListView;
import com.sysazo.approve.view.XSwipeListView.IXListViewListener;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore2.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class ApproveHistoryListActivity extends BaseActivity implements IXListViewListener {

	XSwipeListView swipeListView;

	private String startTime = "";

	private String endTime = "";

	private String statusId = "";

	private String statusName = "";

	/**
	 * Set from each response's isHasMany. It starts true, so a pull-up is honoured before the
	 * first answer arrives.
	 */
	private boolean loadMoreEnable = true;

	private String isMe = "";

	private ApproveHistoryListBean bean = null;

	/**
	 * Shared with the adapter by reference: initData creates it, initUI hands it to the adapter,
	 * and each response then clears or extends it in place.
	 */
	private List<HistoryBean> list = null;

	private ApproveHistoryListAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.approve_history_activity_list);

		// initData must run before initUI, because initUI passes the list created here to the
		// adapter; in the other order the adapter would receive null.
		initData();

		initUI();

		isMe = getIntent().getStringExtra("isMe");

		// The status name from the intent becomes the screen title.
		init("返回", statusName, "");

		startRequest("");

	}

	@Override
	protected void onStart() {

		super.onStart();

		// When the shared static flag IsRefush.approveRefush is set, each start reloads the first
		// page.
		if (IsRefush.approveRefush) {

			startRequest("");

		}

	}

	protected void initUI() {

		super.initUI();

		swipeListView = (XSwipeListView) findViewById(R.id.approve_listview);

		swipeListView.setPullLoadEnable(true);

		swipeListView.setPullRefreshEnable(true);

		swipeListView.setLoadMoreSwitch(true);

		swipeListView.setXListViewListener(this);

		swipeListView.hideFootView(true);

		adapter = new ApproveHistoryListAdapter(this, list, swipeListView);

		swipeListView.setAdapter(adapter);

	}

	@Override
	protected void initData() {

		super.initData();

		startTime = getIntent().getStringExtra("startTime");

		endTime = getIntent().getStringExtra("endTime");

		statusId = getIntent().getStringExtra("statusId");

		statusName = getIntent().getStringExtra("statusName");

		list = new ArrayList<HistoryBean>();

	}

	/**
	 * 请求框架
	 * 
	 * @param approveId
	 *            审批id
	 */
	private void startRequest(String approveId) {

		ApproveHistoryListRequest request = new ApproveHistoryListRequest(this);

		request.corpNo = cache.getCourID();

		request.userId = cache.getUID();

		request.statusId = statusId;

		request.startTime = startTime;

		request.endTime = endTime;

		// Paging cursor: empty means the first page, otherwise it is the id of the last record
		// already shown.
		request.approveExecuteId = approveId;

		request.isMe = isMe;

		request.setHttpCmdBack(new HttpCmdBack() {

			@Override
			public void onSuccess(Header[] headers, JSONObject conJsonObject) {

				String json = conJsonObject.toString();

				bean = gson.fromJson(json, ApproveHistoryListBean.class);

				if (bean != null && bean.list != null) {

					// Only isHasMany == 1 keeps load-more on; any other value, e.g. 0, turns it
					// off until a later answer turns it back on.
					loadMoreEnable = bean.isHasMany == 1 ? true : false;

					swipeListView.setLoadMoreSwitch(loadMoreEnable);

					// A first-page answer replaces the existing rows. A cursor answer appends. A
					// first page arriving into an empty list also just appends, which there has
					// the same effect.
					if (StringUtil.isEmpty(approveId) && list.size() > 0) {

						list.clear();

						list.addAll(bean.list);

					} else {

						list.addAll(bean.list);

					}

					adapter.onRefresh(list);

				}

				// Also reached when the answer had no list or parsed to null, so the empty-list
				// toast covers those cases too.
				if ((list == null) || (list.size() == 0)) {
					Toast.makeText(ApproveHistoryListActivity.this, "您要查看的审批信息不存在!", Toast.LENGTH_LONG).show();

				}

			}

			@Override
			public void onFailure(Header[] headers, String errorMsg) {

				Toast.makeText(ApproveHistoryListActivity.this, errorMsg, Toast.LENGTH_LONG).show();

			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {

			}

		});

		request.startRequest();

	}

	@Override
	public void onRefresh() {

		// stopRefresh is called as soon as startRequest returns, not from the callback, so the
		// pull indicator closes without waiting for the data.
		startRequest("");

		swipeListView.stopRefresh();

	}

	@Override
	public void onLoadMore() {

		if (loadMoreEnable) {

			if (list != null && list.size() > 0) {

				// The last row's approveId is the cursor; e.g. with 20 rows shown, row 20's id
				// asks for the records that follow it.
				String approveId = list.get(list.size() - 1).approveId;

				startRequest(approveId);

			} else {

				Toast.makeText(ApproveHistoryListActivity.this, "您要查看的审批信息不存在!", Toast.LENGTH_LONG).show();

			}

		} else {

			Toast.makeText(ApproveHistoryListActivity.this, "您查看的审批已经是最后一页!", Toast.LENGTH_LONG).show();

		}

		// The footer is hidden and loading is stopped on every branch, including the two that only
		// show a toast.
		swipeListView.hideFootView(true);

		swipeListView.stopLoadMore();

	}

}
