/*
 * Shows two paged message lists, received (type "1") and sent (type "2"), in one pull-to-refresh
 * XListView, with two tab labels to switch between them. mSelectType is the shared state: refresh,
 * load-more, restart and item clicks all act on the list it names. Each list is fetched on the
 * first selection of its tab through downLoadData, whose callback appends results, stores the
 * hasMore flag and resets the adapter. Later pages pass the last item's recordId as a cursor,
 * while refresh and restart clear the current list and send an empty recordId. Tapping an item
 * marks it read and opens a detail screen.
 */
package com.sysazo.tourstoreschedule.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.sysazo.tourstore2.R;
import com.sysazo.tourstoreschedule.SharedPreferences.AppSharedPreferences;
import com.sysazo.tourstoreschedule.adapter.ReceiveMessageAdapter;
import com.sysazo.tourstoreschedule.adapter.SendMessageAdapter;
import com.sysazo.tourstoreschedule.model.MessageModel;
import com.sysazo.tourstoreschedule.request.AllmessageListRequest;
import com.sysazo.tourstoreschedule.request.BaseRequest;
import com.sysazo.tourstoreschedule.request.ReadMessageRequest;
import com.sysazo.tourstoreschedule.util.Loger;
import com.sysazo.tourstoreschedule.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @功能描述:消息界面
 */
public class ScheduleMessengerActivity extends Activity implements XListView.IXListViewListener {

	private final static String LOGER_TAG = "ScheduleMessengerActivity";

	private TextView backTbx = null;

	private TextView receiveMsgTbx = null;

	private TextView sendMsgTbx = null;

	private XListView mListView = null;

	/**
	 * These lists are wrapped by new adapters after each download, so appended pages show up once
	 * getListViewComponenets runs.
	 */
	private ArrayList<MessageModel.schedulesModel> mReceiveMessageArrayList = null;

	private ArrayList<MessageModel.schedulesModel> mSendMessageArrayList = null;

	/**
	 * Copied from the last successful response for each list; gates onLoadMore and the pull-load
	 * switch when a tab is clicked.
	 */
	private boolean mReceiveHasMore; // 是否有更多

	private boolean mSendHasMore; // 是否有更多

	/**
	 * Every branch compares this with "1" only, so any other value is handled as the sent list.
	 */
	private String mSelectType = "1"; // 默认查询 1为收 2为发

	/**
	 * Set true as soon as the first download starts, not when it completes; a second click before
	 * the response takes the cached branch on a possibly empty list.
	 */
	private boolean mIsDownLoad1; // 跳过接受消息的下载

	private boolean mIsDownLoad2; // 跳过发送消息的下载

	// 识别码
	private String mUid, mCourtId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedule_messenger);
		// Must run before getSelectType, because changeTitleColor writes to the tab TextViews that
		// initView looks up.
		initView();
		mUid = AppSharedPreferences.getUid(this);
		mCourtId = AppSharedPreferences.getCourtId(this);
		mReceiveMessageArrayList = new ArrayList<MessageModel.schedulesModel>();
		mSendMessageArrayList = new ArrayList<MessageModel.schedulesModel>();
		// A missing or non-numeric extra makes Integer.valueOf throw NumberFormatException; values
		// other than 1 or 2 select no tab and download nothing.
		String mType = getIntent().getStringExtra("type");
		getSelectType(mType);
	}

	private void getSelectType(String string) {
		switch(Integer.valueOf(string)) {
		case 1: // 接受消息
			changeTitleColor("1");
			break;
		case 2: // 发送消息
			changeTitleColor("2");
			break;
		}
	}

	/**
	 * 变换标题的背景颜色
	 * @param type
	 */
	private void changeTitleColor(String type) {
		// Highlights the chosen tab, then either starts its first download or shows the already
		// loaded list.
		if (type.equals("1")) {
			mSelectType = "1";
			receiveMsgTbx.setTextColor(Color.parseColor("#E95903"));
			sendMsgTbx.setTextColor(Color.parseColor("#BCBCBC"));
			if (!mIsDownLoad1) {
				downLoadData(mUid, mCourtId, mSelectType, "");
				mIsDownLoad1 = true;
			} else {
				// 判断有无数据
				if (mReceiveMessageArrayList.size() == 0) {
					Toast.makeText(getApplicationContext(), "暂时没有数据", Toast.LENGTH_SHORT).show();
				}
				// 已下载完成，设置项目
				getListViewComponenets(mSelectType);
			}
		} else {
			mSelectType = "2";
			receiveMsgTbx.setTextColor(Color.parseColor("#BCBCBC"));
			sendMsgTbx.setTextColor(Color.parseColor("#E95903"));
			if (!mIsDownLoad2) {
				downLoadData(mUid, mCourtId, mSelectType, "");
				mIsDownLoad2 = true;
			} else {
				// 判断有无数据
				if (mSendMessageArrayList.size() == 0) {
					Toast.makeText(getApplicationContext(), "暂时没有数据", Toast.LENGTH_SHORT).show();
				}
				// 已下载完成，设置项目
				getListViewComponenets(mSelectType);
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Loger.d(LOGER_TAG, "返回调用刷新事件");
		// Runs when returning from a detail screen: only the current tab's list is cleared and
		// reloaded; the other keeps its old data.
		if (mSelectType.equals("1")) {
			mReceiveMessageArrayList.clear();
		} else {
			mSendMessageArrayList.clear();
		}
		downLoadData(mUid, mCourtId, mSelectType, "");
	}

	private void initView() {
		findViewById(R.id.save_btn).setVisibility(View.GONE);
		((TextView) findViewById(R.id.nav_title)).setText("消息");
		mListView = (XListView) findViewById(R.id.schedule_messenger_listView);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		// Month-day hour:minute label shown as the last refresh time.
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
		mListView.setRefreshTime(mSimpleDateFormat.format(new Date()));
		mListView.setXListViewListener(this);
		backTbx = (TextView) findViewById(R.id.cancel_btn); // 返回
		receiveMsgTbx = (TextView) findViewById(R.id.receiver_messengertbx); // 接收消息
		sendMsgTbx = (TextView) findViewById(R.id.send_messengertbx); // 发送消息

		backTbx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		receiveMsgTbx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Loger.d(LOGER_TAG, "点击了接收消息");
				changeTitleColor("1");
				// Uses the tab's stored hasMore; if changeTitleColor started a download, its
				// callback sets pull-load again when it returns.
				if (!mReceiveHasMore) {
					mListView.setPullLoadEnable(false);
				} else {
					mListView.setPullLoadEnable(true);
				}
			}
		});

		sendMsgTbx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Loger.d(LOGER_TAG, "点击了发出消息");
				changeTitleColor("2");
				if (!mSendHasMore) {
					mListView.setPullLoadEnable(false);
				} else {
					mListView.setPullLoadEnable(true);
				}
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mSelectType.equals("1")) {
					// Received item: marked read, then its fields are copied one by one into the
					// extras for the receive detail screen.
					MessageModel.schedulesModel _model = (MessageModel.schedulesModel) mListView.getItemAtPosition(position);
					makeReaded(_model.id);
					Intent intent = new Intent();
					intent.setClass(ScheduleMessengerActivity.this, ScheduleMessengerReceiveActivity.class);
					Bundle _bundle = new Bundle();
					_bundle.putString("title", _model.title);
					_bundle.putString("position", _model.site);
					_bundle.putString("content", _model.context);
					_bundle.putString("from", _model.uname);
					_bundle.putString("startTime", _model.startTime);
					_bundle.putString("endTime", _model.endTime);
					_bundle.putString("status", _model.status);
					_bundle.putString("alertTime", _model.remindTime);
					_bundle.putString("editStatus", _model.editStatus);
					_bundle.putString("repeatCycle", _model.repeatCycle);
					_bundle.putString("id", _model.id);
					intent.putExtras(_bundle);
					// Status "5" shows a deleted notice instead of opening the screen, although
					// makeReaded has already been called.
					if (_model.status.equals("5")) {
						Toast.makeText(view.getContext(), "您查看的信息已删除", Toast.LENGTH_LONG).show();
					} else {
						startActivity(intent);
					}
				} else {
					// Sent item: only the id and the two status fields are passed to the send
					// detail screen.
					MessageModel.schedulesModel _model = (MessageModel.schedulesModel) mListView.getItemAtPosition(position);
					makeReaded(_model.id);
					Intent intent = new Intent();
					intent.setClass(ScheduleMessengerActivity.this, ScheduleMessengerSendActivity.class);
					intent.putExtra("ItemID", _model.id);
					intent.putExtra("EditStatus", _model.editStatus);
					intent.putExtra("delStatus", _model.delStatus);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * 标记为已读
	 * @param _id
	 */
	private void makeReaded(String _id) {
		// The result is only logged, so a failed mark-as-read does not change the list or block
		// navigation.
		ReadMessageRequest _mRequest = new ReadMessageRequest(this);
		_mRequest.uid = mUid;
		_mRequest.courtId = mCourtId;
		_mRequest.id = _id;
		_mRequest.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				Loger.d(LOGER_TAG, "标记成功");
			}

			@Override
			public void onFailure(Header[] headers, byte[] responseBody, Throwable error) {
				// The error body is parsed as JSON only for logging; a non-JSON body just prints
				// the JSONException.
				if (responseBody == null) {
					Loger.e(LOGER_TAG, "responseBody is null");
				} else {
					String result = new String(responseBody);
					try {
						JSONObject jsonObject = new JSONObject(result);
						Loger.e(LOGER_TAG, jsonObject.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
		_mRequest.startRequestWithoutAnimation();
	}

	// 生成ListView
	private void getListViewComponenets(String type) {
		// A new adapter is built over the shared list on every call, so it always reflects the
		// list's current contents.
		if (type.equals("1")) { // 加载接收消息列表
			mListView.setAdapter(new ReceiveMessageAdapter(this, mReceiveMessageArrayList));
		} else {
			mListView.setAdapter(new SendMessageAdapter(this, mSendMessageArrayList));
		}
	}

	/**
	 * 下载最近的的请求，进行解析
	 */
	private void downLoadData(String uid, String courtId, final String type, String recordId) {
		Loger.d(LOGER_TAG, "开始下载数据");
		// type is final because the callback captures it; a response that arrives after a tab
		// switch is still appended to its own list, but getListViewComponenets(type) then shows
		// that list.
		AllmessageListRequest _mRequest = new AllmessageListRequest(this);
		_mRequest.uid = uid;
		_mRequest.courtId = courtId;
		_mRequest.type = type;
		// An empty recordId requests the first page; onLoadMore passes the last loaded item's
		// recordId to get the following page.
		_mRequest.recordId = recordId;

		_mRequest.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				Loger.d(LOGER_TAG, "加载成功");
				MessageModel _model = MessageModel.getMessageModelsFormJSONObject(conJsonObject);
				// Only result 1 is treated as valid; any other value is logged and the lists stay
				// unchanged.
				if (_model.result == 1) { // 正常数据
					if (type.equals("1")) { // 接收消息列表
						mReceiveMessageArrayList.addAll(_model.schedules);
						mReceiveHasMore = _model.hasMore;
						// 判断有无数据
						if (_model.schedules.size() == 0) {
							Toast.makeText(getApplicationContext(), "暂时没有数据", Toast.LENGTH_SHORT).show();
						}
						// Pull-to-load stays enabled only while the server reports more records.
						mListView.setPullLoadEnable(mReceiveHasMore);
					} else {
						mSendMessageArrayList.addAll(_model.schedules);
						mSendHasMore = _model.hasMore;
						// 判断有无数据
						if (_model.schedules.size() == 0) {
							Toast.makeText(getApplicationContext(), "暂时没有数据", Toast.LENGTH_SHORT).show();
						}
						mListView.setPullLoadEnable(mSendHasMore);
					}
					getListViewComponenets(type);
				} else { // 数据错误
					Loger.d(LOGER_TAG, "数据错误");
				}
			}

			@Override
			public void onFailure(Header[] headers, byte[] responseBody, Throwable error) {
				if (responseBody == null) {
					Loger.e(LOGER_TAG, "responseBody is null");
				} else {
					String result = new String(responseBody);
					try {
						JSONObject jsonObject = new JSONObject(result);
						Loger.e(LOGER_TAG, jsonObject.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Any failure turns off pull-to-load for the list now shown, whichever request
				// failed.
				mListView.setPullLoadEnable(false);
			}
		});
		_mRequest.startRequest();
	}

	/**
	 * 下拉刷新方法
	 * @see com.sysazo.tourstoreschedule.view.XListView.IXListViewListener#onRefresh()
	 */
	@Override
	public void onRefresh() {
		Loger.d(LOGER_TAG, "执行了下拉刷新");
		if (mSelectType.equals("1")) {
			// The current list is emptied before the request so the first page is not appended to
			// stale items.
			mReceiveMessageArrayList.clear();
		} else {
			mSendMessageArrayList.clear();
		}
		downLoadData(mUid, mCourtId, mSelectType, "");
		// The indicators stop right after the request is sent, not when its response arrives.
		onLoad();
	}

	/**
	 * 上拉加载更多方法
	 * @see com.sysazo.tourstoreschedule.view.XListView.IXListViewListener#onLoadMore()
	 */
	@SuppressLint("ShowToast")
	@Override
	public void onLoadMore() {
		Loger.d(LOGER_TAG, "执行了上拉加载更多");
		if (mSelectType.equals("1")) {
			// For example, with 20 items loaded and hasMore true, the recordId at index 19 is
			// sent; an empty list or hasMore false only shows the toast.
			if (!mReceiveHasMore || (mReceiveMessageArrayList.size() <= 0)) {
				// 提示没有更多数据
				Toast.makeText(getApplicationContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
			} else {
				downLoadData(mUid, mCourtId, mSelectType,
						mReceiveMessageArrayList.get(mReceiveMessageArrayList.size() - 1).recordId);// 加载更多
			}
		} else {
			if (!mSendHasMore || (mSendMessageArrayList.size() <= 0)) {
				// 提示没有更多数据
				Toast.makeText(getApplicationContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
			} else {
				downLoadData(mUid, mCourtId, mSelectType,
						mSendMessageArrayList.get(mSendMessageArrayList.size() - 1).recordId);// 加载更多
			}
		}
		onLoad();
	}

	/**
	 * Ends both the refresh and the load-more indicators and stamps the current time as the last
	 * refresh.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
		mListView.setRefreshTime(mSimpleDateFormat.format(new Date()));
	}
}
