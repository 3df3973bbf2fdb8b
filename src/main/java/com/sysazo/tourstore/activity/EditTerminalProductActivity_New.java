/*
 * Shows one store visit's header and its list of competitive product analysis entries, loaded from
 * the server, and lets the user add, open, select and delete entries. onCreate reads the "from",
 * "tourStoreInfo" and "visitStoreInfo" extras, then initUI fills the header and wires the
 * listeners. onResume calls initData on every return to the screen, which may start location and
 * always reloads the list. The flag isEdit, dataList, the adapter, toDeleteList and toDeleteCounts
 * are shared by the click handlers, the title-bar toggle and the request callbacks. A delete sends
 * one request per selected entry and reloads only after every response is counted.
 */
package com.sysazo.tourstore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.sysazo.tourstore.adapters.CompetitiveProductInfoAdapter;
import com.sysazo.tourstore.bean.CompeProductAanalyzeInfo;
import com.sysazo.tourstore.bean.TerminalResearchInfo;
import com.sysazo.tourstore.bean.TourStoreInfo;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.CompetitiveProductsRequest;
import com.sysazo.tourstore.request.DeleteCompeteRequest;
import com.sysazo.tourstore.util.Constants;
import com.sysazo.tourstore.util.FileUtils;
import com.sysazo.tourstore.util.JsonUtils;
import com.sysazo.tourstore.util.LocateUtil;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.TimeUtil;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.XListView;
import com.sysazo.tourstore2.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

import roboguice.inject.InjectView;

public class EditTerminalProductActivity_New extends BaseActivity implements
        XListView.IXListViewListener {

    /**
     * Entries chosen for the current delete batch; its size is the count that toDeleteCounts must
     * reach before the list reloads.
     */
    private List<CompeProductAanalyzeInfo> toDeleteList = new ArrayList<CompeProductAanalyzeInfo>();
    private TerminalResearchInfo visitStoreInfo;
    /**
     * True while the list is in selection mode; the title-bar button flips it, and it is reset on
     * each list load and at the end of a delete batch.
     */
    private boolean isEdit = false;
    private CompetitiveProductInfoAdapter adapter;
    private EditTerminalProductActivity_New instance;
    private LocationClient locClient;
    /**
     * Counts responses in the current delete batch, failures included.
     */
    private int toDeleteCounts = 0;
    private String from = "create";

    // 头部信息
    @InjectView(R.id.tv_day_of_month)
    TextView tv_day_of_month;
    @InjectView(R.id.tv_month)
    TextView tv_month;
    @InjectView(R.id.tv_name)
    TextView tv_name;
    @InjectView(R.id.tv_addr)
    TextView tv_addr;
    @InjectView(R.id.tv_shopkeeper)
    TextView tv_shopkeeper;
    @InjectView(R.id.tv_contact_way)
    TextView tv_contact_way;
    @InjectView(R.id.tv_system)
    TextView tv_system;
    @InjectView(R.id.tv_agent)
    TextView tv_agent;
    @InjectView(R.id.btn_delete)
    Button btn_delete;

    // 列表
    @InjectView(R.id.xl_list)
    XListView mListView;
    // 列表数据
    private List<CompeProductAanalyzeInfo> dataList;
    // 新增竞品分析
    @InjectView(R.id.btn_add_comproduct)
    RelativeLayout btn_add_comproduct;
    // 经纬度
    private String longlat = "";
    // 地址
    private String locationAddress = "";
    // 访店列表中传来的数据
    private TourStoreInfo headInfo;
    // 获取地址的类
    private LocateUtil locateUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_terminal_product_new);
        init("竞品分析", null, true);
        // Expected to be "create" or "update"; if the extra is absent this becomes null, neither
        // header branch in initUI runs and the header stays blank.
        from = getIntent().getStringExtra("from");
        headInfo = (TourStoreInfo) getIntent().getSerializableExtra(
                "tourStoreInfo");
        visitStoreInfo = (TerminalResearchInfo) getIntent().getSerializableExtra(
                "visitStoreInfo");
        // In create mode no visit record arrives, so one is built from headInfo's id and store id;
        // getCompetitiveList and the child screens read these ids from it.
        if ("create".equals(from)) {

            visitStoreInfo = new TerminalResearchInfo();
            visitStoreInfo.setId(headInfo.getId());
            visitStoreInfo.setStore_id(headInfo.getStore_id());
        }

        // initUI creates locateUtil, which initData needs; initData itself runs from onResume,
        // after onCreate.
        initUI();
    }

    @Override
    protected void initData() {

        // Location is requested only when MyUtils.dateIsBefore returns false for the visit's
        // execute date; the client is kept so onPause can stop it.
        if (!MyUtils.dateIsBefore(headInfo.getExecute_date())) {
            locClient = locateUtil.locateCurrent(myLocListener);
        }
        getCompetitiveList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Makes sure the icon cache directory exists before the list and its images load.
        FileUtils.checkAndCreatFile(Constants.icon_cache_dir);
        initData();
    }

    /**
     * 获取列表
     */
    private void getCompetitiveList() {
        // Seller and user ids are sent as strings together with the visit id; the callback below
        // runs when the response arrives.
        CompetitiveProductsRequest cmd = new CompetitiveProductsRequest(this);
        cmd.seller_id = UserInfoUtils.getSeller_id() + "";
        cmd.user_id = UserInfoUtils.getUser_id() + "";
        cmd.id = visitStoreInfo.getId();
        cmd.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

            @Override
            public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
                Loger.e("success", conJsonObject.toString());
                // The list is replaced outright, so any selection flags on the old entries are
                // dropped.
                dataList = JsonUtils.getCompetitiveProductList(conJsonObject);
                // A fresh adapter is made on every load, and its edit flag starts as false.
                // The screen leaves edit mode as well, so the button and the toggle match it.
                isEdit = false;
                btn_delete.setVisibility(View.GONE);
                btn_add_comproduct.setVisibility(View.VISIBLE);
                adapter = new CompetitiveProductInfoAdapter(instance, dataList,
                        false);
                mListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // The title is first reset with no right button, then given "编辑" only for a
                // non-empty list: an empty list prints as "[]" (length 2), while one entry makes
                // the text longer.
                init("竞品分析", null, true);
                if ((dataList.toString().length() > 2)) {
                    init("竞品分析", "编辑", true);
                }
            }

            @Override
            public void onFailure(String errString) {
                // On failure only a log line is written; the current list and adapter stay as they
                // were.
                Loger.e("fail", errString);
            }
        });
        cmd.startRequestWithoutAnimation();
    }

    @Override
    protected void initUI() {
        // Kept so the anonymous listeners below can pass this activity as the Context.
        instance = this;
        locateUtil = new LocateUtil(this);

        // 头部信息
        String dayOfMonth = "";
        String month = "";
        String store_name = "";
        String location = "";
        String shopkeeper = "";
        String contact_way = "";
        String system = "";
        String agent = "";
        // Create mode takes the header from headInfo; the date falls back to now when no execute
        // date is set, and Date.getMonth is zero-based (0 is January) before TimeUtil converts it.
        if ("create".equals(from) && headInfo != null) {
            Date exeDate = new Date();
            if (headInfo.getExecute_date() != null) {
                exeDate = TimeUtil.getDateBySDF(headInfo.getExecute_date());
            }

            dayOfMonth = exeDate.getDate() + "";
            month = TimeUtil.intMonth2StringMonth(exeDate.getMonth());
            store_name = headInfo.getStore_name();
            location = headInfo.getLocation();
            shopkeeper = headInfo.getShopkeeper();
            contact_way = headInfo.getContact();
            system = headInfo.getSystem_name();
            agent = headInfo.getAgent_name();
        }
        // Update mode takes the header from the visit record and rebuilds headInfo from it, so
        // initData and the child screens can still read the store id, location, coordinates, date
        // and id; system and agent stay empty here.
        if ("update".equals(from) && visitStoreInfo != null) {
            Date exeDate = TimeUtil.getDateBySDF(visitStoreInfo
                    .getExecute_date());
            dayOfMonth = exeDate.getDate() + "";
            month = TimeUtil.intMonth2StringMonth(exeDate.getMonth());
            store_name = visitStoreInfo.getName();
            location = visitStoreInfo.getLocation();
            shopkeeper = visitStoreInfo.getShopkeeper();
            contact_way = visitStoreInfo.getContact();
            headInfo = new TourStoreInfo();
            headInfo.setStore_id(visitStoreInfo.getStore_id());
            headInfo.setLocation(visitStoreInfo.getLocation());
            headInfo.setLonglat(visitStoreInfo.getLonglat());
            headInfo.setExecute_date(visitStoreInfo.getExecute_date());
            headInfo.setId(visitStoreInfo.getId());
        }

        // 时间
        tv_day_of_month.setText(dayOfMonth);
        tv_month.setText(month);
        // 店名
        tv_name.setText(store_name);
        // 地址
        tv_addr.setText(location);
        // 店长
        tv_shopkeeper.setText(shopkeeper);
        // 联系方式
        tv_contact_way.setText(contact_way);
        // 系统
        tv_system.setText(system);
        // 代理商
        tv_agent.setText(agent);

        mListView.setVisibility(View.VISIBLE);
        mListView.setPreventScroll(true);
        // Pull refresh and load-more are enabled, but onRefresh and onLoadMore only stop the
        // indicators, so pulling fetches nothing.
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mListView.setRefreshTime(TimeUtil.getXListTime());
        mListView.setFooterDividersEnabled(false);
        mListView.hideFootView(true);

        btn_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears the previous batch and resets the counter so deleteComProductRefresh
                // compares against this batch's size.
                toDeleteList.removeAll(toDeleteList);
                toDeleteCounts = 0;
                // Outside edit mode nothing is collected, so no request is sent and no reload
                // happens.
                if (isEdit) {
                    for (CompeProductAanalyzeInfo info : dataList) {

                        if (info.isSelected()) {
                            toDeleteList.add(info);
                        }
                    }
                    System.out.println("toDeleteList.size() " + toDeleteList.size());
                }
                // All requests start at once without waiting; with 3 selected entries, 3 requests
                // go out and the reload follows the third response.
                for (CompeProductAanalyzeInfo info : toDeleteList) {

                    delCompeteProduct(info);
                }

            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

                // Header rows shift list positions; with one header, a tap at position 3 maps to
                // dataList index 2.
                int realPosition = position
                        - mListView.getHeaderViewsCount();

                // In normal mode the tapped entry opens in EditComProductActivity as "update"; in
                // edit mode the tap only flips its selection and redraws the delete marks.
                if (!isEdit) {
                    Intent intent = new Intent(instance, EditComProductActivity.class);
                    intent.putExtra("visitStoreInfo", visitStoreInfo);
                    intent.putExtra("from", "update");
                    adapter.isEdit =  false;
                    intent.putExtra("tourStoreInfo", headInfo);
                    intent.putExtra("analyzeInfo", (Serializable) dataList.get(realPosition));
                    startActivity(intent);
                } else {
                    dataList.get(realPosition)
                            .setSelected(
                                    !dataList.get(realPosition).isSelected());
                    adapter.isEdit =  true;
                    adapter.showDelView();
                }

            }
        });

        btn_add_comproduct.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens an empty entry in "create" mode; on return onResume reloads the list, so
                // the new entry appears.
                Intent intent = new Intent(instance, EditComProductActivity.class);
                intent.putExtra("visitStoreInfo", visitStoreInfo);
                intent.putExtra("from", "create");
                intent.putExtra("tourStoreInfo", headInfo);
                startActivity(intent);
            }
        });

    }

    @Override
    public void rightOnclickEvent() {
        // Leaving edit mode clears every selection so the next batch starts empty; entering it
        // swaps the add button for the delete button.
        isEdit = !isEdit;
        if (!isEdit) {
            tv_right.setText("编辑");
            btn_delete.setVisibility(View.GONE);
            btn_add_comproduct.setVisibility(View.VISIBLE);

            for (CompeProductAanalyzeInfo info : dataList) {
                info.setSelected(false);
            }
            adapter.isEdit =  false;
            adapter.showDelView();
        } else {
            tv_right.setText("取消");
            btn_delete.setVisibility(View.VISIBLE);
            btn_add_comproduct.setVisibility(View.GONE);
            adapter.isEdit =  true;
            adapter.showDelView();
        }
        super.rightOnclickEvent();
    }

    /**
     * The entry to delete is identified by its store id, research id and product id.
     */
    private void delCompeteProduct(final CompeProductAanalyzeInfo cpAnalyzInfo) {
        DeleteCompeteRequest cmd = new DeleteCompeteRequest(instance);
        cmd.seller_id = UserInfoUtils.getSeller_id() + "";
        cmd.user_id = UserInfoUtils.getUser_id() + "";
        cmd.store_id = cpAnalyzInfo.getStore_id();
        cmd.research_id = cpAnalyzInfo.getResearch_id();
        cmd.product_id = cpAnalyzInfo.getProduct_id();
        cmd.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

            @Override
            public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
                Loger.e("success", conJsonObject.toString());
                // Success and failure both count, so the batch always finishes; entries whose
                // delete failed come back after the reload.
                toDeleteCounts++;
                deleteComProductRefresh();
            }

            @Override
            public void onFailure(String errString) {
                Loger.e("fail", errString);
                toDeleteCounts++;
                deleteComProductRefresh();
            }
        });

        cmd.startRequestWithoutAnimation();
    }

    private void deleteComProductRefresh() {
        // Acts only on the last response of the batch: it leaves edit mode and calls initData,
        // which reloads the list with a fresh adapter.
        if (toDeleteCounts == toDeleteList.size()) {
            isEdit = false;
            tv_right.setText("编辑");
            btn_delete.setVisibility(View.GONE);
            btn_add_comproduct.setVisibility(View.VISIBLE);
            initData();
        }
    }

    /**
     * Stops both pull indicators and updates the shown refresh time; no data is requested.
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(TimeUtil.getXListTime());
    }

    @Override
    public void onRefresh() {
        onLoad();
    }

    @Override
    public void onLoadMore() {
        onLoad();

    }

    private void geteverseGeoCodeInfo(BDLocation location) {
    }

    private BDLocationListener myLocListener = new BDLocationListener() {

        @Override
        public void onReceivePoi(BDLocation poi) {
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Coordinates are stored as "longitude,latitude", e.g. 116.4 and 39.9 give
            // "116.4,39.9", and saved on headInfo, which travels to EditComProductActivity.
            if (location != null) {
                longlat = location.getLongitude() + "," + location.getLatitude();
                // 设置经纬度
                headInfo.setLonglat(longlat);

                geteverseGeoCodeInfo(location);

                System.out.println("longlat : " + longlat);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The location client is stopped whenever the screen leaves the foreground; initData may
        // start it again on resume.
        if (locClient != null) {
            locClient.stop();
        }
        super.onPause();
    }
}
