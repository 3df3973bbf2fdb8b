/*
 * Shows the signed-in user's groups and opens a RongIM group chat when one is tapped. Each onStart
 * sends a GetGroupList request with the user id. On success the JSON is parsed with Gson into
 * groupListBean, the list is reversed, and a new GroupAdapter is attached that reads its rows
 * straight from groupListBean. The title's right icon opens ChooseGroupContactActivity.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.tourstore.bean.GroupListBean;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.GetGroupList;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

import io.rong.imkit.RongIM;

import java.util.Collections;

import org.apache.http.Header;
import org.json.JSONObject;

public class MyGroupListActivity extends WX_BaseActivity {
	private ImageView mLeftOfTitle;
	private TextView mBettwenOfTitle;
	private TextView mRightOfTitle;
	private ImageView iv_choose_date;
	private ListView lv_group;
	/**
	 * Stays null until the first successful response; the adapter and item clicks both index into
	 * its group list.
	 */
	private GroupListBean groupListBean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_list);
		initView();
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Fetching in onStart rather than onCreate reloads the list whenever the page comes back
		// to the front, such as after ChooseGroupContactActivity closes.
		getGroupList();
	};
	private void initView() {
		mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
		iv_choose_date = (ImageView) findViewById(R.id.iv_choose_date);
		lv_group = (ListView) findViewById(R.id.lv_group);

		mLeftOfTitle.setOnClickListener(this);
		iv_choose_date.setOnClickListener(this);
		mLeftOfTitle.setVisibility(View.VISIBLE);
		mBettwenOfTitle.setText("我的群组");
		mRightOfTitle.setVisibility(View.GONE);
		iv_choose_date.setVisibility(View.VISIBLE);
		iv_choose_date.setImageResource(R.drawable.selector_rightoftitle);
		lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes the same reversed list the adapter displays, so the chat opened
				// matches the tapped row; tid is passed as the target id and name as the chat
				// title.
				RongIM.getInstance().startGroupChat(
						context,
						groupListBean.getGroupList().get(position)
								.getTid(), groupListBean
								.getGroupList().get(position)
								.getName());
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left:
			this.finish();
			break;
		case R.id.iv_choose_date:
			Intent intent = new Intent(this, ChooseGroupContactActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * 获取群组列表
	 */
	private void getGroupList() {
		GetGroupList request = new GetGroupList(this);

		// The numeric user id is sent as a string.
		request.user_id = UserInfoUtils.getUser_id() + "";
		request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				Gson gson = new Gson();
				groupListBean = gson.fromJson(conJsonObject.toString(),
						GroupListBean.class);
				// The parsed list is also assigned to the static GroupListBean.groupList.
				GroupListBean.groupList = groupListBean.getGroupList();
				// Reversing before the adapter is set means the adapter and the click handler both
				// see the reversed order.
				Collections.reverse(groupListBean.getGroupList());
				// A new adapter is attached for each response, so every reload redraws the whole
				// list.
				lv_group.setAdapter(new GroupAdapter());
			}

			@Override
			public void onFailure(String errString) {
			}
		});
		request.startRequest();
	}

	class GroupAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Only called after groupListBean is set, because the adapter is attached inside the
			// success callback.
			return groupListBean.getGroupList().size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHorld horld = null;
			// Holder pattern: the row layout is inflated once and its looked-up views are cached
			// in the tag for reuse by recycled rows.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.group_list_item, null);
				horld = new ViewHorld();
				horld.iv_face = (ImageView) convertView.findViewById(R.id.iv_face);
				horld.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				convertView.setTag(horld);
			} else {
				horld = (ViewHorld) convertView.getTag();
			}
			// Resetting to the default portrait first stops a recycled row from showing another
			// group's image when this group has none or while ImageLoader is still loading.
			horld.iv_face.setImageResource(R.drawable.icon_group_portrait_default);
			// 判断是否有图片
			if (!StringUtil.isEmpty(groupListBean.getGroupList()
					.get(position).getImg())) {
				ImageLoader.getInstance().displayImage(
						groupListBean.getGroupList().get(position).getImg(),
						horld.iv_face);
			}
			horld.tv_name.setText(groupListBean.getGroupList()
					.get(position).getName());
			return convertView;
		}

		class ViewHorld {
			ImageView iv_face;
			TextView tv_name;
		}
	}
}
