/*
 * Shows the photos from the PhotoDetailInfo intent extra in a swipeable pager. It opens at the
 * extra's stored position and keeps a "current/total" counter updated as pages change. If the
 * extra is missing, the pager gets no adapter and the counter keeps its layout text.
 */
package com.sysazo.tourstore.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.sysazo.tourstore.adapters.ImagePagerAdapter;
import com.sysazo.tourstore.bean.PhotoDetailInfo;
import com.sysazo.tourstore.views.ExtendedViewPager;
import com.sysazo.tourstore2.R;

public class PhotoDetailActivity extends Activity {

    ImageButton ib_back;
    TextView tv_curPositionOfTotal;
    ExtendedViewPager pager;

    ImagePagerAdapter adapter;

    DisplayImageOptions options;

    private PhotoDetailInfo detailInfo;

    private int curPosition;
    private String curPositionStr = "";
    /**
     * Set once from the size of the data list and reused by the page listener for every counter
     * update.
     */
    private int totalCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_detail3);

        ib_back = (ImageButton) findViewById(R.id.ib_back);

        tv_curPositionOfTotal = (TextView) findViewById(R.id.tv_curPositionOfTotal);
        pager = (ExtendedViewPager) findViewById(R.id.pager);

        ib_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.edit_tour_store).showImageOnFail(R.drawable.edit_tour_store)
                .cacheInMemory(false).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(300)).build();

        detailInfo = (PhotoDetailInfo) getIntent().getSerializableExtra("PhotoDetailInfo");

        if (detailInfo != null) {
            curPosition = detailInfo.getPosition();
            adapter = new ImagePagerAdapter(this, detailInfo);
            pager.setAdapter(adapter);
            totalCount = detailInfo.getDatalist().size();
            // Called after setAdapter so that the starting index refers to the adapter's pages.
            pager.setCurrentItem(curPosition);
            // The counter is 1-based. For example, a stored position of 2 in a list of 5 shows
            // "3/5".
            curPositionStr = (curPosition + 1) + "/" + totalCount;
            tv_curPositionOfTotal.setText(curPositionStr);

            pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    // Recomputes the text only on page selection. Scroll callbacks are left empty.
                    curPositionStr = (position + 1) + "/" + totalCount;
                    tv_curPositionOfTotal.setText(curPositionStr);
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pager and adapter references, then asks the VM to collect garbage. System.gc
        // is only a request and may not run immediately.
        adapter = null;
        pager = null;
        System.gc();
    }
}
