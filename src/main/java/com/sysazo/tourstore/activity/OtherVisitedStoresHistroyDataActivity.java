/*
 * Shows a paged list of per-day visited-store counts for the user and seller whose ids arrive in
 * the intent, drawn as proportional bars under a total row, and opens ChartDetailsForDataActivity
 * for a tapped day. onCreate reads the intent extras, attaches an adapter to the XListView over a
 * single VisitedStores_DateAndCountAndSoOn holder that both share, and fetches page 1. getdata
 * sends a GetVisitedStoresPerDayCount request, and its callback rewrites that shared holder before
 * notifying the adapter. Pull-to-refresh resets mCurrentPage to 1 and load-more increments it, and
 * both then call getdata again.
 */
package com.sysazo.tourstore.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.LoginModelBean;
import com.sysazo.tourstore.bean.VisitedStores_DateAndCount;
import com.sysazo.tourstore.bean.VisitedStores_DateAndCountAndSoOn;
import com.sysazo.tourstore.bean.VisitedStores_PerDayCount;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.GetVisitedStoresPerDayCount;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.views.XListView;
import com.sysazo.tourstore2.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONObject;

public class OtherVisitedStoresHistroyDataActivity extends BaseShotImageActivity {
    private ImageView mLeftOfTitle;
    private TextView mBettwenOfTitle;
    private TextView mRightOfTitle;

    /**
     * Passed unchanged into every request built by getdata.
     */
    private String realize_model_id;
    private LoginModelBean login_model_mean;

    private Dialog mDialog;
    private VisitedStores_PerDayCount mVisitedStores_PerDayCount;
    private GetVisitedStoresPerDayCount mGetVisitedStoresPerDayCount;
    /**
     * The list is shared by reference with the adapter. After a successful page-1 load, index 0
     * holds a header entry flagged as parent and the day rows follow it. After a failure or with
     * no network, it holds one placeholder entry.
     */
    private VisitedStores_DateAndCountAndSoOn mDateAndCount_List;
    private XListView mVisitedStoresDataHistroy_ListView;
    private VisitedStoresHistroyData_ListViewAdapter mVisitedStoresDataHistroy_ListViewAdapter;
    /**
     * The page number is 1-based and sent as mPage. mPerPageNum is sent as mLimit and also decides
     * whether load-more stays enabled.
     */
    private int mCurrentPage = 1;
    private int mPerPageNum = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitedstoreshistroydata);
        realize_model_id = getIntent().getStringExtra("realize_model_id");
        login_model_mean = (LoginModelBean) getIntent().getSerializableExtra("login_model_mean");

        mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
        mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
        mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
        mBettwenOfTitle.setText("累计" + (login_model_mean != null ? login_model_mean.getName() : ""));
        mRightOfTitle.setVisibility(View.INVISIBLE);

        mVisitedStoresDataHistroy_ListView = (XListView) findViewById(R.id.visitedstoresHistroydataActivity_xlistview);
        mVisitedStoresDataHistroy_ListView.setPullRefreshEnable(true);
        // Load-more stays off until a response returns a full page.
        mVisitedStoresDataHistroy_ListView.setPullLoadEnable(false);
        mDateAndCount_List = new VisitedStores_DateAndCountAndSoOn();
        mVisitedStoresDataHistroy_ListViewAdapter = new VisitedStoresHistroyData_ListViewAdapter(OtherVisitedStoresHistroyDataActivity.this, mDateAndCount_List);
        mVisitedStoresDataHistroy_ListView.setAdapter(mVisitedStoresDataHistroy_ListViewAdapter);
        getdata();
        mLeftOfTitle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        mVisitedStoresDataHistroy_ListView.setXListViewListener(new XListView.IXListViewListener() {
            public void onRefresh() {
                mCurrentPage = 1;
                mVisitedStoresDataHistroy_ListView.setPullLoadEnable(true);
                getdata();
                // Called as soon as getdata returns, without waiting for the callback. The loading
                // dialog covers the wait instead of the refresh header.
                mVisitedStoresDataHistroy_ListView.stopRefresh();
            }

            public void onLoadMore() {
                mCurrentPage++;
                getdata();
                mVisitedStoresDataHistroy_ListView.stopLoadMore();
            }
        });

        mVisitedStoresDataHistroy_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The date comes from list entry position - 1. The seller id, user id and login
                // bean are forwarded unchanged to the chart screen.
                String str_date = mDateAndCount_List.getList().get(position - 1).getDate();
                Intent intent = new Intent(OtherVisitedStoresHistroyDataActivity.this, ChartDetailsForDataActivity.class);
                intent.putExtra("date", str_date);
                intent.putExtra("seller_id", getIntent().getStringExtra("seller_id"));
                intent.putExtra("id", getIntent().getStringExtra("id"));
                intent.putExtra("login_model_mean", login_model_mean);
                startActivity(intent);
            }
        });
    }

    /**
     * Checks connectivity, then builds a request for mCurrentPage with page size mPerPageNum and
     * registers both callbacks. It starts the request and shows a loading dialog that only the
     * callbacks dismiss. With no network, it resets the list and totals to zero and shows a toast
     * instead.
     */
    private void getdata() {
        if (MyUtils.isNetworkAvailable(OtherVisitedStoresHistroyDataActivity.this)) {
            mGetVisitedStoresPerDayCount = new GetVisitedStoresPerDayCount(OtherVisitedStoresHistroyDataActivity.this);
            // Integer.parseInt throws NumberFormatException if the "id" or "seller_id" extra is
            // absent or not numeric.
            mGetVisitedStoresPerDayCount.mUser_id = Integer.parseInt(getIntent().getStringExtra("id"));
            mGetVisitedStoresPerDayCount.mSellerId = Integer.parseInt(getIntent().getStringExtra("seller_id"));
            mGetVisitedStoresPerDayCount.mLimit = mPerPageNum;
            mGetVisitedStoresPerDayCount.mPage = mCurrentPage;
            mGetVisitedStoresPerDayCount.realize_model_id = realize_model_id;
            mGetVisitedStoresPerDayCount.model_sign = getIntent().getStringExtra("model_sign");
            mGetVisitedStoresPerDayCount.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
                @Override
                public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
                    Gson gson = new Gson();
                    mVisitedStores_PerDayCount = gson.fromJson(conJsonObject.toString(),
                            VisitedStores_PerDayCount.class);
                    // Page 1 replaces the list and inserts a header entry (empty date, zero count,
                    // parent flag set), which getView draws as the total row. For example, page 1
                    // returning 10 days gives 11 entries, and page 2 returning 4 more gives 15.
                    if (mCurrentPage == 1) {
                        mDateAndCount_List.getList().clear();
                        VisitedStores_DateAndCount ls_object = new VisitedStores_DateAndCount("", 0);
                        ls_object.setParent(true);
                        mDateAndCount_List.getList().add(ls_object);
                        mDateAndCount_List.getList().addAll(mVisitedStores_PerDayCount.getList());
                    } else {
                        mDateAndCount_List.getList().addAll(mVisitedStores_PerDayCount.getList());
                    }

                    // The adapter uses max as the weightSum of each bar row, and count as the
                    // number shown in the total row.
                    mDateAndCount_List.setMax(mVisitedStores_PerDayCount.getMax());
                    mDateAndCount_List.setCount(mVisitedStores_PerDayCount.getCount());
                    mDateAndCount_List.setCountPage(mVisitedStores_PerDayCount.getPages().getCountPag());
                    mVisitedStoresDataHistroy_ListViewAdapter.updateData(mDateAndCount_List);
                    mVisitedStoresDataHistroy_ListViewAdapter.notifyDataSetChanged();
                    mVisitedStoresDataHistroy_ListView.setPullRefreshEnable(true);

                    // A short page is treated as the last one. For example, 7 items out of 10
                    // disables load-more. Exactly 10 items keeps it enabled, so the next page may
                    // come back short or empty.
                    if (mVisitedStores_PerDayCount.getList().size() < mPerPageNum) {
                        mVisitedStoresDataHistroy_ListView.setPullLoadEnable(false);
                    } else {
                        mVisitedStoresDataHistroy_ListView.setPullLoadEnable(true);
                    }

                    mVisitedStoresDataHistroy_ListView
                            .getmTimeTextView()
                            .setText(
                                    "最近更新:"
                                            + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System
                                            .currentTimeMillis())));
                    // The dialog was made non-cancelable when the request started; it is released
                    // only here or in onFailure.
                    mDialog.setCancelable(true);
                    mDialog.cancel();
                }

                @Override
                public void onFailure(String errString) {
                    // Any failure discards rows already loaded, even on later pages. The
                    // placeholder added here does not have its parent flag set, unlike the page-1
                    // header.
                    mDateAndCount_List.getList().clear();
                    mDateAndCount_List.getList().add(new VisitedStores_DateAndCount("", 0));

                    mDateAndCount_List.setMax(0);
                    mDateAndCount_List.setCount(0);
                    mDateAndCount_List.setCountPage(0);

                    mVisitedStoresDataHistroy_ListView.setPullLoadEnable(false);
                    // No updateData call is needed, because the adapter already holds this same
                    // holder object.
                    mVisitedStoresDataHistroy_ListViewAdapter.notifyDataSetChanged();
                    ToastUtils.show(OtherVisitedStoresHistroyDataActivity.this, "失败");
                    mDialog.setCancelable(true);
                    mDialog.cancel();
                }
            });
            mGetVisitedStoresPerDayCount.startRequestWithoutAnimation();
            // The dialog is shown after the request starts. setCancelable(false) keeps the back
            // key from dismissing it until a callback allows it.
            mDialog = new DialogUtils(OtherVisitedStoresHistroyDataActivity.this).showSquareLoadingDialog("正在获取信息");
            mDialog.setCancelable(false);
        } else {
            mDateAndCount_List.getList().clear();
            mDateAndCount_List.getList().add(new VisitedStores_DateAndCount("", 0));

            mDateAndCount_List.setMax(0);
            mDateAndCount_List.setCount(0);
            mDateAndCount_List.setCountPage(0);

            mVisitedStoresDataHistroy_ListView.setPullLoadEnable(false);
            mVisitedStoresDataHistroy_ListViewAdapter.notifyDataSetChanged();
            ToastUtils.show(OtherVisitedStoresHistroyDataActivity.this, "请检查网络连接");
        }
    }

    /**
     * Renders entries flagged as parent as a total row and all other entries as dated bar rows.
     * convertView is ignored, so every call inflates a new layout. The holders are set as tags but
     * are never read back.
     */
    private class VisitedStoresHistroyData_ListViewAdapter extends BaseAdapter {
        private Context context;
        private VisitedStores_DateAndCountAndSoOn mVisitedStores_DateAndCountAndSoOn;

        public VisitedStoresHistroyData_ListViewAdapter(Context context,
                                                        VisitedStores_DateAndCountAndSoOn mVisitedStores_DateAndCountAndSoOn) {
            this.context = context;
            this.mVisitedStores_DateAndCountAndSoOn = mVisitedStores_DateAndCountAndSoOn;
        }

        /**
         * Only swaps the reference. This activity always passes the same holder it was constructed
         * with.
         */
        public void updateData(VisitedStores_DateAndCountAndSoOn mVisitedStores_DateAndCountAndSoOn) {
            this.mVisitedStores_DateAndCountAndSoOn = mVisitedStores_DateAndCountAndSoOn;
        }

        @Override
        public int getCount() {
            return mVisitedStores_DateAndCountAndSoOn.getList().size();
        }

        @Override
        public Object getItem(int position) {
            return mVisitedStores_DateAndCountAndSoOn.getList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            if (mVisitedStores_DateAndCountAndSoOn.getList().get(position).isParent()) {
                TopItemHolder holder = new TopItemHolder();
                view = LayoutInflater.from(context).inflate(R.layout.visitedstoreshistroydata_topitemholder, null);

                holder.totalOfVisitedStores = (TextView) view
                        .findViewById(R.id.visitedstoreshistroydata_topitemholder_tv);
                view.setTag(holder);
                holder.totalOfVisitedStores.setText(String.valueOf(mVisitedStores_DateAndCountAndSoOn.getCount()));
            } else {
                ElseItemHolder holder = new ElseItemHolder();
                view = LayoutInflater.from(context).inflate(R.layout.visitedstoreshistroydata_elseitemholder, null);

                holder.relativeLayout = (LinearLayout) view
                        .findViewById(R.id.visitedstoreshistroydata_elseitemholderbg);
                holder.relativeLayout_ll = (LinearLayout) view
                        .findViewById(R.id.visitedstoreshistroydata_elseitemholderright_ll);
                holder.dateTextView = (TextView) view.findViewById(R.id.visitedstoreshistroydata_elseitemholderleft);

                holder.countTextView = (TextView) view
                        .findViewById(R.id.visitedstoreshistroydata_elseitemholderright_tv);
                view.setTag(holder);
                holder.dateTextView.setText(mVisitedStores_DateAndCountAndSoOn.getList().get(position).getDate());
                holder.countTextView.setText(String.valueOf(mVisitedStores_DateAndCountAndSoOn.getList()
                        .get(position).getCount()));

                // The row's weightSum is the page maximum and the bar's weight is that day's
                // count, so the bar fills count/max of the row. For example, max 20 and count 5
                // gives a bar one quarter wide.
                holder.relativeLayout.setWeightSum(mVisitedStores_DateAndCountAndSoOn.getMax());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, mVisitedStores_DateAndCountAndSoOn.getList().get(position).getCount());
                holder.relativeLayout_ll.setLayoutParams(layoutParams);

                // Position 1 is the first day row after the header. It is drawn orange and every
                // later row is grey.
                if (position == 1) {
                    holder.dateTextView.setBackgroundResource(R.color.orange);
                    holder.relativeLayout_ll.setBackgroundResource(R.color.orange);
                } else {
                    holder.dateTextView.setBackgroundResource(R.color.grey);
                    holder.relativeLayout_ll.setBackgroundResource(R.color.grey);
                }
            }
            return view;
        }

        private class TopItemHolder {
            public TextView totalOfVisitedStores;
        }

        private class ElseItemHolder {
            public TextView dateTextView;
            public LinearLayout relativeLayout;
            public LinearLayout relativeLayout_ll;
            public TextView countTextView;
        }
    }
}
