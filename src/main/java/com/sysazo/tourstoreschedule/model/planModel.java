/*
 * Holds one schedule plan and its invitees in a form that Java serialization can store, and prints
 * its main fields for logging.
 */
package com.sysazo.tourstoreschedule.model;

import java.io.Serializable;
import java.util.List;

public class planModel extends TJBaseObject implements Serializable {
	/**
	 * Fixed version id, so stored plans remain readable by this class as long as its fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	public String id; // --日程id
	public String editStatus; // --编辑状态(0:不可编辑，1:可编辑)
	public String status; // 会议状态  0:待召开，1:已关闭，2:已取消，3:已召开
	public String delStatus; // --删除状态(0:不可删除，1:可删除)
	public String remindCode; // --提醒方式
	public String tempScheduleTime; // --临时增加日程
	public String remindTime; // --提醒时间
	public String endTime; // --结束时间
	public String startTime; // --开始时间
	public String site; // --地点
	public String repeatCycle; // --重复周期
	public String level; // --重要性
	public String title; // --主题
	public String context; // --内容
	public String uid; // --发送邀请（创建）人id
	public String uname; // --发送邀请人姓名
	public String iscycle; // --是否周期 0:非周期，1:周期
	/**
	 * The element type is Serializable too, so a plan with invitees can be written as long as the
	 * list itself is a serializable list type.
	 */
	public List<InviteeUser> invitees;//会议受邀人
	public String courtId; // --showingId的id
	public String remarkStatus;// 备注状态 0:未备注，1:已备注
	public String executeStartTime; // 执行开始时间
	public String executeEndTime; // 执行结束时间
	
	/**
	 * Static nested class, so it can be built and serialized without a planModel. The no-argument
	 * constructor lets callers create an empty one, and the shorter constructors leave status and
	 * refuse null.
	 */
	public static class InviteeUser implements Serializable {
		private static final long serialVersionUID = 1L;
		public String uid;
		public String uname;
		public String status;
		public String refuse;
		public InviteeUser() {		
		}
		public InviteeUser(String uid, String uname) {
			super();
			this.uid = uid;
			this.uname = uname;
		}
		public InviteeUser(String uid, String uname, String status) {
			super();
			this.uid = uid;
			this.uname = uname;
			this.status = status;
		}
		
	}
	
	/**
	 * Prints most fields one per line but leaves out tempScheduleTime, remarkStatus,
	 * executeStartTime and executeEndTime. Invitees are printed through the list's toString, and
	 * InviteeUser has no toString of its own, so each one shows as its class name and hash.
	 */
	@Override
	public String toString() {
		return "{context : " + context + "\n" + "id : " + id + "\n"
				+ "editStatus : " + editStatus + "\n" + "status : " + status
				+ "\n" + "remindCode : " + remindCode + "\n" + "remindTime : "
				+ remindTime + "\n" + "endTime : " + endTime + "\n"
				+ "startTime : " + startTime + "\n" + "site : " + site + "\n"
				+ "level : " + level + "\n" + "title : " + title + "\n" + "uid : "
				+ uid + "\n" + "uname : " + uname + "\n" + "courtId : "
				+ courtId + "\n" + "invitees : " + invitees + "\n"
				+ "iscycle : " + iscycle + "\n" + "delStatus : " + delStatus
				+ "\n" + "repeatCycle : " + repeatCycle + "}\n";
	}
}
