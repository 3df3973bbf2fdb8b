package de.greenrobot.daoexample;

import java.io.Serializable;

/**
 * 通讯录联系人，type 1 同事 2 客户
 */
public class tb_Contact implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long _id;
	private String age;
	private String client_id;
	private String company_address;
	private String company_city;
	private String company_name;
	private String company_province;
	private String department_name;
	private String email;
	private String firstchar;
	private String head;
	private String hobbies;
	private String id;
	private String name;
	private String phone;
	private String position_id;
	private String position_name;
	private String qq;
	private String remark;
	private String sex;
	private String tel;
	private String telphone;
	private String wechat;
	private String visit_num;
	private String visit_last_time;
	private String createdate;
	private String username;
	private String department;
	private String des;
	private String type;
	private String important;
	private String signature;
	private String userId;
	private String sellerId;

	public tb_Contact() {
	}

	public tb_Contact(Long _id, String age, String client_id, String company_address, String company_city, String company_name, String company_province, String department_name, String email, String firstchar, String head, String hobbies, String id, String name, String phone, String position_id, String position_name, String qq, String remark, String sex, String tel, String telphone, String wechat, String visit_num, String visit_last_time, String createdate, String username, String department, String des, String type, String important, String signature, String userId, String sellerId) {
		this._id = _id;
		this.age = age;
		this.client_id = client_id;
		this.company_address = company_address;
		this.company_city = company_city;
		this.company_name = company_name;
		this.company_province = company_province;
		this.department_name = department_name;
		this.email = email;
		this.firstchar = firstchar;
		this.head = head;
		this.hobbies = hobbies;
		this.id = id;
		this.name = name;
		this.phone = phone;
		this.position_id = position_id;
		this.position_name = position_name;
		this.qq = qq;
		this.remark = remark;
		this.sex = sex;
		this.tel = tel;
		this.telphone = telphone;
		this.wechat = wechat;
		this.visit_num = visit_num;
		this.visit_last_time = visit_last_time;
		this.createdate = createdate;
		this.username = username;
		this.department = department;
		this.des = des;
		this.type = type;
		this.important = important;
		this.signature = signature;
		this.userId = userId;
		this.sellerId = sellerId;
	}

	public Long get_id() {
		return _id;
	}

	public void set_id(Long _id) {
		this._id = _id;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getClient_id() {
		return client_id;
	}

	public void setClient_id(String client_id) {
		this.client_id = client_id;
	}

	public String getCompany_address() {
		return company_address;
	}

	public void setCompany_address(String company_address) {
		this.company_address = company_address;
	}

	public String getCompany_city() {
		return company_city;
	}

	public void setCompany_city(String company_city) {
		this.company_city = company_city;
	}

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public String getCompany_province() {
		return company_province;
	}

	public void setCompany_province(String company_province) {
		this.company_province = company_province;
	}

	public String getDepartment_name() {
		return department_name;
	}

	public void setDepartment_name(String department_name) {
		this.department_name = department_name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFirstchar() {
		return firstchar;
	}

	public void setFirstchar(String firstchar) {
		this.firstchar = firstchar;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getHobbies() {
		return hobbies;
	}

	public void setHobbies(String hobbies) {
		this.hobbies = hobbies;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPosition_id() {
		return position_id;
	}

	public void setPosition_id(String position_id) {
		this.position_id = position_id;
	}

	public String getPosition_name() {
		return position_name;
	}

	public void setPosition_name(String position_name) {
		this.position_name = position_name;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getTelphone() {
		return telphone;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}

	public String getWechat() {
		return wechat;
	}

	public void setWechat(String wechat) {
		this.wechat = wechat;
	}

	public String getVisit_num() {
		return visit_num;
	}

	public void setVisit_num(String visit_num) {
		this.visit_num = visit_num;
	}

	public String getVisit_last_time() {
		return visit_last_time;
	}

	public void setVisit_last_time(String visit_last_time) {
		this.visit_last_time = visit_last_time;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getImportant() {
		return important;
	}

	public void setImportant(String important) {
		this.important = important;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSellerId() {
		return sellerId;
	}

	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}
}
