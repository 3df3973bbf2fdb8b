/*
 * Shows a paged list of work reports fetched from the server by GetListByReuserId and lets the
 * user filter it. The title sheet picks daily, weekly or monthly reports. The checkbox switches
 * reuser_status between 0 and 2, and StaffScreenActivity picks the creator ids. Every filter
 * change, pull-to-refresh and external refresh flag resets do_page to 1 and calls InitData_do. Its
 * callback clears do_comment_data on page 1 and then appends the returned rows, which share one
 * adapter. When opened with a "redNum" extra, the screen also asks the server to clear the
 * matching unread badge.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sysazo.tourstore.adapters.WorkReport_Adapter_1;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.bean.WorkReportListBean;
import com.sysazo.tourstore.models.PageModel;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.CleanRedPointRequest;
import com.sysazo.tourstore.request.GetListByReuserId;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.ActionSheetDialog;
import com.sysazo.tourstore.views.XListView;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.TB_WORKREPORT;
import de.greenrobot.daoexample.tb_Contact;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 工作报告列表
 */
public class SendMyWorkReportActivity extends WX_BaseActivity {
	private LinearLayout do_comment_layout;
	private WorkReport_Adapter_1 do_report_Adapter;
	/**
	 * Backing list shared with do_report_Adapter and passed whole to the detail screen, so rows
	 * must only be added or cleared here.
	 */
	private ArrayList<TB_WORKREPORT> do_comment_data = new ArrayList<TB_WORKREPORT>();
	private XListView do_comment_list;
	/**
	 * 1-based page number sent to the server; load-more increments it before requesting.
	 */
	private int do_page = 1;
	private WorkReportListBean do_listBean;
	public DialogUtils dialogUtils;
	private ImageView mLeftOfTitle;
	private TextView mBettwenOfTitle;
	private TextView mRightOfTitle;
	private ImageView iv_bottom;
	private CheckBox cb_isRemark;
	private TextView tv_creat;

	private ArrayList<tb_Contact> chooseItem;

	/**
	 * Used both as the request code for StaffScreenActivity and as the result code expected back
	 * from it.
	 */
	public static final int SINGLE = 1011;
	// 筛选条件
	private String startdate_do;
	private String enddate_do;
	private String createUid;

	private int style = 1;

	/**
	 * 2 is the default; 0 is sent while cb_isRemark is checked.
	 */
	private int reuser_status = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.sendmyworkreport_main);
		super.onCreate(savedInstanceState);
		initView();

		// The badge is only cleared when the launching intent carries a non-empty "redNum"; its
		// "id" and "sign" extras go along unchanged.
		if (!StringUtil.isEmpty(getIntent().getStringExtra("redNum"))) {
			cleanRedPoint();
		}

		InitData_do();
	}

	/**
	 * 清除红点
	 */
	private void cleanRedPoint() {
		CleanRedPointRequest request = new CleanRedPointRequest(this);
		request.systemId = getIntent().getStringExtra("id");
		request.uid = String.valueOf(UserInfoUtils.getUser_id());
		request.num = getIntent().getStringExtra("redNum");
		request.sign = getIntent().getStringExtra("sign");

		request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				// Success only raises IsRefush.redPointRefush for other screens; failure is
				// ignored.
				IsRefush.redPointRefush = true;
			}

			@Override
			public void onFailure(String errString) {
			}
		});
		request.startRequest();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Another screen sets MyTools.is_no_pinglun; the list reloads from page 1 only if it is
		// visible, and the flag is cleared so it reloads once.
		if (MyTools.is_no_pinglun) {
			if (do_comment_layout.getVisibility() == View.VISIBLE) {
				do_comment_data.clear();
				do_report_Adapter.notifyDataSetChanged();
				do_page = 1;
				InitData_do();
				MyTools.is_no_pinglun = false;
			}
		}
	}

	private void initView() {
		dialogUtils = new DialogUtils(context);
		mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
		do_comment_layout = (LinearLayout) findViewById(R.id.do_comment_layout);
		cb_isRemark = (CheckBox) findViewById(R.id.cb_isRemark);
		tv_creat = (TextView) findViewById(R.id.tv_creat);
		iv_bottom = (ImageView) findViewById(R.id.iv_bottom);
		mLeftOfTitle.setOnClickListener(this);
		mBettwenOfTitle.setText("日报");
		mRightOfTitle.setVisibility(View.INVISIBLE);
		iv_bottom.setVisibility(View.VISIBLE);
		/*
		 * 已发送
		 */
		do_comment_list = (XListView) findViewById(R.id.do_comment_list);
		do_report_Adapter = new WorkReport_Adapter_1(this, do_comment_data);
		do_comment_list.setAdapter(do_report_Adapter);
		do_comment_list.setPullRefreshEnable(true);
		do_comment_list.setPullLoadEnable(true);
		do_comment_list.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				do_page = 1;
				InitData_do();
			}

			@Override
			public void onLoadMore() {
				do_page++;
				InitData_do();
			}
		});
		do_comment_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(SendMyWorkReportActivity.this,
						WorkReportDetailActivity.class);
				intent.putExtra("listBean", do_comment_data);
				// The detail screen gets do_comment_data with index position - 1, while the report
				// id and user id are read from the list view's own adapter at the unshifted
				// position.
				intent.putExtra("position", position - 1);
				intent.putExtra("reportId",
						((TB_WORKREPORT) ((Adapter) parent.getAdapter())
								.getItem(position)).getId()
								.toString());
				intent.putExtra("userid",
						((TB_WORKREPORT) ((Adapter) parent.getAdapter()).getItem(position)).getUser_id()+"");
				startActivity(intent);
			}

		});
		mBettwenOfTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new ActionSheetDialog(context)
						.builder()
						.addSheetItem("日报", null,
								new ActionSheetDialog.OnSheetItemClickListener() {

									@Override
									public void onClick(int which) {
										// Style codes: 1 daily, 2 weekly, 3 monthly. Each change
										// reloads from page 1.
										style = 1;
										do_page = 1;
										mBettwenOfTitle.setText("日报");
										InitData_do();
									}
								})
						.addSheetItem("周报", null,
								new ActionSheetDialog.OnSheetItemClickListener() {

									@Override
									public void onClick(int which) {
										style = 2;
										do_page = 1;
										mBettwenOfTitle.setText("周报");
										InitData_do();
									}
								})
						.addSheetItem("月报", null,
								new ActionSheetDialog.OnSheetItemClickListener() {

									@Override
									public void onClick(int which) {
										style = 3;
										do_page = 1;
										mBettwenOfTitle.setText("月报");
										InitData_do();
									}
								}).show();
			}
		});

		cb_isRemark.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				do_page = 1;
				// Toggling resets paging so the new status filter starts from page 1.
				if (isChecked) {
					reuser_status = 0;
					InitData_do();
				} else {
					reuser_status = 2;
					InitData_do();
				}
			}
		});
		tv_creat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent remind = new Intent(SendMyWorkReportActivity.this,
						StaffScreenActivity.class);
				remind.putExtra("single_sign", "remind");
				remind.putExtra("more_sign", true);
				// The previous selection is passed back in so the picker can start from it.
				remind.putExtra("single_item", chooseItem);
				remind.putExtra("title", "选择发送人");
				startActivityForResult(remind, SINGLE);
			}
		});
	}

	/**
	 * 已发送
	 */
	private void InitData_do() {
		GetListByReuserId byUserIdRequest = new GetListByReuserId(context);
		byUserIdRequest.page = do_page + "";
		byUserIdRequest.seller_id = UserInfoUtils.getSeller_id() + "";
		byUserIdRequest.user_id = UserInfoUtils.getUser_id() + "";
		// 100 rows are requested per page. The start and end dates are sent only when non-empty,
		// and create_uid is sent even when null.
		byUserIdRequest.limit = "100";
		byUserIdRequest.reuser_status = reuser_status + "";
		if (!StringUtil.isEmpty(startdate_do)) {
			byUserIdRequest.startdate = startdate_do;
		}
		if (!StringUtil.isEmpty(enddate_do)) {
			byUserIdRequest.enddate = enddate_do;
		}
		byUserIdRequest.create_uid = createUid;
		byUserIdRequest.style = style + "";

		byUserIdRequest.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				do_comment_list.setPullRefreshEnable(true);
				do_comment_list.setPullLoadEnable(true);
				try {
					dialogUtils.cancelLoadingDialog();
					do_comment_list.stopLoadMore();
					do_comment_list.stopRefresh();
				} catch (Exception e) {
				}
				Gson gson = new Gson();
				do_listBean = gson.fromJson(conJsonObject.toString(),
						WorkReportListBean.class);
				try {
					PageModel pageModel = gson.fromJson(
							conJsonObject.getString("pages"), PageModel.class);
					// Load-more is switched off when the "pages" count is below 10. If "pages" is
					// missing or unparsable, the exception is swallowed and load-more stays
					// enabled from the line above.
					if (Integer.parseInt(pageModel.getCount()) < 10) {
						do_comment_list.setPullLoadEnable(false);
					} else {
						do_comment_list.setPullLoadEnable(true);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				Log.v("sss1", "数据是:" + conJsonObject.toString());
				// Page 1 replaces the list and also clears the external reload flag; later pages
				// append after existing rows.
				if (do_page == 1) {
					MyTools.is_no_pinglun = false;
					do_comment_data.clear();
				}
				for (TB_WORKREPORT bean : do_listBean.getList()) {
					do_comment_data.add(bean);
				}
				do_report_Adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(String errString) {
				Log.v("sss1", "错误是:" + errString);
				try {
					// Any failure empties the list and disables both pull gestures, so only a
					// filter change reloads the data afterwards.
					do_comment_data.clear();
					do_report_Adapter.notifyDataSetChanged();
					dialogUtils.cancelLoadingDialog();
					do_comment_list.stopLoadMore();
					do_comment_list.stopRefresh();
					Toast.makeText(context, errString, Toast.LENGTH_LONG)
							.show();
					do_comment_list.setPullRefreshEnable(false);
					do_comment_list.setPullLoadEnable(false);
				} catch (Exception e) {
				}
			}
		});
		byUserIdRequest.startRequest();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.titlelayout_left:
			finish();
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SINGLE && resultCode == SINGLE && data != null) {
			// Only results tagged "remind" are handled, matching the "single_sign" this screen
			// sent.
			if (data.getStringExtra("single_sign").equals("remind")) {
				chooseItem = (ArrayList<tb_Contact>) data
						.getSerializableExtra("single_item");
				StringBuffer sb_name = new StringBuffer();
				StringBuffer sb_id = new StringBuffer();

				// Names are joined with a full-width comma and ids with an ASCII comma. Contacts
				// "A" (id 3) and "B" (id 7) give "A，B" and "3,7".
				for (tb_Contact groupMemberBean : chooseItem) {
					sb_name.append(groupMemberBean.getUsername());
					sb_name.append("，");
					sb_id.append(groupMemberBean.getId());
					sb_id.append(",");
				}
				// Both buffers grow together, so checking one is enough to strip each trailing
				// separator; an empty selection leaves both empty.
				if (sb_name.length() != 0) {
					sb_name.deleteCharAt(sb_name.length() - 1);
					sb_id.deleteCharAt(sb_id.length() - 1);
				}
				// An empty selection sends create_uid as "" and shows "所有人".
				createUid = sb_id.toString();
				do_page = 1;
				tv_creat.setText(StringUtil.isEmpty(sb_name.toString()) ? "所有人"
						: sb_name.toString());
				InitData_do();
			}
		}
	}
}
