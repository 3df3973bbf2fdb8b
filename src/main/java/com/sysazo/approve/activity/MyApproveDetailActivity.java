/*
 * Shows the details of one of the user's approvals as a list. onCreate sets the layout and the
 * header texts through init, then initUI binds an ApproveDetailInfoAdapter, built with only this
 * context, to the list view.
 */
package com.sysazo.approve.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sysazo.approve.BaseActivity;
import com.sysazo.approve.adapter.ApproveDetailInfoAdapter;
import com.sysazo.tourstore2.R;

/**
 * 
 * 我的审批的详情页面
 *
 */
public class MyApproveDetailActivity extends BaseActivity {
    /** 审批内容列表对象*/
    private ListView             listView            = null;

   
    /** 自定义的适配器*/
    private ApproveDetailInfoAdapter approveListAdapter = null;

    /** 修改按钮对象*/
    private TextView             modfiyBtnTview      = null;

    /**
     * initUI must run after setContentView so that findViewById can find the list view in
     * approve_main_detail_activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.approve_main_detail_activity);
        init("返回", "示例用户", "");
        initUI();
    }

    @Override
    protected void initUI() {
        super.initUI();
        listView = (ListView) findViewById(R.id.listview);

        // 实例化自定义对象
        approveListAdapter = new ApproveDetailInfoAdapter(this);
       
        listView.setAdapter(approveListAdapter);
    }
   
    @Override
    protected void initData() {
        super.initData();
    }

    /** 事件点击处理*/
    private View.OnClickListener btnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            v.getId();
        }
    };

}
