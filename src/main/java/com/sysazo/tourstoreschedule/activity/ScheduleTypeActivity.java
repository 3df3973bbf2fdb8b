/*
 * Shows the schedule-type screen; onCreate only sets its layout after the base activity's setup.
 */
package com.sysazo.tourstoreschedule.activity;

import android.os.Bundle;

import com.sysazo.tourstore2.R;

public class ScheduleTypeActivity extends BaseActivity{
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedule_type);
	}
    
}
