/*
 * Holds one row of sign-in totals, identified by time, timeId and timeTypeName, with five counters
 * that are all kept as strings.
 */
package com.sysazo.tourstore.bean;

public class SignTotalInfo {

	/**
	 * Each count getter returns the raw string, so it returns null when that field was never set.
	 */
	private String donotSigninCount;
	private String lateCount;
	private String leaveEarlyCount;
	private String onTimeCount;
	private String outRegionCount;
	private String time;
	private String timeId;
	private String timeTypeName;
	/**
	 * totalSigninCount is stored as given rather than computed from the other counters, so it need
	 * not equal their sum. Any check must parse each counter first: onTimeCount "6" plus lateCount
	 * "1" gives 7 only after Integer.parseInt, while adding the strings yields "61".
	 */
	private String totalSigninCount;
	
	public String getDonotSigninCount() {
		return donotSigninCount;
	}
	public void setDonotSigninCount(String donotSigninCount) {
		this.donotSigninCount = donotSigninCount;
	}
	public String getLateCount() {
		return lateCount;
	}
	public void setLateCount(String lateCount) {
		this.lateCount = lateCount;
	}
	public String getLeaveEarlyCount() {
		return leaveEarlyCount;
	}
	public void setLeaveEarlyCount(String leaveEarlyCount) {
		this.leaveEarlyCount = leaveEarlyCount;
	}
	public String getOnTimeCount() {
		return onTimeCount;
	}
	public void setOnTimeCount(String onTimeCount) {
		this.onTimeCount = onTimeCount;
	}
	public String getOutRegionCount() {
		return outRegionCount;
	}
	public void setOutRegionCount(String outRegionCount) {
		this.outRegionCount = outRegionCount;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getTimeId() {
		return timeId;
	}
	public void setTimeId(String timeId) {
		this.timeId = timeId;
	}
	public String getTimeTypeName() {
		return timeTypeName;
	}
	public void setTimeTypeName(String timeTypeName) {
		this.timeTypeName = timeTypeName;
	}
	public String getTotalSigninCount() {
		return totalSigninCount;
	}
	public void setTotalSigninCount(String totalSigninCount) {
		this.totalSigninCount = totalSigninCount;
	}

}
