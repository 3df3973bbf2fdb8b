/*
 * Keeps one MemberInfoBean per instance in info, and a separate static info1 shared by every
 * instance; setInfo never touches info1.
 */
package com.sysazo.tourstore.bean;

public class MemberContentBean {

	private  MemberInfoBean info;
	public static  MemberInfoBean info1;
	
	public MemberInfoBean getInfo() {
		return info;
	}
	public void setInfo(MemberInfoBean info) {
		this.info = info;
	}
	
	
	
	
}
