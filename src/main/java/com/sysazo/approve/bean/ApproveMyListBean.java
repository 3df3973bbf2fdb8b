/*
 * Holds one page of the user's own approvals plus a more-pages flag; each item renders its JSON
 * description as displayName:value lines.
 */
package com.sysazo.approve.bean;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import com.sysazo.approve.library.ShowTypeDictBean;

public class ApproveMyListBean implements Serializable {
	public int isHasMany;
	public List<MainItem> list;

	public class MainItem implements Serializable {
		public String approveId;
		public String title;

		public String typeId;
		public String typeName;
		public int statusId;
		public String createUserName;
		public long createDate;
		public String createUid;
		public String picPath;
		public String description;
		public int isAttention;
		public int isDelete;

		/**
		 * Single-choice and showType 105 fields match the integer fieldContent to an id in the
		 * fieldValue array and print its fname, with an empty value when none matches. Other
		 * fields are included only when fieldContent exists and is non-empty, and parsing failures
		 * fall back to the raw description.
		 */
		public String getDescription() {
			String s = "";
			try {
				JSONObject temp = new JSONObject(description);
				JSONArray array = temp.getJSONArray("fields");
				for (int i = 0; i < array.length(); i++) {
					int showType = array.getJSONObject(i).getInt("showType");
					if (showType == ShowTypeDictBean.SINGLE_CHECKED || showType == 105) {
						int fieldContent = array.getJSONObject(i).getInt(
								"fieldContent");
						String fieldValue = array.getJSONObject(i).getString(
								"fieldValue");
						JSONArray arr = new JSONArray(fieldValue);
						String fname = "";
						for (int j = 0; j < arr.length(); j++) {
							int id = arr.getJSONObject(j).getInt("id");
							if (fieldContent == id) {
								fname = arr.getJSONObject(j).getString("fname");
								break;
							}
						}
						s = s
								+ array.getJSONObject(i).getString(
										"fieldDisplayName") + ":" + fname + "\n";
					} else {
						String fieldContent="";
						if(array.getJSONObject(i).has("fieldContent")){
							fieldContent=array.getJSONObject(i).getString(
									"fieldContent");
						}
						if (!fieldContent.isEmpty()) {
							s = s
									+ array.getJSONObject(i).getString(
											"fieldDisplayName")
									+ ":"
									+ fieldContent
									+ "\n";
						}
					}
				}
			} catch (Exception e) {
				s = description;
				e.printStackTrace();
			}

			return s;
		}
	}

}
