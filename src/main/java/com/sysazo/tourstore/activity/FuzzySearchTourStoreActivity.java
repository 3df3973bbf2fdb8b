/*
 * Lets the user type a store search keyword or pick one from their saved history, then hands that
 * keyword back to the calling screen as the result and closes. initUI binds the views, adds a
 * header and a footer with a clear button, and wires the listeners. initData then loads the
 * current user's history, newest first, and shows either the list or the empty text. Every choice
 * goes through setActivityBackResult. Typing or picking a keyword also writes a history row, so
 * that keyword comes first the next time the history loads.
 */
package com.sysazo.tourstore.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.adapters.SearchRecordAdapter;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Search_Record;
import de.greenrobot.daoexample.tb_Search_RecordDao;

import java.util.Date;
import java.util.List;

/**
 * 全局模糊查询经销商门店的界面
 */
public class FuzzySearchTourStoreActivity extends BaseActivity {
    EditText search_view;
    ListView listView;
    TextView btn_cancel;
    TextView no_limit_view;
    TextView emptyView;
    private SearchRecordAdapter adapter;
    /**
     * Set to this activity in initUI and used as the Context for resources and the adapter, so
     * initUI must run before initData.
     */
    private  FuzzySearchTourStoreActivity instance;

    private tb_Search_RecordDao dao;
    /**
     * The item click indexes into this list, so it must stay the same list the adapter was built
     * from.
     */
    private List<tb_Search_Record> searchRecordList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fuzzy_search_tourstore);
        initUI();
        // initData uses listView, emptyView and instance, which are all assigned in initUI.
        initData();
    }

    @Override
    protected void initData() {
        // Also re-run after the history is cleared, so a new adapter replaces the old one whenever
        // records exist.
        this.dao = DemoApplication.getInstance().daoSession.getTb_Search_RecordDao();

        //获取搜索历史
        searchRecordList = dao.queryBuilder().where(tb_Search_RecordDao.Properties.Createuid.eq(UserInfoUtils.getUser_id())).orderDesc(tb_Search_RecordDao.Properties.Timestamp).list();
        int count = searchRecordList.size();
        //添加mAdapter
        if (null != searchRecordList && searchRecordList.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter = new SearchRecordAdapter(instance, searchRecordList);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        // With no records the list, header and footer included, is hidden and the empty text is
        // shown instead.
        if (count == 0) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initUI() {
        this.instance = this;
        this.search_view = (EditText) findViewById(R.id.search_view);
        this.listView = (ListView) findViewById(R.id.listview);
        this.btn_cancel = (TextView) findViewById(io.rong.imkit.R.id.btn_cancel);
        this.no_limit_view = (TextView) findViewById(R.id.no_limit_view);
        this.emptyView = (TextView) findViewById(R.id.emptyView);
        // Keeps at most the last two characters of the module label, so a four-character label
        // yields its final two, shown after the fixed prefix on the no-limit button.
        String store = StringUtil.getResourceString(instance, R.string.module_store);
        int storeLen = store.length();
        if (storeLen > 2) {
            store = store.substring(storeLen - 2);
        }
        this.no_limit_view.setText("不限" + store);
        // The header and footer are added here, before initData sets the adapter, which older
        // ListView releases require.
        addMyTourStoreListHeader();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int posi, long id) {
                //去除HeaderItem的情况
                int realPosi = posi - listView.getHeaderViewsCount();
                // Positions count the header first and the footer last. With one header and three
                // records getCount is 5, so posi 1 to 3 map to realPosi 0 to 2, and posi 0
                // (header) and 4 (footer) are ignored.
                if (realPosi >= 0 && posi < parent.getCount() - 1) {
                    tb_Search_Record searchRecord = searchRecordList.get(realPosi);
                    // Refreshing the timestamp and replacing the row by its key moves this keyword
                    // to the top of the newest-first history.
                    searchRecord.setTimestamp(new Date().getTime());
                    //重新设置mSearchContent
                    search_view.setText(searchRecord.getContent());
                    //修改到本地数据库中
                    dao.insertOrReplace(searchRecord);
                    setActivityBackResult(searchRecord.getContent());
                }
            }
        });

        search_view.setFocusable(true);
        search_view.requestFocus();


        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        search_view.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; any other action returns false
                // and keeps its default handling.
                boolean flag = false;
                //点击搜索的时候隐藏软键盘
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(
                                v.getApplicationWindowToken(), 0);
                    }
                    String searchContent = search_view.getText().toString();
                    // A non-empty keyword becomes a new row with a null id, so greenDAO assigns
                    // the key. It is stamped with the current time and the user id parsed by
                    // Integer.valueOf, which throws if that id is not numeric.
                    if (!StringUtil.isEmpty(searchContent)) {
                        //本地数据库存储;此处将数据加入数据库
                        tb_Search_Record entity = new tb_Search_Record(null, new Date().getTime(), searchContent,
                                Integer.valueOf(UserInfoUtils.getUser_id()));
                        dao.insert(entity);
                        setActivityBackResult(searchContent);
                    } else {
                        // Empty input instead shakes the box sideways by about 6 px: 50 ms per
                        // pass, reversing for 8 repeats, so 9 passes or about 450 ms in all.
                        Animation shake_x = new TranslateAnimation(0.1f, 6, 0, 0);//平移
                        shake_x.setDuration(50);
                        shake_x.setRepeatMode(Animation.REVERSE);
                        shake_x.setRepeatCount(8);
                        search_view.setAnimation(shake_x);
                        search_view.startAnimation(shake_x);
                    }
                    flag = true;
                }
                return flag;
            }

        });

        no_limit_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The no-limit choice returns an empty keyword.
                setActivityBackResult("");
            }
        });
    }

    private void setActivityBackResult(String content) {
        //根据搜索的内容设置返回结果
        Intent data = new Intent();
        // The caller must read the keyword under this exact extra key.
        data.putExtra("kewWord", content);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * 添加我的经销商的头部
     */
    private void addMyTourStoreListHeader() {
        //头
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.list_header_search_record_4_tourstore, null);
        //脚
        layoutInflater = LayoutInflater.from(this);
        View viewFoot = layoutInflater.inflate(R.layout.list_footer_search_record_4_tourstore, null);

        RelativeLayout btnClearRecord = (RelativeLayout) viewFoot.findViewById(R.id.btn_clear_record);
        btnClearRecord.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears the whole history table. initData then reloads, finds nothing and shows
                // the empty view.
                dao.deleteAll();
                initData();
            }
        });
        listView.addHeaderView(view);
        listView.addFooterView(viewFoot);
    }

}
