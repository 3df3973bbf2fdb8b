package com.sysazo.tourstore.activity;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sysazo.tourstore.adapters.MobileContactsAdapter;
import com.sysazo.tourstore.bean.MobileContactsInfo;
import com.sysazo.tourstore2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机通讯录：列出手机里的联系人，点“添加”把该联系人带回添加客户界面
 */
public class MobileContacts extends Activity {

	private List<MobileContactsInfo> list = new ArrayList<MobileContactsInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobile_contacts);
		((TextView) findViewById(R.id.titlelayout_bettwen)).setText("手机通讯录");
		((ImageView) findViewById(R.id.titlelayout_left)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
						ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null,
				ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				list.add(new MobileContactsInfo(cursor.getString(0), cursor.getString(1), null));
			}
			cursor.close();
		}
		((ListView) findViewById(R.id.lv_mobile_contacts)).setAdapter(new MobileContactsAdapter(this, list));
	}
}
