/*
 * Lists the unsent competitor-survey drafts for one realize model id and uploads them one draft at
 * a time. A draft is a tb_Compete row with status 0. onCreate and onStart query these drafts into
 * the shared competes list. MyAdapter reads that list on every getCount and getView, and each row
 * looks up its store and survey rows in the local greenDAO tables. A row's upload control first
 * calls initUpoadData to fill uploadCommoditys. It then calls uploadCommodityInfo directly, or,
 * when the store's server id is negative, calls Updata, which registers the store with the server
 * and then goes on to uploadCommodityInfo; a successful upload sets the record to status 1,
 * reloads the drafts and redraws the list.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.bean.OptionsCommodity;
import com.sysazo.tourstore.bean.UploadCommodity;
import com.sysazo.tourstore.request.AddCompeteRequest;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.BaseRequest1;
import com.sysazo.tourstore.request.NewStoreUpdataRequest;
import com.sysazo.tourstore.util.DataUtils;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore.views.NoScrollGridView;
import com.sysazo.tourstore.views.XListView;
import com.sysazo.tourstore2.R;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.daoexample.tb_Compete;
import de.greenrobot.daoexample.tb_CompeteDao;
import de.greenrobot.daoexample.tb_Compete_Survey;
import de.greenrobot.daoexample.tb_Compete_SurveyDao;
import de.greenrobot.daoexample.tb_Compete_Survey_Message;
import de.greenrobot.daoexample.tb_Compete_Survey_MessageDao;
import de.greenrobot.daoexample.tb_Seller_Product;
import de.greenrobot.daoexample.tb_Seller_ProductDao;
import de.greenrobot.daoexample.tb_StoreInfo;
import de.greenrobot.daoexample.tb_StoreInfoDao;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:竞品草稿箱界面
 */
public class CommodityDraftActivity extends BaseShotImageActivity implements View.OnClickListener {

    /**
     * Both pull-to-refresh and load-more are switched off in initView, so this list changes only
     * when its adapter is replaced or notified.
     */
    private XListView lv_main;
    private MyAdapter adapter;
    private ImageView mLeftOfTitle;
    private TextView mBettwenOfTitle;
    private TextView mRightOfTitle;
    private ImageView iv_choose_date;

    /**
     * Comes from the launching intent. It filters the draft query, is sent as realize_model_id on
     * upload, and is passed on to the stores screen and the detail screen.
     */
    private int modelId;

    private LinearLayout ll_null;

    /**
     * Backs MyAdapter. draftData reassigns this field, and so, briefly, does the upload success
     * callback, so the adapter always reads it through the field rather than keeping its own
     * reference.
     */
    private List<tb_Compete> competes;

    /**
     * Number of drafts found in onCreate, counted before the list is reversed.
     */
    private int size;
    private Context mContext;
    private tb_CompeteDao tb_competeDao;
    private tb_StoreInfoDao storeInfoDao;
    /**
     * Holds the survey payload of the draft being uploaded. initUpoadData clears and refills it,
     * and uploadCommodityInfo turns it into JSON, so the two must run in that order for the same
     * draft.
     */
    private ArrayList<UploadCommodity> uploadCommoditys = new ArrayList<UploadCommodity>();
    private tb_Compete_Survey_MessageDao tb_compete_survey_messageDao;
    private tb_Seller_ProductDao tb_seller_productDao;
    private tb_Compete_SurveyDao tb_compete_surveyDao;
    /**
     * Loading dialog of the upload in progress. Both upload paths assign it, and their callbacks
     * close whatever dialog this field holds when the response arrives.
     */
    private Dialog dialog;
    private DialogUtils dialogUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity);
        mContext = this;
        dialogUtils = new DialogUtils(mContext);
        // Defaults to 0 when the intent carries no modelId.
        modelId = getIntent().getIntExtra("modelId", 0);
        // 竞品实体类
        tb_compete_surveyDao = DemoApplication.getInstance().daoSession.getTb_Compete_SurveyDao();
        // 门店实体类
        storeInfoDao = DemoApplication.getInstance().daoSession.getTb_StoreInfoDao();
        tb_competeDao = DemoApplication.getInstance().daoSession.getTb_CompeteDao();
        tb_seller_productDao = DemoApplication.getInstance().daoSession.getTb_Seller_ProductDao();
        // 查询草稿
        competes = tb_competeDao.queryBuilder().where(tb_CompeteDao.Properties.Realize_model_id.eq(modelId))
                .where(tb_CompeteDao.Properties.Status.eq(0)).list();
        size = competes.size();
        tb_compete_survey_messageDao = DemoApplication.getInstance().daoSession
                .getTb_Compete_Survey_MessageDao();
        // Reverses the query result in place before the adapter is created, so rows appear in the
        // opposite of the order the query returns.
        Collections.reverse(competes);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A successful upload sets this flag. When it is set, the drafts are re-queried and a new
        // adapter is installed. The reverse runs after setAdapter and still takes effect, because
        // it reorders the same list object in place before the rows are drawn on the next layout
        // pass.
        if (IsRefush.commodityDraftRefush) {
            draftData();
            adapter = new MyAdapter();
            lv_main.setAdapter(adapter);
            Collections.reverse(competes);
        }
    }
    /**
     * Reloads the drafts, meaning records of the current model id with status 0. It does not
     * reverse them, so callers reverse afterwards to keep the display order set in onCreate.
     */
    private void draftData() {
        competes = tb_competeDao.queryBuilder().where(tb_CompeteDao.Properties.Realize_model_id.eq(modelId))
                .where(tb_CompeteDao.Properties.Status.eq(0)).list();
    }

    private void initView() {
        mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
        mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
        mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
        iv_choose_date = (ImageView) findViewById(R.id.iv_choose_date);
        lv_main = (XListView) findViewById(R.id.lv_main);
        ll_null = (LinearLayout) findViewById(R.id.ll_null);
        ll_null.setVisibility(View.GONE);
        mBettwenOfTitle.setText("草稿箱");
        mRightOfTitle.setVisibility(View.INVISIBLE);
        // The right-hand image of the title bar opens the store picker in place of the hidden text
        // button.
        iv_choose_date.setVisibility(View.VISIBLE);
        iv_choose_date.setImageResource(R.drawable.selector_rightoftitle);
        iv_choose_date.setOnClickListener(this);
        mLeftOfTitle.setOnClickListener(this);
        lv_main.setPullLoadEnable(false);
        lv_main.setPullRefreshEnable(false);
        adapter = new MyAdapter();
        lv_main.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlelayout_left: {
                finish();
                break;
            }
            case R.id.iv_choose_date: {
                // Passes this model id and the flag value 2 on to StoresActivity.
                Intent intent = new Intent(CommodityDraftActivity.this, StoresActivity.class);
                intent.putExtra("modelId", modelId);
                intent.putExtra("flag", 2);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 初始化上传数据
     *
     * @param id
     */
    private void initUpoadData(Long id) {
        // Builds one UploadCommodity for each tb_Compete_Survey of the draft, copying its date,
        // location, coordinates and product id. Each entry gets one OptionsCommodity per message
        // row that matches the survey's compete id, product id and survey id. Example: two surveys
        // with three and one messages give two entries with option lists of sizes 3 and 1. A draft
        // with no surveys leaves the list empty, and Gson then sends it as "[]".
        uploadCommoditys.clear();
        // 找到第一层，检测项
        List<tb_Compete_Survey> surveys = tb_compete_surveyDao.queryBuilder()
                .where(tb_Compete_SurveyDao.Properties.Compete_id.eq(id)).list();
        for (tb_Compete_Survey tb_Compete_Survey : surveys) {
            UploadCommodity commodity = new UploadCommodity();
            ArrayList<OptionsCommodity> options = new ArrayList<OptionsCommodity>();
            commodity.setExecute_date(tb_Compete_Survey.getCreatedate());
            commodity.setLocation(tb_Compete_Survey.getLocation());
            commodity.setLonglat(tb_Compete_Survey.getLonglat());
            commodity.setProduct_id(String.valueOf(tb_Compete_Survey.getProduct_id()));
            List<tb_Compete_Survey_Message> messages = tb_compete_survey_messageDao
                    .queryBuilder()
                    .where(tb_Compete_Survey_MessageDao.Properties.Compete_id.eq(tb_Compete_Survey
                            .getCompete_id()))
                    .where(tb_Compete_Survey_MessageDao.Properties.Product_id.eq(tb_Compete_Survey
                            .getProduct_id()))
                    .where(tb_Compete_Survey_MessageDao.Properties.Compete_survey_id.eq(tb_Compete_Survey
                            .getId())).list();
            for (tb_Compete_Survey_Message tb_Compete_Survey_Message : messages) {
                OptionsCommodity option = new OptionsCommodity();
                option.setId(String.valueOf(tb_Compete_Survey_Message.getOption_id()));
                option.setValue(tb_Compete_Survey_Message.getContent());
                options.add(option);
            }
            commodity.setOptions(options);
            uploadCommoditys.add(commodity);
        }
    }

    /**
     * 提交竞品数据
     *
     * @param storeId
     * @param position
     * @param serverId
     * @param date
     * @param address
     * @param lnglat
     * @param store_id
     */
    private void uploadCommodityInfo(final String storeId, final int position, final String serverId,
                                     final String date, String address, String lnglat, final String store_id) {
        // Sends the draft only when the network is available; otherwise it shows a toast and the
        // draft stays at status 0. The contents field is the Gson JSON of uploadCommoditys, so
        // initUpoadData must already have run for this draft.
        if (MyUtils.isNetworkAvailable(this)) {
            Gson gson = new Gson();
            AddCompeteRequest request = new AddCompeteRequest(mContext);
            request.seller_id = String.valueOf(UserInfoUtils.getSeller_id());
            request.store_id = storeId;

            request.user_id = String.valueOf(UserInfoUtils.getUser_id());
            request.realize_model_id = String.valueOf(modelId);
            request.longlat = lnglat;
            request.location = address;
            request.execute_date = date;
            request.contents = gson.toJson(uploadCommoditys);
            request.id = serverId;
            // The local id is read now, before the request starts, because the callback runs
            // later, when competes may hold a different list or order.
            final Long competeId = competes.get(position).getId();
            request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

                @Override
                public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
                    // The dialog was made non-cancelable when it was shown, so it is made
                    // cancelable again before it is cancelled.
                    dialog.setCancelable(true);
                    dialog.cancel();
                    IsRefush.commodityRefush = true;
                    IsRefush.commodityDraftRefush = true;
                    // The competes field is temporarily replaced with the record of this draft,
                    // looked up by its id. It is marked uploaded (status 1) and given the server
                    // id from the response "id". draftData at the end restores the draft list,
                    // which drops that record.
                    competes = tb_competeDao.queryBuilder()
                            .where(tb_CompeteDao.Properties.Id.eq(competeId)).list();
                    Log.e("store_id", store_id);
                    Log.e("modelId", modelId + "");
                    Log.e("Execute_date", date);
                    if (competes.size() > 0) {
                        tb_Compete tb_Compete = competes.get(0);
                        tb_Compete.setStatus(1);
                        try {
                            // The response's "id" becomes the server id. If that key is missing,
                            // the JSONException is only printed, and the record is still saved
                            // with status 1 and its previous server id.
                            tb_Compete.setServer_id(Integer.parseInt(conJsonObject.getString("id")));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        tb_competeDao.insertOrReplace(tb_Compete);
                    }
                    // Reloads and reverses the drafts to keep the display order, then redraws. The
                    // uploaded record now has status 1, so it no longer appears.
                    draftData();
                    Collections.reverse(competes);
                    adapter.notifyDataSetChanged();

                }

                @Override
                public void onFailure(String error_msg) {
                    // On failure the draft stays at status 0, so its upload control remains
                    // visible and the upload can be tried again.
                    ToastUtils.show(mContext, error_msg);
                    dialog.setCancelable(true);
                    dialog.cancel();
                }
            });
            // The dialog is created right after the request starts. The callbacks read the dialog
            // field at the moment they run.
            request.startRequestWithoutAnimation();
            dialog = dialogUtils.showSquareLoadingDialog("正在上传");
            dialog.setCancelable(false);
        } else {
            ToastUtils.show(this, "网络不可用，请检查网络");
        }
    }

    /**
     * Registers the draft's store with the server through the Assistant/Store/Add multipart
     * request and saves the returned store over the matching local row. It then runs
     * uploadCommodityInfo for the same draft, using that store's server id. The row's upload
     * handler calls it when the store's server id is negative.
     */
    private void Updata(tb_StoreInfo putInfo, final int position, final String serverId, final String date) {

        RequestParams params = new RequestParams();
        final NewStoreUpdataRequest storeUpdataRequest = new NewStoreUpdataRequest(mContext, params,
                "Assistant/Store/Add");
        // The image file is attached only when the path is non-empty and is not the literal text
        // "null". If the file is missing, the error is printed and the store is sent without an
        // image.
        if (!MyTools.isNullOrEmpty(putInfo.getImg()) && !putInfo.getImg().equals("null")) {
            File file = new File(putInfo.getImg());
            try {
                params.put("img", file);
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            }
        }

        params.put("important", putInfo.getImportant());
        params.put("lng", putInfo.getLng());
        params.put("lat", putInfo.getLat());
        params.put("content", putInfo.getContent());
        params.put("seller_id", putInfo.getSeller_id());
        params.put("user_id", UserInfoUtils.getUser_id());

        // The server id must parse as an integer, or parseInt throws before any request is sent.
        // Example: "-2" sends store_id 0, while "57" sends "57".
        if (Integer.parseInt(putInfo.getServer_id()) > 0) {
            params.put("store_id", putInfo.getServer_id()); // 如果离线时修改过其他信息，则用的是服务器id(>0),否则为本地id用“0”标识
        } else {
            params.put("store_id", 0);
        }

        params.put("name", putInfo.getName());
        params.put("province", putInfo.getProvince());
        params.put("city", putInfo.getCity());
        params.put("area", putInfo.getArea());

        params.put("shopkeeper", putInfo.getShopkeeper());
        params.put("contact", putInfo.getContact());
        params.put("location", putInfo.getAddress());
        params.put("sid", UserInfoUtils.getSid());
        params.put("client_id", putInfo.getClient_id());
        try {
            // The four attribute ids are sent as one JSON string. If a JSONException occurs, the
            // attribute parameter is left out.
            params.put("attribute", ZH_JSON(putInfo));
        } catch (JSONException e) {

            e.printStackTrace();
        }
        // Shown before the request starts and dismissed by either callback.
        dialog = new DialogUtils(mContext).showSquareLoadingDialog("上传门店中");
        storeUpdataRequest.setHttpCmdCallback(new BaseRequest1.HttpCmdCallback() {

            @Override
            public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
                dialog.dismiss();
                Log.v("sss1", "门店内容返回的数据是:" + conJsonObject.toString());

                try {
                    Gson gson = new Gson();
                    // The response body is mapped onto a tb_StoreInfo. Its id is the server's id,
                    // so it is copied into server_id before id is replaced by a local id below.
                    tb_StoreInfo tb_StoreInfo = gson.fromJson(conJsonObject.toString(), tb_StoreInfo.class);
                    if (tb_StoreInfo != null) {
                        tb_StoreInfo.setServer_id(String.valueOf(tb_StoreInfo.getId()));
                        // Distance is filled in only when MyTools holds a current latitude.
                        if (!MyTools.isNullOrEmpty(MyTools.getlat(mContext))) {
                            tb_StoreInfo.setDistance(MyTools.Jisuan_distance((MyTools.getlat(mContext)),
                                    (MyTools.getlng(mContext)), tb_StoreInfo.getLat(), tb_StoreInfo.getLng()));
                        }
                        tb_StoreInfo.setSeller_id(UserInfoUtils.getSeller_id());
                        List<tb_StoreInfo> localStoreInfosList = MyTools.StoresData();

                        // When the submitted store has a server id, the local row with the same
                        // server id supplies its local id. That row's state sets the new one: 2
                        // becomes 3, 0 or null becomes 1, and any other state keeps the value from
                        // the response. Example: local row 7 with server id "-2" and state 0 gives
                        // a saved store with id 7 and state 1.
                        if (!MyTools.isNullOrEmpty(putInfo.getServer_id())) {
                            for (int i = 0; i < localStoreInfosList.size(); i++) {

                                if (putInfo.getServer_id().equals(localStoreInfosList.get(i).getServer_id())) {
                                    tb_StoreInfo.setId(localStoreInfosList.get(i).getId());

                                    if (!MyTools.isNullOrEmpty(localStoreInfosList.get(i).getState() + "")
                                            && localStoreInfosList.get(i).getState() != null) {
                                        if ((localStoreInfosList.get(i).getState()) == 2) {
                                            tb_StoreInfo.setState(3);
                                        } else if ((localStoreInfosList.get(i).getState()) == 0) {
                                            tb_StoreInfo.setState(1);
                                        }
                                    } else {

                                        tb_StoreInfo.setState(1);
                                    }
                                    break;
                                }

                            }

                            tb_StoreInfoDao storeInfoDao = DemoApplication.getInstance().daoSession
                                    .getTb_StoreInfoDao();
                            QueryBuilder<tb_StoreInfo> tb_storeQueryBuilder = storeInfoDao.queryBuilder().where(
                                    tb_StoreInfoDao.Properties.Id.eq(tb_StoreInfo.getId()));
                            // Saves only when a local row with the current id exists. If no server
                            // id matched above, the id is still the server's, and the store is
                            // saved only if some local row happens to have that id.
                            if (tb_storeQueryBuilder.buildCount().count() > 0) {
                                Log.v("sss1", "编辑替换");
                                storeInfoDao.insertOrReplace(tb_StoreInfo);
                            }

                        } else {
                            // Without a server id, the store is matched by its local id. It is
                            // saved with state 1 only if that row exists; otherwise the store is
                            // just logged.
                            tb_StoreInfoDao storeInfoDao = DemoApplication.getInstance().daoSession
                                    .getTb_StoreInfoDao();
                            QueryBuilder<tb_StoreInfo> tb_storeQueryBuilder = storeInfoDao.queryBuilder().where(
                                    tb_StoreInfoDao.Properties.Id.eq(putInfo.getId()));
                            if (tb_storeQueryBuilder.buildCount().count() > 0) {
                                Log.v("sss1", "添加替换");
                                tb_StoreInfo.setId(putInfo.getId());
                                tb_StoreInfo.setState(1);
                                storeInfoDao.insertOrReplace(tb_StoreInfo);
                            } else {
                                Log.v("sss1", "未找到:" + putInfo.toString());
                            }
                        }

                        // Marks for refresh each store list whose status in MyTools is non-zero.
                        if (MyTools.is_all_status != 0) {

                            MyTools.is_refesh_all = true;
                        }
                        if (MyTools.is_nearby_status != 0) {
                            MyTools.is_refesh_nearby = true;
                        }
                        if (MyTools.is_important_status != 0) {
                            MyTools.is_refesh_important = true;
                        }
                    }

                    // Reads the saved store back by its current id and passes its server id,
                    // address, "lng,lat" text and local id to uploadCommodityInfo. If no row has
                    // that id, get(0) throws inside this try, the exception is printed, and the
                    // competitor data is not sent.
                    tb_StoreInfoDao storeInfoDao = DemoApplication.getInstance().daoSession
                            .getTb_StoreInfoDao();
                    QueryBuilder<tb_StoreInfo> tb_storeQueryBuilder = storeInfoDao.queryBuilder().where(
                            tb_StoreInfoDao.Properties.Id.eq(tb_StoreInfo.getId()));
                    uploadCommodityInfo(tb_storeQueryBuilder.list().get(0).getServer_id(), position, serverId, date,
                            tb_storeQueryBuilder.list().get(0).getAddress(), tb_storeQueryBuilder.list().get(0).getLng()
                                    + "," + tb_storeQueryBuilder.list().get(0).getLat(), tb_storeQueryBuilder
                                    .list().get(0).getId() + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Log.v("sss1", "返回的数据是:" + conJsonObject.toString());
            }

            @Override
            public void onFailure(String error_msg) {
                // On failure only the dialog closes, and the draft stays at status 0.
                dialog.dismiss();
            }
        });
        storeUpdataRequest.startRequest();
    }

    /**
     * 转化成门店属性要提交的Json
     *
     * @param putInfo
     * @return
     * @throws JSONException
     */
    private String ZH_JSON(tb_StoreInfo putInfo) throws JSONException {
        // Packs the status, level, type and acreage ids under the keys attribute_1 to attribute_4,
        // in that order. Example: ids 1, 2, 3 and 4 put 1 under attribute_1 and 4 under
        // attribute_4. JSONObject drops a key whose value is null.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("attribute_1", putInfo.getStatus_id());
        jsonObject.put("attribute_2", putInfo.getLevel_id());
        jsonObject.put("attribute_3", putInfo.getType_id());
        jsonObject.put("attribute_4", putInfo.getAcreage_id());
        return jsonObject.toString();
    }

    /**
     * Each row is one draft, found by its position in competes. getItem returns null and getItemId
     * returns 0, so rows are identified only by position.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return competes.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {
            // Rebuilds the whole row on every call, including new click listeners and a new grid
            // adapter, so a recycled view takes the draft and store of its new position.
            final ViewHolder holder;
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.commodity_list_item, null);
                holder.horizontalScrollView = (HorizontalScrollView) convertView.findViewById(R.id.horizontalScrollView);
                holder.gridView = (NoScrollGridView) convertView.findViewById(R.id.gridView1);
                holder.rl_content = (RelativeLayout) convertView.findViewById(R.id.rl_content);
                holder.tv_visitstore_partent_name = (TextView) convertView
                        .findViewById(R.id.tv_visitstore_partent_name);
                holder.tv_guy_company = (TextView) convertView.findViewById(R.id.tv_guy_company);
                holder.tv_guy_area = (TextView) convertView.findViewById(R.id.tv_guy_area);
                holder.tv_data_time = (TextView) convertView.findViewById(R.id.tv_data_time);
                holder.tv_last_time = (TextView) convertView.findViewById(R.id.tv_last_time);
                holder.tv_commodity_count = (TextView) convertView.findViewById(R.id.tv_total_score);
                holder.uploadvisitestore = (TextView) convertView.findViewById(R.id.uploadvisitestore);
                holder.iv_head = (CircularImage) convertView.findViewById(R.id.iv_head);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Finds the draft's store among the current seller's stores by server id. At least one
            // match is needed, because get(0) is read without a check both here and in the click
            // handlers.
            final List<tb_StoreInfo> localStoreInfosList = storeInfoDao.queryBuilder()
                    .where(tb_StoreInfoDao.Properties.Seller_id.eq(UserInfoUtils.getSeller_id()))
                    .where(tb_StoreInfoDao.Properties.Server_id.eq(competes.get(position).getStore_id())).list();
            holder.rl_content.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CommodityDraftDetatilActivity.class);
                    intent.putExtra("time", holder.tv_data_time.getText().toString());
                    intent.putExtra("week", holder.tv_last_time.getText().toString());
                    intent.putExtra("storeName", holder.tv_guy_company.getText().toString());
                    intent.putExtra("storeAddress", holder.tv_guy_area.getText().toString());
                    intent.putExtra("storeId", String.valueOf(competes.get(position).getStore_id()));
                    intent.putExtra("longlat", competes.get(position).getLonglat());
                    intent.putExtra("date", competes.get(position).getCreatedate());
                    intent.putExtra("id", String.valueOf(competes.get(position).getId()));
                    intent.putExtra("serverId", competes.get(position).getServer_id());
                    intent.putExtra("modelId", modelId);
                    // Sends the whole store row to the detail screen by casting it to
                    // Serializable.
                    intent.putExtra("storeData", (Serializable) localStoreInfosList.get(0));
                    intent.putExtra("status", competes.get(position).getStatus());
                    startActivity(intent);
                }
            });
            holder.tv_visitstore_partent_name.setText(UserInfoUtils.getUser_name());
            holder.tv_guy_company.setText(localStoreInfosList.get(0).getName());
            holder.tv_guy_area.setText(localStoreInfosList.get(0).getAddress());
            MyUtils.showUserMask(mContext, UserInfoUtils.getUser_head(), holder.iv_head, false);
            final String date = competes.get(position).getCreatedate();
            // createdate is split at its first space and its last colon. Example: "<day> 08:30:15"
            // shows " 08:30", with the space kept because the substring starts at it. The second
            // text is "/<day>", two spaces, then the weekday DataUtils.getWeek gives for the day
            // part. A value without a space or a colon makes substring throw.
            holder.tv_data_time.setText(date.substring(date.indexOf(" "), date.lastIndexOf(":")));
            holder.tv_last_time.setText("/" + date.substring(0, date.lastIndexOf(" ")) + "  "
                    + DataUtils.getWeek(date.substring(0, date.lastIndexOf(" "))));
            final Long id = competes.get(position).getId();
            final List<tb_Compete_Survey> surveys = tb_compete_surveyDao.queryBuilder()
                    .where(tb_Compete_SurveyDao.Properties.Compete_id.eq(id)).list();
            // The count is the number of survey rows stored for this draft.
            holder.tv_commodity_count.setText("共" + surveys.size() + "件商品");
            int size = surveys.size();

            DisplayMetrics dm = new DisplayMetrics();
            // 获取屏幕密度
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            float density = dm.density;
            // 计算gridview的宽
            int girdviewWidth = (int) (size * (100) * density);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(girdviewWidth,
                    LinearLayout.LayoutParams.FILL_PARENT);
            holder.gridView.setLayoutParams(params);

            // 计算gridview item的宽
            int itemWidth = (int) (90 * density);
            holder.gridView.setColumnWidth(itemWidth);
            holder.gridView.setHorizontalSpacing(20);
            holder.gridView.setStretchMode(GridView.NO_STRETCH);
            holder.gridView.setNumColumns(size);
            // Reversed so the grid shows the surveys in the opposite of query order, the same way
            // the draft list is shown.
            Collections.reverse(surveys);
            holder.gridView.setAdapter(new MyGridViewAdapter(surveys));
            // Only drafts with status 0 show the upload control.
            if (competes.get(position).getStatus() == 0) {
                holder.uploadvisitestore.setVisibility(View.VISIBLE);
            } else {
                holder.uploadvisitestore.setVisibility(View.GONE);
            }
            holder.uploadvisitestore.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Fills uploadCommoditys for this draft first, because both paths below send
                    // that list. A negative store server id sends the store through Updata, which
                    // calls uploadCommodityInfo itself. Otherwise the data goes out directly with
                    // the store's server id, address, "lng,lat" text and local id.
                    initUpoadData(id);
                    if (Integer.parseInt(localStoreInfosList.get(0).getServer_id()) < 0) {
                        Updata(localStoreInfosList.get(0), position, String.valueOf(competes.get(position)
                                .getServer_id()), date);
                    } else {
                        uploadCommodityInfo(localStoreInfosList.get(0).getServer_id(), position,
                                String.valueOf(competes.get(position).getServer_id()), date, localStoreInfosList
                                        .get(0).getAddress(),
                                localStoreInfosList.get(0).getLng() + "," + localStoreInfosList.get(0).getLat(),
                                localStoreInfosList.get(0).getId() + "");
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            HorizontalScrollView horizontalScrollView;
            TextView tv_guy_company, tv_guy_area, tv_guy_time, tv_commodity_count, tv_visitstore_partent_name,
                    tv_data_time, tv_last_time, uploadvisitestore;
            RelativeLayout rl_content;
            NoScrollGridView gridView;
            CircularImage iv_head;

        }
    }

    /**
     * Shows one product image for each survey of a single draft.
     */
    class MyGridViewAdapter extends BaseAdapter {
        List<tb_Compete_Survey> surveys;

        /**
         * bg_picture is shown while an image loads, for an empty URI and when loading fails, and
         * images are cached in memory and on disk.
         */
        public MyGridViewAdapter(List<tb_Compete_Survey> surveys) {
            this.surveys = surveys;
            options = new DisplayImageOptions.Builder().showStubImage(R.drawable.bg_picture)
                    .showImageForEmptyUri(R.drawable.bg_picture).showImageOnFail(R.drawable.bg_picture)
                    .cacheInMemory(true).cacheOnDisc(true).build();
        }

        private DisplayImageOptions options;

        @Override
        public int getCount() {
            return surveys.size();
        }

        @Override
        public Object getItem(int position) {
            return null;

        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHorld horld;
            if (null == convertView) {
                horld = new ViewHorld();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.commodity_gridview_item, null);
                horld.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
                convertView.setTag(horld);
            } else {
                horld = (ViewHorld) convertView.getTag();
            }
            // The survey's product id is looked up in tb_Seller_Product. If no product matches, no
            // image is requested for this position.
            final List<tb_Seller_Product> products = tb_seller_productDao.queryBuilder()
                    .where(tb_Seller_ProductDao.Properties.Id.eq(surveys.get(position).getProduct_id())).list();
            if (products.size() > 0) {
                ImageLoader.getInstance().displayImage(products.get(0).getUrl(), horld.iv_photo, options);
            }
            return convertView;
        }

        class ViewHorld {
            ImageView iv_photo;
        }
    }
}
