/*
 * Lists the current seller's and user's stores in the configured state, lets the user filter them
 * by name, and on tap either opens the store detail screen or starts a visit, depending on the
 * "type" argument. Data reloads on every onStart by posting a runnable to the handler. The same
 * handler is given to the adapter; a message with what 1 shows the empty-list marker, and any
 * other value hides it. shownList tracks which list the adapter is currently showing, so tap
 * positions resolve against the right items.
 */
package com.sysazo.tourstore.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.sysazo.tourstore.activity.StoreDetailActivity;
import com.sysazo.tourstore.adapters.StoreInfoAdapter;
import com.sysazo.tourstore.dao.TbStoreInfoDao;
import com.sysazo.tourstore.util.CreateVisitStoreHelper;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.XSwipeListView;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_StoreInfo;

import java.util.ArrayList;
import java.util.List;

public class MyStoreListFragment extends Fragment {
    private String seller_id = null;
    private String lastCity = "";
    private TbStoreInfoDao tbStoreInfoDao = null;
    private List<tb_StoreInfo> storeList = null;
    private List<tb_StoreInfo> storeInfosTemp = null;
    private List<tb_StoreInfo> shownList = null;

    private StoreInfoAdapter adapter = null;

    private XSwipeListView listView = null;
    private ImageView markView = null;

    private int createType = -1;
    private int storeState = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        seller_id = UserInfoUtils.getSeller_id() + "";

        storeList = new ArrayList<tb_StoreInfo>();
        storeInfosTemp = new ArrayList<tb_StoreInfo>();
        tbStoreInfoDao = new TbStoreInfoDao();
        // getArguments() must be non-null; a type of 1 makes taps start a visit instead of opening
        // details, and without a type the value is -1.
        createType = getArguments().getInt("type", -1);
        // This state from the resources is passed to the DAO query in initData.
        storeState = getResources().getInteger(R.integer.default_value);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_store, container, false);
        listView = (XSwipeListView) view.findViewById(R.id.store_listview);
        // Header, footer and pull-to-load are all turned off, so list positions map straight onto
        // the list currently shown.
        listView.removeHeaderView(listView.getHeaderView());
        listView.setPullLoadEnable(false);
        listView.removeFooterView(listView.getFootView());
        markView = (ImageView) view.findViewById(R.id.mark_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes shownList directly, which only works because the header is
                // removed and refresh keeps shownList in step with the adapter.
                tb_StoreInfo tb_StoreInfo = shownList.get(position);
                if(createType != 1) {
                    Intent intent = new Intent();
                    intent.putExtra("tb_StoreInfo", tb_StoreInfo);
                    intent.setClass(getActivity().getApplicationContext(), StoreDetailActivity.class);
                    startActivity(intent);
                }else{
                    CreateVisitStoreHelper.createVisit(getActivity(), tb_StoreInfo, UserInfoUtils.getModeId_HashMap().get("XD"));
                }

            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start posts a fresh load, so returning to the screen re-queries the stores and
        // replaces the adapter.
        handler.post(runnable);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                markView.setVisibility(View.VISIBLE);
            } else {
                markView.setVisibility(View.GONE);
            }
        }
    };

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            initData();
        }
    };

    /**
     * Replaces the adapter outright and resets shownList to the full list, so any active name
     * filter is dropped.
     */
    public void initData() {
        storeList = tbStoreInfoDao.getMyStoreList(seller_id, UserInfoUtils.getUser_id(), storeState);
        if (storeList != null && storeList.size() > 0) {
            markView.setVisibility(View.GONE);
        } else {
            markView.setVisibility(View.VISIBLE);
        }
        adapter = new StoreInfoAdapter(getActivity(), storeList, listView.getRightViewWidth(), listView);
        shownList = storeList;
        adapter.setHandler(handler);
        listView.setAdapter(adapter);
    }


    /**
     * Case-sensitive substring filter: "Park" matches "Central Park Store" but not "park lane". A
     * null or empty name restores the full list. The adapter must already exist, so initData has
     * to have run first.
     */
    public void refresh(String storeName) {
        if (storeName != null && !storeName.isEmpty()) {
            // The same temp list is reused for every search, so it is cleared before it is
            // refilled.
            storeInfosTemp.clear();
            for (tb_StoreInfo tb_StoreInfo : storeList) {
                if (tb_StoreInfo != null
                        && tb_StoreInfo.getName().contains(storeName)) {
                    storeInfosTemp.add(tb_StoreInfo);
                }
            }
            adapter.setStoreList(storeInfosTemp);
            shownList = storeInfosTemp;
        } else {
            adapter.setStoreList(storeList);
            shownList = storeList;
        }

        adapter.notifyDataSetChanged();

    }
}
