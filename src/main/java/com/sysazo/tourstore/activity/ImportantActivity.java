/*
 * Hosts a two-page pager of important contacts, with CompanyImportant at position 0 and
 * CustomImportant at position 1, and two tab labels above it. Clicking a label moves the pager,
 * and swiping fires onPageSelected; both paths call clean to grey out both labels and then
 * highlight the label for the current page. onCreate must run initUI before initData, because
 * initData uses the viewPager that initUI looks up.
 */
package com.sysazo.tourstore.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysazo.tourstore.fragments.CompanyImportant;
import com.sysazo.tourstore.fragments.CustomImportant;
import com.sysazo.tourstore2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ImportantActivity
 * @Description: 重要联系人页面
 */
public class ImportantActivity extends FragmentActivity implements
        View.OnClickListener {
    /**
     * Created once in initData; their order in viewList fixes the pager positions.
     */
    private Fragment company_fragment, custom_fragment;
    private List<Fragment> viewList;
    private ViewPager viewPager;
    /**
     * Tab labels, highlighted in one colour for the current page and greyed by clean otherwise.
     */
    public TextView tv_custom_choose, tv_company_choose;
    private ImageView mLeftOfTitle;
    private TextView mBettwenOfTitle;
    private TextView mRightOfTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_important);
        initUI();
        initData();
    }

    private void initData() {
        company_fragment = new CompanyImportant();
        custom_fragment = new CustomImportant();

        viewList = new ArrayList<Fragment>();// 将要分页显示的Fragment装入数组中
        viewList.add(company_fragment);
        viewList.add(custom_fragment);

        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        viewPager.setCurrentItem(0);
        // The listener keeps the labels in step when the page is changed by swiping rather than by
        // a click.
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());// 设置viewPager页面滑动监听事件
    }

    /**
     * Greys out both labels so that the caller can then highlight exactly one.
     */
    private void clean() {
        tv_company_choose.setTextColor(Color.parseColor("#979797"));
        tv_custom_choose.setTextColor(Color.parseColor("#979797"));
    }

    public void initUI() {
        mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
        mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
        mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
        tv_company_choose = (TextView) findViewById(R.id.tv_company_choose);
        tv_custom_choose = (TextView) findViewById(R.id.tv_custom_choose);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        tv_custom_choose.setOnClickListener(this);
        tv_company_choose.setOnClickListener(this);
        mLeftOfTitle.setOnClickListener(this);
        mRightOfTitle.setVisibility(View.INVISIBLE);
        mBettwenOfTitle.setText("\u91cd\u8981\u8054\u7cfb\u4eba");
        // The company label starts highlighted to match the pager's first page.
        tv_company_choose.setTextColor(Color.parseColor("#9fe5dd"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.titlelayout_left) {
            finish();
        } else if (v.getId() == R.id.tv_company_choose) {
            clean();
            tv_company_choose.setTextColor(Color.parseColor("#9fe5dd"));
            // If this changes the page, onPageSelected also fires and recolours the labels to the
            // same result.
            viewPager.setCurrentItem(0);
        } else if (v.getId() == R.id.tv_custom_choose) {
            clean();
            tv_custom_choose.setTextColor(Color.parseColor("#9fe5dd"));
            viewPager.setCurrentItem(1);

        }
    }

    /**
     * Serves the fragments prebuilt in viewList instead of creating new ones; FragmentPagerAdapter
     * asks for a position only when the fragment manager does not already hold that page's
     * fragment.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return viewList.get(position);
        }

    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        public void onPageScrollStateChanged(int arg0) {
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * Only positions 0 and 1 exist; any other value would leave both labels grey.
         */
        public void onPageSelected(int position) {
            clean();
            if (position == 0)
                tv_company_choose.setTextColor(Color.parseColor("#9fe5dd"));
            else if (position == 1)
                tv_custom_choose.setTextColor(Color.parseColor("#9fe5dd"));

        }
    }

}
