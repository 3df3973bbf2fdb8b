/*
 * Shows an approval summary list returned by the server for a time range and for the isMe value it
 * was launched with. Tapping a row opens the history list for that row's status, passing on the
 * same range and isMe. The title-bar button opens the date-range filter for a result. Every result
 * that comes back triggers a reload, as does returning to the screen or a raised global refresh
 * flag. The foot-left button opens the attention screen.
 */
package com.sysazo.approve.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.sysazo.approve.BaseActivity;
import com.sysazo.approve.adapter.ApproveHistoryAdapter;
import com.sysazo.approve.bean.ApproveHistoryBean;
import com.sysazo.approve.request.ApproveHistoryRequest;
import com.sysazo.approve.request.BaseRequest;
import com.sysazo.approve.util.Loger;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore2.R;

import org.json.JSONObject;

public class ApproveHistoryActivity extends BaseActivity implements View.OnClickListener {

    ListView listView = null;

    private ApproveHistoryAdapter historyAdapter = null;

    /**
     * Empty until a filter result arrives, so the first load sends an empty range.
     */
    private String startTime = "";
    private String endTime = "";
    private String isMe = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.approve_history_activity);
        init("返回", "审批概况", "全部时间");

        isMe = getIntent().getStringExtra("isMe");

        // Created before initUI because initUI attaches this adapter to the list view it looks up.
        historyAdapter = new ApproveHistoryAdapter(this, listView);

        initUI();
        startRequest(startTime, endTime);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A shared static flag lets other screens ask for a reload; it is cleared first so the
        // reload happens once per request.
        if (IsRefush.approveRefush) {
            IsRefush.approveRefush = false;
            startRequest(startTime, endTime);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs before onStart when coming back to this screen, so each return reloads
        // without the waiting dialog.
        startRequest(startTime, endTime, false);
    }

    @Override
    protected void initUI() {
        super.initUI();
        listView = (ListView) findViewById(R.id.approve_listview);

        listView.setAdapter(historyAdapter);

        findViewById(R.id.right_layout_tview).setOnClickListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // 跳转到审批历史列表

                ApproveHistoryBean.HistoryBean bean = (ApproveHistoryBean.HistoryBean) historyAdapter.getItem(position);
                Intent intent = new Intent();
                intent.setClass(ApproveHistoryActivity.this, ApproveHistoryListActivity.class);

                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                // The status id is sent as a string and the row's status name gets the approval
                // suffix added for the next screen's title.
                intent.putExtra("statusId", bean.statusId + "");
                intent.putExtra("statusName", bean.statusName + "审批");
                intent.putExtra("isMe", isMe);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void footLeftClick(View v) {
        Intent intent = new Intent();
        intent.setClass(getBaseContext(), ApproveAttentionActivity.class);

        startActivity(intent);

        super.footLeftClick(v);

        Loger.e("footLeftClick", "footLeftClick");
    }


    /**
     * 常规刷新展示一个系统的等待框
     */
    private void startRequest(String startTime, String endTime) {
        ApproveHistoryRequest request = new ApproveHistoryRequest(this);
        request.corpNo = cache.getCourID();
        request.userId = cache.getUID();
        request.startTime = startTime;
        request.endTime = endTime;
        request.isMe = isMe;

        request.setHttpCmdBack(new BaseRequest.HttpCmdBack() {

            @Override
            public void onProgress(int progress, int total) {

            }

            @Override
            public void onFailure(org.apache.http.Header[] headers, String errorMessage) {
                Toast.makeText(ApproveHistoryActivity.this, errorMessage, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(org.apache.http.Header[] headers, JSONObject conJsonObject) {
                String json = conJsonObject.toString();
                ApproveHistoryBean bean = gson.fromJson(json, ApproveHistoryBean.class);
                if (bean != null) {
                    // The adapter's rows are replaced by the response's list; a response that
                    // parses to null leaves the list unchanged.
                    historyAdapter.setRefresh(bean. hsvList);
                }
            }
        });
        request.startRequest();
    }


    /**
     * 刷新记录的时候需要控制是否展示等待框
     */
    private void startRequest(String startTime, String endTime, boolean isShow) {
        ApproveHistoryRequest request = new ApproveHistoryRequest(this);
        request.corpNo = cache.getCourID();
        request.userId = cache.getUID();
        request.startTime = startTime;
        request.endTime = endTime;
        request.isMe = isMe;

        request.setHttpCmdBack(new BaseRequest.HttpCmdBack() {

            @Override
            public void onProgress(int progress, int total) {

            }

            @Override
            public void onFailure(org.apache.http.Header[] headers, String errorMessage) {
                Toast.makeText(ApproveHistoryActivity.this, errorMessage, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(org.apache.http.Header[] headers, JSONObject conJsonObject) {
                String json = conJsonObject.toString();
                ApproveHistoryBean bean = gson.fromJson(json, ApproveHistoryBean.class);
                if (bean != null) {
                    historyAdapter.setRefresh(bean. hsvList);
                }
            }

        });

        // isShow false starts the same request without its loading animation.
        if (isShow) {
            request.startRequest();
        }
        else {
            request.startRequestWithoutAnimation();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 101) {
            // A result code of 1 is needed before data is read; ApproveHisFilterActivity returns
            // it both on confirm and on back, and on back the range becomes empty strings.
            if (resultCode == 1) {
                startTime = data.getStringExtra("startTime");
                endTime = data.getStringExtra("endTime");
            }
        }

        // Reloads after any returned result, whatever the request code, including when the range
        // was left unchanged.
        startRequest(startTime, endTime);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.right_layout_tview) {
            Intent intent = new Intent();
            intent.setClass(this, ApproveHisFilterActivity.class);
            // Request code 101 is the one onActivityResult checks to accept a new range.
            startActivityForResult(intent, 101);

        }
    }

}
