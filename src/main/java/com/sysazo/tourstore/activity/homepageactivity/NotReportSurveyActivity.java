/*
 * Shows, for one reporting period, the work reports the server returns and a grid of people who
 * have not reported. The intent's "style" extra chooses the period kind: 1 is a seven-day span
 * ending at endDate, 2 is a calendar month and 3 is a quarter. The intent's "startdate" and
 * "enddate" extras give the first range. The arrows move endDate (or count, for quarters), then
 * initDate rebuilds the label and the request range and reloads from page 1. Load-more asks for
 * later pages. Each response replaces bean and merges into lists, and both inner adapters read
 * those two fields directly.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysazo.tourstore.bean.DateBean;
import com.sysazo.tourstore.bean.NotWorkReportBean;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.GetListBySellerIdRequest;
import com.sysazo.tourstore.util.DataUtils;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore.views.NoScrollGridView;
import com.sysazo.tourstore.views.XListView;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.TB_WORKREPORT;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 类描述：未汇报概况
 */
public class NotReportSurveyActivity extends WX_BaseActivity {
	/**
	 * Grid of the names of people who have not reported; it lives inside header, not in the
	 * activity layout.
	 */
	private NoScrollGridView survey_roster;
	private TextView survey_dataslot;
	private ImageView previous_page, next_page;
	/**
	 * One-based server page for the current period; initDate sets it back to 1 and load-more
	 * raises it.
	 */
	private int page = 1;
	private XListView workreport_list;
	/**
	 * Latest parsed response; NameListAdapter reads its not-reported list on every call, so it
	 * must be set before that adapter exists.
	 */
	private NotWorkReportBean bean;
	private Dialog dialog;
	private DialogUtils dialogUtils;
	private View header;
	private NameListAdapter adapter;
	/**
	 * sdf builds the visible label, sdf1 builds the yyyy-MM-dd strings sent to the server, and
	 * sdf2 gives only the year for quarter labels.
	 */
	private SimpleDateFormat sdf,sdf1,sdf2;
	/**
	 * Period kind parsed from the intent; only 1, 2 and 3 change dates in onClick and initDate.
	 */
	private int type = 0;
	private WorkReport_Adapter report_Adapter;
	/**
	 * Rows from every loaded page of the current period, shared by WorkReport_Adapter and passed
	 * whole to the detail screen.
	 */
	private ArrayList<TB_WORKREPORT> lists = new ArrayList<TB_WORKREPORT>();
	/**
	 * Anchor of the shown period; it starts at today, not at the intent's enddate.
	 */
	private Date endDate;
	private String str_start_date,str_end_date;
	/**
	 * Range sent with each request: first the intent values, then the yyyy-MM-dd strings initDate
	 * derives.
	 */
	private String startdate, enddate;
	private Date startDay;
	/**
	 * One calendar reused by onClick and initDate; each calculation first calls setTime(endDate),
	 * so its earlier state does not leak in.
	 */
	private Calendar ca;
	/**
	 * Quarter index from 0 to 3.
	 */
	private int count;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.notreportsurvey_main);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void InitView() {
		super.InitView();
		ca = Calendar.getInstance();
		// Calendar months run from 0, so dividing by 3 gives the quarter: month index 4 gives 1,
		// the second quarter.
		count = ca.get(Calendar.MONTH) / 3;
		// Inflated without a parent because it becomes a list header below, which carries the
		// roster grid.
		header = LayoutInflater.from(context).inflate(R.layout.activity_noreport_header, null);
		dialogUtils = new DialogUtils(context);
		workreport_left.setVisibility(View.VISIBLE);
		workreport_left.setOnClickListener(this);
		workreport_title.setVisibility(View.VISIBLE);
		workreport_title.setText("未汇报概况");
		previous_page = (ImageView) findViewById(R.id.previous_page);
		next_page = (ImageView) findViewById(R.id.next_page);
		previous_page.setOnClickListener(this);
		next_page.setOnClickListener(this);
		survey_dataslot = (TextView) findViewById(R.id.survey_dataslot);
		// Until an arrow is pressed the label is this shared value, not one computed here;
		// initDate replaces it afterwards.
		survey_dataslot.setText(DateBean.noReportDate);
		survey_roster = (NoScrollGridView) header.findViewById(R.id.survey_roster);
		workreport_list = (XListView) findViewById(R.id.workreport_list);
		workreport_list.addHeaderView(header);
		// Only load-more paging is used; pull-to-refresh stays off.
		workreport_list.setPullRefreshEnable(false);
		workreport_list.setPullLoadEnable(true);
		workreport_list.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
			}

			@Override
			public void onLoadMore() {
				// Each load-more asks for the next server page. Results are appended to lists,
				// which only page 1 clears, so rows from every page of a period accumulate.
				page += 1;
				initUrlData();
				workreport_list.stopLoadMore();
			}
		});
		workreport_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(NotReportSurveyActivity.this, WorkReportDetailActivity.class);
				intent.putExtra("listBean", lists);
				// skip the list's own header and the roster header
				intent.putExtra("position", position - 2);
				startActivity(intent);
			}
		});
		sdf = new SimpleDateFormat("yyyy年MM月dd");
		sdf1 = new SimpleDateFormat("yyyy-MM-dd");
		sdf2 = new SimpleDateFormat("yyyy");
		// Arrows step from today, so the first arrow press moves away from the current period even
		// if the intent asked for another one.
		endDate = new Date();
		// A missing or non-numeric "style" extra makes parseInt throw NumberFormatException here.
		type = Integer.parseInt(getIntent().getStringExtra("style"));
		startdate = getIntent().getStringExtra("startdate");
		enddate = getIntent().getStringExtra("enddate");
		// First load uses the intent's dates and page 1.
		initUrlData();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.previous_page:
			switch (type) {
			case 1:
				ca.setTime(endDate);
				// initDate then sets the start six days before the new endDate.
				ca.add(Calendar.DATE, -6);
				endDate = ca.getTime();
				break;
			case 2:
				ca.setTime(endDate);
				// Calendar clamps the day of month: stepping back from the 31st into a 30-day
				// month lands on the 30th.
				ca.add(Calendar.MONTH, -1);
				endDate = ca.getTime();
				break;
			case 3:
				// count is the quarter index 0 to 3 and starts at today's quarter. Stepping
				// back from 0 wraps to 3 and moves endDate one year earlier. For quarters only the
				// year of endDate is shown.
				count--;
				switch (count) {
				case -1:
					count = 3;
					ca.setTime(endDate);
					ca.add(Calendar.YEAR, -1);
					endDate = ca.getTime();
					break;
				}
				break;
			}
			// Rebuilds the label and the range, then reloads from page 1.
			initDate();
			break;
		case R.id.next_page:
			switch (type) {
			case 1:
				ca.setTime(endDate);
				ca.add(Calendar.DATE, 6);
				endDate = ca.getTime();
				break;
			case 2:
				ca.setTime(endDate);
				ca.add(Calendar.MONTH, 1);
				endDate = ca.getTime();
				break;
			case 3:
				// Moving forward from quarter 3 wraps to 0 and moves endDate one year later.
				count++;
				switch (count) {
				case 4:
					count = 0;
					ca.setTime(endDate);
					ca.add(Calendar.YEAR, 1);
					endDate = ca.getTime();
					break;
				}
				break;
			}
			initDate();
			break;
		case R.id.workreport_left:
			finish();
			break;
		}
	}
	
	/**
	 * Builds a request from the seller id, the current range, the style and the page, starts it,
	 * and shows a loading dialog that only a callback can close. On success the body becomes bean
	 * and its rows go into lists.
	 */
	private void initUrlData() {
		GetListBySellerIdRequest request = new GetListBySellerIdRequest(context);
		request.seller_id = String.valueOf(UserInfoUtils.getSeller_id());
		// The period passed in the intent until an arrow replaces it with the range it shows.
		request.startdate = startdate;
		request.enddate = enddate;
		request.style = String.valueOf(type);
		request.page = String.valueOf(page);
		request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				Gson gson = new Gson();
				// Each response replaces bean, so the roster always shows the names from the most
				// recent page.
				bean = gson.fromJson(conJsonObject.toString(), NotWorkReportBean.class);
				if(page == 1){
					lists.clear();
				}
				for(TB_WORKREPORT tb_WORKREPORT : bean.getList()){
					lists.add(tb_WORKREPORT);
				}
				// The first answer that loads creates both adapters. Later ones only notify, because
				// the row adapter reads the shared lists field directly. The roster adapter reads the
				// bean field, so its names follow the latest response.
				if(report_Adapter == null){
					report_Adapter = new WorkReport_Adapter(NotReportSurveyActivity.this);
					workreport_list.setAdapter(report_Adapter);
					adapter = new NameListAdapter(context);
					survey_roster.setAdapter(adapter);
				}else{
					report_Adapter.notifyDataSetChanged();
					adapter.notifyDataSetChanged();
				}
				// The dialog was made non-cancelable when it was shown, so it is made cancelable
				// again before it is dismissed.
				dialog.setCancelable(true);
				dialog.cancel();
			}

			@Override
			public void onFailure(String errString) {
				ToastUtils.show(context, errString);
				dialog.setCancelable(true);
				dialog.cancel();
			}
		});
		request.startRequestWithoutAnimation();
		// Stays open and non-cancelable until onOkSuccess or onFailure closes it.
		dialog = dialogUtils.showSquareLoadingDialog("正在加载");
		dialog.setCancelable(false);
	}
	
	/**
	 * Turns endDate and count into the visible label and the startdate and enddate strings,
	 * according to type.
	 */
	private void initDate(){
		switch (type) {
		case 1:
			ca.setTime(endDate);
			ca.add(Calendar.DATE, -6);
			startDay = ca.getTime();
			str_start_date = sdf.format(startDay);
			str_end_date = sdf.format(endDate);
			survey_dataslot.setText(str_start_date + " 至 " + str_end_date);
			startdate = sdf1.format(startDay);
			enddate = sdf1.format(endDate);
			break;
		case 2:
			str_end_date = sdf.format(endDate);
			// Dropping the last two characters removes the day digits from the sdf text, so only
			// the year and month remain.
			survey_dataslot.setText(str_end_date.subSequence(0, str_end_date.length() - 2));
			ca.setTime(endDate);
			// Day 1 gives the month's first day, and getActualMaximum gives its real last day,
			// such as 28 or 29 for February depending on the year.
			ca.set(Calendar.DATE, 1);
			startdate = sdf1.format(ca.getTime());
			ca.set(Calendar.DATE, ca.getActualMaximum(Calendar.DATE));
			enddate = sdf1.format(ca.getTime());
			break;
		case 3:
			// Quarter labels take their year from endDate and their quarter from count.
			switch (count) {
			case 0:
				survey_dataslot.setText(sdf2.format(endDate) + "年第一季度");
				break;
			case 1:
				survey_dataslot.setText(sdf2.format(endDate) + "年第二季度");
				break;
			case 2:
				survey_dataslot.setText(sdf2.format(endDate) + "年第三季度");
				break;
			case 3:
				survey_dataslot.setText(sdf2.format(endDate) + "年第四季度");
				break;
			}
			// The quarter's first day to its last.
			ca.setTime(endDate);
			ca.set(Calendar.DATE, 1);
			// The day is set to 1 before the month, so a day such as 31 cannot spill into the next
			// month. With count 2 the month index becomes 6, the seventh month. Adding three
			// months reaches the first of the tenth month, and stepping back one day gives the
			// last day of the ninth.
			ca.set(Calendar.MONTH, count * 3);
			startdate = sdf1.format(ca.getTime());
			ca.add(Calendar.MONTH, 3);
			ca.add(Calendar.DATE, -1);
			enddate = sdf1.format(ca.getTime());
			break;
		}
		// The list and the roster load again, from page 1, for the period shown.
		page = 1;
		initUrlData();
	}
	
	/**
	 * One row per entry in the activity's lists field, so its count follows whatever the paging
	 * has gathered so far.
	 */
	class WorkReport_Adapter extends BaseAdapter{
		private Context context;
		private LayoutInflater inflater;
		public WorkReport_Adapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return lists.size();
		}
		@Override
		public Object getItem(int position) {
			return lists.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are reused through the ViewHolder tag, so every field set below must be set
			// again for each position.
			if(convertView == null){
				convertView = inflater.inflate(R.layout.workreport_list_item, null);
				holder = new ViewHolder();
				holder.iv_head = (CircularImage) convertView.findViewById(R.id.iv_head);
				holder.workreport_item_data = (TextView) convertView.findViewById(R.id.workreport_item_data);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.workreport_item_todayzongjie_type = (TextView) convertView.findViewById(R.id.workreport_item_todayzongjie_type);
				holder.workreport_item_todayzongjie_content = (TextView) convertView.findViewById(R.id.workreport_item_todayzongjie_content);
				holder.workreport_item_todayplan_content = (TextView) convertView.findViewById(R.id.workreport_item_todayplan_content);
				holder.workreport_item_tommoryplan_type = (TextView) convertView.findViewById(R.id.workreport_item_tommoryplan_type);
				holder.workreport_item_tommoryplan_content = (TextView) convertView.findViewById(R.id.workreport_item_tommoryplan_content);
				holder.workreport_item_experience_content = (TextView) convertView.findViewById(R.id.workreport_item_experience_content);
				holder.workreport_item_detail_time_1 = (TextView) convertView.findViewById(R.id.workreport_item_detail_time_1);
				holder.workreport_item_detail_time_2 = (TextView) convertView.findViewById(R.id.workreport_item_detail_time_2);
				holder.workreport_item_content_type = (TextView) convertView.findViewById(R.id.workreport_item_content_type);
				holder.workreport_item_commenter = (TextView) convertView.findViewById(R.id.workreport_item_commenter);
				holder.item_Operation_type = (TextView) convertView.findViewById(R.id.item_Operation_type);
				holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
				holder.rl_face = (RelativeLayout) convertView.findViewById(R.id.rl_face);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Delete is never offered on this screen.
			holder.tv_delete.setVisibility(View.GONE);
			String date;
			// createdate may be epoch milliseconds as text, which DataUtils converts; any other
			// value is used as it is.
			try {
				date = DataUtils.getDateToString(Long.parseLong(lists.get(position).getCreatedate()));
			} catch (NumberFormatException e) {
				date = lists.get(position).getCreatedate();
			}
			// For a value shaped like year-month-day hour:minute:second, this keeps month-day and
			// hour:minute. The substring calls need a dash, a space and a colon in the value.
			holder.workreport_item_data.setText(date.substring(date.indexOf("-") + 1, date.lastIndexOf(":")));
			holder.rl_face.setVisibility(View.VISIBLE);
			holder.workreport_item_todayzongjie_content.setText(lists.get(position).getToday_summary());
			holder.workreport_item_tommoryplan_content.setText(lists.get(position).getTomorrow_plan());
			holder.workreport_item_experience_content.setText(lists.get(position).getExperience());
			holder.workreport_item_todayplan_content.setText(lists.get(position).getRemark());
			// Runs from the space to the last colon, so the time keeps a leading space.
			holder.workreport_item_detail_time_1.setText(date.subSequence(date.indexOf(" "), date.lastIndexOf(":")));
			// Date part followed by its weekday from DataUtils, for example "/…(weekday)".
			holder.workreport_item_detail_time_2.setText("/" + date.substring(0, date.indexOf(" ")) + "(" + DataUtils.getWeek(date.substring(0, date.indexOf(" "))) + ")");
			// Style codes 1, 2 and 3 map to daily, weekly and monthly report labels.
			if(lists.get(position).getStyle() == 1){
				holder.workreport_item_content_type.setText("日报");
			}else if(lists.get(position).getStyle() == 2){
				holder.workreport_item_content_type.setText("周报");
			}else if(lists.get(position).getStyle() == 3){
				holder.workreport_item_content_type.setText("月报");
			}
			if(!StringUtil.isEmpty(lists.get(position).getReuser_username())){
				holder.workreport_item_commenter.setText("点评人：" + lists.get(position).getReuser_username());
			}else{
				holder.workreport_item_commenter.setText("点评人：");
			}
			
			// Review status 0 shows a red "not reviewed" badge and 1 shows a green "reviewed"
			// badge.
			if(lists.get(position).getReuser_status() == 0){
				holder.item_Operation_type.setText("未点评");
				holder.item_Operation_type.setBackgroundResource(R.drawable.no_review);
				holder.item_Operation_type.setTextColor(Color.RED);
			}else if(lists.get(position).getReuser_status() == 1){
				holder.item_Operation_type.setText("已点评");
				holder.item_Operation_type.setBackgroundResource(R.drawable.have_review);
				holder.item_Operation_type.setTextColor(Color.parseColor("#72a86a"));
			}
			holder.tv_name.setText(lists.get(position).getUsername());
			// The avatar is only requested when a head path is present.
			if(!StringUtil.isEmpty(lists.get(position).getHead())){
				MyUtils.showUserMask(context, lists.get(position).getHead(), holder.iv_head, false);
			}
			return convertView;
		}
		class ViewHolder{
			CircularImage iv_head;
			TextView workreport_item_data,workreport_item_content_type,tv_name,workreport_item_todayzongjie_type,workreport_item_todayzongjie_content,workreport_item_todayplan_content,workreport_item_tommoryplan_type,workreport_item_tommoryplan_content
			,workreport_item_experience_content,workreport_item_detail_time_1,workreport_item_detail_time_2,workreport_item_commenter,item_Operation_type,tv_delete;
			RelativeLayout rl_face;
		}
	}
	
	/**
	 * Feeds the roster grid from bean's not-reported list, read again on every call, so
	 * notifyDataSetChanged shows the newest response.
	 */
	public class NameListAdapter extends BaseAdapter {

		private Context context;
		private LayoutInflater inflater;

		public NameListAdapter(Context context) {
			this.context = context;
			this.inflater = LayoutInflater.from(this.context);
		}

		@Override
		public int getCount() {
			return bean.getNotWorkreport().size();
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
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.namelist_item, null);
				holder = new ViewHolder();
				holder.namelist_headimg = (CircularImage) convertView.findViewById(R.id.namelist_headimg);
				holder.namelist_name = (TextView) convertView.findViewById(R.id.namelist_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String headPath = bean.getNotWorkreport().get(position).getHead();
			// use the 50x50 thumbnail of the head image
			if (!StringUtil.isEmpty(headPath) && headPath.lastIndexOf(".") >= 0) {
				// A path ending in photo.png becomes photo_50_50.png; an empty path or one without
				// a dot goes to showUserMask unchanged.
				headPath = headPath.substring(0, headPath.lastIndexOf(".")) + "_50_50"
						+ headPath.substring(headPath.lastIndexOf("."), headPath.length());
			}
			MyUtils.showUserMask(context, headPath, holder.namelist_headimg, false);
			holder.namelist_name.setText(bean.getNotWorkreport().get(position).getUsername());
			return convertView;
		}

		class ViewHolder {
			CircularImage namelist_headimg;
			TextView namelist_name;
		}

	}
}
