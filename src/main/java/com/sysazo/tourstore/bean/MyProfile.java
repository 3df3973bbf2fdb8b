/*
 * Pairs a profile info object with a statistics object, each set independently and null until set.
 */
package com.sysazo.tourstore.bean;

/**
 * 我的主页面
 */
public class MyProfile {
	/**
	 * 我的信息
	 */
	private ProfileInfo info;
	
	/**
	 * 统计信息
	 */
	private StatisticsInfo statistics;

	public ProfileInfo getInfo() {
		return info;
	}

	public void setInfo(ProfileInfo info) {
		this.info = info;
	}

	public StatisticsInfo getStatistics() {
		return statistics;
	}

	public void setStatistics(StatisticsInfo statistics) {
		this.statistics = statistics;
	}

	/**
	 * Relies on each part's own toString; a part that is null prints as the text null.
	 */
	@Override
	public String toString() {
		return "MyProfile [info=" + info + ", statistics=" + statistics + "]";
	}
}
