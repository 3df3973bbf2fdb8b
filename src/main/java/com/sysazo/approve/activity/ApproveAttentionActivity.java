/*
 * Shows the user's followed approvals in a pull-to-refresh list whose items are fetched page by
 * page from the server. Starting the screen and pulling to refresh send an empty id, and the
 * result replaces the list. Load-more sends the approveId of the last item, and the result is
 * appended. loadMoreEnable is set by each response and read by onLoadMore, and after each response
 * the adapter gets the whole accumulated list.
 */
package com.sysazo.approve.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.sysazo.approve.BaseActivity;
import com.sysazo.approve.adapter.ApproveAttentionAdapter;
import com.sysazo.approve.bean.ApproveMyListBean;
import com.sysazo.approve.request.ApproveMyAttentionRequest;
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

/**
 * 我的关注界面
 */
public class ApproveAttentionActivity extends BaseActivity implements
		XSwipeListView.IXListViewListener {
	XSwipeListView listView = null;
	private ApproveAttentionAdapter adapter = null;
	/**
	 * True only when the last successful response had isHasMany equal to 1; it decides whether
	 * onLoadMore sends a request or shows the last-page toast.
	 */
	private boolean loadMoreEnable = false;
	/**
	 * Holds every page fetched so far; it is created in onCreate before initUI and handed to the
	 * adapter after each response.
	 */
	private List<ApproveMyListBean.MainItem> list = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.approve_attention_activity);
		init("返回", "我的关注","");
		list = new ArrayList<ApproveMyListBean.MainItem>();
		initUI();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so returning to this screen reloads the first page.
		startRequest("");
	}

	@Override
	protected void initUI() {
		super.initUI();
		listView = (XSwipeListView) findViewById(R.id.approve_listview);
		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.hideFootView(true);
		adapter = new ApproveAttentionAdapter(this,listView);
		listView.setAdapter(adapter);

	}

	// 获取我的关注列表
	private void startRequest(final String attentionId) {
		ApproveMyAttentionRequest request = new ApproveMyAttentionRequest(this);
		request.corpNo = cache.getCourID();
		request.userId = cache.getUID();
		// An empty id asks for the first page; a non-empty one asks for the items after that
		// approval.
		request.attentionId = attentionId;
		request.setHttpCmdBack(new BaseRequest.HttpCmdBack() {

			@Override
			public void onSuccess(Header[] headers, JSONObject conJsonObject) {

				String json = conJsonObject.toString();
				ApproveMyListBean bean = gson.fromJson(json,
						ApproveMyListBean.class);

				loadMoreEnable = (bean.isHasMany == 1);
				if (bean != null && bean.list != null) {

					// A first-page response replaces the current items. When the list is already
					// empty, the else branch gives the same result by just adding.
					if (StringUtil.isEmpty(attentionId) && list.size() > 0) {
						list.clear();
						list.addAll(bean.list);

					} else {
						list.addAll(bean.list);

					}

					if (list.size() == 0) {

						Toast.makeText(ApproveAttentionActivity.this, "您还没有关注的审批!",
								Toast.LENGTH_LONG).show();

					}
					// Pull-to-load is switched on or off again after each response, following
					// isHasMany.
					listView.setPullLoadEnable(loadMoreEnable);
					adapter.onRefresh(list);

				} else {

					Toast.makeText(ApproveAttentionActivity.this, "您还没有关注的审批!",
							Toast.LENGTH_LONG).show();
				}

				Loger.e("startRequest", "ok");

			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {

			}

			@Override
			public void onFailure(Header[] headers, String errorMsg) {

				Toast.makeText(ApproveAttentionActivity.this.getApplicationContext(),
						errorMsg, Toast.LENGTH_LONG).show();
			}
		});

		request.startRequest();
	}

	@Override
	protected void leftClick(View v) {
		super.leftClick(v);
		finish();
	}

	@Override
	protected void footRightClick(View v) {
		super.footRightClick(v);
	}

	@Override
	public void onRefresh() {
		startRequest("");
		String time = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss")
				.format(System.currentTimeMillis());
		listView.setRefreshTime(time);
		// Refresh is stopped right after the asynchronous request is sent, not when its response
		// arrives.
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		if (loadMoreEnable) {
			if (list != null) {
				// Uses the last loaded item as the cursor: with items A, B and C loaded, C's
				// approveId is sent and the returned items are appended after C.
				String aId = list.get(list.size() - 1).approveId;
				startRequest(aId);
			}
		} else {
			Toast.makeText(getApplicationContext(), "亲，已经是最后一页!", Toast.LENGTH_LONG)
					.show();
		}
		// The footer is hidden and load-more stopped at once, without waiting for the response.
		listView.hideFootView(true);
		listView.stopLoadMore();
	}
}
