/*
 * Shows one competitor-survey record fetched from the server, as a list whose header carries the
 * surveyor, the visit time and a store card taken from the local greenDAO database. onCreate
 * builds the views in a fixed order: header and adapter first, then the store widgets and the DAO
 * session, then the request. When the request succeeds, the callback parses the JSON into detail,
 * fills the header and refreshes the list. It then looks up the matching local store and, if one
 * is found, fills the store card. Tapping the title toggles the store panel.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.CompeteDetail;
import com.sysazo.tourstore.bean.OptionMessageModel;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.GetCompeteDetailRequest;
import com.sysazo.tourstore.util.DataUtils;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.util.Utils;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore.views.FullyExpandListView;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.DaoSession;
import de.greenrobot.daoexample.tb_StoreInfo;
import de.greenrobot.daoexample.tb_StoreInfoDao;
import de.greenrobot.daoexample.tb_Store_AttributeDao;
import de.greenrobot.daoexample.tb_VisitStoreDao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Screen for a single record; the record id comes in through the "compete_id" intent extra read in
 * getCommodityDetail.
 */
public class CommodityDetatilActivity extends BaseShotImageActivity implements
		View.OnClickListener {

	private Context mContext;
	private ImageView mLeftOfTitle;
	private TextView mBettwenOfTitle;
	private TextView mRightOfTitle;
	private FullyExpandListView lv_main;
	private View headerView;
	private TextView tv_time;
	private TextView tv_date;
	private CircularImage iv_face;
	private TextView tv_username;
	private RelativeLayout delete_bianji_upload_relativelayout;
	/**
	 * Reads detail directly, so it shows rows only after the request has succeeded.
	 */
	private MyAdapter adapter;
	private ScrollView scrollView;
	private DialogUtils dialogUtils;
	private Dialog dialog;
	/**
	 * Stays null until onOkSuccess parses the response, and getCount returns 0 until then.
	 */
	private CompeteDetail detail;
	// up
	private LinearLayout mTopUpWaitLinearLayout;
	private LinearLayout mTopUpShowLinearLayout;
	private TextView mTopUpShowLinearLayout_bettwen_name;
	private ImageView mTopUpShowLinearLayout_bettwen_important;
	private TextView mTopUpShowLinearLayout_bettwen_city;
	private TextView mTopUpShowLinearLayout_bettwen_type;
	private TextView mTopUpShowLinearLayout_bettwen_teamwork;
	private TextView mTopUpShowLinearLayout_bettwen_address;
	private TextView mTopUpShowLinearLayout_bettwen_visited;
	private TextView mTopUpShowLinearLayout_bettwen_distance;
	private TextView visitstoresstartactivity_nearbystores_up_show_storetype;
	private TextView visitstoresstartactivity_nearbystores_up_show_storeacreage;
	private ImageView mTopUpShowLinearLayout_right;

	/**
	 * Panel inside the header that holds the store card; the title click shows or hides it.
	 */
	private FrameLayout fl_store_info;
	/**
	 * Taken from the application instance in initStoreView, and used only in the success callback
	 * and showCurrentStore.
	 */
	private DaoSession daoSession;
	/**
	 * First local store whose server id and seller id match the loaded record; it stays null when
	 * none matches, and showCurrentStore is then never called.
	 */
	private tb_StoreInfo mCurrentShowStore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commodaity_detail);
		mContext = this;
		// initStoreView looks up its widgets inside headerView, which only exists after initView
		// has inflated it, so these two calls must keep this order.
		initView();
		initStoreView();
		// Runs last so that the adapter, header widgets and daoSession are all set before the
		// callback can use them.
		getCommodityDetail();
	}

	private void initView() {
		// Inflated with no parent, so the header is built separately from the activity layout and
		// later attached to the list as a header row.
		headerView = LayoutInflater.from(mContext).inflate(
				R.layout.activity_commodaity_detail_header, null);
		dialogUtils = new DialogUtils(mContext);
		mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
		lv_main = (FullyExpandListView) findViewById(R.id.lv_main);
		tv_time = (TextView) headerView.findViewById(R.id.tv_time);
		tv_date = (TextView) headerView.findViewById(R.id.tv_date);
		iv_face = (CircularImage) headerView.findViewById(R.id.iv_face);
		tv_username = (TextView) headerView.findViewById(R.id.tv_username);
		delete_bianji_upload_relativelayout = (RelativeLayout) findViewById(R.id.delete_bianji_upload_relativelayout);
		delete_bianji_upload_relativelayout.setVisibility(View.GONE);
		scrollView = (ScrollView) findViewById(R.id.scrollView1);
		// On older Android versions, addHeaderView throws if it is called after setAdapter, so the
		// header is added first.
		lv_main.addHeaderView(headerView);
		adapter = new MyAdapter();
		lv_main.setAdapter(adapter);
		// The right title action is not used on this screen; only the back icon and the title text
		// get click handling.
		mRightOfTitle.setVisibility(View.GONE);
		mLeftOfTitle.setOnClickListener(this);
		mBettwenOfTitle.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left:
			finish();
			break;
		case R.id.titlelayout_bettwen:
			// Tapping the title toggles the store panel, and scrolling to the top brings the panel
			// into view when it is opened.
			if (fl_store_info.getVisibility() == View.GONE) {
				fl_store_info.setVisibility(View.VISIBLE);
				scrollView.scrollTo(0, 0);
			} else {
				fl_store_info.setVisibility(View.GONE);
			}
		default:
			break;
		}
	}

	/**
	 * Builds one row per survey in detail; getItem and getItemId return fixed placeholders, so the
	 * rows are never looked up by item or id.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return detail == null ? 0 : detail.getSurveys().size();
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
			// Rows are recycled through convertView, and the ViewHorld stored in the tag saves
			// repeated findViewById calls.
			ViewHorld horld;
			if (convertView == null) {
				horld = new ViewHorld();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.commodity_detail_list_item, null);
				horld.tv_visitstore_partent_name = (TextView) convertView
						.findViewById(R.id.tv_visitstore_partent_name);
				horld.iv_head = (ImageView) convertView
						.findViewById(R.id.iv_head);
				horld.rl_content = (LinearLayout) convertView
						.findViewById(R.id.rl_content);
				convertView.setTag(horld);
			} else {
				horld = (ViewHorld) convertView.getTag();
			}
			// A recycled row still holds the option views of whatever it showed before, so they
			// are cleared here; without this the options of several products would pile up in one
			// row.
			horld.rl_content.removeAllViews();
			horld.tv_visitstore_partent_name.setText(detail
					.getSurveys().get(position).getProduct_name());
			MyUtils.showUserMask(mContext,
					detail.getSurveys().get(position).getProduct_img(), horld.iv_head, false);
			List<OptionMessageModel> messages = detail.getSurveys()
					.get(position).getMessages();
			// Each option message becomes two stacked TextViews, its option name followed by its
			// content; a survey with no messages shows only the product name and image.
			for (OptionMessageModel message : messages) {
				TextView name = new TextView(mContext);
				TextView content = new TextView(mContext);
				LinearLayout.LayoutParams tv_name_params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, // width (EXACTLY)
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// The margins are given in dp and converted to pixels: 5 dp on the left and 10 dp
				// on top separate each option from the one above it.
				tv_name_params.setMargins(
						Utils.dip2px(mContext, 5),
						Utils.dip2px(mContext, 10),
						0,
						0);
				name.setLayoutParams(tv_name_params);
				name.setGravity(Gravity.BOTTOM);
				name.setTextColor(Color.parseColor("#646464"));
				name.setTextSize(14);
				name.setText(message.getOption_name());
				LinearLayout.LayoutParams tv_content_params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, // width (EXACTLY)
						LinearLayout.LayoutParams.WRAP_CONTENT);
				tv_content_params.setMargins(
						Utils.dip2px(mContext, 5),
						Utils.dip2px(mContext, 5),
						0,
						0);
				content.setLayoutParams(tv_content_params);
				content.setGravity(Gravity.BOTTOM);
				content.setTextColor(Color.parseColor("#05c8b8"));
				content.setTextSize(11);
				// When the content is empty, a fixed placeholder text is shown so the option never
				// appears blank.
				if (!StringUtil.isEmpty(message.getContent())) {
					content.setText(message.getContent());
				} else {
					content.setText("暂无描述信息");
				}
				horld.rl_content.addView(name);
				horld.rl_content.addView(content);
			}
			return convertView;
		}

		class ViewHorld {
			LinearLayout rl_content;
			TextView tv_visitstore_partent_name;
			ImageView iv_head;
		}

	}

	/**
	 * Sends seller and user ids from UserInfoUtils as strings, plus the record id from the intent.
	 * It starts the request and then shows a loading dialog that the user cannot cancel; both
	 * callbacks make the dialog cancelable again and close it.
	 */
	private void getCommodityDetail() {
		GetCompeteDetailRequest request = new GetCompeteDetailRequest(mContext);
		request.seller_id = String.valueOf(UserInfoUtils.getSeller_id());
		request.user_id = String.valueOf(UserInfoUtils.getUser_id());
		request.compete_id = getIntent().getStringExtra("compete_id");
		request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				dialog.setCancelable(true);
				dialog.cancel();
				Gson gson = new Gson();
				// The whole JSON response maps onto CompeteDetail, and later code in this callback
				// treats detail as non-null.
				detail = gson.fromJson(conJsonObject.toString(), CompeteDetail.class);
				tv_username.setText(detail.getUsername());
				MyUtils.showUserMask(mContext, detail.getHead(), iv_face, false);
				// The date is expected to look like "yyyy-MM-dd HH:mm:ss". The first space is at
				// index 10 and the last colon at 16, so tv_time gets " HH:mm" (with a leading
				// space). tv_date gets "/yyyy-MM-dd" followed by two spaces and the weekday. A
				// null date or one without a space throws, the exception is printed, and both
				// fields keep their previous text.
				String date = detail.getExecute_date();
				try {
					tv_time.setText(date.substring(date.indexOf(" "),
							date.lastIndexOf(":")));
					tv_date.setText("/"
							+ date.substring(0, date.lastIndexOf(" "))
							+ "  "
							+ DataUtils.getWeek(date.substring(0,
									date.lastIndexOf(" "))));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Called only after detail has been assigned, because getCount and getView read
				// detail.
				adapter.notifyDataSetChanged();
				mBettwenOfTitle.setText(detail.getStore_name());

				tb_StoreInfoDao mStoreInfoDao = daoSession.getTb_StoreInfoDao();
				// The two where conditions combine as AND: the store's server id must equal the
				// record's store id, and its seller id must equal the current seller.
				List<tb_StoreInfo> localStoreInfosList = mStoreInfoDao.queryBuilder().where(tb_StoreInfoDao.Properties.Server_id.eq(detail.getStore_id())).where(tb_StoreInfoDao.Properties.Seller_id.eq(UserInfoUtils.getSeller_id())).list();

				// With no local match, the store card is never filled and keeps the views it was
				// inflated with.
				if (localStoreInfosList.isEmpty()) {
					return;
				}
				mCurrentShowStore = localStoreInfosList.get(0);

				showCurrentStore();
			}

			@Override
			public void onFailure(String errString) {
				dialog.setCancelable(true);
				dialog.cancel();
				ToastUtils.show(mContext, errString);
			}
		});
		request.startRequestWithoutAnimation();
		dialog = dialogUtils.showSquareLoadingDialog("正在加载");
		dialog.setCancelable(false);
	}

	/**
	 * Swaps the waiting layout for the filled card, then fills it from mCurrentShowStore, its
	 * attribute rows and today's visit record.
	 */
	private void showCurrentStore() {
		mTopUpWaitLinearLayout.setVisibility(View.INVISIBLE);
		mTopUpShowLinearLayout.setVisibility(View.VISIBLE);
		mTopUpShowLinearLayout_bettwen_name.setText(mCurrentShowStore
				.getName());
		// The important marker is shown only when the flag is exactly 1; a null flag or any other
		// value hides it.
		if (mCurrentShowStore.getImportant() != null) {
			if (mCurrentShowStore.getImportant() == 1) {
				// 显示--这是一个重点关心的门店
				mTopUpShowLinearLayout_bettwen_important
						.setVisibility(View.VISIBLE);
			} else {
				mTopUpShowLinearLayout_bettwen_important
						.setVisibility(View.GONE);
			}
		} else {
			mTopUpShowLinearLayout_bettwen_important.setVisibility(View.GONE);
		}
		mTopUpShowLinearLayout_bettwen_city.setText(mCurrentShowStore
				.getCity());

		// Each returned map holds an attribute's "typename" and its value under "name"; the four
		// loops below each pick one typename.
		tb_Store_AttributeDao mStore_AttributeDao = daoSession
				.getTb_Store_AttributeDao();
		// 由门店id,查询对应的属性名和属性值
		List<Map<String, String>> dataList = mStore_AttributeDao
				.getTbStoreAttributeNameAndType(
						mCurrentShowStore.getId());
		// Each loop stops at the first map whose typename matches, shows the view and sets its
		// text. Every non-matching map seen before that hides the view. With an empty list, the
		// view keeps whatever visibility it already had.
		for (Map<String, String> map : dataList) {
			// 门店状态
			if (!"".equals(map.get("typename")) && "门店状态".equals(map.get("typename"))) {
				mTopUpShowLinearLayout_bettwen_teamwork.setVisibility(View.VISIBLE);
				mTopUpShowLinearLayout_bettwen_teamwork.setText(map.get("name"));
				break;
			} else {
				mTopUpShowLinearLayout_bettwen_teamwork.setVisibility(View.GONE);
			}
		}

		for (Map<String, String> map : dataList) {
			// 门店级别
			if (!"".equals(map.get("typename")) && "门店级别".equals(map.get("typename"))) {
				mTopUpShowLinearLayout_bettwen_type.setVisibility(View.VISIBLE);
				mTopUpShowLinearLayout_bettwen_type.setText(map.get("name"));
				break;
			} else {
				mTopUpShowLinearLayout_bettwen_type.setVisibility(View.GONE);
			}
		}

		for (Map<String, String> map : dataList) {
			if (!"".equals(map.get("typename")) && "门店类型".equals(map.get("typename"))) {
				visitstoresstartactivity_nearbystores_up_show_storetype
						.setVisibility(View.VISIBLE);
				visitstoresstartactivity_nearbystores_up_show_storetype
						.setText(map.get("name"));
				break;
			} else {
				visitstoresstartactivity_nearbystores_up_show_storetype
						.setVisibility(View.GONE);
			}
		}

		for (Map<String, String> map : dataList) {
			if (!"".equals(map.get("typename")) && "门店面积".equals(map.get("typename"))) {
				visitstoresstartactivity_nearbystores_up_show_storeacreage
						.setVisibility(View.VISIBLE);
				visitstoresstartactivity_nearbystores_up_show_storeacreage
						.setText(map.get("name"));
				break;
			} else {
				visitstoresstartactivity_nearbystores_up_show_storeacreage
						.setVisibility(View.GONE);
			}
		}

		mTopUpShowLinearLayout_bettwen_address.setText(mCurrentShowStore
				.getAddress());
		// Checks visits against today's date, formatted "yyyy-MM-dd" from the device clock, and
		// the current mode id; the visited label shows only on a match.
		tb_VisitStoreDao mVisitStoreDao = daoSession.getTb_VisitStoreDao();
		// 判断该门店当天是否已经拜访过
		boolean isVisited = mVisitStoreDao.hasVisitedStore(
				mCurrentShowStore.getId(), new SimpleDateFormat("yyyy-MM-dd")
						.format(new Date(System.currentTimeMillis())),
				String.valueOf(UserInfoUtils.getCurrent_Mode_Id()));
		if (isVisited) {
			mTopUpShowLinearLayout_bettwen_visited.setVisibility(View.VISIBLE);
		} else {
			mTopUpShowLinearLayout_bettwen_visited.setVisibility(View.GONE);
		}

		// Shows the stored distance value as-is inside a "metres from you" label; it is not
		// recalculated here.
		mTopUpShowLinearLayout_bettwen_distance.setText("距您"
				+ mCurrentShowStore.getDistance() + "米");

		// 设置图片
		if (mCurrentShowStore.getImg() != null
				&& !"".equals(mCurrentShowStore.getImg().trim())) {
			if (mCurrentShowStore.getImg().startsWith("http")) {
				// 线上的URL
				ImageLoader.getInstance().displayImage(
						mCurrentShowStore.getImg(),
						mTopUpShowLinearLayout_right);
			} else {
				// 本地路径
				ImageLoader.getInstance().displayImage(
						"file://"+mCurrentShowStore.getImg(),
						mTopUpShowLinearLayout_right);
			}
		} else {
			mTopUpShowLinearLayout_right
					.setImageResource(R.drawable.icon_default);
		}

	}

	/**
	 * Every widget here lives in headerView, not in the activity layout, so this method depends on
	 * initView having run first.
	 */
	private void initStoreView() {
		// up
		mTopUpWaitLinearLayout = (LinearLayout) headerView
				.findViewById(R.id.visitstoresstartactivity_nearbystores_up_wait);
		mTopUpShowLinearLayout = (LinearLayout) headerView
				.findViewById(R.id.visitstoresstartactivity_nearbystores_up_show);

		mTopUpShowLinearLayout_bettwen_name = (TextView) headerView
				.findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_name);
		mTopUpShowLinearLayout_bettwen_important = (ImageView) headerView
				.findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_important);
		mTopUpShowLinearLayout_bettwen_city = (TextView) headerView
				.findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_city);
		mTopUpShowLinearLayout_bettwen_type = (TextView) headerView
				.findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_type);
		mTopUpShowLinearLayout_bettwen_teamwork = (TextView) headerView
				.findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_teamwork);
		mTopUpShowLinearLayout_bettwen_address = (TextView) headerView
				.findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_address);
		mTopUpShowLinearLayout_bettwen_visited = (TextView) headerView
				.findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_visited);
		mTopUpShowLinearLayout_bettwen_distance = (TextView) headerView
				.findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_distance);
		visitstoresstartactivity_nearbystores_up_show_storetype = (TextView) headerView
				.findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_storetype);
		visitstoresstartactivity_nearbystores_up_show_storeacreage = (TextView) headerView
				.findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_storeacreage);
		mTopUpShowLinearLayout_right = (ImageView) headerView
				.findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_right);

		fl_store_info = (FrameLayout) headerView
				.findViewById(R.id.fl_store_info);

		// The shared DAO session comes from the application instance and is stored for the DAO
		// lookups done after the request succeeds.
		daoSession = DemoApplication.getInstance().daoSession;

	}
}
