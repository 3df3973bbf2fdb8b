/*
 * Clears a caller-set LinearLayout and walks a caller-set JSONArray of field descriptors;
 * setRootLayout must run before initView.
 */
package com.sysazo.approve.library;

import android.content.Context;
import android.widget.LinearLayout;

import org.json.JSONArray;

/**
 * 
 * 类名称：ViewFactory 类描述： view工厂
 * 
 * 
 */

public class ViewFactory extends BaseView {

	private JSONArray jsonArray = null;

	private LinearLayout rootLayout = null;

	public ViewFactory(Context context) {
		super(context);
	}

	public void setJsonArray(JSONArray jsonArray) {
		this.jsonArray = jsonArray;
	}

	public void setRootLayout(LinearLayout rootLayout) {
		this.rootLayout = rootLayout;
	}

	public void initView() {
		rootLayout.removeAllViews();
		if (jsonArray != null && jsonArray.length() > 0) {

			try {

				// Each entry's showType and fieldDisplayName are read but not kept. A missing key
				// or a non-object entry throws JSONException, which silently ends the loop.
				for (int i = 0; i < jsonArray.length(); i++) {
					// 类型
					jsonArray.getJSONObject(i).getInt("showType");
					// 属性对外显示的名称
					jsonArray.getJSONObject(i).getString("fieldDisplayName");

				}

			} catch (Exception e) {
			}

		}

	}
}
