/*
 * Full-screen pager of zoomable photos with a "current/total" counter. With the "isLocal" extra,
 * it pages through the image files of a directory passed as "data". Otherwise "data" is an array
 * of tb_Compete_Survey objects; each page looks up the survey's product in the greenDAO
 * tb_Seller_Product table and loads its URL with Universal Image Loader. The "position" extra
 * picks the first page, and the page change listener keeps the counter text in step.
 */
package com.sysazo.tourstore.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.bean.ResourceListModel;
import com.sysazo.tourstore.views.ExtendedViewPager;
import com.sysazo.tourstore.views.TouchImageView;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Compete_Survey;
import de.greenrobot.daoexample.tb_Seller_Product;
import de.greenrobot.daoexample.tb_Seller_ProductDao;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CommodityPhotoDetailActivity extends Activity {

	private ArrayList<ResourceListModel> list;
	ExtendedViewPager pager;
	private int curPosition;
	ImagePagerAdapter adapter;
	ImageButton ib_back;
	TextView tv_curPositionOfTotal;
	private String curPositionStr = "";
	private int totalCount = 0;

	DisplayImageOptions options;

	/**
	 * Non-null only in local mode. The adapter uses path == null to tell the two modes apart, and
	 * surveys is set only when this is null.
	 */
	private File path; // 本地图片所在目录
	private Object[] surveys;
	private tb_Seller_Product[] products;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_detail3);

		ib_back = (ImageButton) findViewById(R.id.ib_back);
		tv_curPositionOfTotal = (TextView) findViewById(R.id.tv_curPositionOfTotal);
		pager = (ExtendedViewPager) findViewById(R.id.pager);
		// The DAO must be set before the adapter builds any page, because remote pages query it in
		// instantiateItem.
		tb_seller_productDao = DemoApplication.getInstance().daoSession
				.getTb_Seller_ProductDao();

		if (getIntent().getBooleanExtra("isLocal", false)) {
			path = (File) getIntent().getSerializableExtra("data");
			adapter = new ImagePagerAdapter(this);
			pager.setAdapter(adapter);
			// totalCount is fixed here for the counter, while the adapter's getCount lists the
			// directory again on each call.
			totalCount = path.listFiles().length;
		} else {
			surveys = (Object[]) getIntent().getSerializableExtra("data");
			adapter = new ImagePagerAdapter(this);
			pager.setAdapter(adapter);
			totalCount = surveys.length;

		}
		ib_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.edit_tour_store)
				.showImageOnFail(R.drawable.edit_tour_store).cacheInMemory(false)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();

		// For example, with position 2 and 5 pages, the pager opens on the third page and the
		// counter reads 3/5. Without the extra it reads 1/5.
		pager.setCurrentItem(getIntent().getIntExtra("position", 0));
		curPositionStr=(getIntent().getIntExtra("position", 0)+1)+"/"+ totalCount ;
		tv_curPositionOfTotal.setText(curPositionStr);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				// position is zero-based, hence the +1.
				curPositionStr = (position + 1) + "/" + totalCount;
				tv_curPositionOfTotal.setText(curPositionStr);

			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the pager and adapter references and requests a garbage collection when the screen
		// is destroyed.
		adapter = null;
		pager = null;
		System.gc();
	}

	private tb_Seller_ProductDao tb_seller_productDao;

	/**
	 * Builds each page from the outer path, surveys and DAO fields. Each instantiated layout is
	 * itself the page key, which is why isViewFromObject compares by equality and destroyItem
	 * removes that same object.
	 */
	public class ImagePagerAdapter extends PagerAdapter {

		DisplayImageOptions options;
		private Context mCxt;

		public ImagePagerAdapter(Context context) {
			this.mCxt = context;
			options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.edit_tour_store)
					.showImageOnFail(R.drawable.edit_tour_store)
					.cacheInMemory(false).cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new FadeInBitmapDisplayer(300)).build();
		}

		@Override
		public int getCount() {
			// Local mode counts directory entries; remote mode counts survey objects.
			return path == null ? surveys.length : path.listFiles().length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public Object instantiateItem(final ViewGroup view, final int position) {
			View imageLayout = View.inflate(this.mCxt,
					R.layout.item_photo_detail_4_viewpager, null);
			TouchImageView imageView = (TouchImageView) imageLayout
					.findViewById(R.id.iv_term);
			final LinearLayout spinner = (LinearLayout) imageLayout
					.findViewById(R.id.ll_loading);

			if (path == null) {


				// Finds the products whose Id equals the survey's product_id and shows the URL of
				// the first match.
				List<tb_Seller_Product> products = tb_seller_productDao
						.queryBuilder()
						.where(tb_Seller_ProductDao.Properties.Id
								.eq(((tb_Compete_Survey) surveys[position])
										.getProduct_id())).list();

				ImageLoader.getInstance().displayImage(
						products.get(0).getUrl(),
						imageView, options,
						new SimpleImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri,
									View view) {
								spinner.setVisibility(View.VISIBLE);
							}

							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {
								String message = null;
								switch (failReason.getType()) {
								case IO_ERROR:
									message = "Input/Output error";
									break;
								case DECODING_ERROR:
									message = "Image can't be decoded";
									break;
								case NETWORK_DENIED:
									message = "Downloads are denied";
									break;
								// On out-of-memory, the loader's memory cache is also cleared
								// before the toast is shown.
								case OUT_OF_MEMORY:
									message = "Out Of Memory error";

									ImageLoader.getInstance()
											.clearMemoryCache();
									break;
								case UNKNOWN:
									message = "Unknown error";
									break;
								}
								Toast.makeText(mCxt, message, Toast.LENGTH_SHORT)
										.show();
								spinner.setVisibility(View.GONE);
							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								spinner.setVisibility(View.GONE);
							}
						});
			} else {

				// Local pages decode the file at this index, in listFiles order, synchronously and
				// without the loader or its options.
				BitmapFactory bitmapFactory = new BitmapFactory();
				imageView.setImageBitmap(bitmapFactory
						.decodeFile(path.listFiles()[position]
								.getAbsolutePath().toString()));
			}
			((ViewPager) view).addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}
	}
}
