/*
 * Shows a three-page swipeable picker whose pages are built from the contacts and companies passed
 * in through the launching Intent. A row of three tab labels sits above the pager. Only the label
 * for the current page is highlighted. Tapping a label moves the pager, and swiping the pager
 * re-highlights the labels, so both paths go through clean() and then set one label's color. The
 * fragments are created once in onCreate and handed to the adapter through the shared viewList.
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

import com.sysazo.tourstore.bean.CompanyBean;
import com.sysazo.tourstore.fragments.AreaFragment;
import com.sysazo.tourstore.fragments.CompanyFragment;
import com.sysazo.tourstore.fragments.NameFragment;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Contact;

import java.util.ArrayList;
import java.util.List;

public class CustomActivity extends FragmentActivity implements View.OnClickListener{
	/**
	 * Deserialized from the "contacts" extra; it is null when the Intent carries no such extra.
	 */
	private ArrayList<tb_Contact> contacts ;
	private ArrayList<CompanyBean> companys  ;
	
	/**
	 * Holds the page order: name at index 0, company at 1, area at 2. The tab positions used in
	 * onClick and onPageSelected depend on this order.
	 */
	private List<Fragment> viewList;// view数组
	private ViewPager viewPager;
	public TextView tv_name_choose,tv_company_choose,tv_area_choose;
	private Fragment name_fragment,company_fragment,area_fragment;
	private ImageView mLeftOfTitle;
	private TextView mBettwenOfTitle;
	private TextView mRightOfTitle;
	
	/**
	 * initUI must run before initData and clean(), because both dereference the views it looks up.
	 * The first tab is highlighted here directly, because the page listener is attached only after
	 * initData has selected page 0.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		setContentView(R.layout.activity_custom);
		contacts = (ArrayList<tb_Contact>) getIntent().getSerializableExtra("contacts");
		companys = (ArrayList<CompanyBean>) getIntent().getSerializableExtra("companys");
		
		name_fragment = new NameFragment();
		company_fragment = new CompanyFragment(contacts, companys);
		area_fragment = new AreaFragment(contacts, companys);
		
		initUI();
		initData();
		clean();
		tv_name_choose.setTextColor(Color.parseColor("#9fe5dd"));
		
		
	}
	/**
	 * The back icon closes the screen. Each tab label resets all colors, highlights itself and
	 * jumps to its page index. The jump can also fire onPageSelected, which repeats the same
	 * highlighting.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.titlelayout_left) {
			finish();
		}else if (v.getId() == R.id.tv_name_choose) {
			clean();
			tv_name_choose.setTextColor(Color.parseColor("#9fe5dd"));
			viewPager.setCurrentItem(0);
		}else if (v.getId() == R.id.tv_company_choose) {
			clean();
			tv_company_choose.setTextColor(Color.parseColor("#9fe5dd"));
			viewPager.setCurrentItem(1);
		}else if (v.getId() == R.id.tv_area_choose) {
			clean();
			tv_area_choose.setTextColor(Color.parseColor("#9fe5dd"));
			viewPager.setCurrentItem(2);
		}
	}
	/**
	 * Resets all three tab labels to the unselected color so that exactly one can then be
	 * highlighted.
	 */
	private void clean() {
		tv_name_choose.setTextColor(Color.parseColor("#979797"));
		tv_company_choose.setTextColor(Color.parseColor("#979797"));
		tv_area_choose.setTextColor(Color.parseColor("#979797"));
	}
	/**
	 * Builds the page list, attaches the adapter, selects page 0 and then registers the page
	 * listener.
	 */
	private void initData() {
		viewList = new ArrayList<Fragment>();// 将要分页显示的View装入数组中
		viewList.add(name_fragment);
		viewList.add(company_fragment);
		viewList.add(area_fragment);

		viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	/**
	 * Binds the title bar and tab views, hides the right title item and routes every click to this
	 * activity's onClick.
	 */
	private void initUI() {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		tv_name_choose = (TextView) findViewById(R.id.tv_name_choose);
		tv_company_choose = (TextView) findViewById(R.id.tv_company_choose);
		tv_area_choose = (TextView) findViewById(R.id.tv_area_choose);
		mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
		
		mRightOfTitle.setVisibility(View.INVISIBLE);
		
		mBettwenOfTitle.setText("客户");
		mLeftOfTitle.setOnClickListener(this);
		
		tv_name_choose.setOnClickListener(this);
		tv_company_choose.setOnClickListener(this);
		tv_area_choose.setOnClickListener(this);
	}

	/**
	 * Keeps the tab highlight in step with swipes. The position matches the viewList index, so 0,
	 * 1 and 2 map to name, company and area.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageSelected(int position) {
			clean();
			if (position == 0) {
				tv_name_choose.setTextColor(Color.parseColor("#9fe5dd"));
			}else if (position == 1) {
				tv_company_choose.setTextColor(Color.parseColor("#9fe5dd"));
			}
			else if (position == 2) {
				tv_area_choose.setTextColor(Color.parseColor("#9fe5dd"));
			}
			

		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		public void onPageScrollStateChanged(int arg0) {

		}
	}
	/**
	 * Serves the prebuilt fragments from viewList instead of creating new ones, so the page count
	 * and order follow that list.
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
}
