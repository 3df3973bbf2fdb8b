/*
 * Holds a main-screen reply made of per-date schedule lists, a message count and a result code,
 * plus MainModelCount rows that map an icon code to a drawable.
 */
package com.sysazo.tourstoreschedule.model;

import com.sysazo.tourstore2.R;

import java.util.List;

public class MainModel extends TJBaseObject {
	public List<ScheduleModel> scheduleCounts;
	public Message msg;
	public int result;
	
	/**
	 * Static, so a single flag is shared by every reader instead of being stored with each reply.
	 */
	public static boolean IsScheduleAddOrUpdata = false;
	
	public class ScheduleModel {
		public String date;
		public List<Schedule> schedules;
	}

	public class Schedule {
		public String uid; // 日程邀请发送者
		public String remindTime; // 提醒日期
		public String startTime; // 开始时间
		public String uname; // 日程详细
		public int type; // 提醒类型
	}
	
	public class Message {
		public String count;
		public String type;
	}
	
	public class MainModelCount {
		public int icon;
		public String uName;
		public String date;
		public int type;
		public String count;
		
		/**
		 * Maps the stored code to a drawable id: 0 and 3 both give the bell, 1 the lock, 2 the
		 * people icon and 4 the birthday icon. Any other code returns -1, so callers have to check
		 * the result before using it as a resource.
		 */
		public int getIcon() {
			int ico = 1;
			switch (icon) {
			case 0:
				ico = R.drawable.schedule_leicon_bell;
				break;
			case 1:
				ico =  R.drawable.schedule_icon_lock;
				break;
			case 2:
				ico =  R.drawable.schedule_icon_people;
				break;
			case 3:
				ico =  R.drawable.schedule_leicon_bell;
				break;
			case 4:
				ico =  R.drawable.schedule_main_birthday;
				break;
			default:
				ico =  -1;
				break;
			}
			return ico;
		}
		
		public void setIcon(int i) {
			this.icon = i;
		}
	}

}
