/*
 * Lets the user choose contacts and chat groups and then sends them the work report passed in the
 * intent as a custom IM message. A background thread reads contacts and department names from the
 * local SQLite store and then signals a main-thread handler. That handler runs initData, which
 * groups contacts by department, adds a "我的群组" group built from the group list, and binds the
 * expandable list. Check state lives on the shared GroupMemberBean objects, so a check made in the
 * filtered view also shows in the full list. The right title button gathers checked members from
 * the full list and sends the report to each one, counting down successes before closing.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysazo.tourstore.bean.GroupInfoBean;
import com.sysazo.tourstore.bean.GroupListBean;
import com.sysazo.tourstore.bean.GroupMemberBean;
import com.sysazo.tourstore.rongymessage.GZHBMessage;
import com.sysazo.tourstore.rongyparcel.GZHBMessageBean;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.SqliteUtil;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore.views.ClearEditText;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.TB_WORKREPORT;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class ChooseMemberActivity extends WX_BaseActivity implements SectionIndexer {

    /**
     * Full set of header groups, built once by initData; the send step reads checked members from
     * here.
     */
    private ArrayList<DepartmentGroup> list = new ArrayList<>();
    /**
     * Filtered groups, rebuilt on every text change; while non-empty the adapter shows it, so
     * click handlers index into it instead of list.
     */
    private ArrayList<DepartmentGroup> temp_list = new ArrayList<>();
    /**
     * Department names from column 1 of TB_ALLDEPARTMENT, filled by the background thread and read
     * by initData.
     */
    private ArrayList<String> departments = new ArrayList<>();
    /**
     * Contact rows loaded by the background thread; initData picks the type "1" rows out of it for
     * each department.
     */
    private ArrayList<GroupMemberBean> SourceDateList = new ArrayList<>();            //所有联系人
    private ArrayList<GroupMemberBean> checkMember = new ArrayList<>();            //存放已选择的成员
    private TextView mBettwenOfTitle;
    private ImageView mLeftOfTitle;

    private TextView mRightOfTitle;
    private ExpandableListView el_main;
    private ClearEditText filter_edit;
    private myAdapter adapter;
    /**
     * Running total of contacts placed into department groups by initData.
     */
    private int count;
    /**
     * Sends still waiting for success; set to the number of recipients before any send starts, and
     * sent() counts it down.
     */
    private int sending;
    /**
     * When non-null, these user ids, apart from the current user, are left out of the contact
     * query.
     */
    private ArrayList<GroupInfoBean.MembersModel> members;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_group_contact);
        // The thread starts before initUI. Its result reaches initData only through the
        // main-thread handler, which cannot run until onCreate returns, so el_main is already set
        // by then.
        SelectContactThread thread = new SelectContactThread();
        thread.start();
        initUI();

    }

    /**
     * Builds one group for each department that has at least one contact of type "1" whose
     * department matches, and skips empty ones. For example, departments [A, B] with contacts (A,
     * type 1), (A, type 2) and (B, type 2) give only group A with one member. The cost is
     * departments × contacts comparisons.
     */
    protected void initData() {
        for (int companyCount = 0; companyCount < departments.size(); companyCount++) {
            ArrayList<GroupMemberBean> childlist = new ArrayList<>();
            for (int allCount = 0; allCount < SourceDateList.size(); allCount++) {
                if (departments.get(companyCount).equals(SourceDateList.get(allCount).getDepartment()) && SourceDateList.get(allCount).getType().equals("1")) {
                    childlist.add(SourceDateList.get(allCount));
                }
            }
            if (childlist.size() != 0) {
                DepartmentGroup group = new DepartmentGroup();
                group.memberBeans = childlist;
                group.isCheck = false;
                group.departmentName = childlist.get(0)
                                                .getDepartment();
                count += childlist.size();
                list.add(group);

            }
        }


        // Chat groups become member beans with no phone. Both onClick, which then sends to a group
        // conversation, and getChildView, which picks the avatar, rely on that empty phone. This
        // group is added even when the group list is empty.
        ArrayList<GroupMemberBean> childlist = new ArrayList<>();
        for (GroupListBean.GroupModel group : GroupListBean.groupList) {
            GroupMemberBean memberBean = new GroupMemberBean();
            memberBean.setContactId(group.getTid());
            memberBean.setUsername(group.getName());
            memberBean.setHead(group.getImg());
            // "0" keeps the important marker hidden in getChildView.
            memberBean.setImportant("0");
            childlist.add(memberBean);
        }
        DepartmentGroup group = new DepartmentGroup();
        group.memberBeans = childlist;
        group.isCheck = false;
        group.departmentName = "我的群组";
        list.add(group);
        adapter = new myAdapter(list);
        el_main.setAdapter(adapter);

    }


    protected void initUI() {
        mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
        mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
        mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
        filter_edit = (ClearEditText) findViewById(R.id.filter_edit);
        el_main = (ExpandableListView) findViewById(R.id.el_main);

        mLeftOfTitle.setOnClickListener(this);
        mRightOfTitle.setVisibility(View.VISIBLE);
        mRightOfTitle.setBackgroundColor(0x00000000);
        mRightOfTitle.setText("完成");
        mBettwenOfTitle.setText("选择联系人");
        mRightOfTitle.setOnClickListener(this);
        mLeftOfTitle.setOnClickListener(this);
        // Toggles the tapped member's own check flag, then updates the header flag through
        // setGroupCheck. It returns true so the click counts as handled.
        el_main.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                if (temp_list.size() != 0) {
                    if (temp_list.get(groupPosition).memberBeans.get(childPosition).getIsCheck()) {
                        temp_list.get(groupPosition).memberBeans.get(childPosition).setIsCheck(false);
                        setGroupCheck(groupPosition, false);
                    } else {
                        temp_list.get(groupPosition).memberBeans.get(childPosition).setIsCheck(true);
                        setGroupCheck(groupPosition, true);
                    }
                } else {
                    if (list.get(groupPosition).memberBeans.get(childPosition).getIsCheck()) {
                        list.get(groupPosition).memberBeans.get(childPosition).setIsCheck(false);
                        setGroupCheck(groupPosition, false);
                    } else {
                        list.get(groupPosition).memberBeans.get(childPosition).setIsCheck(true);
                        setGroupCheck(groupPosition, true);
                    }
                }
                adapter.notifyDataSetChanged();
                return true;
            }
        });

        filter_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The adapter is null until initData has run, so typing before the data has loaded
                // is ignored.
                if (adapter == null) {
                    return;
                }
                temp_list.clear();//先清空

                // flag marks that the current group had at least one match, and it is reset after
                // each group is kept. allCheck is the AND of the matched members' checks, so a
                // group with checked Li and unchecked Wang filtered by "Li" gets a checked header.
                boolean flag = false;
                for (DepartmentGroup group : list) {
                    DepartmentGroup departmentGroup = new DepartmentGroup();
                    ArrayList<GroupMemberBean> temp_member = new ArrayList<>();
                    boolean allCheck = true;
                    for (GroupMemberBean member : group.memberBeans) {
                        //如果有包含筛选后的内容，加入list中
                        if (member.getUsername().contains(s.toString())) {
                            temp_member.add(member);
                            flag = true;
                            allCheck &= member.getIsCheck();
                        }
                    }
                    // Groups without a match are left out, so group positions in temp_list can
                    // differ from those in list.
                    if (flag) {
                        departmentGroup.memberBeans = temp_member;
                        departmentGroup.departmentName = group.departmentName;
                        departmentGroup.isCheck = allCheck;
                        temp_list.add(departmentGroup);
                        flag = false;
                    }
                }
                //如果是筛选则展开
                if (!StringUtil.isEmpty(s.toString())) {
                    for (int i = 0; i < temp_list.size(); i++) {
                        el_main.expandGroup(i);
                    }
                }
                // From here on the adapter shows temp_list. Its member beans are the same objects
                // as in list.
                adapter.refush(temp_list);

            }
        });
    }

    /**
     * Reads from list and not from temp_list. Because the beans are shared, members checked while
     * a filter was active are still collected.
     */
    private void getCheckMembersUserId() {
        checkMember.clear();
        for (DepartmentGroup group : list) {
            for (GroupMemberBean member : group.memberBeans) {
                if (member.getIsCheck()) {
                    checkMember.add(member);
                }
            }
        }
    }


    /**
     * Works on whichever list the adapter is showing. Checking a member sets the header only once
     * every member of that group is checked: with 3 members and 2 checked, checking the third sets
     * the header. Unchecking any member clears the header at once.
     */
    private void setGroupCheck(int groupPosition, boolean isCheck) {
        ArrayList<DepartmentGroup> groups = temp_list.size() != 0 ? temp_list : list;
        if (isCheck) {
            boolean isAllCheck = true;
            for (GroupMemberBean member : groups.get(groupPosition).memberBeans) {
                if (!member.getIsCheck()) {
                    isAllCheck = false;
                    break;
                }
            }
            if (isAllCheck) {
                groups.get(groupPosition).isCheck = true;
            } else {
                groups.get(groupPosition).isCheck = false;
            }
        } else {
            groups.get(groupPosition).isCheck = isCheck;
        }
    }

    /**
     * Section indexing is not used: there are no sections, and every lookup maps to 0.
     */
    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlelayout_left:
                finish();
                break;
            // Members with an empty phone are the chat-group entries from initData and go out as
            // type 0 (group); all others go out as type 1 (private). sending is set before the
            // loop so that successes cannot reach zero early.
            case R.id.titlelayout_right:
                getCheckMembersUserId();
                if (checkMember.size() == 0) {
                    ToastUtils.show(context, "请选择群成员");
                } else {
                    sending = checkMember.size();
                    for (GroupMemberBean bean : checkMember) {
                        if (StringUtil.isEmpty(bean.getPhone())) {
                            sendData(0, bean.getContactId());
                        } else {
                            sendData(1, bean.getContactId());
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 发送工作汇报
     *
     * @param type       0-->群聊   1-->单聊
     * @param sendUserId 目标会话id
     */
    private void sendData(int type, String sendUserId) {
        // Reads the report again from the "data" extra on each call, so it is serialized once per
        // recipient.
        TB_WORKREPORT tb_WORKREPORT = (TB_WORKREPORT) getIntent().getSerializableExtra("data");
        GZHBMessageBean bean = new GZHBMessageBean();
        bean.setTitle("工作汇报");
        // The content holds three sections (today's plan, today's summary, tomorrow's plan), and
        // an empty field shows as "空".
        bean.setContent("今日计划:" + (StringUtil.isEmpty(tb_WORKREPORT.getRemark()) ? "空" : tb_WORKREPORT.getRemark()) +
                        ";\n本日总结:" + (StringUtil.isEmpty(tb_WORKREPORT.getToday_summary()) ? "空" : tb_WORKREPORT
                        .getToday_summary()) +
                        ";\n明日计划:" + (StringUtil.isEmpty(tb_WORKREPORT.getTomorrow_plan()) ? "空" : tb_WORKREPORT
                        .getTomorrow_plan()));

        bean.setUserId(UserInfoUtils.getUser_id() + "");
        bean.setMId(tb_WORKREPORT.getId() + "");
        bean.setDate(tb_WORKREPORT.getCreatedate());
        Gson gson = new Gson();
        try {
            // The report bean is turned into JSON, and its UTF-8 bytes become the GZHBMessage
            // payload. getBytes(String) declares UnsupportedEncodingException, but Java platforms
            // always support UTF-8.
            byte[] byte_data = gson.toJson(bean).toString().getBytes("UTF-8");
            GZHBMessage message = new GZHBMessage(byte_data);
            if (type == 0) {
                // The push text is "工作汇报" with empty push data. A success counts down through
                // sent(). An error only shows a toast and does not count down, so sending stays
                // above zero. The result callback does nothing.
                RongIM.getInstance().getRongIMClient().sendMessage(io.rong.imlib.model.Message.obtain(sendUserId, Conversation
                        .ConversationType.GROUP, message), "工作汇报", "", new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onSuccess(Integer integer) {
                        sent();
                    }

                    @Override
                    public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                        ToastUtils.show(context, "发送失败");
                    }
                }, new RongIMClient.ResultCallback<io.rong.imlib.model.Message>() {
                    @Override
                    public void onSuccess(io.rong.imlib.model.Message message) {

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
            } else {
                // Same as the group branch, but addressed as a private conversation with the
                // contact id.
                RongIM.getInstance().getRongIMClient().sendMessage(io.rong.imlib.model.Message.obtain(sendUserId, Conversation
                        .ConversationType.PRIVATE, message), "工作汇报", "", new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onSuccess(Integer integer) {
                        sent();
                    }

                    @Override
                    public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                        ToastUtils.show(context, "发送失败");
                    }
                }, new RongIMClient.ResultCallback<io.rong.imlib.model.Message>() {
                    @Override
                    public void onSuccess(io.rong.imlib.model.Message message) {

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Once every send has succeeded, says so and closes. A failed send leaves the screen open.
     */
    private void sent() {
        if (--sending == 0) {
            ToastUtils.show(context, "发送成功");
            finish();
        }
    }

    /**
     * Created as a field on the main thread, so handleMessage and initData run on the main thread,
     * where the views may be touched. The message's what value is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            initData();
        }
    };

    /**
     * Runs the two database queries off the main thread, fills SourceDateList and departments, and
     * then signals the handler.
     */
    class SelectContactThread extends Thread {
        @Override
        public void run() {
            super.run();
            // The ids are concatenated straight into the SQL text. Rows are limited to the current
            // user and seller.
            String SQL = "select * from TB_ALLDEPARTMENT where userId=" + UserInfoUtils.getUser_id() +
                         " and sellerId=" + UserInfoUtils.getSeller_id();
            StringBuffer SELECT_DATA = new StringBuffer("select * from TB_ALLPHONE where userId=" + UserInfoUtils
                    .getUser_id() + " and sellerId=" + UserInfoUtils.getSeller_id() + " and contactId !=" +
                                                        UserInfoUtils.getUser_id());
            // Each excluded member adds one more "and contactId !=" clause. The current user is
            // skipped here because the base query already excludes that id.
            if (members != null) {
                for (GroupInfoBean.MembersModel model : members) {
                    if (!model.getUser_id().equals(UserInfoUtils.getUser_id() + "")) {
                        SELECT_DATA.append(" and contactId !=" + model.getUser_id());
                    }
                }
            }
            Log.e("su----------->SELECT_DATA", SELECT_DATA.toString());
            // Columns are read by position (1 to 18, with column 0 skipped), so this mapping
            // depends on the table's column order.
            Cursor cursor = SqliteUtil.selset(SELECT_DATA.toString());
            while (cursor.moveToNext()) {
                GroupMemberBean sortModel = new GroupMemberBean();
                sortModel.setContactId(cursor.getString(1));
                sortModel.setName(cursor.getString(2));
                sortModel.setUsername(cursor.getString(3));
                sortModel.setPhone(cursor.getString(4));
                sortModel.setEmail(cursor.getString(5));
                sortModel.setCompany(cursor.getString(6));
                sortModel.setAddress(cursor.getString(7));
                sortModel.setProvince(cursor.getString(8));
                sortModel.setCity(cursor.getString(9));
                sortModel.setHead(cursor.getString(10));
                sortModel.setDepartment_name(cursor.getString(11));
                sortModel.setPosition(cursor.getString(12));
                sortModel.setDes(cursor.getString(13));
                sortModel.setType(cursor.getString(14));
                sortModel.setImportant(cursor.getString(15));
                sortModel.setSignature(cursor.getString(16));
                sortModel.setSortLetters(cursor.getString(17));
                sortModel.setDepartment(cursor.getString(18));
                SourceDateList.add(sortModel);
            }
            cursor.close();

            cursor = SqliteUtil.selset(SQL);
            while (cursor.moveToNext()) {
                departments.add(cursor.getString(1));
            }
            cursor.close();
            // Sent only after both lists are filled and both cursors closed, so initData sees the
            // complete data.
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Shows whichever group list it was last given. refush and updateListView both swap the list
     * and redraw.
     */
    class myAdapter extends BaseExpandableListAdapter {

        private ArrayList<DepartmentGroup> list;

        public void refush(ArrayList<DepartmentGroup> list) {
            this.list = list;
            this.notifyDataSetChanged();
        }

        public myAdapter(ArrayList<DepartmentGroup> list) {
            this.list = list;
        }

        @Override
        public int getGroupCount() {
            return list.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return list.get(groupPosition).memberBeans.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return list.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return list.get(groupPosition).memberBeans.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are just positions, and hasStableIds returns false because they change when the
            // filter changes the list.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Reuses recycled rows through the holder stored as the view tag. The header image
         * reflects the group's own isCheck flag, not a fresh scan of its members.
         */
        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHorld horld;
            if (convertView == null) {
                horld = new GroupViewHorld();
                convertView = LayoutInflater.from(context)
                                            .inflate(R.layout.el_group_item, null);
                horld.head_tview = (TextView) convertView.findViewById(R.id.head_tview);
                horld.iv_choose = (ImageView) convertView.findViewById(R.id.iv_choose);
                horld.fl_check = (FrameLayout) convertView.findViewById(R.id.fl_check);
                convertView.setTag(horld);
            } else {
                horld = (GroupViewHorld) convertView.getTag();
            }
            horld.head_tview.setText(list.get(groupPosition).departmentName);
            horld.fl_check.setVisibility(View.VISIBLE);

            if (list.get(groupPosition).isCheck) {
                horld.iv_choose.setImageResource(R.drawable.icon_cantact_check);
            } else {
                horld.iv_choose.setImageResource(R.drawable.icon_cantact_uncheck);
            }
            // The listener is set again on every bind so that a recycled row captures its current
            // groupPosition. Tapping it flips the header and sets every member of the displayed
            // group to match.
            horld.iv_choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.get(groupPosition).isCheck) {
                        list.get(groupPosition).isCheck = false;
                        setChildCheck(groupPosition, false);
                    } else {
                        list.get(groupPosition).isCheck = true;
                        setChildCheck(groupPosition, true);
                    }
                    notifyDataSetChanged();
                }
            });

            return convertView;
        }

        /**
         * Changes only the members of the group as the adapter holds it. When filtered, that is
         * just the matching members.
         */
        private void setChildCheck(int groupPosition, boolean isCheck) {
            for (GroupMemberBean member : list.get(groupPosition).memberBeans) {
                member.setIsCheck(isCheck);
            }
        }

        /**
         * The CheckBox is hidden, and iv_choose shows the state instead.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup
                parent) {
            ChildViewHorld horld;
            if (convertView == null) {
                horld = new ChildViewHorld();
                convertView = LayoutInflater.from(context)
                                            .inflate(R.layout.el_child_item, null);
                horld.name = (TextView) convertView.findViewById(R.id.name);
                horld.head = (CircularImage) convertView.findViewById(R.id.cl_head);
                horld.iv_important = (ImageView) convertView.findViewById(R.id.iv_important);
                horld.cb_check = (CheckBox) convertView.findViewById(R.id.cb_check);
                horld.iv_choose = (ImageView) convertView.findViewById(R.id.iv_choose);
                convertView.setTag(horld);
            } else {
                horld = (ChildViewHorld) convertView.getTag();
            }
            horld.name.setText(list.get(groupPosition).memberBeans.get(childPosition)
                                                                  .getUsername());
            horld.cb_check.setVisibility(View.GONE);
            horld.iv_choose.setVisibility(View.VISIBLE);

            // Contacts (non-empty phone) always load their head through showUserMask. Group
            // entries load their head only if one is set, and otherwise show the default group
            // portrait.
            if (!StringUtil.isEmpty(list.get(groupPosition).memberBeans.get(childPosition).getPhone())) {
                MyUtils.showUserMask(context, list.get(groupPosition).memberBeans.get(childPosition)
                                                                                 .getHead(), horld.head, false);
            } else {
                if (!StringUtil.isEmpty(list.get(groupPosition).memberBeans.get(childPosition)
                                            .getHead())) {
                    MyUtils.showUserMask(context, list.get(groupPosition).memberBeans.get(childPosition)
                                                                                     .getHead(), horld.head, false);
                } else {
                    horld.head.setImageResource(R.drawable.icon_group_portrait_default);
                }
            }

            // "0" hides the important marker with INVISIBLE, which keeps its layout space. Any
            // other value shows it.
            if (list.get(groupPosition).memberBeans.get(childPosition).getImportant()
                                                                      .equals("0")) {
                horld.iv_important.setVisibility(View.INVISIBLE);
            } else {
                horld.iv_important.setVisibility(View.VISIBLE);
            }

            if (list.get(groupPosition).memberBeans.get(childPosition).getIsCheck()) {
                horld.iv_choose.setImageResource(R.drawable.icon_cantact_check);
            } else {
                horld.iv_choose.setImageResource(R.drawable.icon_cantact_uncheck);
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        public void updateListView(ArrayList<DepartmentGroup> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        class GroupViewHorld {
            TextView head_tview;
            ImageView iv_choose;
            FrameLayout fl_check;
        }

        class ChildViewHorld {
            TextView name;
            CircularImage head;
            ImageView iv_important;
            CheckBox cb_check;
            ImageView iv_choose;
        }
    }

    /**
     * One expandable header row. isCheck is the header's own flag, kept in step with its members
     * by setGroupCheck and the header click.
     */
    class DepartmentGroup {
        public ArrayList<GroupMemberBean> memberBeans;
        public String departmentName;
        public boolean isCheck;
    }
}
