/*
 * Searches the current salesperson's stores by name and opens the one the user picks. The stores
 * are loaded once from the store DAO into storeList. Each change to the search box rebuilds
 * tempStoreList, the list the adapter shows. A tap either opens the store detail screen or, when
 * the screen was started with type 1, starts a visit for that store.
 */
package com.sysazo.tourstore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sysazo.tourstore.adapters.StoreStoreInfoAdapter;
import com.sysazo.tourstore.dao.TbStoreInfoDao;
import com.sysazo.tourstore.util.CreateVisitStoreHelper;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_StoreInfo;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

public class SearchStoreActivity extends BaseActivity {

    @InjectView(R.id.listview)
    ListView listView;
    @InjectView(R.id.search_eview)
    EditText search_eview;
    @InjectView(R.id.cancel_tview)
    TextView cancelTview;

    private TbStoreInfoDao tbStoreInfoDao = null; // 门店数据库
    /**
     * Every store loaded for the salesperson; the search box only reads it.
     */
    private List<tb_StoreInfo> storeList = null; // 门店信息列表
    /**
     * The filtered rows the adapter shows; it starts empty, so nothing is listed until the user
     * types.
     */
    private List<tb_StoreInfo> tempStoreList = null; // 临时门店信息列表
    private StoreStoreInfoAdapter adapter = null;

    private String sellerID = null; // 业务员id
    private String lastCity = null; // 上次选择的地区
    /**
     * Read from the "type" extra with a default of -1; only the value 1 creates a visit on tap.
     */
    private int createType = -1; // 是否为新建拜访


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_storeinfo);
        // Converted to a string because the DAO query takes a string id.
        sellerID = String.valueOf(UserInfoUtils.getSeller_id());
        lastCity = UserInfoUtils.getLastCity();
        createType = getIntent().getIntExtra("type",-1);
        tbStoreInfoDao = new TbStoreInfoDao();
        storeList = new ArrayList<>();
        tempStoreList = new ArrayList<>();

        adapter = new StoreStoreInfoAdapter(getApplicationContext(), tempStoreList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position refers to the filtered list, because that is what the adapter
                // shows.
                tb_StoreInfo storeInfo =  tempStoreList.get(position);
                // Any type other than 1, including the default -1, opens the detail screen.
                if (createType != 1) {
                    Intent intent = new Intent();
                    intent.putExtra("tb_StoreInfo", storeInfo);
                    intent.setClass(SearchStoreActivity.this, StoreDetailActivity.class);
                    startActivity(intent);
                } else {
                    // Visit creation uses the mode id stored under the "XD" key.
                    CreateVisitStoreHelper.createVisit(SearchStoreActivity.this, storeInfo, UserInfoUtils.getModeId_HashMap().get("XD"));
                }
            }
        });
        // initData runs after initUI, so the watcher reads the DAO list once it replaces the empty
        // storeList.
        initUI();
        initData();
    }


    @Override
    protected void initData() {
        // Replaces the empty list created in onCreate with this salesperson's stores.
        storeList = tbStoreInfoDao.getTb_StoreInfoList(sellerID);
    }

    @Override
    protected void initUI() {
        init("门店搜索", empty, true);

        String edittextHit = StringUtil.getResourceString(this,R.string.store_list_edittext_hint,R.string.module_store);
        search_eview.setHint(edittextHit);
        search_eview.setFocusable(true);
        search_eview.requestFocus(); //请求获取焦点

        search_eview.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rebuilt from scratch on every change; empty text leaves it empty, so clearing
                // the box clears the results.
                tempStoreList.clear();
                String name = s.toString();
                if (!name.isEmpty()) {
                    for (tb_StoreInfo storeInfo : storeList) {
                        // A plain, case-sensitive substring match: typing "北" keeps every store
                        // whose name contains it, and stores with no name are skipped.
                        if (storeInfo.getName() != null && storeInfo.getName().contains(name)) {
                            tempStoreList.add(storeInfo);
                        }
                    }
                }
                // Hands the same filtered list object back to the adapter before refreshing it.
                adapter.setStoreList(tempStoreList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Closes the screen without setting a result.
        cancelTview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
