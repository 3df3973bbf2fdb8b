/*
 * Shows one check-in record passed in through the intent: the user's face and name, time and day,
 * location text, a static map image centred on the stored coordinates, and a grid of photo
 * thumbnails. Tapping a thumbnail opens a photo viewer with the full source list and the tapped
 * index. The grid adapter reads the same data field, so initView, which sets the adapter, depends
 * on data having been read first in onCreate.
 */
package com.sysazo.tourstore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.SignInListModle;
import com.sysazo.tourstore.util.DataUtils;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore.views.NoScrollGridView;
import com.sysazo.tourstore2.R;

/**
 * 签到详情
 * 
 */
public class SignInDetailActivity extends BaseShotImageActivity implements View.OnClickListener {
	private ImageView mLeftOfTitle;
	private TextView mBettwenOfTitle;
	private TextView mRightOfTitle;
	private SignInListModle data;
	private CircularImage iv_sign_detail_face;
	private TextView tv_sign_detail_name;
	private TextView tv_sign_detail_time;
	private TextView tv_sign_detail_address;
	private TextView tv_sign_detail_type;
	private TextView tv_sign_date;
	private NoScrollGridView gv_sign_photo;
	private Context context;
	private TextView tv_sign_detail_time1;
	private MyGridViewAdapter gridViewAdapter;
	private ImageView iv_sign_detail_map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_in_detail);
		// The caller must put a SignInListModle under "data"; initData and the adapter use it
		// without a null check.
		data = (SignInListModle) getIntent().getSerializableExtra("data");
		context = this;
		initView();
		initData();
	}

	private void initData() {
		MyUtils.showUserMask(context, data.getHeadImg(), iv_sign_detail_face,
				false);
		tv_sign_detail_name.setText(data.getUserName());
		// The day keeps the text after its first "-", and the time is cut at its last ":", so
		// "08:30:15" shows as "08:30".
		tv_sign_detail_time.setText(data.getSignDay().substring(
				data.getSignDay().indexOf("-") + 1,
				data.getSignDay().length())
				+ " "
				+ data.getSignTime()
						.substring(0, data.getSignTime().lastIndexOf(":")));
		tv_sign_detail_time.setText(data.getSignTime().substring(0,
				data.getSignTime().lastIndexOf(":")));
		// The weekday comes from DataUtils.getWeek applied to the same signDay string.
		tv_sign_detail_time1.setText("/" + data.getSignDay() + "("
				+ DataUtils.getWeek(data.getSignDay()) + ")");
		tv_sign_detail_type.setText(data.getSignLocation());
		tv_sign_date.setText(data.getSignContent());
		tv_sign_detail_address.setText(data.getSignLocation());
		// The static image URL puts longitude before latitude both in center and in markers, and
		// asks for 600x450 at zoom 18 and scale 3.
		String url = "http://api.map.baidu.com/staticimage" + "?center="
				+ data.getSignLng() + "," + data.getSignLat()
				+ "&width=600&height=450&zoom=18&scale=3" + "&markers="
				+ data.getSignLng() + "," + data.getSignLat()
				+ "&markerStyles=-1,http://assets.example/images/map/map_location.png,-1,23,25";
		ImageLoader.getInstance().displayImage(url, iv_sign_detail_map);
	}

	/**
	 * Sets up the shared ImageLoader singleton, which the displayImage calls in this class use.
	 * Loads use a thread priority of NORM_PRIORITY minus 2, that is 3. LIFO order loads the newest
	 * queued image first, and disk cache names are MD5 hashes.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs().build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	private void initView() {
		mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
		tv_sign_detail_time1 = (TextView) findViewById(R.id.tv_sign_detail_time1);
		iv_sign_detail_face = (CircularImage) findViewById(R.id.iv_sign_detail_face);
		tv_sign_detail_name = (TextView) findViewById(R.id.tv_sign_detail_name);
		tv_sign_detail_time = (TextView) findViewById(R.id.tv_sign_detail_time);
		tv_sign_detail_type = (TextView) findViewById(R.id.tv_sign_detail_type);
		tv_sign_date = (TextView) findViewById(R.id.tv_sign_date);
		iv_sign_detail_map = (ImageView) findViewById(R.id.iv_sign_detail_map);
		tv_sign_detail_address = (TextView) findViewById(R.id.tv_sign_detail_address);
		gv_sign_photo = (NoScrollGridView) findViewById(R.id.gv_sign_photo);

		mBettwenOfTitle.setText("签到详情");
		mLeftOfTitle.setOnClickListener(this);
		mRightOfTitle.setVisibility(View.INVISIBLE);

		gridViewAdapter = new MyGridViewAdapter();
		gv_sign_photo.setAdapter(gridViewAdapter);
		gv_sign_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Intent intent = new Intent(context,
						SignInPhotoCountDetailActivity.class);
				intent.putExtra("position", position);
				// The viewer gets the whole source list plus the tapped index, so it can page
				// through every photo.
				intent.putExtra("data", data.getSourceList());
				startActivity(intent);
			}

		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.titlelayout_left) {
			finish();
		}
	}

	class MyGridViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The grid has one cell per source entry, so an empty list shows no cells.
			return data.getSourceList().size();
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId return placeholders; the click handler uses only position, so
			// nothing reads these.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {// position当前项索引
																				// convertView：当前目录项显示的view

			ViewHorld horld = null;
			// A recycled cell reuses its holder from the tag, so only new cells inflate the layout
			// and look up the ImageView.
			if (convertView == null) {

				horld = new ViewHorld();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.sign_in_detail_gridview_item, null);
				horld.iv_sign_item_photo = (ImageView) convertView
						.findViewById(R.id.iv_sign_item_photo);
				convertView.setTag(horld);

			} else {
				horld = (ViewHorld) convertView.getTag();
			}
			String path = data.getSourceList().get(position).getSourcePath();
			// Each thumbnail URL replaces the extension with "_pop.jpg", so "a/b.png" loads
			// "a/b_pop.jpg"; each source path must contain a "." for the substring to work.
			ImageLoader.getInstance().displayImage(
					path.substring(0, path.lastIndexOf(".")) + "_pop.jpg",
					horld.iv_sign_item_photo);
			return convertView;
		}

		class ViewHorld {
			ImageView iv_sign_item_photo;
		}
	}
}
