/*
 * Shows a store's detail page for a visit record passed in as the "bean" extra, using the matching
 * locally stored store record when there is one. onCreate reads the bean, and getCurOfflinStore
 * looks up a local store whose server id equals the bean's store id. initView fills the fields
 * from that record or, if none is found, from the bean alone. onClick closes the page, opens the
 * store's visit history, or dials the stored contact number.
 */
package com.sysazo.tourstore.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.homepageactivity.Visit_Histroy_Store_Activity;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.VisitStoreDetailBean;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore2.R;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.daoexample.tb_StoreInfo;
import de.greenrobot.daoexample.tb_StoreInfoDao;
import de.greenrobot.daoexample.tb_VisitStore;

public class NetStoreDetailActivity extends BaseShotImageActivity implements
		View.OnClickListener {

	private ImageView titlelayout_left;
	private TextView title_name;
	private TextView right_btn;

	private ImageView tel_detail;
	
	private LinearLayout display_distance_detail;

	private TextView store_name_detail;
	private TextView store_address_detail;
	private TextView storer_name_detail;
	private TextView store_phonenum_detail;
	private TextView distance_me_detail;
	private TextView store_beizhu_detail;
	private ImageView store_img_detail;

	private LinearLayout store_history_detail;
	
	private DisplayImageOptions options;
	
	private VisitStoreDetailBean detailBean;
	private String tourStoreId;
	
	private tb_VisitStore curOffVisitStore;
	/**
	 * Local store row matched in onCreate, or null; it decides which data fills the page, which
	 * views show, and what the history screen receives.
	 */
	private tb_StoreInfo curOfflinStore;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.net_store_detail_main);
		
		// The bean extra is required, since getId is called on it straight away.
		detailBean = (VisitStoreDetailBean) getIntent().getSerializableExtra("bean");
		tourStoreId = detailBean.getId();
		
		curOfflinStore = getCurOfflinStore();

		initView();
	}

	private tb_StoreInfo getCurOfflinStore(){
		tb_StoreInfo store = null;
		tb_StoreInfoDao storeInfoDao = DemoApplication.getInstance().daoSession
				.getTb_StoreInfoDao();
		QueryBuilder<tb_StoreInfo> storeInfoQB = storeInfoDao
				.queryBuilder().where(tb_StoreInfoDao.Properties.Server_id.eq(detailBean.getStore_id()));
		// Counts first and lists only when a match exists; with several matches the first row
		// returned is used.
		long count = storeInfoQB.buildCount().count();
		if(count > 0){
			store = storeInfoQB.list().get(0);
		}
		return store;
	}
	
	private void initView() {
		titlelayout_left = (ImageView) findViewById(R.id.titlelayout_left);
		title_name = (TextView) findViewById(R.id.title_name);
		right_btn = (TextView) findViewById(R.id.right_btn);
		
		tel_detail = (ImageView) findViewById(R.id.tel_detail);
		display_distance_detail = (LinearLayout) findViewById(R.id.display_distance_detail);
		
		store_name_detail = (TextView) findViewById(R.id.store_name_detail);
		store_address_detail = (TextView) findViewById(R.id.store_address_detail);
		storer_name_detail = (TextView) findViewById(R.id.storer_name_detail);
		store_phonenum_detail = (TextView) findViewById(R.id.store_phonenum_detail);

		distance_me_detail = (TextView) findViewById(R.id.distance_me_detail);
		store_beizhu_detail = (TextView) findViewById(R.id.store_beizhu_detail);
		store_img_detail = (ImageView) findViewById(R.id.store_img_detail);
		store_history_detail = (LinearLayout) findViewById(R.id.store_history_detail);
		
		// Local record found: the distance row is shown with the value in metres, and the phone
		// icon stays only when a contact number exists.
		if(curOfflinStore != null){
			display_distance_detail.setVisibility(View.VISIBLE);
			store_name_detail.setText(curOfflinStore.getName());
			store_address_detail.setText(curOfflinStore.getAddress());
			storer_name_detail.setText(curOfflinStore.getShopkeeper());
			
			distance_me_detail.setText(curOfflinStore.getDistance()+"米");
			store_beizhu_detail.setText(curOfflinStore.getContent());
			if(StringUtil.isEmpty(curOfflinStore.getContact())){
				tel_detail.setVisibility(View.GONE);
				store_phonenum_detail.setText("");
			}else{
				//电话
				store_phonenum_detail.setText(curOfflinStore.getContact());
			}
		}else{
			// No local record: only the bean's name and location are known, so the phone and
			// distance views are hidden and the other fields blanked.
			tel_detail.setVisibility(View.GONE);
			display_distance_detail.setVisibility(View.GONE);
			store_name_detail.setText(detailBean.getStore_name());
			store_address_detail.setText(detailBean.getStore_location());
			storer_name_detail.setText("");
			store_phonenum_detail.setText("");
			store_beizhu_detail.setText("");
		}
		
		
		//图片
		options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.default_pic_2x) // 设置图片在下载期间显示的图片
		.showImageForEmptyUri(R.drawable.default_pic_2x)// 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.default_pic_2x) // 设置图片加载/解码过程中错误时候显示的图片
		.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
		.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
		.build();
		// The image always comes from the bean's head URL, whichever source filled the text. The
		// same placeholder covers loading, an empty URI and failure, and results are cached in
		// memory and on disk.
		ImageLoader.getInstance().displayImage(detailBean.getHead(), store_img_detail, options);
		title_name.setText("详细资料");
		right_btn.setVisibility(View.INVISIBLE);
		
		titlelayout_left.setOnClickListener(this);
		store_history_detail.setOnClickListener(this);
	
		tel_detail.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.titlelayout_left) {
			finish();
		}else if(v.getId() == R.id.store_history_detail){
			Intent visit = new Intent(this, Visit_Histroy_Store_Activity.class);
			// The history screen gets the local store record, or the bean flagged with isNet when
			// there is none.
			if(curOfflinStore != null){
				visit.putExtra("storeInfo", curOfflinStore);
			}else{
				visit.putExtra("isNet", true);
				visit.putExtra("storeInfo", detailBean);
			}
			startActivity(visit);
		}else if(v.getId() == R.id.tel_detail){
			// Reachable only while the phone icon is visible, which needs a local record with a
			// non-empty contact, so curOfflinStore is set here. ACTION_CALL dials at once and
			// needs the CALL_PHONE permission.
			Intent dialIntent = new Intent(Intent.ACTION_CALL,
					Uri.parse("tel:"+curOfflinStore.getContact()));
			startActivity(dialIntent);
		}
	
	}



}
