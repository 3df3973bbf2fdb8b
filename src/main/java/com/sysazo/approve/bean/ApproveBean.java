/*
 * Carries one approval's fields and turns its description, a JSON object with a fields array, into
 * one displayName:value line per field.
 */
package com.sysazo.approve.bean;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import com.sysazo.approve.library.ShowTypeDictBean;

public class ApproveBean implements Serializable {

	public String id;
	public String title;
	public int typeId;
	public String typeName;
	public String statusId;
	public String createUid;
	public List<ApproveDetailBean.PersonBean> personBean;
	public String modifyUid;
	public String modifyName;
	public String description;
	public String courtId;
	public List<ApproveAttachFileBean> fileBeans;
	public List<ApprovePersonBean> commList;
	public List<ApproveTypeBean> typeList;

	/**
	 * Backslashes are stripped before parsing; a null description makes replace throw, so null is
	 * returned through the catch.
	 */
	public String getDescription() {
		String s = "";
		try {
			JSONObject temp = new JSONObject(description.replace("\\", ""));
			JSONArray array = temp.getJSONArray("fields");
			for (int i = 0; i < array.length(); i++) {
				int showType = array.getJSONObject(i).getInt("showType");
				// For single-choice fields and showType 105, the integer fieldContent is an id
				// looked up in the fieldValue array of id and fname pairs; e.g. fieldContent 2
				// with entries 1:A and 2:B gives label:B, and no match gives an empty value.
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
					// Other fields appear only when fieldContent exists and is non-empty.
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
			// Any parse or lookup error returns the raw description instead of partial output.
			s = description;
			e.printStackTrace();
		}

		return s;
	}
}
