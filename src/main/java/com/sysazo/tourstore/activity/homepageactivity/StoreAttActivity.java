/*
 * Fetches the seller's store attributes, groups them by type into tabs, and shows each group as a
 * list page in a ViewPager under a scrolling title strip. getStoreAtt sends the request behind a
 * non-cancelable loading dialog. On success the JSON is parsed into bean, initTitleData builds the
 * distinct type names with "全部" first, and initData rebuilds one page and one title TextView per
 * name. Tab clicks and page swipes both reset all titles to grey 15sp and enlarge and colour the
 * chosen one. onStart refetches when the shared IsRefush.storeAtt flag is set.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.bean.StoreAttBean;
import com.sysazo.tourstore.bean.StoreAttributeModel;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.StoreAttributeRequest;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.util.Utils;
import com.sysazo.tourstore.views.MyScrollView;
import com.sysazo.tourstore2.R;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 门店属性列表展示
 */
public class StoreAttActivity extends BaseShotImageActivity implements
		View.OnClickListener {

	private TextView mRightOfTitle;
	private TextView mBettwenOfTitle;
	private ImageView mLeftOfTitle;
	private ViewPager viewpager;

	private ArrayList<View> views = new ArrayList<View>();
	private Context context;
	private TextView[] tvs;
	/**
	 * Index of the last selected page, -1 before any selection; onPageSelected compares against it
	 * to choose the scroll direction of the title strip.
	 */
	private int page = -1;
	private Dialog dialog;
	private DialogUtils dialogUtils;
	private ArrayList<String> names = new ArrayList<String>();
	private StoreAttBean bean;
	private LinearLayout ll_titlebar;
	private LinearLayout.LayoutParams params;
	private ImageView titleAdd;
	private MyScrollView scrollView;
	/**
	 * Loop counter kept as a field; after initData's loop it equals names.size(), which is why
	 * click listeners read the tab index from the view tag instead.
	 */
	private int i;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_att);
		context = this;
		dialogUtils = new DialogUtils(this);
		initView();
		getStoreAtt();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The flag is cleared before refetching so each time it is set causes one reload; onStart
		// also runs right after onCreate, which already requested once.
		if (IsRefush.storeAtt) {
			IsRefush.storeAtt = false;
			getStoreAtt();
		}
	}

	private void initData() {
		// initData runs again on every successful reload, so old pages, titles and the selection
		// index are discarded before rebuilding.
		views.clear();
		ll_titlebar.removeAllViews();
		page = -1;
		tvs = null;
		tvs = new TextView[names.size()];
		for (i = 0; i < names.size(); i++) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.store_att_list, null);
			views.add(view);
			final TextView tv = new TextView(this);
			params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, Utils.dip2px(this, 50));
			params.setMargins(Utils.dip2px(this, 20), 0,
					Utils.dip2px(this, 10), 0);
			tv.setLayoutParams(params);
			tv.setText(names.get(i));
			tv.setTextColor(Color.parseColor("#777777"));
			tv.setTextSize(15);
			tv.setGravity(Gravity.CENTER);
			// The tag holds this tab's page index, read back in the click listener.
			tv.setTag(i);
			ll_titlebar.addView(tv);
			tvs[i] = tv;
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					for (int i = 0; i < tvs.length; i++) {
						tvs[i].setTextSize(15);
						tvs[i].setTextColor(Color.parseColor("#777777"));
					}
					// Moving to a different page also fires onPageSelected, which restyles the
					// titles and scrolls the strip.
					viewpager.setCurrentItem((Integer) tv.getTag());
					tv.setTextSize(18);
					tv.setTextColor(Color.parseColor("#51d6c6"));
				}
			});
		}
		// 将第一个默认为选中状态
		if (tvs.length > 0) {
			tvs[0].setTextSize(18);
			tvs[0].setTextColor(Color.parseColor("#51d6c6"));
		}
		// A fresh adapter is set each time so the pager shows the rebuilt views list.
		viewpager.setAdapter(new MyPageAdapter());
		viewpager.setOnPageChangeListener(new MyOnPageChangeListener());
		viewpager.setCurrentItem(0);
	}

	private void initView() {
		mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
		ll_titlebar = (LinearLayout) findViewById(R.id.ll_titlebar);
		titleAdd = (ImageView) findViewById(R.id.iv_choose_date);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		scrollView = (MyScrollView) findViewById(R.id.sa_dec);
		mLeftOfTitle.setVisibility(View.VISIBLE);
		mRightOfTitle.setVisibility(View.GONE);
		titleAdd.setVisibility(View.VISIBLE);
		titleAdd.setImageResource(R.drawable.selector_rightoftitle);
		mBettwenOfTitle.setText("门店属性");
		mLeftOfTitle.setOnClickListener(this);
		titleAdd.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left:
			finish();
			break;
		case R.id.iv_choose_date:
			Intent i = new Intent(this, AddStoreAttActivity.class);
			// The type list, including "全部" at index 0, goes to the add screen as a serializable
			// ArrayList.
			i.putExtra("att_type", names);
			startActivity(i);
			break;
		default:
			break;
		}
	}

	class MyPageAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is the page view itself, as instantiateItem returns
			// views.get(position).
			return view == (object);
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(View container, final int position) {
			((ViewPager) container).addView(views.get(position));
			ListView lv = (ListView) views.get(position).findViewById(
					R.id.lv_atts);
			// The list is refiltered from bean whenever a page is instantiated, so it reflects the
			// latest parsed data.
			lv.setAdapter(new MyListViewAdapter(getAttlist(names.get(position))));
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int pos, long id) {
					Intent i = new Intent(context, AddStoreAttActivity.class);
					// The clicked model is found by filtering again; the order matches the
					// adapter's list because both come from the same getAttlist call on the same
					// bean.
					i.putExtra("data", (Serializable) getAttlist(names.get(position)).get(pos));
					i.putExtra("att_type", names);
					startActivity(i);
				}
			});
			return views.get(position);
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// 改变标题字体和颜色
			for (int i = 0; i < tvs.length; i++) {
				// 字体大小
				tvs[i].setTextSize(15);
				tvs[i].setTextColor(Color.parseColor("#777777"));
			}
			// tvs and views are built in the same loop, so any page position is a valid title
			// index.
			tvs[position].setTextSize(18);
			tvs[position].setTextColor(Color.parseColor("#51d6c6"));
			// Example: going from page 1 to 2 scrolls right by tab 2's width; going from 2 to 1
			// scrolls left by tab 1's width plus 30 px. With page at -1, the first selection
			// always scrolls right.
			if (page < position) {
				// 向右滚动标题栏
				scrollView.scrollBy(tvs[position].getWidth(), 0);
			} else {
				// 向左滚动标题栏
				scrollView.scrollBy(-tvs[position].getWidth() - 30, 0);
			}
			page = position;
		}
	}

	class MyListViewAdapter extends BaseAdapter {
		private ArrayList<StoreAttributeModel> models;

		public MyListViewAdapter(ArrayList<StoreAttributeModel> models) {
			this.models = models;
		}

		@Override
		public int getCount() {
			return models.size();
		}

		@Override
		public Object getItem(int arg0) {
			// Returns null; the item click handler looks up the model through getAttlist instead
			// of calling getItem.
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup arg2) {
			ViewHorld horld = null;
			// Recycled rows reuse the holder stored in the tag, so findViewById runs only when a
			// row is first inflated.
			if (view == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.store_att_list_item, null);
				horld = new ViewHorld();
				horld.tv_att_name = (TextView) view
						.findViewById(R.id.tv_att_name);
				view.setTag(horld);
			} else {
				horld = (ViewHorld) view.getTag();
			}
			horld.tv_att_name.setText(models.get(position).getName());
			return view;
		}

		class ViewHorld {
			TextView tv_att_name;
		}
	}

	private void initTitleData() {
		names.clear();
		// "全部" is placed first so the first tab lists everything; contains skips repeats, keeping
		// first-seen order. Example: types A, B, A give [全部, A, B].
		names.add(0, "全部");
		for (StoreAttributeModel i : bean.getStoreAttribute()) {
			if (!names.contains(i.getType_name())) {
				names.add(i.getType_name());
			}
		}
		initData();
	}

	private ArrayList<StoreAttributeModel> getAttlist(String name) {
		ArrayList<StoreAttributeModel> atts;
		// For "全部" the bean's own list is returned rather than a copy; other names get a new list
		// of exact type_name matches.
		if (name.equals("全部")) {
			atts = bean.getStoreAttribute();
		} else {
			atts = new ArrayList<StoreAttributeModel>();
			for (StoreAttributeModel i : bean.getStoreAttribute()) {
				if (i.getType_name().equals(name)) {
					atts.add(i);
				}
			}
		}
		return atts;
	}

	private void getStoreAtt() {
		StoreAttributeRequest storeAttributeRequest = new StoreAttributeRequest(
				this);
		storeAttributeRequest.seller_id = String.valueOf(UserInfoUtils
				.getSeller_id());
		storeAttributeRequest
				.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
					@Override
					public void onOkSuccess(Header[] headers,
							JSONObject conJsonObject) {
						// The dialog field is assigned just after the request starts, and both
						// callbacks close it.
						dialog.cancel();
						dialog.setCancelable(true);
						Gson gs = new Gson();
						bean = gs.fromJson(conJsonObject.toString(),
								StoreAttBean.class);
						initTitleData();
					}

					@Override
					public void onFailure(String content) {
						ToastUtils.show(context, content);
						dialog.cancel();
						dialog.setCancelable(true);
					}
				});
		storeAttributeRequest.startRequestWithoutAnimation();
		// The loading dialog is non-cancelable until a callback cancels it and makes it cancelable
		// again.
		dialog = dialogUtils.showSquareLoadingDialog("正在加载");
		dialog.setCancelable(false);

	}
}
