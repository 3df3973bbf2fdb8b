/*
 * Serializable holder for one type entry, with nine String fields exposed through plain getters
 * and setters and no logic of its own.
 */
package com.sysazo.tourstore.request;

import java.io.Serializable;

public class SignTyleListModle implements Serializable {
	/**
	 * A fixed version id lets serialized copies still deserialize after compatible changes to the
	 * fields.
	 */
	private static final long serialVersionUID = 1L;
/**
 * The dates are kept as Strings, with no parsing.
 */
private String createdate;
private String createuid;
private String id;
/**
 * Held as text and not converted to a boolean.
 */
private String isSys;
private String modifydate;
private String modifyuid;
/**
 * This is also text, so if it were sorted as a String, "10" would come before "9".
 */
private String orderNum;
private String sellerId;
private String typeName;
public String getCreatedate() {
	return createdate;
}
public void setCreatedate(String createdate) {
	this.createdate = createdate;
}
public String getCreateuid() {
	return createuid;
}
public void setCreateuid(String createuid) {
	this.createuid = createuid;
}
public String getId() {
	return id;
}
public void setId(String id) {
	this.id = id;
}
public String getIsSys() {
	return isSys;
}
public void setIsSys(String isSys) {
	this.isSys = isSys;
}
public String getModifydate() {
	return modifydate;
}
public void setModifydate(String modifydate) {
	this.modifydate = modifydate;
}
public String getModifyuid() {
	return modifyuid;
}
public void setModifyuid(String modifyuid) {
	this.modifyuid = modifyuid;
}
public String getOrderNum() {
	return orderNum;
}
public void setOrderNum(String orderNum) {
	this.orderNum = orderNum;
}
public String getSellerId() {
	return sellerId;
}
public void setSellerId(String sellerId) {
	this.sellerId = sellerId;
}
public String getTypeName() {
	return typeName;
}
public void setTypeName(String typeName) {
	this.typeName = typeName;
}






}
