/*
 * Describes one first-level tag, its list of second-level tb_Tag children and the child that is
 * currently selected, if any. The three constructors cover three cases: an empty object, a tag
 * with children but no selection, and a tag whose selection is already made. The selected id and
 * name are stored independently of sonTags, so nothing here checks that the selection is one of
 * the listed children. toString prints all five fields.
 */
package com.sysazo.tourstore.bean;

import de.greenrobot.daoexample.tb_Tag;

import java.util.List;

public class ProdTagInfo {
	private String tagId;// 一级标签ID
	private String tagName;// 一级标签名
	private String selectedSonTagId;// 二级级标签ID
	private String selectedSonTagName;// 二级级标签名
	private List<tb_Tag> sonTags;// 一级标签选中的:二级标签列表

	public String getSelectedSonTagId() {
		return selectedSonTagId;
	}

	public void setSelectedSonTagId(String selectedSonTagId) {
		this.selectedSonTagId = selectedSonTagId;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public List<tb_Tag> getSonTags() {
		return sonTags;
	}

	public void setSonTags(List<tb_Tag> sonTags) {
		this.sonTags = sonTags;
	}

	public String getSelectedSonTagName() {
		return selectedSonTagName;
	}

	public void setSelectedSonTagName(String selectedSonTagName) {
		this.selectedSonTagName = selectedSonTagName;
	}

	public String getTagId() {
		return tagId;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}

	@Override
	public String toString() {
		return "ProdTagInfo [tagId=" + tagId + ", tagName=" + tagName + ", selectedSonTagId=" + selectedSonTagId
				+ ", selectedSonTagName=" + selectedSonTagName + ", sonTags=" + sonTags + "]";
	}

	public ProdTagInfo() {

	}

	/**
	 * Leaves selectedSonTagId and selectedSonTagName null, so a caller testing for a selection
	 * must check for null.
	 */
	public ProdTagInfo(String tagId, String tagName, List<tb_Tag> sonTags) {
		super();
		this.tagId = tagId;
		this.tagName = tagName;
		this.sonTags = sonTags;
	}

	public ProdTagInfo(String tagId, String tagName, String selectedSonTagId, String selectedSonTagName,
			List<tb_Tag> sonTags) {
		super();
		this.tagId = tagId;
		this.tagName = tagName;
		this.selectedSonTagId = selectedSonTagId;
		this.selectedSonTagName = selectedSonTagName;
		this.sonTags = sonTags;
	}

}
