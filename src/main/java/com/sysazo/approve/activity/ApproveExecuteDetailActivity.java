/*
 * Detail screen where the current user acts on an approval. Loading the detail and toggling
 * attention follow the same request-and-handler flow as the plain detail screen, but the header's
 * right label is always cleared. Agree sends status "6" directly. The popup's reject and roll-back
 * buttons send "7" and "4". Transfer opens ApproveContanctActivity for result code 101 and, on
 * return, sends "5" with the chosen uid. Every action goes through setApproved, which sends the
 * typed remark along with the status and closes the screen on success. The popup is shown from the
 * more button and is dismissed when the remark gets focus, when another view is clicked, and in
 * onStop.
 */
package com.sysazo.approve.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.sysazo.approve.BaseActivity;
import com.sysazo.approve.adapter.ApproveDetailHeaderAdapter;
import com.sysazo.approve.adapter.ApproveDetailInfoAdapter;
import com.sysazo.approve.bean.ApproveDetailBean;
import com.sysazo.approve.request.ApproveAttentionRequest;
import com.sysazo.approve.request.ApproveDetailRequest;
import com.sysazo.approve.request.ApproveHandleRequest;
import com.sysazo.approve.request.BaseRequest;
import com.sysazo.approve.util.Loger;
import com.sysazo.approve.view.NoScrollListView;
import com.sysazo.tourstore2.R;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 服务端审批 
* @ClassName: ApproveExecuteDetailActivity 
 */
public class ApproveExecuteDetailActivity extends BaseActivity implements View.OnClickListener{
	NoScrollListView headerListView;
	NoScrollListView infoListView;
	EditText markTview;
	Button agreeBtn;
	Button tranBtn;
	Button moreBtn;
	/**
	 * Filled from intent extras in onCreate; the value is null if the extra is missing.
	 */
	public String approveId = "";
	public String createUid = "";
	/**
	 * 1 means attention is on; it decides the sign rightClick sends.
	 */
	public int isAttention = 0;
	
	private ApproveDetailHeaderAdapter headerAdapter = null;
	private ApproveDetailInfoAdapter  infoAdapter = null;	
	/**
	 * The popup and its two buttons are built once in initUI, and both buttons use this activity's
	 * onClick.
	 */
	private PopupWindow popupWindow = null;
	private View popView = null;
	private Button reBackBtn = null;
	private Button refuseBtn = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.approve_main_detail_activity);
		// Right label starts empty, and the handler keeps it empty.
		init("返回", "审批详情", "");
		approveId = getIntent().getStringExtra("approveId");
		createUid = getIntent().getStringExtra("createUid");
		initUI();
		startRequest();
	}

	@Override
	protected void initUI() {
		super.initUI();
		headerListView = (NoScrollListView) findViewById(R.id.header_listview);
		infoListView = (NoScrollListView) findViewById(R.id.info_listview);
		markTview = (EditText) findViewById(R.id.mark_tview);
		agreeBtn = (Button) findViewById(R.id.agree_btn);
		tranBtn = (Button) findViewById(R.id.tran_btn);
		moreBtn = (Button) findViewById(R.id.more_btn);
		agreeBtn.setOnClickListener(this);
		tranBtn.setOnClickListener(this);
		moreBtn.setOnClickListener(this);
		popView = LinearLayout.inflate(this, R.layout.approve_layout_button, null);
		reBackBtn = (Button) popView.findViewById(R.id.reback_btn);
		refuseBtn = (Button) popView.findViewById(R.id.refuse_btn);
		reBackBtn.setOnClickListener(this);
		refuseBtn.setOnClickListener(this);
		popupWindow = new PopupWindow(popView);
		// 150 dp converted to pixels; for example, density 2.0 gives a 300 by 300 px popup.
		popupWindow.setHeight((int)(150*getResources().getDisplayMetrics().density));
		popupWindow.setWidth((int)(150*getResources().getDisplayMetrics().density));
		// Gaining focus on the remark field closes the popup so the input is not covered.
		markTview.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					if(popupWindow !=null && popupWindow.isShowing()){
						popupWindow.dismiss();
					}
				}
			}
		});
		// A click on the remark falls to onClick's default case, which also closes the popup.
		markTview.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		
	}

	@Override
	protected void rightClick(View v) {
		super.rightClick(v);
		ApproveAttentionRequest request = new ApproveAttentionRequest(this);
		request.approveId = approveId;
		request.corpNo = cache.getCourID();
		request.userId = cache.getUID();
		// "0" when attention is currently 1, otherwise "1".
		request.sign = isAttention == 1 ?"0":"1";
		request.setHttpCmdBack(new BaseRequest.HttpCmdBack() {
			
			@Override
			public void onSuccess(Header[] headers, JSONObject conJsonObject) {
				// Reads isAttention before it is flipped, so the message matches the action sent.
				Toast.makeText(ApproveExecuteDetailActivity.this, isAttention == 1 ? "取消关注成功!":"关注成功!", Toast.LENGTH_LONG).show();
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
				Toast.makeText(ApproveExecuteDetailActivity.this, errorMsg, Toast.LENGTH_LONG).show();
			}
		});
		request.startRequest();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the transfer request (101) with result code 1 continues; the picked user's "uid"
		// extra becomes approveUserId.
		if(requestCode == 101 && resultCode == 1) {
			String approveExcUid = data.getStringExtra("uid");
			// The remark is read from markTview at this moment, not when transfer was pressed.
			setApproved(approveId, approveExcUid, "5");
		}
	}
	
	private void startRequest() {
		ApproveDetailRequest request = new ApproveDetailRequest(this);
		request.approveId = approveId;
		request.createApproveUid = createUid;
		request.userId = cache.getUID();
		request.setHttpCmdBack(new BaseRequest.HttpCmdBack() {
			
			@Override
			public void onSuccess(Header[] headers, JSONObject conJsonObject) {
				String json = conJsonObject.toString();
				ApproveDetailBean bean = gson.fromJson(json, ApproveDetailBean.class);
				// A null bean or approveDescrView leaves the lists empty and isAttention
				// unchanged.
				if(bean !=null && bean.approveDescrView !=null) {
					Message message = new Message();
					// Delivered to the handler, which stores it in isAttention.
					message.what = bean.approveDescrView.isAttention;
					handler.sendMessage(message);
					headerAdapter = new ApproveDetailHeaderAdapter(ApproveExecuteDetailActivity.this, bean.approveDescrView);
					infoAdapter = new ApproveDetailInfoAdapter(ApproveExecuteDetailActivity.this, bean.approveExecuteView);
					headerListView.setAdapter(headerAdapter);
					infoListView.setAdapter(infoAdapter);
				}
			}
			
			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				
			}
			
			@Override
			public void onFailure(Header[] headers, String errorMsg) {
				Toast.makeText(ApproveExecuteDetailActivity.this, errorMsg, Toast.LENGTH_LONG).show();
			}
		});
		request.startRequest();
	}
	
    /**
     * Sends the action with approveIds always empty, the current remark text and the current user;
     * on success it shows a toast and finishes, and on failure it shows the server's error and
     * stays.
     */
    private void setApproved(String approveId,String approveUserId,String statusId) {
    	ApproveHandleRequest request = new ApproveHandleRequest(this);
    	request.approveId = approveId;
    	// Sent as an empty string for this single-approval action.
    	request.approveIds = "";
    	request.approveUserId = approveUserId;
    	request.content = markTview.getText().toString();
    	request.statusId = statusId;
    	request.userId = cache.getUID();
    	request.setHttpCmdBack(new BaseRequest.HttpCmdBack() {
			
			@Override
			public void onSuccess(Header[] headers, JSONObject conJsonObject) {
				Toast.makeText(ApproveExecuteDetailActivity.this, "审批操作成功", Toast.LENGTH_LONG).show();
				// Finishing returns to the previous screen.
				finish();
			}
			
			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				
			}
			
			@Override
			public void onFailure(Header[] headers, String errorMsg) {
				Toast.makeText(ApproveExecuteDetailActivity.this, errorMsg, Toast.LENGTH_LONG).show();
			}
		});
    	request.startRequest();
    }
	
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			
			isAttention = msg.what;
			// The right label is cleared on every message, so this screen shows no attention text
			// even though isAttention is updated.
			setHeader("返回", "审批详情", "");
			Loger.e("handleMessage", "handleMessage" + msg.what);
		}
	};

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.more_btn: //更多
			if(popupWindow.isShowing()) {
				popupWindow.dismiss();
			}else {
				// The offsets are in pixels: 500 px right of moreBtn's left edge, directly below
				// it.
				popupWindow.showAsDropDown(moreBtn, 500, 0);
			}
			break;
		case R.id.refuse_btn: //驳回
			// Reject and roll back send no approveUserId and close the popup after the request
			// starts.
			setApproved(approveId,"","7");
			popupWindow.dismiss();
			break;
		case R.id.reback_btn: //回退
			setApproved(approveId,"","4");
			popupWindow.dismiss();
			break;
		case R.id.tran_btn:  //转交
			Intent intent = new Intent();
			intent.setClass(this, ApproveContanctActivity.class);
			// The result comes back through onActivityResult with request code 101.
			startActivityForResult(intent, 101);
			break;
		case R.id.agree_btn://同意
			// Agree does not close the popup, because the popup cannot be open when agree is
			// clicked.
			setApproved(approveId,"","6");
			break;
		default:
			// Any other clicked view, including the remark field, closes an open popup.
			if(popupWindow !=null && popupWindow.isShowing()){
				popupWindow.dismiss();
			}
			break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Dismissed on stop so the popup does not stay attached once the screen is no longer
		// visible.
		if(popupWindow !=null && popupWindow.isShowing()){
			popupWindow.dismiss();
		}
	}

}
