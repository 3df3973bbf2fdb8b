/*
 * Shows one store's name, shopkeeper and contact, followed by its visit history list. onCreate
 * takes a tb_StoreInfo from the intent, binds the views in initUI and starts a VisitStoreRequest
 * for that store. The success callback parses the reply into a VisitStoreBean and puts a
 * VisitStoreAdapter over its list into the ListView. onStart refills the header text from the same
 * store record each time the screen becomes visible, which depends on initUI having bound the
 * views in onCreate.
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

/**
 * @ClassName: HistoryRecordActivity
 * @Description: 历史记录界面
 */
public class HistoryRecordActivity extends BaseActivity {
    /**
     * Store record passed in under the extra "tb_StoreInfo"; it supplies both the header text and
     * the server id used in the request.
     */
    private tb_StoreInfo tb_StoreInfo = null;
    private VisitStoreBean visitStoreBean = null;
    TextView storeNameTview;
    TextView shopKeeperTview;
    TextView contectTview;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_record);
        tb_StoreInfo = (tb_StoreInfo) getIntent().getSerializableExtra(
                "tb_StoreInfo");
        initUI();
        startRequest();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart always runs after onCreate, so the text views are already bound here; the header
        // is rewritten on every return to the foreground.
        initData();
    }

    private void startRequest() {
        VisitStoreRequest visitStoreRequest = new VisitStoreRequest(this);
        visitStoreRequest.seller_id = UserInfoUtils.getSeller_id();
        // The request uses the store's server id, not its local record id.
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
                // Logging only; the adapter below is built from visitStoreBean.list either way.
                if (visitStoreBean != null) {
                    Loger.e("visitStoreBean", "visitStoreBean  is  instance");
                } else {
                    Loger.e("visitStoreBean", "visitStoreBean  is  instance");
                }
                Loger.e("StoreDetailActivity", json);

                // The ListView itself is handed to the adapter as well as the rows.
                VisitStoreAdapter visitStoreAdapter = new VisitStoreAdapter(
                        HistoryRecordActivity.this, visitStoreBean.list,
                        listView);
                listView.setAdapter(visitStoreAdapter);
            }

            // A failed request leaves the list empty and shows no message.
            @Override
            public void onFailure(final String errString) {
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
        init("\u5386\u53f2\u8bb0\u5f55", "", true);
    }

}
