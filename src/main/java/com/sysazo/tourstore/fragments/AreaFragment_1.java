/*
 * Shows the user's contacts grouped by city in an expandable list and hands a chosen contact back
 * to the supplier picker. initData reads companies and contacts from SQLite. For each company's
 * city it gathers the type "2" contacts in that city and keeps at most one group per city; the
 * nested adapter renders that same list. Picking a child row, or getting a result from the search
 * screen opened from the host activity's search view, sends the contact in a message with what 1
 * to MyTools.handler_supplier. It then finishes ChoiceSupplierActivity, but only when that class's
 * static reference is set.
 */
package com.sysazo.tourstore.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysazo.tourstore.activity.SearchContactsActivity;
import com.sysazo.tourstore.activity.homepageactivity.ChoiceSupplierActivity;
import com.sysazo.tourstore.bean.CompanyBean;
import com.sysazo.tourstore.bean.GroupMemberBean;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.SqliteUtil;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore2.R;

import java.io.Serializable;
import java.util.ArrayList;

public class AreaFragment_1 extends Fragment {
    private ExpandableListView el_main;
    private TextView tv_no;
    private TextView contacts_count;
    private RelativeLayout rl_search;
    private View listview_footer;
    private AreamyAdapter adapter;
    /**
     * Each inner list is one city group, and its first element supplies the city shown as the
     * header, so initData adds only non-empty lists.
     */
    private ArrayList<ArrayList<GroupMemberBean>> list = new ArrayList<>();
    /**
     * Set during the duplicate-city scan in initData; true means the current city has no group
     * yet.
     */
    private boolean isSave = true;
    private ArrayList<CompanyBean> companyBeans = new ArrayList<>();
    private ArrayList<GroupMemberBean> groupMemberBeans = new ArrayList<>();
    private View view;


    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Log.v("sss1", "经过onCreateView");
        view = inflater.inflate(R.layout.fragment_company_1, null);
        listview_footer = LayoutInflater.from(getActivity()).inflate(
                R.layout.contacts_listview_footer, null);
        // Clearing first keeps groups from being appended twice when the view is recreated while
        // this fragment instance and its list survive.
        list.clear();
        initView();
        // initView must run first, because initData sets the adapter on el_main and writes into
        // the footer's count view.
        initData();
        return view;
    }

    private void initData() {
        companyBeans.clear();
        groupMemberBeans.clear();
        // Both lists are cleared and refilled from the database on every call, so they never carry
        // rows from an earlier view.
        companyBeans.addAll(GetCompanyData());
        groupMemberBeans.addAll(GetAllPhotoData());

        isSave = true;
        for (int i = 0; i < companyBeans.size(); i++) {
            ArrayList<GroupMemberBean> childlist = new ArrayList<>();
            String city = companyBeans.get(i).getCity();
            // The inner scan covers all contacts for each company, so the work grows with
            // companies times contacts.
            for (int j = 0; j < groupMemberBeans.size(); j++) {
                String city_1 = groupMemberBeans.get(j).getCity();
                String type = groupMemberBeans.get(j).getType();
                // Only contacts whose type is "2" and whose city equals the company's city join
                // the group.
                if (city.equals(city_1) && type.equals("2")) {
                    childlist.add(groupMemberBeans.get(j));
                }
            }
            if (childlist.size() != 0) {
                // Compares the new group's city with the first member of each existing group; a
                // match means an earlier company already added that city. Example: companies in
                // cities A, A and B, with type-2 contacts in A and B. The first A is added, the
                // second A matches and is skipped, and B is added, giving two groups and a footer
                // count of 2.
                for (int k = 0; k < list.size(); k++) {
                    Log.v("sss1", list.get(k).get(0).getCity());
                    Log.v("sss1", childlist.get(0).getCity());
                    if (list.get(k).get(0).getCity()
                            .equals(childlist.get(0).getCity())) {
                        isSave = false;
                        break;
                    } else {
                        // isSave becomes false only after a match, and a match needs a non-empty
                        // list. So the next company always reruns this loop and resets the flag.
                        // When the list is empty the loop body never runs, and the flag keeps its
                        // true value.
                        isSave = true;
                    }
                }
                if (isSave) {
                    list.add(childlist);
                }
            }
        }
        adapter = new AreamyAdapter(list);
        el_main.setAdapter(adapter);

        // The count is the number of city groups, not of contacts, and it is shown in the footer
        // view added in initView.
        contacts_count.setText("区域，共" + list.size() + "个");
    }


    private ArrayList<CompanyBean> GetCompanyData() {
        ArrayList<CompanyBean> list = new ArrayList<>();
        // Rows are limited to the current user and seller ids.
        String SELECT_DATA1 = "select * from TB_ALLCOMPANY where userId="
                + UserInfoUtils.getUser_id() + " and sellerId="
                + UserInfoUtils.getSeller_id();
        Cursor cursor1 = SqliteUtil.selset(SELECT_DATA1);
        while (cursor1.moveToNext()) {
            CompanyBean bean = new CompanyBean();
            // Column 0 of the select * result is skipped. Columns 1 to 6 are read by position, so
            // these setters depend on the table's column order.
            bean.setAddress(cursor1.getString(1));
            bean.setArea(cursor1.getString(2));
            bean.setCity(cursor1.getString(3));
            bean.setId(cursor1.getString(4));
            bean.setName(cursor1.getString(5));
            bean.setProvince(cursor1.getString(6));
            list.add(bean);
        }
        cursor1.close();
        return list;
    }

    private ArrayList<GroupMemberBean> GetAllPhotoData() {
        ArrayList<GroupMemberBean> SourceDateList = new ArrayList<GroupMemberBean>();
        String SELECT_DATA = "select * from TB_ALLPHONE where userId="
                + UserInfoUtils.getUser_id() + " and sellerId="
                + UserInfoUtils.getSeller_id();
        Cursor cursor = SqliteUtil.selset(SELECT_DATA);
        while (cursor.moveToNext()) {
            GroupMemberBean sortModel = new GroupMemberBean();
            // Uses the same positional mapping as GetCompanyData: columns 1 through 18 fill the
            // bean. Column 9 is the city and column 14 is the type, which initData groups and
            // filters on.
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
        return SourceDateList;
    }

    private void initView() {
        el_main = (ExpandableListView) view.findViewById(R.id.el_main);
        tv_no = (TextView) view.findViewById(R.id.tv_no);
        contacts_count = (TextView) listview_footer.findViewById(R.id.contacts_count);
        rl_search = (RelativeLayout) getActivity().findViewById(R.id.filter_edit);
        // The footer is added as non-selectable, so tapping the count row produces no click.
        el_main.addFooterView(listview_footer, null, false);
        el_main.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // When the picker screen is not open, nothing is sent, but the click is still
                // consumed by returning true.
                if (ChoiceSupplierActivity.supplierActivity != null) {
                    Message msg=new Message();
                    Bundle bundle=new Bundle();
                    // The positions index the fragment's list directly, which is the same object
                    // the adapter renders.
                    bundle.putSerializable("supplier", (Serializable) list.get(groupPosition).get(childPosition));
                    msg.setData(bundle);
                    msg.what=1;
                    MyTools.handler_supplier.sendMessage(msg);
                    ChoiceSupplierActivity.supplierActivity.finish();
                }
                return true;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 123 is both the request code used in setUserVisibleHint and the result code the search
        // screen must set; any other pair is ignored.
        if (requestCode == 123 && resultCode == 123) {
            if (data != null) {
                GroupMemberBean bean = (GroupMemberBean) data.getSerializableExtra("supplier");
                if (ChoiceSupplierActivity.supplierActivity != null) {
                    Message msg=new Message();
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("supplier", bean);
                    msg.setData(bundle);
                    msg.what=1;
                    MyTools.handler_supplier.sendMessage(msg);
                    ChoiceSupplierActivity.supplierActivity.finish();
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The search view belongs to the host activity, so the fragment that becomes visible sets
        // its listener and replaces any earlier one. The search screen receives this fragment's
        // grouped list, with isList false and type 2.
        if (isVisibleToUser) {
            rl_search = (RelativeLayout) getActivity().findViewById(R.id.filter_edit);
            rl_search.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), SearchContactsActivity.class);
                    intent.putExtra("el_list", list);
                    intent.putExtra("isList", false);
                    intent.putExtra("type", 2);
                    startActivityForResult(intent, 123);
                }
            });
        }
    }


    class AreamyAdapter extends BaseExpandableListAdapter {
        private ArrayList<ArrayList<GroupMemberBean>> list;

        public AreamyAdapter(ArrayList<ArrayList<GroupMemberBean>> list) {
            // Keeps the reference, not a copy, so changes to the fragment's list show up after
            // notifyDataSetChanged.
            this.list = list;
        }

        public void updateListView(ArrayList<ArrayList<GroupMemberBean>> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getGroupCount() {
            return list.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return list.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return list.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return list.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions and hasStableIds returns false, so the ids carry no identity
            // beyond a row's current position.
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

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            GroupViewHorld horld = null;
            // Rows are recycled: a view is inflated and its holder stored as the tag only when
            // convertView is null; otherwise the cached holder is reused.
            if (convertView == null) {
                horld = new GroupViewHorld();
                convertView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.el_group_item, null);
                horld.head_tview = (TextView) convertView
                        .findViewById(R.id.head_tview);
                convertView.setTag(horld);
            } else {
                horld = (GroupViewHorld) convertView.getTag();
            }
            Log.v("sss1", "城市是:" + list.get(groupPosition).get(0).getCity());
            // Reading get(0) relies on initData adding only non-empty groups.
            horld.head_tview.setText(list.get(groupPosition).get(0).getCity());

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHorld horld = null;
            if (convertView == null) {
                horld = new ChildViewHorld();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.el_child_item, null);
                horld.name = (TextView) convertView.findViewById(R.id.name);
                horld.head = (CircularImage) convertView.findViewById(R.id.cl_head);
                horld.iv_important = (ImageView) convertView.findViewById(R.id.iv_important);
                convertView.setTag(horld);
            } else {
                horld = (ChildViewHorld) convertView.getTag();
            }
            // Falls back to the username when the name is null, the literal text "null", or empty.
            if (list.get(groupPosition).get(childPosition).getName() == null
                    || list.get(groupPosition).get(childPosition).getName().equals("null")
                    || list.get(groupPosition).get(childPosition).getName()
                    .equals("")) {
                horld.name.setText(list.get(groupPosition).get(childPosition).getUsername());
            } else {
                horld.name.setText(list.get(groupPosition).get(childPosition).getName());
            }
            MyUtils.showUserMask(getActivity(), list.get(groupPosition)
                            .get(childPosition).getHead(), horld.head,
                    false);
            // "0" hides the marker with INVISIBLE, which keeps its space so the row layout does
            // not shift; any other value shows it.
            if (list.get(groupPosition).get(childPosition).getImportant().equals("0")) {
                horld.iv_important.setVisibility(View.INVISIBLE);
            } else {
                horld.iv_important.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        class ChildViewHorld {
            TextView name;
            CircularImage head;
            ImageView iv_important;
        }

        class GroupViewHorld {
            TextView head_tview;
        }
    }
}
