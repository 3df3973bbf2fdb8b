/*
 * Shows a user's customer visit statistics: a header with today, yesterday, seven-day and total
 * counts plus a draft-box entry, above an expandable list of visits grouped by calendar day. Each
 * time the screen starts, initUrl asks the server for the records of the chosen user and module,
 * and getDraftData counts the local drafts. The server reply is parsed into bean and split into
 * per-day lists in lists, which the inner adapter reads directly, so lists must be rebuilt before
 * notifyDataSetChanged. The activity is the click listener for the back button, the date icon, the
 * draft box and the total-count row. Tapping a visit row opens its detail screen.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.bean.ContactVisitBean;
import com.sysazo.tourstore.bean.ContactVisitBean.VisitModel;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.ClientVisitRequest;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_VisitStoreDao;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Desc:拜访统计
 */
public class ContactVisitActivity extends WX_BaseActivity
{

    // titlelayout
    private ImageView mLeftOfTitle, iv_choose_date;
    private TextView mRightOfTitle, mBettwenOfTitle;

    private ExpandableListView mVisitStoresHistory_EL;// 列表
    private RelativeLayout mVisitStoresTotalNum_Rl;// 巡店总数布局（点击进入明细）
    private TextView mTodayNum_TV, mYestodayNum_TV, mSevendayNum_TV,
            mVisitStoresTotalNum_TV, tv_draft_box;
    private ContactVisitAdapter contactVisitAdapter;
    /**
     * Sent as the request's page; nothing in this class changes it, so every load asks for page 0.
     */
    private int page = 0;
    /**
     * Outer list holds one group per calendar day, inner list the visits of that day in server
     * order; rebuilt on each successful load and indexed directly by the adapter.
     */
    private ArrayList<ArrayList<VisitModel>> lists = new ArrayList<ArrayList<VisitModel>>();
    /**
     * Last parsed server reply, replaced on every successful load.
     */
    private ContactVisitBean bean;
    /**
     * Reused by onClick for whichever screen it launches.
     */
    private Intent intent;
    private View header_view;
    /**
     * Whose statistics are shown: the "id" extra, or the logged-in user's id when that extra is
     * empty. It is compared as a string with the logged-in id to decide whether the draft and date
     * controls appear.
     */
    private String userId;
    /**
     * Local drafts of status "2" followed by those of status "0"; only its size is used here.
     */
    private List<Map<String, String>> caogaoxiang_List = new ArrayList<Map<String, String>>();
    /**
     * Its loading dialog is opened after each request starts and closed in both callbacks.
     */
    private DialogUtils dialogUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitcontacts);
        dialogUtils = new DialogUtils(context);
        // userId must be set before initView, which compares it with the logged-in id to hide the
        // controls meant for the owner.
        if (StringUtil.isEmpty(getIntent().getStringExtra("id")))
        {
            userId = UserInfoUtils.getUser_id() + "";
        } else
        {
            userId = getIntent().getStringExtra("id");
        }
        // initView must run first, because initEvent attaches listeners to the views it looks up.
        initView();
        initEvent();

    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Loading in onStart rather than onCreate refreshes counts, list and draft number whenever
        // the user comes back from the detail, draft or other screens.
        initUrl();
        getDraftData();
    }

    /**
     * Builds and sends the statistics request; modelId is sent as 0 when the extra is absent. On
     * success it fills the header counts, regroups the visits and expands every group; on failure
     * it closes the dialog and toasts the error text.
     */
    private void initUrl()
    {
        ClientVisitRequest request = new ClientVisitRequest(context);
        request.seller_id = UserInfoUtils.getSeller_id() + "";
        request.user_id = userId;
        request.realize_model_id = getIntent()
                .getIntExtra("modelId", 0) + "";
        request.page = page + "";
        request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback()
        {

            @Override
            public void onOkSuccess(Header[] headers,
                    JSONObject conJsonObject)
            {
                // The dialog is closed before parsing, so it goes away even if the reply cannot be
                // read.
                dialogUtils.cancelLoadingDialog();
                Gson gson = new Gson();
                bean = gson.fromJson(conJsonObject.toString(),
                        ContactVisitBean.class);
                /**
                 * 设置顶部数量相关
                 */
                mTodayNum_TV.setText(bean.count.todayCount + "");
                mYestodayNum_TV.setText(bean.count.yesterdayCount
                        + "");
                mSevendayNum_TV.setText(bean.count.sevendayCount + "");
                mVisitStoresTotalNum_TV
                        .setText(bean.count.count + "");
                /**
                 * 按条件合并
                 */
                lists.clear();
                // Groups only adjacent records with the same date part (text before the first
                // space of execute_date), so a day's records must arrive together to form one
                // group. Example: dates A, A, B, A give groups [A, A], [B], [A]. A group is pushed
                // only when the date changes and it is non-empty, so this first empty list is
                // never added as a group.
                ArrayList<VisitModel> visits = new ArrayList<VisitModel>();
                // 首先按时间合并
                for (int i = 0; i < bean.list.size(); i++)
                {
                    String timeDateStr = bean.list.get(i).execute_date
                            .split(" ")[0];
                    if (timeDateStr.equals(temp_timeDateStr))
                    {
                        visits.add(bean.list.get(i));
                    } else
                    {
                        if (visits.size() > 0)
                        {
                            lists.add(visits);
                        }
                        // temp_timeDateStr is a field and is not reset before the loop; a first
                        // record matching the previous load's last date simply joins the fresh
                        // empty list, so the grouping comes out the same.
                        temp_timeDateStr = timeDateStr;
                        visits = new ArrayList<VisitModel>();
                        visits.add(bean.list.get(i));
                    }
                }
                // 最后一组
                if (visits.size() > 0)
                {
                    // Without this the last day's records would be lost, since groups are
                    // otherwise pushed only when a new date appears.
                    lists.add(visits);
                }

                // Notifying first makes getGroupCount reflect the new lists before the loop below
                // expands each group.
                contactVisitAdapter.notifyDataSetChanged();
                for (int i = 0; i < contactVisitAdapter.getGroupCount(); i++)
                {
                    mVisitStoresHistory_EL.expandGroup(i);
                }

                mVisitStoresHistory_EL
                        .setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
                        {

                            @Override
                            public boolean onGroupClick(
                                    ExpandableListView parent,
                                    View v, int groupPosition, long id)
                            {
                                // Consuming the group click keeps every day expanded, so groups
                                // cannot be collapsed; the listener is set again on each load.
                                return true;
                            }
                        });

            }

            @Override
            public void onFailure(String errString)
            {
                dialogUtils.cancelLoadingDialog();
                ToastUtils.show(context, errString);
            }
        });
        request.startRequestWithoutAnimation();
        // Shown after the request is started; both callbacks cancel it.
        dialogUtils.showSquareLoadingDialog("正在加载");
    }

    /**
     * The back button, date icon and total-count row all go to this activity's onClick; the draft
     * box gets the same listener in initView.
     */
    private void initEvent()
    {
        mLeftOfTitle.setOnClickListener(this);
        iv_choose_date.setOnClickListener(this);
        mVisitStoresTotalNum_Rl.setOnClickListener(this);
    }

    private void initView()
    {
        mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);// 返回键
        mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
        mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
        iv_choose_date = (ImageView) findViewById(R.id.iv_choose_date);
        iv_choose_date.setImageResource(R.drawable.selector_rightoftitle);
        mBettwenOfTitle.setText("客户拜访统计");
        mRightOfTitle.setVisibility(View.GONE);
        iv_choose_date.setVisibility(View.VISIBLE);

        // Inflated without a parent; the list supplies its layout when it is added as a header.
        header_view = LayoutInflater.from(this).inflate(
                R.layout.contact_draft_header, null);

        tv_draft_box = (TextView) header_view.findViewById(R.id.tv_draft_box);
        mTodayNum_TV = (TextView) header_view
                .findViewById(R.id.activityvisitstores_todaynum);
        mYestodayNum_TV = (TextView) header_view
                .findViewById(R.id.activityvisitstores_Yesterdaynum);
        mSevendayNum_TV = (TextView) header_view
                .findViewById(R.id.activityvisitstores_sevendaysnum);
        mVisitStoresTotalNum_Rl = (RelativeLayout) header_view
                .findViewById(R.id.activityvisitstores_visitstoresnumlayout);
        mVisitStoresTotalNum_TV = (TextView) header_view
                .findViewById(R.id.activityvisitstores_visitstoresnum);
        tv_draft_box.setOnClickListener(this);
        mVisitStoresHistory_EL = (ExpandableListView) findViewById(R.id.activityvisitstores_expandablelistview);

        // The header is added before setAdapter, which list views on older Android versions
        // require.
        mVisitStoresHistory_EL.addHeaderView(header_view);
        contactVisitAdapter = new ContactVisitAdapter();
        mVisitStoresHistory_EL.setAdapter(contactVisitAdapter);
        // 不是本人查看
        if (!userId.equals(String.valueOf(UserInfoUtils.getUser_id())))
        {
            // When viewing another user, the draft box and date icon are hidden, and getDraftData
            // keeps the draft box hidden as well.
            tv_draft_box.setVisibility(View.GONE);
            iv_choose_date.setVisibility(View.GONE);
        }
    }

    /**
     * Date part of the last grouped record; it carries over between loads.
     */
    private String temp_timeDateStr = "";

    /*
     * 得到草稿数据
     */
    private void getDraftData()
    {
        // Drafts come from the local greenDAO database through the application's shared session.
        tb_VisitStoreDao visitStoreDao = ((DemoApplication) getApplication()).daoSession
                .getTb_VisitStoreDao();

        // The module id is looked up under "KFBF"; string concatenation turns a missing entry into
        // the text "null" instead of throwing.
        caogaoxiang_List = visitStoreDao.getLocalVisitStoreDataList(""
                + UserInfoUtils.getModeId_HashMap().get("KFBF"),
                "2");

        List<Map<String, String>> uploadData = visitStoreDao
                .getLocalVisitStoreDataList(""
                        + UserInfoUtils.getModeId_HashMap().get("KFBF"),
                        "0");
        // Both status lists are counted together, so the box shows the total of both kinds of
        // local record.
        caogaoxiang_List.addAll(uploadData);
        tv_draft_box.setText("   草稿箱（" + caogaoxiang_List.size() + "）");
        // With no drafts the entry is hidden. On the user's own statistics it is shown again once
        // the count rises above zero.
        if (caogaoxiang_List.size() == 0)
            tv_draft_box.setVisibility(View.GONE);
        else if (userId.equals(String.valueOf(UserInfoUtils.getUser_id())))
            tv_draft_box.setVisibility(View.VISIBLE);

    }

    /**
     * Day groups come straight from lists; getGroup, getChild and the ids are not used to build
     * the views, which index lists themselves.
     */
    class ContactVisitAdapter extends BaseExpandableListAdapter
    {

        @Override
        public int getGroupCount()
        {
            // lists is created with the field and only cleared afterwards, so in practice this
            // returns its size.
            return null == lists ? 0 : lists.size();
        }

        @Override
        public int getChildrenCount(int groupPosition)
        {
            // Groups are never empty, since initUrl adds only non-empty lists; getGroupView relies
            // on element 0 existing.
            return lists.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition)
        {
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition)
        {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition)
        {
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition)
        {
            return 0;
        }

        @Override
        public boolean hasStableIds()
        {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                View convertView, ViewGroup parent)
        {
            ParentHolder parentHolder = null;
            // Row views are reused through a holder kept in the view's tag, so lookups happen only
            // when a new row is inflated.
            if (null == convertView)
            {
                parentHolder = new ParentHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.groupexpandablelistviewadapter_parent, null);
                parentHolder.leftView = (ImageView) convertView
                        .findViewById(R.id.groupexpandablelistviewadapter_parent_left);
                parentHolder.bettwenView = (TextView) convertView
                        .findViewById(R.id.groupexpandablelistviewadapter_parent_bettwen);
                parentHolder.rightView = (TextView) convertView
                        .findViewById(R.id.groupexpandablelistviewadapter_parent_right);
                convertView.setTag(parentHolder);
            } else
            {
                parentHolder = (ParentHolder) convertView.getTag();
            }
            // 设置下左侧小圆点背景图
            if (groupPosition == 0)
            {
                // The first day gets the top-of-timeline dot, every later day the middle dot.
                parentHolder.leftView
                        .setBackgroundResource(R.drawable.groupexpandablelistview_point_up);
            } else
            {
                parentHolder.leftView
                        .setBackgroundResource(R.drawable.groupexpandablelistview_point_bettwen);
            }
            // 设置文字
            String currentTime = new SimpleDateFormat("yyyy-MM-dd")
                    .format(new Date(System.currentTimeMillis()));
            String oldTime = lists.get(groupPosition).get(0).execute_date
                    .split(" ")[0];
            SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd");
            double dayValue = 0;
            try
            {
                // Both dates are parsed at midnight, so the difference in milliseconds divided by
                // one day is a whole day count. Example: a group dated yesterday gives 1.0 and
                // shows "昨天", today gives 0 and shows "今天", and three days back shows the date
                // text itself.
                dayValue = (myFmt2.parse(currentTime).getTime() - myFmt2
                        .parse(oldTime).getTime()) / (24 * 3600 * 1000.0);
            } catch (ParseException e)
            {
                // On a parse failure dayValue stays 0, so the group is labelled "今天".
                e.printStackTrace();
            }
            // A date later than today gives a negative value and is also labelled "今天".
            if (dayValue < 1)
            {
                parentHolder.bettwenView.setText("今天");
            } else if (dayValue >= 1 && dayValue < 2)
            {
                parentHolder.bettwenView.setText("昨天");
            } else
            {
                parentHolder.bettwenView.setText(oldTime);
            }
            // Shows the number of visits for that day followed by "次".
            parentHolder.rightView.setText(lists.get(groupPosition).size()
                    + "次");
            return convertView;
        }

        private class ParentHolder
        {
            public ImageView leftView;
            public TextView bettwenView, rightView;
        }

        @Override
        public View getChildView(final int groupPosition,
                final int childPosition, boolean isLastChild, View convertView,
                ViewGroup parent)
        {
            ChildHolder childHolder = null;
            if (null == convertView)
            {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.contact_visit_list_child, null);
                childHolder = new ChildHolder();
                childHolder.time = (TextView) convertView
                        .findViewById(R.id.groupexpandablelistviewadapter_child_time);
                childHolder.name = (TextView) convertView
                        .findViewById(R.id.groupexpandablelistviewadapter_child_name);
                childHolder.company = (TextView) convertView
                        .findViewById(R.id.groupexpandablelistviewadapter_child_company);
                childHolder.address = (TextView) convertView
                        .findViewById(R.id.groupexpandablelistviewadapter_child_address);
                childHolder.shuangchuan = (TextView) convertView
                        .findViewById(R.id.groupexpandablelistviewadapter_child_shuangchuan);
                childHolder.rl_content = (RelativeLayout) convertView
                        .findViewById(R.id.rl_content);
                convertView.setTag(childHolder);
            } else
            {
                childHolder = (ChildHolder) convertView.getTag();
            }
            // 设置子栏目内容展示
            String time = lists.get(groupPosition).get(childPosition).execute_date
                    .split(" ")[1];
            // The time is the text after the first space, cut before its last colon, so "09:05:30"
            // shows as "09:05". A record whose execute_date has no space, or whose time has no
            // colon, throws here.
            childHolder.time.setText(time.substring(0, time.lastIndexOf(":")));
            childHolder.name
                    .setText(lists.get(groupPosition).get(childPosition).client_name);
            childHolder.company
                    .setText(lists.get(groupPosition).get(childPosition).company_name);
            childHolder.address
                    .setText(lists.get(groupPosition).get(childPosition).company_location);
            // The shuangchuan field is always hidden on this screen.
            childHolder.shuangchuan.setVisibility(View.GONE);
            // A new listener is set on every bind, so a reused row opens the record it currently
            // shows rather than the one it was first built for.
            childHolder.rl_content.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    // Sets the shared static IsRefush.guyRefush flag before opening the detail
                    // screen.
                    IsRefush.guyRefush = true;
                    Intent intent = new Intent(context, VisitStoreDetailActivity.class);
                    intent.putExtra("visitstore_id", lists.get(groupPosition)
                            .get(childPosition).id);
                    // The detail receives the logged-in user's id, even when another user's
                    // statistics are on screen.
                    intent.putExtra("user_id", UserInfoUtils.getUser_id()
                            + "");
                    intent.putExtra("store_id", lists
                            .get(groupPosition).get(childPosition).client_id);
                    intent.putExtra("isContact", true);
                    startActivity(intent);
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition)
        {
            // Rows are not selectable as list items; taps are handled by the rl_content listener
            // set in getChildView.
            return false;
        }

        private class ChildHolder
        {
            public TextView time, name, company, address, shuangchuan;
            public RelativeLayout rl_content;
        }
    }

    @Override
    public void onClick(View v)
    {

        // Dispatches on the clicked view's id; ids not listed are ignored.
        switch (v.getId())
        {
        case R.id.titlelayout_left:
            finish();
            break;
        // The date icon opens ContactPhoneActivity without extras.
        case R.id.iv_choose_date:
            intent = new Intent(ContactVisitActivity.this,
                    ContactPhoneActivity.class);
            startActivity(intent);
            break;
        // 草稿箱
        case R.id.tv_draft_box:
            intent = new Intent(ContactVisitActivity.this,
                    ContactVisitDraftActivity.class);
            // 拜访统计模块id
            intent.putExtra("modelId",
                    getIntent().getIntExtra("modelId", 0));
            startActivity(intent);
            break;
        // The total-count row passes on the "sign" and "modelId" extras this screen was started
        // with.
        case R.id.activityvisitstores_visitstoresnumlayout:
            intent = new Intent(ContactVisitActivity.this,
                    VisitedStoresHistroyDataActivity.class);
            intent.putExtra("sign", getIntent().getStringExtra("sign"));
            intent.putExtra("modelId",
                    getIntent().getIntExtra("modelId", 0));
            startActivity(intent);
            break;
        default:
            break;
        }
    }

}
