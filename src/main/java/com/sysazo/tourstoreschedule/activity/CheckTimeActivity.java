/*
 * Shows a list of reminder-time options and returns the chosen one's code and value to the caller.
 * On create, it uses the remind list JSON cached in TJDataManager if that cache exists and the
 * stored last-request time is under seven days old. Otherwise, or if parsing the cache throws, it
 * requests the list over the network. The request callback parses the "remindTimes" array into
 * RemindItem objects, fills the list, and then saves the time and raw JSON for the next launch.
 * Both paths fill the shared items list before calling initViews, because list rows map by index
 * onto items.
 */
package com.sysazo.tourstoreschedule.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sysazo.tourstore2.R;
import com.sysazo.tourstoreschedule.SharedPreferences.AddSharePreference;
import com.sysazo.tourstoreschedule.SharedPreferences.AppSharedPreferences;
import com.sysazo.tourstoreschedule.adapter.DefaultArrayAdepter;
import com.sysazo.tourstoreschedule.manager.TJDataManager;
import com.sysazo.tourstoreschedule.model.TJBaseObject;
import com.sysazo.tourstoreschedule.request.BaseRequest;
import com.sysazo.tourstoreschedule.request.RemindListRequest;
import com.sysazo.tourstoreschedule.util.Loger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class CheckTimeActivity extends Activity {

	/**
	 * Parsed reminder options; element i backs row i of the ListView built in initViews, which is
	 * how a click position finds its code.
	 */
	List<RemindItem> items = new ArrayList<CheckTimeActivity.RemindItem>();
	ListView mylistview;
	TextView exbt;
	AddSharePreference addSharePreference = new AddSharePreference();

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_tbx:
				// Back ends the screen with RESULT_CANCELED and no data, so the caller receives no
				// code or value.
				setResult(Activity.RESULT_CANCELED, null);
				finish();
				break;
			default:
				break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedule_checkpeople);

		exbt = (TextView) findViewById(R.id.back_tbx);
		exbt.setOnClickListener(onClickListener);

		if (TJDataManager.getInstance().readRemindList() == null) {
			Loger.e("Tag", "readRemindList == null");
			getDataFromRequest();
		} else {
			// The request callback stores this time as milliseconds written as a decimal string;
			// it is read only on this branch, where a cached list exists.
			String time = AppSharedPreferences.getValue(CheckTimeActivity.this,
					"CheckTimeActivityLastRequestTime");
			long lastTime = Long.parseLong(time);

			long currentTime = new Date().getTime();// 现在的时间
			// Integer division truncates to whole days. For example, 6 days 23 hours elapsed gives
			// 6, so the cache is used; 7 full days gives 7 and triggers a new request.
			long days = (currentTime - lastTime) / (1000 * 60 * 60 * 24);
			if (days >= 7) {
				Loger.e("Tag", "days >= 7");
				getDataFromRequest();
			} else {
				try {
					JSONObject conJsonObject = new JSONObject(
							TJDataManager.getInstance().readRemindList());
					JSONArray array = new JSONArray(
							conJsonObject.getString("remindTimes"));
					for (int i = 0; i < array.length(); i++) {

						RemindItem item = (RemindItem) TJBaseObject
								.newObjectFromJson(array.getString(i),
										RemindItem.class);
						items.add(item);
					}
					initViews();
				} catch (Exception e) {
					Loger.e("Tag", "Exception" + e.toString());
					// Clearing drops any items added before the exception, so the network result
					// is not appended to a partial list.
					items.clear();
					getDataFromRequest();
				}
			}
		}
	}

	private void initViews() {

		List<String> list = new ArrayList<String>();
		mylistview = (ListView) findViewById(R.id.lv);

		for (int i = 0; i < items.size(); i++) {
			list.add(items.get(i).value);
		}

		DefaultArrayAdepter myArrayAdapter = new DefaultArrayAdepter(this, list);
		mylistview.setAdapter(myArrayAdapter);
		mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The Intent carries the code and value of the item at the clicked position, and
				// the screen closes with RESULT_OK.
				if (list.get(position) != null) {
					Intent result = new Intent();
					result.putExtra("code", items.get(position).code);
					result.putExtra("value", items.get(position).value);

					setResult(RESULT_OK, result);
					finish();
				}
			}
		});

	}

	private void getDataFromRequest() {

		RemindListRequest cmd = new RemindListRequest(this);
		cmd.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {

				try {
					Loger.e("TAG", conJsonObject.toString());
					JSONArray array = new JSONArray(
							conJsonObject.getString("remindTimes"));
					for (int i = 0; i < array.length(); i++) {

						RemindItem item = (RemindItem) TJBaseObject
								.newObjectFromJson(array.getString(i),
										RemindItem.class);
						items.add(item);
					}
					// The time and JSON are written only after parsing and view setup finish, so
					// an exception here skips both writes.
					initViews();

					// 记录本地
					AppSharedPreferences.setValue(CheckTimeActivity.this,
							"CheckTimeActivityLastRequestTime",
							new Date().getTime() + "");

					TJDataManager.getInstance().writeRemindList(
							conJsonObject.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}

			};

			@Override
			public void onFailure(Header[] headers, byte[] responseBody,
					Throwable error) {
				try {
					// A failed request only logs the body; items and the list stay empty.
					Loger.e("ddemo", new String(responseBody).toString());

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		cmd.startRequest();
	}

	/**
	 * Each element of "remindTimes" is turned into one of these by TJBaseObject.newObjectFromJson;
	 * code is returned to the caller and value is both shown and returned.
	 */
	private class RemindItem extends TJBaseObject {
		public String code;
		public String value;
	}

}
