package com.sysazo.tourstore.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sysazo.tourstore.views.ExtendedViewPager;
import com.sysazo.tourstore.views.TouchImageView;
import com.sysazo.tourstore2.R;

import java.io.File;

/**
 * 签到时拍的照片大图：翻看 "path" 目录里的照片，从第 "position" 张开始。
 */
public class SignInPhotoDetailActivity extends Activity {
	private File path;
	private TextView tv_curPositionOfTotal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_detail3);
		path = new File(getIntent().getStringExtra("path"));
		ImageButton ib_back = (ImageButton) findViewById(R.id.ib_back);
		tv_curPositionOfTotal = (TextView) findViewById(R.id.tv_curPositionOfTotal);
		ExtendedViewPager pager = (ExtendedViewPager) findViewById(R.id.pager);
		ib_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		pager.setAdapter(new ImagePagerAdapter());
		int position = getIntent().getIntExtra("position", 0);
		pager.setCurrentItem(position);
		showPosition(position);
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showPosition(position);
			}
		});
	}

	private void showPosition(int position) {
		tv_curPositionOfTotal.setText((position + 1) + "/" + path.listFiles().length);
	}

	class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return path.listFiles().length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View imageLayout = View.inflate(SignInPhotoDetailActivity.this, R.layout.item_photo_detail_4_viewpager, null);
			TouchImageView imageView = (TouchImageView) imageLayout.findViewById(R.id.iv_term);
			imageLayout.findViewById(R.id.ll_loading).setVisibility(View.GONE);
			imageView.setImageBitmap(BitmapFactory.decodeFile(path.listFiles()[position].getAbsolutePath()));
			container.addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
