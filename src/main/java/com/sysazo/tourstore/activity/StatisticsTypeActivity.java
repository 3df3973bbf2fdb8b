/*
 * Builds a menu of statistics screens from the permission data saved on the device. onCreate reads
 * the stored CompetenceBean and scans its function entries for the signs "TJZX_SOTRE" and
 * "TJZX_STAFF". For each sign found, it appends a label, an icon and a URL to three parallel
 * lists, all at the same index. initView then sets up the title bar and binds MyAdapter, which
 * reads the rows by position. Tapping a row passes the name and URL at that position to
 * StatisticsActivity. The lists must be filled before the adapter is set, so onCreate fills them
 * before calling initView.
 */
package com.sysazo.tourstore.activity;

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

import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.ActivityBean;
import com.sysazo.tourstore.bean.CompetenceBean;
import com.sysazo.tourstore.util.SaveObjectUtils;
import com.sysazo.tourstore2.R;

import java.util.ArrayList;

//统计的类型
public class StatisticsTypeActivity extends BaseShotImageActivity implements
		View.OnClickListener {
	/**
	 * Permission data read back from storage in onCreate; its function entries decide which rows
	 * appear.
	 */
	private CompetenceBean mCompetenceBean;
	/**
	 * names, paths and urls are parallel: index i in each describes the same row, so they are
	 * always appended together.
	 */
	private ArrayList<String> names = new ArrayList<String>();
	private ArrayList<Integer> paths = new ArrayList<Integer>();
	private ArrayList<String> urls = new ArrayList<String>();
	private ListView lv_main;
	private String storetongji;
	private String stafftongji;
	private ImageView mLeftOfTitle;
	private TextView mBettwenOfTitle;
	private TextView mRightOfTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statistics_type);
		// A null bean or an empty function list leaves all three lists empty, so the list shows
		// zero rows.
		mCompetenceBean = SaveObjectUtils.readOAuth(this);
		boolean TJZX_SOTRE = false;// 统计终端
		boolean TJZX_STAFF = false;//统计人员
		if (mCompetenceBean != null && mCompetenceBean.getFucntion() != null
				&& !mCompetenceBean.getFucntion().isEmpty()) {
			// If a sign appears more than once, the label is overwritten by the last match, but
			// each flag still adds only one row.
			for (int i = 0; i < mCompetenceBean.getFucntion().size(); i++) {
				if (mCompetenceBean.getFucntion().get(i).getSign()
						.equals("TJZX_SOTRE")) {
					TJZX_SOTRE = true;
					storetongji = mCompetenceBean.getFucntion().get(i)
							.getName();
				}
				if (mCompetenceBean.getFucntion().get(i).getSign()
						.equals("TJZX_STAFF")) {
					TJZX_STAFF = true;
					stafftongji = mCompetenceBean.getFucntion().get(i)
							.getName();
				}
			}
		}
		// The store row is added first and the staff row second; with both signs present they sit
		// at positions 0 and 1, and with only the staff sign it takes position 0.
		if (TJZX_SOTRE) {
			names.add(storetongji);
			paths.add(R.drawable.icon_left_tj_shops);
			// The URL carries ActivityBean.modelId as a query parameter, read at the moment this
			// screen is created.
			urls.add("http://v2.statistics.example/Statistics/StoreCount/OverView?realize_model_id="
					+ ActivityBean.modelId);
		}
		if(TJZX_STAFF){
			names.add(stafftongji);
			paths.add(R.drawable.icon_left_tj_peopless);
			urls.add("http://v2.statistics.example/Statistics/StaffCount/OverView?realize_model_id="
					+ ActivityBean.modelId);
		}
		// Runs after the lists are filled so the adapter sees the final row count.
		initView();
	}

	private void initView()
	{
		mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
		lv_main = (ListView) findViewById(R.id.lv_main);
		mLeftOfTitle.setOnClickListener(this);
		// INVISIBLE hides the right title slot but keeps its space in the layout.
		mRightOfTitle.setVisibility(View.INVISIBLE);
		mBettwenOfTitle.setText("统计");
		lv_main.setAdapter(new MyAdapter());
		lv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(StatisticsTypeActivity.this,StatisticsActivity.class);
			    // position indexes names and urls directly, relying on their shared order.
			    intent.putExtra("name", names.get(position));
			    intent.putExtra("url", urls.get(position));
			    startActivity(intent);
			}
		});
	}

	/**
	 * The row count comes from names; each row's icon and label are read from paths and names at
	 * the same position.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return names.size();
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
			ViewHorld horld = null;
			// A recycled row reuses the holder kept in its tag, which skips inflation and the view
			// lookups.
			if (convertView == null) {
				horld = new ViewHorld();
				convertView = LayoutInflater.from(StatisticsTypeActivity.this)
						.inflate(R.layout.statistics_list_item, null);
				horld.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				horld.iv_icon = (ImageView) convertView
						.findViewById(R.id.iv_icon);
				convertView.setTag(horld);
			} else {
				horld = (ViewHorld) convertView.getTag();
			}
			horld.iv_icon.setImageResource(paths.get(position));
			horld.tv_name.setText(names.get(position));

			return convertView;
		}

		class ViewHorld {
			TextView tv_name;
			ImageView iv_icon;
		}

	}

	@Override
	public void onClick(View v) {
		// Only the title bar's back arrow is registered here, and it closes the screen.
		switch (v.getId()) {
		case R.id.titlelayout_left:
			finish();
			break;

		default:
			break;
		}
	}

}
