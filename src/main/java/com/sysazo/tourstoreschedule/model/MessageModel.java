/*
 * Parses a message list reply into schedule entries together with paging and result fields; Gson
 * reads each entry from its JSON text.
 */
package com.sysazo.tourstoreschedule.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageModel extends TJBaseObject {
	public boolean hasMore;
	public int result;
	public List<schedulesModel> schedules;
	/**
	 * Fields are set in order, so a failure partway through leaves the later ones at their
	 * defaults. For example, a reply without hasMore keeps the parsed schedules, but hasMore stays
	 * false and result stays 0. A reply without schedules leaves schedules null. The returned
	 * model itself is never null.
	 */
	public static MessageModel getMessageModelsFormJSONObject(JSONObject conjsObject) {
		MessageModel messageModels = new MessageModel();
		ArrayList<schedulesModel> schedulesArray = new ArrayList<schedulesModel>();
		try {
			JSONArray jsonArray = conjsObject.getJSONArray("schedules");
			for (int i = 0; i < jsonArray.length(); i++) {
				schedulesArray.add(newObjectFromJson(jsonArray.getString(i), schedulesModel.class));
			}
			messageModels.schedules = schedulesArray;
			// Only the integer 1 means there are more pages; 0, 2 or any other value gives false.
			messageModels.hasMore = conjsObject.getInt("hasMore")==1 ? true:false;
			messageModels.result = conjsObject.getInt("result");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return messageModels;
	}
	
	/**
	 * Gson fills these fields by name; most counts and flags arrive as text, and only isRead is an
	 * int.
	 */
	public class schedulesModel {
		public String id;
		public int isRead; // 0:未读 1:已读
		public String uid;
		public String recordId;
		public String uname; // --邀请人姓名
		public String title; // --主题
		public String context; // --摘要
		public String startTime; //--开始日期
		public String endTime; // --结束日期
		public String remindTime; // --提醒时间
		public String updateTime; // --最后会议更新时间
		public String repeatCycle; // --重复周期
		public String totalCount; // --邀请总人数
		public String agreeCount; // --同意邀请人数
		public String refuseCount; // --拒绝邀请人数
		public String replayCount; // --未回复人数
		public String status; // --状态
		public String site;
		public String editStatus; // --如果为0不能再编辑 1可编辑
		public String delStatus; // --如果为0不能再删除 1可删除
	}
}
