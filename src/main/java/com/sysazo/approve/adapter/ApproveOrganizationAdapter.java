/*
 * Shows the same department and person expandable list as a single-choice picker built around one
 * tracked person. A child click unchecks the tracked person, checks the clicked one, and records
 * its group and child index. It then redraws and sends message 1 to the handler given through
 * setHandler. The row icon's onClick adds or drops the person as a common contact through
 * CommonUserRequest and reports success with message 2. onPreRefresh, onRefresh and
 * removeInformPosition keep the tracked index pair matched to the bean list as it is preset,
 * replaced or shrunk.
 */
package com.sysazo.approve.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.sysazo.approve.bean.ApproveContactsBean.ApproveContactBean;
import com.sysazo.approve.bean.PersonBean;
import com.sysazo.approve.cache.UserDataCache;
import com.sysazo.approve.request.BaseRequest;
import com.sysazo.approve.request.CommonUserRequest;
import com.sysazo.approve.util.Loger;
import com.sysazo.tourstore2.R;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/** 普通联前用户列表数据适配器  **/
@SuppressLint("InflateParams")
public class ApproveOrganizationAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnChildClickListener, View.OnClickListener {
	private Context context = null; // 上下文
	private List<ApproveContactBean> personBeans = null; // 人员列表数据
	/**
	 * Group and child of the tracked pick. Both are set together, and -1 means no pick, so
	 * getSelect returns null.
	 */
	private int preGroupIndex = -1; // 上一次点击group
	private int preChildIndex = -1; // 上一次点击child
	private Handler handler = null; // 消息处理机制 
	
	/**
	 * Keeps a reference to the caller's list and registers itself as child-click listener when a
	 * list view is given.
	 */
	public ApproveOrganizationAdapter(Context content, List<ApproveContactBean> personBeans, ExpandableListView listView) {
		this.context = content;
		this.personBeans = personBeans;
		
		if (listView != null) {
			listView.setOnChildClickListener(this);
		}
	}

	@Override
	public int getGroupCount() {
		return personBeans != null ? personBeans.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null list or a null emps gives zero children.
		if (personBeans != null) {
			ApproveContactBean bean = personBeans.get(groupPosition);
			
			if (bean.emps != null)
				return bean.emps.size();
		}
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return personBeans != null ? personBeans.get(groupPosition) : null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		if (personBeans != null) {
			ApproveContactBean bean = personBeans.get(groupPosition);
			
			if(bean.emps != null) 
				return bean.emps.get(childPosition);  
		}
		return null;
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
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// A new header is inflated on every call, and emps below must be non-null for every group.
		View view = LinearLayout.inflate(context, R.layout.approve_person_header, null);
		TextView deptTview = (TextView) view.findViewById(R.id.deptNameTview); // 部门
		TextView countTview = (TextView) view.findViewById(R.id.count_tview);  // 人员
		
		// 读取数据
		ApproveContactBean bean = personBeans.get(groupPosition); 
		
		deptTview.setText(bean.name);
		
		if (isExpanded) {
			deptTview.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.arraw_down), null, null, null);
		} else {
			deptTview.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.arraw_right), null, null, null);
		}
		
		if (bean.emps.size() > 0) {
			countTview.setText(String.valueOf(bean.emps.size()));
		} else {
			countTview.setText("0");
		}
		
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// 使用ViewHolder模式优化ListView
		ItemHolder itemHolder = null;
		
		// A recycled row keeps its ItemHolder in the tag, so views are looked up once per inflated
		// row.
		if(convertView == null) {
			convertView = LinearLayout.inflate(context, R.layout.approve_person_item, null); // 转换item XML
			itemHolder = new ItemHolder(convertView); // 创建ViewHolder对象 
			convertView.setTag(itemHolder); // 打一个tag
		} else {
			itemHolder = (ItemHolder) convertView.getTag(); 
		}

		ApproveContactBean.PersonBean bean = personBeans.get(groupPosition).emps.get(childPosition);
		 
		itemHolder.radioButton.setText(bean.name); // 人员名称 
		itemHolder.radioButton.setChecked(bean.isChecked);
		itemHolder.deptTview.setText(personBeans.get(groupPosition).name); // 部门名称
		// The icon is hidden, yet it carries the department name and person bean for onClick under
		// the tag ids it reads.
		itemHolder.iconImage.setVisibility(View.GONE);
		itemHolder.iconImage.setTag(R.id.deptName, personBeans.get(groupPosition).name); // 携带部门名称 
		itemHolder.iconImage.setTag(R.id.personObj, bean); // 携带人员信息 
		itemHolder.iconImage.setOnClickListener(this);
		
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// With no pick, the clicked person becomes the pick.
		if (preGroupIndex == -1) {
			preGroupIndex = groupPosition;
			preChildIndex = childPosition;
			
			ApproveContactBean.PersonBean bean = personBeans.get(preGroupIndex).emps.get(preChildIndex);
			bean.isChecked = true;
		} else {
			// Unchecks the old pick before checking the new one. Clicking the same row (1,0) again
			// unchecks it and then rechecks it, so it stays picked.
			if (preChildIndex != -1) {
				ApproveContactBean.PersonBean bean = personBeans.get(preGroupIndex).emps.get(preChildIndex);
				bean.isChecked = false;

				bean = personBeans.get(groupPosition).emps.get(childPosition);
				bean.isChecked = true;

				preGroupIndex = groupPosition;
				preChildIndex = childPosition;
			} else {
				ApproveContactBean.PersonBean bean = personBeans.get(groupPosition).emps.get(childPosition);
				bean.isChecked = true;

				preGroupIndex = groupPosition;
				preChildIndex = childPosition;
			}
		}

		Loger.e("shit", "onChildClick " + preChildIndex);
		
		notifyDataSetChanged();
		
		// handler is used without a null check, so setHandler must come before any click.
		handler.sendEmptyMessage(1);
		
		// Returning false leaves the click to the list view's own handling.
		return false;
	}
	
	// 获取已经选择的人员 
	public ApproveContactBean.PersonBean getSelect() {
		// Returns the tracked person, or null when nothing is tracked.
		return preGroupIndex == -1 ? null : personBeans.get(preGroupIndex).emps.get(preChildIndex);
	}
	
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	// 重置选择
	public void resertSelect() {
		// Unchecks only the tracked bean. Persons checked by onPreRefresh without becoming the
		// pick stay checked.
		if (preGroupIndex != -1 && preChildIndex != -1) {
			personBeans.get(preGroupIndex).emps.get(preChildIndex).isChecked = false;
			
			preGroupIndex = -1;
			preChildIndex = -1;
			
			notifyDataSetChanged();
		}
	}
	
	// 刷新人员信息 
	public void refresh(int uid) {
		// break leaves only the inner loop, so a uid in two departments gets isSelect 0 in both.
		for (ApproveContactBean bean : personBeans) {
			if (bean.emps != null && bean.emps.size() > 0) {
				for (ApproveContactBean.PersonBean item : bean.emps) {
					if (item.uid == uid) {
						item.isSelect = 0; 
						break;
					}
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		final String deptName = v.getTag(R.id.deptName).toString(); // 获取部门名称 
		final ApproveContactBean.PersonBean bean = (ApproveContactBean.PersonBean) v.getTag(R.id.personObj); // 获取人员信息
		// The toast text is chosen before the request: isSelect 0 gives the "set" text, anything
		// else the "cancel" text.
		final String s = bean.isSelect == 0 ? "常用联系设置成功!" : "取消常用联系人成功!";
		// 添加或者取消常用联系人
		UserDataCache dataCache = new UserDataCache();
		
		CommonUserRequest request = new CommonUserRequest(context);
		
		request.userId = dataCache.getUID();
		request.corpNo = dataCache.getCourID();
		request.commonUserId = String.valueOf(bean.uid);
		// A current isSelect of 1 sends "0"; any other value sends "1".
		request.sign = (bean.isSelect == 1 ? "0" : "1");
		request.commonUserName = bean.name;
		
		request.setHttpCmdBack(new BaseRequest.HttpCmdBack() {
			
			@Override
			public void onSuccess(Header[] headers, JSONObject conJsonObject) {
				Toast.makeText(context, s, Toast.LENGTH_LONG).show();
				// isSelect flips only on success. onFailure is empty, so a failed request changes
				// nothing and sends no message.
				bean.isSelect = (bean.isSelect == 0 ? 1 : 0);
				notifyDataSetChanged();
				// 将选择的人员加入到常用列表中
				Message message = new Message(); 
				// Message 2 carries the new isSelect so the receiver can tell an add from a
				// removal.
				message.obj = new PersonBean(bean.uid, bean.name, deptName, bean.isSelect);
				message.what = 2;
				handler.sendMessage(message); // 发送消息
			}
			
			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				
			}
			
			@Override
			public void onFailure(Header[] headers, String errorMsg) {
				
			}
		});
		request.startRequest();
	}
	
	public void onRefresh(List<ApproveContactBean> personBeans) {
		this.personBeans = personBeans;
		// The pick is cleared, then rebuilt from the flags. The scan keeps overwriting, so the
		// last checked person wins: with checks at (0,1) and (2,0), the pick becomes (2,0).
		preGroupIndex = -1;
		preChildIndex = -1;
		// The beans are shared with the full list, so a checked person in the new list is the pick.
		for (int k = 0; personBeans != null && k < personBeans.size(); k++) {
			List<ApproveContactBean.PersonBean> emps = personBeans.get(k).emps;
			for (int j = 0; emps != null && j < emps.size(); j++) {
				if (emps.get(j).isChecked) {
					preGroupIndex = k;
					preChildIndex = j;
				}
			}
		}
		notifyDataSetChanged();
	}
	
	public void onPreRefresh(String approveUids) {
		// Takes one uid and checks every match, with the last match becoming the pick. The earlier
		// pick is not unchecked, and no redraw is requested.
		for (int k = 0; k < personBeans.size(); k++) {
			for (int j = 0; j < personBeans.get(k).emps.size(); j++) {
				if (personBeans.get(k).emps.get(j).uid == Integer.parseInt(approveUids)) {
					personBeans.get(k).emps.get(j).isChecked = true;
					preGroupIndex = k;
					preChildIndex = j;
				}
			}
		}
	}

	public int getPosition(String approveUids) {
		// Returns the first group holding the uid, or -1 if none does.
		for (int k = 0; k < personBeans.size(); k++) {
			for (int j = 0; j < personBeans.get(k).emps.size(); j++) {
				if (personBeans.get(k).emps.get(j).uid == Integer.parseInt(approveUids)) {
					return k ;
				}
			}
		}
		
		return -1;
	}
	
	public void removeInformPosition(String informUids) {
		String[] informUid = informUids.split(",");
		// Each uid in the comma-separated string is parsed with Integer.parseInt. After a removal
		// the pick is adjusted within the same group: with the pick at (1,3), removing (1,1) moves
		// it to (1,2), and removing (1,3) clears it. Removals in other groups leave the pick
		// unchanged.
		for (int i = 0; i < informUid.length; i++) {
			for (int k = 0; k < personBeans.size(); k++) {
				for (int j = 0; j < personBeans.get(k).emps.size(); j++) {
					if (personBeans.get(k).emps.get(j).uid == Integer.parseInt(informUid[i])) {
						personBeans.get(k).emps.remove(j);
						if (k == preGroupIndex) {
							if (j == preChildIndex) {
								preGroupIndex = -1;
								preChildIndex = -1;
							} else if (j < preChildIndex) {
								preChildIndex--;
							}
						}
					}
				}
			}
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Holds the row's views so getChildView avoids repeated lookups.
	 */
	class ItemHolder {
		public RadioButton radioButton = null;
		public TextView deptTview = null;
		public ImageView iconImage = null;
		
		public ItemHolder(View view) {
			radioButton = (RadioButton)(view.findViewById(R.id.checked));
			deptTview =  (TextView) view.findViewById(R.id.deptNameTview);
			iconImage = (ImageView) view.findViewById(R.id.icon_img);
		}
	}
}
