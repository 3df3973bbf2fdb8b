/*
 * Lets the user write or edit a daily, weekly or monthly work report, then either keep it as a
 * local draft through WorkReportDao or send it to the server and upload its photos. putModel is
 * the state every part shares: the stored report, the text fields and the results of the picker
 * screens (commenter, notified people, visibility, map location) all flow into it, and Submit and
 * the draft-saving paths read it back out. Photos live in a per-report folder (path); a removed
 * photo is moved into a sibling ",delete" folder (newPath), and Submit turns those files into
 * delete_resources. After the report request succeeds, PutFile uploads the photos not yet sent,
 * one after another, and renames each uploaded file with a "上传" prefix so later submits skip it.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.tourstore.activity.WorkReportPhotoDetailActivity;
import com.sysazo.tourstore.adapters.TitalSpinnerAdapter;
import com.sysazo.tourstore.bean.DeleteResource;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.dao.WorkReportDao;
import com.sysazo.tourstore.request.AddworkReportRequest;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.BaseRequest1;
import com.sysazo.tourstore.request.UploadResourceRequest;
import com.sysazo.tourstore.util.DataUtils;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.MySharePreferences;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.NoScrollGridView;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.TB_WORKREPORT;
import de.greenrobot.daoexample.tb_Contact;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class AddEdit_ReportActivity extends WX_BaseActivity
{
	private LinearLayout click_map;
	private LinearLayout click_commenter;

	private LinearLayout click_see_authority;
	private LinearLayout click_see_remind;
	private NoScrollGridView photo_list;
	private RelativeLayout rl_today_work_summary;
	private RelativeLayout rl_tomorrow_work_summary;
	private RelativeLayout rl_work_experience;
	/**
	 * 原定工作计划
	 */
	private TextView week_plan;
	private TextView commenter_name_text;
	private TextView map_commenter_name;
	/** 知会人姓名 */
	private TextView see_remind_name;
	/** 可见状态 谁可见 谁不可见 */
	private TextView authority_name;
	private TextView map_content_address;
	private TextView map_content;
	private TextView tomorrow_work_summary_txt;
	private TextView today_work_summary_txt;
	private TextView today_work_plan_text;

	private EditText today_work_summary;
	private EditText tomorrow_work_summary;
	private EditText work_experience;
	private EditText week_plan_et;
	private ImageView iv_arrow_down;
	InputMethodManager imm;
	// 地图位置


	private MySharePreferences map_address;

	/**
	 * Index is report style minus one: style "1" is datas[0] "发日报", style "3" is datas[2] "发月报".
	 * InitLayoutData matches these exact strings to pick its labels.
	 */
	private String datas[] = { "发日报", "发周报", "发月报" };
	private ProgressDialog progressDialog;
	/** 标识请求照相常数 */
	private final int REQUEST_PICK_IMG = 0x3e9;
	private final int REQUEST_CAPTURE_PHOTO = 0x3ea;
	// 拍照图片缓存目录
	private String strCaptureFilePath;
	/**
	 * The stored report being edited: read by id from WorkReportDao when the intent flag "isNet"
	 * is true, otherwise the serialized "data" extra; null for a new report.
	 */
	private TB_WORKREPORT data;
	private PhotoGridViewAdapter gridViewAdapter;
	private int page=1;
	/**
	 * Holds every value of the report being edited; it is the object passed to
	 * WorkReportDao.insertWorkReport for drafts and after a successful send, and the source of the
	 * fields copied into AddworkReportRequest.
	 */
	private AddWorkreportModel putModel;
	/**
	 * Last picked notified contacts; it is passed back to the picker as "single_item" when that
	 * screen is opened again.
	 */
	private ArrayList<tb_Contact> chooseItem;
	private String remind_name;
	public DialogUtils dialogUtils;
	/**
	 * Server id returned by the report request; PutFile uses it for the second and later uploads.
	 */
	private String reportId;
	public LocationClient mLocationClient = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.addedit_report_main);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void InitView()
	{
		super.InitView();
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 水平进度条
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.setProgress(100);
		// Base folder for report photos inside the app's internal files directory; each report's
		// own folder is a child of it.
		strCaptureFilePath = getApplicationContext().getFilesDir().getAbsolutePath() + "/TourStore/report_camera/";
		if (getIntent().getBooleanExtra("isNet", false))
		{
			data = WorkReportDao.readWorlReportForId(getIntent().getStringExtra("id"));
		} else
		{
			data = (TB_WORKREPORT) getIntent().getSerializableExtra("data");
		}
		dialogUtils=new DialogUtils(context);
		putModel = new AddWorkreportModel();
		display_spinner.setVisibility(View.VISIBLE);
		display_spinner.setOnClickListener(AddEdit_ReportActivity.this);
		workreport_title_spinner.setText(datas[0]);
		workreport_left.setVisibility(View.VISIBLE);
		workreport_left.setOnClickListener(AddEdit_ReportActivity.this);
		rl_today_work_summary = (RelativeLayout) findViewById(R.id.rl_today_work_summary);
		rl_tomorrow_work_summary = (RelativeLayout) findViewById(R.id.rl_tomorrow_work_summary);
		rl_work_experience = (RelativeLayout) findViewById(R.id.rl_work_experience);
		iv_arrow_down = (ImageView) findViewById(R.id.iv_arrow_down);
		iv_arrow_down.setVisibility(View.GONE);
		workreport_right_1.setVisibility(View.VISIBLE);// 显示发送按钮
		workreport_right_1.setOnClickListener(AddEdit_ReportActivity.this);
		workreport_right_1.setText("发送");
		week_plan = (TextView) findViewById(R.id.week_plan);
		week_plan.setOnClickListener(this);

		today_work_summary_txt = (TextView) findViewById(R.id.today_work_summary_txt);
		tomorrow_work_summary_txt = (TextView) findViewById(R.id.tomorrow_work_summary_txt);
		today_work_summary = (EditText) findViewById(R.id.today_work_summary);
		tomorrow_work_summary = (EditText) findViewById(R.id.tomorrow_work_summary);
		work_experience = (EditText) findViewById(R.id.work_experience);

		map_commenter_name = (TextView) findViewById(R.id.map_commenter_name);
		click_map = (LinearLayout) findViewById(R.id.click_map);
		map_content_address = (TextView) findViewById(R.id.map_content_address);
		map_content = (TextView) findViewById(R.id.map_content);
		click_map.setOnClickListener(this);

		click_commenter = (LinearLayout) findViewById(R.id.click_commenter);
		commenter_name_text = (TextView) findViewById(R.id.commenter_name_text);
		click_commenter.setOnClickListener(this);

		click_see_authority = (LinearLayout) findViewById(R.id.click_see_authority);
		authority_name = (TextView) findViewById(R.id.authority_name);
		click_see_authority.setOnClickListener(this);

		click_see_remind = (LinearLayout) findViewById(R.id.click_see_remind);
		see_remind_name = (TextView) findViewById(R.id.see_remind_name);
		click_see_remind.setOnClickListener(this);
		today_work_plan_text = (TextView) findViewById(R.id.today_work_plan_text);
		week_plan_et = (EditText) findViewById(R.id.week_plan_et);
		photo_list = (NoScrollGridView) findViewById(R.id.photo_list);

		// New report: id "0", style taken from the "status" extra plus one (status 0 gives "1", a
		// daily report), view_status "0" (shown as 所有人可见 by the visibility handler) and createdate
		// set to now. path stays null until the camera screen hands back a folder.
		if (data == null)
		{
			putModel.id = "0";
			putModel.style = String.valueOf(getIntent().getIntExtra("status", 0) + 1);
			putModel.view_status = "0";
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			putModel.createdate=sdf.format(new Date());
		} else
		{
			putModel.style = String.valueOf(data.getStyle());
			putModel.view_status = String.valueOf(data.getView_status());
			putModel.createdate = data.getCreatedate();
			// Folder name is seller id, user id and createdate joined by commas, for example
			// seller 12 and user 34 give ".../report_camera/12,34,<createdate>".
			path = new File(strCaptureFilePath + UserInfoUtils.getSeller_id() + "," + UserInfoUtils.getUser_id() + "," + putModel.createdate);
			// The stored style picks the title, for example style "2" selects datas[1] "发周报"; a
			// style outside 1 to 3 throws from the array index.
			workreport_title_spinner.setText(datas[Integer.parseInt(putModel.style) - 1]);
			// An empty id string falls back to "0", the same id a new report gets.
			if (StringUtil.isEmpty(String.valueOf(data.getId())))
			{

				putModel.id = "0";
			} else
			{
				putModel.id = String.valueOf(data.getId());
			}
			if (path != null)
			{
				// Sibling folder "<path>,delete" receives photos the user removes, so they can be
				// reported to the server at submit time.
				newPath = new File(path.getAbsolutePath() + ",delete");
				if (!newPath.exists())
				{
					newPath.mkdirs();
				}
			}

		}
		// Style "1" to "3" becomes position 0 to 2; InitLayoutData also writes the style back into
		// putModel.
		InitLayoutData(Integer.parseInt(putModel.style)-1);
		// The adapter reads path on every call instead of caching a list, so setting a new adapter
		// or notifying it shows the folder's current files.
		gridViewAdapter = new PhotoGridViewAdapter();
		photo_list.setAdapter(gridViewAdapter);

		initData();
	}

	/**
	 * 初始化从本地取出来的数据。
	 */
	private void initData()
	{
		// Values go both into the views and into putModel, so a draft save or a send without any
		// edits keeps the stored content.
		if (data != null)
		{
			remind_name = data.getRemind_users_name();
			today_work_summary.setText(data.getToday_summary());
			tomorrow_work_summary.setText(data.getTomorrow_plan());
			work_experience.setText(data.getExperience());
			// 地址添加
			map_content_address.setText(data.getLocation());
			commenter_name_text.setText(data.getReuser_username());
			see_remind_name.setText(data.getRemind_users_name());
			week_plan_et.setText(data.getRemark());

			putModel.today_summary = data.getToday_summary();
			putModel.tomorrow_plan = data.getTomorrow_plan();
			putModel.experience = data.getExperience();
			putModel.location = data.getLocation();
			putModel.reuser_name = data.getReuser_username();
			putModel.remind_users_name = data.getRemind_users_name();
			putModel.remind_users = data.getRemind_users();
			if(isDelete){
				putModel.id  = String.valueOf(data.getId());
			}

			// A commenter id of 0 means none; it is stored as "" so Submit's empty check stops
			// sending until one is picked.
			if (data.getReuser_id() == 0)
			{
				putModel.reuser_id = "";
			} else
			{
				putModel.reuser_id = String.valueOf(data.getReuser_id());
			}
			// A fresh adapter makes the grid re-read the photo folder set up above.
			gridViewAdapter = new PhotoGridViewAdapter();
			photo_list.setAdapter(gridViewAdapter);
		}
	}

	/**
	 * 
	 *  根据报告类型不同 展示不同的界面。
	 */
	private void InitLayoutData(int pos)
	{

		if (datas[pos].equals("发日报"))
		{
			week_plan.setText("原定工作计划");
			today_work_summary_txt.setText("本日工作总结");
			tomorrow_work_summary_txt.setText("明日工作计划");

			today_work_plan_text.setText("本日工作计划");
			putModel.style = "1";
			workreport_title_spinner.setText(datas[pos]);
		} else if (datas[pos].equals("发周报"))
		{
			week_plan.setText("原定工作计划");
			today_work_summary_txt.setText("本周工作总结");
			tomorrow_work_summary_txt.setText("下周工作计划");
			today_work_plan_text.setText("本周工作计划");
			workreport_title_spinner.setText(datas[pos]);
			putModel.style = "2";
		} else if (datas[pos].equals("发月报"))
		{
			week_plan.setText("原定工作计划");
			today_work_summary_txt.setText("本月工作总结");
			today_work_plan_text.setText("本月工作计划");
			tomorrow_work_summary_txt.setText("下月工作计划");
			workreport_title_spinner.setText(datas[pos]);
			putModel.style = "3";
		}
	}

	/**
	 * 提交数据
	 */
	private void Submit()
	{
		// Text is trimmed, so a field holding only spaces counts as empty in the checks below.
		putModel.today_summary = today_work_summary.getText().toString().trim();
		putModel.tomorrow_plan = tomorrow_work_summary.getText().toString().trim();
		putModel.experience = work_experience.getText().toString().trim();
		putModel.remark = week_plan_et.getText().toString().trim();
		putModel.seller_id = "" + UserInfoUtils.getSeller_id();
		putModel.user_id = "" + UserInfoUtils.getUser_id();
		// Checks run in order: all four text fields empty, then no commenter, then no style; only
		// the first failing one is shown, and nothing is sent.
		if (StringUtil.isEmpty(putModel.today_summary) && StringUtil.isEmpty(putModel.tomorrow_plan) && StringUtil.isEmpty(putModel.experience) && StringUtil.isEmpty(putModel.remark))
		{
			Toast.makeText(context, "本日工作计划、本日工作总结、明日工作计划、工作心得体会四项内容不能全部为空", Toast.LENGTH_LONG).show();
		} else if (StringUtil.isEmpty(putModel.reuser_id))
		{
			Toast.makeText(context, "点评人不能为空", Toast.LENGTH_LONG).show();
			// The commenter row is turned red with white text to mark it; the comment picker
			// result sets it back to white and gray.
			click_commenter.setBackgroundColor(Color.RED);
			map_commenter_name.setTextColor(Color.WHITE);
		} else if (StringUtil.isEmpty(putModel.style))
		{
			Toast.makeText(context, "没有选择汇报类型", Toast.LENGTH_LONG).show();
		} else
		{
			if (!dialogUtils.isShowing())
				dialogUtils.showSquareLoadingDialog("请稍等");
			Gson gson=new Gson();
			ArrayList<DeleteResource> deleteResources=new ArrayList<>();
			// Each removed photo becomes a DeleteResource whose name drops the first two
			// characters, which strips the two-character "上传" prefix given at upload: "上传a.jpg" is
			// reported as "a.jpg". The local file is deleted after it is listed.
			if(newPath!=null&&newPath.listFiles()!=null&&newPath.listFiles().length>0){
				for (File file:newPath.listFiles()) {
					DeleteResource deleteResource=new DeleteResource();
					String fileName=file.getName().subSequence(2,file.getName().length()).toString();
					deleteResource.setFilename(fileName);
					deleteResources.add(deleteResource);
					file.delete();
				}
			}
			AddworkReportRequest reportRequest = new AddworkReportRequest(context);
			reportRequest.seller_id  = putModel.seller_id ;
			reportRequest.user_id= putModel.user_id;
			reportRequest.reuser_id =  putModel.reuser_id;
			reportRequest.style =  putModel.style;
			if(deleteResources.size()>0){
				// Sent as a Gson JSON array of DeleteResource objects, and only when at least one
				// photo was removed.
				reportRequest.delete_resources = gson.toJson(deleteResources);
			}

			// A server id is sent only when editing a stored report; a new report leaves it unset.
			if(data!=null){
				reportRequest.id = String.valueOf(data.getId());
			}
			reportRequest.remark = putModel.remark;
			// Optional fields are copied only when non-empty, so empty ones stay at the request's
			// defaults rather than being sent as "".
			if(!StringUtil.isEmpty(putModel.today_summary))
				reportRequest.today_summary = putModel.today_summary;
			if(!StringUtil.isEmpty(putModel.tomorrow_plan))
				reportRequest.tomorrow_plan = putModel.tomorrow_plan;
			if(!StringUtil.isEmpty(putModel.experience))
				reportRequest.experience = putModel.experience;
			if(!StringUtil.isEmpty(putModel.lat))
				reportRequest.lat = putModel.lat;
			if(!StringUtil.isEmpty(putModel.lng))
				reportRequest.lng = putModel.lng;
			if(!StringUtil.isEmpty(putModel.location))
				reportRequest.location = putModel.location;
			if(!StringUtil.isEmpty(putModel.remind_users))
				reportRequest.remind_users = putModel.remind_users;
			if(!StringUtil.isEmpty(putModel.view_status))
				reportRequest.view_status = putModel.view_status;
			if(!StringUtil.isEmpty(putModel.view_users))
				reportRequest.view_users =  putModel.view_users;
			reportRequest.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
				@Override
				public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
					dialogUtils.cancelLoadingDialog();
					Log.v("sss1", "返回的数据是:" + conJsonObject.toString());
					try {
						// The server's id replaces putModel.id, and isLoad "1" marks the local
						// copy as sent, unlike the "0" used for drafts.
						reportId = putModel.id = conJsonObject.getString("id");
						putModel.isLoad = "1";
						putModel.resource = path!=null?path.getAbsolutePath().toString():"";
						putModel.remark = week_plan_et.getText().toString();
						putModel.remind_users_name = see_remind_name.getText().toString();
						// The old local entry is replaced: by the intent's id for a report loaded
						// by id, by createdate for one passed as "data", and a new report is
						// simply inserted.
						if (getIntent().getBooleanExtra("isNet", false)) {
							WorkReportDao.deleteWorlReportForId(conJsonObject.getString("id"));
							WorkReportDao.insertWorkReport(putModel);
							IsRefush.reportDeaftRefush = true;

						} else {
							if ((TB_WORKREPORT) getIntent().getSerializableExtra("data") == null) {
								WorkReportDao.insertWorkReport(putModel);
								IsRefush.reportDeaftRefush = true;

							} else {
								WorkReportDao.deleteWorlReport(putModel.createdate);
								WorkReportDao.insertWorkReport(putModel);
								IsRefush.reportDeaftRefush = true;

							}
						}
						// Only files without "上传" in their name are queued, so photos uploaded by
						// an earlier submit are not sent again.
						if(path!=null&&path.listFiles()!=null){
							for(File file:path.listFiles()){
								if(!file.getName().contains("上传")){
									files.add(file) ;
								}
							}
						}
						// With photos queued the upload chain starts and finishes the screen when
						// done; with none the screen finishes now.
						if(files.size()>0){

							progressDialog.setProgressNumberFormat("");
							progressDialog.setTitle("上传图片信息...");
							progressDialog.show();
							PutFile(conJsonObject.getString("id"));
						}
						else{
							IsRefush.reportRefush = true;
							IsRefush.reportDeaftRefush = true;
							ToastUtils.show(context, "发布成功");
							UserInfoUtils.setIsUploadWork("1");
							finish();
						}




					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(String errString) {
					ToastUtils.show(context, errString);
					dialogUtils.cancelLoadingDialog();

				}
			});
			reportRequest.startRequestWithoutAnimation();




		}
	}

	/**
	 * Index into files of the photo now being uploaded; it grows after each success and is reset
	 * to 0 only on failure.
	 */
	private int count;
	private void PutFile(final String id){
		// Progress title is one-based, for example count 0 with 3 queued files shows
		// "正在上传第1/3张图片".
		progressDialog.setTitle("正在上传第"+(count+1)+"/"+files.size()+"张图片");
		RequestParams params = new RequestParams();
		params.put("seller_id", putModel.seller_id);
		params.put("user_id", putModel.user_id);
		params.put("report_id", id);
		try {
			// If the file no longer exists the exception is printed and the request is still sent,
			// without the file part.
			params.put("file", new File(files.get(count).getAbsolutePath()));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		UploadResourceRequest resourceRequest = new UploadResourceRequest(context,params);
		resourceRequest.setHttpCmdCallback(new BaseRequest1.HttpCmdCallback() {
			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				// The uploaded file is renamed in place with a "上传" prefix, ".../a.jpg" becoming
				// ".../上传a.jpg", which the queue filter and the delete-name stripping in Submit
				// both rely on.
				String imgPath = files.get(count).getAbsolutePath();
				String imgLoadName = imgPath.substring(imgPath.lastIndexOf("/") + 1, imgPath.length());
				File file = new File(imgPath);
				file.renameTo(new File(imgPath.substring(0, imgPath.lastIndexOf("/")) + "/上传" + imgLoadName));
				progressDialog.setProgressNumberFormat("");
				// Uploads are sequential: the next one starts only from the previous one's
				// success, and the screen finishes after the last.
				count++;
				if(count==files.size()){
					IsRefush.reportRefush = true;
					dialogUtils.cancelLoadingDialog();
					progressDialog.dismiss();
					ToastUtils.show(context, "发布成功！");
					UserInfoUtils.setIsUploadWork("1");
					finish();
				}
				else{
					PutFile(reportId);
				}
			}

			@Override
			public void onFailure(String errString) {
				// Clearing the queue and index lets the next Submit rebuild it from the folder;
				// files renamed before the failure are left out then.
				progressDialog.dismiss();
				files.clear();
				count = 0;
				ToastUtils.show(context, errString);
			}
		});
		resourceRequest.setHttpProgressCallback(new BaseRequest1.HttpProgressCmdCallback() {
			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				// Percentage of bytes written, for example 512 of 2048 gives 25.
				progressDialog.setProgress((int) (((double) bytesWritten / (double) totalSize) * 100.0));
			}
		});
		resourceRequest.startRequestWithoutAnimation();

	}


	private Uri lastPicUri;

	private ArrayList<File> files=new ArrayList<>();
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Result 1000 carries "isSave": true stores putModel as a draft; false discards, and for a
		// new report also deletes its photo files and folder. The screen finishes in both cases.
		if (requestCode == 1000 && resultCode == 1000)
		{
			if (data.getBooleanExtra("isSave", false))
			{
				putModel.isLoad = "0";
				putModel.resource = path.getAbsolutePath().toString();
				putModel.remark = week_plan_et.getText().toString();

				if (getIntent().getBooleanExtra("isNet", false))
				{
					WorkReportDao.deleteWorlReportForId(getIntent().getStringExtra("id"));
					WorkReportDao.insertWorkReport(putModel);
					IsRefush.reportDeaftRefush = true;
					finish();
				} else
				{
					if ((TB_WORKREPORT) getIntent().getSerializableExtra("data") == null)
					{
						WorkReportDao.insertWorkReport(putModel);
						IsRefush.reportDeaftRefush = true;
						finish();
					} else
					{
						WorkReportDao.deleteWorlReport(putModel.createdate);
						WorkReportDao.insertWorkReport(putModel);
						IsRefush.reportDeaftRefush = true;
						finish();
					}
				}
			} else
			{
				if (getIntent().getBooleanExtra("isNet", false))
				{
					IsRefush.reportDeaftRefush = true;
				} else
				{
					if ((TB_WORKREPORT) getIntent().getSerializableExtra("data") == null)
					{
						if(path!=null){
							for(File file:path.listFiles()){
								file.delete();
							}
							path.delete();
						}

						IsRefush.reportDeaftRefush = true;
					}
					else{
						IsRefush.reportDeaftRefush = true;
						finish();
					}
				}
			}
			finish();

		}

		// The map screen returns an address plus coordinates; a missing lat or lng becomes "0.0".
		if (requestCode == 55 && resultCode == 55 && data != null)
		{
			putModel.location = data.getStringExtra("address");
			putModel.lat = "" + data.getDoubleExtra("lat", 0);
			putModel.lng = "" + data.getDoubleExtra("lng", 0);
			map_content_address.setText("" + putModel.location);
		}

		// Visibility codes: "0" everyone, "1" only self, "2" only listed users, "3" all but listed
		// users. view_users is set only for 2 and 3; for 0 and 1 it is null, so Submit leaves it
		// out.
		if (requestCode == 1010 && resultCode == 1010)
		{
			String status_sign = data.getStringExtra("status_sign");
			if (status_sign.equals("0"))
			{
				putModel.view_status = "0";
				authority_name.setText("所有人可见");
				putModel.view_users = null;
			} else if (status_sign.equals("1"))
			{
				putModel.view_status = "1";
				authority_name.setText("仅自己可见");
				putModel.view_users = null;
			} else if (status_sign.equals("2"))
			{
				String ids = data.getStringExtra("ids");
				putModel.view_status = "2";
				putModel.view_users = ids;
				authority_name.setText("部分可见");
			} else if (status_sign.equals("3"))
			{
				String ids = data.getStringExtra("ids");
				putModel.view_status = "3";
				putModel.view_users = ids;
				authority_name.setText("部分不可见");
			}

		}
		// The camera or photo detail screen returns the folder. A new report gets its ",delete"
		// folder with it. A new adapter is set so the grid re-reads its files.
		if(requestCode==765321&& resultCode==765321){
			path=(File) data.getSerializableExtra("file");
			if(newPath==null){
				newPath = new File(path.getAbsolutePath() + ",delete");
				newPath.mkdirs();
			}
			gridViewAdapter = new PhotoGridViewAdapter();
			photo_list.setAdapter(gridViewAdapter);
		}

		// The same request code serves both pickers; "single_sign" tells a single commenter apart
		// from a list of notified contacts.
		if (requestCode == SINGLE && resultCode == SINGLE&&data!=null)
		{
			String single_sign = data.getStringExtra("single_sign");
			if (single_sign.equals("comment"))
			{
				tb_Contact memberBean = (tb_Contact) data.getSerializableExtra("single_item");
				commenter_name_text.setText(memberBean.getUsername());
				putModel.reuser_id = memberBean.getId();
				putModel.reuser_name = memberBean.getUsername();
				click_commenter.setBackgroundColor(Color.WHITE);
				map_commenter_name.setTextColor(Color.GRAY);
			} else if (single_sign.equals("remind"))
			{
				chooseItem = (ArrayList<tb_Contact>) data.getSerializableExtra("single_item");
				// Names are joined with a full-width comma for display and ids with an ASCII comma
				// for the server, for example contacts A (5) and B (9) give "A，B" and "5,9". Both
				// buffers gain one separator per contact, so checking one length is enough to trim
				// both; an empty list leaves both "".
				StringBuffer sb_name = new StringBuffer();
				StringBuffer sb_id = new StringBuffer();
				for (tb_Contact groupMemberBean : chooseItem)
				{
					sb_name.append(groupMemberBean.getUsername());
					sb_name.append("，");

					sb_id.append(groupMemberBean.getId());
					sb_id.append(",");
				}
				if (sb_name.length() != 0)
				{

					sb_name.deleteCharAt(sb_name.length() - 1);
					sb_id.deleteCharAt(sb_id.length() - 1);
				}
				see_remind_name.setText(sb_name.toString());
				putModel.remind_users = sb_id.toString();
				putModel.remind_users_name = sb_name.toString();
			}
		}
	}

	public static final int SINGLE = 1011;
	private File path;
	private File newPath;
	private TitalSpinnerAdapter spinnerAdapter;

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.week_plan:
				Intent week_plan = new Intent(this, NowPlanActivity.class);
				week_plan.putExtra("style", putModel.style);
				// An existing report sends DataUtils.getDate() as the date, a new one sends its
				// own createdate.
				if (data != null)
				{
					week_plan.putExtra("date", DataUtils.getDate());
				}else{
					week_plan.putExtra("date",putModel.createdate);
				}
				week_plan.putExtra("userid", String.valueOf(UserInfoUtils.getUser_id()));

				startActivity(week_plan);
				// The keyboard is hidden after each screen launch in this switch so it does not
				// stay open over the next screen.
				imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null)
				{
					imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
				}
				break;
			case R.id.click_commenter:
				Intent comment = new Intent(this, StaffScreenActivity.class);
				comment.putExtra("single_sign", "comment");
				comment.putExtra("title", "选择点评人");
				startActivityForResult(comment, SINGLE);
				imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null)
				{
					imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
				}
				break;
			case R.id.click_see_remind:
				Intent remind = new Intent(this, StaffScreenActivity.class);
				remind.putExtra("single_sign", "remind");
				remind.putExtra("more_sign", true);
				remind.putExtra("single_item", chooseItem);
				remind.putExtra("title", "选择知会人");
				startActivityForResult(remind, SINGLE);
				imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null)
				{
					imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
				}
				break;
			case R.id.click_map:
				Intent map = new Intent(this, LocationMapActivity.class);
				startActivityForResult(map, 55);
				imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null)
				{
					imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
				}
				break;
			case R.id.click_see_authority:
				Intent authority = new Intent(this, WorkReportStatusActivity.class);
				startActivityForResult(authority, 1010);
				imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null)
				{
					imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
				}
				break;
			case R.id.workreport_left:
				// The left button first leaves photo delete mode if it is on; otherwise it stores
				// the current form as a draft (isLoad "0") in the same way as the back key and
				// finishes.
				if(isDelete){
					isDelete=false;
					gridViewAdapter.notifyDataSetChanged();
				}else{
					putModel.isLoad = "0";
					if(path!=null){
						putModel.resource = path.getAbsolutePath().toString();
					}
					putModel.remark = week_plan_et.getText().toString();
					putModel.today_summary = today_work_summary.getText().toString().trim();
					putModel.tomorrow_plan = tomorrow_work_summary.getText().toString().trim();
					putModel.experience = work_experience.getText().toString().trim();

					if (getIntent().getBooleanExtra("isNet", false))
					{
						WorkReportDao.deleteWorlReportForId(getIntent().getStringExtra("id"));
						WorkReportDao.insertWorkReport(putModel);
						IsRefush.reportDeaftRefush = true;
						finish();
					} else
					{
						if ((TB_WORKREPORT) getIntent().getSerializableExtra("data") == null)
						{
							WorkReportDao.insertWorkReport(putModel);
							IsRefush.reportDeaftRefush = true;
							finish();
						} else
						{
							WorkReportDao.deleteWorlReport(putModel.createdate);
							WorkReportDao.insertWorkReport(putModel);
							IsRefush.reportDeaftRefush = true;
							finish();
						}
					}
				}

				break;
			case R.id.workreport_right_1:
				// Submit handles its own validation messages; the keyboard is hidden whether or
				// not sending starts.
				Submit();
				imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null)
				{
					imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
				}
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back never reaches the base class: it either leaves delete mode or stores a draft and
		// finishes. Other keys go to the base handler.
		boolean isBack = true;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if(isDelete){
				isDelete=false;
				gridViewAdapter.notifyDataSetChanged();
			}else{
				putModel.isLoad = "0";
				if(path!=null){
					putModel.resource = path.getAbsolutePath().toString();
				}
				putModel.remark = week_plan_et.getText().toString();
				putModel.today_summary = today_work_summary.getText().toString().trim();
				putModel.tomorrow_plan = tomorrow_work_summary.getText().toString().trim();
				putModel.experience = work_experience.getText().toString().trim();

				if (getIntent().getBooleanExtra("isNet", false))
				{
					WorkReportDao.deleteWorlReportForId(getIntent().getStringExtra("id"));
					WorkReportDao.insertWorkReport(putModel);
					IsRefush.reportDeaftRefush = true;
					finish();
				} else
				{
					if ((TB_WORKREPORT) getIntent().getSerializableExtra("data") == null)
					{
						WorkReportDao.insertWorkReport(putModel);
						IsRefush.reportDeaftRefush = true;
						finish();
					} else
					{
						WorkReportDao.deleteWorlReport(putModel.createdate);
						WorkReportDao.insertWorkReport(putModel);
						IsRefush.reportDeaftRefush = true;
						finish();
					}
				}
			}

			isBack = false;
		} else
		{
			isBack = super.onKeyDown(keyCode, event);
		}
		return isBack;
	}

	/**
	 * Every field is a string. isLoad is "0" for a draft and "1" after a successful send;
	 * view_status holds "0" to "3"; remind_users holds comma-separated ids.
	 */
	public static class AddWorkreportModel
	{

		public String id;
		public String reuser_id;
		public String seller_id;
		public String user_id;
		public String remind_users;
		public String today_summary;
		public String tomorrow_plan;
		public String experience;
		public String remark;
		public String resource;
		public String createdate;
		public String style;
		public String view_status;
		public String view_users;
		public String reuser_name;
		public String location;
		public String lng;
		public String lat;
		public String remind_users_name;
		public String isLoad;

	}
	/**
	 * Delete mode: set by a long press on any grid cell, it shows delete badges on photos; back
	 * and the left button clear it.
	 */
	private boolean isDelete =false;

	public class PhotoGridViewAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			// One cell per file in the photo folder plus a camera cell at the end, for example 3
			// files give 4 cells with the camera at position 3; with no folder only the camera
			// cell is shown.
			if (path != null && path.listFiles() != null)
			{
				return path.listFiles().length + 1;
			}
			return 1;
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			ViewHorld horld;
			// Row views are reused through the holder stored as the view's tag, so only new rows
			// inflate the layout.
			if (convertView == null)
			{
				horld = new ViewHorld();
				convertView = LayoutInflater.from(context).inflate(R.layout.sign_in_gridview_item, null);
				horld.iv_sign_item_photo = (ImageView) convertView.findViewById(R.id.iv_sign_item_photo);
				horld.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
				convertView.setTag(horld);
			} else
			{
				horld = (ViewHorld) convertView.getTag();
			}
			if(isDelete){
				horld.iv_delete.setVisibility(View.VISIBLE);
			}else{
				horld.iv_delete.setVisibility(View.GONE);
			}

			// With path still null, path.listFiles() throws here and the catch below shows the
			// camera cell instead.
			try {
				if (position == path.listFiles().length)
				{
					horld.iv_sign_item_photo.setImageResource(R.drawable.camera_selector);
					// The camera cell's badge is hidden after the delete-mode setting above, so it
					// never shows a delete badge.
					horld.iv_delete.setVisibility(View.GONE);
					horld.iv_sign_item_photo.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							Intent intent = new Intent(context,CameraActivity.class);

							// A new report passes createdate through DataUtils.getStringToDate; an
							// edited one passes the stored string unchanged.
							if(data==null){
								intent.putExtra("creatDate",String.valueOf(DataUtils.getStringToDate(putModel.createdate)));
							}else{
								intent.putExtra("creatDate", putModel.createdate);
							}
							intent.putExtra("path",path);
							intent.putExtra("fileName","report_camera");
							// The camera screen answers with 765321 and the folder, which
							// onActivityResult adopts as path.
							startActivityForResult(intent,765321);
						}
					});
				} else
				{
					ImageLoader.getInstance().displayImage(new StringBuilder().append("file://").append(path.listFiles()[position].getAbsolutePath()).toString(), horld.iv_sign_item_photo);
					horld.iv_sign_item_photo.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent(context,WorkReportPhotoDetailActivity.class);
							intent.putExtra("position",position);
							intent.putExtra("isLocal",true);
							intent.putExtra("data",path);
							startActivityForResult(intent,765321);

						}
					});
				}
			} catch (Exception e) {
				horld.iv_sign_item_photo.setImageResource(R.drawable.camera_selector);
				horld.iv_delete.setVisibility(View.GONE);
				horld.iv_sign_item_photo.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,CameraActivity.class);
						if(data==null){
							intent.putExtra("creatDate",String.valueOf(DataUtils.getStringToDate(putModel.createdate)));
						}else{
							intent.putExtra("creatDate", putModel.createdate);
						}
						intent.putExtra("path",path);
						intent.putExtra("fileName","report_camera");
						startActivityForResult(intent,765321);
					}
				});
			}
			horld.iv_delete.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Removing a photo moves it into the ",delete" folder under the same name, and
					// the refresh drops it from the grid. Submit later reports and deletes these
					// files.
					File oldPath =path.listFiles()[position].getAbsoluteFile();
					File newPath1 = new File(newPath,path.listFiles()[position].getName());

					oldPath.renameTo(newPath1);
					notifyDataSetChanged();
				}
			});
			horld.iv_sign_item_photo.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// A long press on any cell, the camera cell included, turns on delete mode for
					// the whole grid.
					isDelete=true;
					gridViewAdapter.notifyDataSetChanged();
					return true;
				}
			});

			return convertView;
		}
		class ViewHorld
		{
			ImageView iv_sign_item_photo;
			ImageView iv_delete;
		}
	}
}
