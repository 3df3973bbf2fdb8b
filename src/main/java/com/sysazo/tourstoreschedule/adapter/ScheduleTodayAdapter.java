/*
 * Turns a day's schedule model into rows for a ListView. Each schedule entry adds its birthdays
 * first and then its plans, each as a map of title, time, icon, ids, edit status and level. A new
 * SimpleAdapter binding title, time and icon is then set on the list.
 */
package com.sysazo.tourstoreschedule.adapter;

import android.content.Context;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.sysazo.tourstore2.R;
import com.sysazo.tourstoreschedule.model.ScheduleTodayModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScheduleTodayAdapter {

	private Context context;

	private ListView listView;

	private List<HashMap<String, Object>> dataSource;

	public ScheduleTodayAdapter(Context _context, ListView _listView) {
		context = _context;
		listView = _listView;
		dataSource = new ArrayList<HashMap<String, Object>>();
	}

	/**
	 * The list is cleared first. If the model or its schedules are null, the method returns before
	 * a new adapter is set.
	 */
	public void SetDataSource(ScheduleTodayModel scheduleTodayModel) {
		dataSource.clear();
		if (scheduleTodayModel == null || scheduleTodayModel.schedules == null)
			return;
		for (ScheduleTodayModel.ScheduleModel scheduleModel : scheduleTodayModel.schedules) {
			if (scheduleModel.birthdays != null) {
				for (ScheduleTodayModel.BirthDay item : scheduleModel.birthdays) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("title", item.birthdayName);
					map.put("time", item.birthdayTime);
					// Level 4 matches no case in GetIcon and falls to the default birthday icon.
					// The stored level is 4 for birthdays and 1 for every plan, whatever the
					// plan's own level.
					map.put("icon", GetIcon(4));
					map.put("id", item.id);// 单个id
					map.put("uid", item.birthdayId);// 用户id
					map.put("editStatus", item.editStatus);
					map.put("level", 4);
					dataSource.add(map);
				}
			}
			if (scheduleModel.schedulePlans != null) {
				for (ScheduleTodayModel.ScheduleItem item : scheduleModel.schedulePlans) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("title", item.title);
					// For example, time "09:00" and source "admin" give "09:00   来源:admin".
					map.put("time", getFromData(item.startTime, item.uname));
					map.put("icon", GetIcon(item.level));
					map.put("id", item.id);// 单个id
					map.put("uid", item.uid);// 用户id
					map.put("editStatus", item.editStatus);
					map.put("level", 1);
					dataSource.add(map);
				}
			}
		}

		// Only title, time and icon are bound to views. The ids, edit status and level stay in
		// each map without being shown.
		SimpleAdapter adapter = new SimpleAdapter(context, dataSource,
				R.layout.schedule_today_item, new String[] { "title", "time",
						"icon" }, new int[] { R.id.title_tbx, R.id.time_tbx,
						R.id.schedule_type_icon });

		listView.setAdapter(adapter);
	}

	/**
	 * 获取图标
	 */
	private int GetIcon(int level) {
		int id = 0;
		switch (level) {

		case 1:
			id = R.drawable.schedule_icon_lock_big_me;
			break;

		case 2:
			id = R.drawable.schedule_today_other;
			break;

		case 0:
		case 3:
			id = R.drawable.schedule_today_law;
			break;

		default:
			id = R.drawable.schedule_birthday;
			break;

		}

		return id;
	}

	public String getFromData(String time, String from) {
		return time + "   " + "来源:" + from;
	}
}
