/*
 * Shows one approval's details and offers edit or delete through the header's right button.
 * onCreate reads the approval and creator ids from the intent and starts the detail request. The
 * response fills two non-scrolling lists and may relabel the right button from the approval's
 * status. rightClick then picks its action from that label. Edit opens a stored local record if
 * one matches and otherwise rebuilds an ApproveBean from the header. Delete confirms, calls the
 * delete request and flags the approval list for refresh.
 */
package com.sysazo.approve.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sysazo.approve.BaseActivity;
import com.sysazo.approve.adapter.ApproveDetailHeaderAdapter;
import com.sysazo.approve.adapter.ApproveDetailInfoAdapter;
import com.sysazo.approve.bean.ApproveAttachFileBean;
import com.sysazo.approve.bean.ApproveBean;
import com.sysazo.approve.bean.ApproveDetailBean;
import com.sysazo.approve.request.ApproveDeleteRequest;
import com.sysazo.approve.request.ApproveDetailRequest;
import com.sysazo.approve.request.BaseRequest;
import com.sysazo.approve.util.Loger;
import com.sysazo.approve.view.NoScrollListView;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Approve;
import de.greenrobot.daoexample.tb_ApproveDao;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONObject;

public class ApproveMainDetailActivity extends BaseActivity {

	NoScrollListView headerListView;
	NoScrollListView infoListView;
	public String approveId="";
	public String createUid="";

	private ApproveDetailHeaderAdapter headerAdapter = null;
	private ApproveDetailInfoAdapter infoAdapter = null;
	private ApproveDetailBean bean = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.approve_detail_activity);
		headerListView = (NoScrollListView) findViewById(R.id.header_listview);
		infoListView = (NoScrollListView) findViewById(R.id.info_listview);
		approveId = getIntent().getStringExtra("approveId");
		createUid = getIntent().getStringExtra("createUid");

		boolean editAble = getIntent().getBooleanExtra("editAble", false);
		// The "编辑" label depends only on the caller's editAble extra until the response arrives
		// and may replace it.
		init("返回", "审批详情", editAble?"编辑":"");
		startRequest();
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
				String json = conJsonObject.toString();
				bean = gson.fromJson(json, ApproveDetailBean.class); 
				if (bean != null) {
					headerAdapter = new ApproveDetailHeaderAdapter(ApproveMainDetailActivity.this, bean.approveDescrView);
					infoAdapter = new ApproveDetailInfoAdapter(ApproveMainDetailActivity.this, bean.approveExecuteView);
					headerListView.setAdapter(headerAdapter);
					infoListView.setAdapter(infoAdapter);
					// Status "4" keeps the label from onCreate. Any other status replaces it: "3"
					// gives "删除" and, for example, "1" gives an empty label, which matches neither
					// branch in rightClick.
					if (bean!=null && bean.approveDescrView!=null && !bean.approveDescrView.statusId.equals("4")) {
						init("返回", "审批详情", bean.approveDescrView.statusId.equals("3")?"删除":"");
					}
				}
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {}

			@Override
			public void onFailure(Header[] headers, String errorMsg) {
				Toast.makeText(ApproveMainDetailActivity.this, errorMsg, Toast.LENGTH_LONG).show();
			}
		});
		request.startRequest();
	}

	@Override
	protected void rightClick(View v) {
		super.rightClick(v);
		TextView tview = headRighTview;
		// The action is chosen by comparing the visible label text, so the labels set in onCreate
		// and onSuccess must match these strings exactly.
		if ("编辑".equals(tview.getText())) {
			// The header adapter's first item holds the approval header; it is null until the
			// detail request has succeeded.
			ApproveDetailBean.ApproveDetailHeader detailHeader = headerAdapter != null
					? (ApproveDetailBean.ApproveDetailHeader) headerAdapter.getItem(0) : null;
			if (headerAdapter != null && detailHeader != null) {
				//跳转到编辑界面并刷新
				finish();
				ApproveBean bean;
				tb_ApproveDao approveDao = DemoApplication.getInstance().daoSession.getTb_ApproveDao();
				// Looks for a locally stored record with this approval id that belongs to the
				// current seller and user; the ids are compared as strings.
				List<tb_Approve> approves = approveDao.queryBuilder()
						.where(tb_ApproveDao.Properties.Id.eq(detailHeader.approveId),
								tb_ApproveDao.Properties.Seller_id.eq(UserInfoUtils
										.getSeller_id() + ""),
								tb_ApproveDao.Properties.User_id.eq(UserInfoUtils
										.getUser_id() + "")).list();
				if (approves != null && approves.size() > 0) {
					Intent intent = new Intent(ApproveMainDetailActivity.this, ApproveDeftAddActivity.class);
					intent.putExtra("isMain", true);
					intent.putExtra("uid", UserInfoUtils.getUser_id()+"");
					intent.putExtra("courtid", UserInfoUtils.getSeller_id()+"");
					intent.putExtra("name", UserInfoUtils.getUser_name());
					// The stored record is passed whole, together with its type_position and the
					// server's current status.
					intent.putExtra("approve", approves.get(0));
					intent.putExtra("type_position", approves.get(0).getType_position());
					intent.putExtra("statusId", detailHeader.statusId);
					startActivity(intent);
				}else{
					// Without a local record, the edit screen gets an ApproveBean rebuilt from the
					// server header, with numeric ids turned into strings and the inform users
					// carried over.
					Intent intent = new Intent();
					bean = new ApproveBean();
					bean.id = detailHeader.approveId+"";
					bean.title = detailHeader.title;
					bean.typeId = detailHeader.typeId;
					bean.typeName = detailHeader.typeName;
					bean.courtId = cache.getCourID();
					bean.description = detailHeader.content;
					bean.createUid = detailHeader.createUid+"";
					bean.modifyUid = detailHeader.modifyUid+"";
					bean.modifyName = detailHeader.modifyName;
					bean.statusId = detailHeader.statusId;
					bean.personBean = detailHeader.informUsers;
					if (bean.personBean!=null) {
						for (int i = 0; i < bean.personBean.size(); i++) {
							Loger.e("approve", "mainDetail-personbean"+bean.personBean.get(i).uid+"--uname--"+bean.personBean.get(i).uname);
						}
					}
					// Starts as an empty list, so the editor receives a non-null file list even
					// when the approval has no attachments.
					bean.fileBeans = new ArrayList<ApproveAttachFileBean>();
					if (detailHeader.approveAttachmentList!=null && detailHeader.approveAttachmentList.size()>0) {
						for (ApproveDetailBean.ApproveFileBean fileBean : detailHeader.approveAttachmentList) {
							bean.fileBeans.add(new ApproveAttachFileBean(fileBean.id, fileBean.fileName, fileBean.path, fileBean.fileSize, true));
						}
					}
					intent.setClass(ApproveMainDetailActivity.this, ApproveEditActivity.class);
					intent.putExtra("approveBean", bean);
					intent.putExtra("createDate", detailHeader.createDate);
					startActivity(intent);
				}
			} else {
				Toast.makeText(ApproveMainDetailActivity.this, "请重新获取审批详情后再编辑!", Toast.LENGTH_LONG).show();
			}
				
		}else if ("删除".equals(tview.getText())) {
			// Only a loaded detail with a header can be deleted; otherwise a toast is shown.
			if (bean!=null && bean.approveDescrView!=null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(ApproveMainDetailActivity.this);
				builder.setTitle("删除提示：");
				builder.setMessage("是否删除“"+bean.approveDescrView.title+"”?");
				// Not cancelable, so the dialog closes only through one of its two buttons.
				builder.setCancelable(false);
				builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						ApproveDeleteRequest request = new ApproveDeleteRequest(ApproveMainDetailActivity.this);
						// The bean captured here is the loaded detail, read when the user confirms
						// the deletion.
						request.approveId = bean.approveDescrView.approveId+"";
						request.corpNo = cache.getCourID();
						request.userId = cache.getUID();
						request.setHttpCmdBack(new BaseRequest.HttpCmdBack() {
							
							@Override
							public void onSuccess(Header[] headers, JSONObject conJsonObject) {
								IsRefush.approveRefush = true;//触发审批列表刷新请求
								Toast.makeText(ApproveMainDetailActivity.this, "删除成功!", Toast.LENGTH_LONG).show();
								ApproveMainDetailActivity.this.finish();
							}
							
							@Override
							public void onProgress(int bytesWritten, int totalSize) {
								
							}
							
							@Override
							public void onFailure(Header[] headers, String errorMsg) {
								Toast.makeText(ApproveMainDetailActivity.this, errorMsg, Toast.LENGTH_LONG).show();
							}
						});
						request.startRequest();
						
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				Dialog noticeDialog = builder.create();
				noticeDialog.show();
			}else {
				Toast.makeText(ApproveMainDetailActivity.this, "当前审批不可删除!", Toast.LENGTH_LONG).show();
			}
			
		}
	}
		
	/**
	 * Removes every ASCII letter. Each letter found is used as the pattern for replaceAll, which
	 * strips all its copies at once, so "a1b2a" becomes "12". Later matches of a letter already
	 * removed just replace nothing.
	 */
	private String clearChars(String chars){
		  String regEx="([a-zA-Z])";
		  String targetChars = chars;
		  Pattern p=Pattern.compile(regEx);   
		  Matcher m=p.matcher(chars);   
		  while(m.find()) {
			  targetChars = targetChars.replaceAll(m.group(0),"");
		  }
		  return targetChars;
	}
}
