/*
 * Shows one store's name, owner and contact, plus its visit history list. The store record comes
 * from the "tb_StoreInfo" intent extra. onCreate binds the views, sets up the base nav bar, and
 * then sends a VisitStoreRequest with the seller id and the store's server id. On success the
 * response JSON is parsed with Gson into a VisitStoreBean, whose list feeds a VisitStoreAdapter;
 * on failure nothing changes. onStart refreshes the header text on every start.
 */
package com.sysazo.tourstore.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysazo.tourstore.adapters.VisitStoreAdapter;
import com.sysazo.tourstore.bean.VisitStoreBean;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.VisitStoreRequest;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_StoreInfo;

import org.apache.http.Header;
import org.json.JSONObject;

public class CommentActivity extends BaseActivity {
	TextView storeNameTview; // 门店名称
	TextView shopKeeperTview; // 老板
	TextView contectTview; // 联系方式
	ListView listView;
	private tb_StoreInfo tb_StoreInfo = null; // 通过页面传递，而不是重新查询
	private VisitStoreBean visitStoreBean = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comments);
		tb_StoreInfo = (tb_StoreInfo) getIntent().getSerializableExtra(
				"tb_StoreInfo");

		// initUI must run before onStart, because initData writes to the views it finds. Calling
		// init with an empty right title hides the right button and keeps the left one, which
		// finishes this screen.
		initUI();
		startRequest();
	}

	@Override
	protected void onStart() {
		super.onStart();
		initData();
	}

	private void startRequest() {
		final VisitStoreRequest visitStoreRequest = new VisitStoreRequest(this);
		visitStoreRequest.seller_id = UserInfoUtils.getSeller_id();
		// The store id sent is the record's server id, read from the extra, so the extra must be
		// present before startRequest runs.
		visitStoreRequest.store_id = tb_StoreInfo.getServer_id();
		Loger.e("startRequest", visitStoreRequest.seller_id + "  "
				+ visitStoreRequest.store_id);
		visitStoreRequest.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers,
					JSONObject conJsonObject) {
				String json = conJsonObject.toString();
				Gson gson = new Gson();
				visitStoreBean = gson.fromJson(json, VisitStoreBean.class);
				if (visitStoreBean != null) {
					Loger.e("visitStoreBean", "visitStoreBean  is  instance");
				} else {
					Loger.e("visitStoreBean", "visitStoreBean  is  instance");
				}
				Loger.e("StoreDetailActivity", json);
				VisitStoreAdapter visitStoreAdapter = new VisitStoreAdapter(
						CommentActivity.this, visitStoreBean.list, listView);
				listView.setAdapter(visitStoreAdapter);
			}

			@Override
			public void onFailure(String errString) {
			}
		});
		visitStoreRequest.startRequest();
	}

	@Override
	protected void initData() {
		storeNameTview.setText(tb_StoreInfo.getName());
		shopKeeperTview.setText(tb_StoreInfo.getShopkeeper());
		contectTview.setText(tb_StoreInfo.getContact());

	}

	@Override
	protected void initUI() {
		storeNameTview = (TextView) findViewById(R.id.store_name_tview);
		shopKeeperTview = (TextView) findViewById(R.id.shopkeeper_tview);
		contectTview = (TextView) findViewById(R.id.contect_tview);
		listView = (ListView) findViewById(R.id.listview);
		init("历史记录", "", true);
	}

}
