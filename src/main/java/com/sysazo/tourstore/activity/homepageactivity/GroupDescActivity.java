/*
 * Group announcement editor: a counter under the text box shows the current length against 500,
 * and Done returns the text to the caller in the "desc" extra with result code 1.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysazo.tourstore2.R;

public class GroupDescActivity extends WX_BaseActivity{
	private ImageView mLeftOfTitle;
	private TextView mBettwenOfTitle;
	private TextView mRightOfTitle;
	private EditText et_desc;
	private TextView tv_num;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_groupdesc);
		initView();
	}
	
	private void initView() {
		mLeftOfTitle = (ImageView)findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView)findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView)findViewById(R.id.titlelayout_right);
		et_desc = (EditText) findViewById(R.id.et_desc);
		tv_num = (TextView) findViewById(R.id.tv_num);
		
		// Both title buttons route to onClick below.
		mLeftOfTitle.setOnClickListener(this);
		mRightOfTitle.setVisibility(View.VISIBLE);
		mBettwenOfTitle.setText("群公告");
		mRightOfTitle.setBackgroundColor(Color.TRANSPARENT);
		mRightOfTitle.setText("完成");
		mRightOfTitle.setOnClickListener(this);
		
		et_desc.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Updates after every edit, e.g. 37 characters shows "37/500"; before the first
				// edit the counter keeps its layout text.
				tv_num.setText(new StringBuilder(String.valueOf(s.length())).append("/500").toString());
			}
		});
	}

	@Override
	public void onClick(View v) {
		
		
		switch (v.getId()) {
		// Back finishes without setting a result, so the caller receives RESULT_CANCELED.
		case R.id.titlelayout_left:
			finish();
			break;
			
		case R.id.titlelayout_right:
			// setResult ignores the intent's target class, so the intent only carries the extra.
			// The caller must check for result code 1, not RESULT_OK.
			Intent intent = new Intent(context,GroupDetailActivity.class);
			intent.putExtra("desc", et_desc.getText().toString());
			setResult(1, intent);
			finish();
			break;

		default:
			break;
		}
	}
}
