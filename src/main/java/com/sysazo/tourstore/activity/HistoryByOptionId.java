/*
 * Shows a paged, pull-to-refresh history for one option, with one row per execution date and,
 * under it, each option's name followed by either its text or a grid of image thumbnails. initView
 * wires the list's refresh and load-more gestures and the retry image so that each of them adjusts
 * `page` and then calls initUrlData. initUrlData builds a request from the intent extras and
 * `page`, and its callbacks merge the parsed rows into `models`, attach or refresh MyAdapter, and
 * dismiss the loading dialog. `page`, `models`, `flag` and `dialog` are shared between the
 * gestures and the callbacks, and tapping a thumbnail opens ViewPagerTextActivity at that image.
 */
package com.sysazo.tourstore.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.HistoryByOptionIdBean;
import com.sysazo.tourstore.bean.HistoryByOptionIdModel;
import com.sysazo.tourstore.bean.HistoryOptions;
import com.sysazo.tourstore.bean.ResourcesModle;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.HistoryByOptionIdRequest;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.util.Utils;
import com.sysazo.tourstore.views.MyGridView;
import com.sysazo.tourstore.views.XListView;
import com.sysazo.tourstore2.R;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Reads the intent extras "name", "store_id", "option_id" and "isContact"; every request repeats
 * these, and only the page number changes between calls.
 */
public class HistoryByOptionId extends BaseShotImageActivity {
    private XListView xListView;
    private MyAdapter adapter;
    /**
     * Rows gathered across all loaded pages; a page-1 response replaces them and later pages are
     * appended.
     */
    private ArrayList<HistoryByOptionIdModel> models;
    /**
     * Loading dialog created after each request starts; both callbacks reach it through this field
     * to dismiss it.
     */
    private Dialog dialog;
    private DialogUtils dialogUtils;
    /**
     * One-based page number sent with each request: reset to 1 on refresh, raised on load more,
     * and lowered again when a request for a later page fails.
     */
    private int page = 1;
    /**
     * Last parsed response; only its list is read.
     */
    private HistoryByOptionIdBean bean;
    /**
     * Stays true until the first successful response, so the adapter is created and attached once
     * and later responses only notify it.
     */
    private boolean flag = true;
    private Context mContext;
    // 无网络的图片
    private ImageView iv_no_content;

    private ImageView mLeftOfTitle;
    private TextView mBettwenOfTitle;
    private TextView mRightOfTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_option);
        // The context, dialog helper and list are set up before initView and initUrlData because
        // the listeners and the adapter read them.
        mContext = this;
        dialogUtils = new DialogUtils(mContext);
        models = new ArrayList<HistoryByOptionIdModel>();
        initView();
        initUrlData();
    }

    private void initView() {
        xListView = (XListView) findViewById(R.id.xlv_main);
        iv_no_content = (ImageView) findViewById(R.id.iv_no_content);
        mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
        mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
        mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);

        // Load more starts enabled; each successful response re-decides it from how many rows came
        // back.
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                page = 1;
                initUrlData();
                // The header is closed as soon as the request is sent, not when the answer
                // arrives; the modal loading dialog covers the wait.
                xListView.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request so that the request asks for the next
                // page; onFailure lowers it again if the request fails.
                page++;
                initUrlData();
                xListView.stopLoadMore();
            }
        });
        xListView.setVisibility(View.VISIBLE);
        iv_no_content.setVisibility(View.GONE);
        // The empty-state image works as a retry button and repeats the request with the current
        // page.
        iv_no_content.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                initUrlData();
            }
        });

        mBettwenOfTitle.setText(getIntent().getStringExtra("name"));
        mLeftOfTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HistoryByOptionId.this.finish();
            }
        });
        // The right title slot is hidden but still takes up space, which keeps the centre title in
        // place.
        mRightOfTitle.setVisibility(View.INVISIBLE);
    }

    private void initUrlData() {
        if (MyUtils.isNetworkAvailable(mContext)) {
            xListView.setVisibility(View.VISIBLE);
            iv_no_content.setVisibility(View.GONE);
            HistoryByOptionIdRequest request = new HistoryByOptionIdRequest(
                    mContext);
            // The seller comes from the stored user info; the other fields come from the extras
            // that started this screen.
            request.seller_id = String.valueOf(UserInfoUtils.getSeller_id());
            request.store_id = getIntent().getStringExtra("store_id");
            request.option_id = getIntent().getStringExtra("option_id");
            request.isContact = getIntent().getBooleanExtra("isContact", false);
            // client_id is filled from the same "store_id" extra as store_id.
            request.client_id = getIntent().getStringExtra("store_id");
            request.page = String.valueOf(page);
            request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

                @Override
                public void onOkSuccess(Header[] headers,
                        JSONObject conJsonObject) {
                    Gson gson = new Gson();
                    bean = gson.fromJson(conJsonObject.toString(),
                            HistoryByOptionIdBean.class);
                    // A page holds at most 10 rows, so a shorter page is taken as the last one.
                    // For example, 7 rows turn load more off, while exactly 10 leave it on even if
                    // the next page turns out to be empty.
                    if (bean.getList().size() < 10) {
                        xListView.setPullLoadEnable(false);
                    } else {
                        xListView.setPullLoadEnable(true);
                    }
                    // A page-1 answer, from the first load or a refresh, replaces the rows;
                    // answers for later pages append to them.
                    if (page == 1) {
                        models.clear();
                    }
                    for (HistoryByOptionIdModel model : bean.getList()) {
                        models.add(model);
                    }
                    if (flag) {
                        flag = false;
                        adapter = new MyAdapter();
                        xListView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    // The dialog was made non-cancelable when it was shown, so that is undone
                    // before it is dismissed.
                    dialog.setCancelable(true);
                    dialog.dismiss();
                }

                @Override
                public void onFailure(final String errString) {
                    // Rolls back the raise done in onLoadMore so that the next load more asks for
                    // the same page again. For example, if page 3 fails, page returns to 2 and the
                    // next gesture requests 3 once more.
                    if (page > 1) {
                        page--;
                    }
                    dialog.setCancelable(true);
                    dialog.dismiss();
                }
            });
            request.startRequestWithoutAnimation();
            // The dialog is shown after the request is started and is locked until a callback
            // releases and dismisses it.
            dialog = dialogUtils.showSquareLoadingDialog("\u6b63\u5728\u52a0\u8f7d");
            dialog.setCancelable(false);
        } else {
            // Without a network no request is made; the list is hidden and the tappable empty
            // image is shown instead.
            ToastUtils.show(this, "\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u662f\u5426\u8fde\u63a5");
            xListView.setVisibility(View.GONE);
            iv_no_content.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one row per model; each option of the model becomes a child block added to the row's
     * container.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return models.size();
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
            // A new row is inflated on every call and convertView is never reused, so the option
            // blocks below are always added to an empty container.
            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.visitstore_detail_item, null);
            TextView tv_visitstore_partent_name = (TextView) view
                    .findViewById(R.id.tv_visitstore_partent_name);
            LinearLayout ll_parent_mian = (LinearLayout) view
                    .findViewById(R.id.ll_parent_mian);

            TextView tv_history = (TextView) view.findViewById(R.id.tv_history);
            tv_history.setVisibility(View.GONE);
            String str_data_time = models.get(position).getExecute_date();
            // 去掉年份和秒
            tv_visitstore_partent_name.setText(str_data_time.substring(
                    str_data_time.indexOf("-") + 1,
                    str_data_time.lastIndexOf(":")));
            // Each option becomes a vertical block that holds its name and then either its
            // description text or its image grid.
            for (int i = 0; i < models.get(position).getOptions().size(); i++) {
                final HistoryOptions chileModel = models.get(position)
                        .getOptions().get(i);
                // 新建子线性布局
                LinearLayout ll_child = new LinearLayout(mContext);
                // 设置子布局为垂直模式
                ll_child.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                ll_child.setLayoutParams(ll_params);
                // 选项的名字
                TextView tv_name = new TextView(mContext);
                tv_name.setText(chileModel.getOption_name());
                LinearLayout.LayoutParams tv_name_params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Margins are given in dp and converted to pixels with Utils.dip2px so that
                // spacing looks the same on all screen densities.
                tv_name_params
                        .setMargins(Utils.dip2px(mContext, 5), Utils.dip2px(
                                mContext, 10), 0, 0);
                tv_name.setLayoutParams(tv_name_params);
                tv_name.setGravity(Gravity.BOTTOM);
                tv_name.setTextColor(Color.parseColor("#646464"));
                tv_name.setTextSize(14);
                tv_name.setText(chileModel.getOption_name());
                // 新建文本控件，选项没有图片的时候显示文字
                TextView tv_content = new TextView(mContext);
                tv_content.setText(models.get(position).getOptions().get(i)
                        .getContent());
                LinearLayout.LayoutParams tv_content_params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                tv_content_params.setMargins(Utils.dip2px(mContext, 5),
                        Utils.dip2px(mContext, 5), 0, 0);
                tv_content.setLayoutParams(tv_content_params);
                tv_content.setGravity(Gravity.BOTTOM);
                tv_content.setTextColor(Color.parseColor("#05c8b8"));
                tv_content.setTextSize(11);
                // An empty description is replaced by a fixed placeholder text.
                if (!StringUtil.isEmpty(chileModel.getContent())) {
                    tv_content.setText(chileModel.getContent());
                } else {
                    tv_content.setText("\u6682\u65e0\u63cf\u8ff0\u4fe1\u606f");
                }
                // 新建gridview容纳图片,有图片的时候显示图片
                final MyGridView gv = new MyGridView(mContext);
                LinearLayout.LayoutParams gv_params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                gv_params.setMargins(Utils.dip2px(mContext, 5),
                        Utils.dip2px(mContext, 5), Utils.dip2px(mContext, 5),
                        0);
                gv.setLayoutParams(gv_params);
                gv.setColumnWidth(Utils.dip2px(mContext, 80));
                gv.setHorizontalSpacing(Utils.dip2px(mContext, 3));
                gv.setVerticalSpacing(Utils.dip2px(mContext, 8));
                // Columns are 80dp wide and AUTO_FIT places as many as fit the available width.
                gv.setNumColumns(GridView.AUTO_FIT);
                gv.setPreventScroll(true);
                gv.setSelected(false);
                // Inside this listener, `position` is the index of the tapped image in the grid,
                // which shadows the row position, and it is passed along with the option's full
                // resource list.
                gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
                        Intent intent = new Intent(mContext,
                                ViewPagerTextActivity.class);
                        intent.putExtra("list", chileModel.getResources());
                        intent.putExtra("position", position);
                        startActivity(intent);
                    }
                });

                ll_child.addView(tv_name);
                // An option with no resources shows its text; otherwise the grid is attached with
                // an adapter over those resources and the text view is discarded.
                if (models.get(position).getOptions().get(i).getResources()
                        .size() == 0) {
                    ll_child.addView(tv_content);
                } else {
                    gv.setAdapter(new MyGridViewAdapter(chileModel
                            .getResources()));
                    ll_child.addView(gv);
                }

                ll_parent_mian.addView(ll_child);
            }
            return view;
        }

        /**
         * Supplies one thumbnail cell per resource of a single option.
         */
        class MyGridViewAdapter extends BaseAdapter {
            private ArrayList<ResourcesModle> list;

            public MyGridViewAdapter(ArrayList<ResourcesModle> list) {
                this.list = list;
            }

            @Override
            public int getCount() {
                return list.size();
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
                View view = LayoutInflater.from(mContext).inflate(
                        R.layout.visitstore_detail_grid_item, null);
                ImageView iv = (ImageView) view.findViewById(R.id.iv);
                Log.e("\u56fe\u7247", String.valueOf(list.get(position).getSource_path()));
                // Cells with an empty source path are left without an image.
                if (!StringUtil.isEmpty(list.get(position).getSource_path())) {
                    String path = list.get(position).getSource_path();
                    // Builds the thumbnail URL by replacing everything from the last dot with
                    // "_300_300.jpg". For example, "x/a.png" becomes "x/a_300_300.jpg".
                    path = path.substring(0, path.lastIndexOf("."));
                    path += "_300_300.jpg";
                    ImageLoader.getInstance().displayImage(path, iv);
                }

                return view;
            }
        }
    }

    /**
     * Opens a full-screen popup that pages through the given images, starting at `position`;
     * tapping any image closes it.
     */
    @SuppressLint("NewApi")
    private void showPopupWindow(int position,
            ArrayList<ResourcesModle> modles) {
        final ArrayList<View> pageview = new ArrayList<View>();
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.pop_window, null);
        // The last argument makes the popup focusable so that it takes input while it is shown.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        for (ResourcesModle resourcesModle : modles) {
            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.pop_window_item, null);
            ImageView iv = (ImageView) view.findViewById(R.id.iv);
            iv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            // Loads the full source path rather than the resized thumbnail used in the grid.
            ImageLoader.getInstance().displayImage(
                    resourcesModle.getSource_path(), iv);
            pageview.add(view);
        }
        ViewPager viewPager = (ViewPager) contentView
                .findViewById(R.id.viewpager);
        // 数据适配器
        PagerAdapter mPagerAdapter = new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getCount() {
                return pageview.size();
            }

            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView(pageview.get(position));
            }

            @Override
            public Object instantiateItem(View container, int position) {

                ((ViewPager) container).addView(pageview.get(position));

                return pageview.get(position);
            }
        };
        viewPager.setAdapter(mPagerAdapter);
        // The start page is set after the adapter, when the pager knows its page count.
        viewPager.setCurrentItem(position);

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false means touches are not intercepted and reach the popup's content
                // as usual.
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.trans_bg));

        // Anchored to the activity's R.id.main view and centred on screen.
        popupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0,
                0);
    }
}
