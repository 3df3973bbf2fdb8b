/*
 * Lists the three report types. Picking one opens AddEdit_ReportActivity with "status" set to its
 * position and then closes this chooser, so pressing back in the editor skips past it. The back
 * arrow in the title bar is the only other action.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore2.R;

import java.util.ArrayList;

/**
 * 工作汇报 选择类型Activity
 */
public class WorkReportTypeActivity extends BaseShotImageActivity implements View.OnClickListener {

	private TextView mBettwenOfTitle;
	private ImageView mLeftOfTitle;
	private TextView mRightOfTitle;
	private ListView lv_main;
	/**
	 * Filled in onCreate before initView attaches the adapter; positions 0 to 2 are the status
	 * values sent to the editor.
	 */
	private ArrayList<String> list = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_type);
		list.add("日报");
		list.add("周报");
		list.add("月报");
		initView();
	}

	private void initView() {

		mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
		lv_main = (ListView) findViewById(R.id.lv_main);

		// The net effect of these three calls is a transparent right title view that is gone, so
		// only the back arrow can be tapped.
		mRightOfTitle.setVisibility(View.VISIBLE);
		mRightOfTitle.setBackgroundColor(Color.TRANSPARENT);
		mRightOfTitle.setVisibility(View.GONE);

		mBettwenOfTitle.setText("工作汇报类型");
		mLeftOfTitle.setOnClickListener(this);
		mRightOfTitle.setOnClickListener(this);
		
		lv_main.setAdapter(new MyAdapter());
		
		lv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent (WorkReportTypeActivity.this,AddEdit_ReportActivity.class);
				intent.putExtra("status", position);
				startActivity(intent);
				// Finishing right after starting the editor takes this chooser off the back stack.
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.titlelayout_left) {
			finish();
		}
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHorld horld;
			// A row view is inflated only when none can be recycled, and its name view is cached
			// in the tag for reuse.
			if (convertView == null) {
				horld = new ViewHorld();
				convertView = LayoutInflater.from(WorkReportTypeActivity.this)
						.inflate(R.layout.sign_type_list_item, null);
				horld.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				convertView.setTag(horld);
			} else {
				horld = (ViewHorld) convertView.getTag();
			}
			horld.tv_name.setText(list.get(position));
			return convertView;
		}

		class ViewHorld {
			TextView tv_name;
		}
	}

}
