/*
 * Shows a full-screen, swipeable gallery of images taken from the serialized "data" list extra,
 * starting at the "position" extra. A counter of the form "current/total" follows the selected
 * page. ImagePagerAdapter inflates one zoomable image page per list entry. Each page loads its
 * sourcePath through Universal Image Loader and shows a spinner until loading completes or fails.
 * onDestroy drops the adapter and pager references.
 */
package com.sysazo.tourstore.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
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
import com.sysazo.tourstore.bean.SourceListModel;
import com.sysazo.tourstore.views.ExtendedViewPager;
import com.sysazo.tourstore.views.TouchImageView;
import com.sysazo.tourstore2.R;

import java.util.ArrayList;

public class SignInPhotoCountDetailActivity extends Activity {
    ImagePagerAdapter adapter;
    ExtendedViewPager pager;
    ImageButton ib_back;
    TextView tv_curPositionOfTotal;
    private int curPosition;
    private String curPositionStr = "";
    private ArrayList<SourceListModel> list;
    DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_detail3);
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        tv_curPositionOfTotal = (TextView) findViewById(R.id.tv_curPositionOfTotal);
        pager = (ExtendedViewPager) findViewById(R.id.pager);
        // The list must be present, because its size is read below and the adapter indexes it
        // directly.
        list = (ArrayList<SourceListModel>) getIntent().getSerializableExtra("data");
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

        adapter = new ImagePagerAdapter(this);
        pager.setAdapter(adapter);
        // totalCount is the denominator for every counter text. It is set before the first text is
        // built.
        totalCount = list.size();
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
        // Page indexes start at 0 and the counter starts at 1, so starting position 0 of 5 images
        // shows "1/5".
        curPositionStr = (getIntent().getIntExtra("position", 0) + 1) + "/" + totalCount;
        tv_curPositionOfTotal.setText(curPositionStr);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Updated only on selection, so the text changes once a swipe settles on a page.
                curPositionStr = (position + 1) + "/" + totalCount;
                tv_curPositionOfTotal.setText(curPositionStr);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }
        });

    }

    private int totalCount = 0;

    public class ImagePagerAdapter extends PagerAdapter {
        String bitmapPath;
        private Context mCxt;
        DisplayImageOptions options;

        public ImagePagerAdapter(Context context) {
            this.mCxt = context;

            // Images are cached on disk but not in memory, and decoded as RGB_565, which uses 2
            // bytes per pixel instead of 4. Both limit memory use while many large pages are
            // viewed. Missing or failed images show a placeholder drawable, and loaded ones fade
            // in over 300 ms.
            options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.edit_tour_store)
                    .showImageOnFail(R.drawable.edit_tour_store).cacheInMemory(false)
                    .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new FadeInBitmapDisplayer(300)).build();

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // A new page layout is inflated for every position the pager asks for. Pages are not
            // reused.
            View imageLayout = View.inflate(mCxt, R.layout.item_photo_detail_4_viewpager, null);
            final TouchImageView imageView = (TouchImageView) imageLayout.findViewById(R.id.iv_term);
            final LinearLayout spinner = (LinearLayout) imageLayout.findViewById(R.id.ll_loading);
            ImageLoader.getInstance().displayImage(list.get(position).getSourcePath(), imageView, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    spinner.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    String message = null;
                    // Each failure type maps to a short message for the toast. After an
                    // out-of-memory failure the loader's memory cache is also cleared to free
                    // space.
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
                        case OUT_OF_MEMORY:
                            message = "Out Of Memory error";
                            ImageLoader.getInstance().clearMemoryCache();
                            break;
                        case UNKNOWN:
                            message = "Unknown error";
                            break;
                    }
                    Toast.makeText(mCxt, message, Toast.LENGTH_SHORT).show();

                    spinner.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    spinner.setVisibility(View.GONE);
                }
            });
            ((ViewPager) view).addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the adapter has no state to restore after recreation.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the references to the pager and adapter and then asks the runtime to run garbage
        // collection.
        adapter = null;
        pager = null;
        System.gc();
    }
}
