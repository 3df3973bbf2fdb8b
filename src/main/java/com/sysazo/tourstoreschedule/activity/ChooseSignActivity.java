/*
 * Lets the user mark a schedule with one of two list options or clear an existing mark, then sends
 * the choice to the server. The list click and the cancel button both call downLoadData with the
 * uid from AppSharedPreferences and the intent's "scheduleId" and "remarkTimeText". The status is
 * the row position plus one, giving "1" or "2", or "3" for the cancel button. The screen closes
 * only after the server reports success.
 */
package com.sysazo.tourstoreschedule.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sysazo.tourstore2.R;
import com.sysazo.tourstoreschedule.SharedPreferences.AppSharedPreferences;
import com.sysazo.tourstoreschedule.request.BaseRequest;
import com.sysazo.tourstoreschedule.request.ChooseSignRequest;
import com.sysazo.tourstoreschedule.util.Loger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 选择标识界面
 * */
public class ChooseSignActivity extends BaseActivity {
	
	private static final String LOGER_TAG = "ChooseSignActivity";
	TextView mSaveTextView;
	ListView mListView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedule_choose_sign);
		
		TextView mBackTextView = (TextView) findViewById(R.id.cancel_btn);
		mBackTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		TextView mTitleTextView = (TextView) findViewById(R.id.nav_title);
		mTitleTextView.setText("选择标识");
		
		mSaveTextView = (TextView) findViewById(R.id.save_btn);
		// The save button is hidden because each choice is sent as soon as it is tapped.
		mSaveTextView.setVisibility(View.GONE);
		
		findViewById(R.id.choose_sign_cancel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				downLoadData(AppSharedPreferences.getUid(ChooseSignActivity.this),getIntent().getStringExtra("scheduleId"),getIntent().getStringExtra("remarkTimeText"),String.valueOf(3));
			}
		});
		
		// When the schedule already has status "3", the cancel option is hidden. The intent is
		// expected to carry "remarkStatus", since equals is called on it directly.
		if(getIntent().getStringExtra("remarkStatus").equals("3")){
			findViewById(R.id.choose_sign_cancel_bg).setVisibility(View.GONE);
		}else{
			findViewById(R.id.choose_sign_cancel_bg).setVisibility(View.VISIBLE);
		}
			
		List<String> data = new ArrayList<String>();
		data.add("已取消");
		data.add("未参加");
		
		mListView = (ListView) findViewById(R.id.chooseSign_listView);
		mListView.setAdapter(new ArrayAdapter<String>(this, R.layout.schedule_choose_sign_item, data));
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
					//请求网络
					downLoadData(AppSharedPreferences.getUid(ChooseSignActivity.this),getIntent().getStringExtra("scheduleId"),getIntent().getStringExtra("remarkTimeText"),String.valueOf(position+1));
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	//请求网络下载数据
	private void downLoadData(String mUid, String mScheduleId,String mRemarkTimeText ,final String mStatus) {
		// Fills a ChooseSignRequest with the given values and starts it; the callback decides
		// which toast to show from the status sent.
		Loger.d(LOGER_TAG, "开始下载数据");
		ChooseSignRequest _mRequest = new ChooseSignRequest(this);
		_mRequest.uid = mUid;
		_mRequest.scheduleId = mScheduleId;
		_mRequest.remarkTimeText = mRemarkTimeText;
		// mStatus is final so the callback can compare it after the response arrives.
		_mRequest.status = mStatus;
		_mRequest.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				Loger.d(LOGER_TAG, "加载成功");
				// Status "3" is the clear-mark action and gets its own toast; "1" and "2" share
				// the marking toast.
				if(mStatus.equals("3")){
					Toast.makeText(getApplicationContext(), "取消成功", Toast.LENGTH_SHORT).show();
				}else{//1已取消，2未参加
					Toast.makeText(getApplicationContext(), "标记成功", Toast.LENGTH_SHORT).show();
				}
				// finish runs only on success; on failure the screen stays open and the user can
				// tap again.
				finish();
			}

			@Override
			public void onFailure(Header[] headers, byte[] responseBody,
					Throwable error) {
				// The failure body can be null, so it is checked before being turned into a String
				// and parsed as JSON for the log.
				if(responseBody == null){
					Loger.e(LOGER_TAG , "responseBody is null");
				}else{
					String jsonString = new String(responseBody);
					try {
						JSONObject jsonObject = new JSONObject(jsonString);
						Loger.e(LOGER_TAG , jsonObject.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
		_mRequest.startRequest();
	}
}
