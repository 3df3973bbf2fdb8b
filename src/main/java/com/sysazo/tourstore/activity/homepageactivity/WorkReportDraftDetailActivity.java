/*
 * Shows one locally saved work report draft (daily, weekly or monthly) passed in the Intent extra
 * "data", and lets the user delete it, edit it, open the planned work, or publish it. InitView
 * binds the views and calls initData, which fills them from the draft and lists the attachment
 * images found in the folder named by the draft's resource path. Publishing runs in steps. Submit
 * checks the draft and sends it with the names of deleted attachments. On success it collects the
 * images not yet uploaded into files. PutFile then uploads them one at a time, using count as the
 * shared index. After the last one, the local record is marked published and the app returns to
 * WorkReportActivity.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.sysazo.tourstore.activity.WorkReportPhotoDetailActivity;
import com.sysazo.tourstore.adapters.CommenterlistAdapter;
import com.sysazo.tourstore.bean.AddWorkReportBean;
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
import com.sysazo.tourstore.views.MyGridView;
import com.sysazo.tourstore2.R;
import com.sysazo.tourstoreschedule.view.My_XListView;

import de.greenrobot.daoexample.TB_WORKREPORT;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 工作汇报详情--日报草稿箱
 */
public class WorkReportDraftDetailActivity extends WX_BaseActivity implements My_XListView.IXListViewListener_1 {
	/**
	 * 本地日报数据
	 */
	private TB_WORKREPORT workreport;
	
	/**
	 * 头像
	 */
	private CircularImage workreport_headimg;

	/**
	 * 姓名
	 */
	private TextView workreport_nickname;

	/**
	 * 时间
	 */
	private TextView workreport_detail_time;

	/**
	 * 日期
	 */
	private TextView workreport_detail_data;

	/**
	 * 状态
	 */
	private TextView workreportdetail_status;
	
	/**
	 * 日报类型
	 */
	private TextView workreportdetail_type;

	/**
	 * 点评人
	 */
	private TextView workreportdetail_commenter;

	/**
	 * 知会人
	 */
	private TextView workreportdetail_notify;
	
	/**
	 * 本周工作总结
	 */
	private TextView week_summary;
	
	/**
	 * 明天工作计划
	 */
	private TextView tommory_work_summary;
	
	/**
	 * 工作经验及建议
	 */
	private TextView work_experience;
	
	/**
	 * Only the pull-up gesture is enabled on this list; onLoadMore does no paging and just closes
	 * the footer.
	 */
	private My_XListView commenter_list;

	private RelativeLayout workreport_write_comment;
	
	/**
	 * 编辑和删除 的容器对象
	 */
	private LinearLayout workreport_write_edit;
	
	/**
	 * 标题栏右侧的删除
	 */
	private TextView workreport_write_delete;
	
	/**
	 * 地图地点备注
	 */
	private TextView address_name;
	
	/**
	 * 发布
	 */
	private LinearLayout detail_send;
	
	/**
	 * 原定工作计划
	 */
	private TextView week_plan;
	
	/**
	 * 本周或本日
	 */
	private TextView tv_name1;
	
	/**
	 * 下周或明日
	 */
	private TextView tv_name2;
	
	
	/**
	 * 定位时显示的UI
	 */
	private ImageView iv_address;
	
	/**
	 * Bottom action bar; InitView always makes it visible for drafts.
	 */
	private RelativeLayout rl_bottom;

	/**
	 * 该数据的附件
	 */
	private MyGridView photo_list;
	/**
	 * 获取传递的当前界面的scrollview
	 */
	private ScrollView scrollView1;
	/**
	 * Heading over today_work_summary; initData sets its text from the report style.
	 */
	private TextView week_plan_txt;
	/**
	 * 显示工作计划
	 */
	private TextView today_work_summary;
	/**
	 * Only read by onLoadMore, which calls notifyDataSetChanged when it is non-null.
	 */
	private CommenterlistAdapter commenterlistAdapter;
	/**
	 * Set from the add-report response; PutFile and the final local update read its id, so it must
	 * be set before any upload starts.
	 */
	private AddWorkReportBean bean;
	/**
	 * Posts the delayed stopLoadMore call for the comment list.
	 */
	private Handler handler;
	
	/**
	 * 图片上传进度条
	 */
	private ProgressDialog progressDialog;
	
	/**
	 * 存放本地上传路径的集合
	 */
	private ArrayList<File> files = new ArrayList<File>();
	/**
	 * Attachment folder path taken from the draft's resource field; when it is null, path stays
	 * null, no grid adapter is set, and Submit skips deleted-file and upload handling.
	 */
	private String str_path;
	/**
	 * Folder whose files are the draft's images; the photo viewer and the edit screen also receive
	 * it.
	 */
	private File path;
	private File newPath;
	/**
	 * Owns the square loading dialog shown while the report request runs; every end of the publish
	 * flow cancels it.
	 */
	private DialogUtils dialogUtils;
	private Dialog dialog;
	/**
	 * Index into files of the image being uploaded; PutFile increments it on each success, and an
	 * upload failure resets it to 0.
	 */
	private int count;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.draft_workreportdetail_main);
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Builds the upload progress dialog (horizontal, not cancelable, shown only during image
	 * uploads), reads the draft, binds the views and then fills them through initData.
	 */
	@Override
	protected void InitView() {
		super.InitView();
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.setProgress(100);
		Intent intent = getIntent();
		// The draft must be present: its getResource is called right away, so a missing extra
		// fails here.
		workreport = (TB_WORKREPORT) intent.getSerializableExtra("data");
		str_path = workreport.getResource();
		if (str_path!=null) {
			path = new File(str_path);
		}
		dialogUtils = new DialogUtils(context);
		
		handler = new Handler();
		workreport_left.setVisibility(View.VISIBLE);
		workreport_left.setOnClickListener(this);
		workreport_title.setVisibility(View.VISIBLE);
		workreport_title.setText("日报");
		iv_address = (ImageView) findViewById(R.id.iv_address);
		workreport_headimg = (CircularImage) findViewById(R.id.workreport_headimg);
		workreport_nickname = (TextView) findViewById(R.id.workreport_nickname);
		workreport_detail_time = (TextView) findViewById(R.id.workreport_detail_time);
		workreport_detail_data = (TextView) findViewById(R.id.workreport_detail_data);
		workreportdetail_type = (TextView) findViewById(R.id.workreportdetail_type);
		workreportdetail_commenter = (TextView) findViewById(R.id.workreportdetail_commenter);
		workreportdetail_status = (TextView) findViewById(R.id.workreportdetail_status);
		week_summary = (TextView) findViewById(R.id.week_summary);
		week_summary.setTextIsSelectable(true);
		tommory_work_summary = (TextView) findViewById(R.id.tommory_work_summary);
		tommory_work_summary.setTextIsSelectable(true);
		work_experience = (TextView) findViewById(R.id.work_experience);   
		work_experience.setTextIsSelectable(true);
		address_name = (TextView) findViewById(R.id.address_name);
		workreport_write_delete = (TextView) findViewById(R.id.workreport_write_delete);
		rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
		workreport_write_delete.setOnClickListener(WorkReportDraftDetailActivity.this);
		week_plan = (TextView) findViewById(R.id.week_plan);
		week_plan.setOnClickListener(WorkReportDraftDetailActivity.this);
		tv_name1 = (TextView) findViewById(R.id.tv_name1);
		tv_name2 = (TextView) findViewById(R.id.tv_name2);
		detail_send = (LinearLayout) findViewById(R.id.detail_send);
		detail_send.setOnClickListener(WorkReportDraftDetailActivity.this);
		workreport_write_comment = (RelativeLayout) findViewById(R.id.workreport_write_comment);
		workreportdetail_notify = (TextView) findViewById(R.id.workreportdetail_notify); 
		scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
		week_plan_txt = (TextView) findViewById(R.id.today_work_summary_text);
		today_work_summary = (TextView) findViewById(R.id.today_work_summary);
		today_work_summary.setTextIsSelectable(true);
		workreport_write_edit = (LinearLayout) findViewById(R.id.workreport_write_edit);
		workreport_write_comment = (RelativeLayout) findViewById(R.id.workreport_write_comment);
		workreport_write_comment.setVisibility(View.GONE);
		workreport_write_edit.setVisibility(View.VISIBLE);
		rl_bottom.setVisibility(View.VISIBLE);
		photo_list = (MyGridView) findViewById(R.id.photo_list);
		photo_list.setPreventScroll(true);// 是否有滚动效果
		commenter_list = (My_XListView) findViewById(R.id.commenter_list);
		commenter_list.setXListViewListener(this);
		// Load-more on, refresh off, so only onLoadMore is ever triggered by the user.
		commenter_list.setPullLoadEnable(true);
		commenter_list.setPullRefreshEnable(false);
		//初始化界面展显示其滚动条的一部分
		scrollView1.smoothScrollTo(0, 20);
		//初始化页面数据
		initData();
		
		photo_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(android.widget.AdapterView<?> arg0,
					View arg1, int position, long arg3) {
				// The viewer gets the tapped grid position together with the whole folder, flagged
				// as local, rather than a single file.
				Intent intent = new Intent(context,
						WorkReportPhotoDetailActivity.class);
				intent.putExtra("position", position);
				intent.putExtra("isLocal", true);
				intent.putExtra("data", path);
				startActivity(intent);
			}
		});
		//设置界面是否是已经发布过来的界面
		if (workreport.getIsLoad() == 0) {
			detail_send.setVisibility(View.VISIBLE);
		}else {
			detail_send.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// 发表人头像
		MyUtils.showUserMask(context, UserInfoUtils.getUser_head(), workreport_headimg, false);
		// 发表人姓名
		workreport_nickname.setText(UserInfoUtils.getUser_name());
		//日报时间转换
		String tranTime = DataUtils.getDateToString(Long.parseLong(workreport.getCreatedate()));
		// Keeps the text from the first space up to, but not including, the last colon, with its
		// leading space. For a value shaped like date, space, hh:mm:ss this leaves " hh:mm".
		// createdate must be a numeric string or parseLong throws.
		workreport_detail_time.setText(tranTime.substring(tranTime.indexOf(" "),tranTime.lastIndexOf(":")));
		// 日报日期
		workreport_detail_data.setText(tranTime.substring(0,tranTime.indexOf(" "))+" "+DataUtils.getWeek(tranTime));
		// 日报状态
		workreportdetail_status
				.setVisibility(View.GONE);
		
		// Styles 1, 2 and 3 relabel the screen as daily, weekly or monthly. Any other value leaves
		// the layout's default labels and the "日报" title set in InitView.
		if (workreport.getStyle() == 1 ) {
			workreportdetail_type.setText("日报");
			week_plan.setText("原定工作计划");
			tv_name1.setText("本日工作总结");
			tv_name2.setText("明日工作计划");
			workreport_title.setText("日报");
			week_plan_txt.setText("本日工作计划");
		}else if (workreport.getStyle() == 2) {
			workreportdetail_type.setText("周报");
			week_plan.setText("原定工作计划");
			workreport_title.setText("周报");
			tv_name1.setText("本周工作总结");
			tv_name2.setText("下周工作计划");
			week_plan_txt.setText("本周工作计划");
		}else if (workreport.getStyle() == 3) {
			workreportdetail_type.setText("月报");
			week_plan.setText("原定工作计划");
			workreport_title.setText("月报");
			tv_name1.setText("本月工作总结");
			tv_name2.setText("下月工作计划");
			week_plan_txt.setText("本月工作计划");
		}
		
		//点评人（点评人点评的）[点评人id只有一个]。
		workreportdetail_commenter.setText("点评人：" + (StringUtil.isEmpty(workreport.getReuser_username())?"暂无":workreport.getReuser_username()));
		
		// The labelled sections map to draft fields as shown: week_summary holds today's summary,
		// tommory_work_summary the next plan, today_work_summary the remark.
		week_summary.setText(workreport.getToday_summary());
		tommory_work_summary.setText(workreport.getTomorrow_plan());
		work_experience.setText(workreport.getExperience());
		today_work_summary.setText(workreport.getRemark());
		// 知会人(名字)
		workreportdetail_notify.setText("知会人：" + (StringUtil.isEmpty(workreport.getRemind_users_name())?"暂无":workreport.getRemind_users_name()));

		//判断是否定位
		if (StringUtil.isEmpty(workreport.getLocation())) {
			// INVISIBLE rather than GONE keeps the icon's space, so the address line does not
			// shift.
			iv_address.setVisibility(View.INVISIBLE);
		}else {
			iv_address.setVisibility(View.VISIBLE);
		}
		address_name.setText(workreport.getLocation());
		
		
		//初始化数据
		if (str_path!=null) {
			// The adapter lists the folder again on each call, so the grid follows files added or
			// renamed in it.
			gridViewAdapter = new PhotoGridViewAdapter();
			photo_list.setAdapter(gridViewAdapter);
		}
	}
	
	@Override
	public void onClick(View v) {
		// The base handler runs first for every click; the switch adds this screen's actions.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.week_plan://原定工作计划
			Intent week_plan = new Intent(WorkReportDraftDetailActivity.this, NowPlanActivity.class);
			week_plan.putExtra("style", String.valueOf(workreport.getStyle()));//日报类型
			week_plan.putExtra("date", workreport.getCreatedate());
			week_plan.putExtra("userid", String.valueOf(UserInfoUtils.getUser_id()));
			// This second "date" extra replaces the one put above, so NowPlanActivity receives
			// DataUtils.getDate() instead of the draft's createdate.
			week_plan.putExtra("date", DataUtils.getDate());//当前日期
			startActivity(week_plan);
			break;
		case R.id.workreport_write_delete:
			// Deletion needs confirmation; the cancel button does nothing beyond closing the
			// dialog.
			final AlertDialog deletedialog = new AlertDialog(WorkReportDraftDetailActivity.this).builder()
			.setTitle("提示").setMsg("您是否确定要删除该工作汇报？").setNegativeButton("取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			}).setPositiveButton("确定", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//删除本地数据库日报表中的信息。
					WorkReportDao.deleteWorlReport(workreport.getCreatedate());
					//删除成功
					ToastUtils.show(context, "删除成功");
					// Both refresh flags are raised so the draft list and the report list reload
					// when shown again.
					IsRefush.reportDeaftRefush = true;
					IsRefush.reportRefush = true;
					finish();
				}
			});
			deletedialog.show();
			break;
			
		case R.id.detail_edit://修改
			Log.v("sss1", "编辑");
			// The edit screen gets the draft and, if present, its attachment folder; this screen
			// then closes.
			Intent edti = new Intent(WorkReportDraftDetailActivity.this,AddEdit_ReportActivity.class);
			edti.putExtra("data", workreport);
			if (path!=null) {
				edti.putExtra("path", path);
			}
			startActivity(edti);
			finish();
			break;
		case R.id.detail_send://发送
			Log.v("sss1", "发送");
			Submit();
			break;
		case R.id.workreport_left:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onRefresh() {
	}

	/**
	 * Nothing new is fetched: the adapter, when present, is refreshed and the load-more footer
	 * stops after 1000 ms.
	 */
	@Override
	public void onLoadMore() {
		if (commenterlistAdapter != null) {
			commenterlistAdapter.notifyDataSetChanged();
		}
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				commenter_list.stopLoadMore();
				
			}
		}, 1000);
	}
	
	/**
	 * Configures the global ImageLoader singleton: lower thread priority, one cached size per
	 * image in memory, MD5-named disk cache files and newest-first task order.
	 */
	public static void initImageLoader(Context context) {
		// This configuration tuning is custom. You can tune every option, you
		// may tune some of them,
		// or you can create default configuration by
		// ImageLoaderConfiguration.createDefault(this);
		// method.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs()
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}
	
	/**
	 * 添加提交
	 */
	private void Submit() {
		// Checks the draft, then sends it. A draft with all four text fields empty opens a prompt
		// to complete it. A missing reviewer (id 0) or report type (style 0) shows a toast.
		// Otherwise the report request goes out.
		String today_summary = null, tomorrow_plan = null, experience = null;
			String today = workreport.getToday_summary();
			String tomorrow = workreport.getTomorrow_plan();
			String experi = workreport.getExperience();
			if (StringUtil.isEmpty(today)&&StringUtil.isEmpty(tomorrow)&&StringUtil.isEmpty(experi)&&StringUtil.isEmpty(workreport.getRemark())) {
				final AlertDialog dialog = new AlertDialog(WorkReportDraftDetailActivity.this).builder()
				.setTitle("提示").setMsg("您有信息未填写完整，请填写完整后再次上传。").setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				}).setPositiveButton("完善", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// This opens the editor without finishing this screen or passing the
						// attachment folder.
						Intent edti = new Intent(WorkReportDraftDetailActivity.this,AddEdit_ReportActivity.class);
						edti.putExtra("data", workreport);
						startActivity(edti);
					}
				});
				dialog.show();
			}else {
				
				if (workreport.getReuser_id() == 0) {
					Toast.makeText(context,"请选择点评人", Toast.LENGTH_LONG).show();
				}else if(workreport.getStyle() == 0) {
					Toast.makeText(context, "没有选择汇报类型", Toast.LENGTH_LONG).show();
				}else {
					
					// Guards against stacking a second loading dialog if Submit is triggered again
					// while one is showing.
					if (!dialogUtils.isShowing()) {
						dialogUtils.showSquareLoadingDialog("请稍等");
					};
					AddworkReportRequest reportRequest = new AddworkReportRequest(context);
					ArrayList<DeleteResource> deleteResources = new ArrayList<DeleteResource>();
					if (path!=null) {
						Gson gson = new Gson();
						// Removed attachments are kept in a sibling folder named after the
						// attachment folder plus ",delete".
						File newPath = new File(path.getAbsolutePath() + ",delete");
						if (newPath.exists())
						{
							if (newPath.listFiles()!=null) {
								for (File file : newPath.listFiles()) {
									DeleteResource deleteResource = new DeleteResource();
									String filname = file.getName();
									// The first two characters of each stored name are dropped
									// before it is sent; "ab123.jpg" is reported as "123.jpg".
									filname = filname.subSequence(2, filname.length()).toString();
									deleteResource.setFilename(filname);
									//服务器删除所需的集合
									deleteResources.add(deleteResource);
								}
								// delete_resources is only set when that folder exists and can be
								// listed.
								reportRequest.delete_resources = gson.toJson(deleteResources);
							}
						}
					}
					reportRequest.seller_id = String.valueOf(UserInfoUtils.getSeller_id());
					reportRequest.user_id = String.valueOf(UserInfoUtils.getUser_id());
					reportRequest.reuser_id = String.valueOf(workreport.getReuser_id());
					reportRequest.style = String.valueOf(workreport.getStyle());
					// The remark is always sent, as "" when null, while the other text fields
					// below are set only when non-empty.
					reportRequest.remark =  workreport.getRemark() == null ? "" : workreport.getRemark();
					reportRequest.id = String.valueOf(workreport.getId());
					if (!StringUtil.isEmpty(today)) {
						today_summary = today;
						reportRequest.today_summary = today_summary;
					}
					if (!StringUtil.isEmpty(tomorrow)) {
						tomorrow_plan = tomorrow;
						reportRequest.tomorrow_plan = tomorrow_plan;
					}
					if (!StringUtil.isEmpty(experi)) {
						experience = experi;
						reportRequest.experience = experience;
					}
					
					if (!StringUtil.isEmpty(workreport.getLat())) {
						reportRequest.lat = workreport.getLat();
					}
					if (!StringUtil.isEmpty(workreport.getLng())) {
						reportRequest.lng = workreport.getLng();
					}
					if (!StringUtil.isEmpty(workreport.getLocation())) {
						reportRequest.location = workreport.getLocation();
					}			
						
					if (!StringUtil.isEmpty(workreport.getRemind_users())) {
					    reportRequest.remind_users = workreport.getRemind_users();
					}
						
					if (!StringUtil.isEmpty(String.valueOf(workreport.getView_status()))) {
						reportRequest.view_status = String.valueOf(workreport.getView_status());
					}
						
					if (!StringUtil.isEmpty(workreport.getView_users())) {
						reportRequest.view_users =workreport.getView_users();
					}
					
					reportRequest.setHttpCmdCallback(new BaseRequest.HttpCmdCallback(){
						@Override
						public void onOkSuccess(Header[] headers,JSONObject conJsonObject) {
							//日报提交成功
							dialogUtils.cancelLoadingDialog();
							// The response is parsed into bean so later steps can use the server
							// id of the new report.
							Gson gson = new Gson();
							// 当前插入在服务器返回的实体类
							bean = gson.fromJson(conJsonObject.toString(),AddWorkReportBean.class);
							IsRefush.reportDeaftRefush = true;
							IsRefush.reportRefush = true;
							//本地删除
							if (path!=null) {
								// After the server has accepted the deletions, the local copies in
								// the ",delete" folder are removed.
								File[] deleted = new File(path.getAbsolutePath() + ",delete").listFiles();
								if (deleted!=null) {
									for (File file : deleted) {
										file.delete();
									}
								}
							}
							//收集尚未上传的图片
							if (path!=null) {
								if (path.listFiles()!=null) {
									for (File file : path.listFiles()) {
										// Uploaded images get "上传" prepended to their names in
										// PutFile, so this skips images a previous publish already
										// sent.
										if (!file.getName().contains("上传")) {
											files.add(file);
										}
									}
								}
							}
							//上传图片到服务器
							if (files.size()>0) {
								progressDialog.setProgress(0);
								progressDialog.setProgressNumberFormat("");
								progressDialog.setTitle("上传图片信息...");
								progressDialog.show();
							    PutFile(bean.getId());
							}else {
								UserInfoUtils.setIsUploadWork("1");
								ToastUtils.show(context, "发布成功");
								// Marks the local draft as published (1) and stores the server id,
								// which hides it from the send flow next time.
								WorkReportDao.updateWorlReportForDate(workreport.getCreatedate(), 1,bean.getId());
								//隐藏发布按钮
								detail_send.setVisibility(View.GONE);
								startActivity(new Intent(context, WorkReportActivity.class));
								finish();
							}
						}
							
						@Override
						public void onFailure(String errString) {
							dialogUtils.cancelLoadingDialog();
							ToastUtils.show(context,errString);
						}
					});
					// The request's own dialog is turned off because dialogUtils already shows
					// one.
					reportRequest.defaultDialogSwitch = false;
					reportRequest.startRequestWithoutAnimation();			
				}
			}
	}

	/**
	 * 逐张上传图片，上传成功的图片重命名加上“上传”前缀
	 * @param reportid 汇报id
	 */
	private void PutFile(String reportid) {
		// For example, with count 0 and three files the title reads "正在上传第1/3张图片".
		progressDialog.setTitle("正在上传第" + (count + 1) + "/" + files.size() + "张图片");
		RequestParams params = new RequestParams();
		params.put("seller_id",String.valueOf(UserInfoUtils.getSeller_id()));
		params.put("user_id",String.valueOf(UserInfoUtils.getUser_id()));
		params.put("report_id", reportid);
		// If the file cannot be opened, the error is only printed and the request is still sent.
		try {
			// 文件
			params.put("file", new File(files.get(count).getAbsolutePath()));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		UploadResourceRequest resourceRequest = new UploadResourceRequest(context, params);
		resourceRequest.setHttpCmdCallback(new BaseRequest1.HttpCmdCallback() {
			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				Log.v("sss1", "资源接口返回数据是:" + conJsonObject.toString());
				String imgPath = files.get(count).getAbsolutePath();
				String imgLoadName = imgPath.substring(imgPath.lastIndexOf("/") + 1, imgPath.length());
				File file = new File(imgPath);
				// Renames "dir/x.jpg" to "dir/上传x.jpg" in the same folder; Submit relies on this
				// marker to skip the image later.
				file.renameTo(new File(imgPath.substring(0, imgPath.lastIndexOf("/")) + "/上传"+ imgLoadName));
				progressDialog.setProgressNumberFormat("");
				// Each upload starts only after the previous one succeeds, so count moves in
				// order. Reaching files.size() ends the chain and publishes locally; otherwise the
				// next file is sent.
				count++;
				if (count == files.size()) {
					WorkReportDao.updateWorlReportForDate(workreport.getCreatedate(), 1,bean.getId());
					detail_send.setVisibility(View.GONE);
					dialogUtils.cancelLoadingDialog();
					progressDialog.dismiss();
					ToastUtils.show(context, "发布成功！");
					UserInfoUtils.setIsUploadWork("1");
					startActivity(new Intent(context,WorkReportActivity.class));
					finish();
				} else {
					//当图片没有上传完成时，继续上传图片
					PutFile(bean.getId());
				}
			}

			@Override
			public void onFailure(String errString) {
				// Nothing here retries or continues the chain. The dialogs close and the upload
				// state is reset, so submitting again collects the images not yet uploaded.
				Log.v("sss1", "资源接口错误提示是:" + errString);
				progressDialog.dismiss();
				dialogUtils.cancelLoadingDialog();
				files.clear();
				count = 0;
				ToastUtils.show(context, errString);
			}
		});
		resourceRequest.setHttpProgressCallback(new BaseRequest1.HttpProgressCmdCallback() {						
			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				Log.e("工作汇报----onProgress", "bytesWritten:" + bytesWritten+ "-----totalSize:" + totalSize);
				// Converts bytes to a percent for the bar; 512 of 2048 bytes gives 25.
				progressDialog.setProgress((int) (((double) bytesWritten / totalSize) * 100));
			}
		});
		// The progress dialog replaces the request's default dialog.
		resourceRequest.defaultDialogSwitch = false;
		resourceRequest.startRequest();
	}
	
	private PhotoGridViewAdapter gridViewAdapter;
	/**
	 * Shows every file in the attachment folder as a thumbnail, in listFiles() order, decoding
	 * each image straight from disk.
	 */
	public class PhotoGridViewAdapter extends BaseAdapter{
		
		private LayoutInflater inflater = LayoutInflater
				.from(WorkReportDraftDetailActivity.this.context);

		private DisplayImageOptions options = new DisplayImageOptions.Builder()// 预加载效果图
				.showStubImage(
						R.drawable.bg_picture)
				// 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.bg_picture)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.bg_picture) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
				.build();
		@Override
		public int getCount() {
			int len = 0;
				// A null or unlistable folder makes listFiles() fail or return null; the catch
				// turns that into a count of 0.
				if (path!=null) {
					try {
						len = path.listFiles().length;
					} catch (Exception e) {
					}
				}
			return len;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Inflates a cell only when none is recycled, caching its ImageView in a ViewHolder
			// tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.photo_item, null);
				holder = new ViewHolder();
				holder.photo_item_img = (ImageView) convertView
						.findViewById(R.id.photo_item_img);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			ImageView imageView2 = holder.photo_item_img;
			new BitmapFactory();
			//加载本地图片显示
			imageView2.setImageBitmap(BitmapFactory.decodeFile(path.listFiles()[position].getAbsolutePath().toString()));
			return convertView;
		}

		class ViewHolder {
			ImageView photo_item_img;
		}

	}
}
