/*
 * Shows one clock-in record, passed as the serializable "data" extra. The screen shows a map
 * centred on the recorded position, the logged-in user's avatar and name, and the record's time,
 * status badge, name, remark, address and first photo. onCreate sets up the shared ImageLoader
 * before initData makes any displayImage call. It also binds every view in initView before
 * initData fills them, so that order must be kept.
 */
package com.sysazo.tourstore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.SignTotalDetailModle;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.util.Utils;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore.views.NoScrollGridView;
import com.sysazo.tourstore2.R;

public class SignDetailActivity extends BaseShotImageActivity{

	/**
	 * The activity itself, used by the adapter and the click listeners.
	 */
	private Context context;
	private ImageView  titlelayout_left,iv_sign_detail_map,iv_img;
	private CircularImage iv_sign_detail_face;
	private  TextView titlelayout_bettwen,tv_sign_detail_name,tv_sign_detail_time,tv_sign_detail_note,tv_sign_detail_type,tv_sign_detail_content,tv_sign_detail_address;
	private NoScrollGridView gv_img;
	/**
	 * Record read from the intent that every field on screen is filled from. initData expects it
	 * and its status note to be non-null.
	 */
	private SignTotalDetailModle modle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_detail);
		context=this;
		initImageLoader(context);
		modle = (SignTotalDetailModle) getIntent().getSerializableExtra("data");
		initView();
		initData();
	}

	private void initData() {
		//已打卡的记录显示打卡位置的地图
		if(!modle.getSigninStatusNote().equals("未打卡")){
			// Builds a static-map request with longitude then latitude, used for both the centre
			// and the marker. The image is 400×200 at scale 2 and zoom 15, with a custom marker
			// image.
			String url = 	"http://api.map.baidu.com/staticimage?center=" +modle.getSigninLng()+","+modle.getSigninLat()+
					"&width=400&height=200&zoom=15&scale=2&markers=" + modle.getSigninLng()+","+modle.getSigninLat()+
					"&markerStyles=-1,http://static.example/public/se7en/images/map/map_location.png,-1,23,25";
			ImageLoader.getInstance().displayImage(url, iv_sign_detail_map);
		}else{//未打卡时隐藏地图和地址栏
			iv_sign_detail_map.setVisibility(View.GONE);
			tv_sign_detail_address.setVisibility(View.GONE);
			tv_sign_detail_note.setText(modle.getSigninName());
		}

		// The avatar and nickname come from the stored logged-in user, not from the record.
		MyUtils.showUserMask(context,UserInfoUtils.getUser_head(), iv_sign_detail_face, false);
		tv_sign_detail_name.setText(UserInfoUtils.getNickname());	
		// The grid is hidden and only the first photo is shown through iv_img, although the grid
		// still gets its adapter.
		gv_img.setVisibility(View.GONE);
		gv_img.setAdapter(new GvAdapter());
		if(modle.getPhotos()!=null&&modle.getPhotos().size()>0){
			iv_img.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(modle.getPhotos().get(0).path, iv_img);
		}else{
			iv_img.setVisibility(View.GONE);
		}
		String date = modle.getSigninTime();
		if (!StringUtil.isEmpty(date)) {
			try {
				// Cuts from just after the first "-" to just before the last ":". For example,
				// "yyyy-MM-dd HH:mm:ss" becomes "MM-dd HH:mm", followed by the week text. If there
				// is no ":", or the cut ends before it starts, subSequence throws and the full
				// string is shown instead.
				tv_sign_detail_time.setText(date.subSequence(date.indexOf("-")+1,  date.lastIndexOf(":"))+" "+modle.getSigninWeek());
			} catch (Exception e) {
				tv_sign_detail_time.setText(date+" "+modle.getSigninWeek());
			}
		} else {
			// INVISIBLE keeps the row's space in the layout, which GONE would not.
			tv_sign_detail_time.setVisibility(View.INVISIBLE);
		}

		// Only the late and left-early statuses get a visible badge; any other status hides it.
		if(modle.getSigninStatusNote().equals("迟到")){
			tv_sign_detail_type.setVisibility(View.VISIBLE);
			tv_sign_detail_type.setText("迟到");
		}else if(modle.getSigninStatusNote().equals("早退")){
			tv_sign_detail_type.setVisibility(View.VISIBLE);
			tv_sign_detail_type.setText("早退");
		}else{
			tv_sign_detail_type.setVisibility(View.GONE);
		}
		tv_sign_detail_note.setText(modle.getSigninName());

		//备注为空时显示“暂无备注”
		if(!StringUtil.isEmpty(modle.getSigninContent())){
			tv_sign_detail_content.setText(modle.getSigninContent());	
		}else{
			tv_sign_detail_content.setText("暂无备注");
		}
		tv_sign_detail_address.setText(modle.getSigninLocation());
	}

	/**
	 * Configures the process-wide ImageLoader singleton. It runs below normal thread priority and
	 * serves the newest request first (LIFO). It keeps one size per image in the memory cache,
	 * names disk-cache files by MD5, and writes debug logs.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs()
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	private void initView() {
		titlelayout_left = (ImageView) findViewById(R.id.titlelayout_left);
		titlelayout_bettwen = (TextView) this.findViewById(R.id.titlelayout_bettwen);
		tv_sign_detail_name = (TextView) this.findViewById(R.id.tv_sign_detail_name);
		tv_sign_detail_time = (TextView) this.findViewById(R.id.tv_sign_detail_time);
		tv_sign_detail_note = (TextView) this.findViewById(R.id.tv_sign_detail_note);
		tv_sign_detail_type = (TextView) this.findViewById(R.id.tv_sign_detail_type);
		tv_sign_detail_content = (TextView) this.findViewById(R.id.tv_sign_detail_content);
		tv_sign_detail_address = (TextView) this.findViewById(R.id.tv_sign_detail_address);
		iv_sign_detail_map = (ImageView) this.findViewById(R.id.iv_sign_detail_map);
		iv_sign_detail_face = (CircularImage) findViewById(R.id.iv_sign_detail_face);
		gv_img = (NoScrollGridView) findViewById(R.id.gv_img);
		iv_img = (ImageView) findViewById(R.id.iv_img);

		titlelayout_bettwen.setText("打卡详情");	

		titlelayout_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// A GONE view takes no clicks, so this only runs when initData made iv_img visible, which
		// means the photo list is non-empty and get(0) exists.
		iv_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent photoDetailIntent = new Intent(context, StorePhotoDetailActivity.class);
				photoDetailIntent.putExtra("path", modle.getPhotos().get(0).path);
				startActivity(photoDetailIntent);
			}
		});

	}

	/**
	 * Makes one 60dp square, centre-cropped ImageView per photo, or no views when the list is
	 * null. convertView is ignored, so a new view is built each time. getItem returns null and
	 * every item id is 0.
	 */
	class GvAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return modle.getPhotos()!=null?modle.getPhotos().size():0;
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
			ImageView iv = new ImageView(context);
			iv.setLayoutParams(new ViewGroup.LayoutParams(Utils.dip2px(context, 60), Utils.dip2px(context, 60)));
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoader.getInstance().displayImage(modle.getPhotos().get(position).path, iv);
			return iv;
		}

	}
}
