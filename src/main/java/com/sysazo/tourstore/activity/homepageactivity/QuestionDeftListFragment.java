/*
 * Lists the current seller's saved questionnaire answer drafts for the model id taken from the
 * host activity's intent, opens a draft's details on tap, and uploads a draft that has not been
 * sent. getDeft reloads the drafts through greenDAO, mirrors them into the shared UoloadBean list
 * and sets IsRefush.XDUpload. A row's upload button sets the shared fields result and storeInfo.
 * If the store has a negative server id, Updata first posts the store, saves the returned server
 * id into the draft and then calls HttpPost. Otherwise HttpPost runs directly, and its callBack
 * marks the draft uploaded when the server answers ret 1.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.loopj.android.http.PersistentCookieStore;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.bean.QuestionOptions;
import com.sysazo.tourstore.bean.UoloadBean;
import com.sysazo.tourstore.bean.UploadQuestionOptions;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.BaseRequest1;
import com.sysazo.tourstore.request.NewStoreUpdataRequest;
import com.sysazo.tourstore.util.DataUtils;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.daoexample.tb_StoreInfo;
import de.greenrobot.daoexample.tb_StoreInfoDao;
import de.greenrobot.daoexample.tb_questionnaire;
import de.greenrobot.daoexample.tb_questionnaireDao;
import de.greenrobot.daoexample.tb_questionnaire_result;
import de.greenrobot.daoexample.tb_questionnaire_resultDao;
import de.greenrobot.daoexample.tb_questionnaire_subject;
import de.greenrobot.daoexample.tb_questionnaire_subjectDao;
import de.greenrobot.daoexample.tb_questionnaire_subject_result;
import de.greenrobot.daoexample.tb_questionnaire_subject_resultDao;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionDeftListFragment extends Fragment{
	/**
	 * Read from the host activity's intent extra "modelId" and defaulting to 0, this filters both
	 * the draft query and the questionnaire query.
	 */
	private int modelId;
	private ListView lv_main;
	/**
	 * The same entries are added to UoloadBean.getDatas(), so each reload must remove the previous
	 * entries before replacing this reference.
	 */
	private List<tb_questionnaire_result> results;
	private tb_questionnaire_resultDao questionnaire_resultDao;
	private tb_questionnaire_subject_resultDao questionnaire_subject_resultDao;
	private tb_questionnaire_subjectDao subjectDao;
	private List<tb_questionnaire_subject_result> questionnaire_subject_results;
	/**
	 * Draft picked for upload, set by the row button before Updata or HttpPost. initUpoadData,
	 * HttpPost and both upload callbacks read it.
	 */
	private tb_questionnaire_result result;
	private LinearLayout actionBar;
	private Context context;
	private MyAdapter adapter;
	/**
	 * Reassigned by every getView call, by item clicks, by the upload button and by a successful
	 * store upload, so it only holds the wanted store right after one of those assignments.
	 */
	private tb_StoreInfo storeInfo;
	private tb_questionnaire_resultDao resultDao;
	private tb_StoreInfoDao storeDao;
	/**
	 * Loading dialog for the current upload; the upload callbacks close it.
	 */
	private Dialog dialog;
	private tb_questionnaireDao questionnaireDao;
	private tb_questionnaire questionnaire;
	private DialogUtils dialogUtils;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// modelId must be read before initTb, because the queries in initTb filter on it, and
		// initTb must run before initView so that results is loaded when the adapter first asks
		// for its count.
		View view = inflater.inflate(R.layout.activity_quertionlist, container, false);
		context = getActivity();
		modelId = getActivity().getIntent().getIntExtra("modelId", 0);
		dialogUtils = new DialogUtils(context);
		initTb();
		initView(view);
		return view;
	}
	@Override
	public void onStart() {
		super.onStart();
		// Reloads drafts each time the fragment becomes visible. getDeft assigns a new list, so
		// the adapter is notified so that getCount reads the new size.
		getDeft();
		adapter.notifyDataSetChanged();
	}
	/**
	 * 查询草稿并添加进需要上传的数据列表中
	 */
	private void getDeft() {
		// On the first call results is null and nothing is removed; on later calls this keeps the
		// shared upload list from holding the same drafts twice.
		if (results!=null) {
			UoloadBean.getDatas().removeAll(results);
		}
		// No filter on isload, so drafts already uploaded stay in the list; the adapter only hides
		// their upload button.
		results = resultDao.queryBuilder()
							.where(tb_questionnaire_resultDao.Properties.Seller_id.eq(UserInfoUtils.getSeller_id()))
							.where(tb_questionnaire_resultDao.Properties.Realize_model_id.eq(modelId))
							.list();
		UoloadBean.getDatas().addAll(results);
		//根据是否存在草稿设置上传标记
		if (results.size()==0) {
			IsRefush.XDUpload = true;
		}else{
			IsRefush.XDUpload=false;
		}
	}
	/**
	 * Both questionnaire_resultDao and resultDao come from the same getter on the same session.
	 * getDeft runs here so that results is non-null before MyAdapter.getCount is first called.
	 */
	private void initTb() {
		questionnaire_resultDao = DemoApplication.getInstance().daoSession.getTb_questionnaire_resultDao();
		questionnaire_subject_resultDao = DemoApplication.getInstance().daoSession.getTb_questionnaire_subject_resultDao();
		subjectDao = DemoApplication.getInstance().daoSession.getTb_questionnaire_subjectDao();
		resultDao = DemoApplication.getInstance().daoSession.getTb_questionnaire_resultDao();
		storeDao = DemoApplication.getInstance().daoSession.getTb_StoreInfoDao();
		questionnaireDao = DemoApplication.getInstance().daoSession.getTb_questionnaireDao();
		getDeft();
		try {
			// get(0) throws when no questionnaire matches; the exception is printed and
			// questionnaire keeps its previous value, null on first creation.
			questionnaire = questionnaireDao.queryBuilder().where(tb_questionnaireDao.Properties.Seller_id.eq(UserInfoUtils.getSeller_id()))
																						    .where(tb_questionnaireDao.Properties.Realize_model_id.eq(modelId)).list().get(0);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initView(View view) {
		lv_main = (ListView) view.findViewById(R.id.lv_main);
		actionBar = (LinearLayout) view.findViewById(R.id.actionBar);
		actionBar.setVisibility(View.GONE);
		lv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Looks up the store by seller and by the draft's store id matched against
				// Server_id; get(0) requires at least one local store row to match.
				storeInfo = storeDao.queryBuilder()
							.where(tb_StoreInfoDao.Properties.Seller_id.eq(UserInfoUtils.getSeller_id()))
							.where(tb_StoreInfoDao.Properties.Server_id.eq(results.get(position).getStore_id()))
							.list().get(0);
				Intent intent = new Intent(context, QuestionDetailActivity.class);
				intent.putExtra("storeData", storeInfo);
				// The draft entity is cast so the Serializable overload of putExtra is chosen.
				intent.putExtra("resultData", (Serializable)results.get(position));
				intent.putExtra("questionnaireData", questionnaire);
				startActivity(intent);
			}
		});
		adapter = new MyAdapter();
		lv_main.setAdapter(adapter);
	}
	
	/*-----------------上传答题------------------------------*/
	/**
	 * 组装上传的答案数据
	 */
	private String initUpoadData() {
		Gson gson = new Gson();
		UploadQuestionOptions questionOptions = new UploadQuestionOptions();
		ArrayList<QuestionOptions> optionList = new ArrayList<>();
		questionnaire_subject_results = questionnaire_subject_resultDao
				.queryBuilder()
				.where(
				tb_questionnaire_subject_resultDao.Properties.Result_id
						.eq(result.getId())).list();
		for (tb_questionnaire_subject_result questionnaire_subject_result : questionnaire_subject_results) {
			QuestionOptions questionOptions2 = new QuestionOptions();
			questionOptions2.setScore(String.valueOf(questionnaire_subject_result.getScore()));
			questionOptions2.setSbId(String.valueOf(questionnaire_subject_result.getSubject_id()));
			// Each answer needs its subject row to decide the option id; get(0) throws if the
			// subject is missing.
			tb_questionnaire_subject questionnaire_subject = subjectDao.queryBuilder()
					.where(tb_questionnaire_subjectDao.Properties.Id.eq(questionnaire_subject_result.getSubject_id()))
					.list().get(0);
			// Text answers carry no option, so "0" is sent; choice answers send the stored option
			// id.
			if (questionnaire_subject.getSubject_type().equals("text")) {
				questionOptions2.setOpId("0");
			} else {
				questionOptions2.setOpId(String.valueOf(questionnaire_subject_result.getOptionId()));
			}
			questionOptions2.setOpVal(questionnaire_subject_result.getValue());
			optionList.add(questionOptions2);
		}
		questionOptions.setOptionList(optionList);
		return gson.toJson(questionOptions);
	}
		
	/**
	 * Handles the reply to HttpPost. Only ret 1 changes the draft; any other ret only closes the
	 * dialog, and malformed JSON is printed.
	 */
	private RequestCallBack<String> callBack = new RequestCallBack<String>() {
		
		@Override
		public void onFailure(HttpException error, String msg) {
			ToastUtils.show(context, msg);
			// Errors while closing the dialog here are swallowed so the failure toast is all that
			// happens.
			try {
				dialog.setCancelable(true);
				dialog.cancel();
			} catch (Exception e) {
			}
		}
		
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			// Undoes the setCancelable(false) applied in HttpPost before closing.
			dialog.setCancelable(true);
			dialog.cancel();
			String jsons = responseInfo.result;
			JSONObject jsonObject;
			int ret = 0;
			try {
				jsonObject = new JSONObject(jsons);
				JSONObject status = jsonObject.getJSONObject("status");
				ret = status.getInt("ret");
				if (ret==1) {
					ToastUtils.show(context, "发布成功");
					// isload 1 makes getView hide this draft's upload button after the reload
					// below.
					result.setIsload(1);
					questionnaire_resultDao.insertOrReplace(result);
					getDeft();
					adapter.notifyDataSetChanged();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	
	
	/**
	 * Requires result and storeInfo to be set by the caller. It posts the draft header, the answer
	 * JSON and session fields, and sends the login cookies kept by the application-wide persistent
	 * cookie store.
	 */
	private void HttpPost() throws PackageManager.NameNotFoundException {
		PersistentCookieStore myCookieStore = new PersistentCookieStore(
				DemoApplication.getInstance());
		String url = BaseRequest.getNewsUrl()+"questionApi/saveQuestionnaireAnswer.action";
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCookieStore(myCookieStore);
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("userId", String.valueOf(UserInfoUtils.getUser_id()));
		requestParams.addBodyParameter("sellerId", String.valueOf(UserInfoUtils.getSeller_id()));
        // storeId comes from the store's server id, so a store still holding a negative local id
        // must go through Updata first.
        requestParams.addBodyParameter("storeId", storeInfo.getServer_id());
        requestParams.addBodyParameter("questionnaireId", String.valueOf(result.getQuestionnaire_id()));
        requestParams.addBodyParameter("score", String.valueOf(result.getScore()));
        String optionList = initUpoadData();
        Log.e("--------------", optionList);
		requestParams.addBodyParameter("optionList", optionList);
        String sid=UserInfoUtils.getSid();
    	requestParams.addBodyParameter("client_type", "android");
    	requestParams.addBodyParameter("sid", sid);
    	// Sends the installed app's versionName; NameNotFoundException is thrown to the caller.
    	requestParams.addBodyParameter("version", getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, callBack);
		// The dialog is made non-cancelable so the user cannot dismiss it while the request is
		// pending; the callbacks make it cancelable again.
		dialog = dialogUtils.showSquareLoadingDialog("正在上传");
		dialog.setCancelable(false);
	}
	
	
	
	
	
	
	
	
	/**************未上传店铺上传********************************************/
	private void Updata(final tb_StoreInfo putInfo, final int position, final String date) {
		// Posts a store to "Assistant/Store/Add" using loopj parameters. On success it stores the
		// server's copy locally, re-points the draft at the new server id and then uploads the
		// answers through HttpPost.
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		NewStoreUpdataRequest req = new NewStoreUpdataRequest(context, params, "Assistant/Store/Add");
		// An image is attached only when the path is non-empty and not the text "null"; a missing
		// file is printed and the store is sent without it.
		if (!MyTools.isNullOrEmpty(putInfo.getImg()) && !putInfo.getImg().equals("null")) {
			File file = new File(putInfo.getImg());
			try {
				params.put("img", file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		params.put("important", putInfo.getImportant());
		params.put("lng", putInfo.getLng());
		params.put("lat", putInfo.getLat());
		params.put("content", putInfo.getContent());
		params.put("seller_id", putInfo.getSeller_id());
		params.put("user_id", UserInfoUtils.getUser_id());
		// parseInt throws on a non-numeric server id. A positive id is sent as is, and anything
		// else, such as "-3", sends store_id 0.
		if (Integer.parseInt(putInfo.getServer_id()) > 0) {
			params.put("store_id", putInfo.getServer_id());
		} else {
			params.put("store_id", 0);
		}
		params.put("name", putInfo.getName());
		params.put("province", putInfo.getProvince());
		params.put("city", putInfo.getCity());
		params.put("area", putInfo.getArea());
		params.put("shopkeeper", putInfo.getShopkeeper());
		params.put("contact", putInfo.getContact());
		params.put("location", putInfo.getAddress());
		params.put("sid", UserInfoUtils.getSid());
		params.put("client_id", putInfo.getClient_id());
		try {
			params.put("attribute", ZH_JSON(putInfo));
		} catch (JSONException e) {	
			e.printStackTrace();
		}
		dialog = new DialogUtils(context).showSquareLoadingDialog("上传门店中");
		req.setHttpCmdCallback(new BaseRequest1.HttpCmdCallback() {
			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				dialog.dismiss();
				Log.v("sss1", "门店内容返回的数据是:" + conJsonObject.toString());
				try {
					Gson gson = new Gson();
					// The response JSON is mapped onto a store entity, and its returned id becomes
					// Server_id.
					tb_StoreInfo bean = gson.fromJson(conJsonObject.toString(), tb_StoreInfo.class);
					if (bean != null) {
						//将服务器返回的ID赋值给Server_id
						bean.setServer_id(bean.getId() + "");
						// 计算距离
						if (!MyTools.isNullOrEmpty(MyTools.getlat(context))) {
							bean.setDistance(MyTools.Jisuan_distance(MyTools.getlat(context), MyTools.getlng(context), bean.getLat(), bean.getLng()));
						}
						bean.setSeller_id(UserInfoUtils.getSeller_id());
						List<tb_StoreInfo> storeInfos = MyTools.StoresData();
						// 用门店的Server_id对比本地数据库内容，取出先前的状态
						if (!MyTools.isNullOrEmpty(putInfo.getServer_id())) {
							for (int i = 0; i < storeInfos.size(); i++) {
								if (putInfo.getServer_id().equals(storeInfos.get(i).getServer_id())) {
									// 把TB中原有的Id赋值
									bean.setId(storeInfos.get(i).getId());
									// 如果原来的状态为空，则状态设为1
									if (MyTools.isNullOrEmpty(storeInfos.get(i).getState() + "")|| storeInfos.get(i).getState() == null) {
										bean.setState(1);
									} else { // 如果原来的状态不为空
										if (storeInfos.get(i).getState().intValue() == 2) {
											bean.setState(3);
										} else if (storeInfos.get(i).getState().intValue() == 0) {
											bean.setState(1);
										}
									}
									break;
								}
							}
							tb_StoreInfoDao checkstore = DemoApplication.getInstance().daoSession.getTb_StoreInfoDao();
							QueryBuilder<tb_StoreInfo> qb = checkstore.queryBuilder().where(tb_StoreInfoDao.Properties.Id.eq(bean.getId()));
							// The bean is written only when a row with its id already exists, so a
							// new row is never inserted here.
							if (qb.buildCount().count() > 0) {
								Log.v("sss1", "编辑替换");
								checkstore.insertOrReplace(bean);
							}
						} else { // Server_id为空时按本地Id查找
							// Without a server id, the store is matched by its local Id and saved
							// with state 1.
							tb_StoreInfoDao checkstore = DemoApplication.getInstance().daoSession.getTb_StoreInfoDao();
							QueryBuilder<tb_StoreInfo> qb = checkstore.queryBuilder().where(tb_StoreInfoDao.Properties.Id.eq(putInfo.getId()));
							if (qb.buildCount().count() > 0) {
								Log.v("sss1", "添加替换");
								bean.setId(putInfo.getId());
								bean.setState(1);
								checkstore.insertOrReplace(bean);
							} else {
								Log.v("sss1", "未找到:" + putInfo.toString());
							}
						}
						// 如果全部状态为相应状态则改变绑定
						if (MyTools.is_all_status != 0) {
							MyTools.is_refesh_all = true;
						}
						// 如果附近状态为相应状态则改变绑定
						if (MyTools.is_nearby_status != 0) {
							MyTools.is_refesh_nearby = true;
						}
						// 如果重要状态为相应状态则改变绑定
						if (MyTools.is_important_status != 0) {
							MyTools.is_refesh_important = true;
						}
					}
					tb_StoreInfoDao checkstore = DemoApplication.getInstance().daoSession.getTb_StoreInfoDao();
					checkstore.queryBuilder().where(tb_StoreInfoDao.Properties.Id.eq(bean.getId()));
					// The draft's store id is switched to the new server id so that later lookups
					// by Server_id find the store. Any exception here, including one from
					// HttpPost, is printed and HttpPost is not retried.
					storeInfo = bean;
					result.setStore_id(Integer.valueOf(bean.getServer_id()));
					questionnaire_resultDao.insertOrReplace(result);
					HttpPost();
				} catch (Exception e) {
					e.printStackTrace();
				}
				Log.v("sss1", "返回的数据是:" + conJsonObject.toString());
			}
			@Override
			public void onFailure(String errString) {
				// On failure the dialog is closed, and the draft keeps its negative store id and
				// stays uploadable.
				dialog.dismiss();
			}
		});
		// 开始请求HTTP
		req.startRequest();
	}
	/**
	 * Packs the store's status, level, type and acreage ids into the JSON object sent as
	 * "attribute".
	 */
	private String ZH_JSON(tb_StoreInfo putInfo) throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("attribute_1", putInfo.getStatus_id());
		jsonObject.put("attribute_2", putInfo.getLevel_id());
		jsonObject.put("attribute_3", putInfo.getType_id());
		jsonObject.put("attribute_4", putInfo.getAcreage_id());
		return jsonObject.toString();
	}
	
	
	
	/*-------------adapter------------------------------------------*/
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// results is non-null here because initTb loads it before the adapter is created.
			return results.size();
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
			ViewHorld viewHorld;
			if (convertView == null) {
				viewHorld = new ViewHorld();
				convertView = LayoutInflater.from(context).inflate(R.layout.activity_questiondeft_list_item, null);
				viewHorld.tv_title_data = (TextView) convertView.findViewById(R.id.tv_title_data);
				viewHorld.tv_question_name = (TextView) convertView.findViewById(R.id.tv_question_name);
				viewHorld.tv_total_score = (TextView) convertView.findViewById(R.id.tv_total_score);
				viewHorld.tv_data_time = (TextView) convertView.findViewById(R.id.tv_data_time);
				viewHorld.tv_last_time = (TextView) convertView.findViewById(R.id.tv_last_time);
				viewHorld.tv_guy_company = (TextView) convertView.findViewById(R.id.tv_guy_company);
				viewHorld.tv_guy_area = (TextView) convertView.findViewById(R.id.tv_guy_area);
				viewHorld.uploadvisitestore = (TextView) convertView.findViewById(R.id.uploadvisitestore);
				convertView.setTag(viewHorld);
			}else{
				viewHorld = (ViewHorld) convertView.getTag();
			}
			// Each row looks up its own store, and this overwrites the shared storeInfo field.
			storeInfo = storeDao.queryBuilder()
					.where(tb_StoreInfoDao.Properties.Seller_id.eq(UserInfoUtils.getSeller_id()))
					.where(tb_StoreInfoDao.Properties.Server_id.eq(results.get(position).getStore_id()))
					.list().get(0);
			// 当前行的门店，点击上传时使用
			final tb_StoreInfo itemStore = storeInfo;
			final String date = results.get(position).getCreatedate();
			viewHorld.tv_question_name.setText(questionnaire.getTitle());
			// For a "yyyy-MM-dd HH:mm:ss" shaped value this takes the text after the first "-" up
			// to the last ":", which gives "MM-dd HH:mm".
			viewHorld.tv_title_data.setText(date.substring(date.indexOf("-")+1, date.lastIndexOf(":")));
			viewHorld.tv_total_score.setText("总分："+results.get(position).getScore());
			// The substring starts at the space itself, so for the same shape the view shows "
			// HH:mm".
			viewHorld.tv_data_time.setText(date.substring(date.indexOf(" "), date.lastIndexOf(":")));
			// The text before the last space, "yyyy-MM-dd", is followed by the weekday that
			// DataUtils.getWeek gives for the full date.
			viewHorld.tv_last_time.setText("/ "+date.substring(0, date.lastIndexOf(" "))+"  "+DataUtils.getWeek(date));
			viewHorld.tv_guy_company.setText(storeInfo.getName());
			viewHorld.tv_guy_area.setText(storeInfo.getAddress());
			// The upload button is shown only for drafts not yet uploaded (isload 0).
			if(results.get(position).getIsload()==0){
				viewHorld.uploadvisitestore.setVisibility(View.VISIBLE);
			}else{
				viewHorld.uploadvisitestore.setVisibility(View.GONE);
			}	
			viewHorld.uploadvisitestore.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					// The row's own store is restored because later getView calls have overwritten
					// the field. A negative server id means the store does not exist on the server
					// yet, so Updata uploads it before the answers.
					storeInfo = itemStore;
					if(Integer.parseInt(storeInfo.getServer_id())<0){
						result = results.get(position);
						Updata(storeInfo, position, date);
					}else{
						try {
							result = results.get(position);
							HttpPost();
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}
					}
				}
			});
			return convertView;
		}
		/**
		 * Holds the row's views and is stored in the row's tag, so that recycled rows skip the
		 * findViewById calls.
		 */
		class ViewHorld{
			TextView tv_title_data;
			TextView tv_question_name;
			TextView tv_total_score;
			TextView tv_data_time;
			TextView tv_last_time;
			TextView tv_guy_company;
			TextView tv_guy_area;
			TextView uploadvisitestore;
		}
	}
}
