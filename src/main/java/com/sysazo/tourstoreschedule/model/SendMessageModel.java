/*
 * Parses the reply to sending a schedule invitation: the schedule with its invitees, plus a result
 * code.
 */
package com.sysazo.tourstoreschedule.model;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SendMessageModel extends TJBaseObject {
	public sendSchedulesModel schedule;
	public int result;

	/**
	 * Reads the schedule object as text and hands it to Gson. If schedule is missing, the
	 * exception skips result, which stays 0. If the schedule text cannot be read, schedule is left
	 * null but result is still read.
	 */
	public static SendMessageModel getSendMessageModelFormJSONObject(JSONObject conjsonObject) {
		SendMessageModel model = new SendMessageModel();
		try {
			model.schedule = newObjectFromJson(conjsonObject.getString("schedule"), sendSchedulesModel.class);
			model.result = conjsonObject.getInt("result");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return model;
	}

	public class sendSchedulesModel {
		public String id;
		public String uid; // --邀请人ID
		public String uname; // --邀请人姓名
		public String title; // --主题
		public String context; // --摘要
		public String startTime; // --开始日期
		public String endTime; // --结束日期
		public String remindTime; // --提醒时间
		public String iscycle; // --是否周期 0:非周期，1:周期
		public String repeatCycle; // --重复周期
		public String site; // --地址
		public List<inviteesModel> invitees;

		/**
		 * Nested inside sendSchedulesModel, so Gson fills invitees from the array inside the
		 * schedule object.
		 */
		public class inviteesModel {
			public String uid; // --受邀请人ID
			public String uname; // --受邀请人姓名
			public String status; // --接受邀请状态
			public String refuse; // --拒绝原因
		}
	}
}
