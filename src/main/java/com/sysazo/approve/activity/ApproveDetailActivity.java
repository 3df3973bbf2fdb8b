/*
 * Shows one approval's details and lets the user turn "attention" on or off for it. onCreate reads
 * approveId and createUid from the launching intent, finds the two lists, then sends the detail
 * request. A successful response is parsed with gson: its attention flag goes to the handler and
 * the two adapters fill the lists. rightClick sends the opposite attention state, then on success
 * flips isAttention and posts the new value through the same handler. The handler stores the value
 * and sets the header's right label.
 */
package com.sysazo.approve.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.sysazo.approve.BaseActivity;
import com.sysazo.approve.adapter.ApproveDetailHeaderAdapter;
import com.sysazo.approve.adapter.ApproveDetailInfoAdapter;
import com.sysazo.approve.bean.ApproveDetailBean;
import com.sysazo.approve.request.ApproveAttentionRequest;
import com.sysazo.approve.request.ApproveDetailRequest;
import com.sysazo.approve.request.BaseRequest;
import com.sysazo.approve.util.Loger;
import com.sysazo.approve.view.NoScrollListView;
import com.sysazo.tourstore2.R;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 审批详情 
* @ClassName: ApproveDetailActivity 
 */
public class ApproveDetailActivity extends BaseActivity {
	NoScrollListView headerListView;
	NoScrollListView infoListView;
	/**
	 * 1 means attention is on, judging by the labels; any other value is treated as off. It
	 * chooses both the sign that is sent and the header label.
	 */
	public int isAttention = 0;
	
	/**
	 * Replaced in onCreate by the intent extra, which is null when the extra is absent.
	 */
	public String approveId = "";
	public String createUid = "";
	
	private ApproveDetailHeaderAdapter headerAdapter = null;
	private ApproveDetailInfoAdapter  infoAdapter = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.approve_detail_activity);
		// The right label stays empty until the detail response supplies the attention state.
		init("返回", "审批详情", "");
		approveId = getIntent().getStringExtra("approveId");
		createUid = getIntent().getStringExtra("createUid");
		initUI();
		// Must follow initUI, because the success callback sets adapters on the lists found there.
		startRequest();
	}

	@Override
	protected void rightClick(View v) {
		super.rightClick(v);
		ApproveAttentionRequest request = new ApproveAttentionRequest(this);
		request.approveId = approveId;
		request.corpNo = cache.getCourID();
		request.userId = cache.getUID();
		// Sends the opposite of the current state: "0" when isAttention is 1, otherwise "1".
		request.sign = isAttention == 1 ?"0":"1";
		request.setHttpCmdBack(new BaseRequest.HttpCmdBack() {
			
			@Override
			public void onSuccess(Header[] headers, JSONObject conJsonObject) {
				// Reads isAttention before the flip below, so the toast names the action just
				// completed.
				Toast.makeText(ApproveDetailActivity.this, isAttention == 1 ? "取消关注成功!":"关注成功!", Toast.LENGTH_LONG).show();
				// Also computed from the old value; for example, 1 (just unfollowed) gives "关注".
				init("返回", "审批详情", isAttention ==1 ?"关注":"取消关注");
				// Flips the state, then posts it so the handler calls setHeader with the label for
				// the new value.
				isAttention = isAttention == 1?0:1;
				Message message = new Message();
				message.what = isAttention;
				handler.sendMessage(message);
			}
			
			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				
			}
			
			@Override
			public void onFailure(Header[] headers, String errorMsg) {
				Toast.makeText(ApproveDetailActivity.this, errorMsg, Toast.LENGTH_LONG).show();
			}
		});
		request.startRequest();
	}


	@Override
	protected void initUI() {
		super.initUI();
		headerListView = (NoScrollListView) findViewById(R.id.header_listview);
		infoListView = (NoScrollListView) findViewById(R.id.info_listview);
		
	}

	@Override
	protected void initData() {
		super.initData();

	}
	
	
	private void startRequest() {
		ApproveDetailRequest request = new ApproveDetailRequest(this);
		request.approveId = approveId;
		request.createApproveUid = createUid;
		request.userId = cache.getUID();
		request.setHttpCmdBack(new BaseRequest.HttpCmdBack() {
			
			@Override
			public void onSuccess(Header[] headers, JSONObject conJsonObject) {
				// The JSON object is turned back into a string so gson can bind it to
				// ApproveDetailBean.
				String json = conJsonObject.toString();
				ApproveDetailBean bean = gson.fromJson(json, ApproveDetailBean.class);
				// If the bean or its approveDescrView is null, nothing is shown and isAttention
				// keeps its previous value.
				if(bean !=null && bean.approveDescrView !=null) {
					Message message = new Message();
					// The server's flag travels as message.what; only 1 gives "取消关注", and every
					// other value gives "关注".
					message.what = bean.approveDescrView.isAttention;
					handler.sendMessage(message);
					init("返回", "审批详情", bean.approveDescrView.isAttention ==1 ?"取消关注":"关注");
					headerAdapter = new ApproveDetailHeaderAdapter(ApproveDetailActivity.this, bean.approveDescrView);
					infoAdapter = new ApproveDetailInfoAdapter(ApproveDetailActivity.this, bean.approveExecuteView);
					headerListView.setAdapter(headerAdapter);
					infoListView.setAdapter(infoAdapter);
				}
			}
			
			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				
			}
			
			@Override
			public void onFailure(Header[] headers, String errorMsg) {
				Toast.makeText(ApproveDetailActivity.this, errorMsg, Toast.LENGTH_LONG).show();
			}
		});
		request.startRequest();
	}
	
	/**
	 * Made during construction on the main thread, so messages run there and can touch views.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			
			isAttention = msg.what;
			setHeader("返回", "审批详情", msg.what == 1 ? "取消关注":"关注");
			Loger.e("handleMessage", "handleMessage" + msg.what);
		}
	};
	
	private View.OnClickListener btnClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			
			default:
				break;
			}
		}
		
	};

	
}
