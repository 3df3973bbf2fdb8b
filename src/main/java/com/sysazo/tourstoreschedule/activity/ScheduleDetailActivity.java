package com.sysazo.tourstoreschedule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sysazo.tourstore2.R;
import com.sysazo.tourstoreschedule.SharedPreferences.AppSharedPreferences;
import com.sysazo.tourstoreschedule.adapter.ScheduleSenderMessage;
import com.sysazo.tourstoreschedule.model.TJBaseObject;
import com.sysazo.tourstoreschedule.model.planModel;
import com.sysazo.tourstoreschedule.request.AgreeScheduleRequest;
import com.sysazo.tourstoreschedule.request.BaseRequest;
import com.sysazo.tourstoreschedule.request.RemoveScheduleRequest;
import com.sysazo.tourstoreschedule.request.ScheduleDetailRequest;
import com.sysazo.tourstoreschedule.util.StringUtil;
import com.sysazo.tourstoreschedule.util.TimeUtil;
import com.sysazo.tourstoreschedule.util.ToastUtils;
import com.sysazo.tourstoreschedule.view.DeleteAlertDialog;
import com.sysazo.tourstoreschedule.view.MyAlertDialog;
import com.sysazo.tourstoreschedule.view.NoScrollGridView;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日程详情：按 SCHEDULE_ID_KEY 和 "time"（重复日程的某一次）加载。创建人可编辑（SCHEDULE_CANEDIT_KEY 为 1）、
 * 删除（"delStatus" 为 1），受邀人可同意、拒绝（填写理由），都可以标识该次日程。
 * 有改动时以 RESULT_OK 返回日程的新字段；删除后返回 "removed"、"postion"、"numType"
 */
public class ScheduleDetailActivity extends BaseActivity implements View.OnClickListener {

	public static final String SCHEDULE_ID_KEY = "schedule_id_key";
	public static final String SCHEDULE_CANEDIT_KEY = "schedule_canedit_key";
	private static final int EDIT = 1;
	private static final int REFUSE = 2;
	private static final int SIGN = 3;

	private String scheduleId;
	private String tempScheduleTime;
	private String delStatus;
	private boolean canEdit;
	private planModel plan;
	private boolean changed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedule_detail);
		scheduleId = getIntent().getStringExtra(SCHEDULE_ID_KEY);
		tempScheduleTime = getIntent().getStringExtra("time");
		delStatus = getIntent().getStringExtra("delStatus");
		canEdit = "1".equals(getIntent().getStringExtra(SCHEDULE_CANEDIT_KEY));

		findViewById(R.id.cancel_btn).setOnClickListener(this);
		((TextView) findViewById(R.id.nav_title)).setText("日程详情");
		TextView editButton = (TextView) findViewById(R.id.save_btn);
		editButton.setText("编辑");
		editButton.setVisibility(View.GONE);
		editButton.setOnClickListener(this);
		findViewById(R.id.btn_ok).setOnClickListener(this);
		findViewById(R.id.btn_no).setOnClickListener(this);
		findViewById(R.id.detail_sign).setOnClickListener(this);
		findViewById(R.id.ll_bottom_remove).setOnClickListener(this);
		getDataFromRequest();
	}

	private void getDataFromRequest() {
		ScheduleDetailRequest cmd = new ScheduleDetailRequest(this);
		cmd.uid = AppSharedPreferences.getUid(this);
		cmd.courtId = AppSharedPreferences.getCourtId(this);
		cmd.id = scheduleId;
		cmd.tempScheduleTime = tempScheduleTime;
		cmd.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				try {
					plan = (planModel) TJBaseObject.newObjectFromJson(
							conJsonObject.getString("schedule"), planModel.class);
					setupData();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Header[] headers, byte[] responseBody, Throwable error) {
				ToastUtils.show(getApplicationContext(), R.string.net_error);
			}
		});
		cmd.startRequest();
	}

	private void setupData() {
		((TextView) findViewById(R.id.schedule_title_text)).setText("标题 : " + plan.title);
		((TextView) findViewById(R.id.schedule_postion_text)).setText("地点 : " + plan.site);
		((TextView) findViewById(R.id.schedule_conent_text)).setText("内容 : " + plan.context);
		((TextView) findViewById(R.id.schedule_conent_from)).setText("来源 : " + plan.uname);
		((TextView) findViewById(R.id.tv_start)).setText(TimeUtil.getShowTime(plan.startTime));
		((TextView) findViewById(R.id.tv_end)).setText(TimeUtil.getShowTime(plan.endTime));
		((TextView) findViewById(R.id.tv_alert)).setText(plan.remindTime);
		if (StringUtil.isEmpty(plan.repeatCycle)) {
			findViewById(R.id.rl_rycle).setVisibility(View.GONE);
		} else {
			findViewById(R.id.rl_rycle).setVisibility(View.VISIBLE);
			String[] cycles = { "周重复", "月重复", "年重复" };
			((TextView) findViewById(R.id.tv_rycle)).setText(cycles[Integer.parseInt(plan.repeatCycle) - 1]);
		}
		// 邀请他人的日程显示受邀人及其答复，点拒绝的人可看理由
		NoScrollGridView gridView = (NoScrollGridView) findViewById(R.id.gv_invitees);
		if (plan.invitees != null && plan.invitees.size() > 0) {
			gridView.setVisibility(View.VISIBLE);
			gridView.setAdapter(new ScheduleSenderMessage(this, plan.invitees, plan.title));
		} else {
			gridView.setVisibility(View.GONE);
		}
		findViewById(R.id.save_btn).setVisibility(canEdit ? View.VISIBLE : View.GONE);
		findViewById(R.id.ll_bottom_remove).setVisibility("1".equals(delStatus) ? View.VISIBLE : View.GONE);

		// 当前用户是受邀人时，按其答复显示同意、拒绝
		String myStatus = null;
		String uid = AppSharedPreferences.getUid(this);
		if (plan.invitees != null) {
			for (planModel.InviteeUser user : plan.invitees) {
				if (user.uid != null && user.uid.equals(uid)) {
					myStatus = user.status;
				}
			}
		}
		findViewById(R.id.btn_ok).setVisibility(
				myStatus != null && !"2".equals(myStatus) ? View.VISIBLE : View.GONE);
		findViewById(R.id.btn_no).setVisibility(
				myStatus != null && !"3".equals(myStatus) ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.cancel_btn:
			finish();
			break;
		case R.id.save_btn:
			if (plan != null) {
				intent = new Intent(this, ScheduleEditActivity.class);
				intent.putExtra(ScheduleEditActivity.DETAILINFO, plan);
				startActivityForResult(intent, EDIT);
			}
			break;
		case R.id.btn_ok:
			agree();
			break;
		case R.id.btn_no:
			intent = new Intent(this, ScheduleRefuseEidtActivity.class);
			intent.putExtra(SCHEDULE_ID_KEY, scheduleId);
			startActivityForResult(intent, REFUSE);
			break;
		case R.id.detail_sign:
			if (plan != null) {
				intent = new Intent(this, ChooseSignActivity.class);
				intent.putExtra("scheduleId", scheduleId);
				intent.putExtra("remarkTimeText",
						StringUtil.isEmpty(tempScheduleTime) ? plan.startTime : tempScheduleTime);
				intent.putExtra("remarkStatus",
						StringUtil.isEmpty(plan.remarkStatus) ? "3" : plan.remarkStatus);
				startActivityForResult(intent, SIGN);
			}
			break;
		case R.id.ll_bottom_remove:
			if (plan != null) {
				delete();
			}
			break;
		default:
			break;
		}
	}

	private void agree() {
		AgreeScheduleRequest cmd = new AgreeScheduleRequest(this);
		cmd.uid = AppSharedPreferences.getUid(this);
		cmd.courtId = AppSharedPreferences.getCourtId(this);
		cmd.id = scheduleId;
		cmd.status = "1";
		cmd.refuse = "";
		cmd.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				ToastUtils.show(getApplicationContext(), "同意成功！");
				changed = true;
				getDataFromRequest();
			}

			@Override
			public void onFailure(Header[] headers, byte[] responseBody, Throwable error) {
				ToastUtils.show(getApplicationContext(), "操作失败,请稍后重试!");
			}
		});
		cmd.startRequest();
	}

	/**
	 * 重复日程先选删除方式（1 该条，2 全部，3 该条及以后），否则确认后删除
	 */
	private void delete() {
		if (!StringUtil.isEmpty(plan.repeatCycle)) {
			new DeleteAlertDialog(this, "删除方式", new String[] { "该条日程", "全部日程(未来全部日程)",
					"该条及以后日程" }, 1, new DeleteAlertDialog.ClickCallback() {

				@Override
				public void onOkCallBack(int num) {
					deleteSchedule(num);
				}
			}).show();
		} else {
			new MyAlertDialog(this, "提示", "确定要删除吗?", new MyAlertDialog.ClickCallback() {

				@Override
				public void onOkCallBack() {
					deleteSchedule(0);
				}
			}).show();
		}
	}

	private void deleteSchedule(final int num) {
		RemoveScheduleRequest cmd = new RemoveScheduleRequest(this);
		cmd.uid = AppSharedPreferences.getUid(this);
		cmd.courtId = AppSharedPreferences.getCourtId(this);
		cmd.id = scheduleId;
		cmd.tempScheduleTime = tempScheduleTime;
		if (num != 0) {
			cmd.type = String.valueOf(num);
		}
		cmd.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				ToastUtils.show(getApplicationContext(), "删除成功!");
				changed = false;
				Intent result = new Intent();
				result.putExtra("id", scheduleId);
				result.putExtra("removed", true);
				result.putExtra("postion", getIntent().getIntExtra("position", -1));
				result.putExtra("numType", num);
				setResult(RESULT_OK, result);
				finish();
			}

			@Override
			public void onFailure(Header[] headers, byte[] responseBody, Throwable error) {
				ToastUtils.show(getApplicationContext(), "删除失败,请稍后重试!");
			}
		});
		cmd.startRequest();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 标识页不返回结果，回来时同样重新加载
		if (resultCode == RESULT_OK || requestCode == SIGN) {
			changed = true;
			getDataFromRequest();
		}
	}

	@Override
	public void finish() {
		if (changed && plan != null) {
			Intent result = new Intent();
			result.putExtra("id", scheduleId);
			result.putExtra("editStatus", plan.editStatus);
			result.putExtra("status", plan.status);
			result.putExtra("startTime", plan.startTime);
			result.putExtra("endTime", plan.endTime);
			result.putExtra("level", plan.level);
			result.putExtra("title", plan.title);
			result.putExtra("delStatus", plan.delStatus);
			result.putExtra("uname", plan.uname);
			result.putExtra("remarkStatus", plan.remarkStatus);
			setResult(RESULT_OK, result);
		}
		super.finish();
	}
}
