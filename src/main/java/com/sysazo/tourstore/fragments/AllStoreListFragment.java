/*
 * Lists the current seller's stores for the user's last city. A tap either opens the store's
 * details or starts a visit for it, depending on the "type" argument. onCreate reads the seller id
 * and the type and records the instance in a static field. onStart posts initData to a Handler;
 * initData queries the DAO, shows or hides the empty-state image, and binds a fresh adapter and
 * click listener.
 */
package com.sysazo.tourstore.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.sysazo.tourstore.activity.StoreDetailActivity;
import com.sysazo.tourstore.adapters.StoreInfoAdapter;
import com.sysazo.tourstore.dao.TbStoreInfoDao;
import com.sysazo.tourstore.util.CreateVisitStoreHelper;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_StoreInfo;

import java.util.ArrayList;
import java.util.List;

public class AllStoreListFragment extends Fragment {


    /**
     * Holds the most recently created instance, which getInstance returns; it is null until some
     * instance runs onCreate.
     */
    private static AllStoreListFragment allStoreListFragment = null;

    private String seller_id = null;

    private String lastCity = "";

    private TbStoreInfoDao tbStoreInfoDao = null;
    private List<tb_StoreInfo> storeList = null;

    private StoreInfoAdapter adapter = null;

    private ListView listView = null;
    
    private ImageView markView = null;
    /*** 0--------->普通列表 1------------>新建拜访的形式 */
    private int createType = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        seller_id = UserInfoUtils.getSeller_id() + "";
        allStoreListFragment = this;
        storeList = new ArrayList<tb_StoreInfo>();
        tbStoreInfoDao = new TbStoreInfoDao();
        // getArguments must return a Bundle, so the fragment has to be created with arguments. A
        // missing "type" key leaves -1, and on click that behaves like the plain list mode.
        createType = getArguments().getInt("type",-1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_store, container, false);
        listView = (ListView) view.findViewById(R.id.all_listView);
        markView = (ImageView)view.findViewById(R.id.mark_view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        lastCity = UserInfoUtils.getLastCity();
        // Posting instead of calling initData directly queues the query behind the current
        // message, so it runs after onStart returns. It runs on the Looper the handler field bound
        // to when the fragment was constructed.
        handler.post(runnable);
        Loger.e("all_fragment_onStart", "onStart");
    }
    private Handler handler = new Handler() {
    };
    public static AllStoreListFragment getInstance() {
        return allStoreListFragment;
    }

    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            initData();
        }
    };

    public void initData() {
        lastCity = UserInfoUtils.getLastCity();
        // The DAO receives the seller id, the value 0 with the comparison ">", and the city read
        // just above, so each call uses the latest saved city.
        storeList = tbStoreInfoDao.getTb_StoreInfoListByState(seller_id, 0, ">", lastCity);
        if (storeList != null && storeList.size() > 0) {
            markView.setVisibility(View.GONE);
        } else {
            markView.setVisibility(View.VISIBLE);
        }
        adapter = new StoreInfoAdapter(getActivity(), storeList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // storeList is the field replaced on every initData call, and the position lines
                // up because the adapter was built from that same list.
                tb_StoreInfo tb_StoreInfo = storeList.get(position);
                // Any value other than 1, including the default -1 and 0, opens the detail screen.
                // Only 1 creates a visit, using the mode id stored under "XD".
                if (createType != 1) {
                    Intent intent = new Intent();
                    intent.putExtra("tb_StoreInfo", tb_StoreInfo);
                    intent.setClass(allStoreListFragment.getActivity().getApplicationContext(),
                            StoreDetailActivity.class);
                    startActivity(intent);

                } else {
                    CreateVisitStoreHelper.createVisit(getActivity(),tb_StoreInfo, UserInfoUtils.getModeId_HashMap().get("XD"));
                }

            }
        });
    }
}
