/*
 * Serializable ranking entry for one user, holding counts, rank, ids and profile text, each
 * reachable through a getter and a setter. Every count and the rank are Strings, so numeric
 * ordering needs parsing first: compared as text, "10" sorts before "9".
 */
package com.sysazo.tourstore.bean;

import java.io.Serializable;

public class ChartBean implements Serializable{
	
	
	/**
	 * 排行榜class
	 */
	
	private static final long serialVersionUID = 1L;
	/**
	 * 当前用户评论数
	 */
	private String comments;
	
	/**
	 * 当前用户上传图片数
	 */
	private String count;
	/**
	 * 当前用户鲜花数
	 */
	private String flowers;
	
	
	/**
	 * 头像，这里不显示
	 */
	private String head;

	/**
	 * 用户 id
	 */
	private String id;
	
	/**
	 * 用户名字 ,就是一些坐标.....
	 */
	private String monicker;
	
	/**
	 * 用户昵称
	 */
	private String nikename;
	
	/**
	 * 用户被赞数
	 */
	private String praises;
	
	/**
	 * 当前用户排行
	 */
	private String ranking;
	/**
	 * seller_id and signature have no Javadoc but are plain Strings with the same getter and
	 * setter pattern as the documented fields.
	 */
	private String seller_id;
	private String signature;
	
	
	/**
	 * Returns the stored String unchanged; null if setComments was never called, so parse or
	 * display code must handle null.
	 */
	public String getComments() {
		return comments;
	}
	public void setComments(String comments) {
		this.comments = comments;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getFlowers() {
		return flowers;
	}
	public void setFlowers(String flowers) {
		this.flowers = flowers;
	}
	public String getHead() {
		return head;
	}
	public void setHead(String head) {
		this.head = head;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getMonicker() {
		return monicker;
	}
	public void setMonicker(String monicker) {
		this.monicker = monicker;
	}
	public String getNikename() {
		return nikename;
	}
	public void setNikename(String nikename) {
		this.nikename = nikename;
	}
	public String getPraises() {
		return praises;
	}
	public void setPraises(String praises) {
		this.praises = praises;
	}
	/**
	 * Returns the rank exactly as stored, as text; converting it with Integer.parseInt throws
	 * NumberFormatException on null or non-numeric values.
	 */
	public String getRanking() {
		return ranking;
	}
	public void setRanking(String ranking) {
		this.ranking = ranking;
	}
	public String getSeller_id() {
		return seller_id;
	}
	public void setSeller_id(String seller_id) {
		this.seller_id = seller_id;
	}
	public String getSignature() {
		return signature;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	
	
	
}
