package com.sysazo.tourstore.activity.homepageactivity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.sysazo.tourstore.activity.mainactivity.ContactFragment;
import com.sysazo.tourstore2.R;

/**
 * 通讯录: 显示ContactFragment
 */
public class ContactActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.contact_content, new ContactFragment()).commit();
		}
	}
}
