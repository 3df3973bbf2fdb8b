/*
 * Loads the locally stored visit rows for one model id, first those fetched with "2" and then
 * those fetched with "0", and shows them as a fully expanded grouped list. onCreateView reads the
 * model id from the arguments and gets the DAO from the application's shared session. onStart then
 * reloads on every start: it swaps this fragment's rows in the shared UoloadBean list and sets
 * IsRefush.XDUpload to whether nothing was found. InitData turns each row map into
 * VisitedStoreItemData and builds a new adapter. The adapter is given the handler, and any message
 * to that handler repeats the two queries and rebuilds the list.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.adapters.GroupExpandAbleListViewAdapter;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.bean.UoloadBean;
import com.sysazo.tourstore.bean.VisitedStoreItemData;
import com.sysazo.tourstore.views.GroupExpandAbleListView;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_VisitStoreDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Visit_CaoGaoXiang_Fragment extends Fragment {

    private LinearLayout titlebar;
    private GroupExpandAbleListView activityvisitstores_expandablelistview_caogaoxiang;
    /**
     * Replaced, not just cleared, on each reload, so the object that onStart removes from
     * UoloadBean is always the list added by the previous onStart.
     */
    private List<Map<String, String>> caogaoxiang_List = new ArrayList<Map<String, String>>();
    private GroupExpandAbleListViewAdapter mVisitStoresHistory_EL_Adapter;
    private ArrayList<VisitedStoreItemData> mVisitStoresHistory_EL_ArrayListData = new ArrayList<VisitedStoreItemData>();
    private String modelId;

    private tb_VisitStoreDao visitStoreDao;

    /**
     * Framework-required empty constructor for recreation; modelId is then read only from the
     * arguments bundle in onCreateView.
     */
    public Visit_CaoGaoXiang_Fragment() {
    }

    /**
     * Also puts modelId in the arguments, which are what onCreateView actually reads, so the value
     * survives the fragment being recreated.
     */
    public Visit_CaoGaoXiang_Fragment(String modelId) {
        this.modelId = modelId;
        Bundle args = new Bundle();
        args.putString("modelId", modelId);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        modelId = getArguments().getString("modelId");
        View view = inflater.inflate(R.layout.visit_caogaoxiang_main, container, false);
        titlebar = (LinearLayout) view.findViewById(R.id.titlebar);
        titlebar.setVisibility(View.GONE);
        activityvisitstores_expandablelistview_caogaoxiang = (GroupExpandAbleListView) view.findViewById(R.id.activityvisitstores_expandablelistview_caogaoxiang);
        // onStart and the handler both query through this DAO, so this must have run before either
        // of them.
        visitStoreDao = ((DemoApplication) getActivity().getApplication()).daoSession.getTb_VisitStoreDao();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Takes out the rows this fragment added last time before loading new ones, so repeated
        // starts do not pile up duplicates in the shared list; removal matches rows by map
        // equality.
        UoloadBean.getDatas().removeAll(caogaoxiang_List);

        caogaoxiang_List.clear();
        mVisitStoresHistory_EL_ArrayListData.clear();
        // The "2" rows come first and the "0" rows are appended after them, which fixes the
        // display order.
        caogaoxiang_List = visitStoreDao.getLocalVisitStoreDataList(modelId, "2");
        caogaoxiang_List.addAll(visitStoreDao.getLocalVisitStoreDataList(modelId, "0"));

        UoloadBean.getDatas().addAll(caogaoxiang_List);

        if (caogaoxiang_List.size() == 0) {
            IsRefush.XDUpload = true;
        } else {
            IsRefush.XDUpload = false;
        }

        if (!caogaoxiang_List.isEmpty()) {
            // The adapter is only rebuilt when there is at least one row. With none, an adapter
            // shown before is emptied.
            InitData();
        } else if (mVisitStoresHistory_EL_Adapter != null) {
            mVisitStoresHistory_EL_Adapter.setRefush(mVisitStoresHistory_EL_ArrayListData);
        }
    }

    /**
     * Integer.valueOf on id, status, store_id and server_id throws NumberFormatException if any of
     * those values is missing or not numeric; for example "id" → "12" becomes 12. The list is
     * cleared first, so calling this twice does not duplicate items.
     */
    private void InitData() {
        mVisitStoresHistory_EL_ArrayListData.clear();
        for (int i = 0; i < caogaoxiang_List.size(); i++) {
            Map<String, String> item = caogaoxiang_List.get(i);
            mVisitStoresHistory_EL_ArrayListData.add(new VisitedStoreItemData(Integer.valueOf(item.get("id")),
                    item.get("name"), item.get("address"), item.get("execute_date"),
                    item.get("img"), Integer.valueOf(item.get("status")), Integer.valueOf(item.get("store_id")),
                    Integer.valueOf(item.get("server_id")), item.get("longlat"), ""));
        }

        // A fresh adapter is built on every call and shares caogaoxiang_List, the DAO and modelId
        // with this fragment.
        mVisitStoresHistory_EL_Adapter = new GroupExpandAbleListViewAdapter(handler, getActivity(),
                mVisitStoresHistory_EL_ArrayListData, visitStoreDao, caogaoxiang_List, modelId);

        activityvisitstores_expandablelistview_caogaoxiang.setAdapter(mVisitStoresHistory_EL_Adapter);
        for (int i = 0; i < mVisitStoresHistory_EL_Adapter.getGroupCount(); i++)
            activityvisitstores_expandablelistview_caogaoxiang.expandGroup(i);

        // Consume group clicks so the groups stay expanded
        activityvisitstores_expandablelistview_caogaoxiang.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
    }

    /**
     * Reacts the same way to any message, whatever its what value. Unlike onStart, it does not
     * touch UoloadBean or XDUpload, and it calls InitData even when both queries return nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            caogaoxiang_List.clear();
            mVisitStoresHistory_EL_ArrayListData.clear();
            caogaoxiang_List = visitStoreDao.getLocalVisitStoreDataList(modelId, "2");
            caogaoxiang_List.addAll(visitStoreDao.getLocalVisitStoreDataList(modelId, "0"));
            InitData();
        }
    };
}
