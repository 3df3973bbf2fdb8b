/*
 * Lets the user pick approval filters: a type, a status from two status grids, or the attention
 * item in a third grid, seeded from the FilterParameterBean it was started with. Each time the
 * screen starts, it fetches the choices from the server and rebuilds all four grid adapters,
 * marking the items that match the incoming ids. Taps in the status grids come back through
 * statuHandler, which keeps only one of the three grids selected and updates
 * parameterBean.statusId. On confirm, the chosen ids and display names are written into the same
 * parameterBean and returned with result code 1.
 */
package com.sysazo.approve.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.sysazo.approve.BaseActivity;
import com.sysazo.approve.adapter.ApproveStatueAdapter;
import com.sysazo.approve.adapter.ApproveTypeAdapter;
import com.sysazo.approve.bean.ApproveFilterBean;
import com.sysazo.approve.bean.ApproveTypeBean;
import com.sysazo.approve.bean.FilterParameterBean;
import com.sysazo.approve.request.ApproveFilterRequest;
import com.sysazo.approve.request.BaseRequest;
import com.sysazo.approve.util.ApproveTypeUtil;
import com.sysazo.approve.util.Loger;
import com.sysazo.approve.view.NoScrollGridView;
import com.sysazo.tourstore2.R;

import org.json.JSONObject;

/**
 * 功能:审批筛选界面
 */
public class ApproveFilterActivity extends BaseActivity implements View.OnClickListener {
    // 申请类型gridview
    NoScrollGridView typeGridview;

    // 申请状态gridview
    NoScrollGridView statueGridview1;
    NoScrollGridView statueGridview2;
    NoScrollGridView statueGridview3;
    private ApproveTypeAdapter typeAdapter = null;
    private ApproveStatueAdapter statueAdapter1 = null;
    private ApproveStatueAdapter statueAdapter2 = null;
    private ApproveStatueAdapter statueAdapter3 = null;

    private ApproveFilterBean bean = null;
    private FilterParameterBean parameterBean = null;
    /**
     * Grid the last status tap came from: 0 for the first status grid, 1 for the second, 2 for the
     * attention grid; -1 until a tap arrives.
     */
    private int preIndex = -1;
    // 传入的标记,作为请求的 isMe 参数
    private int flag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.approve_filte_activityr);

        // The launching intent must carry a parameterBean extra, because its ids are read straight
        // away and later edited in place and returned.
        parameterBean = (FilterParameterBean) getIntent().getSerializableExtra("parameterBean");
        // 将当前缓存的条件设置为传入的筛选条件
        flag = getIntent().getIntExtra("flag", -1);
        cache.setAttentionID(parameterBean.attentionId);
        cache.setStatuID(parameterBean.statusId);
        cache.setTypeID(parameterBean.typeId);

        init("返回", "筛选", "确定");
        initUI();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from another screen, so the choices are
        // refetched and every adapter is rebuilt from the new response.
        startRequest();
    }

    @Override
    protected void initUI() {
        super.initUI();
        typeGridview = (NoScrollGridView) findViewById(R.id.type_gridview);
        statueGridview1 = (NoScrollGridView) findViewById(R.id.statu1_gridview);
        statueGridview2 = (NoScrollGridView) findViewById(R.id.statu2_gridview);
        statueGridview3 = (NoScrollGridView) findViewById(R.id.attention_gridview);
        findViewById(R.id.right_layout_tview).setOnClickListener(this);
    }

    private void startRequest() {
        ApproveFilterRequest request = new ApproveFilterRequest(this);
        request.corpNo = cache.getCourID();
        request.userId = cache.getUID();
        // The int is turned into its decimal string, so a flag of 1 is sent as "1".
        request.isMe = flag + "";

        request.setHttpCmdBack(new BaseRequest.HttpCmdBack() {

            @Override
            public void onProgress(int progress, int total) {
            }

            @Override
            public void onFailure(org.apache.http.Header[] headers,
                                  String errorMessage) {
                Toast.makeText(ApproveFilterActivity.this, errorMessage, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(org.apache.http.Header[] headers,
                                  JSONObject conJsonObject) {

                String json = conJsonObject.toString();

                bean = gson.fromJson(json, ApproveFilterBean.class);
                Loger.e("startRequest", flag + " ");

                // Only when flag is 1, the first status entry whose id is 2 is taken out of
                // statusList1 before any adapter sees it.
                if (bean != null && bean.statusList1.size() > 0 && flag == 1) {
                    for (ApproveFilterBean.FilterStatuBean filterStatuBean : bean.statusList1) {
                        if (filterStatuBean.statusId == 2) {
                            // Breaking right after the removal ends the for-each loop before its
                            // iterator moves on over the changed list.
                            bean.statusList1.remove(filterStatuBean);
                            Loger.e("startRequest", filterStatuBean.statusId + "       " + 2);
                            break;
                        }
                    }
                }

                typeAdapter = new ApproveTypeAdapter(
                        ApproveFilterActivity.this, typeGridview, ApproveTypeUtil.initType(bean.typeList));

                // A provisional selection of index 0; initParameter below replaces it with the
                // index of the type matching parameterBean.typeId.
                typeAdapter.setPreSelect(0);
                typeGridview.setAdapter(typeAdapter);

                // Must run before initParameter, which reads statusList3 to mark the attention
                // item.
                bean.initStatusList3();

                // Marks the matching items as selected before the status adapters are built from
                // these lists, so the adapters start with those marks.
                initParameter(bean);

                statueAdapter1 = new ApproveStatueAdapter(
                        ApproveFilterActivity.this, statueGridview1, bean.statusList1);

                statueAdapter2 = new ApproveStatueAdapter(
                        ApproveFilterActivity.this, statueGridview2, bean.statusList2);

                statueAdapter3 = new ApproveStatueAdapter(
                        ApproveFilterActivity.this, statueGridview3, bean.statusList3);


                statueGridview1.setAdapter(statueAdapter1);
                statueGridview2.setAdapter(statueAdapter2);
                statueGridview3.setAdapter(statueAdapter3);

                // All three adapters report taps to the same handler, which tells the grids apart
                // by the view id in msg.arg1.
                statueAdapter1.setHandler(statuHandler);
                statueAdapter2.setHandler(statuHandler);
                statueAdapter3.setHandler(statuHandler);
            }
        });
        request.startRequest();
    }

    /**
     * 根据筛选条件bean  初始化申请状态和申请类型的默认选择项
     */
    private void initParameter(ApproveFilterBean bean) {
        if (bean != null) {
            // 初始化申请类型的默认选择项
            if (bean.typeList != null && bean.typeList.size() > 0) {
                ApproveTypeBean selectTypeBean = null;
                for (ApproveTypeBean typeBean : bean.typeList) {
                    // First type whose id equals the incoming typeId wins; if none match,
                    // selectTypeBean stays null and that null is what is looked up in the
                    // adapter's items.
                    if (typeBean.getId() == parameterBean.typeId) {
                        selectTypeBean = typeBean;
                        typeBean.setSelect(true);
                        break;
                    }
                }
                typeAdapter.setPreSelect(typeAdapter.getItems().indexOf(selectTypeBean));
            }

            // 初始化申请状态的默认选择项
            if (bean.statusList1 != null && bean.statusList1.size() > 0) {
                for (ApproveFilterBean.FilterStatuBean filterStatuBean : bean.statusList1) {
                    // The same statusId is searched in both statusList1 and statusList2, so a
                    // status id found in both gets marked in each list.
                    if (filterStatuBean.statusId == parameterBean.statusId) {
                        filterStatuBean.isSelect = true;
                        break;
                    }
                }
            }
            if (bean.statusList2 != null && bean.statusList2.size() > 0) {
                for (ApproveFilterBean.FilterStatuBean filterStatuBean : bean.statusList2) {
                    if (filterStatuBean.statusId == parameterBean.statusId) {
                        filterStatuBean.isSelect = true;
                        break;
                    }
                }
            }
            if (bean.statusList3 != null && bean.statusList3.size() > 0) {
                for (ApproveFilterBean.FilterStatuBean filterStatuBean : bean.statusList3) {
                    // The attention grid is matched against attentionId, not statusId.
                    if (filterStatuBean.statusId == parameterBean.attentionId) {
                        filterStatuBean.isSelect = true;
                        break;
                    }
                }
            }
        }
    }

    private Handler statuHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.arg1 holds the id of the grid that was tapped and msg.what the chosen status id;
            // clearing the other two grids keeps a single selection across all three.
            if (msg.arg1 == R.id.statu1_gridview) {
                statueAdapter2.resetPreSelect();
                statueAdapter3.resetPreSelect();
                parameterBean.statusId = msg.what;
                preIndex = 0;
            }
            else if (msg.arg1 == R.id.statu2_gridview) {
                statueAdapter1.resetPreSelect();
                statueAdapter3.resetPreSelect();
                parameterBean.statusId = msg.what;
                preIndex = 1;
            }
            else {
                statueAdapter1.resetPreSelect();
                statueAdapter2.resetPreSelect();
                preIndex = 2;
                // An attention pick clears statusId; the attention id itself is read from
                // statueAdapter3 only when the user confirms.
                parameterBean.statusId = -1;
            }

            Loger.e("handleMessage", "parameterBean.statusId=" + msg.what);
        }
    };

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.right_layout_tview:
                // Until the first request has succeeded the adapters are null, so confirming
                // before that does nothing.
                if (typeAdapter == null || statueAdapter1 == null || statueAdapter2 == null || statueAdapter3 == null) {
                    break;
                }

                parameterBean.typeId = typeAdapter.getSelectValue();
                // A type id of -1 stands for no specific type and gets the all-applications label.
                parameterBean.typeName = parameterBean.typeId == -1 ? "全部申请" : typeAdapter.getSelectName();
                parameterBean.attentionId = statueAdapter3.getSelectItem();
                // Attention takes precedence over status for the label. If attentionId is -1 and
                // statusId is, say, 3, the first adapter whose getSelectName(3) is not empty
                // supplies the name. If none of them has a name, statuName keeps the value it came
                // in with.
                if (parameterBean.attentionId != -1) {
                    parameterBean.statuName = "我的关注";
                }
                else if (parameterBean.statusId != -1) {
                    if (!statueAdapter1.getSelectName(parameterBean.statusId).isEmpty()) {
                        parameterBean.statuName = statueAdapter1.getSelectName(parameterBean.statusId);
                    }
                    else if (!statueAdapter2.getSelectName(parameterBean.statusId).isEmpty()) {
                        parameterBean.statuName = statueAdapter2.getSelectName(parameterBean.statusId);
                    }
                    else if (!statueAdapter3.getSelectName(parameterBean.statusId).isEmpty()) {
                        parameterBean.statuName = statueAdapter3.getSelectName(parameterBean.statusId);
                    }
                }
                else {
                    parameterBean.statuName = "所有";
                }

                Intent intent = new Intent();
                intent.putExtra("parameterBean", parameterBean);
                // Result code 1 together with the edited parameterBean is what the caller
                // receives.
                setResult(1, intent);
                finish();

                // finish only schedules closing, so this log line still runs.
                Loger.e("add_btn", gson.toJson(parameterBean));

                break;

            default:
                break;
        }
    }
}
