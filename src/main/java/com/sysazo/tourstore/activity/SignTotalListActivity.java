/*
 * Shows a paged, pull-to-refresh list of sign-in records for one user, filtered by time id, month,
 * region type and sign-in status taken from the starting intent. initUrlData sends a
 * SigninRecordPageRequest for the current page. On success it replaces (page 1) or extends the
 * shared list, updates the header count, and MyAdapter renders each record from that list.
 * Refresh, load-more, the retry image and the title's action sheet each change the page or the
 * filter fields and then call initUrlData again. Tapping a row's map image opens
 * SignDetailActivity with that record.
 */
package com.sysazo.tourstore.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.SignTotalDetailBean;
import com.sysazo.tourstore.bean.SignTotalDetailModle;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.SigninRecordPageRequest;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.ActionSheetDialog;
import com.sysazo.tourstore.views.XListView;
import com.sysazo.tourstore2.R;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 普通画面 签到统计列表页(包含迟到,准时，早退的页面)
 * 
 * @ClassName: SignTotalListActivity
 * 
 */
public class SignTotalListActivity extends BaseShotImageActivity implements View.OnClickListener {
	private Context context;
	private XListView lv_main;
	private ImageView titlelayout_left;
	private LinearLayout ll_titlelayout_bettwen;
	private TextView titlelayout_bettwen, tv_sign_total_count;
	private MyAdapter adapter;
	private View list_header;
	/**
	 * Page sent with the next request; starts at 1, is raised by load-more and is lowered by one
	 * again when a request fails.
	 */
	private int page = 1; // 页码
	/**
	 * Records rendered by MyAdapter; cleared only when a page-1 response arrives, otherwise
	 * appended to.
	 */
	private ArrayList<SignTotalDetailModle> list = new ArrayList<SignTotalDetailModle>();
	private SignTotalDetailBean detailBean;
	/**
	 * True until the first successful response creates and attaches the adapter; later responses
	 * only notify it.
	 */
	private boolean flag = true;
	private Dialog dialog;
	private DialogUtils dialogUtils;
    private String user_id;
	private LinearLayout ll_have_content;
	private ImageView iv_no_content;
	private String type;
	private String timeId;
	private String monthDate;
	/**
	 * regionType and signinStatus are the filters sent with each request; the title's action sheet
	 * rewrites them.
	 */
	private String regionType;
	private String signinStatus;
	private ArrayList<String> types = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_total_detail);
		context=this;
		dialogUtils = new DialogUtils(context);
		initImageLoader(context);
		types.add("准时");
		types.add("迟到");
		types.add("早退");
		types.add("范围外");
		types.add("未打卡");
		user_id = getIntent().getStringExtra("userId");

        // When no userId extra is given, falls back to the logged-in user's id.
        if (StringUtil.isEmpty(user_id)){
            user_id = String.valueOf(UserInfoUtils.getUser_id());
        }
		type = getIntent().getStringExtra("type");
		timeId = getIntent().getStringExtra("timeId");
		monthDate = getIntent().getStringExtra("monthDate");
		regionType = getIntent().getStringExtra("regionType");
		signinStatus = getIntent().getStringExtra("signinStatus");
		initView();
		initUrlData();

	}

	private void initView() {
		// The header is inflated on its own and added to the list, so the count text scrolls with
		// the rows.
		list_header = LayoutInflater.from(context).inflate(R.layout.sign_total_list_header, null);
		ll_titlelayout_bettwen = (LinearLayout) findViewById(R.id.ll_titlelayout_bettwen);
		titlelayout_left = (ImageView) findViewById(R.id.titlelayout_left);
		titlelayout_bettwen = (TextView) findViewById(R.id.titlelayout_bettwen);
		lv_main = (XListView) findViewById(R.id.lv_main);
		tv_sign_total_count = (TextView) list_header.findViewById(R.id.tv_sign_total_count);
		ll_have_content = (LinearLayout) findViewById(R.id.ll_have_content);
		iv_no_content = (ImageView) findViewById(R.id.iv_no_content);

		// 默认的显示
		ll_have_content.setVisibility(View.VISIBLE);
		iv_no_content.setVisibility(View.GONE);

		lv_main.setPullLoadEnable(true);
		lv_main.setPullRefreshEnable(true);
		lv_main.addHeaderView(list_header);
        // 设置标题
		titlelayout_bettwen.setText(getIntent().getStringExtra("title"));
        tv_sign_total_count.setText(getIntent().getStringExtra("count"));
		
		//监听事件
		titlelayout_left.setOnClickListener(this);
		ll_titlelayout_bettwen.setOnClickListener(this);
		iv_no_content.setOnClickListener(this);

		lv_main.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// Refresh always restarts at page 1, so the success handler clears the list before
				// adding rows.
				page = 1;
				initUrlData();
				lv_main.stopRefresh();
			}

			@Override
			public void onLoadMore() {
				// The page only advances when online; offline, initUrlData makes no request and
				// shows the no-content image, so the page number stays where it was.
				if (MyUtils.isNetworkAvailable(context)) {
					page++;
				}
				initUrlData();
				lv_main.stopLoadMore();
			}
		});
	}

	/**
	 * 签到统计详细页面的数据请求
	 */
	private void initUrlData() {
		// Offline, no request is made and the list area is swapped for the no-content image, which
		// retries when tapped.
		if (MyUtils.isNetworkAvailable(context)) {
			//加载的时候显示需要的样式
			ll_have_content.setVisibility(View.VISIBLE);
			iv_no_content.setVisibility(View.GONE);

			SigninRecordPageRequest request = new SigninRecordPageRequest(context);
			request.userId = user_id;
			request.timeId = timeId;
			request.monthDate = monthDate;
			request.currentPage = String.valueOf(page);
			request.regionType = regionType;
			request.signinStatus = signinStatus;
			request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

				@Override
				public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
					Gson gson = new Gson();
					detailBean = gson.fromJson(conJsonObject.toString(), SignTotalDetailBean.class);
					// A response with fewer than 10 records is treated as the last page: page 3
					// returning 7 rows turns load-more off, while a full 10 keeps it on.
					if (detailBean.getList().size() < 10) {
						lv_main.setPullLoadEnable(false);
					} else {
						lv_main.setPullLoadEnable(true);
					}

					// Page 1 replaces the list; later pages append to it, so load-more keeps the
					// earlier rows.
					if (page == 1) {
						list.clear();
					}
					for (SignTotalDetailModle data : detailBean.getList()) {
						list.add(data);
					}

					// The header count is overwritten with the server's total, replacing the count
					// extra shown at start.
					tv_sign_total_count.setText(detailBean.getPages().getCount());

					// The adapter is created once; after that it is only notified, and a page-1
					// reload also scrolls the list back to the top.
					if (flag) {
						adapter = new MyAdapter();
						lv_main.setAdapter(adapter);
						flag = false;
					} else {
						adapter.notifyDataSetChanged();
						if (page == 1) {
							lv_main.setSelection(0);
						}
					}
					// The loading dialog was made non-cancelable when shown, so it is switched
					// back to cancelable before being dismissed.
					dialog.setCancelable(true);
					dialog.cancel();
				}

				@Override
				public void onFailure(String errString) {
					// Undoes the load-more increment, so the next attempt asks for the same page
					// again; page 1 is never lowered.
					if (page > 1) {
						page--;
					}
					dialog.setCancelable(true);
					dialog.cancel();
				}
			});

			request.startRequestWithoutAnimation();
			// The loading dialog is shown after the request starts, and back cannot close it until
			// a callback cancels it.
			dialog = dialogUtils.showSquareLoadingDialog("正在加载");
			dialog.setCancelable(false);

		} else {
			ToastUtils.show(this, "请检查您的网络是否正确连接");
			//显示没有网络情况的时候显示的画面
			ll_have_content.setVisibility(View.GONE);
			iv_no_content.setVisibility(View.VISIBLE);
		}
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHorld horld;
			if (convertView == null) {
				horld = new ViewHorld();
				convertView = LayoutInflater.from(context).inflate(R.layout.sign_total_detail_list_item, null);
				horld.tv_guy_data = (TextView) convertView.findViewById(R.id.tv_guy_data);
				horld.tv_data_time = (TextView) convertView.findViewById(R.id.tv_data_time);
				horld.tv_guy_company = (TextView) convertView.findViewById(R.id.tv_guy_company);//上下班
				horld.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				horld.tv_guy_area = (TextView) convertView.findViewById(R.id.tv_guy_area);
				horld.iv_my_face = (ImageView) convertView.findViewById(R.id.iv_my_face);
				horld.tv_sign_detail_type = (TextView) convertView.findViewById(R.id.tv_sign_detail_type);
				convertView.setTag(horld);
			} else {
				horld = (ViewHorld) convertView.getTag();
			}
			// Rows whose status note does not contain "未打卡" show the time, place, remark and map;
			// the other branch shows only the date, the status tag and a default image.
			if (!list.get(position).getSigninStatusNote().contains("未打卡")) {
				// Only the "迟到" and "早退" notes show the status tag; any other note hides it,
				// because a recycled row may still have it visible.
				if (list.get(position).getSigninStatusNote().equals("迟到")) {
					horld.tv_sign_detail_type.setVisibility(View.VISIBLE);
					horld.tv_sign_detail_type.setText("迟到");
				}else if(list.get(position).getSigninStatusNote().equals("早退")) {
					horld.tv_sign_detail_type.setVisibility(View.VISIBLE);
					horld.tv_sign_detail_type.setText("早退");
				} else {
					horld.tv_sign_detail_type.setVisibility(View.GONE);
				}
				
				// Visibility is reset here because a recycled row may come from the "未打卡" branch,
				// which hides these views.
				horld.tv_guy_company.setVisibility(View.VISIBLE);
				horld.tv_guy_area.setVisibility(View.VISIBLE);
				horld.tv_data_time.setVisibility(View.VISIBLE);
				String date = list.get(position).getSigninTime();
				// Takes signinTime from after its first '-' up to its last ':'. A value shaped
				// YYYY-MM-DD HH:MM:SS becomes MM-DD HH:MM, followed here by the week text.
				horld.tv_guy_data.setText(date.subSequence(date.indexOf("-") + 1, date.lastIndexOf(":")) + " "
						+ list.get(position).getSigninWeek());
				horld.tv_data_time.setText(date.subSequence(date.indexOf("-") + 1, date.lastIndexOf(":")));
				// type "1" labels the row as clock-in; any other value labels it as clock-out.
				if (type.equals("1")) { // 上班
					horld.tv_guy_company.setText("上班");
				} else {
					horld.tv_guy_company.setText("下班");
				}
				// Stores the clock-in/out label on the record itself, so SignDetailActivity
				// receives it inside the Serializable extra.
				list.get(position).setSigninName(horld.tv_guy_company.getText().toString());
				horld.tv_title.setText(list.get(position).getSigninLocation());
				if (StringUtil.isEmpty(list.get(position).getSigninContent())) {
					horld.tv_guy_area.setText("暂无备注内容");
				} else {
					horld.tv_guy_area.setText(list.get(position).getSigninContent());
				}

				// When a latitude is present, a static map image centred on and marked at the
				// record's longitude,latitude is loaded; otherwise the default map image is shown.
				if (!StringUtil.isEmpty(list.get(position).getSigninLat())) {
					String url = "http://api.map.baidu.com/staticimage?center=" + list.get(position).getSigninLng()
							+ "," + list.get(position).getSigninLat()
							+ "&width=500&height=350&zoom=18&scale=3&markers=" + list.get(position).getSigninLng() + ","
							+ list.get(position).getSigninLat()
							+ "&markerStyles=-1,http://assets.example/public/se7en/images/map/map_location.png,-1,23,25";
					ImageLoader.getInstance().displayImage(url, horld.iv_my_face);
				} else {
					horld.iv_my_face.setImageResource(R.drawable.map_default_imag);
				}

			} else {
				horld.tv_guy_data.setText(list.get(position).getSigninTime() + " "
						+ list.get(position).getSigninWeek());
				if (type.equals("1")) { // 上班
					horld.tv_guy_company.setText("上班");
				} else {
					horld.tv_guy_company.setText("下班");
				}
				list.get(position).setSigninName(horld.tv_guy_company.getText().toString());
				horld.tv_sign_detail_type.setText("未打卡");
				// Clears the location text, so a recycled row does not keep the previous record's
				// address.
				horld.tv_title.setText("");
				horld.tv_sign_detail_type.setVisibility(View.VISIBLE);
				horld.tv_guy_company.setVisibility(View.VISIBLE);
				horld.tv_guy_area.setVisibility(View.INVISIBLE);
				horld.tv_data_time.setVisibility(View.INVISIBLE);
				horld.iv_my_face.setImageResource(R.drawable.map_default_imag);
			}

			// The listener is set on every bind, so it captures this row's position rather than
			// the one the recycled view showed before.
			horld.iv_my_face.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, SignDetailActivity.class);
					intent.putExtra("data", (Serializable) list.get(position));

					startActivity(intent);
				}
			});

			return convertView;
		}

		class ViewHorld {
			TextView tv_guy_data; // 日期
			TextView tv_data_time; // 签到时间
			TextView tv_guy_company;
			TextView tv_title; // 具体的地址
			TextView tv_guy_area; // 备注
			ImageView iv_my_face; // 地图
			TextView tv_sign_detail_type; // 打卡的状态
		}
	}

	/**
	 * Configures the ImageLoader singleton that getView uses: lowered thread priority, one cached
	 * size per image in memory, MD5 cache file names and newest-request-first processing.
	 */
	public static void initImageLoader(Context context) {

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.titlelayout_left) {
            finish();
        } else if (v.getId() == R.id.ll_titlelayout_bettwen) {
            // Each sheet item sets the title and a single filter, resets to page 1 and reloads.
            // For "范围外" that filter is regionType "2" with the status cleared; every other item
            // sends a signinStatus code with regionType cleared.
            new ActionSheetDialog(context).builder().setTitle("请选择")
                    .setCanceledOnTouchOutside(true).setCancelable(true)
                    .addSheetItem("准时", null, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            titlelayout_bettwen.setText("准时");
                            regionType = "";
                            signinStatus = "3";
                            page = 1;
                            initUrlData();
                        }
                    }).addSheetItem("迟到", null, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            titlelayout_bettwen.setText("迟到");
                            regionType = "";
                            signinStatus = "1";
                            page = 1;
                            initUrlData();
                        }
                    }).addSheetItem("早退", null, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            titlelayout_bettwen.setText("早退");
                            regionType = "";
                            signinStatus = "2";
                            page = 1;
                            initUrlData();
                        }
                    }).addSheetItem("范围外", null, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            titlelayout_bettwen.setText("范围外");
                            regionType = "2";
                            signinStatus = "";
                            page = 1;
                            initUrlData();
                        }
                    }).addSheetItem("未打卡", null, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            titlelayout_bettwen.setText("未打卡");
                            regionType = "";
                            signinStatus = "0";
                            page = 1;
                            initUrlData();
                        }
                    }).show();
        } else if (v.getId() == R.id.iv_no_content) {
            // Tapping the no-content image retries the request for the current page and filters.
            initUrlData();
        }
    }
}
