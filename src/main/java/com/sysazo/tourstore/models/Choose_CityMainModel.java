package com.sysazo.tourstore.models;

import de.greenrobot.daoexample.tb_Province;
import java.util.List;

/**
 * 省市区列表
 */
public class Choose_CityMainModel {

	private ContentModel content;

	public ContentModel getContent() {
		return content;
	}

	public static class ContentModel {
		private List<tb_Province> list;

		public List<tb_Province> getList() {
			return list;
		}
	}
}
