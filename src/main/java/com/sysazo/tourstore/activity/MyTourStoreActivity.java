/*
 * Shows the signed-in user's tour-store visit records in a pull-to-refresh XListView, with a
 * header of statistics and date and city filter labels. onCreate builds the UI and header first,
 * then loads page 1. Every load path (first load, pull refresh, load more, and returns from the
 * filter and fuzzy-search screens) goes through refreshHeaderInfo, which reads saved filters from
 * FilterInfoPrefer and calls getDiscoverList to send a DiscoveryRequest. The callback parses
 * items, statistics and page info, merges pages into showList, updates the header and switches
 * between the list and the empty mark view. curPage is shared state that each callback checks, so
 * stale responses are dropped.
 */
package com.sysazo.tourstore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysazo.tourstore.adapters.EveryoneHistoryTourStoreListAdapter;
import com.sysazo.tourstore.bean.DiscoverItemInfo;
import com.sysazo.tourstore.bean.PageInfo;
import com.sysazo.tourstore.bean.StatisticsInfo;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.DiscoveryRequest;
import com.sysazo.tourstore.util.FilterInfoPrefer;
import com.sysazo.tourstore.util.JsonUtils;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.TimeUtil;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.XListView;
import com.sysazo.tourstore2.R;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import roboguice.activity.RoboActivity;
import roboguice.inject.InjectView;

public class MyTourStoreActivity extends RoboActivity implements
        XListView.IXListViewListener, View.OnClickListener {
    @InjectView(R.id.lv_comment)
    XListView lv_comment;// 列表
    @InjectView(R.id.et_seach)
    EditText et_seach;// 搜索
    @InjectView(R.id.ll_back)
    LinearLayout ll_back;// 返回
    @InjectView(R.id.tv_nav_left)
    TextView tv_left;// 左侧导航
    @InjectView(R.id.mark_view)
    ImageView markView;// 标记

    /**
     * Static, so it is shared by every instance of this activity. initUI sets it to 0, each fresh
     * load sets it to 1, and onLoadMore increments it. Callbacks compare their captured page
     * against it.
     */
    private static int curPage = 0;// 请求的页
    private EveryoneHistoryTourStoreListAdapter adapter;// 适配器
    /**
     * On page 1, showList becomes this same list object, so later addAll calls append into it.
     */
    private List<DiscoverItemInfo> dataList;// 本次请求的数据
    private MyTourStoreActivity instance;
    /**
     * Holds all pages loaded so far and is the adapter's data source. It stays null until the
     * first successful response that has items.
     */
    private List<DiscoverItemInfo> showList;// 列表显示的数据源

    private TextView tv_total_tourStore;
    private TextView tv_month_tourStore;
    private TextView tv_cur_month_rank;
    private TextView tv_total_tourStore_label;
    private TextView tv_interview_stores_label;
    private TextView tv_rank_label;
    /**
     * Its count is the total number of records, compared against showList's size to turn load-more
     * off.
     */
    private PageInfo pageInfo;
    /**
     * The first visible row, saved before loading more. It is restored with setSelection because
     * each response installs a new adapter, which would otherwise jump back to the top.
     */
    private int lastPosition = 0;
    private String date;
    private String city_name;
    private String startDate = "";
    private String endDate = "";
    private String keyword = "";
    @InjectView(R.id.btn_filter)
    TextView btn_filter;

    private TextView tv_date_filter;
    private TextView tv_city_filter;

    private String word_inspection; // 巡访
    private String word_store; //  店

    private RelativeLayout rl_date_filter;
    private RelativeLayout rl_city_filter;

    /**
     * The "no filter" label. Saved filter values equal to it are sent to the server as empty
     * strings.
     */
    private String filter_default;

    private String store_name;
    private String store_id;

    private StatisticsInfo statistics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_tour_store);

        initUI();
        initData();
    }

    protected void initData() {

        curPage = 1;
        lastPosition = 0;
        getData(true);
    }

    @Override
    public void onRefresh() {
        curPage = 1;
        lastPosition = 0;
        getData(true); // 获取xlistview数据
    }

    @Override
    public void onLoadMore() {
        curPage++;
        // Must be read before getData, while the old rows are still shown.
        lastPosition = lv_comment.getFirstVisiblePosition();// 记录当前第一个可见的位置
        getData(false); // 获取xlistview数据
    }

    /**
     * Loads go through refreshHeaderInfo so the filter preferences are re-read on every request,
     * including load-more.
     */
    public void getData(boolean dialogSwitch) {
        refreshHeaderInfo(dialogSwitch);
    }

    /**
     * @param dialogSwitch 进度条开关
     *                     功能描述：获取列表数据
     */
    private void getDiscoverList(boolean dialogSwitch) {

        DiscoveryRequest discoveryRequest = new DiscoveryRequest(instance);
        discoveryRequest.seller_id = UserInfoUtils.getSeller_id() + "";
        discoveryRequest.user_id = UserInfoUtils.getUser_id() + "";
        discoveryRequest.page = curPage + "";
        // Captured so the callbacks can ignore stale responses. For example, if page 3 is in
        // flight and the user pulls to refresh, curPage becomes 1 and the page-3 reply is dropped.
        final int requestPage = curPage;
        discoveryRequest.store_id = store_id;
        discoveryRequest.date = date;
        discoveryRequest.city_name = city_name;
        discoveryRequest.startDate = startDate;
        discoveryRequest.endDate = endDate;
        discoveryRequest.keyword = keyword;

        discoveryRequest
                .setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
                    @Override
                    public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
                        if (requestPage != curPage) {
                            return;
                        }
                        dataList = JsonUtils.getDiscoverItemList(conJsonObject);
                        Gson gson = new Gson();
                        JSONObject statisticsJson = null;
                        JSONObject pagesJson = null;
                        // If either key is missing, the JSONException is only printed, and
                        // statistics or pageInfo keep their values from the previous response.
                        try {
                            statisticsJson = conJsonObject.getJSONObject("statistics");
                            pagesJson = conJsonObject.getJSONObject("pages");
                            statistics = gson.fromJson(statisticsJson.toString(), StatisticsInfo.class);
                            pageInfo = gson.fromJson(pagesJson.toString(), PageInfo.class);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        refreshMyTourStoreListHeaderInfo();

                        Loger.i("pageInfo : ", String.valueOf(pageInfo));

                        // A null list leaves showList unchanged, so earlier pages stay on screen.
                        if (dataList != null) {
                            if (curPage == 1) {
                                showList = dataList;
                            } else {
                                showList.addAll(dataList);
                            }

                        }

                        // Load-more is re-enabled on each reply and turned off once every record
                        // is shown. For example, a count of "25" with 25 rows after three pages
                        // disables it.
                        lv_comment.setLoadMoreSwitch(true);
                        if (showList != null && pageInfo != null && pageInfo.getCount() != null
                                && showList.size() == Integer.parseInt(pageInfo.getCount())) {
                            lv_comment.setLoadMoreSwitch(false);
                        }

                        if (showList == null || showList.size() <= 0) {
                            lv_comment.setVisibility(View.GONE);
                            markView.setVisibility(View.VISIBLE);
                        } else {

                            // A fresh adapter is built on every response rather than refreshing
                            // the old one; lastPosition restores the scroll offset.
                            adapter = new EveryoneHistoryTourStoreListAdapter(instance, showList);
                            lv_comment.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            lv_comment.stopRefresh();
                            lv_comment.stopLoadMore();
                            lv_comment.setRefreshTime(TimeUtil.getXListTime());
                            lv_comment.setSelection(lastPosition);
                            lv_comment.setVisibility(View.VISIBLE);
                            markView.setVisibility(View.GONE);
                        }
                        lv_comment.hideFootView(true);
                    }

                    @Override
                    public void onFailure(String errString) {
                        // The stale-page check matches onOkSuccess, so an old failure cannot undo
                        // a newer page counter.
                        if (requestPage != curPage) {
                            return;
                        }
                        lv_comment.stopRefresh();
                        lv_comment.stopLoadMore();
                        // Rolls back a failed load-more so the next attempt asks for the same
                        // page. For example, if page 3 fails, curPage returns to 2, and the next
                        // onLoadMore requests 3 again.
                        if (requestPage > 1) {
                            curPage--;
                        }
                        // Rows already loaded stay visible on failure. The empty mark appears only
                        // if nothing was ever loaded.
                        if (showList == null || showList.isEmpty()) {
                            lv_comment.setVisibility(View.GONE);
                            markView.setVisibility(View.VISIBLE);
                        }
                    }
                });

        // True for the first load, pull refresh and returns from other screens, and false for
        // load-more, as passed through getData.
        discoveryRequest.defaultDialogSwitch = dialogSwitch;

        discoveryRequest.startRequestWithoutAnimation();
    }

    /**
     * @param centerNavTitle navigatorbar标题
     * @param right_title    navigatorbar右边标题
     *                       功能描述：initview控件的初始化
     */
    private void initView(final String centerNavTitle,
                          final String right_title, final boolean isshowLeft) {

        tv_left.setVisibility(isshowLeft ? View.VISIBLE : View.GONE);

        // 按下搜索框时跳转到模糊搜索
        et_seach.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the field never lets the user type there. ACTION_DOWN opens the
                // fuzzy-search screen with request code 1, and setFocusable(false) stops the field
                // from taking focus. Returning false lets the event continue.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: // 按下的瞬时处理
                        Intent intent = new Intent(instance,
                                FuzzySearchTourStoreActivity.class);
                        // Brings an existing fuzzy-search activity forward instead of stacking a
                        // new one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivityForResult(intent, 1);
                        et_seach.setFocusable(false);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        ll_back.setOnClickListener(this);
        btn_filter.setOnClickListener(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both handled cases restart from page 1 and clear lastPosition. Filter values are not
        // read from the intent; refreshHeaderInfo takes them from FilterInfoPrefer.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 0: // 筛选的返回值
                    curPage = 1;
                    lastPosition = 0;
                    refreshHeaderInfo(true);
                    break;
                case 1: // 模糊搜索的返回值
                    // The extra key "kewWord" must match the key the search screen puts. The
                    // keyword stays in force for later refreshes and load-more.
                    keyword = data.getStringExtra("kewWord");
                    et_seach.setText(keyword);
                    curPage = 1;
                    lastPosition = 0;
                    refreshHeaderInfo(true);
                    break;
                default:
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // The back action, the filter button and both header filter rows all lead to the same
        // filter screen, with request code 0.
        switch (v.getId()) {
            case R.id.ll_back: // 返回
                instance.finish();
                break;
            case R.id.btn_filter: // 筛选
                go2FilterTourStoreActivity();
                break;
            case R.id.iv_user_pic:
                startActivity(new Intent(instance, ProfileActivity.class));
                break;
            case R.id.rl_date_filter: // 时间筛选
                go2FilterTourStoreActivity();
                break;
            case R.id.rl_city_filter: // 城市筛选
                go2FilterTourStoreActivity();
                break;
        }

    }

    /**
     * 添加列表头部
     */
    private void addMyTourStoreListHeader() {
        // Inflated without a parent, so the header gets its layout params from the list when
        // added.
        View view = LayoutInflater.from(instance).inflate(R.layout.list_header_my_tour_store_new, null);

        tv_total_tourStore_label = (TextView) view.findViewById(R.id.tv_total_tourStore_label);
        tv_interview_stores_label = (TextView) view.findViewById(R.id.tv_interview_stores_label);
        tv_rank_label = (TextView) view.findViewById(R.id.tv_rank_label);

        // Keeps only the last two characters of word_store; for example, a four-character string
        // becomes its last two. This overwrites the field, which is read only here after initUI.
        int storeLen = word_store.length();
        if (storeLen > 2) {
            word_store = word_store.substring(storeLen - 2);
        }
        tv_total_tourStore_label.setText(word_inspection + "数量");
        tv_interview_stores_label.setText("走访" + word_store);
        tv_rank_label.setText(word_inspection + "率");

        tv_total_tourStore = (TextView) view.findViewById(R.id.tv_total_tourStore);
        tv_month_tourStore = (TextView) view.findViewById(R.id.tv_month_tourStore);
        tv_cur_month_rank = (TextView) view.findViewById(R.id.tv_cur_month_rank);
        tv_date_filter = (TextView) view.findViewById(R.id.tv_date_filter);
        tv_city_filter = (TextView) view.findViewById(R.id.tv_city_filter);

        rl_date_filter = (RelativeLayout) view.findViewById(R.id.rl_date_filter);
        rl_city_filter = (RelativeLayout) view.findViewById(R.id.rl_city_filter);

        // Added once, before any adapter is set. Its rows shift item positions, which the
        // item-click handler corrects.
        lv_comment.addHeaderView(view);

        rl_date_filter.setOnClickListener(this);
        rl_city_filter.setOnClickListener(this);
    }

    /**
     * 刷新头部内容
     */
    private void refreshMyTourStoreListHeaderInfo() {
        // Runs after every successful response. If statistics was never parsed, the header keeps
        // its previous text.
        if (statistics != null) {

            String vStoreCount = "";
            // The total shown is the page info's overall record count, not the number of rows
            // loaded so far.
            if (pageInfo.getCount()== null) {
                vStoreCount = "";
            } else {
                vStoreCount = pageInfo.getCount();
            }
            tv_total_tourStore.setText(vStoreCount);// 走访数量

            float vsRate = 0;
            if (statistics.getVisitStoreRate() == null) {
                vsRate = 0;
            } else {
                // The rate is truncated, not rounded: "87.6" is shown as "87%", and a missing rate
                // is shown as "0%".
                vsRate = Float.valueOf(statistics.getVisitStoreRate());
            }
            tv_month_tourStore.setText((int) vsRate + "%"); //走访率

            // This view shows the statistics store count, and is empty when that count is missing.
            tv_cur_month_rank.setText(statistics.getStoreCount() == null ? "" : statistics.getStoreCount());
        }
    }

    private void refreshHeaderInfo(boolean dialogSwitch) {
        // The labels first show the stored values. Below, values that are empty or equal to
        // filter_default show the default label instead and are sent as empty strings.
        date = FilterInfoPrefer.getFilterDate();
        city_name = FilterInfoPrefer.getFilterCity();
        store_name = FilterInfoPrefer.getFilterStoreName();
        store_id = FilterInfoPrefer.getFilterStoreId();
        tv_date_filter.setText(date);
        tv_city_filter.setText(city_name);

        if (StringUtil.isEmpty(date) || filter_default.equals(date)) {
            tv_date_filter.setText(filter_default);
            date = "";
        }

        if (StringUtil.isEmpty(city_name) || filter_default.equals(city_name)) {
            tv_city_filter.setText(filter_default);
            city_name = "";
        }

        // A store id of "-1", or a store name equal to the default label, means no store filter is
        // applied.
        if (StringUtil.isEmpty(store_id) || "-1".equals(store_id) || filter_default.equals(store_name)) {
            store_id = "";
        }

        getDiscoverList(dialogSwitch);
    }


    /**
     * @see：初始化控件
     */
    protected void initUI() {
        // Set first because every later step uses it as the context and callback target.
        instance = this;
        // Reset to 0 here; initData then sets it to 1 before the first request.
        curPage = 0;

        word_inspection = StringUtil.getResourceString(instance, R.string.module_inspection);
        word_store = StringUtil.getResourceString(instance, R.string.module_store);
        // The hint comes from a string resource combined with the store word.
        String word_edittext_hint = StringUtil.getResourceString(instance, R.string.edittext_hint, R.string.module_store);
        et_seach.setHint(word_edittext_hint);

        initView("我的巡店", "筛选", true);

        // Needed before initData, since refreshHeaderInfo compares saved filters against it.
        filter_default = getString(R.string.filter_default);

        // Runs after the word strings are loaded, because the header labels are built from them.
        addMyTourStoreListHeader();

        lv_comment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count header rows too, so a tap on a header gives a negative index and
                // is ignored.
                int tempPosition = position - lv_comment.getHeaderViewsCount();// 减去头部的个数
                if ((tempPosition) >= 0) {
                    Intent intent = new Intent();
                    intent.putExtra("tourStoreId", showList.get(tempPosition).getId());
                    intent.putExtra("userId", showList.get(tempPosition).getCreateuid());
                    intent.setClass(instance, DiscoverDetailActivity.class);
                    startActivity(intent);
                }
            }
        });
        lv_comment.setVisibility(View.VISIBLE);
        lv_comment.setPullRefreshEnable(true);
        lv_comment.setPullLoadEnable(true);
        lv_comment.setXListViewListener(this);
        lv_comment.setRefreshTime(TimeUtil.getXListTime());
        lv_comment.setFooterDividersEnabled(false);
        // The footer stays hidden until a response arrives; the success callback hides it again
        // after each load.
        lv_comment.hideFootView(true);
    }

    /**
     * Opens the filter screen with request code 0. On return, onActivityResult reloads from page 1
     * using the saved filters.
     */
    private void go2FilterTourStoreActivity() {
        Intent intent = new Intent(instance, FilterTourStoreActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivityForResult(intent, 0);
    }

}
