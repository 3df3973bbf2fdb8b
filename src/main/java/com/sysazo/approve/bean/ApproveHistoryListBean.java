/*
 * Holds one page of approval history entries and a more-pages flag; each entry formats its JSON
 * description and its notified users for display.
 */
package com.sysazo.approve.bean;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import com.sysazo.approve.library.ShowTypeDictBean;

public class ApproveHistoryListBean implements Serializable {
	public int isHasMany;
	public List<HistoryBean> list;

	public class HistoryBean implements Serializable {
		public String approveId;
		public String title;

		public String typeId;
		public String typeName;
		public int statusId;
		public String approveName;
		public long createDate;
		public String createUserName;
		public String approveUid;
		public String createUid;
		public String description;
		public List<MainBean.Person> informUsers;
		public String picPath;
		public int isAttention;

		/**
		 * Parses description without stripping backslashes. Single-choice fields and showType 105
		 * resolve the integer fieldContent to the matching fname in fieldValue, which stays empty
		 * if no id matches. Other fields appear only with non-empty fieldContent, e.g. a field
		 * Reason with fieldContent Trip yields Reason:Trip and a newline. Any exception returns
		 * description unchanged.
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

		/**
		 * Appends each user's uname followed by a space, so users A and B give "A B "; a null or
		 * empty list gives an empty string.
		 */
		public String getInformUser() {
			String notifyUser = "";
			if (informUsers != null && informUsers.size() > 0) {
				for (MainBean.Person item : informUsers) {
					notifyUser += item.uname + " ";
				}
				return notifyUser;
			} else {
				return notifyUser;
			}
		}
	}
}
