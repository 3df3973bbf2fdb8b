/*
 * Shows a screen with two tappable labels, one opening the ranking chart screen and the other
 * opening GuyActivity.
 */
package com.sysazo.tourstore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sysazo.tourstore2.R;

public class FoundActivity extends BaseActivity  implements View.OnClickListener {

	
	public TextView tv_charts;
	public TextView tv_guys;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_found);
		tv_charts=(TextView) findViewById(R.id.tv_my_name);
		tv_guys=(TextView) findViewById(R.id.et_my_work);
		tv_charts.setOnClickListener(this);
		tv_guys.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.tv_my_name){
		Intent intent=new Intent(this,FoundChartAvtivity.class);
		startActivity(intent);
		}else if(v.getId()==R.id.et_my_work){
			Intent intent=new Intent(this,GuyActivity.class);
			startActivity(intent);
		}
		
	}


	/**
	 * Left empty; all view setup happens in onCreate.
	 */
	@Override
	protected void initUI() {
		
	}
	@Override
	protected void initData() {
		
	}

	

	
}
