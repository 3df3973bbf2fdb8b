package com.sysazo.tourstore.bean;

import com.google.gson.Gson;
import com.sysazo.tourstore.models.PageModel;
import de.greenrobot.daoexample.tb_Store_Attribute;
import java.util.List;
import org.json.JSONObject;

/**
 * 门店同步返回的数据: 门店, 门店属性, 页码
 */
public class StoresInfosAndStoresAttribute implements java.io.Serializable {

	private ContentModel content;
	private PageModel pages;
	private List<TempStoreAndAttrInfo> store;
	private List<tb_Store_Attribute> storeAttribute;

	public StoresInfosAndStoresAttribute(List<TempStoreAndAttrInfo> store,
			List<tb_Store_Attribute> storeAttribute) {
		this.store = store;
		this.storeAttribute = storeAttribute;
	}

	public StoresInfosAndStoresAttribute(JSONObject jsonObject) {
		StoresInfosAndStoresAttribute data = new Gson().fromJson(
				jsonObject.toString(), StoresInfosAndStoresAttribute.class);
		content = data.content;
		pages = data.pages;
		store = data.store;
		storeAttribute = data.storeAttribute;
	}

	public ContentModel getContent() {
		return content;
	}

	public void setContent(ContentModel content) {
		this.content = content;
	}

	public PageModel getPages() {
		return pages;
	}

	public List<TempStoreAndAttrInfo> getStore() {
		return store;
	}

	public void setStore(List<TempStoreAndAttrInfo> store) {
		this.store = store;
	}

	public List<tb_Store_Attribute> getStoreAttribute() {
		return storeAttribute;
	}

	public void setStoreAttribute(List<tb_Store_Attribute> storeAttribute) {
		this.storeAttribute = storeAttribute;
	}

	/**
	 * 同步的设置, 下次请求时带上
	 */
	public static class ContentModel implements java.io.Serializable {
		private String ranges;
		private String views;
		private String views_type;
		/**
		 * 1: 删除本地门店及属性后重新写入
		 */
		private int change;

		public String getRanges() {
			return ranges;
		}

		public String getViews() {
			return views;
		}

		public String getViews_type() {
			return views_type;
		}

		public int getChange() {
			return change;
		}
	}
}
