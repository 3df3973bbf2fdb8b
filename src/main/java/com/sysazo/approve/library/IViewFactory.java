/*
 * Declares how form views are built from an integer type code, optionally with a key, hint text or
 * length limit, and how JSON arrays map to views in a LinearLayout and views back to JSON, by tag
 * or by id.
 */
package com.sysazo.approve.library;

import android.view.View;
import android.widget.LinearLayout;

import org.json.JSONArray;
import org.json.JSONObject;

public interface IViewFactory {
	public View getView(int typeCode);
	public View getView(int typeCode,String key, String hintText,String radioHint);
	public View getView(int typeCode,String key, String hintText, int max_length);
	public View getViewByTag(LinearLayout parentView, JSONArray jsonArray);
	public View getViewById(LinearLayout parentView, JSONArray jsonArray);
	public JSONObject getJsonByTag(JSONObject itemObject);
	public JSONObject getJsonById(JSONObject itemObject);
}
