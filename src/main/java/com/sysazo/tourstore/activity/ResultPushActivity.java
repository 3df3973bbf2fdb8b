/*
 * Shows the text in the launching intent's "data" extra in a single TextView, and does nothing
 * else.
 */
package com.sysazo.tourstore.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.sysazo.tourstore2.R;

//探店活动通知中转Activity
public class ResultPushActivity extends Activity {
	TextView textView1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_result);
		textView1 = (TextView) findViewById(R.id.textView1);
		textView1.setText(getIntent().getStringExtra("data"));
	}
	
	
}
