/*
 * Shows one contact's visit records as a paged, pull-to-refresh list. onCreate reads the contact
 * from the intent, sets up the title bar and list, wires the pull listeners, then fetches page 1.
 * Each response is parsed with Gson into histroy_lists, the load-more pull is switched on or off
 * from the paging data, and a new adapter is set over that shared list. Tapping a row's head image
 * opens a chat screen for the visitor, and tapping its detail area opens the visit detail screen.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.tourstore.activity.ChartDetailsActivity;
import com.sysazo.tourstore.bean.ContactVisitHistoryBean;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.bean.LoginModelBean;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.HistroyVisiteContact;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore.views.XListView;
import com.sysazo.tourstore2.R;

import java.util.ArrayList;

import de.greenrobot.daoexample.tb_Contact;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 联系人浏览记录
 */
public class ContactVisitHistoryActivity extends WX_BaseActivity {

	private ImageView mLeftOfTitle;
	private TextView mBettwenOfTitle;
	private TextView mRightOfTitle;
	private XListView xlv_main;
	private int page = 1;
	private ArrayList<ContactVisitHistoryBean.ClientVisitModel> histroy_lists = new ArrayList<ContactVisitHistoryBean.ClientVisitModel>();
	private ContactVisitHistoryBean visitContactModel;
	private Dialog mDialog;
	private tb_Contact bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_visit_history);
		// The "contactsInfo" extra must be present, because initView and requestHttp both call
		// methods on bean.
		bean = (tb_Contact) getIntent().getSerializableExtra("contactsInfo");
		// initView must run before requestHttp, since the response callback uses xlv_main.
		initView();
		initEvent();
		requestHttp();
	}

	private void requestHttp() {
		// Each request stores a new loading dialog in mDialog, and both callbacks dismiss it.
		mDialog = new DialogUtils(this).showSquareLoadingDialog("请稍后");
		HistroyVisiteContact visiteStore = new HistroyVisiteContact(this);
		visiteStore.seller_id = UserInfoUtils.getSeller_id() + "";
		visiteStore.client_id = bean.getId()+ "";
		// The server is asked for ten records per page, and the current value of page is sent as a
		// string.
		visiteStore.limit = "10";
		visiteStore.page = page + "";
		visiteStore.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
			
			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				mDialog.dismiss();
				Log.e("sss1", "数据是:"+conJsonObject.toString());
				Gson gson = new Gson();
				visitContactModel = gson.fromJson(conJsonObject.toString(), ContactVisitHistoryBean.class);
				// Page 1 (the first load or a refresh) starts the list again.
				if (page == 1) {
					histroy_lists.clear();
				}
				if (visitContactModel.list != null && !visitContactModel.list.isEmpty()) {
					// Later pages are appended, so histroy_lists grows with each page fetched.
					histroy_lists.addAll(visitContactModel.list);
				}else {
					// This toast also shows on page 1 when the contact has no visits at all.
					Toast.makeText(context, "已经没有更多咯", Toast.LENGTH_LONG).show();
				}
				
				if (visitContactModel.list != null && !visitContactModel.list.isEmpty()) {
					if (visitContactModel.pages != null) {
						// The load-more pull is allowed only while the returned page is below
						// countPag. For example, page "2" of countPag "2" turns it off, and page
						// "1" of "3" leaves it on. If pages is null, the previous setting stays.
						if(Integer.valueOf(visitContactModel.pages.page) >= Integer.valueOf(visitContactModel.pages.countPag)){
							xlv_main.setPullLoadEnable(false);
						}else{
							xlv_main.setPullLoadEnable(true);
						}
					}
				}else {
					xlv_main.setPullLoadEnable(false);
				}
				// A fresh adapter is built on every success and reads histroy_lists directly.
				xlv_main.setAdapter(new MyAdapter());
			}
			
			@Override
			public void onFailure(String errString) {
				// On failure the list and page counter are left unchanged, so a later load-more
				// asks for the page after this one.
				mDialog.dismiss();
			}
		});
		visiteStore.startRequestWithoutAnimation();
		
	}

	private void initEvent() {
		mLeftOfTitle.setOnClickListener(this);
		xlv_main.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				page = 1;
				requestHttp();
				// stopRefresh runs right after the request is started, not from the response
				// callback.
				xlv_main.stopRefresh();
			}

			@Override
			public void onLoadMore() {
				// The counter is raised before the request, so requestHttp sends the next page
				// number.
				page++;
				requestHttp();
				xlv_main.stopLoadMore();
			}
		});
	}

	private void initView() {
		mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
		xlv_main = (XListView) findViewById(R.id.xlv_main);
		
		mBettwenOfTitle.setText(bean.getUsername());
		mRightOfTitle.setVisibility(View.GONE);
		xlv_main.setPullLoadEnable(true);
		xlv_main.setPullRefreshEnable(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left:
			finish();
			break;

		default:
			break;
		}

	}
	
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Row count follows histroy_lists, which the response callback clears on page 1 and
			// appends to on later pages.
			return histroy_lists.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId are not used for binding; getView reads histroy_lists by
			// position instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Follows the view-holder pattern: a row is inflated and its views are looked up once,
			// then the holder is kept in the row's tag for reuse.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.history_visit_store_item , null);
				holder = new ViewHolder();
				holder.user_head = (CircularImage) convertView.findViewById(R.id.user_head);
				holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
				holder.visit_time = (TextView) convertView.findViewById(R.id.visit_time);
				holder.visit_time_data = (TextView) convertView.findViewById(R.id.visit_time_data);
				holder.visit_store_name = (TextView) convertView.findViewById(R.id.visit_store_name);
				holder.visit_time_address = (TextView) convertView.findViewById(R.id.visit_time_address);
				holder.detail_click = (LinearLayout) convertView.findViewById(R.id.detail_click);
				holder.visit_store_conpanyname= (TextView) convertView.findViewById(R.id.visit_store_conpanyname);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
				
				
			}
			// Listeners are set again on every bind, so a reused row captures its current position
			// rather than an old one.
			holder.user_head.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					LoginModelBean login_model_mean = new LoginModelBean();
					// The module id is looked up under "KFBF" and stored as a string. It is then
					// parsed back to an int to fetch the module name from the name map.
					login_model_mean.setId(""+ String.valueOf(UserInfoUtils.getModeId_HashMap().get("KFBF")));
					login_model_mean.setSign("KFBF");
					login_model_mean.setName(UserInfoUtils.getModeName_HashMap().get(Integer.parseInt(login_model_mean.getId())));
					// Sets the shared static refresh flag before leaving for the chat screen.
					IsRefush.guyRefush = true;
					Intent intent = new Intent(context,ChartDetailsActivity.class);
					intent.putExtra("seller_id", String.valueOf(UserInfoUtils.getSeller_id()));
					intent.putExtra("id", histroy_lists.get(position).user_id);
					intent.putExtra("nickName", histroy_lists.get(position).username);
					intent.putExtra("signature", histroy_lists.get(position).signature);
					intent.putExtra("head", histroy_lists.get(position).head);
					intent.putExtra("login_model_mean", login_model_mean);
					startActivity(intent);
				}
			});
			
			holder.detail_click.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					IsRefush.guyRefush = true;
					Intent intent = new Intent(context,VisitStoreDetailActivity.class);
					intent.putExtra("visitstore_id", histroy_lists.get(position).id);
					intent.putExtra("user_id", histroy_lists.get(position).user_id);
					intent.putExtra("store_id", histroy_lists.get(position).client_id);
					// Tells the detail screen that it was opened from a contact's history rather
					// than a store's.
					intent.putExtra("isContact", true);
					startActivity(intent);
				}
			});
			
			//赋值操作
			ImageLoader.getInstance().displayImage(histroy_lists.get(position).head, holder.user_head);
			holder.user_name.setText(histroy_lists.get(position).username+"");
			// This blank text is always overwritten below by the trimmed execute_date.
			holder.visit_time_data.setText("");
			holder.visit_store_name.setText(histroy_lists.get(position).client_name+"");
			holder.visit_time_address.setText(histroy_lists.get(position).company_location+"");
			holder.visit_store_conpanyname.setText(histroy_lists.get(position).company_name+"");
			// For an execute_date shaped like "YYYY-MM-DD hh:mm:ss", visit_time shows
			// "YYYY-MM-DD". A value without a space is shown whole.
			String[] st = histroy_lists.get(position).execute_date.split(" ");
			if(st.length>1){
				holder.visit_time.setText(st[0]);
			}else{
				holder.visit_time.setText(histroy_lists.get(position).execute_date);
			}
			String str_data_time = histroy_lists.get(position).execute_date;
			int end_index = str_data_time.lastIndexOf(":");
			// Takes the text from after the first "-" up to the last ":". For "YYYY-MM-DD
			// hh:mm:ss" this gives "MM-DD hh:mm". With no ":", it runs to the end. With no "-",
			// indexOf returns -1, so the text starts at 0.
			holder.visit_time_data.setText(str_data_time.substring(str_data_time.indexOf("-")+1, end_index >= 0 ? end_index : str_data_time.length()));
			return convertView;
		}
		
		/**
		 * Holds one row's child views so that recycled rows skip the findViewById calls.
		 */
		class ViewHolder{
			CircularImage user_head;
			TextView user_name;
			TextView visit_time;
			TextView visit_time_data;
			TextView visit_store_name;
			TextView visit_store_conpanyname;
			TextView visit_time_address;
			LinearLayout detail_click;
		}
		
	}
}
