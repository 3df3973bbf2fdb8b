/*
 * Shows the user's instant-messaging conversations in a swipeable list, built from the Rong IM
 * client's local conversation list. Creating the view fetches the user's group list over HTTP.
 * Only that request's success callback stores the groups in GroupListBean.groupList and then
 * rebuilds the rows, so a group conversation whose group info lookup returns null is removed
 * instead of shown. A static change listener posts to the handler, which repeats the group fetch,
 * while a return to the fragment after a resume re-reads conversations without fetching groups.
 * Tapping a row opens a group or private chat, and a title-bar popup leads to the contact and
 * group screens.
 */
package com.sysazo.tourstore.activity.mainactivity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.Gson;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.MessageChangedListener;
import com.sysazo.tourstore.activity.homepageactivity.ChooseContactActivity;
import com.sysazo.tourstore.activity.homepageactivity.ChooseGroupContactActivity;
import com.sysazo.tourstore.activity.homepageactivity.ContactActivity;
import com.sysazo.tourstore.activity.CustomActivity;
import com.sysazo.tourstore.activity.homepageactivity.MyGroupListActivity;
import com.sysazo.tourstore.adapters.MessageAdapter;
import com.sysazo.tourstore.bean.GroupListBean;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.GetGroupList;
import com.sysazo.tourstore.request.UserInfoRequest;
import com.sysazo.tourstore.util.RongCloudUserInfo;
import com.sysazo.tourstore.util.SqliteUtil;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.util.Utils;
import com.sysazo.tourstore.views.DragFrameLayout;
import com.sysazo.tourstore2.R;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 融云消息
 * 
 */
public class MessageFragment extends Fragment implements View.OnClickListener{
	/**
	 * Inflated once and reused across onCreateView calls, so the widgets looked up in initView
	 * stay the same objects.
	 */
	private View mRootView;
	private ImageView mLeftOfTitle;
	private TextView mBettwenOfTitle;
	private TextView mRightOfTitle;
	private ImageView iv_choose_date;
	private TextView titlelayout_left_tv;
	private LinearLayout top;
	private PopupWindow popupWindow;
	private View view_pop;
	private LinearLayout pop_main;
	private TextView tv_private,tv_my_group,tv_creat_group;
	private ImageView iv_nomessage;
	Intent intent;
	/**
	 * Rows shown by the list and indexed by click and swipe positions. The adapter is built over
	 * this same list object, so getMessages clears and refills it in place and then only notifies
	 * the adapter.
	 */
	private ArrayList<Object> beans = new ArrayList<Object>();
	private SwipeMenuListView lv_message;
	private List<Conversation> conversations;
	private GroupListBean groupListBean;
	private MessageAdapter adapter;
	private LinearLayout.LayoutParams params;
	private DragFrameLayout frameLayout;
	/**
	 * Remembers the listener this instance placed in the static slot, so onDestroy can tell
	 * whether a later instance has replaced it.
	 */
	private MessageChangedListener.MessageListChangedListener mChangedListener;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		// Compares by identity: another instance may have installed its own listener since, and
		// clearing that one would stop its refreshes.
		if (MessageChangedListener.changedListener == mChangedListener) {
			MessageChangedListener.changedListener = null;
		}
		// Drops queued refresh messages so no group request is started after the fragment is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Set in onResume and consumed by the next onStart. The first onStart after creation comes
	 * before any onResume and does nothing, because the group fetch in onCreateView already loads
	 * conversations. Each later return to the foreground re-reads conversations once.
	 */
	private boolean isStart = false;
	@Override
	public void onStart() {
		super.onStart();
		if(isStart){
			isStart = false;
			getMessages();
		}

	}
	@Override
	public void onResume() {
		super.onResume();
		isStart = true;
	}
	
	/**
	 * Created on the thread that builds the fragment, normally the main thread, so onChanged may
	 * be called from any thread and the fetch still runs there. Every message triggers a fetch,
	 * whatever its what value.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			getGroupList();
		};
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates only on the first call; later calls hand back the same view tree.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.fragment_message, container,
					false);

		}
		// 因为共用一个Fragment视图，所以当前这个视图已被加载到Activity中，必须先清除后再加入Activity
		ViewGroup mRootViewParent = (ViewGroup) mRootView.getParent();
		if (mRootViewParent != null) {
			mRootViewParent.removeView(mRootView);
		}
		params = new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 60), Utils.dip2px(getActivity(), 60));
		// initView must run first, because initEvent attaches listeners to the widgets it looks
		// up.
		initView();
		initEvent();
		
		// Conversations load only through this request's success callback, which calls
		// getMessages. Until then the list is empty, and a failed request leaves it as it was.
		getGroupList();
		return mRootView;
	}
	
	private void initEvent() {
		titlelayout_left_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),ContactActivity.class);
				startActivity(intent);
			}
		});
		lv_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only Conversation rows react to a tap. A group chat opens with the name of the
				// locally looked-up group, and a private chat with the cached user's name.
				if (beans.get(position) instanceof Conversation) {
					Conversation conversation = (Conversation) beans
							.get(position);
					if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
						GroupListBean.GroupModel groupinfo = RongCloudUserInfo
								.selectGroupInfoById(conversation
										.getTargetId());
						RongIM.getInstance()
								.startGroupChat(getActivity(),
										conversation
												.getTargetId(),
										groupinfo.getName());
					} else if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE) {
						/**
						 * 私聊的会话类型
						 */
						UserInfo info = RongCloudUserInfo
								.selectUserInfoById(conversation
										.getTargetId());
						// The contact is not cached yet, so getUserInfo fetches and stores it, and
						// opens the chat itself once the response arrives.
						if (info == null) {
							getUserInfo(conversation.getTargetId());
						} else {
							RongIM.getInstance()
								.startPrivateChat(
										getActivity(),
										conversation.getTargetId(),
										info == null ? conversation
												.getTargetId()
												: info.getName());
						}
					}
					
				}
			}
		});
		// A static hook that lets other code request a refresh; the work is routed through the
		// handler instead of running inside onChanged.
		MessageChangedListener.changedListener = new MessageChangedListener.MessageListChangedListener() {
			
			@Override
			public void onChanged() {
				handler.sendEmptyMessage(1);
			}
		};
		mChangedListener = MessageChangedListener.changedListener;
		
		// Every row gets the same single red delete item, 90 dp wide, so the only menu index the
		// click callback receives is 0.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
						0x25)));
				deleteItem.setWidth(Utils.dip2px(getActivity(), 90));
				deleteItem.setIcon(R.drawable.ic_delete);
				menu.addMenuItem(deleteItem);
			}
		};

		lv_message.setMenuCreator(creator);
		lv_message.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				switch (index) {
				case 0:
					try {
						// Removes the conversation from the Rong IM client. The list is re-read on
						// both success and error, so the rows match what the client actually still
						// holds.
						RongIM.getInstance()
								.getRongIMClient()
								.removeConversation(
										((Conversation) beans
												.get(position))
												.getConversationType(),
										((Conversation) beans
												.get(position))
												.getTargetId(),
										new RongIMClient.ResultCallback<Boolean>() {
											@Override
											public void onSuccess(
													Boolean bool) {
												getMessages();
											}

											@Override
											public void onError(
													RongIMClient.ErrorCode errorCode) {
												getMessages();
											}
										});
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;

				default:
					break;
				}
			}
		});

		// Tapping the draggable floating view opens CustomActivity.
		frameLayout.setDragImageListener(new DragFrameLayout.DragImageClickListener() {
			
			@Override
			public void onClick() {
				intent = new Intent(getActivity(), CustomActivity.class);
				startActivity(intent);
			}
		});
	}
	
	
	/**
	 * 获取会话列表
	 */
	private void getMessages(){
		
		
		
		// Reads the client's conversation list synchronously. A null result leaves the rows and
		// the empty-state visibility unchanged.
		conversations = RongIMClient.getInstance().getConversationList();
		if (conversations != null) {
			beans.clear();
			for (Conversation conversation : conversations) {
				// A group conversation is kept only when its group info is found. Otherwise the
				// conversation is deleted from the client and both callbacks are ignored. For
				// example, with conversations for groups A and B and only A known, one row is
				// shown and B's conversation is removed.
				if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
					GroupListBean.GroupModel groupinfo = RongCloudUserInfo
							.selectGroupInfoById(conversation
									.getTargetId());
					if(groupinfo!=null){
						
						beans.add(conversation);
					}else{
						RongIM.getInstance().getRongIMClient().removeConversation(conversation.getConversationType(), conversation.getTargetId(), new RongIMClient.ResultCallback<Boolean>() {

							@Override
							public void onSuccess(Boolean arg0) {
								
							}

							@Override
							public void onError(RongIMClient.ErrorCode arg0) {
								
							}
						});
					}
				}else{
					beans.add(conversation);
				}
				

			}
			// Shows the empty-state image in place of the list when no rows remain, for example
			// after the last conversation is swiped away.
			if(beans==null||beans.size()==0){
				iv_nomessage.setVisibility(View.VISIBLE);
				lv_message.setVisibility(View.GONE);
			}else{
				iv_nomessage.setVisibility(View.GONE);
				lv_message.setVisibility(View.VISIBLE);
			}
			// The adapter is created once over beans. Later refreshes only notify it, because the
			// same list instance was refilled.
			if (adapter != null) {
				 adapter.notifyDataSetChanged();
			 } else {
				 adapter = new MessageAdapter(getActivity(),
				 beans);
				 lv_message.setAdapter(adapter);
			 }
		}
	
	}
	
	/**
	 * 初始化控件
	 */
	private void initView(){
		lv_message = (SwipeMenuListView) mRootView.findViewById(R.id.lv_message);
		mLeftOfTitle = (ImageView) mRootView.findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) mRootView.findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) mRootView.findViewById(R.id.titlelayout_right);
		iv_choose_date = (ImageView) mRootView.findViewById(R.id.iv_choose_date);
		titlelayout_left_tv = (TextView) mRootView.findViewById(R.id.titlelayout_left_tv);
		top = (LinearLayout) mRootView.findViewById(R.id.top);
		iv_nomessage = (ImageView) mRootView.findViewById(R.id.iv_nomessage);
		frameLayout = (DragFrameLayout) mRootView.findViewById(R.id.becausefloat);
		// Adapts the shared title bar to this screen: the left image is hidden, the right text is
		// removed, and the option icon and left text are shown.
		mLeftOfTitle.setVisibility(View.INVISIBLE);
		mBettwenOfTitle.setText("消息");
		mRightOfTitle.setVisibility(View.GONE);
		iv_choose_date.setVisibility(View.VISIBLE);
		titlelayout_left_tv.setVisibility(View.VISIBLE);
		iv_choose_date.setImageResource(R.drawable.selector_rightoftitle);
		iv_choose_date.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showPopWindow();
				
			}
		});
		
	}
	/**
	 * 获取群组列表
	 */
	private void getGroupList() {
		GetGroupList request = new GetGroupList(DemoApplication.getInstance());
		// The numeric user id is turned into a string by concatenating it with an empty string.
		request.user_id = UserInfoUtils.getUser_id() + "";
		request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				Gson gson = new Gson();
				groupListBean = gson.fromJson(conJsonObject.toString(),
						GroupListBean.class);
				// Replaces the static group list before getMessages runs, so each successful fetch
				// refreshes the rows after the new groups are stored.
				GroupListBean.groupList = groupListBean.getGroupList();
				getMessages();
			}

			@Override
			public void onFailure(String errString) {
			}
		});
		request.startRequestWithoutAnimation();

	}
	private void initSortPopWindow() {
		
		// The popup content is inflated and wired only once, with its clicks routed to this
		// fragment's onClick. A new screen-sized PopupWindow is still built around it on every
		// call.
		if (view_pop == null) {
			view_pop = LayoutInflater.from(getActivity()).inflate(R.layout.contact_pop, null);
			tv_private = (TextView) view_pop.findViewById(R.id.tv_private);
			tv_my_group = (TextView) view_pop.findViewById(R.id.tv_my_group);
			tv_creat_group = (TextView) view_pop.findViewById(R.id.tv_creat_group);
			pop_main = (LinearLayout) view_pop.findViewById(R.id.pop_main);
			tv_private.setOnClickListener(this);
			tv_my_group.setOnClickListener(this);
			tv_creat_group.setOnClickListener(this);
			pop_main.setOnClickListener(this);
		}
		popupWindow = new PopupWindow(view_pop,
				DemoApplication.screen_width, DemoApplication.screen_height);

		popupWindow.setBackgroundDrawable(getActivity().getResources().getDrawable(
				R.drawable.mypop_bg));
		popupWindow.update();
		popupWindow.setTouchable(true);
		// A focusable popup with a background drawable receives key events, so Back dismisses it.
		popupWindow.setFocusable(true);
		top.setFocusableInTouchMode(true);
		
	}
	private void showPopWindow(){
		initSortPopWindow();
		// Drops the menu just below the title bar, shifted 5 px to the left.
		popupWindow.showAsDropDown(top, -5, 0);
	}
	@Override
	public void onClick(View v) {
		// Each option starts its screen and then dismisses the popup built by the latest
		// showPopWindow call. A tap on pop_main only dismisses it.
		switch (v.getId()) {
		case R.id.pop_main:
			popupWindow.dismiss();
			break;
        case R.id.tv_private:
        	intent = new Intent(getActivity(), ChooseContactActivity.class);
			startActivity(intent);
			popupWindow.dismiss();
            break;
        case R.id.tv_my_group:
        	intent = new Intent(getActivity(), MyGroupListActivity.class);
			startActivity(intent);
			popupWindow.dismiss();
            break;
        case R.id.tv_creat_group:
        	intent = new Intent(getActivity(), ChooseGroupContactActivity.class);
			startActivity(intent);
			popupWindow.dismiss();
            break;
		default:
			break;
		}
		
		
	}

	/**
	 * 转义SQL字符串中的单引号
	 */
	private static String escapeSql(String value) {
		// Doubles each single quote so the value can sit inside the quoted SQL literals built in
		// getUserInfo. For example, O'Neil becomes O''Neil; null is returned as null.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Fetches one member's profile, stores it as a TB__CONTACT row, then opens the private chat
	 * under the chosen display name.
	 */
	private void getUserInfo(final String member_id) {
		UserInfoRequest request = new UserInfoRequest(getActivity());
		request.member_id = member_id;
		request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
			
			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				
				try {
					Log.e("ssss", conJsonObject.toString());
					String INSERT_DATA;
					String name = "";
					// 存本地数据库
					if(UserInfoUtils.getSeller_id()!=49){
						if(conJsonObject.getString("id").equals("156")){
							INSERT_DATA = "insert into TB__CONTACT (Id,USERNAME,Phone,Email,Head) values('"
								+ escapeSql(conJsonObject.getString("id")) + "','星河云工程师','"
								+ escapeSql(conJsonObject.getString("phone"))
								+ "','" + escapeSql(conJsonObject.getString("email"))
								+ "','" + escapeSql(conJsonObject.getString("head")) + "')";
							SqliteUtil.inseat(INSERT_DATA);
							name = "星河云工程师";
						}else if(conJsonObject.getString("id").equals("984")){
							INSERT_DATA = "insert into TB__CONTACT (Id,USERNAME,Phone,Email,Head) values('"
								+ escapeSql(conJsonObject.getString("id")) + "','星河云总顾问','"
								+ escapeSql(conJsonObject.getString("phone"))
								+ "','" + escapeSql(conJsonObject.getString("email"))
								+ "','" + escapeSql(conJsonObject.getString("head")) + "')";
							SqliteUtil.inseat(INSERT_DATA);
							name = "星河云总顾问";
						}else if(conJsonObject.getString("id").equals("1076")){
							INSERT_DATA = "insert into TB__CONTACT (Id,USERNAME,Phone,Email,Head) values('"
								+ escapeSql(conJsonObject.getString("id")) + "','苹果技术支持','"
								+ escapeSql(conJsonObject.getString("phone"))
								+ "','" + escapeSql(conJsonObject.getString("email"))
								+ "','" + escapeSql(conJsonObject.getString("head")) + "')";
							SqliteUtil.inseat(INSERT_DATA);
							name = "苹果技术支持";
						}else if(conJsonObject.getString("id").equals("845")){
							INSERT_DATA = "insert into TB__CONTACT (Id,USERNAME,Phone,Email,Head) values('"
								+ escapeSql(conJsonObject.getString("id")) + "','安卓技术支持','"
								+ escapeSql(conJsonObject.getString("phone"))
								+ "','" + escapeSql(conJsonObject.getString("email"))
								+ "','" + escapeSql(conJsonObject.getString("head")) + "')";
							SqliteUtil.inseat(INSERT_DATA);
							name = "安卓技术支持";
						}
					}else{
						 INSERT_DATA = "insert into TB__CONTACT (Id,USERNAME,Phone,Email,Head) values('"
								+ escapeSql(conJsonObject.getString("id")) + "','"
								+ escapeSql(conJsonObject.getString("username")) + "','"
								+ escapeSql(conJsonObject.getString("phone"))
								+ "','" + escapeSql(conJsonObject.getString("email"))
								+ "','" + escapeSql(conJsonObject.getString("head")) + "')";
						SqliteUtil.inseat(INSERT_DATA);
						name = conJsonObject.getString("username");
					}
					
					
					
					RongIM.getInstance().startPrivateChat(getActivity(),
							member_id, name);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void onFailure(String errString) {
				
			}
		});
		request.startRequestWithoutAnimation();
	}
}
