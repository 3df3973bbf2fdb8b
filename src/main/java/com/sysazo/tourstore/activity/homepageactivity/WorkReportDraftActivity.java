/*
 * Shows the work reports saved locally as drafts, read from WorkReportDao with argument 0 and
 * listed newest first by reversing the read order, and lets each one be uploaded, deleted or
 * opened in detail. A row's upload button stores the draft's resource folder in path and calls
 * Submit. Submit validates the draft, sends its fields and any staged deletions, then records the
 * server id locally. Then PutFile uploads the folder's not-yet-uploaded images one per request,
 * advancing the shared files/count pair until every image is sent. The adapter always reads the
 * activity's list field, so each reload replaces that field and then notifies the adapter.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.sysazo.tourstore.bean.DeleteResource;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.dao.WorkReportDao;
import com.sysazo.tourstore.request.AddworkReportRequest;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.BaseRequest1;
import com.sysazo.tourstore.request.UploadResourceRequest;
import com.sysazo.tourstore.util.DataUtils;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.AlertDialog;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore.views.XListView;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.TB_WORKREPORT;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkReportDraftActivity extends WX_BaseActivity {
	private RelativeLayout workreport_see_all_staff;	
	private XListView workreport_list;

	private WorkReport_Adapter adapter;
	private ArrayList<TB_WORKREPORT> list;
	private LinearLayout ll_date;
	/**
	 * Images still to upload for the report being submitted; rebuilt by Submit's success callback
	 * and walked in order by PutFile.
	 */
	private  ArrayList<File> files = new ArrayList<File>();
	/**
	 * Index into files of the image PutFile is sending; reset to 0 before each upload run and
	 * raised after each successful upload.
	 */
	private int count;
	/**
	 * Resource folder of the draft whose upload button was last tapped, or null when that draft
	 * has no resource path; Submit reads it, so the click handler must set it first.
	 */
	private File path;

	/**
	 * Server id of the report from the last successful submit, passed to PutFile for every image
	 * after the first.
	 */
	private String reportId;

	private DialogUtils dialogUtils;
	private ProgressDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.workreport_main);

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reloads only when another screen has set this flag, which is left set for
		// WorkReportActivity to clear. The reload replaces the list field that the adapter reads.
		if(IsRefush.reportDeaftRefush){
			list = WorkReportDao.readAllWorlReport(0);
			Collections.reverse(list);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void InitView() {
		super.InitView();
		// Horizontal, non-cancelable dialog used only for image uploads; its bar is driven by the
		// upload progress callback in PutFile.
		progressDialog = new ProgressDialog(this);  
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);                 
		progressDialog.setIndeterminate(false);  
		progressDialog.setCancelable(false);  
		progressDialog.setProgress(100);  
		
		dialogUtils = new DialogUtils(context);
		workreport_see_all_staff = (RelativeLayout) findViewById(R.id.workreport_see_all_staff);	
		
		workreport_list = (XListView) findViewById(R.id.workreport_list);
		
		ll_date = (LinearLayout) findViewById(R.id.ll_date);
		
		workreport_left.setVisibility(View.VISIBLE);
		workreport_right_2.setVisibility(View.INVISIBLE);
		workreport_right_2.setBackgroundResource(R.drawable.btn_stat_2x);
		workreport_right_1.setOnClickListener(this);
		workreport_right_2.setOnClickListener(this);
		workreport_left.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		workreport_title.setVisibility(View.VISIBLE);
		workreport_title.setText("草稿箱");

		workreport_see_all_staff.setVisibility(View.GONE);
		ll_date.setVisibility(View.GONE);

		// The whole draft list is read from the local database at once, so pull-to-refresh and
		// load-more are both turned off.
		workreport_list.setPullLoadEnable(false);
		workreport_list.setPullRefreshEnable(false);

		// Reversed so the newest drafts appear first.
		list = WorkReportDao.readAllWorlReport(0);
		Collections.reverse(list);
		adapter = new WorkReport_Adapter(context);
		workreport_list.setAdapter(adapter);
		workreport_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				// The list has a header row, so positions are offset by one
				Intent intent = new Intent(context,WorkReportDraftDetailActivity.class);
				intent.putExtra("data", (Serializable) list.get(position-1));
				startActivity(intent);


			}		
		});
	}
	/**
	 * Uploads the draft at position in list. If all four text fields are empty it only offers to
	 * open the editor. Otherwise it sends the report and then starts the image upload chain.
	 * Position indexes list directly, with no header offset.
	 */
	private void  Submit(final int position){
		AddworkReportRequest  reportRequest = new AddworkReportRequest( context);

            // The prompt appears only when all four texts are empty; a single filled field is
            // enough to let the draft be sent.
            if(StringUtil.isEmpty(list.get(position).getExperience()) && StringUtil.isEmpty(list.get(position).getToday_summary())&& StringUtil.isEmpty(list.get(position).getTomorrow_plan())&& StringUtil.isEmpty(list.get(position).getRemark())){
                new AlertDialog(this).builder().setTitle("提示")
                        .setMsg("您有信息未填写完整，请填写完整后再次上传。")
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).setPositiveButton("完善", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent edti = new Intent(WorkReportDraftActivity.this, AddEdit_ReportActivity.class);
                        edti.putExtra("data",(Serializable)list.get(position));
                        startActivity(edti);

                    }
                }).show();
            }else {
                if (!dialogUtils.isShowing()) {
                    dialogUtils.showSquareLoadingDialog("请稍等");
                }
                ArrayList<DeleteResource> deleteResources = new ArrayList<>();
                final ArrayList<File> deleteFiles = new ArrayList<>();
                // Files staged for removal sit in a sibling folder named after the resource folder
                // plus ",delete"; each becomes a DeleteResource entry, and the local copies are
                // kept until the server accepts the report.
                if (path != null) {
                    File newPath = new File(path.getAbsolutePath() + ",delete");
                    if (newPath.exists()) {
                        if (newPath.listFiles() != null) {
                            for (File file : newPath.listFiles()) {
                                DeleteResource deleteResource = new DeleteResource();
                                //原名字需要修改删除掉前两个字
                                String fileName = file.getName().subSequence(2, file.getName().length()).toString();
                                deleteResource.setFilename(fileName);
                                deleteResources.add(deleteResource);
                                deleteFiles.add(file);
                            }
                            // delete_resources is set only when the delete folder exists and can
                            // be listed, so a draft without staged deletions sends none.
                            Gson gson = new Gson();
                            reportRequest.delete_resources = gson.toJson(deleteResources);
                        }
                    }

                }

                reportRequest.seller_id = String.valueOf(UserInfoUtils.getSeller_id());
                reportRequest.user_id = String.valueOf(UserInfoUtils.getUser_id());
                reportRequest.today_summary = list.get(position).getToday_summary();
                reportRequest.tomorrow_plan = list.get(position).getTomorrow_plan();
                reportRequest.experience = list.get(position).getExperience();
                reportRequest.remark = list.get(position).getRemark();
                reportRequest.reuser_id = String.valueOf(list.get(position).getReuser_id());
                reportRequest.id = String.valueOf(list.get(position).getId());
                reportRequest.style = String.valueOf(list.get(position).getStyle());
                // Location and visibility fields are copied only when non-empty, so absent values
                // are left unset on the request rather than sent as empty strings.
                if (!StringUtil.isEmpty(list.get(position).getLat()))
                    reportRequest.lat = list.get(position).getLat();
                if (!StringUtil.isEmpty(list.get(position).getLng()))
                    reportRequest.lng = list.get(position).getLng();
                if (!StringUtil.isEmpty(list.get(position).getLocation()))
                    reportRequest.location = list.get(position).getLocation();
                if (!StringUtil.isEmpty(list.get(position).getRemind_users()))
                    reportRequest.remind_users = list.get(position).getRemind_users();
                if (!StringUtil.isEmpty(String.valueOf(list.get(position).getView_status())))
                    reportRequest.view_status = String.valueOf(list.get(position).getView_status());
                if (!StringUtil.isEmpty(list.get(position).getView_users()))
                    reportRequest.view_users = list.get(position).getView_users();

                reportRequest.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
                    @Override
                    public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
                        // The staged deletions are removed from disk only after the server
                        // accepted the report, so a failed send keeps them for the next attempt.
                        dialogUtils.cancelLoadingDialog();
                        for (File deleteFile : deleteFiles) {
                            deleteFile.delete();
                        }

                        Log.v("sss1", "返回的数据是:" + conJsonObject.toString());
                        try {

                            reportId = conJsonObject.getString("id");
                            // Marks the local draft as uploaded (state 1) with the server id,
                            // matched by its creation date string, so a reload no longer shows the
                            // upload button for it.
                            WorkReportDao.updateWorlReportForDate(list.get(position).getCreatedate(), 1, conJsonObject.getString("id"));

                            // Files already uploaded carry the "上传" prefix and are skipped
                            files.clear();
                            count = 0;
                            // listFiles returns null when the folder is missing or unreadable, in
                            // which case no images are queued and the no-image branch runs.
                            if (path != null && path.listFiles() != null) {
                                for (File file : path.listFiles()) {
                                    if (!file.getName().contains("上传")) {
                                        files.add(file);
                                    }
                                }

                            }
                            // With images queued, control passes to PutFile, which shows progress
                            // and finishes the activity once the last image is sent; without
                            // images, the list is reloaded here and the activity stays open.
                            if (files.size() != 0) {
                                progressDialog.setProgressNumberFormat("");
                                progressDialog.setTitle("上传图片信息...");
                                progressDialog.show();
                                PutFile(conJsonObject.getString("id"));
                            } else {
                                IsRefush.reportRefush = true;
                                IsRefush.reportDeaftRefush = true;
                                ToastUtils.show(context, "发布成功");
                                list = WorkReportDao.readAllWorlReport(0);
                                Collections.reverse(list);
                                adapter.notifyDataSetChanged();
                                UserInfoUtils.setIsUploadWork("1");
                            }

                            // Both refresh flags are set on every successful submit, including the
                            // image branch, so this screen and the report list reload when they
                            // next start.
                            IsRefush.reportDeaftRefush = true;
                            IsRefush.reportRefush = true;

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String errString) {
                        dialogUtils.cancelLoadingDialog();
                        ToastUtils.show(context, "发布失败");
                    }
                });
                reportRequest.startRequestWithoutAnimation();

            }
	}
	/**
	 * Uploads files.get(count) under the given report id and, on success, calls itself for the
	 * next image until count reaches files.size(). Only one upload is in flight at a time, so
	 * count and files must not change while the chain runs.
	 */
	private void PutFile( final String id) {
		// For example, with count 1 and three queued files the title reads "正在上传第2/3张图片".
		progressDialog.setTitle("正在上传第"+(count+1) +"/"+files.size()+"张图片");
		RequestParams params = new RequestParams();
		params.put("seller_id", String.valueOf(UserInfoUtils.getSeller_id()));
		params.put("user_id",String.valueOf(UserInfoUtils.getUser_id()));
		params.put("report_id", id);
		try {
			// If the file cannot be opened, the exception is only logged and the request is still
			// started without a file part.
			params.put("file", new File(files.get(count).getAbsolutePath()));
		} catch (FileNotFoundException e) {

			e.printStackTrace();
		}

		UploadResourceRequest resourceRequest  = new UploadResourceRequest(context, params);
		resourceRequest.setHttpCmdCallback(new BaseRequest1.HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				Log.v("sss1", "资源接口返回数据是:" + conJsonObject.toString());


				// Mark the uploaded file by prefixing its name with "上传"
				String imgPath =files.get(count).getAbsolutePath();
				// For example, ".../res/img.jpg" becomes ".../res/上传img.jpg" in the same folder;
				// Submit's name check then skips it, so a later retry sends only the images not
				// yet renamed.
				String imgLoadName = imgPath.substring(imgPath.lastIndexOf("/")+1, imgPath.length());
				File file = new File(imgPath);
				file.renameTo(new File(imgPath.substring(0, imgPath.lastIndexOf("/")) + "/上传"+imgLoadName));

				progressDialog.setProgressNumberFormat("");

				// count is raised only after the rename, so the rename above still reads the file
				// just uploaded.
				count++;
				if(count ==files.size()){
					IsRefush.reportRefush = true;
					dialogUtils.cancelLoadingDialog();
					progressDialog.dismiss();
					ToastUtils.show(context, "发布成功！");
					UserInfoUtils.setIsUploadWork("1");
					// The activity closes only after the final image succeeds; the refresh flags
					// already set by Submit make the list screens reload.
					finish();
				}else {
					// reportId holds the same value as id here, because Submit stored it before
					// starting the chain.
					PutFile(reportId);
				}
			}

			@Override
			public void onFailure(String errString) {
				Log.v("sss1", "资源接口错误提示是:" + errString);
				// The chain stops at the failed image; earlier images keep their "上传" prefix, and
				// the rest stay unmarked for a later attempt.
				progressDialog.dismiss();
				ToastUtils.show(context, "图片上传失败");

			}
		});

		resourceRequest.setHttpProgressCallback(new BaseRequest1.HttpProgressCmdCallback() {

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				// Converts bytes sent to a percentage, e.g. 512 of 2048 bytes gives 25.
				progressDialog.setProgress((int)(((double)bytesWritten/totalSize)*100));
			}
		});
		resourceRequest.startRequestWithoutAnimation();
	}

	/**
	 * Caches one row's child views so a recycled row skips the findViewById lookups; getView
	 * stores it as the row's tag.
	 */
	class ViewHolder{
		TextView tv_delete;
		CircularImage iv_head;
		TextView tv_name;
		TextView workreport_item_data;
		TextView workreport_item_todayzongjie_type;
		TextView workreport_item_todayzongjie_content;
		TextView workreport_item_tommoryplan_type;
		TextView workreport_item_tommoryplan_content;
		TextView workreport_item_experience_content;
		TextView workreport_item_detail_time_1;
		TextView workreport_item_detail_time_2;
		TextView workreport_item_content_type;
		TextView workreport_item_commenter;
		TextView item_Operation_type;
		TextView workreport_item_todayplan_content;
		TextView workreport_item_todayplan_type;
	}
	/**
	 * Binds rows to the activity's list field, not a copy, so any reassignment of list takes
	 * effect on the next notifyDataSetChanged.
	 */
	public class WorkReport_Adapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;

		public WorkReport_Adapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are list positions, so they shift when a row is deleted.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.workreport_list_item, null);
				holder = new ViewHolder();
				holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
				holder.iv_head = (CircularImage) convertView.findViewById(R.id.iv_head);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.workreport_item_data = (TextView) convertView.findViewById(R.id.workreport_item_data);
				holder.workreport_item_todayzongjie_type = (TextView) convertView.findViewById(R.id.workreport_item_todayzongjie_type);
				holder.workreport_item_todayzongjie_content = (TextView) convertView.findViewById(R.id.workreport_item_todayzongjie_content);
				holder.workreport_item_tommoryplan_type = (TextView) convertView.findViewById(R.id.workreport_item_tommoryplan_type);
				holder.workreport_item_tommoryplan_content = (TextView) convertView.findViewById(R.id.workreport_item_tommoryplan_content);
				holder.workreport_item_experience_content = (TextView) convertView.findViewById(R.id.workreport_item_experience_content);
				holder.workreport_item_detail_time_1 = (TextView) convertView.findViewById(R.id.workreport_item_detail_time_1);
				holder.workreport_item_detail_time_2 = (TextView) convertView.findViewById(R.id.workreport_item_detail_time_2);
				holder.workreport_item_content_type = (TextView) convertView.findViewById(R.id.workreport_item_content_type);
				holder.workreport_item_commenter = (TextView) convertView.findViewById(R.id.workreport_item_commenter);
				holder.item_Operation_type = (TextView) convertView.findViewById(R.id.item_Operation_type);
				holder.workreport_item_todayplan_content = (TextView) convertView.findViewById(R.id.workreport_item_todayplan_content);
				holder.workreport_item_todayplan_type = (TextView) convertView.findViewById(R.id.workreport_item_todayplan_type);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();

			String date;
			try {
				// createdate is either epoch milliseconds as text or an already formatted date; a
				// non-numeric value is used as it is.
				date = DataUtils.getDateToString(Long.parseLong(list.get(position).getCreatedate()));
			}catch (NumberFormatException e){
				date = list.get(position).getCreatedate();
			}
			holder.workreport_item_data.setText(date.substring(date.indexOf("-")+1, date.lastIndexOf(":")));
			holder.workreport_item_todayzongjie_content.setText(list.get(position).getToday_summary());
			holder.workreport_item_tommoryplan_content.setText(list.get(position).getTomorrow_plan());
			holder.workreport_item_experience_content.setText(list.get(position).getExperience());
			holder.workreport_item_todayplan_content.setText(list.get(position).getRemark());
			holder.workreport_item_detail_time_1.setText(date.substring(date.indexOf(" "), date.lastIndexOf(":")) + " / ");
			holder.workreport_item_detail_time_2.setText(date.substring(0, date.indexOf(" ")) + " " + DataUtils.getWeek(date));
			// Style 1, 2 and 3 select day, week and month labels; any other style leaves whatever
			// labels a recycled row already held.
			if (list.get(position).getStyle() == 1) {
				holder.workreport_item_content_type.setText("日报");
				holder.workreport_item_todayzongjie_type.setText("本日工作总结");
				holder.workreport_item_tommoryplan_type.setText("明日工作计划");
				holder.workreport_item_todayplan_type.setText("今日工作计划");
			} else if (list.get(position).getStyle() == 2) {
				holder.workreport_item_content_type.setText("周报");
				holder.workreport_item_todayzongjie_type.setText("本周工作总结");
				holder.workreport_item_tommoryplan_type.setText("下周工作计划");
				holder.workreport_item_todayplan_type.setText("本周工作计划");
			} else if (list.get(position).getStyle() == 3) {
				holder.workreport_item_content_type.setText("月报");
				holder.workreport_item_todayzongjie_type.setText("本月工作总结");
				holder.workreport_item_tommoryplan_type.setText("下月工作计划");
				holder.workreport_item_todayplan_type.setText("本月工作计划");
			}
			if (!StringUtil.isEmpty( list.get(position).getReuser_username())){
				holder.workreport_item_commenter.setText("点评人："+list.get(position).getReuser_username());
			}
			else
				holder.workreport_item_commenter.setText("点评人："); 	
			// isLoad 0 marks a draft not yet sent, so only those rows show the upload button; the
			// label is set on every bind.
			if(list.get(position).getIsLoad()==0)
				holder.item_Operation_type.setVisibility(View.VISIBLE);
			else
				holder.item_Operation_type.setVisibility(View.GONE);
			holder.item_Operation_type.setText("上传");	
			holder.item_Operation_type.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// path is a shared field, set here just before Submit, which reads it for this
					// row's delete folder and images.
					if(!StringUtil.isEmpty(list.get(position).getResource())){
						path =new File(list.get(position).getResource());

					} else {
						path = null;
					}
					Submit(position);
				}
			});
			// Every row shows the current user's name and avatar, since drafts belong to the
			// signed-in user.
			holder.tv_name.setText(UserInfoUtils.getUser_name());
			if(!StringUtil.isEmpty(UserInfoUtils.getUser_head()))
				MyUtils.showUserMask(context, UserInfoUtils.getUser_head(),holder.iv_head , false);
			holder.tv_delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					new AlertDialog(context).builder().setTitle("提示")
							.setMsg("您是否确定要删除该工作汇报？")
							.setNegativeButton("取消", new View.OnClickListener() {
								@Override
								public void onClick(View v) {

								}
							}).setPositiveButton("确定", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Deletes the draft from the database by creation date, then drops it
							// from list at the captured position and redraws; the flag makes this
							// screen reload when it next starts.
							IsRefush.reportDeaftRefush=true;
							WorkReportDao.deleteWorlReport(list.get(position).getCreatedate());
							ToastUtils.show(context, "删除成功");
							list.remove(position);
							notifyDataSetChanged();
						}
					}).show();
				}
			});


			return convertView;
		}
	}
}
