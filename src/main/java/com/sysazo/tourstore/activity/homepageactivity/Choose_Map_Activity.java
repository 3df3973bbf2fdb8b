package com.sysazo.tourstore.activity.homepageactivity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_StoreInfo;

/**
 * 选择导航地图：从我的位置("lat"、"lng"、"myaddress")到门店("store_info")，交给已安装的地图应用导航
 */
public class Choose_Map_Activity extends Activity implements View.OnClickListener {
	private tb_StoreInfo storeInfo;
	private String lat, lng, myaddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_map);
		storeInfo = (tb_StoreInfo) getIntent().getSerializableExtra("store_info");
		lat = getIntent().getStringExtra("lat");
		lng = getIntent().getStringExtra("lng");
		myaddress = getIntent().getStringExtra("myaddress");
		((TextView) findViewById(R.id.tv_store_name)).setText(storeInfo.getName());
		findViewById(R.id.tv_baidu_map).setOnClickListener(this);
		findViewById(R.id.tv_gaode_map).setOnClickListener(this);
		findViewById(R.id.tv_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		String name = "";
		switch (v.getId()) {
		case R.id.tv_baidu_map:
			name = "百度地图";
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?origin=latlng:" + lat + "," + lng
					+ "|name:" + Uri.encode(myaddress) + "&destination=latlng:" + storeInfo.getLat() + "," + storeInfo.getLng()
					+ "|name:" + Uri.encode(storeInfo.getName()) + "&mode=driving"));
			break;
		case R.id.tv_gaode_map:
			name = "高德地图";
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://route?sourceApplication=tourstore&slat=" + lat
					+ "&slon=" + lng + "&sname=" + Uri.encode(myaddress) + "&dlat=" + storeInfo.getLat() + "&dlon=" + storeInfo.getLng()
					+ "&dname=" + Uri.encode(storeInfo.getName()) + "&dev=0&t=2"));
			break;
		case R.id.tv_cancel:
			finish();
			return;
		}
		if (intent.resolveActivity(getPackageManager()) == null) {
			ToastUtils.show(this, "您尚未安装" + name);
			return;
		}
		startActivity(intent);
		finish();
	}
}
