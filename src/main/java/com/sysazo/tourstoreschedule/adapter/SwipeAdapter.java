/*
 * Flattens a ScheduleTodayModel into one list of rows and renders it in a list. For each schedule
 * group it adds one birthday row (when that group has birthdays) followed by one row per schedule
 * plan. getView draws birthday rows as a wrapping run of clickable names that open
 * BirthDayDetailActivity, and plan rows with title, time, source, level icon and a right-hand area
 * of fixed width. Tapping that area first notifies the registered listener, then asks for
 * confirmation and sends a removal request. On success the row's Model is removed from dataSource
 * and the list refreshes. Deletion only runs after setOnRightItemClickListener has been given a
 * non-null listener.
 */
package com.sysazo.tourstoreschedule.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysazo.tourstore2.R;
import com.sysazo.tourstoreschedule.SharedPreferences.AppSharedPreferences;
import com.sysazo.tourstoreschedule.activity.BirthDayDetailActivity;
import com.sysazo.tourstoreschedule.model.ScheduleTodayModel;
import com.sysazo.tourstoreschedule.request.BaseRequest;
import com.sysazo.tourstoreschedule.request.RemoveBirthdayRequest;
import com.sysazo.tourstoreschedule.request.RemoveScheduleRequest;
import com.sysazo.tourstoreschedule.util.ScreenUtil;
import com.sysazo.tourstoreschedule.util.TimeUtil;
import com.sysazo.tourstoreschedule.util.ToastUtils;
import com.sysazo.tourstoreschedule.view.DeleteAlertDialog;
import com.sysazo.tourstoreschedule.view.MyAlertDialog;
import com.sysazo.tourstoreschedule.view.MyViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 适配器 
 */
public class SwipeAdapter extends BaseAdapter {

	private Context mContext = null;
	/**
	 * Pixel width given to each plan row's item_right area on every bind.
	 */
	private int mRightWidth = 0;
	private ScheduleTodayModel data;
	/**
	 * Flattened rows; list order is the adapter position, so removing a row shifts every later
	 * position.
	 */
	private List<Model> dataSource;

	/**
	 * Iterates data.schedules and each group's schedulePlans directly, so either being null throws
	 * NullPointerException. Example: a group with 2 birthdays and 3 plans yields 4 rows, one
	 * birthday row holding both birthdays, then the 3 plans.
	 */
	public SwipeAdapter(Context ctx, ScheduleTodayModel data, int rightWidth) {
		mContext = ctx;
		this.data = data;
		mRightWidth = rightWidth;

		dataSource = new ArrayList<SwipeAdapter.Model>();
		for (ScheduleTodayModel.ScheduleModel item : data.schedules) {
			if (!(item.birthdays == null || item.birthdays.size() <= 0)) {
				Model model = new Model();
				model.birthDays = item.birthdays;
				model.delStatus = 0;
				// Level 4 marks the birthday row. uid stays null, which getView uses to pick the
				// birthday layout.
				model.level = 4;
				model.id = null;
				dataSource.add(model);
			}
			for (ScheduleTodayModel.ScheduleItem scheduleItem : item.schedulePlans) {
				Model model = new Model();
				model.id = scheduleItem.id;
				model.uid = scheduleItem.uid;
				model.level = scheduleItem.level;
				model.title = scheduleItem.title;
				model.repeatCycle = scheduleItem.repeatCycle;
				model.delStatus = scheduleItem.delStatus;
				// time and startTime both hold the plan's start; time is what getView formats for
				// display.
				model.time = scheduleItem.startTime;
				model.name = scheduleItem.uname;
				model.startTime = scheduleItem.startTime;
				model.endTime = scheduleItem.endTime;
				model.tempScheduleTime = scheduleItem.tempScheduleTime;
				model.editStatus = scheduleItem.editStatus;
				model.birthDays = null;
				dataSource.add(model);
			}
		}
	}

	@Override
	public int getCount() {
		return (dataSource != null ? dataSource.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		return (dataSource != null ? dataSource.get(position) : null);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not follow a row after a removal.
		return position;
	}

	/***
	 * 获取列表项的View
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Model model = dataSource.get(position);
		Log.e("getview", "go to view");
		// Plan rows built in the constructor set birthDays to null, so only the grouped birthday
		// rows take this branch.
		if (model.birthDays != null && model.uid == null) {
			// One listener is shared by every name view; it reads the BirthDay from the tag that
			// each TextView gets below.
			final View.OnClickListener onClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TextView textView = (TextView) v;
					@SuppressWarnings("unused")
					Object obj = textView.getTag();
					ScheduleTodayModel.BirthDay birthDay = (ScheduleTodayModel.BirthDay) textView.getTag();
					Intent searchIntent = new Intent();
					searchIntent.putExtra(BirthDayDetailActivity.BIRTH_ID_KEY, birthDay.id);
					searchIntent.putExtra(BirthDayDetailActivity.BIRTH_CANEDIT_KEY,
							String.valueOf(birthDay.editStatus));
					searchIntent.setClass(mContext, BirthDayDetailActivity.class);
					mContext.startActivity(searchIntent);
				}
			};

			// Birthday rows are inflated fresh on every call and ignore convertView.
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.schedule_today_birthday, null);
			BirthViewHolder birthViewHolder = new BirthViewHolder();
			birthViewHolder.setupViewHolder(view);
			MyViewGroup viewGroup = new MyViewGroup(mContext);
			birthViewHolder.viewGroup = viewGroup;
			// The name container is 87% of the screen width, truncated by the int cast: a 1080 px
			// screen gives 939 px.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					(int) (new ScreenUtil(mContext).getScreenWidth() * 0.87),
					 LinearLayout.LayoutParams.WRAP_CONTENT);
			birthViewHolder.viewGroup.setLayoutParams(lp);
			birthViewHolder.linearLayout.addView(birthViewHolder.viewGroup);

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			for (int i = 0; i < model.birthDays.size(); i++) {
				TextView textView = new TextView(mContext);
				textView.setText(model.birthDays.get(i).birthdayName);
				textView.setTextColor(mContext.getResources().getColor(R.color.font_color));
				textView.setTag(model.birthDays.get(i));
				textView.setOnClickListener(onClickListener);
				textView.setGravity(Gravity.CENTER_VERTICAL);
				// This color state list replaces the plain color set a few lines above, so the
				// name can change color when pressed.
				textView.setTextColor(mContext.getResources().getColorStateList(R.drawable.schedule_txt_color_selector));
				textView.setLayoutParams(layoutParams);
				// A ", " separator follows every name but the last: three names add five children
				// (name, sep, name, sep, name) to both the view group and tv_names.
				if (i < model.birthDays.size() - 1) {
					TextView textViewSplit = new TextView(mContext);
					textViewSplit.setText(", ");
					textViewSplit.setTextColor(mContext.getResources().getColor(R.color.font_color));
					textViewSplit.setLayoutParams(layoutParams);
					birthViewHolder.tv_names.add(textView);
					birthViewHolder.tv_names.add(textViewSplit);
					birthViewHolder.viewGroup.addView(textView);
					birthViewHolder.viewGroup.addView(textViewSplit);
				} else {
					birthViewHolder.tv_names.add(textView);
					birthViewHolder.viewGroup.addView(textView);
				}
			}
			return view;
		}

		// Rows are always inflated anew; a recycled view may be a birthday row without a holder
		ViewHolder holder = null;
		if (convertView != null && holder != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.schedule_today_item, parent, false);
			holder = new ViewHolder();
			holder.item_left = (RelativeLayout) convertView
					.findViewById(R.id.item_left);
			holder.item_right = (RelativeLayout) convertView
					.findViewById(R.id.item_right);
			holder.schedule_type_icon = (ImageView) convertView
					.findViewById(R.id.schedule_type_icon);
			holder.title_tbx = (TextView) convertView
					.findViewById(R.id.title_tbx);
			holder.time_tbx = (TextView) convertView
					.findViewById(R.id.time_tbx);
			holder.tv_user = (TextView) convertView.findViewById(R.id.tv_user);
			holder.item_right_txt = (TextView) convertView
					.findViewById(R.id.item_right_txt);
			convertView.setTag(holder);
		}
		if (holder == null) {
			Log.e("getview", "holder null");
		}
		// The left area fills the row and the right area gets exactly mRightWidth.
		LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		holder.item_left.setLayoutParams(leftParams);
		LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(mRightWidth,
				LinearLayout.LayoutParams.MATCH_PARENT);
		holder.item_right.setLayoutParams(rightParams);
		holder.title_tbx.setText(model.title);
		holder.time_tbx.setText(TimeUtil.getShowTime(model.time));
		// Prefixes the source user name with "来源:" (source).
		holder.tv_user.setText("来源:" + model.name);
		holder.schedule_type_icon.setImageResource(GetIcon(model.level));

		// A new listener is built on each bind, capturing this row's final model and position.
		holder.item_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing happens without a listener. With one, it is told first, and then level 4
				// selects birthday removal while every other level selects schedule removal.
				if (mListener != null) {
					String id = model.id;
					if (mListener != null) {
						mListener.onRightItemClick(v, position, id);
					}
					if (model.level == 4)
						DeleteBirthday(id, model);
					else
						DeleteSchedule(id, model);
				}
			}
		});
		return convertView;
	}

	/**
	 * Caches the plan row's child views; it is stored as the inflated view's tag.
	 */
	static class ViewHolder {
		RelativeLayout item_left;
		RelativeLayout item_right;
		TextView tv_user;
		TextView time_tbx;
		TextView title_tbx;
		ImageView schedule_type_icon;
		TextView item_right_txt;
	}

	/**
	 * linearLayout is the birthday layout's item_right view, which receives the MyViewGroup.
	 * tv_names collects name and separator views in display order.
	 */
	public static class BirthViewHolder {
		LinearLayout linearLayout;
		public List<TextView> tv_names;
		MyViewGroup viewGroup;

		public void setupViewHolder(View view) {
			linearLayout = (LinearLayout) view.findViewById(R.id.item_right);
			tv_names = new ArrayList<TextView>();
		}

	}

	/***
	 * 设置滑动删除监听
	 */
	private onRightItemClickListener mListener = null;

	public void setOnRightItemClickListener(onRightItemClickListener listener) {
		mListener = listener;
	}

	/**
	 * Receives the tapped right-hand view, the row position and the model id, which is null for
	 * the grouped birthday rows.
	 */
	public interface onRightItemClickListener {
		void onRightItemClick(View v, int position,String id);
	}
	/**
	 * Joins both parts with three spaces and the source prefix: "10:00" and "X" give "10:00
	 * 来源:X".
	 */
	public String getFromData(String date,String from) {

		return date + "   " + "来源:" + from;
	}
	/**
	 * Levels 0 and 3 share one icon. Any level other than 0 to 3, including the birthday level 4,
	 * falls to the birthday icon.
	 */
	private int GetIcon(int level) {
		int returnItem;
		switch (level) {
		case 0:
		case 3:
			returnItem = R.drawable.schedule_today_law;
			break;
		case 1:
			returnItem = R.drawable.schedule_icon_lock_big_me;
			break;
		case 2:
			returnItem = R.drawable.schedule_today_other;
			break;
		default:
			returnItem = R.drawable.schedule_birthday;
			break;
		}
		return returnItem;
	}
	/**
	 * Only delStatus 1 can be deleted; any other value just shows a toast. The request is filled
	 * in before the dialog opens but is sent only from a dialog's confirm callback.
	 */
	private void DeleteSchedule(final String id,final Model model) {
		if (model.delStatus != 1) {
			ToastUtils.show(mContext, "当前事件不能删除!");
		} else {
			final RemoveScheduleRequest cmd = new RemoveScheduleRequest(mContext);
			cmd.uid = AppSharedPreferences.getUid(mContext);
			cmd.courtId = AppSharedPreferences.getCourtId(mContext);
			cmd.id = id;
			cmd.tempScheduleTime = model.tempScheduleTime;
			// type starts empty and is replaced by the chosen option index only for repeating
			// events.
			cmd.type = "";
			cmd.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
				@Override
				public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
					try {
						ToastUtils.show(mContext, "删除成功!");
						// Model does not override equals, so this removes this exact instance;
						// notifyDataSetChanged then rebinds the remaining rows.
						dataSource.remove(model);
						notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Header[] headers, byte[] responseBody,
						Throwable error) {
					try {
						// On failure the row stays in the list and only a toast is shown.
						ToastUtils.show(mContext, "删除失败,请稍后重试!");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			// A non-empty repeatCycle offers three delete scopes: this entry, all future entries,
			// or this and later entries. The chosen index becomes the request type. A null or
			// empty cycle gets a plain yes/no confirmation instead.
			if (model.repeatCycle != null && !model.repeatCycle.equals("")) {
				final DeleteAlertDialog alert =new DeleteAlertDialog(mContext, "删除方式", 
						new String[] {"该条日程","全部日程(未来全部日程)","该条及以后日程"}, 1,
						new DeleteAlertDialog.ClickCallback() {
							@Override
							public void onOkCallBack(int index) {
								cmd.type = String.valueOf(index);
								cmd.startRequest();
							}
						});
				alert.show();
			} else {
				final MyAlertDialog alert = new MyAlertDialog(mContext,"提示",
						"确定要删除吗?",new MyAlertDialog.ClickCallback() {
						@Override
						public void onOkCallBack() {
							cmd.startRequest();
						}
				});
				alert.show();
			}
			}
		}
	
	/**
	 * Unlike DeleteSchedule, this performs no delStatus check. The request is built and sent only
	 * when the positive button is pressed.
	 */
	private void DeleteBirthday(final String id,final Model model) {
		new AlertDialog.Builder(mContext)
				.setTitle("确定要删除吗?")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
								RemoveBirthdayRequest cmd = new RemoveBirthdayRequest(mContext);
								cmd.uid = AppSharedPreferences.getUid(mContext);
								cmd.courtId = AppSharedPreferences
										.getCourtId(mContext);
								cmd.id = id;
								cmd.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
									@Override
									public void onOkSuccess(Header[] headers,
											JSONObject conJsonObject) {
										try {
											ToastUtils.show(mContext, "删除成功!");
											// Success removes the row locally, the same way
											// schedule deletion does.
											dataSource.remove(model);
											notifyDataSetChanged();
										} catch (Exception e) {
											e.printStackTrace();
										}
									}

									@Override
									public void onFailure(Header[] headers,
											byte[] responseBody, Throwable error) {
										try {
											ToastUtils.show(mContext, "删除失败,请稍后重试!");
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								});
								cmd.startRequest();
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						}).show();
	}

	/**
	 * Holds the fields of both row kinds. Birthday rows use only birthDays, level and delStatus;
	 * plan rows use the rest.
	 */
	public class Model {
		public String id;
		public String uid;
		public String time;
		public String title;
		public String name;
		public String startTime;
		public String endTime;
		public int level;
		public int delStatus;
		public String icon;
		/**
		 * Non-null only on birthday rows; getView uses this together with a null uid to choose the
		 * birthday layout.
		 */
		public List<ScheduleTodayModel.BirthDay> birthDays;
		public String repeatCycle;
		public String tempScheduleTime;
		public int editStatus;
	}
	
}
