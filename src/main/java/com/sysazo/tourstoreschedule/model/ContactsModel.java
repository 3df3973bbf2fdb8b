/*
 * Turns a contacts JSON reply into group and member models, using Gson through newObjectFromJson
 * for each group.
 */
package com.sysazo.tourstoreschedule.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactsModel extends TJBaseObject {
	public List<EmpsModel> contacts; // 联系人列表
	/**
	 * Parses each element of the contacts array from its JSON text into an EmpsModel. A missing or
	 * malformed array stops the loop, so the list holds whatever was parsed before that point,
	 * possibly nothing, and it is never null. An element Gson cannot read is added as a null
	 * entry.
	 */
	public static ArrayList<EmpsModel> getContactFromJsonObject(JSONObject conJsonObject) {
		ArrayList<EmpsModel> empsInfoArrayList = new ArrayList<EmpsModel>();
		try {
			JSONArray contactsArray = conJsonObject.getJSONArray("contacts");
			for (int i = 0; i < contactsArray.length(); i++) {
				empsInfoArrayList.add(newObjectFromJson(contactsArray.getString(i), EmpsModel.class));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return empsInfoArrayList;
	}
	/**
	 * Returns the result field as text, or null when it is missing.
	 */
	public static String getContactResult(JSONObject conjsonObject){
		String result = null;
		try {
			result = conjsonObject.getString("result");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	public class EmpsModel {
		public String name; // 组名称
		public List<PersonModel> emps; // 组员列表
	}
	public class PersonModel implements Serializable{
		public String uid; // 组员ID
		public String name; // 组员名称
		public String groupName; // 组名称
		public String birthday; // 组员生日
		public boolean hasChecked = false; // 过滤--是否需要去隐藏
	}
}
