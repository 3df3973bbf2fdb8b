/*
 * Lists the work-report drafts stored on the device and uploads a chosen draft to the server,
 * followed by its attached files. getDeft reads drafts into list and mirrors them into the shared
 * UoloadBean.getDatas(). onStart reloads them and sets IsRefush.GZHBUpload to whether none remain.
 * Tapping a row opens the draft detail screen. Tapping the row's upload label stores the draft's
 * resource directory in path and then calls Submit. Submit sends the report fields; on success it
 * records the returned server id locally and hands that id to PutFile, which sends each file in
 * path.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.sysazo.tourstore.bean.UoloadBean;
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

/**
 * 草稿箱
 */
public class WorkReportDraftFragment extends Fragment {
	private RelativeLayout workreport_see_all_staff;
	private XListView workreport_list;
	private LinearLayout titlebar;
	private WorkReport_Adapter adapter;
	private DialogUtils dialogUtils;
	private Context context;
	/**
	 * Drafts read with WorkReportDao.readAllWorlReport(0), held in reverse of the DAO's order; the
	 * same objects are also added to UoloadBean.getDatas(), so that shared list must be updated
	 * whenever this field is replaced.
	 */
	private ArrayList<TB_WORKREPORT> list;
	/**
	 * Resource directory of the draft whose upload label was tapped; it is set in the click
	 * handler before Submit runs and is read again by Submit's success callback and by PutFile.
	 */
	private File path;
	/**
	 * Number of uploads finished plus files skipped in the current PutFile run; completion is
	 * reported when it equals the number of files in path.
	 */
	private int count;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.workreport_main, container, false);
		this.context = getActivity();
		titlebar = (LinearLayout) view.findViewById(R.id.titlebar);
		titlebar.setVisibility(View.GONE);
		workreport_see_all_staff = (RelativeLayout) view
				.findViewById(R.id.workreport_see_all_staff);
		workreport_list = (XListView) view.findViewById(R.id.workreport_list);
		initView();
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		getDeft();
		// Drafts can change while this screen is hidden, so they are reloaded on every start;
		// GZHBUpload becomes true only when no drafts are left.
		if (list.size()==0) {
			IsRefush.GZHBUpload=true;
		}else {
			IsRefush.GZHBUpload=false;
		}
		adapter.notifyDataSetChanged();
		
	}

	public void getDeft() {
		// The old draft objects are removed from the shared list before list is replaced, so
		// repeated calls do not pile up copies; removeAll matches by equals, and on the first call
		// list is null so nothing is removed.
		if (list!=null) {
			UoloadBean.getDatas().removeAll(list);
		}
		list = WorkReportDao.readAllWorlReport(0);
		Collections.reverse(list);
		UoloadBean.getDatas().addAll(list);
		Log.e("数量", UoloadBean.getDatas().size()+"");
	}

	private void initView() {
		dialogUtils = new DialogUtils(context);
		workreport_see_all_staff.setVisibility(View.GONE);
		workreport_list.setPullLoadEnable(false);
		workreport_list.setPullRefreshEnable(false);
		// list must be loaded before the adapter is attached, because getCount reads it straight
		// away.
		getDeft();
		adapter = new WorkReport_Adapter(context);
		workreport_list.setAdapter(adapter);
		workreport_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context,
						WorkReportDraftDetailActivity.class);
				// The click position is one greater than the index into list, so row 1 maps to
				// list.get(0).
				intent.putExtra("data", (Serializable) list.get(position - 1));
				startActivity(intent);
			}
		});
	}

	public class WorkReport_Adapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Context context;

		public WorkReport_Adapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Reads the fragment's field rather than a copy, so after getDeft swaps in a new list,
			// notifyDataSetChanged is enough to show it.
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Views are inflated and looked up only once per recycled row; later calls reuse the
			// holder stored in the tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.workreport_list_item, null);
				holder = new ViewHolder();
				holder.iv_head = (CircularImage) convertView.findViewById(R.id.iv_head);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.workreport_item_data = (TextView) convertView
						.findViewById(R.id.workreport_item_data);
				holder.workreport_item_todayzongjie_type = (TextView) convertView
						.findViewById(R.id.workreport_item_todayzongjie_type);
				holder.workreport_item_todayzongjie_content = (TextView) convertView
						.findViewById(R.id.workreport_item_todayzongjie_content);
				holder.workreport_item_tommoryplan_type = (TextView) convertView
						.findViewById(R.id.workreport_item_tommoryplan_type);
				holder.workreport_item_tommoryplan_content = (TextView) convertView
						.findViewById(R.id.workreport_item_tommoryplan_content);
				holder.workreport_item_experience_content = (TextView) convertView
						.findViewById(R.id.workreport_item_experience_content);
				holder.workreport_item_detail_time_1 = (TextView) convertView
						.findViewById(R.id.workreport_item_detail_time_1);
				holder.workreport_item_detail_time_2 = (TextView) convertView
						.findViewById(R.id.workreport_item_detail_time_2);
				holder.workreport_item_content_type = (TextView) convertView
						.findViewById(R.id.workreport_item_content_type);
				holder.workreport_item_commenter = (TextView) convertView
						.findViewById(R.id.workreport_item_commenter);
				holder.item_Operation_type = (TextView) convertView
						.findViewById(R.id.item_Operation_type);
				holder.workreport_item_todayplan_content=(TextView) convertView
						.findViewById(R.id.workreport_item_todayplan_content);
				holder.workreport_item_todayplan_type = (TextView) convertView.findViewById(R.id.workreport_item_todayplan_type);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			String data;
			// createdate is normally epoch milliseconds, formatted by DataUtils; if it does not
			// parse as a long, the stored text is used as it is, and the substrings below expect
			// the same layout either way.
			try {
				data = DataUtils.getDateToString(Long.parseLong(list.get(position).getCreatedate()));
			} catch (NumberFormatException e) {
				data=list.get(position).getCreatedate();
			}
			// Keeps the text after the first dash up to the last colon, so a value shaped
			// "yyyy-MM-dd HH:mm:ss" shows as "MM-dd HH:mm".
			holder.workreport_item_data.setText(data.substring(data.indexOf("-") + 1,
					data.lastIndexOf(":")));
			holder.workreport_item_todayzongjie_content.setText(list.get(position).getToday_summary());
			holder.workreport_item_tommoryplan_content.setText(list.get(position).getTomorrow_plan());
			holder.workreport_item_experience_content.setText(list.get(position).getExperience());
			holder.workreport_item_todayplan_content.setText(list.get(position).getRemark());
			// Starts at the space and stops before the last colon, giving " HH:mm / " for the same
			// layout.
			holder.workreport_item_detail_time_1.setText(data.substring(data.indexOf(" "),
					data.lastIndexOf(":")) + " / ");
			// The part before the space ("yyyy-MM-dd") followed by the weekday that DataUtils
			// computes from the full string.
			holder.workreport_item_detail_time_2.setText(data.substring(0, data.indexOf(" ")) + " "+DataUtils.getWeek(data));
			// Style 1, 2 and 3 select the day, week and month wording for the report type and the
			// three section titles.
			if (list.get(position).getStyle()==1) {
				holder.workreport_item_content_type.setText("日报");
				holder.workreport_item_todayzongjie_type.setText("本日工作总结");
				holder.workreport_item_tommoryplan_type.setText("明日工作计划");
				holder.workreport_item_todayplan_type.setText("今日工作计划");
			}else if (list.get(position).getStyle()==2) {
				holder.workreport_item_content_type.setText("周报");
				holder.workreport_item_todayzongjie_type.setText("本周工作总结");
				holder.workreport_item_tommoryplan_type.setText("下周工作计划");
				holder.workreport_item_todayplan_type.setText("本周工作计划");
			}else  if (list.get(position).getStyle()==3) {
				holder.workreport_item_content_type.setText("月报");
				holder.workreport_item_todayzongjie_type.setText("本月工作总结");
				holder.workreport_item_tommoryplan_type.setText("下月工作计划");
				holder.workreport_item_todayplan_type.setText("本月工作计划");
			}
			if (!StringUtil.isEmpty(list.get(position).getReuser_username())) {
				holder.workreport_item_commenter.setText("点评人：" + list.get(position).getReuser_username());
			}else {
				holder.workreport_item_commenter.setText("点评人：");
			}
			
			// The upload label is shown only for drafts whose isLoad is 0.
			if (list.get(position).getIsLoad() == 0) {
				holder.item_Operation_type.setVisibility(View.VISIBLE);
			} else {
				holder.item_Operation_type.setVisibility(View.GONE);
			}
			
			holder.item_Operation_type.setText("上传");
			holder.item_Operation_type.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// path must be set before Submit, which builds the ",delete" directory from
					// it.
					path = new File(list.get(position).getResource());
					Submit(position);
				}
			});
			// Every row shows the logged-in user's name and avatar, not data taken from the draft.
			holder.tv_name.setText(UserInfoUtils.getUser_name());
			if (!StringUtil.isEmpty(UserInfoUtils.getUser_head())) {
				MyUtils.showUserMask(context, UserInfoUtils.getUser_head(), holder.iv_head, false);
			}
				return convertView;
		}
		class ViewHolder{
			TextView workreport_item_data ,item_Operation_type;
			TextView workreport_item_todayzongjie_type,workreport_item_todayzongjie_content;
			TextView workreport_item_tommoryplan_type,workreport_item_tommoryplan_content;
			TextView workreport_item_experience_content;
			TextView workreport_item_detail_time_1,workreport_item_detail_time_2;
			TextView workreport_item_content_type,workreport_item_commenter;
			TextView workreport_item_todayplan_content;
			TextView workreport_item_todayplan_type;
			CircularImage iv_head;
			TextView tv_name;
		}
	}

	// 提交工作汇报
	private void Submit(final int position) {
		// A draft without a reviewer name is not sent; the dialog instead offers to open the
		// editor with this draft, and the method returns before any request is built.
		if (!StringUtil.isEmpty(list.get(position).getReuser_username())) {
			if (!dialogUtils.isShowing()) {
				dialogUtils.showSquareLoadingDialog("请稍等");
			}
		} else {
			new AlertDialog(context)
					.builder()
					.setTitle("提示")
					.setMsg("您有信息未填写完整，请填写完整后再次上传。")
					.setNegativeButton("取消", new View.OnClickListener() {
						@Override
						public void onClick(View v) {

						}
					})
					.setPositiveButton("完善", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent edti = new Intent(getActivity(),
									AddEdit_ReportActivity.class);
							edti.putExtra("data", (Serializable) list.get(position));
							startActivity(edti);
						}
					}).show();
			return;
		}
		// 文件路径
		final File newPath = new File(path.getAbsolutePath() + ",delete");
		if (!newPath.exists()) {
			newPath.mkdirs();
		}
				Gson gson = new Gson();
				ArrayList<DeleteResource> deleteResources = new ArrayList<DeleteResource>();

				for (File file : newPath.listFiles()) {
					DeleteResource deleteResource = new DeleteResource();
					String filename;
					// Only names containing "上传" are kept as resources to delete on the server,
					// with the first two characters dropped, so "上传a.jpg" becomes "a.jpg"; any
					// other file here is deleted locally.
					if (file.getName().contains("上传")) {
						filename = file
								.getName()
								.subSequence(2, file.getName().length())
								.toString();
						deleteResource.setFilename(filename);
						deleteResources.add(deleteResource);
					} else {
						file.delete();
					}
				}
				AddworkReportRequest request = new AddworkReportRequest(context);
				request.seller_id = String.valueOf(UserInfoUtils.getSeller_id());
				request.user_id = String.valueOf(UserInfoUtils.getUser_id());
				request.today_summary = list.get(position).getToday_summary();
				request.tomorrow_plan = list.get(position).getTomorrow_plan();
				request.experience = list.get(position).getExperience();
				request.remark = list.get(position).getRemark();
				request.reuser_id = String.valueOf(list.get(position)
						.getReuser_id());
				request.id = String.valueOf(list.get(position).getId());
				// After the loop only the kept files remain, so delete_resources is sent only when
				// at least one server-side deletion is listed.
				if (newPath.listFiles().length > 0) {
					request.delete_resources = gson.toJson(deleteResources);
				}
				request.style = String.valueOf(list.get(position).getStyle());
				// Location, reminder and visibility fields are set only when the draft has a
				// non-empty value for them.
				if (!StringUtil.isEmpty(list.get(position).getLat())) {
					request.lat = list.get(position).getLat();
				}
				if (!StringUtil.isEmpty(list.get(position).getLng())) {
					request.lng = list.get(position).getLng();
				}
				if (!StringUtil.isEmpty(list.get(position).getLocation())) {
					request.location = list.get(position).getLocation();
				}
				if (!StringUtil.isEmpty(list.get(position).getRemind_users())) {
					request.remind_users = list.get(position).getRemind_users();
				}
				if (!StringUtil.isEmpty(String.valueOf(list.get(position).getView_status()))) {
					request.view_status = String.valueOf(list.get(position).getView_status());
				}
				if (!StringUtil.isEmpty(list.get(position).getView_users())) {
					request.view_users = list.get(position).getView_users();
				}
				request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
					@Override
					public void onOkSuccess(Header[] headers,
							JSONObject conJsonObject) {
						dialogUtils.cancelLoadingDialog();
						Log.v("sss1", "返回的数据是:" + conJsonObject.toString());
						try {
							Log.v("sss1", "id是:" + conJsonObject.getString("id"));
								// The local draft is matched by its creation date and updated with
								// 1 and the server's new report id.
								WorkReportDao
										.updateWorlReportForDate(list.get(position).getCreatedate(), 1, conJsonObject.getString("id"));
							// If the resource directory holds files, PutFile reports success once
							// they are done; otherwise success is reported here.
							if (path.listFiles().length != 0) {
								PutFile(conJsonObject.getString("id"));
							} else {
								IsRefush.reportRefush = true;
								IsRefush.reportDeaftRefush=true;
								ToastUtils.show(context, "发布成功");
								UserInfoUtils.setIsUploadWork("1");
							}
							IsRefush.reportDeaftRefush=true;
							IsRefush.reportRefush=true;
							// The deletion markers have been sent with the report, so they are
							// cleared to keep the next upload from sending them again.
							for (File file : newPath.listFiles()) {
								file.delete();
							}
							// Drafts are reloaded so the list, the shared UoloadBean data and the
							// GZHBUpload flag reflect the update just written.
							getDeft();
							if (list.size()==0) {
								IsRefush.GZHBUpload=true;
							}else {
								IsRefush.GZHBUpload=false;
							}
							adapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(String errString) {
						// Only the dialog is closed and the error shown; nothing local is changed,
						// so the draft can be uploaded again.
						dialogUtils.cancelLoadingDialog();
						ToastUtils.show(context, errString);
					}
				});
				request.startRequest();
	}

	// 上传资源
	private void PutFile(String id) {
		// 每次上传重新计数已完成的资源
		count = 0;
		// Each file gets its own request. count tracks finished uploads plus skipped files and is
		// compared with the total number of files in path.
		for (int i = 0; i < path.listFiles().length; i++) {
			Log.v("sss1", "进入");
			// Each file is sent with the seller, the user and the server report id returned by
			// Submit.
			RequestParams params = new RequestParams();
			params.put("seller_id", String.valueOf(UserInfoUtils.getSeller_id()));
			params.put("user_id", String.valueOf(UserInfoUtils.getUser_id()));
			params.put("report_id", id);
			try {
				params.put("file", new File(path.listFiles()[i].getAbsolutePath()));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			UploadResourceRequest request = new UploadResourceRequest(context,
					params);
			request.setHttpCmdCallback(new BaseRequest1.HttpCmdCallback() {
				@Override
				public void onOkSuccess(Header[] headers,
						JSONObject compactJsonObject) {
					Log.v("sss1", "资源接口返回数据是:" + compactJsonObject.toString());
						// Each finished upload counts once; the dialog and message appear only on
						// the upload that brings count up to the file total.
						count++;
						if (count == path.listFiles().length) {
							dialogUtils.cancelLoadingDialog();
							ToastUtils.show(context, "发布成功！");
							UserInfoUtils.setIsUploadWork("1");
						}
				}

				@Override
				public void onFailure(String errString) {
					Log.v("sss1", "资源接口错误提示是:" + errString);
					// A failed upload does not add to count, so this run never reaches the success
					// message.
					dialogUtils.cancelLoadingDialog();
					ToastUtils.show(context, errString);
				}
			});
			// A file whose path contains "上传" is skipped and counted as done without a request.
			if (!path.listFiles()[i].getAbsolutePath().contains("上传")) {
				request.startRequest();
				dialogUtils.showSquareLoadingDialog("正在上传资源...");
			} else {
				count++;
			}
		}
		// When every file was skipped, no callback will run, so completion is reported here; for
		// example, three files that all contain "上传" give a count of 3 before any request is sent.
		if (count == path.listFiles().length) {
			dialogUtils.cancelLoadingDialog();
			ToastUtils.show(context, "发布成功！");
			UserInfoUtils.setIsUploadWork("1");
		}
	}
}
