/*
 * Shares a store-visit record to WeChat chat and WeChat Moments through the Umeng social SDK, and
 * builds a bottom popup menu that offers those two share targets plus edit-visit, store-detail and
 * delete actions. init must run first: it inflates the popup, gets the SDK controller and
 * registers both WeChat handlers. setShareContent then fills one content object per target. The
 * content is shown either on the SDK's own share board (startWeiXinShare) or in the popup
 * (startWeiXinShareNew), and the popup's clicks all route through onClick. The updateShareStatus
 * variants may first report the share to the server and start sharing only after that request
 * succeeds.
 */
package com.sysazo.tourstore.umshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.ScanTourStoreActivity;
import com.sysazo.tourstore.activity.homepageactivity.BeginVisiteStoreActivity;
import com.sysazo.tourstore.activity.homepageactivity.Store_Detail_Activity;
import com.sysazo.tourstore.bean.EditOptionContentParams;
import com.sysazo.tourstore.bean.RecordDetailHeaderInfo;
import com.sysazo.tourstore.bean.VisitStoreDetailBean;
import com.sysazo.tourstore.bean.VisitStoreListInfo;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.UpdateShareStatueRequest;
import com.sysazo.tourstore.util.BitmapUtils;
import com.sysazo.tourstore.util.Constants;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.util.VisiteStoreUpLoadUtil;
import com.sysazo.tourstore2.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.daoexample.tb_Option;
import de.greenrobot.daoexample.tb_OptionDao;
import de.greenrobot.daoexample.tb_StoreInfo;
import de.greenrobot.daoexample.tb_StoreInfoDao;
import de.greenrobot.daoexample.tb_VisitStore;

import java.io.Serializable;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class UmWeiXinShare implements IUmShare,View.OnClickListener {
	private UMSocialService mController = null;
	private Activity activity = null;
	private Context context = null;
	/**
	 * Handed to the SDK config in setConfig, which init calls, so setCacheValidStatus only takes
	 * effect if it is called before init.
	 */
	private boolean isCacheValid = true;
	private Utilty utilty = null;
	private WeiXinShareContent weiXinShareContent = null;
	private CircleShareContent circleShareContent = null;
	
	private LinearLayout mSendToWeiXin_ll;//fasongdaoweixin  分享到微信按钮
	private LinearLayout mSendToPengYouQuan_ll;//fenxiangdaopengyouquan 分享到朋友圈按钮
	
	private LinearLayout mVisiteStore_ll;//编辑拜访
	private LinearLayout mStoreInfos_ll;//店铺详情
	private LinearLayout mDeleteVisiteStore_ll;//删除
	private PopupWindow mPopUpWindow;
	private View view;
	/**
	 * Set to false by openUMShare and to true by closeUMShare, so callers can ask through
	 * getIsClose whether the board was last closed from here.
	 */
	private boolean isClose = false;
	public UmWeiXinShare(Activity activity) {
		this.activity = activity;
		this.context = activity;
		// Read from the launching intent, defaulting to false. It makes
		// updateShareStatus(VisitStoreDetailBean) take the client-visit branch. The second
		// constructor never sets it, so there it stays false.
		isContact = activity.getIntent().getBooleanExtra("isContact", false);
		utilty = new Utilty(context);
	}

	/**
	 * tourStoreId, the handler and the two records below are set only by the second constructor.
	 * The popup's edit, store-detail and delete actions read them.
	 */
	private int tourStoreId;
	private ScanTourStoreActivity.ScanTourStoreHandler mscanTourStoreHandler ;
	private tb_VisitStore curOffVisitStore;
	private tb_StoreInfo curOfflinStore;
	
	public UmWeiXinShare(Activity activity,int tourStoreId,ScanTourStoreActivity.ScanTourStoreHandler mscanTourStoreHandler,tb_StoreInfo curOfflinStore,tb_VisitStore curOffVisitStore) {
		this.activity = activity;
		this.context = activity;
		this.tourStoreId = tourStoreId;
		this.mscanTourStoreHandler = mscanTourStoreHandler;
		this.curOfflinStore = curOfflinStore;
		this.curOffVisitStore = curOffVisitStore;
		utilty = new Utilty(context);
	}
	@Override
	public void init() {
		// Inflated without a parent, so the popup's size is set explicitly just below.
		view = LayoutInflater.from(context).inflate(R.layout.share_layout, null);
		
		mPopUpWindow = new PopupWindow(view);
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metrics);
		// Full screen width, and a height of 202 dp converted to pixels.
		mPopUpWindow.setWidth(metrics.widthPixels);
		mPopUpWindow.setHeight(BitmapUtils.dip2px(context, 202));
		//设置动画效果
		mPopUpWindow.setAnimationStyle(R.style.ShareDialogAnim);
		//点击其他地方消失
		mPopUpWindow.setFocusable(true);
		mPopUpWindow.setOutsideTouchable(true);
		// A background drawable is set along with outside-touchable because some older Android
		// versions dismiss a PopupWindow on an outside touch only when it has a background.
		mPopUpWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.schedule_bg_all));
		
		mSendToWeiXin_ll = (LinearLayout) view.findViewById(R.id.fasongdaoweixin);
		mSendToPengYouQuan_ll = (LinearLayout) view.findViewById(R.id.fenxiangdaopengyouquan);
		
		mVisiteStore_ll = (LinearLayout) view.findViewById(R.id.bianjixundian);
		mStoreInfos_ll = (LinearLayout) view.findViewById(R.id.mendianxiangqing);
		mDeleteVisiteStore_ll = (LinearLayout) view.findViewById(R.id.shanchu);
		
		// setConfig reads mController, so it has to come after this assignment.
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		setConfig();
		// Credentials come from manifest meta-data. If the lookup fails, Utilty hands back an
		// empty string.
		String appID = utilty.getMetalValue("weixin_appid");
		String appKey = utilty.getMetalValue("weixin_appkey");
		Loger.e("tag",  appID);
		// Two handlers with the same credentials, the second flagged for Moments, register both
		// SHARE_MEDIA.WEIXIN and SHARE_MEDIA.WEIXIN_CIRCLE with the SDK.
		UMWXHandler wxHandler = new UMWXHandler(activity,appID,appKey);
		wxHandler.addToSocialSDK();
		//support wx circle
		UMWXHandler wxCircleHandler = new UMWXHandler(activity,appID,appKey);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		
		
		// All five menu items share this listener; onClick tells them apart by comparing the view
		// reference.
		mSendToWeiXin_ll.setOnClickListener(this);
		mSendToPengYouQuan_ll.setOnClickListener(this);
		mVisiteStore_ll.setOnClickListener(this);
		mStoreInfos_ll.setOnClickListener(this);
		mDeleteVisiteStore_ll.setOnClickListener(this);
	}
	@Override
	public void setCacheValidStatus(boolean status) {
		this.isCacheValid = status;
	}

	@Override
	public void setConfig() {
		 SocializeConfig socializeConfig = mController.getConfig();
		 socializeConfig.setCacheValidStatus(isCacheValid);
		 // Restricts the SDK share board to the two WeChat targets.
		 socializeConfig.setPlatforms(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE);
		
	}

	@Override
	public void setShareContent(String title, String targetUrl,
			String appWebSite, String shareImageUrl,String shareMediaUrl ,String shareContext) {
		
		// Fresh objects on each call, so nothing from a previous share carries over.
		weiXinShareContent = new WeiXinShareContent();
		circleShareContent = new CircleShareContent();
		
		// Each argument is applied to both targets only when it is non-null and non-empty.
		// shareMediaUrl is never read.
		if (title != null && !title.isEmpty()) {
			weiXinShareContent.setTitle(title);
			circleShareContent.setTitle(title);
		} 
		
		if (targetUrl != null && !targetUrl.isEmpty()) {
			weiXinShareContent.setTargetUrl(targetUrl);
			circleShareContent.setTargetUrl(targetUrl);
		}
		
		if (appWebSite != null && !appWebSite.isEmpty()) {
			weiXinShareContent.setAppWebSite(appWebSite);
			circleShareContent.setAppWebSite(appWebSite);
		}
		
		if (shareImageUrl != null && !shareImageUrl.isEmpty()) {
			UMImage image = new UMImage(activity, shareImageUrl);
			weiXinShareContent.setShareImage(image);
			circleShareContent.setShareImage(image);
		}
		
		 
		
		// For Moments, the text also replaces the title. Example: title "Shop A" with shareContext
		// "Shop A，Li到此一游" gives a chat card titled "Shop A", while Moments gets "Shop A，Li到此一游" as
		// both title and text.
		if (shareContext != null && !shareContext.isEmpty()) {
			weiXinShareContent.setShareContent(shareContext);
			circleShareContent.setTitle(shareContext);
			circleShareContent.setShareContent(shareContext);
		}
		mController.setShareMedia(weiXinShareContent);
		mController.setShareMedia(circleShareContent);
	}
	
	@Override
	public void startShare(SHARE_MEDIA share_media) {
		// Posts straight to the given target without showing the share board.
		mController.directShare(context, share_media, snsPostListener);
	}

	@Override
	public void openUMShare(boolean isDirectShare) {
		isClose = false;
		// The isDirectShare argument is ignored; this always opens the SDK share board.
		mController.openShare(activity, snsPostListener);
	}
	public void closeUMShare(){
		isClose = true;
		mController.dismissShareBoard();
	}
	
	public boolean getIsClose(){
		return isClose;
	}
	
	/**
	 * Used for board and direct shares. Status 200 counts as success and any other code as
	 * failure. The listener unregisters itself after each completion.
	 */
	private SocializeListeners.SnsPostListener snsPostListener = new SocializeListeners.SnsPostListener() {

		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(SHARE_MEDIA arg0, int statusCode, SocializeEntity arg2) {
			if (statusCode == 200) {
				Toast.makeText(context, "分享成功", Toast.LENGTH_LONG).show();;
			} else {
				Toast.makeText(context, "分享失败 ", Toast.LENGTH_LONG).show();;
			}
			mController.unregisterListener(snsPostListener);
		}
		
	};
	/**
	 * @param shareMediaUrl  目前不用
	 */
	public void startWeiXinShare(String storeName,String shareUrl,String appWebSite ,String imageUrl,String shareMediaUrl ,String shareContext) {
		// Calls init on every call, which re-creates the popup and re-registers the handlers
		// before the content is set and the board opens.
		init();
		setShareContent(storeName,shareUrl, appWebSite,imageUrl, shareMediaUrl ,shareContext);
		openUMShare(false);
		
	}
	
	public void startWeiXinShareNew(String storeName,String shareUrl,String appWebSite ,String imageUrl,String shareMediaUrl ,String shareContext,View view) {
		init();
		setShareContent(storeName,shareUrl, appWebSite,imageUrl, shareMediaUrl ,shareContext);
		// The anchor view only provides the window to attach to; the popup sits at the bottom with
		// no offset.
		mPopUpWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}
	private boolean isContact ;
	/**
	 * When share is "0", the server is told about the share first, and the share starts only in
	 * onOkSuccess. On failure only a toast appears. Any other value shares at once. Example: id
	 * "15" gives the link Constants.SHARE_URL + "15" and the text "<store>，<user>到此一游".
	 */
	public void updateShareStatus(final RecordDetailHeaderInfo info) {
		if (!StringUtil.isEmpty(info.getShare()) && "0".equals(info.getShare())) {//share为"0" 未分享过
			UpdateShareStatueRequest updateShareStatueRequest = new UpdateShareStatueRequest(activity);
			updateShareStatueRequest.seller_id = info.getSeller_id();
			updateShareStatueRequest.user_id = info.getUser_id();
			updateShareStatueRequest.visitstore_id = info.getId();
			
			updateShareStatueRequest.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
				
				@Override
				public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
					String shareUrl =  Constants.SHARE_URL + info.getId() ;
					String shareContent = info.getStore_name() +"，"+info.getUsername()+"到此一游";
					
					startWeiXinShare(info.getStore_name(), shareUrl, null, Constants.SHARE_LOGO, null, shareContent);
					
				}
				
				@Override
				public void onFailure(String errorString) {
					Toast.makeText(activity, "failed : " + errorString, Toast.LENGTH_SHORT).show();
				}
			});
			
			updateShareStatueRequest.startRequest();
			
		} else {
			String shareUrl =  Constants.SHARE_URL + info.getId() ;
			String shareContent = info.getStore_name() +"，"+info.getUsername()+"到此一游";
			startWeiXinShare(info.getStore_name(), shareUrl, null, Constants.SHARE_LOGO, null, shareContent);
		}
	}
	
	/**
	 * Same decision as updateShareStatus(RecordDetailHeaderInfo), but the share opens in the popup
	 * anchored to view, and a null info does nothing.
	 */
	public void updateShareStatusNew(final RecordDetailHeaderInfo info,final View view) {
		if(info!= null){
			if (!StringUtil.isEmpty(info.getShare()) && "0".equals(info.getShare())) {//share为"0" 未分享过
				UpdateShareStatueRequest updateShareStatueRequest = new UpdateShareStatueRequest(activity);
				updateShareStatueRequest.seller_id = info.getSeller_id();
				updateShareStatueRequest.user_id = info.getUser_id();
				updateShareStatueRequest.visitstore_id = info.getId();
				
				updateShareStatueRequest.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
					
					@Override
					public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
						String shareUrl =  Constants.SHARE_URL + info.getId() ;
						String shareContent = info.getStore_name() +"，"+info.getUsername()+"到此一游";
						
						startWeiXinShareNew(info.getStore_name(), shareUrl, null, Constants.SHARE_LOGO, null, shareContent,view);
						
					}
					
					@Override
					public void onFailure(String errorString) {
						Toast.makeText(activity, "failed : " + errorString, Toast.LENGTH_SHORT).show();
					}
				});
				
				updateShareStatueRequest.startRequest();
				
			} else {
				String shareUrl =  Constants.SHARE_URL + info.getId() ;
				String shareContent = info.getStore_name() +"，"+info.getUsername()+"到此一游";
				startWeiXinShareNew(info.getStore_name(), shareUrl, null, Constants.SHARE_LOGO, null, shareContent,view);
			}
		}
	}
	/**
	 * The branch here depends on isContact, not on a share flag. Without it, the status request is
	 * always sent and the share follows its success. With it, the client name and "到此拜访" text are
	 * shared directly with no server call.
	 */
	public void updateShareStatus(final VisitStoreDetailBean bean) {
		if (!isContact) {
			UpdateShareStatueRequest updateShareStatueRequest = new UpdateShareStatueRequest(activity);
			updateShareStatueRequest.seller_id = bean.getSeller_id();
			updateShareStatueRequest.user_id = bean.getUser_id();
			updateShareStatueRequest.visitstore_id = bean.getId();
			updateShareStatueRequest.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
				@Override
				public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
					String shareUrl =  Constants.SHARE_URL + bean.getId() ;
					String shareContent = bean.getStore_name() +"，"+bean.getUsername()+"到此一游";
					
					startWeiXinShare(bean.getStore_name(), shareUrl, null, Constants.SHARE_LOGO, null, shareContent);
					
				}
				@Override
				public void onFailure(String errorString) {
					Toast.makeText(activity, "failed : " + errorString, Toast.LENGTH_SHORT).show();
				}
			});
			updateShareStatueRequest.startRequest();
		} else {
			// 拜访分享
			String shareUrl =  "http://test.beta.share.example/Api/Index/clientVisitShare?id=" + bean.getId() ;
			String shareContent = bean.getClient_name() +"，"+bean.getUsername()+"到此拜访";
			startWeiXinShare(bean.getClient_name(), shareUrl, null, Constants.SHARE_LOGO, null, shareContent);
		}
	}
	
	
	/**
	 * Whichever item was tapped, the popup is dismissed at the end.
	 */
	@Override
	public void onClick(View view) {
		
		if( view == mSendToWeiXin_ll)
		{
			// These one-off listeners only toast, with a retry hint on failure, and are not
			// unregistered the way snsPostListener is.
			mController.postShare(context, SHARE_MEDIA.WEIXIN, new SocializeListeners.SnsPostListener() {
				
				@Override
				public void onStart() {
				}
				@Override
				public void onComplete(SHARE_MEDIA arg0, int statusCode, SocializeEntity arg2) {
					if (statusCode == 200) {
						Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(context, "分享失败，请重新分享", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
		else if(view == mSendToPengYouQuan_ll)
		{
			mController.postShare(context, SHARE_MEDIA.WEIXIN_CIRCLE, new SocializeListeners.SnsPostListener() {
				
				@Override
				public void onStart() {
				}
				@Override
				public void onComplete(SHARE_MEDIA arg0, int statusCode, SocializeEntity arg2) {
					if (statusCode == 200) {
						Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(context, "分享失败，请重新分享", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
		else if(view == mVisiteStore_ll)
		{
			// Opens the visit editor on the top-level option list with index 1 preselected. It
			// passes the store through the static MyTools.storeInfo and then finishes the current
			// activity.
			Intent intent = new Intent(activity, BeginVisiteStoreActivity.class);
			EditOptionContentParams editOptionContentParams = new EditOptionContentParams();
			editOptionContentParams.setStoreName(curOfflinStore.getName());
			editOptionContentParams.setOptionList(getFirstOptionList());
			editOptionContentParams.setCurOptionIndex(1);
			editOptionContentParams.setCurTourStoreId(String.valueOf(tourStoreId));
			intent.putExtra("contentParams", editOptionContentParams);
			MyTools.storeInfo = null;
			MyTools.storeInfo = curOfflinStore;
			context.startActivity(intent);
			activity.finish();
		}
		else if(view == mStoreInfos_ll)
		{
			tb_StoreInfoDao storeInfoDao = DemoApplication.getInstance().daoSession.getTb_StoreInfoDao();
			// Matches the local store whose Server_id equals the visit's store_id. The detail
			// screen opens with the first match only when the count is above zero; with no match,
			// only the dismiss happens.
			QueryBuilder<tb_StoreInfo> sisQB = storeInfoDao.queryBuilder()
					.where(tb_StoreInfoDao.Properties.Server_id.eq(curOffVisitStore.getStore_id()));
				if(sisQB.buildCount().count() > 0)
				{
					Intent intent = new Intent(activity, Store_Detail_Activity.class);
					intent.putExtra("store_info", (Serializable)sisQB.list().get(0));
					context.startActivity(intent);
				}
		}
		else if(view == mDeleteVisiteStore_ll)
		{
			VisiteStoreUpLoadUtil mVisiteStoreUpLoadUtil = VisiteStoreUpLoadUtil.getInstance(context);
			// getData may return null when no matching row exists, and that null is passed on to
			// the delete utility.
			mVisiteStoreUpLoadUtil.deleteVisitedStore(activity,getData(String.valueOf(tourStoreId)),mscanTourStoreHandler);
			
		}
		mPopUpWindow.dismiss();
	}
	
	/**
	 * Returns the top-level options (parent_id 0) for the current seller with sign 1 and the
	 * visit's realize model, in ascending Order. It reads curOffVisitStore, so it needs the second
	 * constructor.
	 */
	public List<tb_Option> getFirstOptionList()
	{
		tb_OptionDao optionDao = DemoApplication.getInstance().daoSession.getTb_OptionDao();
		QueryBuilder<tb_Option> optionQB = optionDao.queryBuilder()
				.where(tb_OptionDao.Properties.Parent_id.eq(0))
				.where(tb_OptionDao.Properties.Seller_id.eq(UserInfoUtils.getSeller_id()))
				.where(tb_OptionDao.Properties.Sign.eq(1))
				.where(tb_OptionDao.Properties.Realize_model_id.eq(curOffVisitStore.getRealize_model_id()));
		return optionQB.orderAsc(tb_OptionDao.Properties.Order).list();
	}
	
    
	/**
	 * 读取单条数据
	 */
	private VisitStoreListInfo getData(String visiteStoreId) {
		VisitStoreListInfo visitStoreListInfo = null;
		SQLiteDatabase db = DemoApplication.getInstance().db;
		String SQL = "select V._id, V.seller_id, V.store_id," +
				"V.server_id, S.name as store_name, S.server_id as store_server_id," +
				"V.execute_date, V.longlat, V.location, V.status," +
				"S.address as store_address,S.state as store_status," +
				"V.createdate, V.createuid, V.modifydate, V.realize_model_id, V.modifyuid " +
				"FROM TB__VISIT_STORE as V INNER JOIN TB__STORE_INFO as S " +
				"ON S.SERVER_ID=V.store_id AND V._id = ? AND S.seller_id=? AND V.createuid=?" ;
		Cursor c = db.rawQuery(SQL, new String[] { visiteStoreId,
				String.valueOf(UserInfoUtils.getSeller_id()), String.valueOf(UserInfoUtils.getUser_id()) });
		// Each row overwrites the previous object, so the last row wins, and null comes back when
		// the query is empty.
		while (c.moveToNext()) {
			visitStoreListInfo = new VisitStoreListInfo();
			visitStoreListInfo.setId(c.getString(c.getColumnIndex("_id")));
			visitStoreListInfo.setSeller_id(c.getString(c.getColumnIndex("SELLER_ID")));
			visitStoreListInfo.setStore_name(c.getString(c.getColumnIndex("store_name")));
			visitStoreListInfo.setStore_server_id(c.getString(c.getColumnIndex("store_server_id")));
			visitStoreListInfo.setExecute_date(c.getString(c.getColumnIndex("EXECUTE_DATE")));
			visitStoreListInfo.setLonglat(c.getString(c.getColumnIndex("LONGLAT")));
			visitStoreListInfo.setLocation(c.getString(c.getColumnIndex("LOCATION")));
			visitStoreListInfo.setStatus(c.getString(c.getColumnIndex("STATUS")));
			visitStoreListInfo.setStore_address(c.getString(c.getColumnIndex("store_address")));
			visitStoreListInfo.setStore_status(c.getString(c.getColumnIndex("store_status")));
			visitStoreListInfo.setCreatedate(c.getString(c.getColumnIndex("CREATEDATE")));
			visitStoreListInfo.setCreateuid(c.getString(c.getColumnIndex("CREATEUID")));
			visitStoreListInfo.setModifydate(c.getString(c.getColumnIndex("MODIFYDATE")));
			visitStoreListInfo.setModifyuid(c.getString(c.getColumnIndex("MODIFYUID")));
			visitStoreListInfo.setStore_id(c.getString(c.getColumnIndex("STORE_ID")));
			visitStoreListInfo.setRealize_model_id(c.getString(c.getColumnIndex("REALIZE_MODEL_ID")));
		}
		c.close();
		
		return visitStoreListInfo;
	}
}
