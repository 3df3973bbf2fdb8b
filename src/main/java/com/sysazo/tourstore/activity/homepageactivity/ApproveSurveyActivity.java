package com.sysazo.tourstore.activity.homepageactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysazo.approve.activity.ApproveAddActivity;
import com.sysazo.approve.activity.ApproveDeftActivity;
import com.sysazo.approve.activity.ApproveReceiveActivity;
import com.sysazo.approve.activity.MainActivity;
import com.sysazo.approve.bean.ApproveBean;
import com.sysazo.approve.bean.ApproveTypeBean;
import com.sysazo.approve.cache.UserDataCache;
import com.sysazo.approve.request.ApproveTypeRequest;
import com.sysazo.approve.request.BaseRequest;
import com.sysazo.approve.util.ApproveTypeUtil;
import com.sysazo.approve.util.StringUtil;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Approve;
import de.greenrobot.daoexample.tb_ApproveDao;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Approval home screen. It shows two unread badges taken from intent extras and a draft count from
 * the local database. It also shows a grid of approval types that the server returns.
 */
public class ApproveSurveyActivity extends BaseShotImageActivity implements View.OnClickListener{

    private ImageView mLeftOfTitle;
    private TextView mBettwenOfTitle;
    private TextView mRightOfTitle;
    private RelativeLayout rl_wfqd;
    private RelativeLayout rl_wspd;
    private GridView gv_type;
    private TextView redpoint_textview1;
    private TextView redpoint_textview2;
    private TextView tv_draft_box;
    private List<ApproveTypeBean> typeList = null;
    private List<tb_Approve> approves;
    private tb_ApproveDao approveDao;
    protected UserDataCache cache = null;
    private Gson gson;
    private String gzspNum;
    private String wsddNum;

    /**
     * Static flag shared across instances. onStart only re-reads the draft count while this is
     * true, then clears it, so some other screen must set it to force a refresh.
     */
    public static boolean refush = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_survey);
        cache = new UserDataCache();
        gson = new Gson();
        gzspNum = getIntent().getStringExtra("gzspNum");
        wsddNum = getIntent().getStringExtra("wsddNum");
        approveDao = DemoApplication.getInstance().daoSession.getTb_ApproveDao();
        // Drafts are rows with IsLoad "0" that belong to the current user and seller. The ids are
        // compared as strings, so they are converted with +"".
        approves = approveDao.queryBuilder().where(
                tb_ApproveDao.Properties.IsLoad.eq("0"), tb_ApproveDao.Properties.User_id
                        .eq(UserInfoUtils.getUser_id()+""), tb_ApproveDao.Properties.Seller_id.eq(UserInfoUtils.getSeller_id()+""))
                .list();
        initView();
        approveTypeRequest();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Without the flag, returning to this screen keeps the draft count loaded earlier and
        // skips the database query.
        if(refush){
            approves = approveDao.queryBuilder().where(
                    tb_ApproveDao.Properties.IsLoad.eq("0"), tb_ApproveDao.Properties.User_id
                            .eq(UserInfoUtils.getUser_id()+""), tb_ApproveDao.Properties.Seller_id.eq(UserInfoUtils.getSeller_id()+""))
                    .list();
            if(approves!=null&&approves.size()>0){
                tv_draft_box.setVisibility(View.VISIBLE);
                tv_draft_box.setText("   草稿箱（"+approves.size()+"）");
            }else{
                tv_draft_box.setVisibility(View.GONE);
            }
            refush = false;
        }
    }

    private void initView() {
        mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
        mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
        mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
        rl_wfqd = (RelativeLayout) findViewById(R.id.rl_wfqd);
        rl_wspd = (RelativeLayout) findViewById(R.id.rl_wspd);
        gv_type = (GridView) findViewById(R.id.gv_type);
        redpoint_textview1 = (TextView) findViewById(R.id.redpoint_textview1);
        redpoint_textview2 = (TextView) findViewById(R.id.redpoint_textview2);
        tv_draft_box = (TextView) findViewById(R.id.tv_draft_box);
        // The text is set even for an empty count; the checks below then hide the badge.
        redpoint_textview1.setText(gzspNum);
        redpoint_textview2.setText(wsddNum);
        if(approves!=null&&approves.size()>0){
            tv_draft_box.setVisibility(View.VISIBLE);
            tv_draft_box.setText("   草稿箱（"+approves.size()+"）");
        }else{
            tv_draft_box.setVisibility(View.GONE);
        }
        // A badge stays hidden when StringUtil.isEmpty reports its count empty.
        if(StringUtil.isEmpty(gzspNum)){
            redpoint_textview1.setVisibility(View.GONE);
        }
        if(StringUtil.isEmpty(wsddNum)){
            redpoint_textview2.setVisibility(View.GONE);
        }
        rl_wspd.setOnClickListener(this);
        rl_wfqd.setOnClickListener(this);
        mLeftOfTitle.setOnClickListener(this);
        tv_draft_box.setOnClickListener(this);

        mBettwenOfTitle.setText("审批");
        mRightOfTitle.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlelayout_left:
                finish();
                break;
            case R.id.rl_wfqd:
                // The badge is only hidden here. Nothing else in this activity shows it again, so
                // it stays hidden until the screen is recreated.
                redpoint_textview1.setVisibility(View.GONE);
                Intent intent1 = new Intent();
                intent1.putExtra("uid", UserInfoUtils.getUser_id()+"");
                intent1.putExtra("courtid", UserInfoUtils.getSeller_id()+"");
                intent1.putExtra("name", UserInfoUtils.getUser_name());
                // Reads the launch extras again rather than the stored fields. gzspNum holds the
                // same value.
                intent1.putExtra("redNum", getIntent().getStringExtra("gzspNum"));
                intent1.putExtra("sign", getIntent().getStringExtra("gzspSign"));
                intent1.putExtra("id", getIntent().getStringExtra("gzspId"));
                intent1.setClass(this, MainActivity.class);
                startActivity(intent1);
                break;
            case R.id.rl_wspd:
                redpoint_textview2.setVisibility(View.GONE);
                Intent intent2 = new Intent();
                intent2.putExtra("uid", UserInfoUtils.getUser_id()+"");
                intent2.putExtra("courtid", UserInfoUtils.getSeller_id()+"");
                intent2.putExtra("name", UserInfoUtils.getUser_name());
                intent2.putExtra("redNum", getIntent().getStringExtra("wsddNum"));
                intent2.putExtra("sign", getIntent().getStringExtra("wsddSign"));
                intent2.putExtra("id", getIntent().getStringExtra("wsddId"));
                intent2.setClass(this, ApproveReceiveActivity.class);
                startActivity(intent2);
                break;
            case R.id.tv_draft_box:
                Intent intent = new Intent(this, ApproveDeftActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Fetches the approval type list. On success a response with typeAndStatusView is cached as a
     * string and the grid is built from that cache. Otherwise nothing happens and the grid stays
     * empty.
     */
    private void approveTypeRequest() {
        ApproveTypeRequest request = new ApproveTypeRequest(
                ApproveSurveyActivity.this);
        request.corpNo=String.valueOf(UserInfoUtils.getSeller_id());
        request.userId=String.valueOf(UserInfoUtils.getUser_id());
        request.setHttpCmdBack(new BaseRequest.HttpCmdBack() {

            @Override
            public void onSuccess(Header[] headers, JSONObject conJsonObject) {
                // 缓存
                if (conJsonObject != null && conJsonObject.has("typeAndStatusView")) {
                    cache.setApproveType(conJsonObject.toString());
                    initData();
                }
            }

            @Override
            public void onFailure(Header[] headers, String errorMsg) {

            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {

            }
        });
        request.startRequest();
    }


    private void initData() {

        String json = cache.getApproveType();
        // An empty cache starts another request, and its onSuccess calls back into this method.
        if (json == null || json.isEmpty()) {
            approveTypeRequest();
        } else {
            // If "typeAndStatusView" is missing or the text is not an object, the exception is
            // only printed. json then still holds the whole cached response, and Gson parses that
            // instead.
            try {
                JSONObject jsonObj = new JSONObject(json);
                json = jsonObj.getString("typeAndStatusView");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ApproveBean typeAndStatusView = gson.fromJson(json,
                    ApproveBean.class);
            typeList = ApproveTypeUtil.initType(typeAndStatusView.typeList);

            // The list is sorted by order first; the adapter then keeps only the top-level types
            // (parentId 0).
            gv_type.setAdapter(new ApproveTypeDictAdapter(this,
                    getSortList(typeList)));
            gv_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    Intent intent = new Intent(ApproveSurveyActivity.this, ApproveAddActivity.class);
                    intent.putExtra("isMain", true);
                    // position indexes the adapter's filtered, sorted list, not typeList.
                    intent.putExtra("position", position);
                    intent.putExtra("uid", UserInfoUtils.getUser_id()+"");
                    intent.putExtra("courtid", UserInfoUtils.getSeller_id()+"");
                    intent.putExtra("name", UserInfoUtils.getUser_name());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Sorts ascending by getOrder in place and returns the same list, so the caller's typeList is
     * reordered too. Null or empty input comes back unchanged. Each pass swaps any later smaller
     * element into slot i. Example: orders [3,1,2] become [1,3,2] after i=0 and [1,2,3] after i=1.
     * Equal orders are never swapped.
     */
    private List<ApproveTypeBean> getSortList(
            List<ApproveTypeBean> items) {
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                for (int j = i; j < items.size(); j++) {
                    if (items.get(i).getOrder() > items.get(j).getOrder()) {
                        ApproveTypeBean temp = items.get(i);
                        items.set(i, items.get(j));
                        items.set(j, temp);
                    }
                }
            }
            return items;
        }
        return items;
    }

    /**
     * Grid adapter for approval types. It shows each type's name with an icon chosen from that
     * name.
     */
    class ApproveTypeDictAdapter extends BaseAdapter {

        private Context context = null;
        private List<ApproveTypeBean> items = null;

        public ApproveTypeDictAdapter(Context context,
                                      List<ApproveTypeBean> items) {
            // Works on its own list holding only parentId 0 entries, so the caller's list is not
            // changed.
            this.items = new ArrayList<ApproveTypeBean>();
            if (items != null && items.size() > 0) {
                for (ApproveTypeBean approveTypeBean : items) {
                    if (approveTypeBean.getParentId() == 0) {
                        this.items.add(approveTypeBean);
                    }
                }
            }
            this.context = context;
        }

        public int getCount() {
            return items != null ? items.size() : 0;
        }

        public Object getItem(int position) {
            return items != null ? items.get(position) : null;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses recycled views through an ItemHolder kept in the view's tag.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder itemHolder = null;

            if (convertView == null) {
                convertView = LinearLayout.inflate(context,
                        R.layout.approval_survey_item, null);
                itemHolder = new ItemHolder(convertView);
                convertView.setTag(itemHolder);
            } else {
                itemHolder = (ItemHolder) convertView.getTag();
            }
            ApproveTypeBean item = items.get(position);

            itemHolder.tview.setText(item.getName());
            itemHolder.imgView
                    .setImageDrawable(getDrawByType(item.getName()));
            return convertView;
        }

        /**
         * Exact name match. Any name not listed falls back to the generic approval icon.
         */
        private Drawable getDrawByType(String name) {
            Drawable drawable;
            if (name.equals("请假")) {
                drawable = context.getResources().getDrawable(
                        R.drawable.icon_qingjia);
            } else if (name.equals("出差")) {
                drawable = context.getResources().getDrawable(
                        R.drawable.icon_chuchai);
            } else if (name.equals("外出")) {
                drawable = context.getResources().getDrawable(
                        R.drawable.icon_waichu);
            } else if (name.equals("物品领用")) {
                drawable = context.getResources().getDrawable(
                        R.drawable.icon_wupin);
            } else if (name.equals("报销")) {
                drawable = context.getResources().getDrawable(
                        R.drawable.icon_baoxiao);
            } else {
                drawable = context.getResources().getDrawable(
                        R.drawable.icon_shenpi);
            }
            return drawable;
        }

        /**
         * Replaces the list as given, without the parentId filter the constructor applies.
         */
        public void setRefresh(List<ApproveTypeBean> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        class ItemHolder {

            public TextView tview = null;
            public ImageView imgView = null;

            public ItemHolder(View view) {
                super();
                tview = (TextView) view.findViewById(R.id.tview);
                imgView = (ImageView) view.findViewById(R.id.imgView);
            }

        }

    }
}
