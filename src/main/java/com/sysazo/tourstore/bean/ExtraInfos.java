/*
 * Serializable price-adjustment settings: an allowed-change flag, a range and its type, and a view
 * guide value and its type. change is a boxed Integer, so it can be null when unset, like the
 * String fields. The five-argument constructor takes change first, which differs from the order of
 * the field declarations.
 */
package com.sysazo.tourstore.bean;

import java.io.Serializable;

/**
 * 新品推荐内容编辑中创建选项中的余地及主管扩展信息
 */
public class ExtraInfos implements Serializable{
	private static final long serialVersionUID = -1393548939127412452L;
	
	/**
	 * 二次调整价格浮动范围： 客户自行决定范围的值，单位为元
	 */
	private String ranges;
	
	/**
	 * 范围的类型：1 代表客户自行决定 2代表导购自行决定
	 */
	private String ranges_type;
	
	/**
	 * 是否允许修改价格：0不允许， 1允许
	 */
	private Integer change;
	
	/**
	 * 建议零售价范围的视图引导值，单位为元
	 */
	private String views;
	
	/**
	 * 零售价范围视图引导的百分类，默认值为视图引导的值加减百分5
	 */
	private String views_type;
	
	
	
	/**
	 * Leaves every field null, including change.
	 */
	public ExtraInfos() {}
	
	

	/**
	 * Argument order is change, ranges, ranges_type, views, views_type; the four Strings share one
	 * type, so swapping two of them compiles without error.
	 */
	public ExtraInfos(Integer change, String ranges, String ranges_type, String views, String views_type) {
		super();
		this.change = change;
		this.ranges = ranges;
		this.ranges_type = ranges_type;
		this.views = views;
		this.views_type = views_type;
	}



	/**
	 * Returns the boxed Integer; unboxing a null result into an int throws NullPointerException,
	 * as happens when the no-arg constructor was used and setChange was never called.
	 */
	public Integer getChange() {
		return change;
	}



	public void setChange(Integer change) {
		this.change = change;
	}



	public String getRanges() {
		return ranges;
	}

	public void setRanges(String ranges) {
		this.ranges = ranges;
	}

	public String getRanges_type() {
		return ranges_type;
	}

	public void setRanges_type(String ranges_type) {
		this.ranges_type = ranges_type;
	}

	public String getViews() {
		return views;
	}

	public void setViews(String views) {
		this.views = views;
	}

	public String getViews_type() {
		return views_type;
	}

	public void setViews_type(String views_type) {
		this.views_type = views_type;
	}



	@Override
	public String toString() {
		return "ExtraInfos [change=" + change + ", ranges=" + ranges + ", ranges_type=" + ranges_type + ", views="
				+ views + ", views_type=" + views_type + "]";
	}
	
	
	
}
