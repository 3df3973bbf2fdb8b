/*
 * Describes today's schedule reply: days with plan items and birthdays, paging and result fields,
 * and a message count. The class has no parsing code, so its fields are filled by name by whatever
 * code reads the JSON.
 */
package com.sysazo.tourstoreschedule.model;

import java.util.List;

public class ScheduleTodayModel extends TJBaseObject {
	/**
	 * Static, so Gson with default settings skips it when filling a model, and a single value is
	 * shared by all instances.
	 */
	public static Message msg;
	public List<ScheduleModel> schedules;
	/**
	 * An int here, not a Boolean as in the top-level ScheduleModel.
	 */
	public int hasMore;
	public int result;
	
	
	/**
	 * Inside this class, this nested ScheduleModel hides the top-level class of the same name, so
	 * the schedules field refers to this one.
	 */
	public class ScheduleModel {
		public String date; // 时间
		public String recordId; // 分页用到的recordId
		public List<ScheduleItem> schedulePlans; // 计划集合
		public List<BirthDay> birthdays; // 生日集合
	}
	
	public class ScheduleItem {
		public String id; // --日程id
		public int editStatus; // --编辑状态(0:不可编辑，1:可编辑)
		public int delStatus; // --删除状态(0:不可删除，1:可删除)
		public int remindCode; // --提醒方式
		public String tempScheduleTime; // --临时增加日程
		public String remindTime; // --提醒时间
		public String endTime; // --结束时间
		public String startTime; // --开始时间
		public String site; // --地点
		public String repeatCycle; // --重复
		public int level; // --重要性
		public String title; // --主题
		public String context; // --内容
		public String uid; // --发送邀请人id
		public String uname; // --发送邀请人姓名
	}
	
	/**
	 * Birthday entry whose remindCode is an int, while the matching field in BirthdayDetailModel
	 * is a string.
	 */
	public class BirthDay {
		public String id;
		public int editStatus;
		public String remindTime;
		public String birthdayName;
		public int remindCode;
		public String birthdayId;
		public String uid;
		public String startTime;
		public String birthdayTime;
	}
	
	public class Message {
		/**
		 * 消息类型: schedult：计划，birthday：生日
		 */
		public String type;
		/**
		 * 数字
		 */
		public String count;
	}
}
