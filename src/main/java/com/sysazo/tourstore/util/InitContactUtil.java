/*
 * Syncs the current user's contacts from the server into local SQLite tables and hands the results
 * to the caller's Handler. startGetContactRequest chains two requests: GetContactRequest fills
 * contactsBean with companies and a contact list, then requestDate sends the stored last-sync time
 * and permission values with ClientContactsRequest, saves the new values, and starts
 * InitContactThread, which rebuilds the tables and sends message 5. startSelectCompany skips the
 * network and only reads the tables, sending message 1, and a request failure sends message 3.
 * Both threads write the shared contacts and companys fields.
 */
package com.sysazo.tourstore.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.bean.ClientsContactBean;
import com.sysazo.tourstore.bean.CompanyBean;
import com.sysazo.tourstore.bean.ContactsBean;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.ClientContactsRequest;
import com.sysazo.tourstore.request.GetContactRequest;

import de.greenrobot.daoexample.tb_Contact;
import de.greenrobot.daoexample.tb_ContactDao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class InitContactUtil {

	private Context context;
	private Handler handler;
	private tb_ContactDao contactDao;
	/**
	 * Second response; its person entries feed the rebuild and its competence values become the
	 * saved permissions.
	 */
	private ClientsContactBean contactBean;
	/**
	 * First response; supplies the company list and the contact list that the rebuild filters by
	 * type.
	 */
	private ContactsBean contactsBean;
	private List<tb_Contact> contacts;
	private ArrayList<CompanyBean> companys;
	/**
	 * When true, both threads return only contacts whose type is "1"; otherwise they return every
	 * contact of the current user and seller.
	 */
	private boolean isChoose = false;

	public InitContactUtil(Context context, Handler handler) {
		companys = new ArrayList<CompanyBean>();
		this.handler = handler;
		this.context = context;
		// The Context must be an Activity whose Application is DemoApplication, or these casts
		// throw ClassCastException.
		contactDao = ((DemoApplication) ((Activity) context).getApplication()).daoSession
				.getTb_ContactDao();
	}

	public InitContactUtil(Context context, Handler handler, boolean isChoose) {
		companys = new ArrayList<CompanyBean>();
		this.handler = handler;
		this.context = context;
		this.isChoose = isChoose;
		contactDao = ((DemoApplication) ((Activity) context).getApplication()).daoSession
				.getTb_ContactDao();
	}

	public void startGetContactRequest() {
		getContact();
	}

	public void startSelectCompany() {
		// Reads local data only, on a new thread; the result arrives as message 1.
		SelectCompanyThread thread = new SelectCompanyThread();
		thread.start();
	}

	private void getContact() {
		// Without a network only a toast is shown and the Handler gets no message.
		if (MyUtils.isNetworkAvailable(context)) {
			GetContactRequest cmd = new GetContactRequest(context);
			cmd.user_id = String.valueOf(UserInfoUtils.getUser_id());
			cmd.seller_id = String.valueOf(UserInfoUtils.getSeller_id());
			cmd.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
				@Override
				public void onOkSuccess(Header[] headers,
						JSONObject conJsonObject) {
					// If parsing fails, the exception is printed and requestDate is never reached,
					// so no message is sent.
					try {
						Loger.e("success", conJsonObject.toString());
						Gson gson = new Gson();
						ContactsBean myData = gson.fromJson(
								conJsonObject.toString(), ContactsBean.class);
						contactsBean = myData;
						// contactsBean must be set before requestDate, because InitContactThread
						// later reads its company list and contact list.
						requestDate();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(String errString) {
					Loger.e("fail", errString);
					ToastUtils.show(context, errString);
					handler.sendEmptyMessage(3);
				}
			});
			cmd.startRequestWithoutAnimation();
		} else {
			ToastUtils.show(context, "网络不可用，请检查网络");
		}
	}

	/**
	 * 请求客户联系人，并保存本次请求时间和权限
	 */
	private void requestDate() {
		// This preferences file carries the sync state between runs; on the first run every value
		// read below is null.
		final SharedPreferences sharedPreferences = context
				.getSharedPreferences("InstallAndLoginForTheFirstTime",
						Context.MODE_PRIVATE);

		ClientContactsRequest request = new ClientContactsRequest(context);
		request.user_id = new StringBuilder().append(
				UserInfoUtils.getUser_id()).toString();
		request.seller_id = new StringBuilder().append(
				UserInfoUtils.getSeller_id()).toString();
		request.lastRequestTime = sharedPreferences.getString(
				"ContactTheLastTime", null);
		request.ranges = sharedPreferences.getString("ContactRanges", null);
		request.views = sharedPreferences.getString("ContactViews", null);
		request.views_type = sharedPreferences.getString("ContactViews_type",
				null);
		request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

			@SuppressLint("SimpleDateFormat")
			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				Gson gson = new Gson();
				contactBean = gson.fromJson(conJsonObject.toString(),
						ClientsContactBean.class);
				// The sync time comes from the device clock as yyyy-MM-dd HH:mm:ss text and is
				// sent back as lastRequestTime on the next run.
				sharedPreferences
						.edit()
						.putString(
								"ContactTheLastTime",
								new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
										.format(new Date(System
												.currentTimeMillis()))).commit();
				// Permission values that StringUtil reports as empty are saved as the empty
				// string.
				sharedPreferences
						.edit()
						.putString(
								"ContactRanges",
								StringUtil
										.isEmpty(contactBean.competence.ranges) ? ""
										: contactBean.competence.ranges)
						.commit();
				sharedPreferences
						.edit()
						.putString(
								"ContactViews",
								StringUtil.isEmpty(contactBean.competence.views) ? ""
										: contactBean.competence.views)
						.commit();
				sharedPreferences
						.edit()
						.putString(
								"ContactViews_type",
								StringUtil
										.isEmpty(contactBean.competence.views_type) ? ""
										: contactBean.competence.views_type)
						.commit();
				IsRefush.isRefush = false;
				// The rebuild runs off the main thread, and its result reaches the caller through
				// handler as message 5.
				InitContactThread thread = new InitContactThread();
				thread.start();

			}

			@Override
			public void onFailure(String errString) {
				// On failure every TB__CONTACT row of the current user and seller is deleted
				// before message 3 is sent.
				String DELEAT_DATA = "delete from TB__CONTACT where userId="
						+ UserInfoUtils.getUser_id() + " and sellerId="
						+ UserInfoUtils.getSeller_id();// 删除语句
				SqliteUtil.delect(DELEAT_DATA);
				ToastUtils.show(context, errString);
				handler.sendEmptyMessage(3);
			}
		});
		request.startRequestWithoutAnimation();
	}

	/**
	 * 转义SQL字符串中的单引号
	 */
	private static String sqlEscape(Object value) {
		// Doubles each single quote so the value fits inside a quoted SQL literal: O'Neil becomes
		// O''Neil. A null value becomes the text null, not SQL NULL.
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * 写入到所有公司表
	 */
	private void insert2tb_allCompany(CompanyBean companyBean) {
		// The threads read address through province back from cursor positions 1 to 6 of select *,
		// so this column list and the table's column order must stay aligned; createdate is the
		// current time in milliseconds.
		String INSERT_DATA = "insert into TB_ALLCOMPANY (address,area,city,companyId,name,province,userId,sellerId,createdate) values"
				+ "('"
				+ sqlEscape(companyBean.getAddress())
				+ "','"
				+ sqlEscape(companyBean.getArea())
				+ "','"
				+ sqlEscape(companyBean.getCity())
				+ "','"
				+ sqlEscape(companyBean.getId())
				+ "','"
				+ sqlEscape(companyBean.getName())
				+ "','"
				+ sqlEscape(companyBean.getProvince())
				+ "','"
				+ UserInfoUtils.getUser_id()
				+ "','"
				+ UserInfoUtils.getSeller_id()
				+ "','"
				+ System.currentTimeMillis() + "')";
		SqliteUtil.inseat(INSERT_DATA);
	}

	/**
	 * 写入到所有部门表
	 */
	private void insert2tb_allDepartment(String name) {
		String INSERT_DATA = "insert into TB_ALLDEPARTMENT (department,userId,sellerId) values"
				+ "('"
				+ sqlEscape(name)
				+ "','"
				+ UserInfoUtils.getUser_id()
				+ "','"
				+ UserInfoUtils.getSeller_id() + "')";
		SqliteUtil.inseat(INSERT_DATA);
	}

	class InitContactThread extends Thread {
		@Override
		public void run() {
			super.run();

			// These deletes have no user or seller filter, so they clear type 1 contacts,
			// companies and departments for every account before the reload.
			String DELEAT_DATA = "delete from TB__CONTACT where type = 1 ";// 删除语句
			SqliteUtil.delect(DELEAT_DATA);
			String DELEAT_DATA1 = "delete from TB_ALLCOMPANY ";// 删除语句
			SqliteUtil.delect(DELEAT_DATA1);
			String DELEAT_DATA2 = "delete from TB_ALLDEPARTMENT";// 删除语句
			SqliteUtil.delect(DELEAT_DATA2);

			// Each person entry is forced to type "2" and stamped with the current user and
			// seller.
			for (tb_Contact contact : contactBean.person) {
				contact.setType("2");
				contact.setUserId(new StringBuilder().append(
						UserInfoUtils.getUser_id()).toString());
				contact.setSellerId(new StringBuilder().append(
						UserInfoUtils.getSeller_id()).toString());
				List<tb_Contact> contacts = contactDao.queryBuilder()
						.where(tb_ContactDao.Properties.Id.eq(contact.getId()),
								tb_ContactDao.Properties.UserId
										.eq(new StringBuilder()
												.append(UserInfoUtils
														.getUser_id()).toString()),
								tb_ContactDao.Properties.SellerId
										.eq(new StringBuilder()
												.append(UserInfoUtils
														.getSeller_id())
												.toString())).list();
				// Reusing the local _id of a row with the same Id for this user and seller makes
				// insertOrReplace overwrite that row instead of adding a second one; with no match
				// a new row is inserted.
				if (contacts != null && contacts.size() > 0) {
					contact.set_id(contacts.get(0).get_id());
				}
				contactDao.insertOrReplace(contact);
			}
			// Companies come from the first response, contactsBean, not from contactBean.
			for (CompanyBean companyBean : contactsBean.getClient_company()) {
				insert2tb_allCompany(companyBean);
			}

			ArrayList<String> lists = new ArrayList<String>();
			for (int i = 0; i < contactsBean.getList().size(); i++) {
				// This local contactBean is a list entry and hides the field of the same name for
				// the rest of the loop body.
				tb_Contact contactBean = contactsBean.getList().get(i);
				contactBean.setUserId(new StringBuilder().append(
						UserInfoUtils.getUser_id()).toString());
				contactBean.setSellerId(new StringBuilder().append(
						UserInfoUtils.getSeller_id()).toString());
				// Only type "1" entries are inserted. Two overlapping requests can hand the same
				// entries to two threads, so an entry already inserted is replaced. Departments are
				// recorded once per run, and empty ones are skipped.
				if (contactBean.getType().equals("1")) {
					contactDao.insertOrReplace(contactBean);
					if (!StringUtil.isEmpty(contactBean.getDepartment())
							&& !lists.contains(contactBean.getDepartment())) {
						lists.add(contactBean.getDepartment());
						insert2tb_allDepartment(contactBean.getDepartment());
					}
				}
			}

			// 此处获取存入联系人和初始化所有公司分开
			if (isChoose) {
				// Reads back from the DAO instead of reusing the parsed lists, so type "2" rows
				// kept from earlier syncs of this user and seller are included when isChoose is
				// false.
				contacts = contactDao
						.queryBuilder()
						.where(tb_ContactDao.Properties.UserId.eq(new StringBuilder()
								.append(UserInfoUtils.getUser_id()).toString()),
								tb_ContactDao.Properties.SellerId.eq(new StringBuilder()
										.append(UserInfoUtils.getSeller_id())
										.toString()), tb_ContactDao.Properties.Type.eq("1"))
						.list();
			} else {
				contacts = contactDao
						.queryBuilder()
						.where(tb_ContactDao.Properties.UserId.eq(new StringBuilder()
								.append(UserInfoUtils.getUser_id()).toString()),
								tb_ContactDao.Properties.SellerId.eq(new StringBuilder()
										.append(UserInfoUtils.getSeller_id())
										.toString())).list();
			}
			// companys is rebuilt from the table for the current user and seller; the Bundle gets
			// copies of both lists, so a later clear by either thread does not alter what the
			// Handler received.
			companys.clear();
			String SELECT_DATA1 = "select * from TB_ALLCOMPANY where userId="
					+ UserInfoUtils.getUser_id() + " and sellerId="
					+ UserInfoUtils.getSeller_id();// 查询语句
			Cursor cursor = SqliteUtil.selset(SELECT_DATA1);
			while (cursor.moveToNext()) {
				CompanyBean bean = new CompanyBean();
				bean.setAddress(cursor.getString(1));
				bean.setArea(cursor.getString(2));
				bean.setCity(cursor.getString(3));
				bean.setId(cursor.getString(4));
				bean.setName(cursor.getString(5));
				bean.setProvince(cursor.getString(6));
				companys.add(bean);
			}
			cursor.close();

			// Message 5 marks a finished network sync; the Bundle goes in obj, not setData, so the
			// Handler must read it from obj.
			Message message = Message.obtain();
			message.what = 5;
			Bundle bundle = new Bundle();

			bundle.putSerializable("contacts", new ArrayList<tb_Contact>(
					contacts));
			bundle.putSerializable("companys", new ArrayList<CompanyBean>(companys));
			message.obj = bundle;
			handler.sendMessage(message);
		}
	}

	/**
	 * Does the same local read as the end of InitContactThread, with no deletes and no network,
	 * and reports it as message 1.
	 */
	class SelectCompanyThread extends Thread {
		@Override
		public void run() {
			super.run();
			if (isChoose) {
				contacts = contactDao
						.queryBuilder()
						.where(tb_ContactDao.Properties.UserId.eq(new StringBuilder()
								.append(UserInfoUtils.getUser_id()).toString()),
								tb_ContactDao.Properties.SellerId.eq(new StringBuilder()
										.append(UserInfoUtils.getSeller_id())
										.toString()), tb_ContactDao.Properties.Type.eq("1"))
						.list();
			} else {
				contacts = contactDao
						.queryBuilder()
						.where(tb_ContactDao.Properties.UserId.eq(new StringBuilder()
								.append(UserInfoUtils.getUser_id()).toString()),
								tb_ContactDao.Properties.SellerId.eq(new StringBuilder()
										.append(UserInfoUtils.getSeller_id())
										.toString())).list();
			}
			companys.clear();
			String SELECT_DATA1 = "select * from TB_ALLCOMPANY where userId="
					+ UserInfoUtils.getUser_id() + " and sellerId="
					+ UserInfoUtils.getSeller_id();// 查询语句
			Cursor cursor = SqliteUtil.selset(SELECT_DATA1);
			while (cursor.moveToNext()) {
				CompanyBean bean = new CompanyBean();
				bean.setAddress(cursor.getString(1));
				bean.setArea(cursor.getString(2));
				bean.setCity(cursor.getString(3));
				bean.setId(cursor.getString(4));
				bean.setName(cursor.getString(5));
				bean.setProvince(cursor.getString(6));
				companys.add(bean);
			}
			cursor.close();
			Message message = Message.obtain();
			message.what = 1;
			Bundle bundle = new Bundle();
			bundle.putSerializable("contacts", new ArrayList<tb_Contact>(
					contacts));
			bundle.putSerializable("companys", new ArrayList<CompanyBean>(companys));
			message.obj = bundle;
			handler.sendMessage(message);
		}
	}

}
