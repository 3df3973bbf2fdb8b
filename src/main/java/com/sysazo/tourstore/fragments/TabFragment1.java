/*
 * Shows the current user's store visits in a paged pull-to-refresh list. It reads them from the
 * local SQLite database, joined with store info, ten rows per page with the newest execute_date
 * first. onResume and pull-to-refresh load page one through getData, while load-more advances the
 * static page counter and appends the next page after a short delay. queryTotalItems counts every
 * matching row into totalCount, which getData compares with the list size to turn load-more off.
 * Each adapter is handed the fragment's handler, so messages sent back to it can drop one row or
 * reload the whole list.
 */
package com.sysazo.tourstore.fragments;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.MainActivity;
import com.sysazo.tourstore.adapters.NativeTourStoresAdapter;
import com.sysazo.tourstore.bean.VisitStoreListInfo;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.TimeUtil;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.XSwipeListView;
import com.sysazo.tourstore2.R;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

/**
 * Tab1 拜访信息fragment
 */
public class TabFragment1 extends GeneralFragment implements XSwipeListView.IXListViewListener {

    private static final long serialVersionUID = 3675202791279309334L;
    @InjectView(R.id.xl_list)
    XSwipeListView mListView;
    @InjectView(R.id.ll_nav_left)
    LinearLayout ll_nav_left;
    @InjectView(R.id.tv_nav_left)
    TextView tv_left;
    @InjectView(R.id.tv_nav_title)
    TextView tv_nav_title;
    @InjectView(R.id.ll_nav_right)
    LinearLayout ll_nav_right;
    @InjectView(R.id.tv_nav_right)
    TextView tv_right;
    @InjectView(R.id.mark_view)
    ImageView markView;
    // listview展示数据
    private List<VisitStoreListInfo> showList = new ArrayList<VisitStoreListInfo>();
    // 从数据库中查出的数据
    private List<VisitStoreListInfo> dataList;
    /**
     * Scroll position restored after each load. It is zero on a fresh load and the first visible
     * row when loading more, so appending a page keeps the user's place.
     */
    private int lastPosition = 0;
    private SQLiteDatabase db;
    private Activity instance;
    /**
     * Rebuilt from showList after loads, since page one replaces showList with a new list object
     * rather than filling the old one.
     */
    private NativeTourStoresAdapter nativeAdapter;
    // 每页显示的数量
    private static final int limit = 10;
    // 当前页数
    private static int page = 1;
    /**表的中的总数量*/
    public static int totalCount = 0;
    /**
     * Every adapter built here receives this handler. what 1 carries the row index to drop in its
     * data bundle under "position"; what 2 recounts and reloads from page one.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The index is used as a position in showList, so it must lie between 0 and
                    // size-1 or remove throws.
                    int index = msg.getData().getInt("position");
                    showList.remove(index);
                    refreshViews();
                    // A new adapter is bound so the list shows the shortened showList.
                    // refreshViews has already swapped in the empty mark if that was the last row.
                    nativeAdapter = new NativeTourStoresAdapter(getActivity(),
                            showList, mListView.getRightViewWidth(), handler);
                    mListView.setAdapter(nativeAdapter);
                    break;
                
                case 2:
                    totalCount = queryTotalItems();
                    // Empties the list in place and restarts at page 1, so getData replaces it
                    // with the first page.
                    showList.removeAll(showList);
                    page = 1;
                    lastPosition = 0;
                    getData();
                    nativeAdapter = new NativeTourStoresAdapter(getActivity(),
                            showList, mListView.getRightViewWidth(), handler);
                    // getData binds its own adapter only when rows exist, so this one also covers
                    // the case where the reload comes back empty.
                    nativeAdapter.notifyDataSetChanged();
                    mListView.setAdapter(nativeAdapter);
                    
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupUI(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.tab_1, container, false);
        // onResume calls initData, which sets page back to 1 before any query runs.
        page = 0;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the database on every resume, so visits saved elsewhere appear when the tab
        // returns.
        initData();
    }

    @Override
    public void initData() {
        // The total must be counted before getData, which compares it with the list size to decide
        // whether load-more stays enabled.
        totalCount = queryTotalItems();
        page = 1;
        lastPosition = 0;
        getData();
        refreshViews();
        nativeAdapter = new NativeTourStoresAdapter(getActivity(), showList,
                mListView.getRightViewWidth(), handler);
        mListView.setAdapter(nativeAdapter);
        nativeAdapter.notifyDataSetChanged();
    }

    private void refreshViews() {
        // markView takes the list's place whenever there is nothing to show.
        if (showList == null || showList.size() <= 0) {
            mListView.setVisibility(View.GONE);
            markView.setVisibility(View.VISIBLE);
        } else {
            mListView.setVisibility(View.VISIBLE);
            markView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setupUI(View view) {
        instance = getActivity();
        String inspection = StringUtil.getResourceString(instance,
                R.string.module_inspection);
        String word_list = StringUtil.getResourceString(instance,
                R.string.word_list);
        String word_add = StringUtil.getResourceString(instance,
                R.string.word_add);
        // The title is inspection followed by word_list, and the right button is word_add followed
        // by inspection, joined with no space.
        final String title = new StringBuilder(String.valueOf(inspection)).append(word_list)
                .toString();
        final String btnRightWord = new StringBuilder(String.valueOf(word_add)).append(
                inspection).toString();
        initView(title, btnRightWord, true);
        mListView.setVisibility(View.VISIBLE);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setRefreshTime(TimeUtil.getXListTime());
        mListView.setXListViewListener(this);
        // The footer starts hidden, and getData hides it again after every load.
        mListView.hideFootView(true);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent,
                    View view,
                    int position,
                    long id) {
                // List positions include header views such as the pull-refresh header, so they are
                // subtracted. With one header, a tap on position 1 selects item 0.
                int itemPositon = position - mListView.getHeaderViewsCount();
                nativeAdapter.setSelectedItem(itemPositon);
            }
        });
    }

    private void getData() {
        // A new list on each call, so a page's rows stay separate until they are merged into
        // showList below.
        dataList = new ArrayList<VisitStoreListInfo>();
        db = DemoApplication.getInstance().db;
        // Pages by limit and offset: page 3 gives offset (3-1)*10 = 20, which returns rows 21 to
        // 30 of the sorted result. The seller and user ids from UserInfoUtils restrict rows to the
        // current user's visits.
        String sql = "select V._id, V.seller_id, V.store_id,V.server_id, S.name as store_name, S.server_id as store_server_id,"+
                "V.execute_date, V.longlat, V.location, V.status," +
                "S.address as store_address," + 
                "S.state as store_status," + 
                "V.createdate, V.createuid, V.modifydate, V.modifyuid FROM TB__VISIT_STORE as V "
                +
                "INNER JOIN TB__STORE_INFO as S ON S._id=V.store_id AND S.seller_id="
                + UserInfoUtils.getSeller_id()
                + " AND V.createuid="
                + UserInfoUtils.getUser_id()
                + " ORDER BY V.execute_date DESC limit " + limit + " offset "
                + (page - 1) * limit;
        // Columns are looked up by name, so the aliases in the select list (store_name,
        // store_server_id, store_address, store_status) must match the strings read below.
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            VisitStoreListInfo store = new VisitStoreListInfo();
            store.setId(cursor.getString(cursor.getColumnIndex("_id")));
            store.setSeller_id(cursor.getString(cursor.getColumnIndex("SELLER_ID")));
            store.setStore_name(cursor.getString(cursor.getColumnIndex("store_name")));
            store.setStore_server_id(cursor.getString(cursor.getColumnIndex("store_server_id")));
            store.setExecute_date(cursor.getString(cursor.getColumnIndex("EXECUTE_DATE")));
            store.setLonglat(cursor.getString(cursor.getColumnIndex("LONGLAT")));
            store.setLocation(cursor.getString(cursor.getColumnIndex("LOCATION")));
            store.setStatus(cursor.getString(cursor.getColumnIndex("STATUS")));
            store.setStore_address(cursor.getString(cursor.getColumnIndex("store_address")));
            store.setStore_status(cursor.getString(cursor.getColumnIndex("store_status")));
            store.setCreatedate(cursor.getString(cursor.getColumnIndex("CREATEDATE")));
            store.setCreateuid(cursor.getString(cursor.getColumnIndex("CREATEUID")));
            store.setModifydate(cursor.getString(cursor.getColumnIndex("MODIFYDATE")));
            store.setModifyuid(cursor.getString(cursor.getColumnIndex("MODIFYUID")));
            store.setStore_id(cursor.getString(cursor.getColumnIndex("STORE_ID")));
            dataList.add(store);
        }
        cursor.close();
        // Page one replaces showList outright, and later pages are appended, giving the
        // accumulated list the adapter shows.
        if (dataList != null) {
            if (page == 1) {
                showList = dataList;
            } else {
                showList.addAll(dataList);
            }
        }
        // The refresh and load-more indicators are stopped and the scroll restored to lastPosition
        // only when there is data to show.
        if (showList != null && showList.size() > 0) {
            nativeAdapter = new NativeTourStoresAdapter(getActivity(),
                    showList, mListView.getRightViewWidth(), handler);
            mListView.setAdapter(nativeAdapter);
            nativeAdapter.notifyDataSetChanged();
            mListView.stopRefresh();
            mListView.stopLoadMore();
            mListView.setRefreshTime(TimeUtil.getXListTime());
            mListView.setSelection(lastPosition);
            mListView.setVisibility(View.VISIBLE);
            markView.setVisibility(View.GONE);
        } else {
            mListView.setVisibility(View.GONE);
            markView.setVisibility(View.VISIBLE);
        }

        // Load-more is re-enabled on every load and switched off once all counted rows are shown.
        // With totalCount 23, the pages hold 10, 20 and then 23 rows, so the third load disables
        // it; with totalCount 0 and no rows, it is disabled at once.
        mListView.setLoadMoreSwitch(true);
        if (showList.size() == totalCount) {
            mListView.setLoadMoreSwitch(false);
        }
        mListView.hideFootView(true);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh queries at once and starts over from the top.
        page = 1;
        lastPosition = 0;
        getData();
    }

    @Override
    public void onLoadMore() {
        // page advances before the delayed load so getData computes the next offset. The first
        // visible row is kept so the list can scroll back to it after its adapter is replaced.
        page++;
        lastPosition = mListView.getFirstVisiblePosition();
        handler.postDelayed(delayedExec, 300);
    }

    /**
     * Posted through the handler, so the query runs 300 ms after load-more on the handler's
     * thread.
     */
    private Runnable delayedExec = new Runnable() {

        @Override
        public void run() {
            getData();
        }
    };

    private void initView(String navTitle,
            String rightButtonTitle,
            boolean showLeft) {
        tv_left.setVisibility(showLeft ? View.VISIBLE : View.GONE);
        // The right button is hidden when its text is empty, and otherwise shown with that text.
        if (StringUtil.isEmpty(rightButtonTitle)) {
            tv_right.setVisibility(View.GONE);
        } else {
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText(rightButtonTitle);
        }
        tv_nav_title.setText(navTitle);
        ll_nav_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // The right nav area switches MainActivity to tab index 2, so the host activity must be a
        // MainActivity or the cast fails.
        ll_nav_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).selectTab(2);
            }
        });
    }
    
    /**
     * 获取数据表中的总数据数量
     * @return 数据表中的总数据数量
     */
    private int queryTotalItems(){
        // Runs the same join and filters as getData without limit or offset and returns the
        // cursor's row count. The selected columns are only counted, never read.
        db = DemoApplication.getInstance().db;
        String sql4Total = "select V._id, V.seller_id, V.store_id,V.server_id, S.name as store_name, S.server_id as store_server_id,"+
                "V.execute_date, V.longlat, V.location, V.status, " +
                "S.address as store_address,  " + 
                "S.state as store_status," + 
                "V.createdate, V.createuid, V.modifydate, V.modifyuid FROM TB__VISIT_STORE as V "
                +
                "INNER JOIN TB__STORE_INFO as S ON S._id=V.store_id AND S.seller_id="
                + UserInfoUtils.getSeller_id()
                + " AND V.createuid="
                + UserInfoUtils.getUser_id()
                + " ORDER BY V.execute_date DESC ";
        Cursor cursor = db.rawQuery(sql4Total, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
}
