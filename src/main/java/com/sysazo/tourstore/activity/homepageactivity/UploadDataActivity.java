/*
 * Shows one draft tab per permitted module and allows an update only once nothing is left to
 * upload. onCreate reads the saved CompetenceBean and keeps only modules whose sign is XD, SPFX,
 * DY or GZHB. Each kept module gets a fragment, so models and fragmentList share indexes. initView
 * must run before initData, because initData adds tabs to ll_titlebar and configures viewpager.
 * Tabs and pager stay in step: a tab click moves the pager, and a page change re-highlights the
 * tab and scrolls the strip. The "force" extra hides the back arrow and stops the back key from
 * finishing.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysazo.tourstore.bean.CompetenceBean;
import com.sysazo.tourstore.bean.LoginModelBean;
import com.sysazo.tourstore.bean.UoloadBean;
import com.sysazo.tourstore.util.SaveObjectUtils;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.Utils;
import com.sysazo.tourstore.views.MyScrollView;
import com.sysazo.tourstore2.R;

import java.util.ArrayList;

public class UploadDataActivity extends FragmentActivity implements OnClickListener {

	private LinearLayout.LayoutParams params;
	private TextView[] tvs;
	private ViewPager viewpager;
	private MyScrollView scrollView;
	/**
	 * Loop counter of initData, kept as a field. Click handlers use the tab's tag and their own
	 * local i instead.
	 */
	private int i;
	private ArrayList<LoginModelBean> models;
	private ArrayList<Fragment> fragmentList;
	private ImageView mLeftOfTitle;
	private TextView mRightOfTitle, mBettwenOfTitle;
	private LinearLayout ll_titlebar;
	/**
	 * Messenger taken from the "handler" extra; it receives the update message.
	 */
	private Messenger callback;
	/**
	 * Index of the last selected page. It starts at -1, so the first selection counts as a move to
	 * the right.
	 */
	private int page = -1;
	private CompetenceBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_data);
		callback = getIntent().getParcelableExtra("handler");
		bean = SaveObjectUtils.readOAuth(this);
		models = new ArrayList<>();
		fragmentList = new ArrayList<>();
		// Modules with any other sign are skipped. Tab i shows models.get(i) and page i shows
		// fragmentList.get(i).
		for (LoginModelBean model : bean.getModel()) {
			if (model.getSign().equals("XD")) {
				fragmentList.add(new Visit_CaoGaoXiang_Fragment(model.getId()));
				models.add(model);
				continue;
			}
			if (model.getSign().equals("SPFX")) {
				// The SPFX id is parsed as an int; an id that is not a number throws
				// NumberFormatException here.
				fragmentList.add(new CommodityDraftFragment(Integer.parseInt(model.getId())));
				models.add(model);
				continue;
			}
			if (model.getSign().equals("DY")) {
				fragmentList.add(new QuestionDeftListFragment());
				models.add(model);
				continue;
			}
			if (model.getSign().equals("GZHB")) {
				fragmentList.add(new WorkReportDraftFragment());
				models.add(model);
				continue;
			}
		}
		initView();
		initData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Only the first back-key event (repeat count 0) is acted on. With force true it is
		// neither consumed nor passed to super, so finish is not called.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			boolean force = getIntent().getBooleanExtra("force", false);
			if (!force) {
				finish();
				handled = true;
			}
		} else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

	private void initData() {
		tvs = new TextView[models.size()];
		for (i = 0; i < models.size(); i++) {
			final TextView tv = new TextView(this);
			// Each tab is as wide as its text and 50 dp tall, with a 20 dp left margin and a 10 dp
			// right margin.
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Utils.dip2px(this, 50f));
			params.setMargins(Utils.dip2px(UploadDataActivity.this, 20f), 0, Utils.dip2px(UploadDataActivity.this, 10f),
					0);
			tv.setLayoutParams(params);
			tv.setText(models.get(i).getName());
			tv.setTextColor(Color.parseColor("#777777"));
			tv.setTextSize(15f);
			tv.setGravity(Gravity.CENTER);
			// The tag stores the tab's index. By the time a click happens, the field i has reached
			// models.size().
			tv.setTag(i);
			ll_titlebar.addView(tv);
			tvs[i] = tv;
			tv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					for (int i = 0; i < tvs.length; i++) {
						tvs[i].setTextSize(15f);
						tvs[i].setTextColor(Color.parseColor("#777777"));
					}
					// If the page changes, setCurrentItem also fires onPageSelected, which repeats
					// the highlighting and scrolls the tab strip.
					viewpager.setCurrentItem((int) tv.getTag());
					tv.setTextSize(18f);
					tv.setTextColor(Color.parseColor("#51d6c6"));
				}
			});

		}
		// Tab 0 is highlighted only when at least one module matched.
		if (tvs.length > 0) {
			tvs[0].setTextSize(18f);
			tvs[0].setTextColor(Color.parseColor("#51d6c6"));
		}
		viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
		viewpager.setOnPageChangeListener(new MyOnPageChangeListener());
		viewpager.setCurrentItem(0);
		// An offscreen limit equal to the fragment count keeps every draft page created, not just
		// its neighbours.
		viewpager.setOffscreenPageLimit(fragmentList.size());

	}

	private void initView() {
		mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
		ll_titlebar = (LinearLayout) findViewById(R.id.ll_titlebar);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		scrollView = (MyScrollView) findViewById(R.id.sc_dec);

		mBettwenOfTitle.setText("上传巡店");
		mRightOfTitle.setVisibility(View.VISIBLE);
		mRightOfTitle.setText("更新");
		mRightOfTitle.setBackgroundColor(Color.TRANSPARENT);
		boolean force = getIntent().getBooleanExtra("force", false);
		if (force) {
			mLeftOfTitle.setVisibility(View.INVISIBLE);
		} else {
			mLeftOfTitle.setVisibility(View.VISIBLE);
		}

		mRightOfTitle.setOnClickListener(this);
		mLeftOfTitle.setOnClickListener(this);
	}

	public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		ArrayList<Fragment> list;

		public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
			super(fm);
			this.list = list;

		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Fragment getItem(int position) {
			return list.get(position);
		}

	}

	public class MyOnPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			for (int i = 0; i < tvs.length; i++) {
				tvs[i].setTextSize(15f);
				tvs[i].setTextColor(Color.parseColor("#777777"));
			}
			tvs[position].setTextSize(18f);
			tvs[position].setTextColor(Color.parseColor("#51d6c6"));

			// Scrolls by the width of the newly selected tab only, however many pages were
			// skipped. For example, moving from page 0 to page 3 with tab 3 at 120 px wide scrolls
			// 120 px right.
			if (page < position) {
				scrollView.scrollBy(tvs[position].getWidth(), 0);
			} else {
				scrollView.scrollBy(-tvs[position].getWidth(), 0);
			}
			page = position;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left:
			finish();
			break;
		case R.id.titlelayout_right:
			// Updating is allowed only when UoloadBean.getDatas() is empty; otherwise a toast asks
			// for all pending data to be uploaded first.
			if (UoloadBean.getDatas().size() == 0) {
				Message m = Message.obtain();
				m.what = 0x00010001;
				// If send throws RemoteException, the trace is printed and the activity still
				// finishes.
				try {
					callback.send(m);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				finish();
			} else {
				ToastUtils.show(this, "您还有未上传的数据，请将所有未上传的数据全部上传后，再次更新。");
			}
			break;
		}
	}

}
