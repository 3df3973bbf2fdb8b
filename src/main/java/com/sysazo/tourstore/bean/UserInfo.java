package com.sysazo.tourstore.bean;

import de.greenrobot.daoexample.tb_Option;
import java.util.List;

/**
 * 登录返回的用户信息
 */
public class UserInfo {

	private int user_id;
	private String user_name;
	private String nickname;
	private String user_head;
	private String signature;
	private String phone;
	private int seller_id;
	private String seller_name;
	private String department_id;
	private String is_director;
	private String sid;
	private String im_token;
	private String gesture;
	private CompetenceBean competence;
	/**
	 * 巡店属性选项
	 */
	public List<tb_Option> option;
	/**
	 * 客户拜访属性选项
	 */
	public List<tb_Option> clientVisitOption;

	public int getUser_id() {
		return user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getNickname() {
		return nickname;
	}

	public String getUser_head() {
		return user_head;
	}

	public String getSignature() {
		return signature;
	}

	public String getPhone() {
		return phone;
	}

	public int getSeller_id() {
		return seller_id;
	}

	public String getSeller_name() {
		return seller_name;
	}

	public String getDepartment_id() {
		return department_id;
	}

	public String getIs_director() {
		return is_director;
	}

	public String getSid() {
		return sid;
	}

	public String getIm_token() {
		return im_token;
	}

	public String getGesture() {
		return gesture;
	}

	public CompetenceBean getCompetence() {
		return competence;
	}
}
