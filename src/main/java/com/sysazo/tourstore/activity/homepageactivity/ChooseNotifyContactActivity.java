/*
 * Lets the user pick contacts grouped by department and returns the checked contact ids and
 * usernames as comma-joined strings under result code 1. A background thread reads contacts and
 * department names from the local SQLite store, leaving out contacts whose ids arrive in the
 * "members" extra, and then posts to a handler. On the main thread, the handler groups type "1"
 * contacts by department and prechecks the ids given in "membersId". The filter box builds
 * temp_list, a subset that shares the same member objects as list. Clicks act on temp_list when it
 * is non-empty and on list otherwise, and the title-bar button collects checked members from list.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.sysazo.tourstore.bean.GroupInfoBean;
import com.sysazo.tourstore.bean.GroupMemberBean;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.SqliteUtil;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore.views.ClearEditText;
import com.sysazo.tourstore2.R;

import java.util.ArrayList;

public class ChooseNotifyContactActivity extends WX_BaseActivity implements SectionIndexer {
    private ImageView mLeftOfTitle;
    private TextView mBettwenOfTitle;
    private TextView mRightOfTitle;
    private ClearEditText filter_edit;
    private ExpandableListView el_main;
    private PopupWindow popupWindow;
    private TextView tv_cancle;
    private TextView tv_submit;
    private LinearLayout pop_main;
    private View view_pop;
    /**
     * Full department groups built once by initData, in the order the department names were read;
     * the result is always collected from here.
     */
    private ArrayList<DepartmentGroup> list=new ArrayList<DepartmentGroup>();
    /**
     * Running total of members placed into groups; it is only ever added to.
     */
    private int count;
    private myAdapter adapter;
    /**
     * Groups matching the current filter text; their member lists hold the same GroupMemberBean
     * objects as list, so a check made while filtering also shows in list.
     */
    private ArrayList<DepartmentGroup> temp_list=new ArrayList<DepartmentGroup>();
    /**部门列表*/
    private ArrayList<String> departments=new ArrayList<String>();
    private ArrayList<GroupInfoBean.MembersModel> members;
    /**
     * On entry this holds the incoming comma-separated ids used for preselection; after the
     * title-bar button it holds the joined ids of the checked members.
     */
    private String str_memebersId="";
    private String str_name="";
    /**联系人列表*/
    private ArrayList<GroupMemberBean> SourceDateList=new ArrayList<GroupMemberBean>();
    private EditText  et_name;
    private Dialog dialog;
    private DialogUtils dialogUtils;
    /**
     * initUI runs before any data arrives, so el_main exists by the time the handler calls
     * initData; the handler's message is handled only after onCreate returns to the main looper.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_group_contact);
        members= (ArrayList<GroupInfoBean.MembersModel>) getIntent().getSerializableExtra("members");
        str_memebersId=getIntent().getStringExtra("membersId");
        dialogUtils=new DialogUtils(context);
        SelectContactThread thread=new SelectContactThread();
        thread.start();
        initUI();
    }
    /**
     * For each department, collects its type "1" contacts into a group, skipping departments with
     * none, and marks the group checked only when every member was preselected. With membersId
     * "3,7", contact 7 is checked because ",3,7," contains ",7,", while contact 17 is not because
     * ",17," does not occur. With no incoming ids, every group starts unchecked.
     */
    protected void initData() {
        for (int i=0;i<departments.size();i++){
            boolean isAllCheck=true;
            ArrayList<GroupMemberBean> childlist=new ArrayList<GroupMemberBean>();
            for (int j=0;j<SourceDateList.size();j++){
                if (departments.get(i).equals(SourceDateList.get(j).getDepartment())){
                    if (SourceDateList.get(j).getType().equals("1")){
                        // An empty id string leaves every member unchecked, so any group that gets
                        // members is unchecked.
                        if (!StringUtil.isEmpty(str_memebersId)){
                            // Preselection tests whether the contact id is one of the
                            // comma-separated ids in the incoming id string.
                            if ((","+str_memebersId+",").contains(","+SourceDateList.get(j).getContactId()+",")){
                                SourceDateList.get(j).setIsCheck(true);
                            }else {
                                isAllCheck=false;
                            }
                        }else {
                            isAllCheck=false;
                        }
                        childlist.add(SourceDateList.get(j));
                    }
                }
            }
            if (childlist.size()!=0){
                DepartmentGroup group=new DepartmentGroup();
                group.memberBeans=childlist;
                if (isAllCheck){
                    group.isCheck=true;
                }else {
                    group.isCheck=false;
                }
                // Every child matched departments.get(i), so the first child's department equals
                // that name.
                group.departmentName=childlist.get(0).getDepartment();
                count+=childlist.size();
                list.add(group);
            }
        }
        // The adapter is created only here, once loading ends; until then the filter watcher sees
        // a null adapter.
        adapter=new myAdapter(list);
        el_main.setAdapter(adapter);
    }
    //初始化界面
    protected void initUI(){
        mLeftOfTitle  = (ImageView) findViewById(R.id.titlelayout_left);
        mBettwenOfTitle  = (TextView) findViewById(R.id.titlelayout_bettwen);
        mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
        filter_edit = (ClearEditText) findViewById(R.id.filter_edit);
        el_main= (ExpandableListView) findViewById(R.id.el_main);
        mLeftOfTitle.setOnClickListener(this);
        mRightOfTitle.setVisibility(View.VISIBLE);
        mRightOfTitle.setBackgroundColor(Color.TRANSPARENT);
        mRightOfTitle.setText("完成");
        mBettwenOfTitle.setText("部门");
        mRightOfTitle.setOnClickListener(this);
        mLeftOfTitle.setOnClickListener(this);
        // Toggles the tapped member and recomputes its group's mark; positions index whichever
        // list the adapter currently shows, which is why temp_list is preferred when non-empty.
        el_main.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Once any filter text has been typed, temp_list is non-empty, because an empty
                // string is contained in every username. If nothing matches, the list is empty and
                // there is nothing to tap.
                if (temp_list.size()!=0){
                    if (temp_list.get(groupPosition).memberBeans.get(childPosition).getIsCheck()){
                        temp_list.get(groupPosition).memberBeans.get(childPosition).setIsCheck(false);
                        setGroupCheck(groupPosition,false);
                    }else {
                        temp_list.get(groupPosition).memberBeans.get(childPosition).setIsCheck(true);
                        setGroupCheck(groupPosition,true);
                    }
                }else {
                    if (list.get(groupPosition).memberBeans.get(childPosition).getIsCheck()){
                        list.get(groupPosition).memberBeans.get(childPosition).setIsCheck(false);
                        setGroupCheck(groupPosition,false);
                    }else {
                        list.get(groupPosition).memberBeans.get(childPosition).setIsCheck(true);
                        setGroupCheck(groupPosition,true);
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
                temp_list.clear();
                boolean isAdd=false;
                for (DepartmentGroup group:list){
                    DepartmentGroup departmentGroup=new DepartmentGroup();
                    ArrayList<GroupMemberBean> temp_member=new ArrayList<GroupMemberBean>();
                    boolean allCheck=true;
                    for (GroupMemberBean member:group.memberBeans){
                        if (member.getUsername().contains(s.toString())){
                            temp_member.add(member);
                            isAdd=true;
                            allCheck&=member.getIsCheck();
                        }
                    }
                    // isAdd is reset after each kept group, so the next group is added only if it
                    // has its own match.
                    if (isAdd){
                        departmentGroup.memberBeans=temp_member;
                        departmentGroup.departmentName=group.departmentName;
                        departmentGroup.isCheck=allCheck;
                        temp_list.add(departmentGroup);
                        isAdd=false;
                    }
                }
                // Groups are expanded only for non-empty text; clearing the filter leaves the
                // expansion state as it was.
                if (!StringUtil.isEmpty(s.toString())) {
                    for (int i=0;i<temp_list.size();i++){
                        el_main.expandGroup(i);
                    }
                }
                // Text typed before loading finishes still fills temp_list, but nothing is
                // redrawn, because the adapter does not exist yet.
                if (adapter!=null) {
                    adapter.refush(temp_list);
                }
            }
        });
    }

    /**
     * Created on the main thread, so initData runs there after the loader thread has filled the
     * lists; the message code is ignored.
     */
    private Handler handler=new Handler(){
        public void handleMessage(Message msg) {
            initData();
        }
    };
    /**
     * Reads list rather than temp_list, so members checked in a filtered view are included through
     * the shared objects. The trailing comma is cut off: for checked ids 3 and 7, the buffer
     * "3,7," becomes "3,7".
     */
    private void getCheckMembersUserId(){
        StringBuffer sb=new StringBuffer();
        StringBuffer name=new StringBuffer();
        for (DepartmentGroup group:list){
            for (GroupMemberBean member:group.memberBeans){
                if (member.getIsCheck()){
                    sb.append(member.getContactId()+",");
                    name.append(member.getUsername()+",");
                }
            }
        }
        str_memebersId=sb.toString();
        str_name=name.toString();
        // With nothing checked, both strings end up empty rather than null.
        if (StringUtil.isEmpty(str_memebersId)){
            str_memebersId="";
            str_name="";
        }else {
            str_memebersId=str_memebersId.substring(0,str_memebersId.length()-1);
            str_name=str_name.substring(0,str_name.length()-1);
        }

    }
    /**
     * Unchecking a child always clears its group's mark, while checking one sets the mark only
     * when every member of that group is now checked. It picks temp_list or list by the same rule
     * as the click handler, so groupPosition refers to the same group.
     */
    private void setGroupCheck(int groupPosition,boolean isCheck){
        ArrayList<DepartmentGroup> groups=temp_list.size()!=0?temp_list:list;
        boolean isAllCheck=true;
        if (isCheck){
            for (GroupMemberBean member:groups.get(groupPosition).memberBeans){
                if (!member.getIsCheck()) {
                    isAllCheck = false;
                    break;
                }
            }
            if (isAllCheck){
                groups.get(groupPosition).isCheck=true;
            }else {
                groups.get(groupPosition).isCheck=false;
            }
        }else {
            groups.get(groupPosition).isCheck=isCheck;
        }

    }
    /**
     * Its own list field shadows the activity's list and points at whichever group list is being
     * shown.
     */
    class myAdapter extends BaseExpandableListAdapter {

        private ArrayList<DepartmentGroup> list;
        /**
         * Swaps the shown group list and redraws; updateListView does the same thing.
         */
        public void refush(ArrayList<DepartmentGroup> list){
            this.list=list;
            notifyDataSetChanged();
        }
        public myAdapter(ArrayList<DepartmentGroup> list) {
            this.list = list;
        }

        public void updateListView(ArrayList<DepartmentGroup> list2) {
            this.list = list2;
            notifyDataSetChanged();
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

        /**
         * Ids are plain positions and declared unstable, because filtering changes which group and
         * member sit at each position.
         */
        @Override
        public long getGroupId(int groupPosition) {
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
         * Reuses the row's view holder when a recycled view is passed in. The click listener is
         * set again on each bind so that it captures the current groupPosition.
         */
        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            GroupViewHorld horld;
            if (convertView == null) {
                horld = new GroupViewHorld();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.el_group_item, null);
                horld.head_tview = (TextView) convertView.findViewById(R.id.head_tview);
                horld.iv_choose=(ImageView)convertView.findViewById(R.id.iv_choose);
                horld.fl_check= (FrameLayout) convertView.findViewById(R.id.fl_check);
                convertView.setTag(horld);
            } else {
                horld = (GroupViewHorld) convertView.getTag();
            }
            horld.head_tview.setText(list.get(groupPosition).departmentName);
            horld.fl_check.setVisibility(View.VISIBLE);
            if(list.get(groupPosition).isCheck){
                horld.iv_choose.setImageResource(R.drawable.icon_cantact_check);
            }else {
                horld.iv_choose.setImageResource(R.drawable.icon_cantact_uncheck);
            }
            // Tapping a group's icon flips the group's mark and gives every member of the group,
            // as currently shown, that same state.
            horld.iv_choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.get(groupPosition).isCheck){
                        list.get(groupPosition).isCheck=false;
                        setChildCheck(groupPosition,false);
                    }else {
                        list.get(groupPosition).isCheck=true;
                        setChildCheck(groupPosition,true);
                    }
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        /**
         * In a filtered view this reaches only the matched members, because the group holds only
         * those.
         */
        private void setChildCheck(int groupPosition,boolean isCheck){
            for (GroupMemberBean member:list.get(groupPosition).memberBeans){
                member.setIsCheck(isCheck);
            }
        }

        /**
         * The checkbox is hidden, and the iv_choose image shows the check state instead, mirroring
         * the group rows.
         */
        @Override
        public View getChildView(final int groupPosition,
                                 final int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent) {
            ChildViewHorld horld;
            if (convertView == null) {
                horld = new ChildViewHorld();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.el_child_item, null);
                horld.name = (TextView) convertView.findViewById(R.id.name);
                horld.head = (CircularImage) convertView.findViewById(R.id.cl_head);
                horld.iv_important= (ImageView) convertView.findViewById(R.id.iv_important);
                horld.cb_check= (CheckBox) convertView.findViewById(R.id.cb_check);
                horld.iv_choose=(ImageView)convertView.findViewById(R.id.iv_choose);
                convertView.setTag(horld);
            } else {
                horld = (ChildViewHorld) convertView.getTag();
            }
            horld.name.setText(list.get(groupPosition).memberBeans.get(childPosition).getUsername());
            horld.cb_check.setVisibility(View.GONE);
            horld.iv_choose.setVisibility(View.VISIBLE);
            MyUtils.showUserMask(context ,list.get(groupPosition).memberBeans.get(childPosition).getHead(),horld.head,false);
           // INVISIBLE rather than GONE keeps the row layout the same whether or not the marker
           // shows.
           if (list.get(groupPosition).memberBeans.get(childPosition).getImportant().equals("0")){
               horld.iv_important.setVisibility(View.INVISIBLE);
           }else {
               horld.iv_important.setVisibility(View.VISIBLE);
           }
            if (list.get(groupPosition).memberBeans.get(childPosition).getIsCheck()) {
                horld.iv_choose.setImageResource(R.drawable.icon_cantact_check);
            }else{
                horld.iv_choose.setImageResource(R.drawable.icon_cantact_uncheck);
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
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
     * The SectionIndexer methods report no sections: getSections returns null and both lookups
     * return 0.
     */
    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    /**
     * Fills SourceDateList and departments off the main thread and then posts to the handler; the
     * main thread reads those lists only after that message.
     */
    class SelectContactThread extends Thread{
        @Override
        public void run() {
            super.run();
            // Department names come from column 1 of this select *, so they depend on the table's
            // column order.
            String SQL = "select * from TB_ALLDEPARTMENT where userId="+ UserInfoUtils.getUser_id()+" and sellerId="+ UserInfoUtils.getSeller_id();
            StringBuffer SELECT_DATA = new StringBuffer("select Id,Name,USERNAME,Phone,Email,Company_name," +
                    "Company_address,Company_province,Company_city,Head,Department_name,Position_name," +
                    "DES,TYPE,IMPORTANT,SIGNATURE,Firstchar,DEPARTMENT" +
                    " from TB__CONTACT where userId="+ UserInfoUtils.getUser_id()+" and sellerId="+ UserInfoUtils.getSeller_id());
            // Each excluded member adds one condition: members with ids 5 and 9 append " and
            // contactId !=5 and contactId !=9". A null extra excludes no one.
            if (members != null) {
                for (GroupInfoBean.MembersModel model : members) {
                    SELECT_DATA.append(" and contactId !=" + model.getUser_id());
                }
            }
            Cursor cursor = SqliteUtil.selset(SELECT_DATA.toString());
            // The cursor indices 0 to 17 follow the column order in SELECT_DATA, so adding or
            // reordering columns there means shifting these indices too.
            while (cursor.moveToNext()) {
                GroupMemberBean sortModel = new GroupMemberBean();
                sortModel.setContactId(cursor.getString(0));
                sortModel.setName(cursor.getString(1));
                sortModel.setUsername(cursor.getString(2));
                sortModel.setPhone(cursor.getString(3));
                sortModel.setEmail(cursor.getString(4));
                sortModel.setCompany(cursor.getString(5));
                sortModel.setAddress(cursor.getString(6));
                sortModel.setProvince(cursor.getString(7));
                sortModel.setCity(cursor.getString(8));
                sortModel.setHead(cursor.getString(9));
                sortModel.setDepartment_name(cursor.getString(10));
                sortModel.setPosition(cursor.getString(11));
                sortModel.setDes(cursor.getString(12));
                sortModel.setType(cursor.getString(13));
                sortModel.setImportant(cursor.getString(14));
                sortModel.setSignature(cursor.getString(15));
                sortModel.setSortLetters(cursor.getString(16));
                sortModel.setDepartment(cursor.getString(17));
                SourceDateList.add(sortModel);
            }
            cursor.close();
            cursor = SqliteUtil.selset(SQL);
            while (cursor.moveToNext()) {
                departments.add(cursor.getString(1));
            }
            cursor.close();
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * One department row. isCheck means every member in memberBeans is checked; initData,
     * setGroupCheck, afterTextChanged and the group icon click keep it that way.
     */
    class DepartmentGroup{
        public ArrayList<GroupMemberBean> memberBeans;
        public String departmentName;
        public boolean isCheck;

    }

    /**
     * The back arrow closes the screen with no result set, while the title-bar button packs the
     * checked ids and names into the result.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.titlelayout_left:
                finish();
                break;
            case R.id.titlelayout_right:
                getCheckMembersUserId();
                Intent intent=new Intent();
                intent.putExtra("membersId",str_memebersId);
                intent.putExtra("memberName",str_name);
                setResult(1, intent);
                finish();
                break;
        }
    }
}
