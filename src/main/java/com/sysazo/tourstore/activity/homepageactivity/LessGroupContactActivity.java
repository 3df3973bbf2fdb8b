/*
 * Lets the user pick contacts, grouped by department, and either creates a new group from them or
 * submits them against an existing group. onCreate starts a background thread that reads contacts
 * and department names from SQLite, then posts to the main-thread handler, and initData groups the
 * contacts into the expandable list. A search box builds a filtered copy of the groups that shares
 * the same member objects, so ticks made while filtering stay on the master list. The "完成" button
 * joins the ticked contact ids with commas and sends them through one of two requests, depending
 * on whether a "members" extra was passed.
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
import com.sysazo.tourstore.request.KickGroupRequest;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.SqliteUtil;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore.views.ClearEditText;
import com.sysazo.tourstore2.R;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 可以去掉已经在群内的人
 */
public class LessGroupContactActivity extends WX_BaseActivity implements
		SectionIndexer {

	private ImageView mLeftOfTitle; // 头布局左侧按钮
	private TextView mBettwenOfTitle;// 头布局中间按钮
	private TextView mRightOfTitle;// 头布局右侧按钮
	private ClearEditText filter_edit;
	private ExpandableListView el_main;
	/**
	 * Master list of department groups; its member objects hold the tick state that
	 * getCheckMembersUserId reads.
	 */
	private ArrayList<DepartmentGroup> list = new ArrayList<DepartmentGroup>();// 列表数据
	/**
	 * Filtered copy rebuilt on each search edit; its groups are new objects but their members are
	 * the same instances as in list.
	 */
	private ArrayList<DepartmentGroup> temp_list = new ArrayList<DepartmentGroup>();// 列表数据

	private myAdapter adapter;// 适配器
	private ArrayList<String> departments = new ArrayList<String>();// 部门
	private ArrayList<GroupMemberBean> SourceDateList = new ArrayList<GroupMemberBean>();// 通讯录里所有联系人List
	/**
	 * Running total of members placed into groups by initData.
	 */
	private int count;
	/**
	 * Comma-joined contact ids of ticked members, rebuilt by getCheckMembersUserId before each
	 * submit.
	 */
	private String str_memebersId = "";// 多人id拼接
	private DialogUtils dialogUtils;
	private Dialog dialog;
	private PopupWindow popupWindow;
	private View view_pop;
	private EditText et_name;// 群名称
	private LinearLayout pop_main;
	private TextView tv_cancle;
	private TextView tv_submit;
	/**
	 * When null, every contact can be chosen and a new group is created; otherwise only these
	 * members are listed and joinGroup is used.
	 */
	private ArrayList<GroupInfoBean.MembersModel> members;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_group_contact);
		// 若为非空则只在这些群成员中选择
		members = (ArrayList<GroupInfoBean.MembersModel>) getIntent()
				.getSerializableExtra("members");
		dialogUtils = new DialogUtils(context);
		// The thread only fills SourceDateList and departments, then posts to handler; the list is
		// built on the main thread, so initUI running after start() is fine.
		SelectContactThread thread = new SelectContactThread();
		thread.start();
		initUI();

	}

	/**
	 * Created during activity construction, so it is bound to the main looper; the message arrives
	 * only after onCreate returns, when el_main already exists.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			initData();
		}

	};

	/**
	 * 初始化数据
	 */
	protected void initData() {
		// For each department, collect every contact whose department equals it; a department with
		// no contacts gets no group, and a contact whose department is not in the list never
		// appears.
		for (int companyCount = 0; companyCount < departments.size(); companyCount++) {
			ArrayList<GroupMemberBean> childlist = new ArrayList<GroupMemberBean>();
			for (int allCount = 0; allCount < SourceDateList.size(); allCount++) {
				if (departments.get(companyCount).equals(
						SourceDateList.get(allCount).getDepartment())) {
					childlist.add(SourceDateList.get(allCount));
				}
			}
			// If a department name occurs twice, two groups are made that hold the same member
			// objects.
			if (childlist.size() != 0) {
				DepartmentGroup group = new DepartmentGroup();
				group.memberBeans = childlist;
				group.isCheck = false;
				// Every member in childlist has this same department, so the first one is enough.
				group.departmentName = childlist.get(0).getDepartment(); // 部门名
				count = count + childlist.size();
				list.add(group);
			}
		}
		// The adapter starts with the master list; the search box later swaps in temp_list.
		adapter = new myAdapter(list);
		el_main.setAdapter(adapter);
	}

	/**
	 * 初始化UI
	 */

	protected void initUI() {
		mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
		filter_edit = (ClearEditText) findViewById(R.id.filter_edit);// 搜索
		el_main = (ExpandableListView) findViewById(R.id.el_main);

		mLeftOfTitle.setOnClickListener(this);

		mRightOfTitle.setVisibility(View.VISIBLE);
		mRightOfTitle.setBackgroundColor(Color.TRANSPARENT);
		mRightOfTitle.setText("完成");
		mBettwenOfTitle.setText("部门");
		mRightOfTitle.setOnClickListener(this);
		mLeftOfTitle.setOnClickListener(this);
		// Toggles one member and then recomputes its group's tick in the master list, because
		// setGroupCheck always works on list positions.
		el_main.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// A non-empty temp_list means the adapter is showing filtered groups, so
				// groupPosition indexes temp_list and must be mapped back to list by member
				// identity.
				if (temp_list.size() != 0) {
					GroupMemberBean member = temp_list.get(groupPosition).memberBeans
							.get(childPosition);
					// Searches list with ==, which works because temp_list holds the same member
					// instances.
					int listPosition = findGroupPosition(member);
					if (member.getIsCheck()) {
						member.setIsCheck(false);
						setGroupCheck(listPosition, false);
					} else {
						member.setIsCheck(true);
						setGroupCheck(listPosition, true);
					}
					// Copies the recomputed tick so the filtered group header matches the master
					// group.
					temp_list.get(groupPosition).isCheck = list.get(listPosition).isCheck;
				} else {
					// Without a filter, adapter positions equal list positions.
					if (list.get(groupPosition).memberBeans.get(childPosition)
							.getIsCheck()) {
						list.get(groupPosition).memberBeans.get(childPosition)
								.setIsCheck(false);
						setGroupCheck(groupPosition, false);
					} else {
						list.get(groupPosition).memberBeans.get(childPosition)
								.setIsCheck(true);
						setGroupCheck(groupPosition, true);
					}
				}
				adapter.notifyDataSetChanged();
				return true;
			}
		});
		filter_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// After the text is cleared, every username contains "", so temp_list is rebuilt
				// with every group and member and stays non-empty.
				temp_list.clear();

				// Set when the current group had at least one match, and reset after that group is
				// added, so groups with no matching member are left out.
				boolean flag = false;
				for (DepartmentGroup group : list) {
					DepartmentGroup departmentGroup = new DepartmentGroup();
					ArrayList<GroupMemberBean> temp_member = new ArrayList<GroupMemberBean>();

					for (GroupMemberBean member : group.memberBeans) {
						if (member.getUsername().contains(s.toString())) {
							temp_member.add(member);
							flag = true;
						}
					}

					if (flag) {
						departmentGroup.memberBeans = temp_member;
						departmentGroup.departmentName = group.departmentName;
						// Copies the master group's tick as it is now; the member tick states stay
						// shared.
						departmentGroup.isCheck = group.isCheck;
						temp_list.add(departmentGroup);
						flag = false;
					}
				}
				// Expands every filtered group so the matches are visible; an empty query leaves
				// the expand state as it is.
				if (!StringUtil.isEmpty(s.toString())) {
					for (int i = 0; i < temp_list.size(); i++) {
						el_main.expandGroup(i);
					}
				}
				// adapter is null until initData runs, so typing before the contacts have loaded
				// only fills temp_list.
				if (adapter != null) {
					adapter.refush(temp_list);
				}

			}
		});
	}

	/**
	 * Returns the index in list of the group that holds this exact object, or -1 if no group does.
	 */
	private int findGroupPosition(GroupMemberBean member) {
		for (int i = 0; i < list.size(); i++) {
			for (GroupMemberBean m : list.get(i).memberBeans) {
				if (m == member) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * 把选中的人的id（多人）拼接用于接口上传数据
	 */
	private void getCheckMembersUserId() {
		// Walks the master list, so members ticked while filtered and later hidden are still
		// included. Example: ticked ids 12 and 34 give "12,34," and then "12,34" once the trailing
		// comma is cut.
		StringBuffer sb = new StringBuffer();
		for (DepartmentGroup group : list) {
			for (GroupMemberBean member : group.memberBeans) {
				if (member.getIsCheck()) {
					sb.append(member.getContactId() + ",");
				}
			}
		}
		str_memebersId = sb.toString();
		if (StringUtil.isEmpty(str_memebersId)) {
			str_memebersId = "";
		} else {
			str_memebersId = str_memebersId.substring(0,
					str_memebersId.length() - 1);
		}

	}

	/**
	 * 设置每组的是否选中
	 * 
	 * @param groupPosition
	 */
	private void setGroupCheck(int groupPosition, boolean isCheck) {

		// Ticking marks the group only when every member is ticked; unticking any member always
		// unmarks the group.
		boolean isAllCheck = true;
		if (isCheck) {// 若进行选中操作
			for (GroupMemberBean member : list.get(groupPosition).memberBeans) {
				if (!member.getIsCheck()) {
					isAllCheck = false;
					break;
				}
			}
			if (isAllCheck) {// 若全部选中，则组选中
				list.get(groupPosition).isCheck = true;
			} else {
				list.get(groupPosition).isCheck = false;
			}
		} else {// 若进行非选中操作
			list.get(groupPosition).isCheck = isCheck;
		}
	}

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
		// Ids are collected first, so both the empty check and whichever request follows see the
		// current ticks.
		case R.id.titlelayout_right:
			getCheckMembersUserId();
			if (StringUtil.isEmpty(str_memebersId)) {
				ToastUtils.show(context, "请选择群成员");
			} else {
				// With a member list the ids go straight to joinGroup; without one, a group name
				// is asked for first in the popup.
				if (members != null) {// 传入了群成员时直接提交，否则先输入群名称
					joinGroup();
				} else {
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
		// pop_main is the popup's full-screen root, so a tap outside the inner content closes it.
		case R.id.pop_main:
			popupWindow.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * 创建群
	 */
	private void creatGroup() {
		// The name is read from the popup's field; str_memebersId was already filled by the "完成"
		// click that opened the popup.
		if (StringUtil.isEmpty(et_name.getText().toString())) {
			ToastUtils.show(context, "群名称不能为空");
		} else {
			CreatGroupRequest request = new CreatGroupRequest(context);
			request.user_id = UserInfoUtils.getUser_id()+"";
			request.members = str_memebersId;
			request.group_name = et_name.getText().toString();
			// Both callbacks dismiss the loading dialog that is assigned just after the request
			// starts; on success the user goes to the group list and this screen closes.
			request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

				@Override
				public void onOkSuccess(Header[] headers,
						JSONObject conJsonObject) {
					dialog.dismiss();
					Intent intent = new Intent(context,
							MyGroupListActivity.class);
					startActivity(intent);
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
			// Not cancellable, so the user cannot leave the loading state until one of the
			// callbacks dismisses it.
			dialog.setCancelable(false);
		}
	}

	/**
	 * 初始化弹出框
	 */
	private void initPopWindow() {
		// The popup content is inflated and wired once and then reused, so the typed group name
		// stays between openings.
		if (view_pop == null) {
			view_pop = LayoutInflater.from(this).inflate(
					R.layout.group_name_pop, null);
			et_name = (EditText) view_pop.findViewById(R.id.et_name);
			tv_cancle = (TextView) view_pop.findViewById(R.id.tv_cancle);
			tv_submit = (TextView) view_pop.findViewById(R.id.tv_submit);
			pop_main = (LinearLayout) view_pop.findViewById(R.id.pop_main);
			tv_submit.setOnClickListener(this);
			tv_cancle.setOnClickListener(this);
			pop_main.setOnClickListener(this);
		}

		// A new PopupWindow is made on every call, sized to the screen dimensions stored in
		// DemoApplication; focusable is set so et_name can take keyboard input.
		popupWindow = new PopupWindow(view_pop, DemoApplication.screen_width,
				DemoApplication.screen_height);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.mypop_bg));
		popupWindow.update();
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
	}

	/**
	 * 显示弹出框
	 */
	private void showPopWindow() {
		initPopWindow();
		popupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
	}

	/**
	 * 提交选中的组员
	 */
	private void joinGroup() {
		// Sends the ticked ids with the group_id passed in the intent; on success the screen
		// simply closes.
		KickGroupRequest request = new KickGroupRequest(context);
		request.user_id = UserInfoUtils.getUser_id()+"";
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

	/**
	 * 部门员工分组实体类
	 * 
	 */
	class DepartmentGroup {
		/**
		 * Department label shown on the group row.
		 */
		public String departmentName;
		/**
		 * True when the whole group is ticked; kept in step by setGroupCheck and by the header
		 * tap.
		 */
		public boolean isCheck;
		/**
		 * Contacts in this department; each carries its own tick state.
		 */
		public ArrayList<GroupMemberBean> memberBeans;
	}

	/**
	 * Shows whichever group list it was last given (list or temp_list) and reads tick state
	 * straight from the group and member objects.
	 */
	class myAdapter extends BaseExpandableListAdapter {
		private ArrayList<DepartmentGroup> list;

		/**
		 * Swaps the shown list and redraws; it has the same effect as updateListView.
		 */
		public void refush(ArrayList<DepartmentGroup> list) {
			this.list = list;
			notifyDataSetChanged();
		}

		public myAdapter(ArrayList<DepartmentGroup> list) {
			this.list = list;
		}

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
			return list.get(groupPosition).memberBeans.get(childPosition);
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

		/**
		 * Group row: department name plus a tick icon; tapping the icon flips the group and sets
		 * every member of that shown group to the same state.
		 */
		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			GroupViewHorld horld;
			if (convertView == null) {
				horld = new GroupViewHorld();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.el_group_item, null);
				horld.head_tview = (TextView) convertView
						.findViewById(R.id.head_tview);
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
			// The listener is set again on each bind so that it captures the current groupPosition
			// of a recycled row.
			horld.iv_choose.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Acts on the adapter's current list, so while filtering it ticks only the
					// members that match, and the group object changed is the filtered copy.
					if(list.get(groupPosition).isCheck){
						list.get(groupPosition).isCheck=false;
						setChildCheck(groupPosition, false);
					}else{
						list.get(groupPosition).isCheck=true;
						setChildCheck(groupPosition, true);
					}
					notifyDataSetChanged();
				}
			});
			return convertView;
		}

		/**
		 * Sets each member of the given group, in the adapter's current list, to one state.
		 */
		private void setChildCheck(int groupPosition, boolean isCheck) {
			for (GroupMemberBean member : list.get(groupPosition).memberBeans) {
				member.setIsCheck(isCheck);
			}
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			ChildViewHorld horld;
			if (convertView == null) {
				horld = new ChildViewHorld();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.el_child_item, null);
				horld.name = (TextView) convertView.findViewById(R.id.name);
				horld.head = (CircularImage) convertView.findViewById(R.id.cl_head);
				horld.iv_important = (ImageView) convertView.findViewById(R.id.iv_important);
				horld.cb_check = (CheckBox) convertView.findViewById(R.id.cb_check);
				horld.iv_choose = (ImageView) convertView.findViewById(R.id.iv_choose);
				convertView.setTag(horld);
			} else {
				horld = (ChildViewHorld) convertView.getTag();
			}
			horld.name
					.setText(list.get(groupPosition).memberBeans.get(
							childPosition).getUsername());
			// The checkbox is hidden and the tick image shows the state instead.
			horld.cb_check.setVisibility(View.GONE);
			horld.iv_choose.setVisibility(View.VISIBLE);
			MyUtils.showUserMask(
					context,
					list.get(groupPosition).memberBeans.get(childPosition)
							.getHead(), horld.head, false);
			// Any value other than "0" shows the importance mark.
			if (list.get(groupPosition).memberBeans.get(childPosition)
					.getImportant().equals("0")) {
				horld.iv_important.setVisibility(View.INVISIBLE);
			} else {
				horld.iv_important.setVisibility(View.VISIBLE);
			}

			if (list.get(groupPosition).memberBeans.get(childPosition)
					.getIsCheck()) {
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
	 * 根据用户id来筛选相应的联系人
	 * 
	 * 
	 */
	class SelectContactThread extends Thread {
		@Override
		public void run() {
			super.run();
			// 执行查询语句
			String SQL = "select * from " + "TB_ALLDEPARTMENT"
					+ " where userId=" + UserInfoUtils.getUser_id()
					+ " and sellerId=" + UserInfoUtils.getSeller_id();
			// Contacts of type 1 owned by the current user and seller, leaving out the current
			// user's own id.
			StringBuffer SELECT_DATA = new StringBuffer("select * from "
					+ "TB__CONTACT" + " where "
					+ "type" + " = 1 " + "and "
					+ "userId" + "=" + UserInfoUtils.getUser_id()
					+ " and " + "sellerId" + "="
					+ UserInfoUtils.getSeller_id() + " and "
					+ "Id" + " !=" + UserInfoUtils.getUser_id());
			// Builds " and (Id=5 or Id=7)" from the passed members, skipping the current user; if
			// every entry is skipped no filter is added and all contacts are listed.
			if (members != null) {// 只查询群成员（自己除外）
				StringBuffer memberFilter = new StringBuffer();
				for (int i = 0; i < members.size(); i++) {
					GroupInfoBean.MembersModel model = members.get(i);
					if (!model
							.getUser_id()
							.equals(UserInfoUtils.getUser_id() + "")) {
						long memberId;
						try {
							// Parsing to long keeps only numeric ids in the SQL; an entry that
							// does not parse is skipped.
							memberId = Long.parseLong(model.getUser_id().trim());
						} catch (NumberFormatException e) {
							continue;
						}
						// The first accepted id opens the bracket with " and (", and each later id
						// is joined with " or ".
						if (memberFilter.length() == 0) {
							memberFilter.append(" and (" + "Id"
									+ "=" + memberId);
						} else {
							memberFilter.append(" or " + "Id"
									+ "=" + memberId);
						}
					}
				}
				if (memberFilter.length() != 0) {
					SELECT_DATA.append(memberFilter).append(")");
				}

			}
			// Columns are read by fixed position, so this depends on the column order of the
			// contact table.
			Cursor cursor = SqliteUtil.selset(SELECT_DATA.toString());
			while (cursor.moveToNext()) {

				GroupMemberBean sortModel = new GroupMemberBean();
				sortModel.setContactId(cursor
						.getString(12));
				sortModel
						.setName(cursor.getString(13));
				sortModel
						.setUsername(cursor.getString(26));
				sortModel.setPhone(cursor
						.getString(14));
				sortModel.setEmail(cursor
						.getString(8));
				sortModel.setCompany(cursor
						.getString(5));
				sortModel.setAddress(cursor
						.getString(3));
				sortModel.setProvince(cursor
						.getString(6));
				sortModel.setCity(cursor.getString(4));
				sortModel.setHead(cursor.getString(10));
				sortModel
						.setDepartment_name(cursor
								.getString(7));
				sortModel.setPosition(cursor
						.getString(16));
				sortModel.setDes(cursor.getString(28));
				sortModel.setType(cursor.getString(29));
				sortModel.setImportant(cursor
						.getString(30));
				sortModel.setSignature(cursor
						.getString(31));
				sortModel.setSortLetters(cursor
						.getString(9));
				// 部门名称
				sortModel.setDepartment(cursor
						.getString(27));

				// Filled on this worker thread; it is read on the main thread only after the
				// handler message below.
				SourceDateList.add(sortModel);
			}
			cursor.close();
			cursor = SqliteUtil.selset(SQL);
			// 所有部门
			while (cursor.moveToNext()) {
				// Column 1 of each department row is the name matched against each contact's
				// department in initData.
				departments.add(cursor.getString(1));
			}
			cursor.close();
			// Posts to the main thread so initData builds the groups and sets the adapter there.
			handler.sendEmptyMessage(1);
		}
	}
}
