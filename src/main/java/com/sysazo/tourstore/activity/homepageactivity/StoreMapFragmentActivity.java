package com.sysazo.tourstore.activity.homepageactivity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysazo.tourstore.fragments.MapAllFragment;
import com.sysazo.tourstore.fragments.MapImportantFragment;
import com.sysazo.tourstore.fragments.MapNearbyFragment;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore2.R;

/**
 * 门店地图：全部、附近、重点三个地图页，"city"、"province" 由门店列表传入(MapAllFragment 读取)
 */
public class StoreMapFragmentActivity extends FragmentActivity implements View.OnClickListener {
	private ImageView mLeftOfTitle;
	private TextView mBettwenOfTitle;
	private TextView tv_all, tv_nearby, tv_important;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_map_fragment);
		mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
		tv_all = (TextView) findViewById(R.id.tv_map_all);
		tv_nearby = (TextView) findViewById(R.id.tv_map_nearby);
		tv_important = (TextView) findViewById(R.id.tv_map_important);
		mBettwenOfTitle.setText(StringUtil.getResourceString(this, R.string.module_store) + "地图");
		mLeftOfTitle.setOnClickListener(this);
		tv_all.setOnClickListener(this);
		tv_nearby.setOnClickListener(this);
		tv_important.setOnClickListener(this);
		showFragment(tv_all, new MapAllFragment());
	}

	/**
	 * 选中的页签变色，地图页换成对应的 fragment
	 */
	private void showFragment(TextView tab, Fragment fragment) {
		tv_all.setTextColor(Color.parseColor("#979797"));
		tv_nearby.setTextColor(Color.parseColor("#979797"));
		tv_important.setTextColor(Color.parseColor("#979797"));
		tab.setTextColor(Color.parseColor("#9fe5dd"));
		getSupportFragmentManager().beginTransaction().replace(R.id.map_content, fragment).commit();
	}

	@Override
	public void onClick(View v) {
		if (v == mLeftOfTitle) {
			finish();
		} else if (v == tv_all) {
			showFragment(tv_all, new MapAllFragment());
		} else if (v == tv_nearby) {
			showFragment(tv_nearby, new MapNearbyFragment());
		} else if (v == tv_important) {
			showFragment(tv_important, new MapImportantFragment());
		}
	}
}
