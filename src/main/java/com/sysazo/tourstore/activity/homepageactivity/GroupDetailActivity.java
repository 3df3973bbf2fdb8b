/*
 * Shows a chat group's details loaded from the server and lets the user act on them: the owner can
 * rename the group in a popup, edit its announcement in GroupDescActivity, and add or remove
 * members from the grid, while other members can only leave. Each onStart calls getGroupInfo,
 * whose success callback stores groupInfoBean, fills the views and sets the delete button's label
 * by comparing the owner id with the current user id. onClick later branches on that label and on
 * the same ownership check. Name and announcement edits both go through updateGroup, which sends
 * both fields together. A successful dissolve or quit also removes the local RongIM conversation
 * and finishes this screen.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.bean.GroupInfoBean;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.DismissGroupRequest;
import com.sysazo.tourstore.request.GroupInfoRequest;
import com.sysazo.tourstore.request.QuitGroupRequest;
import com.sysazo.tourstore.request.UpdateGroupRequest;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.RongCloudUserInfo;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore.views.MyGridView;
import com.sysazo.tourstore2.R;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import org.apache.http.Header;
import org.json.JSONObject;

public class GroupDetailActivity extends WX_BaseActivity {
	private ImageView mLeftOfTitle;
	private TextView mRightOfTitle;
	private TextView mBettwenOfTitle;
	private LinearLayout ll_desc, ll_group_name;
	private TextView tv_delete;
	private MyGridView gv_member;
	private DialogUtils dialogUtils;
	private Dialog dialog;
	private GroupInfoBean groupInfoBean;
	private boolean isMyGroup = false;
	private TextView tv_group_name, tv_group_desc, tv_desc_null;
	private PopupWindow popupWindow;
	private View view_pop;
	private TextView tv_cancle, tv_submit;
	private EditText et_name;
	/**
	 * When another screen has set this, it is finished along with this one after a successful
	 * dissolve or quit.
	 */
	public static Activity activity;
	/**
	 * announcement is only assigned from the GroupDescActivity result, not from groupInfoBean, so
	 * updateGroup sends whatever this field holds at the time.
	 */
	private String groupName, announcement;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_detail);
		dialogUtils = new DialogUtils(context);
		initView();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Loading in onStart rather than onCreate refetches the group each time the screen becomes
		// visible again, for example after returning from the add or remove member screens, so the
		// grid reflects the new membership.
		getGroupInfo();
	}

	private void initView() {
		mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
		gv_member = (MyGridView) findViewById(R.id.gv_member);
		tv_group_name = (TextView) findViewById(R.id.tv_group_name);
		tv_delete = (TextView) findViewById(R.id.tv_delete);
		tv_group_desc = (TextView) findViewById(R.id.tv_group_desc);
		tv_desc_null = (TextView) findViewById(R.id.tv_desc_null);
		ll_group_name = (LinearLayout) findViewById(R.id.ll_group_name);
		ll_desc = (LinearLayout) findViewById(R.id.ll_desc);
		ll_group_name.setOnClickListener(this);
		mLeftOfTitle.setOnClickListener(this);
		mRightOfTitle.setVisibility(View.INVISIBLE);
		mBettwenOfTitle.setText("群信息");
		gv_member.setPreventScroll(true);
		ll_desc.setOnClickListener(this);
		tv_delete.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_delete:
			// The action depends on the label that getGroupInfo writes for owners. Until the info
			// arrives the button keeps its layout text, and a tap takes whichever branch that text
			// selects.
			if (tv_delete.getText().toString().contains("解散并删除群组")) {
				dismissGroup();
			} else {
				quitGroup();
			}
			break;
		case R.id.titlelayout_left:
			finish();
			break;
		case R.id.tv_cancle:
			popupWindow.dismiss();
			break;
		case R.id.tv_submit:
			updateGroup();
			break;
		case R.id.ll_group_name:
			// owner_id is compared as a string, so the numeric user id gets "" appended. Taps from
			// non-owners are ignored, and so is any tap before the info has loaded, because
			// groupInfoBean is still null then.
			if (groupInfoBean != null && groupInfoBean.getOwner_id().equals(
					UserInfoUtils.getUser_id() + "")) {
			showPopWindow();
			}
			break;
		case R.id.ll_desc:
			if (groupInfoBean != null && groupInfoBean.getOwner_id().equals(
					UserInfoUtils.getUser_id() + "")) {
			Intent intent = new Intent(context, GroupDescActivity.class);
			// onActivityResult only reacts when both the request code and the result code are 1.
			startActivityForResult(intent, 1);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == 1) {
			// The same "desc" extra is kept for the next updateGroup call and shown at once,
			// before the server confirms it.
			announcement = data.getStringExtra("desc");
			tv_group_desc.setText(data.getStringExtra("desc"));
			// An empty description switches to the placeholder view. Either way the description
			// is saved straight away.
			if (StringUtil.isEmpty(data.getStringExtra("desc"))) {
				tv_group_desc.setVisibility(View.GONE);
				tv_desc_null.setVisibility(View.VISIBLE);
			} else {
				tv_group_desc.setVisibility(View.VISIBLE);
				tv_desc_null.setVisibility(View.GONE);
			}
			updateGroup();
		}
	}

	private void getGroupInfo() {
		GroupInfoRequest request = new GroupInfoRequest(context);
		// The groupId extra from the launching Intent identifies the group in every request this
		// screen sends.
		request.group_id = getIntent().getStringExtra("groupId");
		request.user_id = UserInfoUtils.getUser_id() + "";
		request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				// dialog was assigned before the request started, so both callbacks can dismiss
				// it.
				dialog.dismiss();
				Gson gson = new Gson();
				// Gson fills GroupInfoBean by matching JSON keys to its fields. Everything below
				// reads that bean.
				groupInfoBean = gson.fromJson(
						conJsonObject.toString(), GroupInfoBean.class);
				// A fresh adapter is set on each load, so the cell count is recomputed from the
				// new member list and ownership.
				gv_member.setAdapter(new GridViewAdapter());
				tv_group_name.setText(groupInfoBean.getName());
				tv_group_desc.setText(groupInfoBean.getAnnouncement());
				if (StringUtil.isEmpty(groupInfoBean.getAnnouncement())) {
					tv_group_desc.setVisibility(View.GONE);
					tv_desc_null.setVisibility(View.VISIBLE);
				} else {
					tv_group_desc.setVisibility(View.VISIBLE);
					tv_desc_null.setVisibility(View.GONE);
				}
				if (groupInfoBean.getOwner_id().equals(
						UserInfoUtils.getUser_id() + "")) {
					tv_delete.setText("解散并删除群组");
				} else {
					tv_delete.setText("退出群组");
				}
			}

			@Override
			public void onFailure(String errString) {
				ToastUtils.show(context, "获取群信息失败！");
				dialog.dismiss();
			}
		});
		// The loading dialog is made non-cancelable, so the user cannot back out while the fetch
		// runs.
		dialog = dialogUtils.showLoadingDialog("正在加载");
		request.startRequestWithoutAnimation();
		dialog.setCancelable(false);
	}

	private void initPopWindow() {
		// The popup layout is inflated only once, and et_name keeps any text typed earlier. A new
		// PopupWindow is built around it on every show.
		if (view_pop == null) {
			view_pop = LayoutInflater.from(this).inflate(
					R.layout.group_name_pop, null);
			et_name = (EditText) view_pop.findViewById(R.id.et_name);
			tv_cancle = (TextView) view_pop.findViewById(R.id.tv_cancle);
			tv_submit = (TextView) view_pop.findViewById(R.id.tv_submit);
			tv_submit.setOnClickListener(this);
			tv_cancle.setOnClickListener(this);
		}
		// The popup covers the whole screen, and the background drawable lets it draw behind the
		// dialog content.
		popupWindow = new PopupWindow(view_pop, DemoApplication.screen_width,
				DemoApplication.screen_height);
		popupWindow
				.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.mypop_bg));
		popupWindow.update();
		popupWindow.setTouchable(true);
		// The popup has to be focusable for et_name to receive keyboard input.
		popupWindow.setFocusable(true);
	}

	private void showPopWindow() {
		initPopWindow();
		popupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0,
				0);
	}

	/**
	 * Sends both the name and the announcement in one request. Unless the rename popup is
	 * showing, the current name is sent again.
	 */
	private void updateGroup() {
		// Testing et_name first matters: it is null until the popup has been built, and in that
		// case popupWindow is still null and is never touched. For example, saving a new
		// description without ever opening the rename popup resends the name currently shown.
		if (et_name == null || !popupWindow.isShowing()) {
			groupName = tv_group_name.getText().toString();
		} else {
			// A blank new name is rejected with a toast, and no request is sent.
			if (StringUtil.isEmpty(et_name.getText().toString())) {
				ToastUtils.show(context, "群名称不能为空");
				return;
			} else {
				groupName = et_name.getText().toString();
			}
		}
		UpdateGroupRequest request = new UpdateGroupRequest(context);
		request.user_id = UserInfoUtils.getUser_id() + "";
		request.announcement = announcement;
		request.group_id = getIntent().getStringExtra("groupId");
		request.group_name = groupName;
		request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				dialog.dismiss();
				// Closing the popup whether the update succeeds or fails means the next
				// updateGroup call resends the displayed name instead of reading et_name.
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
				// A non-null et_name only shows that the popup was opened at some point. groupName
				// then holds either the new name or the displayed one, so writing it back is
				// correct in both cases.
				if (et_name != null) {
					tv_group_name.setText(groupName);
				}
			}

			@Override
			public void onFailure(String errString) {
				dialog.dismiss();
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
				ToastUtils.show(context, errString);
			}
		});
		request.startRequestWithoutAnimation();
		// Each update replaces the dialog field with a new loading dialog, which the callbacks
		// above dismiss.
		dialog = dialogUtils.showLoadingDialog("正在修改");
		dialog.setCancelable(false);
	}

	private void dismissGroup() {
		DismissGroupRequest request = new DismissGroupRequest(context);
		request.group_id = getIntent().getStringExtra("groupId");
		request.user_id = UserInfoUtils.getUser_id() + "";
		request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				// The conversation type comes from the launching Intent. The removal callback
				// ignores its result, so the toast and finish run without waiting for it.
				RongIM.getInstance()
						.getRongIMClient()
						.removeConversation(
								(Conversation.ConversationType) getIntent()
										.getSerializableExtra("conversationType"),
								getIntent().getStringExtra("groupId"),
								new RongIMClient.ResultCallback<Boolean>() {
			
									@Override
									public void onSuccess(Boolean arg0) {
										
									}
			
									@Override
									public void onError(RongIMClient.ErrorCode arg0) {
										
									}
								});
				ToastUtils.show(context, "解散群成功");
				if (activity != null) {
					activity.finish();
				}
				finish();

			}

			@Override
			public void onFailure(String errString) {
				// On failure only the server's message is shown, and the screen stays open.
				ToastUtils.show(context, errString);
			}
		});
		request.startRequestWithoutAnimation();
	}

	/**
	 * Follows the same steps as dismissGroup with a different request and success message. Which
	 * one runs depends only on the delete button's label.
	 */
	private void quitGroup() {
		QuitGroupRequest request = new QuitGroupRequest(context);
		request.group_id = getIntent().getStringExtra("groupId");
		request.user_id = UserInfoUtils.getUser_id() + "";
		request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				RongIM.getInstance()
						.getRongIMClient()
						.removeConversation(
								(Conversation.ConversationType) getIntent()
										.getSerializableExtra("conversationType"),
								getIntent().getStringExtra("groupId"),
								new RongIMClient.ResultCallback<Boolean>() {
			
									@Override
									public void onSuccess(Boolean arg0) {
										
									}
			
									@Override
									public void onError(RongIMClient.ErrorCode arg0) {
										
									}
								});
				ToastUtils.show(context, "退出群成功");
				if (activity != null) {
					activity.finish();
				}
				finish();

			}

			@Override
			public void onFailure(String errString) {
				ToastUtils.show(context, errString);
			}
		});
		request.startRequestWithoutAnimation();
	}

	/**
	 * Member cells come first, in list order. For the owner, a plus cell and a minus cell follow
	 * them.
	 */
	class GridViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// the owner gets two extra cells for adding and removing members
			if (!groupInfoBean.getOwner_id().equals(UserInfoUtils.getUser_id()+"")) {
				return groupInfoBean.getMembers().size();
			}
			// Example: an owner of a group with 5 members gets 7 cells, and positions 5 and 6
			// become the plus and minus cells in getView.
			return groupInfoBean.getMembers().size() + 2;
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
			ViewHorld horld;
			// Row views are recycled, and the holder cached in the tag avoids repeated
			// findViewById calls.
			if (convertView == null) {
				horld = new ViewHorld();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.groupinfo_member_item, null);
				horld.iv_face = (CircularImage) convertView.findViewById(R.id.iv_face);
				horld.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				convertView.setTag(horld);
			} else {
				horld = (ViewHorld) convertView.getTag();
			}
			// This check comes before the member lookup, so the position equal to the member count
			// is never used as a list index. Non-owners never reach it, because their count stops
			// one position earlier.
			if (position == groupInfoBean.getMembers().size()) {
				horld.iv_face.setImageResource(R.drawable.icon_plus);
				horld.tv_name.setText("");
				horld.iv_face.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,
								ChooseGroupContactActivity.class);
						// Both add and remove screens receive the current member list and the
						// group id. After either one returns, onStart reloads the group.
						intent.putExtra("members", groupInfoBean.getMembers());
						intent.putExtra("group_id",getIntent().getStringExtra("groupId"));
						startActivity(intent);
					}
				});
			} else if (position == groupInfoBean.getMembers().size() + 1) {
				horld.iv_face.setImageResource(R.drawable.icon_less);
				horld.tv_name.setText("");
				horld.iv_face.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,
								LessGroupContactActivity.class);
						intent.putExtra("members", groupInfoBean.getMembers());
						intent.putExtra("group_id",getIntent().getStringExtra("groupId"));
						startActivity(intent);
					}
				});
			} else {
				
				// User details are looked up in the local RongCloud cache by user id. When nothing
				// is found, the name is cleared and the default portrait is shown.
				horld.iv_face.setOnClickListener(null);
				// Here the position is below the member count, so get(position) stays in range.
				// The click listener is cleared first so that a recycled plus or minus view does
				// not keep its action.
				UserInfo info = RongCloudUserInfo.selectUserInfoById(groupInfoBean.getMembers().get(position).getUser_id());
				if (info != null) {
					horld.tv_name.setText(info.getName());

					// If the portrait URI string is empty, the default portrait is shown instead
					// of asking ImageLoader to load it.
					if (!StringUtil.isEmpty(info.getPortraitUri().toString())) {
						ImageLoader.getInstance().displayImage(
								info.getPortraitUri().toString(), horld.iv_face);
					} else {
						horld.iv_face.setImageResource(R.drawable.icon_private_portrait);
					}
				} else {
					horld.tv_name.setText("");
					horld.iv_face.setImageResource(R.drawable.icon_private_portrait);
				}

			}
			return convertView;
		}

		class ViewHorld {
			CircularImage iv_face;
			TextView tv_name;
		}

	}

}
