/*
 * Parses a schedule list reply into days, each holding its plans and birthdays, along with paging
 * and result fields.
 */
package com.sysazo.tourstoreschedule.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleModel extends TJBaseObject {
	public List<scheduleModel> schedules;
	/**
	 * A Boolean object, so it stays null rather than false when parsing fails before it is read.
	 */
	public Boolean hasMore;
	public int result;

	/**
	 * Gson parses each array element from its JSON text. A missing schedules array leaves both
	 * schedules and hasMore null and result 0. hasMore is true only for the integer 1.
	 */
	public static ScheduleModel getSchedulesFromJsonObject(JSONObject conJsonObject) {
		ScheduleModel schedules = new ScheduleModel();
		ArrayList<scheduleModel> schedulesInfoArrayList = new ArrayList<scheduleModel>();
		try {
			JSONArray schedulesArray = conJsonObject.getJSONArray("schedules");
			for (int i = 0; i < schedulesArray.length(); i++) {
				schedulesInfoArrayList.add(newObjectFromJson(schedulesArray.getString(i), scheduleModel.class));
			}
			schedules.schedules = schedulesInfoArrayList;
			schedules.hasMore = conJsonObject.getInt("hasMore")==1 ? true:false;
			schedules.result = conJsonObject.getInt("result");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return schedules;
	}
	
	public class scheduleModel {
		public String date; // 时间
		public String recordId; // 分页用到的recordId
		/**
		 * Uses the top-level planModel, which is Serializable, unlike the other nested models in
		 * this class.
		 */
		public List<planModel> schedulePlans; // 计划集合
		public List<birthdaysModel> birthdays; // 生日集合
	}
	
	public class birthdaysModel {
		public String id; // 用户ID
		public String editStatus; // 是否可以编辑
		public String birthdayId; // 用户id
		public String birthdayName; // 用户名
	}

}
