/*
 * Shows the visit history of one store in a paged, pull-to-refresh list. The store comes from the
 * launching intent: when "isNet" is true it is a VisitStoreDetailBean, otherwise a local
 * tb_StoreInfo, and whichever is set supplies the seller and store ids for every request. InitData
 * fetches ten records per page and appends them to histroy_lists, which the first adapter reads
 * directly. It then decides whether load-more stays enabled and posts message 1 so the handler
 * redraws the list. A second list, hidden at start, pages through the same store with
 * InitData_analysis and its own counter. Each row shows the visitor and the visit and opens a chat
 * screen or a visit-detail screen on tap.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.tourstore.activity.ChartDetailsActivity;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.bean.LoginModelBean;
import com.sysazo.tourstore.bean.VisitStoreDetailBean;
import com.sysazo.tourstore.models.Histroy_Visit_StoreModel;
import com.sysazo.tourstore.models.Histroy_list;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.GetListBySotreId;
import com.sysazo.tourstore.request.HistroyVisiteStore;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore.views.XListView;
import com.sysazo.tourstore2.R;
import com.umeng.socialize.utils.Log;

import de.greenrobot.daoexample.tb_StoreInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class Visit_Histroy_Store_Activity extends BaseShotImageActivity implements View.OnClickListener{
    private ImageView titlelayout_left;
    private TextView right_btn, title_name;
    private XListView store_histroy_list, store_histroy_list_Competitive_analysis;
    private LoginModelBean judge;
    private List<Histroy_list> histroy_lists, histroy_lists_analysis;
    private StoreVisitHistroyAdapter histroyAdapter_1;
    private StoreVisitHistroyAdapter histroyAdapter_Competitive_analysis;
    /**
     * Pages are 1-based, with one counter per list: a refresh resets it to 1 and each load-more
     * adds one before the request.
     */
    private int page = 1,page_analysis = 1;
    private Histroy_Visit_StoreModel visit_StoreModel;
    private VisitStoreDetailBean detailBean;
    private tb_StoreInfo storeInfo;
    /**
     * Holds the most recently shown loading dialog; every request replaces it, and the request
     * callbacks dismiss whatever dialog the field holds when they run.
     */
    private Dialog mDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.visit_store_histroy_main);
        // Its id is sent as realize_model_id with every request, and the object itself is
        // forwarded to the screens opened from rows.
        judge = (LoginModelBean)this.getIntent().getSerializableExtra("login_model_mean");
        // "isNet" decides which type the "storeInfo" extra holds, so only one of detailBean and
        // storeInfo is set; later code picks between them by testing storeInfo != null.
        if(getIntent().getBooleanExtra("isNet", false)){
            detailBean = (VisitStoreDetailBean)this.getIntent().getSerializableExtra("storeInfo");
        }else{
            storeInfo = (tb_StoreInfo) this.getIntent().getSerializableExtra("storeInfo");
            Log.v("sss1", "数据是:" + storeInfo.toString());
        }
        // InitView must come first because the callback of InitData uses the list view and adapter
        // that InitView creates.
        InitView();
        InitData();
    }

    private void InitView() {
        histroy_lists = new ArrayList<Histroy_list>();
        histroy_lists_analysis = new ArrayList<Histroy_list>();
        title_name = (TextView)findViewById(R.id.title_name);
        right_btn = (TextView)findViewById(R.id.right_btn);
        titlelayout_left = (ImageView)findViewById(R.id.titlelayout_left);

        right_btn.setVisibility(View.GONE);
        store_histroy_list = (XListView)findViewById(R.id.store_histroy_list);
        store_histroy_list.setPullRefreshEnable(true);
        store_histroy_list.setPullLoadEnable(true);
        store_histroy_list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh starts again from page 1, turns load-more back on, and redraws the list
                // empty before the new request refills it.
                page = 1;
                store_histroy_list.setPullLoadEnable(true);
                histroy_lists.clear();
                histroyAdapter_1.notifyDataSetChanged();
                InitData();
                // stopRefresh runs as soon as the request has been started, not when its callback
                // fires; the loading dialog covers the wait.
                store_histroy_list.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                // The counter moves forward before the request, so the request asks for the next
                // page.
                page++;
                InitData();
                store_histroy_list.stopLoadMore();
            }
        });
        store_histroy_list_Competitive_analysis = (XListView)findViewById(R.id.store_histroy_list_Competitive_analysis);
        store_histroy_list_Competitive_analysis.setPullRefreshEnable(true);
        store_histroy_list_Competitive_analysis.setPullLoadEnable(true);
        store_histroy_list_Competitive_analysis.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // The analysis list keeps its own page counter and list, so refreshing it does not
                // disturb the main history list.
                page_analysis = 1;
                store_histroy_list_Competitive_analysis.setPullLoadEnable(true);
                histroy_lists_analysis.clear();
                InitData_analysis();
                store_histroy_list_Competitive_analysis.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                page_analysis++;
                InitData_analysis();
                store_histroy_list_Competitive_analysis.stopLoadMore();
            }
        });

        // Only the main history list is shown at start; the analysis list stays hidden.
        store_histroy_list.setVisibility(View.VISIBLE);
        store_histroy_list_Competitive_analysis.setVisibility(View.GONE);

        // The title comes from whichever store source is set; string concatenation turns a null
        // name into the text "null".
        if(storeInfo != null){
            title_name.setText(""+storeInfo.getName());
            title_name.setTextSize(20);
        }else {
            title_name.setText(""+detailBean.getStore_name());
            title_name.setTextSize(20);
        }

        // The adapter wraps histroy_lists itself, so appending to that list and then calling
        // notifyDataSetChanged is enough to show new rows.
        histroyAdapter_1 = new StoreVisitHistroyAdapter(histroy_lists);
        store_histroy_list.setAdapter(histroyAdapter_1);
    }
    private void InitData()	{
        mDialog = new DialogUtils(this).showSquareLoadingDialog("请稍后");
        HistroyVisiteStore visiteStore = new HistroyVisiteStore(this);
        // A local store sends its server id as store_id, while a network bean sends its own
        // store_id.
        if(storeInfo != null){
            visiteStore.seller_id = ""+storeInfo.getSeller_id();
            visiteStore.store_id = ""+storeInfo.getServer_id();
        }else{
            visiteStore.seller_id = ""+detailBean.getSeller_id();
            visiteStore.store_id = ""+detailBean.getStore_id();
        }
        visiteStore.realize_model_id = judge.getId();
        // Ten records per page; the page number is sent as a string.
        visiteStore.limit = "10";
        visiteStore.page = ""+page;
        visiteStore.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
            @Override
            public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
                mDialog.dismiss();
                Log.v("sss1", "数据是:"+conJsonObject.toString());
                Gson gson = new Gson();
                // Kept in a field, so the last parsed response of the main list stays available
                // after the callback.
                visit_StoreModel = gson.fromJson(conJsonObject.toString(), Histroy_Visit_StoreModel.class);
                // A missing or empty list appends nothing and only shows a toast; any exception
                // thrown while showing that toast is ignored.
                if(visit_StoreModel.getList() == null || visit_StoreModel.getList().isEmpty()){
                    try {
                        Toast.makeText(Visit_Histroy_Store_Activity.this, "已经没有更多咯", Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                    }
                }else {
                    histroy_lists.addAll(visit_StoreModel.getList());
                }
                // Load-more is turned off after an empty page. Otherwise it stays on only while
                // page < countPag: page "2" of countPag "3" keeps it on, and page "3" of "3" turns
                // it off. Without pages the setting is left as it was, and a non-numeric value
                // throws.
                if(visit_StoreModel.getList() == null || visit_StoreModel.getList().isEmpty()){
                    store_histroy_list.setPullLoadEnable(false);
                }else {
                    if(visit_StoreModel.getPages() !=null){
                        if (Integer.valueOf(visit_StoreModel.getPages().getPage()) >= Integer.valueOf(visit_StoreModel.getPages().getCountPag())) {
                            store_histroy_list.setPullLoadEnable(false);
                        } else {
                            store_histroy_list.setPullLoadEnable(true);
                        }
                    }
                }
                // The redraw goes through the handler with what = 1 instead of being done inline.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(String errString) {
                // On failure only the dialog is closed; the list and the page counter keep their
                // current values.
                mDialog.dismiss();
            }
        });
        visiteStore.startRequest();
    }

    /**
     * Works like InitData but uses the GetListBySotreId request, the page_analysis counter and
     * histroy_lists_analysis, and it also sends the current user id.
     */
    private void InitData_analysis()	{
        mDialog = new DialogUtils(this).showSquareLoadingDialog("请稍后");
        GetListBySotreId visiteStore = new GetListBySotreId(this);
        if(storeInfo != null){
            visiteStore.seller_id = ""+storeInfo.getSeller_id();
            visiteStore.store_id = ""+storeInfo.getServer_id();
        }else{
            visiteStore.seller_id = ""+detailBean.getSeller_id();
            visiteStore.store_id = ""+detailBean.getStore_id();
        }
        visiteStore.realize_model_id = judge.getId();
        visiteStore.limit = "10";
        visiteStore.page = ""+page_analysis;
        visiteStore.user_id = ""+ UserInfoUtils.getUser_id();
        visiteStore.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
            @Override
            public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
                mDialog.dismiss();
                Log.v("sss1", "数据是:"+conJsonObject.toString());
                Gson gson = new Gson();
                // A local variable, unlike in InitData, so the visit_StoreModel field is left
                // untouched.
                Histroy_Visit_StoreModel visit_StoreModel = gson.fromJson(conJsonObject.toString(), Histroy_Visit_StoreModel.class);
                if(visit_StoreModel.getList() == null || visit_StoreModel.getList().isEmpty()){
                    try {
                        Toast.makeText(Visit_Histroy_Store_Activity.this, "已经没有更多咯", Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                    }
                }else {
                    histroy_lists_analysis.addAll(visit_StoreModel.getList());
                }
                if(visit_StoreModel.getList() == null || visit_StoreModel.getList().isEmpty()){
                    store_histroy_list_Competitive_analysis.setPullLoadEnable(false);
                }else {
                    if(visit_StoreModel.getPages() !=null){
                        if (Integer.valueOf(visit_StoreModel.getPages().getPage()) >= Integer.valueOf(visit_StoreModel.getPages().getCountPag())) {
                            store_histroy_list_Competitive_analysis.setPullLoadEnable(false);
                        } else {
                            store_histroy_list_Competitive_analysis.setPullLoadEnable(true);
                        }
                    }
                }
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(String errString) {
                mDialog.dismiss();
            }
        });
        visiteStore.startRequest();
    }

    /**
     * Only the back arrow's id is handled, and it closes this screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlelayout_left:
                finish();
                break;
        }
    }

    /**
     * what 1 redraws the main history adapter and what 2 the analysis adapter; other values do
     * nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    histroyAdapter_1.notifyDataSetChanged();
                    break;
                case 2:
                    histroyAdapter_Competitive_analysis.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Reads the caller's list directly, so the caller's changes show after notifyDataSetChanged;
     * an item's id is simply its position.
     */
    public class StoreVisitHistroyAdapter extends BaseAdapter{
        private LayoutInflater inflater;
        private List<Histroy_list> histroy;
        private DisplayImageOptions options;


        public StoreVisitHistroyAdapter(List<Histroy_list>  histroy) {
            this.histroy = histroy;
            inflater = LayoutInflater.from(Visit_Histroy_Store_Activity.this);
            // The same placeholder covers loading, an empty URI and a failed load, and images are
            // cached in memory and on disk.
            options = new DisplayImageOptions.Builder().showStubImage(R.drawable.default_pic_2x)
                    .showImageForEmptyUri(R.drawable.default_pic_2x).showImageOnFail(R.drawable.default_pic_2x).cacheInMemory(true)
                    .cacheOnDisc(true).build();
        }

        @Override
        public int getCount() {
            return histroy.size();
        }

        @Override
        public Object getItem(int position) {
            return histroy.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Row views are inflated only when none is recycled; the holder keeps their child
            // lookups so rebinding avoids findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.history_visit_store_item, null);
                holder = new ViewHolder();
                holder.user_head = (CircularImage)convertView.findViewById(R.id.user_head);
                holder.user_name = (TextView)convertView.findViewById(R.id.user_name);
                holder.visit_time = (TextView)convertView.findViewById(R.id.visit_time);
                holder.visit_time_data = (TextView)convertView.findViewById(R.id.visit_time_data);
                holder.visit_store_name = (TextView)convertView.findViewById(R.id.visit_store_name);
                holder.visit_time_address = (TextView)convertView.findViewById(R.id.visit_time_address);
                holder.detail_click = (LinearLayout)convertView.findViewById(R.id.detail_click);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Listeners are set again on every bind so they capture this row's position rather
            // than the position of the row that used the view before. Each sets IsRefush.guyRefush
            // before opening its screen.
            holder.user_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IsRefush.guyRefush = true;
                    // Opens the chat screen for the visitor, passing the current user's seller id
                    // and the visitor's id, nickname, signature and avatar.
                    Intent intent = new Intent(Visit_Histroy_Store_Activity.this, ChartDetailsActivity.class);
                    intent.putExtra("seller_id",String.valueOf(UserInfoUtils.getSeller_id()));
                    intent.putExtra("id", histroy.get(position).getUser_id());
                    intent.putExtra("nickName",histroy.get(position).getNickname());
                    intent.putExtra("signature", histroy.get(position).getSignature());
                    intent.putExtra("login_model_mean",judge);
                    intent.putExtra("head",histroy.get(position).getHead());
                    startActivity(intent);

                }
            });
            holder.detail_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IsRefush.guyRefush = true;
                    Log.e("ssss", histroy.get(position).getUser_id());
                    // Opens the visit detail screen with this visit's id, the visitor's user id
                    // and the store id.
                    Intent detail = new Intent(Visit_Histroy_Store_Activity.this,VisitStoreDetailActivity.class);
                    detail.putExtra("visitstore_id", histroy.get(position).getId());
                    detail.putExtra("user_id", histroy.get(position).getUser_id());
                    detail.putExtra("store_id",histroy.get(position).getStore_id());
                    detail.putExtra("login_model_mean",judge);
                    startActivity(detail);
                }
            });
            ImageLoader.getInstance().displayImage(histroy.get(position).getHead(), holder.user_head, options);
            holder.user_name.setText(""+histroy.get(position).getUsername());
            // Cleared first so a recycled row does not keep the previous row's time when this date
            // does not yield one.
            holder.visit_time_data.setText("");
            holder.visit_store_name.setText(""+histroy.get(position).getStore_name());
            holder.visit_time_address.setText(""+histroy.get(position).getLocation());

            // The date column shows the text before the first space, so "yyyy-MM-dd HH:mm:ss"
            // shows "yyyy-MM-dd"; a date with no space is shown whole.
            String[] st = (histroy.get(position).getExecute_date()).split(" ");
            if(st.length >1){
                holder.visit_time.setText(st[0]);
            }else {
                holder.visit_time.setText(histroy.get(position).getExecute_date());
            }
            String str_data_time = histroy.get(position).getExecute_date();
            // For "yyyy-MM-dd HH:mm:ss" this gives "MM-dd HH:mm". Without a ':' after its first
            // '-', the field stays empty, and a null date throws at split above.
            int timeEnd = str_data_time.lastIndexOf(":");
            if (timeEnd > str_data_time.indexOf("-")) {
                holder.visit_time_data.setText(str_data_time.substring(str_data_time.indexOf("-")+1,timeEnd));
            }
            return convertView;
        }

        class ViewHolder {
            CircularImage user_head;
            TextView user_name, visit_time, visit_time_data, visit_store_name, visit_time_address;
            LinearLayout detail_click;
        }
    }
}
