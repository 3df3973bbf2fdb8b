/*
 * Lets the user pick contacts, grouped by department in an expandable list, and then either
 * creates a new group from them or invites them into an existing one. A background thread reads
 * contacts and department names from the local SQLite database, then posts to a main-thread
 * handler that builds the department groups and attaches the adapter. Checks are kept on the
 * shared GroupMemberBean objects, so toggles made in the filtered view also show in the full list.
 * The "完成" title button collects the checked contact IDs and sends a join or create request.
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
import android.util.Log;
import android.view.Gravity;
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

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.bean.GroupInfoBean;
import com.sysazo.tourstore.bean.GroupMemberBean;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.CreatGroupRequest;
import com.sysazo.tourstore.request.JoinGroupRequest;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.SqliteUtil;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore.views.ClearEditText;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_ContactDao;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * The SectionIndexer methods at the end return no sections and position 0 for every query.
 */
public class ChooseGroupContactActivity extends WX_BaseActivity implements
		SectionIndexer {

	private TextView mBettwenOfTitle;
	private TextView mRightOfTitle;
	private ImageView mLeftOfTitle;
	private ClearEditText filter_edit;
	private ExpandableListView el_main;
	private PopupWindow popupWindow;
	private View view_pop;
	private EditText et_name;
	private TextView tv_cancle;
	private TextView tv_submit;
	private LinearLayout pop_main;
	private DialogUtils dialogUtils;
	private Dialog dialog;
	/**
	 * Members already in the target group, passed in the "members" extra. When it is non-null the
	 * screen is in invite mode; when it is null it is in create mode.
	 */
	private ArrayList<GroupInfoBean.MembersModel> members;
	
	/**
	 * Full department groups built by initData. getCheckMembersUserId always reads selections from
	 * here.
	 */
	private ArrayList<DepartmentGroup> list = new ArrayList<DepartmentGroup>();
	/**
	 * Filtered copy rebuilt on each text change. It holds new DepartmentGroup objects but the same
	 * member objects as list, so a member checked here is also checked in list.
	 */
	private ArrayList<DepartmentGroup> temp_list = new ArrayList<DepartmentGroup>();
	/**
	 * Department names read in query order, which sets the order of groups in list.
	 */
	private ArrayList<String> departments = new ArrayList<String>();
	/**
	 * Every contact row read by SelectContactThread, before grouping.
	 */
	private ArrayList<GroupMemberBean> SourceDateList = new ArrayList<GroupMemberBean>();
	private tb_ContactDao contactDao;
	/**
	 * Comma-joined contact IDs of the checked members, rebuilt by getCheckMembersUserId on each
	 * tap of the done button.
	 */
	private String str_memebersId = "";
	private myAdapter adapter;
	/**
	 * Running total of contacts placed into groups by initData.
	 */
	private int count;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_group_contact);
		contactDao = ((DemoApplication)getApplication()).daoSession.getTb_ContactDao();
		members = (ArrayList<GroupInfoBean.MembersModel>) getIntent().getSerializableExtra("members");
		dialogUtils = new DialogUtils(context);
		// The thread only posts to handler after both queries finish. The handler runs on the main
		// looper once onCreate returns, so initUI has already assigned el_main by the time
		// initData uses it.
		SelectContactThread thread = new SelectContactThread();
		thread.start();
		initUI();
	}

	/**
	 * Created during activity construction on the main thread, so initData and the adapter setup
	 * run on the UI thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			initData();
		}
	};

	class SelectContactThread extends Thread{
		public void run() {
			super.run();
			String SQL = "select * from TB_ALLDEPARTMENT where userId="+UserInfoUtils.getUser_id()+" and sellerId="+UserInfoUtils.getSeller_id();
			// Reads type 1 contacts of the current user and seller, leaving out the user's own
			// row. User and seller IDs are joined into the text, while existing member IDs are
			// bound through ? placeholders.
			StringBuffer SELECT_DATA = new StringBuffer("select * from TB__CONTACT where type = 1 and userId="+UserInfoUtils.getUser_id()+
                    " and sellerId="+UserInfoUtils.getSeller_id() + " and Id !=" + UserInfoUtils.getUser_id());
			ArrayList<String> selectArgs = new ArrayList<String>();
			if(members!=null){
                for(GroupInfoBean.MembersModel model : members){
                    // The current user is already excluded above, so only other existing members
                    // add a clause. For example, members {me, 7, 9} adds " and Id != ?" twice,
                    // with args ["7","9"].
                    if(!model.getUser_id().equals(UserInfoUtils.getUser_id() + "")) {
                        SELECT_DATA.append(" and Id != ?");
                        selectArgs.add(model.getUser_id());
                    }
                }
            }
			Log.e("su----------->SELECT_DATA", SELECT_DATA.toString());
	
			Cursor cursor = contactDao.getDatabase().rawQuery(SELECT_DATA.toString(),
					selectArgs.toArray(new String[selectArgs.size()]));
			while (cursor.moveToNext()) {
				GroupMemberBean sortModel = new GroupMemberBean();
				// Columns are read by fixed index, so these positions must match the column order
				// of TB__CONTACT.
				sortModel.setContactId(cursor.getString(12));
				sortModel.setName(cursor.getString(13));
				sortModel.setUsername(cursor.getString(26));
				sortModel.setPhone(cursor.getString(14));
				sortModel.setEmail(cursor.getString(8));
				sortModel.setCompany(cursor.getString(5));
				sortModel.setAddress(cursor.getString(3));
				sortModel.setProvince(cursor.getString(6));
				sortModel.setCity(cursor.getString(4));
				sortModel.setHead(cursor.getString(10));
				sortModel.setDepartment_name(cursor.getString(7));
				sortModel.setPosition(cursor.getString(16));
				sortModel.setDes(cursor.getString(28));
				sortModel.setType(cursor.getString(29));
				sortModel.setImportant(cursor.getString(30));
				sortModel.setSignature(cursor.getString(31));
				sortModel.setSortLetters(cursor.getString(9));
				sortModel.setDepartment(cursor.getString(27));
				SourceDateList.add(sortModel);
			}
			cursor.close();

			// Column 1 of each department row is the name that initData compares with each
			// contact's department (column 27).
			cursor = SqliteUtil.selset(SQL);
			while (cursor.moveToNext()) {
				departments.add(cursor.getString(1));
			}
			cursor.close();
			handler.sendEmptyMessage(1);
		}
	}
	/**
	 *对数据源数据及adapter的初始化
	 */
	protected void initData() {
		// For each department, collects the contacts whose department equals its name, taking
		// O(departments × contacts) time. Departments with no matching contact produce no group,
		// so group positions do not line up with indexes in departments.
		for(int companyCount=0;companyCount<departments.size();companyCount++){
			ArrayList<GroupMemberBean> childlist = new ArrayList<GroupMemberBean>();
			for(int allCount=0 ;allCount < SourceDateList.size(); allCount++){
				if(departments.get(companyCount).equals(SourceDateList.get(allCount).getDepartment())){
					childlist.add(SourceDateList.get(allCount));
				}
			}
			if(childlist.size()!=0){
				DepartmentGroup group = new DepartmentGroup();
				group.memberBeans = childlist;
				group.isCheck = false;
				// Named from the first member's department, which is equal to the department
				// string matched above.
				group.departmentName = childlist.get(0).getDepartment();
				count += childlist.size();
				list.add(group);
			}
		}
		adapter = new myAdapter(list);
		el_main.setAdapter(adapter);
	}

	/**
	 * 对界面声明组件进行初始化
	 */
	protected void initUI() {
		mLeftOfTitle = (ImageView)findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView)findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView)findViewById(R.id.titlelayout_right);
		filter_edit = (ClearEditText)findViewById(R.id.filter_edit);
		el_main = (ExpandableListView)findViewById(R.id.el_main);
		mLeftOfTitle.setOnClickListener(this);
		mRightOfTitle.setVisibility(View.VISIBLE);
		mRightOfTitle.setBackgroundColor(Color.TRANSPARENT);
		mRightOfTitle.setText("完成");
		mBettwenOfTitle.setText("选择联系人");
		mRightOfTitle.setOnClickListener(this);
		mLeftOfTitle.setOnClickListener(this);
		
		el_main.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
					int childPosition, long id) {
				// An empty temp_list means no filter has been applied yet, or the last filter
				// matched nothing. In that case the click indexes into list. The same choice is
				// made in setGroupCheck, so the group index points to the group that was clicked.
				if(temp_list.size()!=0){
					if(temp_list.get(groupPosition).memberBeans.get(childPosition).getIsCheck()){
						temp_list.get(groupPosition).memberBeans.get(childPosition).setIsCheck(false);
						setGroupCheck(groupPosition,false);
					}else{
						temp_list.get(groupPosition).memberBeans.get(childPosition).setIsCheck(true);
						setGroupCheck(groupPosition,true);
					}
				}else{
					if(list.get(groupPosition).memberBeans.get(childPosition).getIsCheck()){
						list.get(groupPosition).memberBeans.get(childPosition).setIsCheck(false);
						setGroupCheck(groupPosition,false);
					}else{
						list.get(groupPosition).memberBeans.get(childPosition).setIsCheck(true);
						setGroupCheck(groupPosition,true);
					}
				}
				// Returning true marks the click as handled, so the list does not also run its
				// default handling for it.
				adapter.notifyDataSetChanged();
				return true;
			}
		});
		/**
		 * 根据输入框输入值的改变来过滤搜索
		 */
		filter_edit.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// Rebuilds temp_list from the full list on every change. Groups with no matching
			// member are left out, and each copied group is checked only when all its matching
			// members are.
			public void afterTextChanged(Editable s) {
				temp_list.clear();
				boolean flag = false;
				for(DepartmentGroup group:list){
					DepartmentGroup departmentGroup = new DepartmentGroup();
					ArrayList<GroupMemberBean> temp_member = new ArrayList<GroupMemberBean>();
					boolean allCheck = true;
					for(GroupMemberBean member:group.memberBeans){
						// A case-sensitive substring match on username. An empty string matches
						// every member, so clearing the box rebuilds temp_list with every group.
						if(member.getUsername().contains(s.toString())){
							temp_member.add(member);
							flag = true;
							allCheck &= member.getIsCheck();
						}
					}
					// flag is reset after each copied group, so each group is included only if one
					// of its own members matched.
					if(flag){
						departmentGroup.memberBeans = temp_member;
						departmentGroup.departmentName=group.departmentName;
						departmentGroup.isCheck=allCheck;
						temp_list.add(departmentGroup);
						flag=false;
					}
				}
				// Groups are expanded only for a non-empty query, so the found members are
				// visible. Clearing the box leaves groups as they are.
				if(!StringUtil.isEmpty(s.toString())){
					for(int i=0;i<temp_list.size();i++){
						el_main.expandGroup(i);
					}
				}
				// adapter is null until initData runs, so text typed before the contacts load is
				// not shown.
				if(adapter!=null){
					adapter.refush(temp_list);
				}
			}
		});
	}
	
	/**
	 * Shows whichever group list it was last given: list from initData, or temp_list from the
	 * filter.
	 */
	class myAdapter extends BaseExpandableListAdapter{
		private ArrayList<DepartmentGroup> list;
		/**
		 * Replaces the backing list and redraws. It is the same as updateListView.
		 */
		public void refush(ArrayList<DepartmentGroup> list) {
			this.list = list;
			notifyDataSetChanged();
		}
		public myAdapter(ArrayList<DepartmentGroup> list) {
			this.list = list;

		}

		/**
		 * 当ListView数据发生变化时,调用此方法来更新ListView
		 * 
		 * @param list
		 */
		public void updateListView(ArrayList<DepartmentGroup> list) {
			this.list = list;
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
			return  list.get(groupPosition).memberBeans.get(childPosition);
		}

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

		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
				ViewGroup parent) {
			GroupViewHorld horld;
			if(convertView==null){
				horld = new GroupViewHorld();
				convertView = LayoutInflater.from(context).inflate(R.layout.el_group_item, null);
				horld.head_tview = (TextView) convertView.findViewById(R.id.head_tview);
				horld.iv_choose = (ImageView) convertView.findViewById(R.id.iv_choose);
				horld.fl_check = (FrameLayout) convertView.findViewById(R.id.fl_check);
				convertView.setTag(horld);
			}else{
				horld = (GroupViewHorld) convertView.getTag();
			}
			horld.head_tview.setText(list.get(groupPosition).departmentName);

			horld.fl_check.setVisibility(View.VISIBLE);
			if(list.get(groupPosition).isCheck){
				horld.iv_choose.setImageResource(R.drawable.icon_cantact_check);
			}else{
				horld.iv_choose.setImageResource(R.drawable.icon_cantact_uncheck);
			}
			// The listener is set again on every bind, so a recycled view always acts on the group
			// position it is currently showing.
			horld.iv_choose.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Toggles the header flag and pushes the new state to every member of the
					// group shown. Because the members are shared, the full list's selection
					// changes too.
					if(list.get(groupPosition).isCheck){
						list.get(groupPosition).isCheck=false;
						setChildCheck(groupPosition,false);
					}else{
						list.get(groupPosition).isCheck=true;
						setChildCheck(groupPosition,true);
					}
					notifyDataSetChanged();
				}
			});
			
			
			return convertView;
		}
		private void setChildCheck(int groupPosition,boolean isCheck){
			for(GroupMemberBean member:list.get(groupPosition).memberBeans){
				member.setIsCheck(isCheck);
			}
			
		}

		/**
		 * The row's CheckBox is always hidden. Selection is shown only by the iv_choose image,
		 * based on each member's isCheck.
		 */
		@Override
		public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent) {
			ChildViewHorld horld;
			if(convertView == null){
				horld = new ChildViewHorld();
				convertView = LayoutInflater.from(context).inflate(R.layout.el_child_item, null);
				horld.name = (TextView) convertView.findViewById(R.id.name);
				horld.head = (CircularImage) convertView.findViewById(R.id.cl_head);
				horld.iv_important = (ImageView)convertView.findViewById(R.id.iv_important);
				horld.cb_check = (CheckBox) convertView.findViewById(R.id.cb_check);
				horld.iv_choose = (ImageView) convertView.findViewById(R.id.iv_choose);
				convertView.setTag(horld);
			}else{
				horld = (ChildViewHorld) convertView.getTag();
			}

			horld.name.setText(list.get(groupPosition).memberBeans.get(childPosition).getUsername());
			horld.cb_check.setVisibility(View.GONE);
			horld.iv_choose.setVisibility(View.VISIBLE);
			MyUtils.showUserMask(context,list.get(groupPosition).memberBeans.get(childPosition).getHead(),horld.head,false);
			// An important value of "0" hides the marker. Any other value shows it, and a null
			// value would throw here.
			if(list.get(groupPosition).memberBeans.get(childPosition).getImportant().equals("0")){
                horld.iv_important.setVisibility(View.INVISIBLE);
            }else{
                horld.iv_important.setVisibility(View.VISIBLE);
            }
			if(list.get(groupPosition).memberBeans.get(childPosition).getIsCheck()){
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

		class GroupViewHorld{
			TextView head_tview;
			ImageView iv_choose;
			FrameLayout fl_check;
		}

		class ChildViewHorld{
			TextView name;
			CircularImage head;
			CheckBox cb_check;
			ImageView iv_choose;
            ImageView iv_important;
		}
	}
	
	/**
	 * isCheck is the header's "all selected" flag. It is set apart from the members' own flags,
	 * which hold the real selection.
	 */
	class DepartmentGroup{
		public String departmentName;
		public boolean isCheck;
		public ArrayList<GroupMemberBean> memberBeans;
	}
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left:
			finish();
			break;
		// An empty selection only shows a toast. Otherwise, invite mode sends the join request at
		// once, and create mode first asks for a group name in the popup.
		case R.id.titlelayout_right:
			getCheckMembersUserId();
			if(StringUtil.isEmpty(str_memebersId)){
				ToastUtils.show(context, "请选择群成员");
			}else{
				if(members!=null){//邀请入群
					joinGroup();
				}else{//创建群组
					showPopWindow();
				}
			}
			break;
		case R.id.tv_cancle:
			popupWindow.dismiss();
			break;
		case R.id.tv_submit:
			creatGroup();
			break;
		// pop_main is the popup's full-screen root, so tapping outside the form closes it.
		case R.id.pop_main:
			popupWindow.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * An empty name stops the request with a toast. On success it opens MyGroupListActivity and
	 * closes this screen; on failure it keeps the screen so the user can retry.
	 */
	private void creatGroup() {
		if(StringUtil.isEmpty(et_name.getText().toString())){
			ToastUtils.show(context, "群名称不能为空");
		}else {
            CreatGroupRequest request = new CreatGroupRequest(context);
            request.user_id = UserInfoUtils.getUser_id() + "";
            request.members = str_memebersId;
            request.group_name = et_name.getText().toString();
            request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
                @Override
                public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
                    dialog.dismiss();
                    Intent intent = new Intent(context, MyGroupListActivity.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onFailure(String errString) {
                    dialog.dismiss();
                    ToastUtils.show(context, "请求失败，请检查您的网络，稍后再试！");
                }
            });
            // The loading dialog is set non-cancelable so it stays up until one of the callbacks
            // dismisses it.
            request.startRequestWithoutAnimation();
            dialog = dialogUtils.showSquareLoadingDialog("正在加载");
            dialog.setCancelable(false);
        }
	}

	/**
	 * The content view is inflated and wired only once and is reused. A new PopupWindow is built
	 * on every call, sized to the full screen.
	 */
	private void initPopWindow() {
		if(view_pop==null){
			view_pop = LayoutInflater.from(this).inflate(R.layout.group_name_pop, null);
			et_name = (EditText) view_pop.findViewById(R.id.et_name);
			tv_cancle = (TextView) view_pop.findViewById(R.id.tv_cancle);
			tv_submit = (TextView) view_pop.findViewById(R.id.tv_submit);
			pop_main = (LinearLayout) view_pop.findViewById(R.id.pop_main);
			tv_submit.setOnClickListener(this);
			tv_cancle.setOnClickListener(this);
			pop_main.setOnClickListener(this);
		}
		popupWindow = new PopupWindow(view_pop,DemoApplication.screen_width, DemoApplication.screen_height);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.mypop_bg));
		popupWindow.update();
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
	}
	private void showPopWindow() {
		initPopWindow();
		popupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
	}
	/**
	 * Walks the full list in group order and joins the contact IDs of checked members. For
	 * example, checked IDs 12 and 34 give "12,34," and then "12,34" after the last comma is cut.
	 * With none checked, the result stays "".
	 */
	private void getCheckMembersUserId(){
		StringBuffer sb = new StringBuffer();
		for(DepartmentGroup group:list){
			for(GroupMemberBean member:group.memberBeans){
				if(member.getIsCheck()){
					sb.append(member.getContactId()+",");
				}
			}
		}
		str_memebersId = sb.toString();
		if(StringUtil.isEmpty(str_memebersId)){
			str_memebersId = "";
		}else{
			str_memebersId = str_memebersId.substring(0, str_memebersId.length()-1);
		}
    }

    /**
     * Checking a child marks its group checked only when every child in that group of the shown
     * list is checked. Unchecking a child always clears the group flag.
     */
    private void setGroupCheck(int groupPosition,boolean isCheck){
		// Uses the same list the click was indexed against. This updates the header flag that the
		// adapter is currently drawing.
		ArrayList<DepartmentGroup> groups = temp_list.size()!=0 ? temp_list : list;
		boolean isAllCheck = true;
		if(isCheck){
			for(GroupMemberBean member:groups.get(groupPosition).memberBeans){
				if(!member.getIsCheck()){
					isAllCheck = false;
					break;
				}
			}
			if (isAllCheck) {
				groups.get(groupPosition).isCheck = true;
			}else{
				groups.get(groupPosition).isCheck = false;
			}
		}else{
			groups.get(groupPosition).isCheck=isCheck;
		}
	}

	/**
	 * Sends the checked IDs together with the "group_id" extra from the launching intent. On
	 * success the screen closes; on failure a toast is shown and the screen stays open.
	 */
	private void joinGroup(){
        JoinGroupRequest request = new JoinGroupRequest(context);
        request.user_id = UserInfoUtils.getUser_id() + "";
        request.members = str_memebersId;
        request.group_id = getIntent().getStringExtra("group_id");
        request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
            @Override
            public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onFailure(String errString) {
                dialog.dismiss();
                ToastUtils.show(context, "请求失败，请检查您的网络，稍后再试！");
            }
        });
        request.startRequestWithoutAnimation();
        dialog = dialogUtils.showSquareLoadingDialog("正在加载");
        dialog.setCancelable(false);
    }
}
