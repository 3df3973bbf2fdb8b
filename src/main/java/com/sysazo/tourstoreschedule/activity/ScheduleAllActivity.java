/*
 * Shows a searchable, paged list of schedules that the server returns for the uid and courtId
 * stored in AppSharedPreferences. The first load and every change to the search text fetch a fresh
 * page and replace both the adapter and the local schedules list. Pull-to-refresh sends type "2"
 * with the first record's id and puts the results at the front. Load-more sends type "1" with the
 * last record's id and adds the results at the end. The schedules list must stay in step with the
 * adapter, because its first and last entries are the paging cursors; results from other screens
 * either reload the list or edit rows in the adapter.
 */
package com.sysazo.tourstoreschedule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.sysazo.tourstore2.R;
import com.sysazo.tourstoreschedule.SharedPreferences.AppSharedPreferences;
import com.sysazo.tourstoreschedule.adapter.AllScheduleAdapter;
import com.sysazo.tourstoreschedule.model.ContactsModel;
import com.sysazo.tourstoreschedule.model.ScheduleModel;
import com.sysazo.tourstoreschedule.request.AllSchedulelistRequest;
import com.sysazo.tourstoreschedule.request.BaseRequest;
import com.sysazo.tourstoreschedule.util.Common;
import com.sysazo.tourstoreschedule.util.Loger;
import com.sysazo.tourstoreschedule.util.StringUtil;
import com.sysazo.tourstoreschedule.util.ToastUtils;
import com.sysazo.tourstoreschedule.view.SwipeXListView;
import com.sysazo.tourstoreschedule.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class ScheduleAllActivity extends BaseActivity implements XListView.IXListViewListener, TextWatcher{
	
	
	private SwipeXListView mListView;
	/**
	 * Replaced by a new instance on every full load or search, and null until the first successful
	 * response, so the refresh, load-more and result paths need a completed load first.
	 */
	private AllScheduleAdapter adapter;
	private EditText searchText;
	private ImageView iv_txt_clear;
	/**
	 * Local copy of the loaded schedules in display order; only its first and last recordId are
	 * read, as cursors for refresh and load-more.
	 */
	private List<ScheduleModel.scheduleModel> schedules;
	/**
	 * Request codes that onActivityResult matches; of the three, this class itself starts only
	 * SCHEUDLEFROMCONTECT.
	 */
	public static final int BIRTHDETAIL = 1;
	public static final int SCHEDULEDETAIL = 2;

	public static final int SCHEUDLEFROMCONTECT = 3;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedule_all);
		initViews();
		// Must exist before getDataFromRequest, because that request's success callback clears and
		// refills it.
		schedules = new ArrayList<ScheduleModel.scheduleModel>();
		getDataFromRequest();
	}
	
	@Override
	protected void onStart(){
		super.onStart();
	}
	
	private void initViews() {
		mListView = (SwipeXListView) findViewById(R.id.list_view);
		searchText = (EditText) findViewById(R.id.et_search);
		iv_txt_clear = (ImageView) findViewById(R.id.iv_txt_clear);
		iv_txt_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				searchText.setText("");
			}
		});
		// Every edit, including the clear button's setText(""), runs afterTextChanged, which sends
		// a new search request.
		searchText.addTextChangedListener(this);
		findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	
		findViewById(R.id.contactTbx).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(ScheduleAllActivity.this, ContectBookActivity.class);
						intent.putExtra("isSignalSelect", true);
						// The picked person comes back in onActivityResult under
						// SCHEUDLEFROMCONTECT.
						startActivityForResult(intent,SCHEUDLEFROMCONTECT);
					}
				});
	}
	
	/**
	 * Requests the first page with no type, cursor or search text, then rebuilds the list from
	 * scratch on success.
	 */
	private void getDataFromRequest(){
		AllSchedulelistRequest cmd=new AllSchedulelistRequest(ScheduleAllActivity.this);
		cmd.uid = AppSharedPreferences.getUid(this);
		cmd.courtId = AppSharedPreferences.getCourtId(this);
		cmd.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
			
			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				ScheduleModel scheduleModel = ScheduleModel.getSchedulesFromJsonObject(conJsonObject);
				Loger.e("demouser", scheduleModel.toString());
				// A null list means the response could not be turned into schedules, so the rows
				// already shown are left as they are.
				if(scheduleModel.schedules == null){
					ToastUtils.show(ScheduleAllActivity.this, "数据出错");
				}else{
					adapter = new AllScheduleAdapter(ScheduleAllActivity.this,mListView);
					adapter.setupDatas(scheduleModel);
					// Cleared before refilling so the cursor ids match the new adapter, not pages
					// loaded earlier.
					schedules.clear();
					schedules.addAll(scheduleModel.schedules);
					setupListView();
					// setupListView always turns pull-load on, so this line must come after it for
					// the server's hasMore to take effect.
					mListView.setPullLoadEnable(scheduleModel.hasMore);
				}
			}
			
			@Override
			public void onFailure(Header[] headers, byte[] responseBody,
					Throwable error) {
				try {
					// If responseBody is null, new String throws NullPointerException; the catch
					// absorbs it and the toast below still shows.
					String jsonString = new String(responseBody);
					JSONObject jsonobject = new JSONObject(jsonString);
					Loger.d("ddemo", jsonobject.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}	
				ToastUtils.show(ScheduleAllActivity.this, "数据出错");
			}
		});
		cmd.startRequest();
	}
	
	/**
	 * Runs after each full load or search: it attaches the new adapter and resets the pull
	 * settings and listeners.
	 */
	private void setupListView(){
	    mListView.getHeadView().setIsLoadHistory(true);
		mListView.setVisibility(View.VISIBLE);
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setRefreshTime(getTime());
		mListView.setFooterDividersEnabled(false);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{

					@Override
					public void onItemClick(AdapterView<?> parent, View v, int position,
							long id) {
						try{
							// Positions from the list count header rows, so the header count is
							// subtracted; with one header, a tap at position 3 selects adapter
							// item 2.
							adapter.setSelectedItem(position - mListView.getHeaderViewsCount());
							Common.hideSoftInput(v.getApplicationWindowToken(), ScheduleAllActivity.this);
						}catch(Exception e){
							
						}
					}
					
				});
	}

	private String getTime() {
		// Shown as the last refresh time, as month-day and 24-hour hour:minute.
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
	}
	
	/**
	 * Stops both pull spinners and updates the time; each refresh and load-more callback calls it,
	 * on success and on failure.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(getTime());
	}
	
	@Override
	public void onRefresh() {
		Common.hideSoftInput(mListView.getApplicationWindowToken(), ScheduleAllActivity.this);
		AllSchedulelistRequest cmd=new AllSchedulelistRequest(ScheduleAllActivity.this);
		cmd.uid = AppSharedPreferences.getUid(this);
		cmd.courtId = AppSharedPreferences.getCourtId(this);
		cmd.type = "2";
		// When the list is empty the cursor is sent as an empty string; otherwise the first
		// record's id is used.
		if(schedules.size() == 0){
			cmd.recordId = "";
		}else        
			cmd.recordId = schedules.get(0).recordId;
		// Sends the current search text so the extra rows stay inside the filtered results.
		cmd.text = searchText.getText().toString();
		cmd.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
			
			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				final ScheduleModel scheduleModel = ScheduleModel.getSchedulesFromJsonObject(conJsonObject);
				Loger.e("demouser", conJsonObject.toString());
				if(scheduleModel.schedules == null){
					ToastUtils.show(ScheduleAllActivity.this, "数据出错");
				}else{
					if(scheduleModel.schedules.size() > 0){
						adapter.addHistoryDatas(scheduleModel);
						// Inserted at index 0 so that schedules.get(0) gives the cursor for the
						// next refresh.
						schedules.addAll(0,scheduleModel.schedules);
						adapter.notifyDataSetChanged();
					}
					// Posted so the scroll runs after the list has handled the data change.
					mListView.post(new Runnable() {
						
						@Override
						public void run() {
							mListView.scrollTo(0, scheduleModel.schedules.size());
						}
					});
					// Here hasMore controls pull-refresh, not pull-load.
					mListView.setPullRefreshEnable(scheduleModel.hasMore);
				}
				// Runs even when the parsed list is null, so the spinner always stops.
				onLoad();
			}
			
			@Override
			public void onFailure(Header[] headers, byte[] responseBody,
					Throwable error) {
				try {
					String jsonString = new String(responseBody);
					JSONObject jsonobject = new JSONObject(jsonString);
					Loger.e("ddemo", jsonobject.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				onLoad();
			}
		});
		cmd.startRequest();
	}

	@Override
	public void onLoadMore() {
		Common.hideSoftInput(mListView.getApplicationWindowToken(), ScheduleAllActivity.this);
		AllSchedulelistRequest cmd = new AllSchedulelistRequest(ScheduleAllActivity.this);
		cmd.uid = AppSharedPreferences.getUid(this);
		cmd.courtId = AppSharedPreferences.getCourtId(this);
		cmd.type = "1";
		if(schedules.size() == 0){
			cmd.recordId = "";
		}else
			cmd.recordId = schedules.get(schedules.size() - 1).recordId;
		cmd.text = searchText.getText().toString();
		cmd.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
			
			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				ScheduleModel scheduleModel = ScheduleModel.getSchedulesFromJsonObject(conJsonObject);
				if(scheduleModel.schedules == null){
					ToastUtils.show(ScheduleAllActivity.this, "数据出错~");
				}else{
					adapter.addMoreDatas(scheduleModel);
					schedules.addAll(scheduleModel.schedules);
					adapter.notifyDataSetChanged();
					// When hasMore is false, pull-load is turned off until the next full load
					// turns it back on.
					mListView.setPullLoadEnable(scheduleModel.hasMore);
				}
				onLoad();
			}
			
			@Override
			public void onFailure(Header[] headers, byte[] responseBody,
					Throwable error) {
				try {
					String jsonString = new String(responseBody);
					JSONObject jsonobject = new JSONObject(jsonString);
					Loger.d("ddemo", jsonobject.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				onLoad();
			}
		});
		cmd.startRequest();
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		String textString = s.toString();
		if(StringUtil.isEmpty(textString)){
			iv_txt_clear.setVisibility(View.GONE);
		}else {
			iv_txt_clear.setVisibility(View.VISIBLE);
		}
		AllSchedulelistRequest cmd=new AllSchedulelistRequest(ScheduleAllActivity.this);
		cmd.uid = AppSharedPreferences.getUid(this);
		cmd.courtId = AppSharedPreferences.getCourtId(this);
		cmd.text = textString;
		cmd.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
			
			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				ScheduleModel scheduleModel = ScheduleModel.getSchedulesFromJsonObject(conJsonObject);
				Loger.e("demouser", conJsonObject.toString());
				if(scheduleModel.schedules == null){
					ToastUtils.show(ScheduleAllActivity.this, "数据出错~");
				}else{
					if(scheduleModel.schedules.size() == 0){
						// An empty result still replaces the adapter, so after the toast the list
						// is shown empty.
						ToastUtils.show(ScheduleAllActivity.this, "暂未搜索到相关日程");
					}
					adapter = new AllScheduleAdapter(ScheduleAllActivity.this,mListView);
					adapter.setupDatas(scheduleModel);
					schedules.clear();
					schedules.addAll(scheduleModel.schedules);
					setupListView();
					mListView.setPullLoadEnable(scheduleModel.hasMore);
				}
			}
			
			
			@Override
			public void onFailure(Header[] headers, byte[] responseBody,
					Throwable error) {
				try {
					String jsonString = new String(responseBody);
					JSONObject jsonobject = new JSONObject(jsonString);
					Loger.d("ddemo", jsonobject.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		cmd.startRequest();
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
		
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null Intent skips every case, including the contact case, so cancelling the picker
		// without data triggers no reload.
		if (data != null) {
			switch (requestCode) {
			case BIRTHDETAIL:
				if (resultCode == RESULT_OK) {
					Map<String, String> mapData = new HashMap<String, String>();
					String id = data.getStringExtra("id");
					mapData.put("id", id);
					// The removed flag chooses between dropping the row with this id and updating
					// its name.
					if (data.getBooleanExtra("removed", false)) {
						adapter.removeCurrentData(mapData);
					} else {
						String name = data.getStringExtra("name");
						mapData.put("name", name);
						adapter.refreshDatas(mapData);
					}
					adapter.notifyDataSetChanged();
				}
				break;
			
			case SCHEDULEDETAIL:
				if (resultCode == RESULT_OK) {
					Map<String, String> mapData = new HashMap<String, String>();
					mapData.put("id", data.getStringExtra("id"));
					if (data.getBooleanExtra("removed", false)) {// 有删除的需要删除此行数据
						// A missing position extra gives -1, which skips the removal, but
						// notifyDataSetChanged below still runs.
						int postion = data.getIntExtra("postion", -1);
						int num = data.getIntExtra("numType", 0);
						if (postion != -1) {
							adapter.removeCurrentData(num,postion);
						}
					}else{
						// Each field comes from the detail screen's result and is passed to the
						// adapter by key; an extra that is absent is stored as null.
						mapData.put("editStatus", data.getStringExtra("editStatus"));
						mapData.put("status", data.getStringExtra("status"));
						mapData.put("startTime", data.getStringExtra("startTime"));
						mapData.put("endTime", data.getStringExtra("endTime"));
						mapData.put("level", data.getStringExtra("level"));
						mapData.put("title", data.getStringExtra("title"));
						mapData.put("delStatus", data.getStringExtra("delStatus"));
						mapData.put("uname", data.getStringExtra("uname"));
						mapData.put("remarkStatus", data.getStringExtra("remarkStatus"));
						adapter.refreshDatas(mapData);
					}
					adapter.notifyDataSetChanged();
				}
				break;
			case SCHEUDLEFROMCONTECT:
				// The picked person's uid overwrites the stored uid, so this reload and every
				// later request use it; the reload runs whatever the resultCode, even when no
				// person came back.
				ContactsModel.PersonModel model = (ContactsModel.PersonModel) data.getSerializableExtra("personBir");
				if(model!=null){
					String uid =  model.uid;
					AppSharedPreferences.setUid(ScheduleAllActivity.this, uid);
				}
				getDataFromRequest();
				break;
	
			default:
				break;
			}
		}
	}

}
