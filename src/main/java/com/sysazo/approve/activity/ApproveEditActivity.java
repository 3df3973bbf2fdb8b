/*
 * Edits an existing approval passed in the launching intent: the form is rebuilt from the
 * approval's description JSON, and the user can change the approver, copy recipients and image or
 * file attachments through child activities, then save. On save the form values are read back into
 * the JSON and validated, then sent as an edit request. If the server returns an approval ID and
 * there are new local attachments, those files are uploaded one at a time through a Handler loop
 * behind a progress dialog, and the activity finishes once that list is empty. Picker results come
 * back through onActivityResult under request codes 100 (approver), 101 (attachments) and 102
 * (copy recipients); adapter taps reach the pickers via handler2 and handler4.
 */
package com.sysazo.approve.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.approve.widget.time.JudgeDate;
import com.approve.widget.time.ScreenInfo;
import com.approve.widget.time.WheelMain;
import com.sysazo.approve.BaseActivity;
import com.sysazo.approve.adapter.ApproveChildTypeAdapter;
import com.sysazo.approve.adapter.ApproveComInformPersonAdapter;
import com.sysazo.approve.adapter.ApproveComPersonAdapter;
import com.sysazo.approve.adapter.ApproveTypeAdapter;
import com.sysazo.approve.adapter.ApproveaEditAttachFileAdapter;
import com.sysazo.approve.adapter.PhotoListAdapter;
import com.sysazo.approve.bean.ApproveAttachFileBean;
import com.sysazo.approve.bean.ApproveBean;
import com.sysazo.approve.bean.ApproveContactsBean;
import com.sysazo.approve.bean.ApprovePersonBean;
import com.sysazo.approve.bean.ApproveTypeBean;
import com.sysazo.approve.bean.FileBean;
import com.sysazo.approve.library.BaseView;
import com.sysazo.approve.request.ApproveAttachFileRequest;
import com.sysazo.approve.request.ApproveEditRequest;
import com.sysazo.approve.request.BaseRequest;
import com.sysazo.approve.util.AttachmentFileUtil;
import com.sysazo.approve.util.Loger;
import com.sysazo.approve.util.StringUtil;
import com.sysazo.approve.view.DateTimeDialog;
import com.sysazo.approve.view.DateTimeDialog2;
import com.sysazo.approve.view.NoScrollGridView;
import com.sysazo.approve.view.NoScrollListView;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.views.AlertDialog;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Approve;
import de.greenrobot.daoexample.tb_ApproveDao;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.sysazo.approve.library.ShowTypeDictBean;

public class ApproveEditActivity extends BaseActivity {

	NoScrollGridView noScrollGridView;
	TextView titleTview;// 审批标题

	NoScrollGridView personGridView;// 审批人
	NoScrollListView noScrollListView;// 文件列表
	TextView typeTView;// 审批类型
	LinearLayout defaultLayout;
	NoScrollGridView photoNoScorGridView;// 图片列表展示
	private ApproveComInformPersonAdapter informPersonAdapter = null;// 抄送人适配器
	NoScrollGridView informPersonGridView;// 抄送人
	private List<ApproveContactsBean.ApproveContactBean.PersonBean> informBean;// 抄送人

	private PhotoListAdapter photoListAdapter = null;// 文件适配器
	private ApproveBean approveBean = null;// 审批数据
	private ApproveTypeAdapter typeAdapter = null;
	private ApproveComPersonAdapter personAdapter = null;// 审批人适配器

	private ApproveaEditAttachFileAdapter attachFileAdapter = null;// 附件适配器,包括文件和图片

	private ProgressDialog dialog = null;// 对话框

	private List<ApproveAttachFileBean> fileBeans = null;
	private List<ApproveAttachFileBean> uploadList = null;// 上传附件集合
	private String approveServerID = null;// 添加审批后返回的审批ID
	/**
	 * Upload progress counters: totalSize becomes the progress dialog's maximum, and curSize is
	 * raised after each successful upload that still leaves files pending; both are reset on every
	 * save.
	 */
	private int curSize = 0;
	private int totalSize = 0;
	private int parentTypeID = -1;
	private List<ApproveTypeBean> typeList = null;
	private List<ApproveTypeBean> childTypeList = null;
	/**
	 * Id of the child type tapped in the type dialog; -1 means none, and both dialog buttons set
	 * it back to -1 when nothing was tapped.
	 */
	private int preSelectTypeID = -1;
	/**
	 * Set to true through handler3 when a child type is tapped; initView clears it each time the
	 * dialog opens.
	 */
	private boolean isSelect=false;
	private String approveFileName = "";
	private String soureFileName = "";
	private AttachmentFileUtil attachmentFileUtil = null;

	private tb_Approve approve;
	private tb_ApproveDao approveDao;
	private WheelMain wheelMainDate = null;
	/**
	 * jsonObject holds the form description with its "fields" array; jsonObjectPre holds the
	 * template of the last tapped child type and replaces jsonObject only when the dialog's OK is
	 * pressed.
	 */
	private JSONObject jsonObject = new JSONObject();
	private JSONObject jsonObjectPre = new JSONObject();
	/**
	 * Used to parse start and end dates during validation; a value not in this pattern throws
	 * ParseException, which isChecked catches and counts as an error.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private BaseView baseView = new BaseView(ApproveEditActivity.this);
	private List<ApprovePersonBean> personBeans = new ArrayList<ApprovePersonBean>();// 存放审批人集合
	private List<ApprovePersonBean> informPersonBeans = new ArrayList<ApprovePersonBean>();// 存放抄送人集合

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.approve_edit_activity);
		init("返回", "审批编辑", "保存");
		// Must be read before initUI, because initUI binds the photo adapter to
		// approveBean.fileBeans.
		approveBean = (ApproveBean) this.getIntent().getSerializableExtra("approveBean");
		approveDao = DemoApplication.getInstance().daoSession.getTb_ApproveDao();
		approve = new tb_Approve();
		// A missing createDate extra yields the string "0"; the modify date is the current time in
		// milliseconds as a decimal string.
		approve.setCreatedate(this.getIntent().getLongExtra("createDate", 0) + "");
		approve.setModifydate(System.currentTimeMillis() + "");

		initUI();
		// 初始化对话框
		initDialog();
		titleTview.setText(approveBean.title);
		typeTView.setText(approveBean.typeName);

		if (approveBean != null) {
			if (approveBean.fileBeans == null) {
				approveBean.fileBeans = new ArrayList<ApproveAttachFileBean>();
			}
			// The approval's current modifier becomes the single initial approver cell, and each
			// entry of approveBean.personBean becomes a copy-recipient cell with its uid turned
			// into a string.
			personBeans.add(new ApprovePersonBean(100, approveBean.modifyUid, approveBean.modifyName, true));
		    if(approveBean.personBean!=null){
			for(int i=0;i<approveBean.personBean.size();i++){
				Loger.e("approve", "personBean.uid"+approveBean.personBean.get(i).uid+"-uname-"+approveBean.personBean.get(i).uname);
				informPersonBeans.add(new ApprovePersonBean(100, approveBean.personBean.get(i).uid+"", approveBean.personBean.get(i).uname, true));
			}}

		}

		attachmentFileUtil = new AttachmentFileUtil(this);

		JSONArray jsonArray = null;

		// The description is expected to be JSON with a "fields" array; if parsing fails the error
		// is only logged, jsonArray stays null, and jsonObject keeps its earlier value, so a later
		// save fails validation when "fields" cannot be read.
		try {
			jsonObject = new JSONObject(approveBean.description);
			jsonArray = jsonObject.getJSONArray("fields");
		} catch (Exception e) {
			Loger.e("onCreate", e.getMessage() + "");
		}
		// Builds the form views inside defaultLayout from the fields; addApprove reads them back
		// with getJsonByTag.
		baseView.getViewByTag(defaultLayout, jsonArray);
	}

	@Override
	protected void initUI() {
		super.initUI();
		noScrollGridView = (NoScrollGridView) findViewById(R.id.noscroll_gridview);
		titleTview = (TextView) findViewById(R.id.title_tview);
		personGridView = (NoScrollGridView) findViewById(R.id.person_noscrollview);
		noScrollListView = (NoScrollListView) findViewById(R.id.file_listview);
		typeTView = (TextView) findViewById(R.id.type_tview);
		defaultLayout = (LinearLayout) findViewById(R.id.default_layout);
		photoNoScorGridView = (NoScrollGridView) findViewById(R.id.photo_noscrollview);
		informPersonGridView = (NoScrollGridView) findViewById(R.id.inform_person_noscrollview);

		// The header's right button saves; both add buttons open a picker under request code 101,
		// so images and files share one result branch.
		findViewById(R.id.right_layout_tview).setOnClickListener(onClickListener);
		findViewById(R.id.add_img_layout).setOnClickListener(onClickListener);
		findViewById(R.id.add_file_layout).setOnClickListener(onClickListener);
		// The adapters get handler2 and handler4 so that taps on their cells open the approver and
		// copy-recipient pickers.
		personAdapter = new ApproveComPersonAdapter(this, personGridView, personBeans);
		personGridView.setAdapter(personAdapter);
		personAdapter.setHandler(handler2);
		informPersonAdapter = new ApproveComInformPersonAdapter(this, informPersonGridView, informPersonBeans);
		informPersonGridView.setAdapter(informPersonAdapter);
		informPersonAdapter.setHandler(handler4);
		photoListAdapter = new PhotoListAdapter(this, approveBean.fileBeans);
		photoNoScorGridView.setAdapter(photoListAdapter);
        photoNoScorGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 点击添加项时选择图片

				photoListAdapter.getFileName();
				
				// The item with id -1001 is the trailing add cell appended in onActivityResult;
				// only it opens the image picker, and taps on other items do nothing here.
				ApproveAttachFileBean attachFileBean = (ApproveAttachFileBean) photoListAdapter.getItem(position);
				if (attachFileBean.getId() == -1001) {
					Intent intent = new Intent();
					intent.setClass(ApproveEditActivity.this, ApproveImageSelectActivity.class);
					startActivityForResult(intent, 101);
				}
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		if (approveBean != null) {// 如果有approveBean数据则显示该审批项
			titleTview.setText(approveBean.title);
			typeAdapter.setTypeId(parentTypeID);
		}
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.add_img_layout: {
				Intent intent = new Intent();
				intent.setClass(ApproveEditActivity.this, ApproveImageSelectActivity.class);
				startActivityForResult(intent, 101);
			}
				break;
			case R.id.add_file_layout: {
				Intent intent = new Intent();
				intent.setClass(ApproveEditActivity.this, ApproveFileSelectActivity.class);
				startActivityForResult(intent, 101);
			}
				break;
			case R.id.right_layout_tview: {
				addApprove();// 添加审批
			}
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null data leaves the current approver unchanged; otherwise the returned uid and name
		// replace the approver cell.
		if (requestCode == 100) {
			if (data != null) {
				String name = data.getStringExtra("name");
				String uid = data.getStringExtra("uid");
				personAdapter.setCurrent(uid, name);
			}
		} else if (requestCode == 102) {
			if (data != null) {

				// The returned list replaces all copy-recipient cells instead of merging with
				// them.
				informBean = (List<ApproveContactsBean.ApproveContactBean.PersonBean>) data.getSerializableExtra("personBean");
				informPersonAdapter.setAllItems(informBean);
			}
		} else if (requestCode == 101) {// 这里是附件图片选择
			if (data != null) {
				// Each grid item flagged as a server file is inserted at index 0 of the new picks,
				// so server files end up in reverse order ahead of them, while earlier local picks
				// are dropped; server files S1, S2 in the grid plus new picks [N1] give [S2, S1,
				// N1], then the add cell. An empty selection leaves the grid unchanged.
				FileBean bean = gson.fromJson(data.getStringExtra("files"), FileBean.class);
				if (bean != null) {
					if (bean.beans != null && bean.beans.size() > 0) {
						if (photoListAdapter.getItems() != null && photoListAdapter.getItems().size() > 0) {
							for (ApproveAttachFileBean approveBean : photoListAdapter.getItems()) {
								if (approveBean.isServerFile()) {
									bean.beans.add(0, approveBean);
								}
							}
						}
						// fileBeans refers to the same list, so it also receives the add cell
						// appended next; addApprove reloads it from the adapter and skips id
						// -1001.
						fileBeans = bean.beans;// 记录选择的附件
						bean.beans.add(new ApproveAttachFileBean(-1001, "", 0L, false));// -1001是附件添加的item
						photoListAdapter.setRefresh(bean.beans);
					}
				}
			}
		}
	}



	/**
	 * The upload dialog is horizontal and cannot be cancelled by the user; the empty number format
	 * hides the count text, and the maximum is set later to the number of files to upload. The
	 * local AlertDialog below shadows this field and shows a notice that this edit is not kept in
	 * the drafts box and should be uploaded right away.
	 */
	private void initDialog() {
		dialog = new ProgressDialog(ApproveEditActivity.this);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setTitle("上传附件");
		dialog.setIndeterminate(false);
		dialog.setCancelable(false);
		dialog.setProgress(100);

		dialog.setProgressNumberFormat("");
		AlertDialog dialog = new AlertDialog(this);
		dialog.builder().setTitle("提示").setMsg("本次编辑将不会存在草稿箱中，请编辑完成后立即上传，如有不便敬请谅解！").setPositiveButton("", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		}).show();
	}

	
	private void isQuit(DialogInterface dialog,boolean isquit){
		 Field field;
		try {
			// The private field is looked up exactly two classes above the dialog's runtime class;
			// if the hierarchy differs, getDeclaredField throws and the exception is only printed.
			field = dialog.getClass().getSuperclass() .getSuperclass().getDeclaredField( "mShowing" ); 
			 field.setAccessible( true );
			 // 设置mShowing变量，控制对话框是否关闭
			 field.set(dialog , isquit);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Shows the child types of a category in a dialog titled dateName. A tap marks only that item
	 * as selected, records its id, posts message 1 to handler3, and loads its contentJson into
	 * jsonObjectPre. soureFileName is built as parentId.id, so parent 3 and id 7 give "3.7"; when
	 * that name exists, "_" plus the type name is appended to approveFileName, which keeps growing
	 * across taps.
	 */
	private void initView(final String dateName, final List<ApproveTypeBean> list) {
		isSelect=false;
		View view = LinearLayout.inflate(this, R.layout.approve_type_child, null);
		ListView listView = (ListView) view.findViewById(R.id.childListView);
		final ApproveChildTypeAdapter adapter = new ApproveChildTypeAdapter(this, list);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ApproveTypeBean _typeBean = list.get(position);
				preSelectTypeID = _typeBean.getId();
				for (ApproveTypeBean approveTypeBean : list) {
					approveTypeBean.setSelect(false);
				}
				_typeBean.setSelect(true);
				adapter.notifyDataSetChanged();
				handler3.sendEmptyMessage(1);
				soureFileName = _typeBean.getParentId() + "." + _typeBean.getId();
				if (attachmentFileUtil.exist(soureFileName)) {// 如果存在图片
					approveFileName += "_" + _typeBean.getName();// 重名
				}
				try {
					jsonObjectPre = new JSONObject(_typeBean.contentJson);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		DateTimeDialog2 dateTimeDialog = new DateTimeDialog2(ApproveEditActivity.this, dateName, view,
				new DateTimeDialog2.ClickCallback() {

					@Override
					public void onOkCallBack() {
						// With no tap, OK clears the selection as cancel does, but jsonObject is
						// still replaced by jsonObjectPre, which then holds the initial empty
						// object or the template of a type tapped in an earlier dialog.
						if(!isSelect){
						preSelectTypeID = -1;
						
						if(typeAdapter != null) {
							typeAdapter.resert();
						}
						}
						jsonObject = jsonObjectPre;
						
					}

					@Override
					public void onCancelCallBack() {
						
						// Cancel leaves jsonObject untouched.
						preSelectTypeID = -1;
						if(typeAdapter != null) {
							typeAdapter.resert();
						}
						
					}
				});
		dateTimeDialog.show();
	}

	/**
	 * 添加默认要上传的文件
	 */
	public void autoLoadFile() {
		// Wraps the current fileName, fileSize and filePath of attachmentFileUtil as one
		// attachment with id 1000 and adds it to the file list.
		FileBean _bean = new FileBean();
		_bean.beans = new ArrayList<ApproveAttachFileBean>();
		_bean.beans.add(new ApproveAttachFileBean(1000, attachmentFileUtil.fileName, attachmentFileUtil.fileSize.longValue(),
				attachmentFileUtil.filePath, false, false));
		if (_bean == null || _bean.beans == null) {
			return;
		}
		// The adapter is created and attached once, so later calls append to the same list.
		if (attachFileAdapter == null) {
			attachFileAdapter = new ApproveaEditAttachFileAdapter(this, noScrollListView);
			noScrollListView.setAdapter(attachFileAdapter);
		}
		if (_bean.beans.size() > 0) {
			for (ApproveAttachFileBean bean : _bean.beans) {
				attachFileAdapter.addFile(bean.getName(), bean.getPath(), Long.valueOf(bean.size));
			}
			attachFileAdapter.notifyDataSetChanged();
		}
	}

	// 保存审批
	private void addApprove() {
		// Form values are first copied into jsonObject; isChecked returns true on error, which
		// aborts the save.
		jsonObject = baseView.getJsonByTag(jsonObject);
		if (isChecked(jsonObject)){
			return;
		}
		// Only items that are neither server files nor the add cell are uploaded, so [S1, N1, N2,
		// add cell] gives [N1, N2].
		fileBeans = photoListAdapter.getItems();
		uploadList = new ArrayList<ApproveAttachFileBean>();
		if (fileBeans != null && fileBeans.size() > 0) {
			for (ApproveAttachFileBean _fileBean : fileBeans) {
				if (!_fileBean.isServerFile() && _fileBean.id != -1001) {
					uploadList.add(_fileBean);
				}
			}
		}
		curSize = 0;
		totalSize = 0;

		// The new bean keeps id, status and type from the loaded approval but takes the title from
		// the view and the description from the validated form JSON.
		ApproveBean _approveBean = new ApproveBean();
		_approveBean.id = approveBean.id;
		_approveBean.statusId = approveBean.statusId;
		_approveBean.title = titleTview.getText().toString();
		_approveBean.typeId = approveBean.typeId;
		_approveBean.courtId = cache.getCourID();
		_approveBean.description = jsonObject.toString();
		_approveBean.createUid = cache.getUID();
        // The approver check runs after form validation; with no checked approver nothing is sent.
        if(personAdapter.getCheckedItem()==null){
        	Toast.makeText(ApproveEditActivity.this, "请选择审批人!", Toast.LENGTH_LONG).show();
        	return;
        }
		_approveBean.modifyUid = personAdapter.getCheckedItem().userId + "";
		ApproveEditRequest _request = new ApproveEditRequest(ApproveEditActivity.this);
		String informuids=null;
        // An empty copy-recipient id string is sent as null.
        if(informPersonAdapter.getAllItemId()!=null&&!informPersonAdapter.getAllItemId().equals("")){
        	informuids=informPersonAdapter.getAllItemId();
        }
        Loger.e("addApprove", "informUids--"+informuids);
		_request.informUids=informuids;
		_request.isUpload = uploadList.size() > 0 ? 1 : 0;// 如果有上传文件则置1

		_request.json = gson.toJson(_approveBean);
		_request.setHttpCmdBack(new BaseRequest.HttpCmdBack() {

			@Override
			public void onFailure(Header[] headers, String errorMsg) {
				Toast.makeText(ApproveEditActivity.this, errorMsg, Toast.LENGTH_LONG).show();
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
			}

			@Override
			public void onSuccess(Header[] headers, JSONObject conJsonObject) {
				try {
					Toast.makeText(ApproveEditActivity.this, "审批保存成功!", Toast.LENGTH_LONG).show();
					approveServerID = conJsonObject.getString("approveId");
					if (uploadList.size() > 0) {
						handler.sendEmptyMessage(0);
						totalSize = uploadList.size();
						dialog.setMax(totalSize);
					} else {
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		_request.startRequest();
	}

	/**
	 * The message's what is the index to upload; it is 0 in every message posted here, because
	 * each uploaded item is removed from the head of the list.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			addAttachFile(msg.what);
		};
	};

	/**
	 * 上传其它附件
	 * 
	 * @param index
	 */
	private void addAttachFile(final int index) {
		dialog.show();
		ApproveAttachFileRequest attachFileRequest = new ApproveAttachFileRequest(ApproveEditActivity.this);
		attachFileRequest.approveId = approveServerID;
		attachFileRequest.corpNo = cache.getCourID();
		attachFileRequest.deptId = "0000";
		attachFileRequest.userId = cache.getUID();
		attachFileRequest.path = uploadList.get(index).getPath();
		attachFileRequest.isReSend = 1;
		attachFileRequest.setHttpCmdBack(new BaseRequest.HttpCmdBack() {

			@Override
			public void onFailure(Header[] headers, String errorMsg) {

				if (dialog != null && dialog.isShowing()) {
					dialog.cancel();
				}
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
			}

			@Override
			public void onSuccess(Header[] headers, JSONObject conJsonObject) {

				if (uploadList.size() > 0) {
					uploadList.remove(index);
				}
				if (uploadList.size() > 0) {
					handler.sendEmptyMessage(0);
					curSize += 1;
					dialog.setProgress(curSize);
				} else {
					dialog.cancel();
					finish();
				}
			}
		});
		attachFileRequest.startRequestWithoutAnimation();
	}

	
	/**
	 * Opens the approver picker under request code 100, passing the current approver uid and the
	 * copy-recipient ids only when they are non-empty.
	 */
	private Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Intent intent = new Intent();
           if(personAdapter.getSelectItem().userId!=null&&!personAdapter.getSelectItem().userId.equals("")){
			intent.putExtra("approveUids", personAdapter.getSelectItem().userId+"");}
           if(informPersonAdapter.getAllItemId()!=null&&!informPersonAdapter.getAllItemId().equals("")){
        	   Loger.e("approve", "sendIntent-informUids"+informPersonAdapter.getAllItemId());
        	    intent.putExtra("informUids", informPersonAdapter.getAllItemId());
			}
			intent.setClass(ApproveEditActivity.this, ApproveContanctActivity.class);
			startActivityForResult(intent, 100);
		}
	};

	private Handler handler3 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 1 marks a child type as tapped; any other value clears the flag.
			if(msg.what==1){
			isSelect=true;}
			else{isSelect=false;}
		}
	};
	
	/**
	 * Same extras as handler2, but it opens the copy-recipient picker under request code 102.
	 */
	private Handler handler4 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Intent intent = new Intent();
	           if(personAdapter.getSelectItem().userId!=null&&!personAdapter.getSelectItem().userId.equals("")){
				intent.putExtra("approveUids", personAdapter.getSelectItem().userId+"");}
	           if(informPersonAdapter.getAllItemId()!=null&&!informPersonAdapter.getAllItemId().equals("")){
	        	   Loger.e("approve", "sendIntent-informUids"+informPersonAdapter.getAllItemId());
	        	    intent.putExtra("informUids", informPersonAdapter.getAllItemId());
				}
			intent.setClass(ApproveEditActivity.this, ApproveInformContanctActivity.class);
			startActivityForResult(intent, 102);
		}
	};

	/**
	 * Linear search returning the parent id of the first type with typeID; 0 is returned when none
	 * matches, the same as a real parent id of 0.
	 */
	private int getTypeParentID(int typeID, List<ApproveTypeBean> typeList) {
		for (ApproveTypeBean _bean : typeList) {
			if (_bean.getId() == typeID) {
				return _bean.getParentId();
			}
		}
		return 0;
	}

	/**
	 * Returns true with a toast when no child type is chosen (-1) or the title is empty, checking
	 * the type first.
	 */
	private boolean isChecked() {
		if (preSelectTypeID == -1) {
			Toast.makeText(ApproveEditActivity.this, "审批类型不能为空!", Toast.LENGTH_LONG).show();
			return true;
		} else if (StringUtil.isEmpty(titleTview.getText().toString())) {
			Toast.makeText(ApproveEditActivity.this, "审批标题不能为空!", Toast.LENGTH_LONG).show();
			return true;
		}
		return false;
	}

	/**
	 * If time does not match yyyy-M-d or fails to parse, the calendar keeps the current date.
	 * Calendar.MONTH is zero-based and is passed on unchanged; wheelMainDate is kept in a field,
	 * so the picker stays reachable after this method returns.
	 */
	private void showDatePicker(String time, String title, DateTimeDialog.ClickCallback callback) {
		View timepickerview = LayoutInflater.from(ApproveEditActivity.this).inflate(R.layout.approve_timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(ApproveEditActivity.this);
		wheelMainDate = new WheelMain(timepickerview, false);
		wheelMainDate.screenheight = screenInfo.getHeight();
		Calendar calendar = Calendar.getInstance();
		DateFormat formater = new SimpleDateFormat("yyyy-M-d");

		if (JudgeDate.isDate(time, "yyyy-M-d")) {
			try {
				calendar.setTime(formater.parse(time));
			} catch (ParseException e) {
			}
		}

		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);

		wheelMainDate.initDateTimePicker(year, month, day);
		DateTimeDialog dateTimeDialog = new DateTimeDialog(this, title, timepickerview, callback);
		dateTimeDialog.show();
	}

	static class IntentType {
		/**
		 * Request codes labelled photo choice and other file choice; the picker launches in this
		 * activity pass 101.
		 */
		public final static int PHOTO_CHOICE_REQUEST = 1;// 图片
		public final static int FILE_CHOICE_REQUEST = 2;// 其他类型的文件
	}

	
	/**
	 * Returns true on the first error, with a toast for each check except the final catch. The
	 * title is checked first, then each field in order. Date fields displayed as start time and
	 * end time must be non-empty and parse as yyyy-MM-dd, and any field whose showType is not 115
	 * that has fieldContent must be non-empty.
	 */
	private boolean isChecked(JSONObject jsonObject) {
		boolean hasError = false;
		if (titleTview.getText().toString().isEmpty()) {
			hasError = true;
			Toast.makeText(ApproveEditActivity.this, "审批标题不能为空!", Toast.LENGTH_LONG).show();
			return hasError;
		}
		try {
			String startDate = "";
			String endDate = "";
			Date start = null;
			Date end = null;
			JSONArray jsonArray = jsonObject.getJSONArray("fields");
			for (int i = 0; i < jsonArray.length(); i++) {// 判断
				String fieldDisplayName = jsonArray.getJSONObject(i).getString("fieldDisplayName");
				if (jsonArray.getJSONObject(i).getInt("showType") == ShowTypeDictBean.DATE) {// 日期类型
					if ("开始时间".equals(fieldDisplayName)) {
						startDate = jsonArray.getJSONObject(i).getString("fieldContent");
						if (startDate == null || startDate.isEmpty()) {
							hasError = true;
							Toast.makeText(ApproveEditActivity.this, "开始时间不能为空!", Toast.LENGTH_LONG).show();
							return hasError;
						}
						start = dateFormat.parse(startDate);
					} else if ("结束时间".equals(fieldDisplayName)) {

						endDate = jsonArray.getJSONObject(i).getString("fieldContent");
						if (endDate == null || endDate.isEmpty()) {
							hasError = true;
							Toast.makeText(ApproveEditActivity.this, "结束时间不能为空!", Toast.LENGTH_LONG).show();
							return hasError;
						}
						end = dateFormat.parse(endDate);
					}
					Loger.e("date", startDate + " : " + endDate);
				}
				if (jsonArray.getJSONObject(i).getInt("showType") != 115) {
					// 如果一个控件不隐藏自定义字段内有fieldContent则判断该控件的值是否为空
					if (jsonArray.getJSONObject(i).has("fieldContent")) {
						if (jsonArray.getJSONObject(i).getString("fieldContent") == null
								|| jsonArray.getJSONObject(i).getString("fieldContent").isEmpty()) {
							hasError = true;
							Toast.makeText(ApproveEditActivity.this, fieldDisplayName + "不能为空!", Toast.LENGTH_LONG).show();
							return hasError;
						}
					}
				}

				// Once both dates are parsed, this runs on every later iteration; start after end
				// sets the error and toasts but does not stop the loop, so the toast repeats for
				// each remaining field.
				if (start != null && end != null) {
					if (start.after(end)) {

						Toast.makeText(ApproveEditActivity.this, "开始时间不能大于结束时间", Toast.LENGTH_LONG).show();
						hasError = true;
					}
				}
			}
		} catch (Exception e) {
			Loger.e("date", e == null ? "异常了" : e.getLocalizedMessage());
			hasError = true;
		}

		return hasError;
	}

	/**
	 * Writes value into the fieldContent of the first field whose showType is SINGLE_CHECKED or
	 * 105, then stops; lookup errors are only printed, and the whole JSON is logged afterwards.
	 */
	private void setRadioButtonValue(String value) {

		try {
			for (int i = 0; i < jsonObject.getJSONArray("fields").length(); i++) {
				if (ShowTypeDictBean.SINGLE_CHECKED == (jsonObject.getJSONArray("fields").getJSONObject(i).getInt("showType"))
						|| 105 == (jsonObject.getJSONArray("fields").getJSONObject(i).getInt("showType"))) {
					jsonObject.getJSONArray("fields").getJSONObject(i).put("fieldContent", value);
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Loger.e("dd", jsonObject.toString());
	}
}
