/*
 * Lets the user choose who sees an entry and returns the choice to the caller as "level". "仅自己可见"
 * returns level 1 immediately. "邀请他人一起添加" opens the contact book, forwarding the incoming
 * ID_LIST_KEY extra, and relays its "person" string back with level 2. Backing out of the contact
 * book cancels this screen as well.
 */
package com.sysazo.tourstoreschedule.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sysazo.tourstore2.R;

import java.util.ArrayList;
import java.util.List;

public class CheckPeopleActivity extends Activity {
	ListView mylistview;
	/**
	 * Entry order matters: the adapter gives position 0 the lock icon and no arrow, while the
	 * click handler matches entries by text.
	 */
	List<String> list = new ArrayList<String>();
	public static final String ID_LIST_KEY = "id_list_key";
	private static final int SUBACTIVITY = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.schedule_remind_type_new);

		mylistview = (ListView) findViewById(R.id.lv);
		findViewById(R.id.back_tbx).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});

		list.add("仅自己可见");
		list.add("邀请他人一起添加");

		ListViewDataAdpater adpater = new ListViewDataAdpater(this, list);

		mylistview.setAdapter(adpater);
		mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent,
					android.view.View view, int position, long id) {
				// Both options are matched by their label text, so the labels here and in the list
				// must stay identical.
				if (list.get(position).equals("仅自己可见")) {
					Intent intent = new Intent();
					intent.putExtra("level", 1);
					setResult(RESULT_OK, intent);
					finish();
				}
				if (list.get(position).equals("邀请他人一起添加")) {
					Intent intent = new Intent();
					intent.putExtra(ID_LIST_KEY, getIntent().getStringExtra( ID_LIST_KEY));
					intent.setClass(CheckPeopleActivity.this,
							ContectBookActivity.class);
					startActivityForResult(intent, SUBACTIVITY);
				}

			};
		});

	}

	/**
	 * The count, items and row text all come from the enclosing activity's list; the listStrings
	 * field is stored but never read.
	 */
	class ListViewDataAdpater extends BaseAdapter {
		private Context context = null;

		private List<String> listStrings = null;

		public ListViewDataAdpater(Context context, List<String> listStrings) {
			this.context = context;
			this.listStrings = listStrings;
		}

		public int getCount() {
			return list != null ? list.size() : 0;
		}

		public Object getItem(int position) {
			return list != null ? list.get(position) : null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Every call inflates a fresh row without reusing convertView.
			View view = LayoutInflater.from(context).inflate(
					R.layout.schedule_type_item, null);
			TextView remindTypeName = (TextView) view
					.findViewById(R.id.schedule_type_name);
			ImageView remindTypeImg = (ImageView) view
					.findViewById(R.id.schedule_type_img);
			ImageView remindTypeMoreimg = (ImageView) view
					.findViewById(R.id.schedule_more);

			remindTypeName.setText(list.get(position));

			// The first row gets the lock icon and its arrow is hidden; every other row gets the
			// people icon and keeps the arrow.
			if (position == 0) {
				remindTypeMoreimg.setVisibility(View.GONE);
				remindTypeImg
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										R.drawable.schedule_add_schedule_icon_lock_middle));
			} else {
				remindTypeImg
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										R.drawable.schedule_add_schedule_icon_people_middle));
			}

			return view;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SUBACTIVITY:
			// Any other result, including a back press in the contact book, finishes this screen
			// with RESULT_CANCELED, so the caller receives no level.
			if (resultCode == RESULT_OK) {
				Intent intent = new Intent();
				String personBir = data.getStringExtra("person");
				intent.putExtra("person", personBir);
				intent.putExtra("level", 2);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				Intent intent = new Intent();
				setResult(RESULT_CANCELED, intent);
				finish();
			}
			break;

		}
	}
}
