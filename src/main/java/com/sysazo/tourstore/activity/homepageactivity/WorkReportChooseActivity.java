/*
 * Lets the user pick some of their own work reports from a paged list and send each picked one as
 * a custom chat message. getRequest fetches one page of ten reports for the logged-in user and
 * seller. It appends that page to list, or on page 1 replaces list and clears the selection; the
 * pull listeners change page and call it again. Taps flip a report's select flag and add or remove
 * it in gzhbSelectList. The right title button turns each selected report into a GZHBMessage,
 * sends it over RongIM to the conversation named in the intent, then closes the screen.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sysazo.tourstore.adapters.WorkReport_Adapter;
import com.sysazo.tourstore.bean.WorkReportListBean;
import com.sysazo.tourstore.models.PageModel;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.GetListByUserIdRequest;
import com.sysazo.tourstore.rongymessage.GZHBMessage;
import com.sysazo.tourstore.rongyparcel.GZHBMessageBean;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.XListView;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.TB_WORKREPORT;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

public class WorkReportChooseActivity extends WX_BaseActivity
{

	public DialogUtils			dialogUtils;
	private XListView			workreport_list;
	/**
	 * 1-based page number sent with each request; refresh resets it to 1 and load-more advances
	 * it.
	 */
	private int					page			= 1;
	/**
	 * list holds every loaded report in display order and is the adapter's data; gzhbSelectList
	 * holds those whose select flag is set, in tap order, and is what gets sent.
	 */
	private ArrayList<TB_WORKREPORT> list = new ArrayList<TB_WORKREPORT>();
	private ArrayList<TB_WORKREPORT> gzhbSelectList = new ArrayList<TB_WORKREPORT>();
	private WorkReport_Adapter	report_Adapter;
	private WorkReportListBean	listBean;
	/**
	 * Optional date filters, added to the request only when non-empty.
	 */
	private String				startdate;
	private String				enddate;
	private TextView			mBettwenOfTitle;
	private ImageView			mLeftOfTitle;
	private TextView			mRightOfTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_workreport);
		dialogUtils = new DialogUtils(context);
		initView();
		initEvent();
		// The first load runs with page 1.
		getRequest();
	}

	private void initEvent()
	{
		workreport_list.setPullRefreshEnable(true);
		workreport_list.setPullLoadEnable(true);
		workreport_list.setXListViewListener(new XListView.IXListViewListener()
		{

            @Override
			public void onRefresh()
			{
				page = 1;
				getRequest();
			}

            @Override
			public void onLoadMore()
			{
				// Since page is no longer 1, getRequest appends the result instead of replacing
				// it; for example, after two load-mores page is 3.
				page += 1;
				getRequest();
			}
		});

		workreport_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
			    // Positions are shifted by one from list, so position - 1 is the report's index;
			    // the select flag and gzhbSelectList are changed together so they stay in step.
			    if(list.get(position - 1).isSelect()){
                    list.get(position - 1).setSelect(false);
                    gzhbSelectList.remove(list.get(position - 1));
                }else{
                    gzhbSelectList.add(list.get(position - 1));
                    list.get(position - 1).setSelect(true);
                }
				// Redraw so the adapter shows the new select state.
				report_Adapter.notifyDataSetChanged();
			}
		});
	}

	private void initView()
	{
		mLeftOfTitle = (ImageView)findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView)findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView)findViewById(R.id.titlelayout_right);
		
		mLeftOfTitle.setOnClickListener(this);
		mRightOfTitle.setOnClickListener(this);
		mBettwenOfTitle.setText("选择工作汇报");
		mRightOfTitle.setBackgroundColor(Color.TRANSPARENT);
		mRightOfTitle.setText("完成");
		workreport_list = (XListView)findViewById(R.id.workreport_list);
	}

	

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{	
		case R.id.titlelayout_left:
			finish();
			break;
		case R.id.titlelayout_right:
			// One message per selected report, in the order they were tapped.
			for(TB_WORKREPORT bean : gzhbSelectList){
                GZHBMessageBean messageBean = new GZHBMessageBean();
                messageBean.setTitle("工作汇报");
                StringBuilder builder = new StringBuilder();
                // Remark, today_summary and tomorrow_plan each follow their label, with 空 in place
                // of an empty value, separated by ';' and a newline.
                builder.append("今日计划:").append(StringUtil.isEmpty(bean.getRemark())?"空":bean.getRemark()).append(";\n本日总结:").append(StringUtil.isEmpty(bean.getToday_summary())?"空":bean.getToday_summary()).append(";\n明日计划:").append(StringUtil.isEmpty(bean.getTomorrow_plan())?"空":bean.getTomorrow_plan());
                messageBean.setContent(builder.toString());
                messageBean.setUserId(UserInfoUtils.getUser_id()+"");
                messageBean.setMId(bean.getId()+"");
                messageBean.setDate(bean.getCreatedate());
                Gson gson = new Gson();
                try {
                    // The bean becomes JSON encoded as UTF-8 bytes, the form GZHBMessage is built
                    // from; if encoding throws, the error is only printed and that report is not
                    // sent.
                    byte[] byte_data = gson.toJson(messageBean).toString().getBytes("UTF-8");
                    GZHBMessage message = new GZHBMessage(byte_data);
                    // The target id comes from the "tagetId" extra and the conversation type from
                    // the "conversation" extra.
                    Conversation conversation = (Conversation) getIntent().getParcelableExtra("conversation");
                    // Both callbacks are empty, so success or failure of a send has no effect on
                    // this screen.
                    RongIM.getInstance().getRongIMClient().sendMessage(Message.obtain(getIntent().getStringExtra("tagetId"), conversation.getConversationType(), message), "工作汇报", "", new RongIMClient.SendMessageCallback() {
                        @Override
                        public void onSuccess(Integer integer) {

                        }

                        @Override
                        public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {

                        }
                    }, new RongIMClient.ResultCallback<Message>() {
                        @Override
                        public void onSuccess(Message message) {

                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // Closes as soon as all messages are handed to the client, without waiting for
            // callbacks; with nothing selected it just closes.
            finish();
			break;
		default:
			break;
		}
	}
	
	
	
	private void getRequest()
	{	
		// Avoids opening a second dialog when a load starts while one is already showing.
		if(!dialogUtils.isShowing())
		{
			dialogUtils.showSquareLoadingDialog("请稍后");
		}
		GetListByUserIdRequest byUserIdRequest = new GetListByUserIdRequest(context);
		byUserIdRequest.page = page + "";
		byUserIdRequest.seller_id = UserInfoUtils.getSeller_id() + "";
		//从登录信息中获取用户ID
		byUserIdRequest.user_id = UserInfoUtils.getUser_id() + "";
		// Page size of 10, matched by the below-10 check in the success handler.
		byUserIdRequest.limit = "10";
		
		if(!StringUtil.isEmpty(startdate))
		{
			byUserIdRequest.startdate=startdate;
		}
		
		if(!StringUtil.isEmpty(enddate))
		{
			byUserIdRequest.enddate=enddate;
		}
		
		
		byUserIdRequest.setHttpCmdCallback(new BaseRequest.HttpCmdCallback()
		{
			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject)
			{
				// Both pulls are turned back on first; the page count check below may turn
				// load-more off again.
				workreport_list.setPullRefreshEnable(true);
				workreport_list.setPullLoadEnable(true);
				try
				{
					dialogUtils.cancelLoadingDialog();
					workreport_list.stopLoadMore();
					workreport_list.stopRefresh();
				} catch (Exception e)
				{
				}
				Gson gson = new Gson();
				listBean = gson.fromJson(conJsonObject.toString(), WorkReportListBean.class);

				try
	            {
					PageModel pageModel = gson.fromJson(conJsonObject.getString("pages"), PageModel.class);
					// A short page means no more data: a count of 7 turns load-more off, while 10
					// keeps it on. If "pages" is missing or not numeric, the exception is only
					// printed and load-more stays on.
					if(Integer.parseInt(pageModel.getCount()) < 10 )
						workreport_list.setPullLoadEnable(false);
					else
						workreport_list.setPullLoadEnable(true);
                } catch (Exception e){
                    e.printStackTrace();
                }
                // Page 1 replaces the data, so earlier selections are dropped with it.
                if (page == 1){
                    list.clear();
                    gzhbSelectList.clear();
                }
				for (TB_WORKREPORT workreport : listBean.getList())
				{
					list.add(workreport);
				}
				// The adapter is made once around list and afterwards only told to redraw, since
				// list is filled in place.
				if (report_Adapter == null)
				{
					report_Adapter = new WorkReport_Adapter(context, list,true);
					workreport_list.setAdapter(report_Adapter);
				} else
				{
					report_Adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(String errString)
			{	
				Log.v("sss1", "错误是:"+errString);
				try
				{
					dialogUtils.cancelLoadingDialog();
					workreport_list.stopLoadMore();
					workreport_list.stopRefresh();
					Toast.makeText(context, errString, Toast.LENGTH_LONG).show();
					// After a failure load-more is off while refresh stays on, and a later
					// successful response turns load-more back on.
					workreport_list.setPullRefreshEnable(true);
					workreport_list.setPullLoadEnable(false);
				} catch (Exception e)
				{
				}
			}
		});
		byUserIdRequest.startRequest();
	}

}
