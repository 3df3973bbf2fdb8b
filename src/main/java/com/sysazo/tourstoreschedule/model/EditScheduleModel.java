package com.sysazo.tourstoreschedule.model;

import java.util.List;
import java.util.Map;

/**
 * 提交的日程（新增和编辑），由 Gson 按字段名转成请求的 json
 */
public class EditScheduleModel {
	private String id; // --日程id，新增时为空
	private String uid; // --创建人id
	private String uname; // --创建人姓名
	private String courtId;
	private String title; // --主题
	private String context; // --内容
	private String site; // --地点
	private String startTime; // --开始时间 yyyy-MM-dd HH:mm
	private String endTime; // --结束时间 yyyy-MM-dd HH:mm
	private String remindTime; // --提醒方式的code
	private String level; // --1:仅自己可见 2:邀请他人
	private String iscycle; // --是否周期 0:非周期，1:周期
	private String repeatCycle; // --重复周期 1:周 2:月 3:年
	private List<Map<String, String>> invitees; // --受邀人 uid、uname

	public void setId(String id) {
		this.id = id;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public void setCourtId(String courtId) {
		this.courtId = courtId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setRemindTime(String remindTime) {
		this.remindTime = remindTime;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setIscycle(String iscycle) {
		this.iscycle = iscycle;
	}

	public void setRepeatCycle(String repeatCycle) {
		this.repeatCycle = repeatCycle;
	}

	public void setInvitees(List<Map<String, String>> invitees) {
		this.invitees = invitees;
	}
}
